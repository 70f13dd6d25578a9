package com.evdenor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the full height of all its rows, so it can sit inside a ScrollView without
 * scrolling on its own.
 */
public class MeasureListView extends ListView {

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest height a MeasureSpec can carry, with AT_MOST, makes ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Only the height spec is replaced. Integer.MAX_VALUE >> 2 is 536870911, which fits the
		// size bits beside the two mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
