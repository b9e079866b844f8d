/*
 * Parses joke XML with XmlParser, from asset 0.xml and from an inline string. getJokes returns
 * every joke in document order. getJoke returns the joke at a zero-based position and throws
 * IndexOutOfBoundsException past the end.
 */
package cn.pelvitec.joke.xml;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import cn.pelvitec.joke.entity.Joke;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

	private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

	@Test
	public void givesTheJokesInDocumentOrderAndTheNth() throws Exception {
		List<Joke> jokes = new XmlParser().getJokes(assets.open("0.xml"));
		assertEquals(7, jokes.size());
		// The first joke has id 0 and the last has id 999, so ids are not positions.
		assertEquals(0, jokes.get(0).getId());
		assertEquals("开场白", jokes.get(0).getTitle());
		assertEquals(999, jokes.get(6).getId());
		assertEquals("数学老师：“一千减一等于几？”学生：“等于九百九十九个作业本。”", jokes.get(6).getText());

		assertEquals("请假", new XmlParser().getJoke(assets.open("0.xml"), 3).getTitle());
	}

	@Test
	public void textAroundAnEscapedCharacterIsKeptWhole() throws Exception {
		// Entities can split text into several parse events; the title and text must come back
		// joined and decoded.
		String xml = "<jokes><joke><id>7</id><title>A &amp; B</title><text>1 &lt; 2</text></joke></jokes>";
		Joke joke = new XmlParser().getJoke(new ByteArrayInputStream(xml.getBytes("UTF-8")), 0);
		assertEquals(7, joke.getId());
		assertEquals("A & B", joke.getTitle());
		assertEquals("1 < 2", joke.getText());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void aJokePastTheEndThrows() throws Exception {
		// Position 1 throwing means that 20.xml holds at most one joke.
		new XmlParser().getJoke(assets.open("20.xml"), 1);
	}
}
