/*
 * Fits ProductInfoPicture items to the generic ViewPagerAdapter, handing data and click listener
 * to it and defining only image display.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.main.bean.ProductInfoPicture;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class ProductInfoPictureAdapter extends ViewPagerAdapter<ProductInfoPicture>
{
	public ProductInfoPictureAdapter(Context context,ArrayList<ProductInfoPicture> mProductInfoPictures,View.OnClickListener clickListener )
	{
		super(context,  mProductInfoPictures,clickListener);
	}
	
	/**
	 * The picture's image path is appended to Constants.BASE_URL and loaded by the inherited
	 * mImageLoader.
	 */
	@Override
	public void displayItemImg(ProductInfoPicture item,ImageView mImageView) 
	{
		mImageLoader.DisplayImage(Constants.BASE_URL + item.getImgPath(), mImageView);
	}
}
