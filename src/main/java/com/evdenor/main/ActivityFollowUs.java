/*
 * Shows a fixed list of three follow-us platforms and opens the link of the tapped one. onCreate
 * builds mLinkPlatforms, hands it to FollowUsListViewAdapter, and registers this activity as both
 * the back-icon listener and the row listener, so the same list feeds the rows and the tap lookup.
 */
package com.evdenor.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evdenor.main.bean.LinkPlatform;
import com.evdenor.main.provider.FollowUsListViewAdapter;
import com.evdenor.utils.Tool;

import java.util.ArrayList;

/**
 * Follow us: a list of platforms; tapping one opens its page in the browser.
 */
public class ActivityFollowUs extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView nav_icon_back = null;
	private ListView followus_list = null;
	private FollowUsListViewAdapter mAdapter = null;
	/**
	 * Row order follows the order of the adds in onCreate, and onItemClick indexes this list by
	 * row position, so the two must stay in step.
	 */
	private ArrayList<LinkPlatform> mLinkPlatforms = new ArrayList<LinkPlatform>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followus);
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		followus_list = (ListView) findViewById(R.id.followus_list);
		nav_icon_back.setOnClickListener(this);

		mLinkPlatforms.add(new LinkPlatform(R.drawable.followus_icon_facebook,
				R.string.followus_facebook, R.string.followus_facebook_link));
		mLinkPlatforms.add(new LinkPlatform(R.drawable.followus_icon_twitter,
				R.string.followus_twitter, R.string.followus_twitter_link));
		mLinkPlatforms.add(new LinkPlatform(R.drawable.followus_icon_youtube,
				R.string.followus_youtube, R.string.followus_youtube_link));

		mAdapter = new FollowUsListViewAdapter(this, mLinkPlatforms);
		followus_list.setAdapter(mAdapter);
		followus_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (nav_icon_back.equals(v)) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards the get below against any position outside the list.
		if (position >= 0 && position < mLinkPlatforms.size()) {
			LinkPlatform mLinkPlatform = mLinkPlatforms.get(position);
			Tool.Log_i("ActivityFollowUs ... link == " + getString(mLinkPlatform.getLink()));
			// Passes the string resource id, not the resolved text; the line above resolves it
			// only for the log.
			Tool.openBrowser(this, mLinkPlatform.getLink());
		}
	}
}
