/*
 * Feeds the parser a small XML document and checks it returns one JokeInfo per two element. Each
 * record carries the enclosing one element's id and title, its own id and title, and the id and
 * title of its three element with the following three_content text.
 */
package com.example.jokelist;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullPersonPaseServiceTest {
	@Test
	public void givesOneJokeInfoForEachTwoWithItsParentAndThree() throws Exception {
		// The one with id 2 has no two, so it must yield no record. Two ids repeat across
		// different ones (both 1) and must still give separate records.
		String xml = "<jokes><one id=\"1\" title=\"甲\">"
				+ "<two id=\"1\" title=\"甲一\"><three id=\"5\" title=\"题五\" /><three_content>文五</three_content></two>"
				+ "<two id=\"2\" title=\"甲二\"><three id=\"6\" title=\"题六\" /><three_content>文六</three_content></two></one>"
				+ "<one id=\"2\" title=\"乙\"></one>"
				+ "<one id=\"3\" title=\"丙\"><two id=\"1\" title=\"丙一\"><three id=\"7\" title=\"题七\" /><three_content>文七</three_content></two></one></jokes>";
		// The bytes are UTF-8, the encoding XML assumes when a document declares none, so the
		// titles must come back unchanged.
		List<JokeInfo> jokeInfos = new PullPersonPaseService().getPersons(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals(3, jokeInfos.size());
		assertJoke(jokeInfos.get(0), 1, "甲", 1, "甲一", 5, "题五", "文五");
		assertJoke(jokeInfos.get(1), 1, "甲", 2, "甲二", 6, "题六", "文六");
		assertJoke(jokeInfos.get(2), 3, "丙", 1, "丙一", 7, "题七", "文七");
	}

	private static void assertJoke(JokeInfo joke, int oneId, String oneTitle, int twoId, String twoTitle, int threeId, String threeTitle, String content) {
		assertEquals(oneId, joke.getOne_id());
		assertEquals(oneTitle, joke.getOne_title());
		assertEquals(twoId, joke.getTwo_id());
		assertEquals(twoTitle, joke.getTwo_title());
		assertEquals(threeId, joke.getThree_id());
		assertEquals(threeTitle, joke.getThree_title());
		assertEquals(content, joke.getThree_content());
	}
}
