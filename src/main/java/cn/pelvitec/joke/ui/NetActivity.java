/*
 * Built-in browser screen that loads the address passed in the "url" intent extra into a WebView
 * with JavaScript and zoom controls enabled. Toolbar buttons go back, forward, reload, stop, or
 * return to that first address. Links open inside the same view, and load progress drives the
 * window's progress bar. The back key walks the page history before leaving the screen.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import cn.pelvitec.joke.R;

import com.admogo.AdMogoListener;

public class NetActivity extends Activity implements AdMogoListener {

	private WebView webView;

	// 需要加载的URL地址
	private String url;

	// 向前
	private ImageButton nextButton;
	// 向后
	private ImageButton preButton;
	// 刷新
	private ImageButton refreshButton;
	// 停止
	private ImageButton stopButton;
	// 主页
	private ImageButton homeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FEATURE_PROGRESS supplies the window progress bar that onProgressChanged sets. Both
		// features must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.net);

		// 接收前一个Activity传入的参数
		url = getIntent().getStringExtra("url");

		// 第一次初始化
		init();

		// 初始化混合URL模式
		webInit();
	}

	private void init() {
		nextButton = (ImageButton) findViewById(R.id.next_button);
		preButton = (ImageButton) findViewById(R.id.previous_button);
		refreshButton = (ImageButton) findViewById(R.id.refresh_button);
		stopButton = (ImageButton) findViewById(R.id.stop_button);
		homeButton = (ImageButton) findViewById(R.id.home_button);

		nextButton.setOnClickListener(listener);
		preButton.setOnClickListener(listener);
		refreshButton.setOnClickListener(listener);
		stopButton.setOnClickListener(listener);
		homeButton.setOnClickListener(listener);
	}

	/**
	 * 控制网络链接按钮
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// webView is assigned in webInit, which onCreate calls after init, so the buttons
			// depend on onCreate having finished before any click arrives.
			switch (v.getId()) {
			case R.id.previous_button:
				webView.goBack();
				break;
			case R.id.next_button:
				webView.goForward();
				break;
			case R.id.refresh_button:
				webView.reload();
				break;
			case R.id.stop_button:
				webView.stopLoading();
				break;
			case R.id.home_button:
				// Home reloads the address received in the intent, whatever page is showing.
				webView.loadUrl(url);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 进行混合URL模式的设置，加强功能的处理
	 */
	private void webInit() {
		webView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = webView.getSettings();
		// 设置网页支持JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		// 设置每页加载支持缩放
		webSettings.setBuiltInZoomControls(true);
		// 设置网页不保存密码
		webSettings.setSavePassword(false);
		// 设置运行网页访问网络图片
		webSettings.setBlockNetworkImage(false);

		// 设置WebViewClient类
		webView.setWebViewClient(new WebViewClient() {
			// Loading the link in this view and returning true keeps followed links inside this
			// WebView instead of handing them to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 加载链接
				view.loadUrl(url);
				// 如果是true代表本应用程序获取URL，如果是false启动相关程序处理URL
				return true;
			}

			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
		});

		final Activity activity = this;

		// 设置WebChromeClient类
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {

				/**
				 * 设置标题栏显示进度。newProgress的范围是0-100，
				 * 标题栏进度值的范围是0-10000，因此需要x100
				 */
				activity.setProgress(newProgress * 100);

			}
		});
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history first; only with no history left does the key fall
		// through to the default handling, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCloseAd() {
		
	}

	@Override
	public void onCloseMogoDialog() {
		
	}

	@Override
	public void onClickAd() {
		
	}

	@Override
	public void onFailedReceiveAd() {
		
	}

	@Override
	public void onReceiveAd() {
	
	}
}
