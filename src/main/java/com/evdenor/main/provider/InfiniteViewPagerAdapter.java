package com.evdenor.main.provider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evdenor.main.R;

import java.util.ArrayList;

/**
 * Reports a near-endless page count and wraps positions onto the views with modulo, so the views
 * list must not be empty.
 */
public class InfiniteViewPagerAdapter extends PagerAdapter 
{
	private ArrayList<View> mViews = null;
	private OninstantiateItemCallback mOninstantiateItemCallback = null;
	
	public InfiniteViewPagerAdapter(ArrayList<View> mViews,OninstantiateItemCallback mOninstantiateItemCallback)
	{
		this.mViews = mViews;
		this.mOninstantiateItemCallback = mOninstantiateItemCallback;
	}
	
	@Override
	public int getCount() 
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view != null && object != null && view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// Removes the page itself: the view instantiateItem returned, which is a replacement view
		// when it built one, not the view stored at the wrapped slot.
		View childView = (View) object;
		container.removeView(childView);
	}

	@Override
	public Object instantiateItem(ViewGroup mViewGroup, int position) 
	{
		ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// With 3 views, position 7 uses view 1.
		View childView = this.mViews.get(position % this.mViews.size());
		if (childView.getParent() != null) 
		{
			// The view is still attached elsewhere, so a fresh one is built from the image's tag
			childView = mOninstantiateItemCallback.oninstantiateItemCallback(childView.findViewById(R.id.bulletin_paper_item_img).getTag());
			mViewGroup.addView(childView,parmas);
		}
		else 
		{
			mViewGroup.addView(childView,parmas);
		}
		return childView;
	}
	
	public static interface OninstantiateItemCallback
	{
		public View oninstantiateItemCallback(Object object);
	}
}
