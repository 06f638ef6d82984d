package com.example.jokelist;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullPersonPaseService {
	/**
	 * Builds one JokeInfo for each <two> element; it carries its parent <one> id and title and the
	 * last <three> and its content found before </two>.
	 */
	public List<JokeInfo> getPersons(InputStream inStream) throws Exception{
		List<JokeInfo> jokeInfos = null;
		JokeInfo jokeInfo=null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();//获得事件类型

		while(eventType!=XmlPullParser.END_DOCUMENT){
			
			switch (eventType) {
			
			case XmlPullParser.START_DOCUMENT:
				// The list is created only on START_DOCUMENT, which the pull parser reports first,
				// so add() at END_TAG never sees null.
				jokeInfos = new ArrayList<JokeInfo>();
				break;
				
			case XmlPullParser.START_TAG:
				String name = parser.getName();//获得当前节点的名称（这个是标签的名称）

				if(name.equals("one")){// 开始一级分类     <>
					jokeInfo=new JokeInfo();
					// Attributes are read by position: the first is the id, the second is the
					// title. Changing the attribute order in the XML breaks this.
					jokeInfo.setOne_id(new Integer(parser.getAttributeValue(0)));   //获取到我们定义标签的属性值；例如资源的id，或者是内容。
					jokeInfo.setOne_title(parser.getAttributeValue(1));
					//这里获取到的是一级资源的第一个属性的值，是id. 这里id仅作为一个标注作用。哪一个一级笑话对应的是哪一个二级笑话啥的
					jokeInfo.getOne_id();
					}
				
				if(name.equals("two")){// 二级分类；
					// An object not yet in the list has not been given a <two>, so it is reused.
					// Otherwise a new object is made that copies the parent fields, so objects
					// already in the list are not overwritten, whatever their two_id (even 0).
					if(jokeInfos.contains(jokeInfo))
					{
					int one_id=jokeInfo.getOne_id();// 这个是一级分类id，在点击时需要重新转到二级分类的内容显示，所以先把这个名称和ID记录下来。
					String one_title=jokeInfo.getOne_title();
					
					jokeInfo=new JokeInfo();
					jokeInfo.setOne_id(one_id);
					jokeInfo.setOne_title(one_title);
					}
					jokeInfo.setTwo_id(new Integer(parser.getAttributeValue(0)));
					jokeInfo.setTwo_title(parser.getAttributeValue(1));
				}
				if(name.equals("three")){// 三级分类的话可以理解为文章， 这里根据实际情况，可以换成三级：三级内容
					jokeInfo.setThree_id(new Integer(parser.getAttributeValue(0)));
					jokeInfo.setThree_title(parser.getAttributeValue(1));
				}
				if(name.equals("three_content")){
					// nextText moves the parser to the end tag, so the following next() starts
					// after </three_content>.
					jokeInfo.setThree_content(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("two")){
					// An object is added only when </two> closes; a <one> with no <two> gives no
					// entry.
					jokeInfos.add(jokeInfo);
				}
				break;
			}
			eventType=parser.next();
		}
		return jokeInfos;
	}
}
