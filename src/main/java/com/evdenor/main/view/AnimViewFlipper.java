/*
 * A ViewFlipper that, unless changeStatus(true) has been called, loads fresh slide-in and
 * slide-out animations before each step. After showNext, showPrevious and setDisplayedChild it
 * reports the new displayed index to the item callback. Touch events go to the GestureDetector
 * given through setDetector when one is set, and to the default ViewFlipper handling otherwise.
 * Each listener slot holds a single reference, so adding another one replaces the earlier one.
 */
package com.evdenor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.evdenor.main.R;

public class AnimViewFlipper extends ViewFlipper {

	/**上下文对象*/
	private Context context = null;

	/**控制事件*/
	private boolean isTouch = false;

	/**
	 * Stays null until setDetector is called; while null, touches are handled by the superclass.
	 */
	private GestureDetector detector = null;

	/**点击事件回调方法*/
	private OnItemClickCallBack mOnItemClickCallBack = null;

	private OnFlipperListener mOnFlipperListener = null;

	public AnimViewFlipper(Context context) {
		super(context);
		this.context = context;
	}

	public AnimViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void addOnFlipperListener(OnFlipperListener mFlipperListener) {
		this.mOnFlipperListener = mFlipperListener;
	}

	public void addOnItemClickCallBack(OnItemClickCallBack mItemClickCallBack) {
		this.mOnItemClickCallBack = mItemClickCallBack;
	}

	public OnItemClickCallBack getItemClickCallBack() {
		return
				mOnItemClickCallBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's return value decides whether this view keeps receiving the rest of the
		// gesture.
		return
				detector != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	/**
	 * When true, showNext and showPrevious keep whichever animations were set last instead of
	 * loading the directional ones.
	 */
	public void changeStatus(boolean status) {
		this.isTouch = status;
	}

	@Override
	public void showNext() {
		/**平滑滑动状态*/
		if (!isTouch) {
			setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_right_in));
			setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_left_out));
		}
		// The callbacks run after the superclass call, so getDisplayedChild already returns the
		// index moved to; ViewAnimator wraps from the last child back to the first.
		super.showNext();
		if (mOnItemClickCallBack != null) {
			mOnItemClickCallBack.currentIndex(getDisplayedChild());
		}
		if (mOnFlipperListener != null) {
			mOnFlipperListener.showNexted();
		}
	}

	@Override
	public void showPrevious() {
		/**平滑滑动状态*/
		if (!isTouch) {
			setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_left_in));
			setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_right_out));
		}
		super.showPrevious();
		if (mOnItemClickCallBack != null) {
			mOnItemClickCallBack.currentIndex(getDisplayedChild());
		}
		if (mOnFlipperListener != null) {
			mOnFlipperListener.showPrevioused();
		}
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		// Unlike the step methods, a direct jump notifies only the item callback, not the flipper
		// listener.
		super.setDisplayedChild(whichChild);
		if (mOnItemClickCallBack != null) {
			mOnItemClickCallBack.currentIndex(getDisplayedChild());
		}
	}

	public interface OnFlipperListener {

		public void showNexted();

		public void showPrevioused();
	}

	public interface OnItemClickCallBack {

		public void onItemClick(int position);

		public void currentIndex(int index);

		public void onLongPress();
	}
}
