/*
 * Parses joke XML with SAX into Joke objects and returns either all of them or the one at a list
 * position. Each call builds a new factory with external entities off and a fresh JokeParser,
 * whose callbacks share the current-element and current-joke state; the list is read only after
 * parse returns.
 */
package cn.pelvitec.joke.xml;

import android.util.Log;

import cn.pelvitec.joke.entity.Joke;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlParser {
	private static final String TAG = "XmlParser";

	public List<Joke> getJokes(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {
		Log.i(TAG, "getJokes");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		JokeParser jokeParser = new JokeParser();
		parser.parse(is, jokeParser);
		return jokeParser.getJokes();
	}

	public Joke getJoke(InputStream is, int n) throws IOException,
			ParserConfigurationException, SAXException {
		Log.i(TAG, "getJoke");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		JokeParser jokeParser = new JokeParser();
		parser.parse(is, jokeParser);
		List<Joke> jokes = jokeParser.getJokes();
		// n is a zero-based list index, not a joke id: with three jokes, n = 2 returns the last
		// one and n = 3 throws IndexOutOfBoundsException.
		return jokes.get(n);
	}

	/**
	 * Keeps state between callbacks: jokes collects finished items, joke is the item being filled,
	 * and tagName is the element whose text is arriving.
	 */
	private static final class JokeParser extends DefaultHandler {

		private List<Joke> jokes = null;
		private Joke joke = null;
		private String tagName = null;

		@Override
		public void startDocument() throws SAXException {
			jokes = new ArrayList<Joke>();
		}

		@Override
		public void startElement(final String uri, final String localName,
				final String qName, final Attributes attributes)
				throws SAXException {
			// A new joke element replaces joke, so child text always goes to the most recently
			// opened joke.
			tagName = qName;
			if (tagName.equals("joke")) {
				joke = new Joke();
			}
		}

		/**
		 * The id is rebuilt by joining the stored id and the new chunk as text before parsing: a
		 * stored id of 1 plus a chunk "2" gives "12", which parses to 12.
		 */
		@Override
		public void characters(final char[] ch, final int start,
				final int length) throws SAXException {
			// 从contentHandler接口的使用可以看出，我们想获得节点的文本内容，
			// 必须重写characters方法才能实现。
			String temp = new String(ch, start, length);
			System.out.println("--------" + tagName);
			// characters() also fires for whitespace between tags. tagName is "" then, so that
			// text is dropped. One element's text may come in several chunks, e.g. around an
			// escaped character, so each chunk is added to what the field already holds.
			if (tagName.equals("id"))
				joke.setId(Integer.parseInt(joke.getId() + temp));
			else if (tagName.equals("title"))
				joke.setTitle(joke.getTitle() == null ? temp : joke.getTitle() + temp);
			else if (tagName.equals("text"))
				joke.setText(joke.getText() == null ? temp : joke.getText() + temp);
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(final String uri, final String localName,
				final String qName) throws SAXException {
			// A joke is added once, at its closing tag, with whatever fields its children set by
			// then.
			if (qName.equals("joke")) {
				jokes.add(joke);
			}
			tagName = "";
		}

		/**
		 * This returns null if called before parse reaches startDocument.
		 */
		public List<Joke> getJokes() {
			return jokes;
		}

	}
}
