/*
 * Streams a UTF-8 XML document through the Android pull parser and builds a Joke from each joke
 * element's id, title and text children, returning only those whose id equals n.
 */
package cn.pelvitec.joke.xml;

import android.util.Xml;

import cn.pelvitec.joke.entity.Joke;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullXmlParser {

	public static List<Joke> getJokes(InputStream is, int n)
			throws XmlPullParserException, NumberFormatException, IOException {
		// This stays null until START_DOCUMENT creates the list, so when no id matches n the
		// result is an empty list.
		List<Joke> jokes = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int eventType = parser.getEventType();
		Joke joke = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				jokes = new ArrayList<Joke>();
				break;
			case XmlPullParser.START_TAG:
				if ("joke".equals(parser.getName())) {
					joke = new Joke();
				}
				// nextText() reads the element's text and moves to its end tag; a non-numeric id
				// throws NumberFormatException.
				if ("id".equals(parser.getName()) && null != joke) {
					joke.setId(Integer.parseInt(parser.nextText()));
				}
				if ("title".equals(parser.getName()) && null != joke) {
					joke.setTitle(parser.nextText());
				}
				if ("text".equals(parser.getName()) && null != joke) {
					joke.setText(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("joke".equals(parser.getName())) {
					if(joke.getId() == n)
						jokes.add(joke);
				}
				break;
			}
			eventType = parser.next();
		}
		return jokes;
	}

}
