/*
 * Fits NewsPicture items to the generic ViewPagerAdapter, passing data and click listener up and
 * supplying only how an item's image is shown: its exhibition image path after Constants.BASE_URL,
 * loaded by the inherited mImageLoader.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdenor.main.bean.NewsPicture;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class NewsPictureAdapter extends ViewPagerAdapter<NewsPicture> 
{
	public NewsPictureAdapter(Context context, ArrayList<NewsPicture> data,View.OnClickListener clickListener) 
	{
		super(context, data,clickListener);
	}
	
	@Override
	public void displayItemImg(NewsPicture item,ImageView mImageView) 
	{
		mImageLoader.DisplayImage(Constants.BASE_URL + item.getExhibitionImg(), mImageView);
	}
}
