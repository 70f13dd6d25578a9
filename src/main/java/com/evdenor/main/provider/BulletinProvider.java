/*
 * Loads the title image of each NewsPicture off the calling thread: a task on Tool.pool builds one
 * ImageView per picture, tags it with that picture and has the ImageLoader fill it from BASE_URL
 * plus the title image path.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.widget.ImageView;

import com.evdenor.main.bean.NewsPicture;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class BulletinProvider 
{
	public static void fillInPager(final ImageLoader mImageLoader,final  Context context,final ArrayList<NewsPicture> mNewsPictures)
	{
		Tool.pool.submit(new Runnable() {
			@Override
			public void run() 
			{
				for (NewsPicture newsPicture : mNewsPictures) 
				{
					ImageView mImageView = new ImageView(context);
					mImageView.setTag(newsPicture);
					mImageLoader.DisplayImage(Constants.BASE_URL + newsPicture.getTitleImg(), mImageView);
				}
			}
		});
	}
}
