package com.evdenor.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Base of the screens with a home icon in their top bar; a tap on it shows the first tab and
 * closes the screen.
 */
public class ActivityHomeBase extends Activity {

	/**
	 * Adds the home icon to the right end of the top bar, centred vertically.
	 */
	protected void onHomeAdd(RelativeLayout top) {
		// The icon is built in code, so each call adds one more icon; a subclass calls this once
		// with its own top bar.
		ImageView nav_icon_home = new ImageView(this);
		nav_icon_home.setBackgroundResource(R.drawable.selector_nav_icon_home);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// 10 dp in pixels: on a screen of density 2.0 the margin is 20 px.
		params.rightMargin = (int) (10 * getResources().getDisplayMetrics().density);
		nav_icon_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityTabHost.displayHomePaper();
				finish();
			}
		});
		top.addView(nav_icon_home, params);
	}
}
