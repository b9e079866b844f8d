/*
 * Opens NetActivity with a url extra and checks, through the WebView shadow, that it loads that
 * address and keeps password saving off. Followed links must load in the same view. The previous,
 * next, refresh and home buttons map to goBack, goForward, reload and loading the start address
 * again. The back key goes back in history, and it only finishes the activity once the view cannot
 * go back.
 */
package cn.pelvitec.joke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.pelvitec.joke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NetActivityTest {

	private static final String URL = "http://localhost/jokes.html";

	@Test
	public void loadsTheUrlAndEachButtonAndTheBackKeyReachTheWebView() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetActivity.class).putExtra("url", URL);
		NetActivity activity = Robolectric.buildActivity(NetActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		assertEquals(URL, web.getLastLoadedUrl());

		WebView webView = activity.findViewById(R.id.webView);
		assertFalse(webView.getSettings().getSavePassword());
		// A link followed in the page reaches the WebView client, which must load it in this same
		// view.
		web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/next.html");
		assertEquals("http://localhost/next.html", web.getLastLoadedUrl());
		// History entries are pushed so the shadow has pages to move back and forward through.
		web.pushEntryToHistory(URL);
		web.pushEntryToHistory("http://localhost/next.html");
		activity.findViewById(R.id.previous_button).performClick();
		activity.findViewById(R.id.next_button).performClick();
		activity.findViewById(R.id.refresh_button).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals(1, web.getReloadInvocations());
		// Home returns to the url passed in the intent, which was the first one loaded.
		activity.findViewById(R.id.home_button).performClick();
		assertEquals(URL, web.getLastLoadedUrl());

		// onKeyDown returns true because it consumed the key by going back, which is the second
		// goBack call, so the activity stays open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// Once the view reports that it cannot go back, a full down-and-up back press reaches the
		// default handling, which finishes the activity.
		web.setCanGoBack(false);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
