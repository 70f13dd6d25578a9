/*
 * Backs a list of exhibitions, binding each row's name, location, booth, begin and end dates, logo
 * and a flag picked from the date range, and making parts of the row clickable. getView stores
 * click targets in view tags and registers the adapter itself as their listener. onClick then
 * reads a tag back and either opens ActivityInfoDetail with an id from the internal url or hands
 * an external url to Tool.openBrowser. Rows are recycled through a view holder kept in each row's
 * tag, and logos load through an ImageLoader this adapter creates for itself.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.main.ActivityInfoDetail;
import com.evdenor.main.R;
import com.evdenor.main.bean.Exhibition;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;
import java.util.Date;

public class CalenderListViewAdapter extends BaseAdapter implements View.OnClickListener
{
	private Context context = null;
	private int resource = R.layout.callender_listview_item;
	private ArrayList<Exhibition> mExhibitions = null;
	private LayoutInflater inflater = null;
	/**
	 * Built in the constructor from the context, one loader per adapter instance.
	 */
	private ImageLoader mImageLoader = null;
	
	public CalenderListViewAdapter(Context context,ArrayList<Exhibition> mExhibitions)
	{
		this.context = context;
		this.mExhibitions = mExhibitions;
		inflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount() 
	{
		// A null list reports zero rows, so getView is never asked for a position.
		return mExhibitions == null ? 0 : mExhibitions.size();
	}

	@Override
	public Object getItem(int index) 
	{
		return mExhibitions == null ? null : mExhibitions.get(index);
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
			convertView = inflater.inflate(resource, null);
			mViewHolder.callender_listView_item_name = (TextView) convertView.findViewById(R.id.callender_listView_item_name);
			mViewHolder.callender_listView_item_country = (TextView) convertView.findViewById(R.id.callender_listView_item_country);
			mViewHolder.callender_listView_item_booth = (TextView) convertView.findViewById(R.id.callender_listView_item_booth);
			mViewHolder.callender_listView_item_beginTime = (TextView) convertView.findViewById(R.id.callender_listView_item_beginTime);
			mViewHolder.callender_listView_item_endTime = (TextView) convertView.findViewById(R.id.callender_listView_item_endTime);
			mViewHolder.callender_listView_item_logo = (ImageView) convertView.findViewById(R.id.callender_listView_item_logo);
			mViewHolder.callender_listView_item_icon = (ImageView) convertView.findViewById(R.id.callender_listView_item_icon);
			mViewHolder.callender_listView_item_flag = (ImageView) convertView.findViewById(R.id.callender_listView_item_flag);
			// The holder is saved in the row's tag; the else branch below reads it back from
			// recycled rows.
			convertView.setTag(mViewHolder);
		} 
		else 
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		Exhibition mExhibition = mExhibitions.get(position);
		if (mExhibition != null) 
		{
			String begintime = mExhibition.getExhibitionBegintime();
			String booth = mExhibition.getExhibitionBooth();
			String city = mExhibition.getExhibitionCity();
			String country = mExhibition.getExhibitionCountry();
			String endtime = mExhibition.getExhibitionEndtime();
			String logo = mExhibition.getExhibitionLogo();
			String name = mExhibition.getExhibitionName();
			String mExhibitionInurl = mExhibition.getExhibitionInurl();
			String mExhibitionUrl = mExhibition.getExhibitionUrl();
			
			// Tool.matchTime turns the begin and end strings into a drawable resource id, which
			// becomes the flag image.
			mViewHolder.callender_listView_item_flag.setImageResource(Tool.matchTime(begintime, endtime));
			mImageLoader.DisplayImage(Constants.BASE_URL + logo, mViewHolder.callender_listView_item_logo);
			mViewHolder.callender_listView_item_name.setText(TextUtils.isEmpty(name) ? "" : name);
			
			// Location text: with both parts it is city, a spaced comma, then country, e.g. city A
			// and country B give "A , B"; with one part only that part is shown; with neither it
			// stays empty, which also clears a recycled row.
			String countrytext = "";
			if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) 
			{
				countrytext = city + " , " + country;
			}
			else if (!TextUtils.isEmpty(country)) 
			{
				countrytext = country;
			}
			else if (!TextUtils.isEmpty(city)) 
			{
				countrytext = city;
			}
			mViewHolder.callender_listView_item_country.setText(countrytext);
			// Booth, begin and end lines are each a localized label followed by the value; the
			// dates are turned into milliseconds by Tool.getTimeInMillis and reformatted with
			// Tool.mDateFormatEN.
			mViewHolder.callender_listView_item_booth.setText(context.getString(R.string.callender_listview_item_booth_no) + booth);
			mViewHolder.callender_listView_item_beginTime.setText(context.getString(R.string.callender_listview_item_begin) + Tool.mDateFormatEN.format(new Date(Tool.getTimeInMillis(begintime))));
			mViewHolder.callender_listView_item_endTime.setText(context.getString(R.string.callender_listview_item_end) + Tool.mDateFormatEN.format(new Date(Tool.getTimeInMillis(endtime))));
		
			// A url made only of spaces counts as absent, so the icon is shown and made clickable
			// only for a url with real characters.
			if (!TextUtils.isEmpty(mExhibitionInurl) && mExhibitionInurl.trim().length() != 0) 
			{
				mViewHolder.callender_listView_item_icon.setVisibility(View.VISIBLE);
				Tool.Log_i("mExhibitionInurl.trim() ... " + mExhibitionInurl.trim());
				// Tag carries the value after the first '=' in the internal url (the whole url when it has
				// none), marked with an "inUrl," prefix
				mViewHolder.callender_listView_item_icon.setTag("inUrl"+","+mExhibitionInurl.trim().substring(mExhibitionInurl.trim().indexOf('=') + 1));
				mViewHolder.callender_listView_item_icon.setOnClickListener(this);
			}
			else 
			{
				// INVISIBLE rather than GONE keeps the icon's space in the layout.
				mViewHolder.callender_listView_item_icon.setVisibility(View.INVISIBLE);
			}
			
			// With no external url a recycled row loses the previous row's tags, so its name and logo
			// open nothing.
			if (!TextUtils.isEmpty(mExhibitionUrl) && mExhibitionUrl.trim().length() != 0) 
			{
				Tool.Log_i("mExhibitionUrl.trim() ... " + mExhibitionUrl.trim());
				// The same trimmed url tags both name and logo, so tapping either opens the same
				// page through onClick.
				mViewHolder.callender_listView_item_name.setTag(mExhibitionUrl.trim());
				mViewHolder.callender_listView_item_logo.setTag(mExhibitionUrl.trim());
				
				mViewHolder.callender_listView_item_name.setOnClickListener(this);
				mViewHolder.callender_listView_item_logo.setOnClickListener(this);
			}
			else 
			{
				mViewHolder.callender_listView_item_name.setTag(null);
				mViewHolder.callender_listView_item_logo.setTag(null);
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the row's eight child views so they are looked up only when a row is inflated.
	 */
	private class ViewHolder
	{
		private ImageView callender_listView_item_icon = null;
		private ImageView callender_listView_item_logo = null;
		private ImageView callender_listView_item_flag = null;
		private TextView callender_listView_item_name = null;
		private TextView callender_listView_item_country = null;
		private TextView callender_listView_item_booth = null;
		private TextView callender_listView_item_beginTime = null;
		private TextView callender_listView_item_endTime = null;
	}

	/**
	 * Handles taps on the icon, name and logo. A null tag does nothing; a tag starting with inUrl
	 * opens the in-app detail screen; any other tag is treated as an external url.
	 */
	@Override
	public void onClick(View v) 
	{
		Object tag = v.getTag();
		if (tag != null) 
		{
			String temp = tag.toString();
			if (temp.startsWith("inUrl")) 
			{
				// Drops the marker and its comma, e.g. tag inUrl,42 leaves 42, which goes out as
				// the newsId extra.
				temp = temp.substring(temp.indexOf(",") + 1, temp.length());
				Tool.Log_i("inUrl ... " + temp);
				Intent intent = new Intent(context, ActivityInfoDetail.class);
				intent.putExtra("newsId", temp);
				context.startActivity(intent);
			}
			else 
			{
				Tool.openBrowser(context,temp);
			}
		}
	}
}
