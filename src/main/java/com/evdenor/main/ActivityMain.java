package com.evdenor.main;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Start screen: the four tabs News, Products, Accessories and Calendar. Tab ids are the tab label
 * strings, which the divider listener of ActivityTabHost matches.
 */
public class ActivityMain extends ActivityTabHost {
	/**标签文字*/
	private static final int[] TAB_TEXTS = { R.string.tab_bulletin, R.string.tab_products,
			R.string.tab_accessories, R.string.tab_calender };
	/**标签图标*/
	private static final int[] TAB_ICONS = { R.drawable.selector_tab_bulletin, R.drawable.selector_tab_products,
			R.drawable.selector_tab_accessories, R.drawable.selector_tab_calender };
	/**标签页面*/
	private static final Class<?>[] TAB_ACTIVITIES = { ActivityBulletin.class, ActivityProducts.class,
			ActivityEquipment.class, ActivityCalender.class };

	@Override
	protected int getTabItemCount() {
		// The three tab arrays are read with the same index, so they must keep the same length and
		// order; a longer TAB_TEXTS would overrun the others.
		return TAB_TEXTS.length;
	}

	@Override
	protected String getTabItemId(int index) {
		// The id is the label in the current language.
		return getString(TAB_TEXTS[index]);
	}

	@Override
	protected Intent getTabItemIntent(int index) {
		return new Intent(this, TAB_ACTIVITIES[index]);
	}

	@Override
	protected void setTabItemContent(TextView tab_item_text, ImageView tab_item_icon, int index) {
		tab_item_text.setText(TAB_TEXTS[index]);
		tab_item_icon.setImageResource(TAB_ICONS[index]);
	}
}
