package com.evdenor.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evdenor.utils.Tool;

/**
 * Showroom: the showroom web page in a WebView.
 */
public class ActivityShowroom extends Activity implements View.OnClickListener {
	private ImageView nav_icon_back = null;
	private WebView showroom_web = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showroom);
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		showroom_web = (WebView) findViewById(R.id.showroom_web);
		nav_icon_back.setOnClickListener(this);

		// Pages the showroom links to open in this view, not in the browser.
		showroom_web.setWebViewClient(new WebViewClient());
		// The address is a string resource, so it can differ per language.
		String url = getString(R.string.showroom_link);
		Tool.Log_i("ActivityShowroom ... url == " + url);
		// loadUrl returns at once; the page loads in the background.
		showroom_web.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (nav_icon_back.equals(v)) {
			finish();
		}
	}
}
