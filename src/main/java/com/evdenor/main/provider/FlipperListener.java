/*
 * Turns touch gestures on an AnimViewFlipper into page changes and item events. A horizontal fling
 * of more than 200 pixels steps to the next or previous child with matching slide animations. A
 * single tap reports the shown child's index and a long press is forwarded, both through the
 * flipper's OnItemClickCallBack. When the flipper auto-flips, flipping is stopped before a manual
 * step and started again after it.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.evdenor.main.R;
import com.evdenor.main.view.AnimViewFlipper;

public class FlipperListener implements GestureDetector.OnGestureListener
{
	private static final String TAG = "FlipperListener";
	private AnimViewFlipper flipper = null;
	private Context context = null;
	private AnimViewFlipper.OnItemClickCallBack mOnItemClickCallBack = null;
	/**
	 * Read once in the constructor, so a later change to the flipper's auto-start setting is not
	 * seen here.
	 */
	private boolean isAutoStart = false;
	
	public FlipperListener(AnimViewFlipper flipper,Context context)
	{
		this.flipper = flipper;
		this.context = context;
		this.isAutoStart = flipper.isAutoStart();
	}
	
	@Override
	public boolean onDown(MotionEvent e) 
	{
		// Keeps the parent from intercepting the rest of this gesture, so an enclosing scroll
		// container cannot take the swipe; returning true claims the down event.
		flipper.getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
	{
		if (e1 == null || e2 == null) 
		{
			return false;
		}
		// Finger moved left by more than 200 pixels, e.g. x 500 to x 250 is 250, so the next child
		// slides in from the right.
		if (e1.getX() - e2.getX() > 200) 
		{
			if (isAutoStart) 
			{
				flipper.stopFlipping();
			}
			flipper.changeStatus(true);
			flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_left_out));
			flipper.showNext();
			if (isAutoStart) 
			{
				flipper.startFlipping();
			}
		}
		else if (e2.getX() - e1.getX() > 200) 
		{
			if (isAutoStart) 
			{
				flipper.stopFlipping();
			}
			flipper.changeStatus(true);
			// Mirror case: a rightward move over 200 pixels brings the previous child in from the
			// left.
			flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flpper_right_out));
			flipper.showPrevious();
			if (isAutoStart) 
			{
				flipper.startFlipping();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{	
		// Fetched from the flipper on each event, so a callback set after this listener was built
		// is still used.
		mOnItemClickCallBack = flipper.getItemClickCallBack();
		if (mOnItemClickCallBack != null) 
		{
			mOnItemClickCallBack.onLongPress();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) 
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		int index = flipper.getDisplayedChild();
		mOnItemClickCallBack = flipper.getItemClickCallBack();
		if (mOnItemClickCallBack != null) 
		{
			mOnItemClickCallBack.onItemClick(index);
		}
		return false;
	}
}
