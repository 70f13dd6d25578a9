/*
 * Feeds a list with one row per NewsInfo, each showing the news title and a title image loaded
 * through the ImageLoader the caller passes in. Rows use a view holder: a row is inflated and its
 * two child views found only once, then the holder rides in the row's tag so recycled rows skip
 * the lookups.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.main.R;
import com.evdenor.main.bean.NewsInfo;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class BulletinListViewAdapter extends BaseAdapter 
{
	private Context context;
	private int resource = R.layout.bulletin_listview_item;
	private ArrayList<NewsInfo> mNewsInfos;
	private LayoutInflater inflater = null;
	/**
	 * Supplied by the caller rather than built here, so this adapter shares that loader with
	 * whoever created it.
	 */
	private ImageLoader mImageLoader = null;
	
	public BulletinListViewAdapter(Context context, ArrayList<NewsInfo> infos,ImageLoader mImageLoader)
	{
		this.context = context;
		this.mNewsInfos = infos;
		this.mImageLoader = mImageLoader;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{
		// A null list reports zero rows, so the list never asks getView for a position.
		return mNewsInfos == null ? 0 : mNewsInfos.size();
	}

	@Override
	public Object getItem(int index) 
	{
		return mNewsInfos == null ? null : mNewsInfos.get(index);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder mViewHolder = null;
		if (convertView == null) 
		{
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(resource, null);
			mViewHolder.bulletin_listView_titleImg = (ImageView) convertView.findViewById(R.id.bulletin_listView_titleImg);
			mViewHolder.bulletin_listView_newsTitle = (TextView) convertView.findViewById(R.id.bulletin_listView_newsTitle);
			// The else branch relies on every recycled row having been inflated here, so its tag
			// is always a ViewHolder.
			convertView.setTag(mViewHolder);
		} 
		else 
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		NewsInfo mNewsInfo = mNewsInfos.get(position);
		// A null entry skips binding, so the row keeps whatever it last showed.
		if (mNewsInfo != null) 
		{
			String titleImg = mNewsInfo.getTitleImg();
			Tool.Log_i("titleImg == " + titleImg);
			String newsTitle = mNewsInfo.getNewsTitle();
			// A null title is written as an empty string, so a recycled row never keeps the
			// previous title.
			mViewHolder.bulletin_listView_newsTitle.setText(newsTitle == null ? "" : newsTitle);
			// The image address is the item's relative path appended to Constants.BASE_URL.
			mImageLoader.DisplayImage(Constants.BASE_URL + titleImg,mViewHolder.bulletin_listView_titleImg);
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		private ImageView bulletin_listView_titleImg = null;
		private TextView bulletin_listView_newsTitle = null;
	}
}
