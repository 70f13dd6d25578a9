/*
 * Fits ProductInfoexhibition items to the generic ViewPagerAdapter, handing data and click
 * listener to it and defining only image display.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.main.bean.ProductInfoexhibition;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class ProductInfoexhibitionAdapter extends ViewPagerAdapter<ProductInfoexhibition>
{
	public ProductInfoexhibitionAdapter(Context context, ArrayList<ProductInfoexhibition> data,View.OnClickListener clickListener) {
		super(context, data,clickListener);
	}
	
	/**
	 * The exhibition image path is appended to Constants.BASE_URL and loaded by the inherited
	 * mImageLoader.
	 */
	@Override
	public void displayItemImg(ProductInfoexhibition item,ImageView mImageView) 
	{
		mImageLoader.DisplayImage(Constants.BASE_URL + item.getExhibitionImg(), mImageView);
	}
}
