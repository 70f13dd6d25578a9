package com.evdenor.main.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.main.bean.ProductInfoPicture;

import java.util.ArrayList;

/**
 * Pager adapter for product pictures that loads each item's image path from the attachment server.
 */
public class ProductInfoPictureAdapter extends ViewPagerAdapter<ProductInfoPicture>
{
	public ProductInfoPictureAdapter(Context context,ArrayList<ProductInfoPicture> mProductInfoPictures,View.OnClickListener clickListener )
	{
		super(context,  mProductInfoPictures,clickListener);
	}
	
	@Override
	public void displayItemImg(ProductInfoPicture item,ImageView mImageView) 
	{
		mImageLoader.DisplayImage("http://203.0.113.10:8765/accessory2" + item.getImgPath(), mImageView);
	}
}
