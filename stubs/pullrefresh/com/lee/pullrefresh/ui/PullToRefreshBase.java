/*
 * A small stand-in for the PullToRefresh library (package com.lee.pullrefresh.ui), written for this
 * project because no package registry serves the original. It has only what the app calls: pull
 * down at the top of the list to refresh, reach the last row to load more, a "last updated" label.
 * Header and footer are built in code; it has no resources of its own.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical layout of a header, the refreshable view and a footer. The header shows while the user
 * pulls down and while a pull-down refresh runs; the footer shows while a pull-up load runs.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far (in dp) a pull must go before releasing it refreshes. */
	private static final int RELEASE_DISTANCE_DP = 60;

	private final T mRefreshableView;
	private final LinearLayout mHeader;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderHint;
	private final TextView mLastUpdatedView;
	private final LinearLayout mFooter;

	private OnRefreshListener<T> mOnRefreshListener = null;
	private boolean mPullRefreshEnabled = true;
	private boolean mScrollLoadEnabled = false;
	private boolean mPullDownRefreshing = false;
	private boolean mPullUpRefreshing = false;

	private final int mTouchSlop;
	private final int mReleaseDistance;
	private float mDownY = 0;
	private boolean mPulling = false;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = (int) (RELEASE_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderHint = new TextView(context);
		mLastUpdatedView = new TextView(context);
		mLastUpdatedView.setVisibility(GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.addView(mHeaderHint);
		texts.addView(mLastUpdatedView);
		mHeader = row(context, mHeaderProgress, texts);

		TextView footerText = new TextView(context);
		footerText.setText("Loading...");
		mFooter = row(context, new ProgressBar(context, null, android.R.attr.progressBarStyleSmall), footerText);

		mRefreshableView = refreshableView;
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** A hidden, centred row of a progress spinner and a text part, used for header and footer. */
	private static LinearLayout row(Context context, View progress, View text) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = padding;
		row.addView(progress, params);
		row.addView(text);
		row.setVisibility(GONE);
		return row;
	}

	/** True when the refreshable view shows its top, so a downward drag means "refresh". */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its last row. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	/** Shows "Last updated: " and the label (a time) under the header hint; empty hides the line. */
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedView.setText("Last updated: " + label);
		mLastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	/** Starts a pull-down refresh after delayMillis, as if the user had pulled; smoothScroll is not used here. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDownRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		mPullDownRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		mPullUpRefreshing = false;
		mFooter.setVisibility(GONE);
	}

	private void startPullDownRefreshing() {
		if (mPullDownRefreshing) {
			return;
		}
		mPullDownRefreshing = true;
		mHeaderProgress.setVisibility(VISIBLE);
		mHeaderHint.setText("Loading...");
		mHeader.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** Called by subclasses when the view scrolled: loads more once if the last row is showing. */
	protected void loadMoreIfReady() {
		if (mScrollLoadEnabled && !mPullUpRefreshing && isReadyForPullUp()) {
			mPullUpRefreshing = true;
			mFooter.setVisibility(VISIBLE);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled || mPullDownRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Take the gesture from the list once it drags downward while the list is at its top.
			if (!mPulling && ev.getY() - mDownY > mTouchSlop && isReadyForPullDown()) {
				mPulling = true;
			}
			break;
		default:
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPulling) {
			return super.onTouchEvent(ev);
		}
		boolean farEnough = ev.getY() - mDownY >= mReleaseDistance;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mHeaderProgress.setVisibility(GONE);
			mHeaderHint.setText(farEnough ? "Release to refresh" : "Pull down to refresh");
			mHeader.setVisibility(VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			mPulling = false;
			if (farEnough) {
				startPullDownRefreshing();
			} else {
				mHeader.setVisibility(GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			mHeader.setVisibility(GONE);
			break;
		default:
			break;
		}
		return true;
	}
}
