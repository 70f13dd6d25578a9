package com.evdenor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes to a listener and tells whether a scroll position is
 * at the bottom of its content.
 */
public class MeasureScroll extends ScrollView {

	/**滚动监听*/
	private OnScrollChangedListener mOnScrollChangedListener = null;

	public MeasureScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener mOnScrollChangedListener) {
		this.mOnScrollChangedListener = mOnScrollChangedListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * True when the vertical scroll position t shows the end of the content, that is t has reached
	 * the content height less the visible height. No content counts as the bottom.
	 */
	public boolean isAtBottom(int t) {
		// A ScrollView holds at most one child, so child 0 is the whole content.
		View child = getChildAt(0);
		if (child == null) {
			return true;
		}
		// Example: a 2000 px child in a 900 px view with 50 px top and bottom padding is at the
		// bottom from t = 1200.
		int visibleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Content shorter than the view gives a negative limit, so every t counts as the bottom.
		return t >= child.getHeight() - visibleHeight;
	}

	public interface OnScrollChangedListener {

		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
