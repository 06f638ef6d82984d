/*
 * Holds one flattened record of a three-level hierarchy: a first-level id and title, a
 * second-level id and title under it, and a third-level id, title and content. The getters and
 * setters only read and write these seven fields.
 */
package com.example.jokelist;

public class JokeInfo {
	private int one_id;// 一级分类
	private String one_title;
	private int two_id;// 二级分类
	private String two_title;
	private int three_id;// 笑话
	private String three_title;
	/**
	 * The third-level body text. Like the titles, it stays null until set, while the ids default
	 * to 0.
	 */
	private String three_content;

	public int getOne_id() {
		return one_id;
	}

	public void setOne_id(int one_id) {
		this.one_id = one_id;
	}

	public String getOne_title() {
		return one_title;
	}

	public void setOne_title(String one_title) {
		this.one_title = one_title;
	}

	public int getTwo_id() {
		return two_id;
	}

	public void setTwo_id(int two_id) {
		this.two_id = two_id;
	}

	public String getTwo_title() {
		return two_title;
	}

	public void setTwo_title(String two_title) {
		this.two_title = two_title;
	}

	public int getThree_id() {
		return three_id;
	}

	public void setThree_id(int three_id) {
		this.three_id = three_id;
	}

	public String getThree_title() {
		return three_title;
	}

	public void setThree_title(String three_title) {
		this.three_title = three_title;
	}

	public String getThree_content() {
		return three_content;
	}

	public void setThree_content(String three_content) {
		this.three_content = three_content;
	}
}
