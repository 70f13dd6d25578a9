/*
 * Pages through a list of items so that it appears to loop without end. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each pager position onto a list index by taking it
 * modulo the list size. Each page is inflated fresh; its image carries the item as its tag and
 * gets the shared click listener. Drawing the image is left to displayItemImg, which does nothing
 * here, so a subclass must override it to fill the picture, using the public mImageLoader if it
 * needs one.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdenor.main.R;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;

import java.util.ArrayList;

public class ViewPagerAdapter<E> extends PagerAdapter{
	private ArrayList<E> data = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Public and created in the constructor, so a subclass's displayItemImg can load images with
	 * it.
	 */
	public ImageLoader mImageLoader =null;

	private View.OnClickListener clickListener = null;
	
	public ViewPagerAdapter(Context context, ArrayList<E> data, View.OnClickListener clickListener){
		this.context = context;
		this.data = data;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		// Reporting the largest int lets the pager scroll far in either direction; real pages are
		// found by modulo in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Each page object returned by instantiateItem is the page view itself, so a match is
		// plain equality.
		return view!=null && obj!=null && view.equals(obj);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		final int count = container.getChildCount();
		Tool.Log_i("destroyItem count = " + count);
		// Positions run up to Integer.MAX_VALUE and are no child index: the page itself is removed.
		container.removeView((View) obj);
	}
	
	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		final int size = data.size();
		// With 3 items, position 7 maps to index 1. The list must not be empty, since a size of
		// zero makes the modulo throw ArithmeticException.
		position = position % size;
		final View view = inflater.inflate(R.layout.bulletin_paper_item, null);
		
		final ImageView bulletin_paper_item_img = (ImageView) view.findViewById(R.id.bulletin_paper_item_img);
		final E item = data.get(position);
		
		// The image view carries its item as its tag, where the click listener can read it from
		// the clicked view.
		bulletin_paper_item_img.setTag(item);
		displayItemImg(item, bulletin_paper_item_img);
		
		bulletin_paper_item_img.setOnClickListener(clickListener);
		
		// Each page fills the whole container.
		final ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(view, parmas);
		return view;
	}
	
	/**
	 * An empty hook; pages show no picture unless a subclass overrides it.
	 */
	public void displayItemImg(E item, ImageView mImageView){
	}
	
	public static void test(){
	}
}
