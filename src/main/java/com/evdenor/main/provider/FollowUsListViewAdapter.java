/*
 * Fills a list with one row per LinkPlatform, each showing an icon and a label. Entries carry
 * Android resource ids rather than values, so getView sets the icon from a drawable id and
 * resolves the label id through the context. Rows reuse a view holder kept in the row's tag, so
 * child views are looked up only on first inflation.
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
import com.evdenor.main.bean.LinkPlatform;

import java.util.ArrayList;

public class FollowUsListViewAdapter extends BaseAdapter 
{
	private Context context;
	private int resource = R.layout.followus_listview_item;
	private ArrayList<LinkPlatform> mLinkPlatforms;
	private LayoutInflater inflater = null;
	public FollowUsListViewAdapter(Context context, ArrayList<LinkPlatform> infos)
	{
		this.context = context;
		this.mLinkPlatforms = infos;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{
		// A null list reports zero rows, so getView is never asked for a position.
		return mLinkPlatforms == null ? 0 : mLinkPlatforms.size();
	}

	@Override
	public Object getItem(int index) 
	{
		return mLinkPlatforms == null ? null : mLinkPlatforms.get(index);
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
			mViewHolder.followus_listview_item_icon = (ImageView) convertView.findViewById(R.id.followus_listview_item_icon);
			mViewHolder.followus_listview_item_text = (TextView) convertView.findViewById(R.id.followus_listview_item_text);
			// Later calls read this holder back from recycled rows instead of searching the layout
			// again.
			convertView.setTag(mViewHolder);
		} 
		else 
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		LinkPlatform mLinkPlatform = mLinkPlatforms.get(position);
		// A null entry is skipped and the row keeps what it last showed.
		if (mLinkPlatform != null) 
		{
			int icon = mLinkPlatform.getIcon();
			int text = mLinkPlatform.getText();
			mViewHolder.followus_listview_item_icon.setImageResource(icon);
			// text is a string resource id, not text itself; an id naming no string makes
			// getString throw.
			mViewHolder.followus_listview_item_text.setText(context.getString(text));
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		private ImageView followus_listview_item_icon = null;
		private TextView followus_listview_item_text = null;
	}
}
