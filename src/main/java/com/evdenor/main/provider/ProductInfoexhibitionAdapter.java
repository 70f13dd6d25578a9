package com.evdenor.main.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.main.bean.ProductInfoexhibition;

import java.util.ArrayList;

/**
 * Pager adapter for product exhibitions that loads each item's exhibition image from the
 * attachment server.
 */
public class ProductInfoexhibitionAdapter extends ViewPagerAdapter<ProductInfoexhibition>
{
	public ProductInfoexhibitionAdapter(Context context, ArrayList<ProductInfoexhibition> data,View.OnClickListener clickListener) {
		super(context, data,clickListener);
	}
	
	@Override
	public void displayItemImg(ProductInfoexhibition item,ImageView mImageView) 
	{
		mImageLoader.DisplayImage("http://203.0.113.10:8765/accessory2" + item.getExhibitionImg(), mImageView);
	}
}
