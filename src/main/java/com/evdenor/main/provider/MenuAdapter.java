/*
 * Supplies rows for a menu list, each with an icon, a label and an optional extra line. Icon and
 * label come from resource ids on each Menuitem; the extra line shows only when the item's other
 * text is non-empty, prefixed with the localized version label. Rows are recycled through a view
 * holder stored in each row's tag.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.main.R;
import com.evdenor.main.bean.Menuitem;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter 
{
	private ArrayList<Menuitem> mMenuitems = null;
	private Context context = null;
	private int resource = R.layout.bulletin_menu_item;
	private LayoutInflater inflater = null;
	
	public MenuAdapter(Context context,ArrayList<Menuitem> mMenuitems)
	{
		this.context = context;
		this.mMenuitems = mMenuitems;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{
		// A null list reports zero rows, so getView is never asked for a position.
		return mMenuitems == null ? 0 : mMenuitems.size();
	}

	@Override
	public Object getItem(int index) 
	{
		return mMenuitems == null ? null : mMenuitems.get(index);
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
			mViewHolder.bulletin_menu_item_icon = (ImageView) convertView.findViewById(R.id.bulletin_menu_item_icon);
			mViewHolder.bulletin_menu_item_text = (TextView) convertView.findViewById(R.id.bulletin_menu_item_text);
			mViewHolder.bulletin_menu_item_other = (TextView) convertView.findViewById(R.id.bulletin_menu_item_other);
			// Saved in the tag so recycled rows skip the three lookups.
			convertView.setTag(mViewHolder);
		} 
		else 
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		Menuitem mMenuitem = mMenuitems.get(position);
		if (mMenuitem != null) 
		{
			// The icon is set as the view's background, not its image source.
			mViewHolder.bulletin_menu_item_icon.setBackgroundResource(mMenuitem.getIcon());
			mViewHolder.bulletin_menu_item_text.setText(context.getString(mMenuitem.getText()));
			String other = mMenuitem.getOther();
			// Null or empty other clears the line; otherwise, e.g. other 2.1 shows the
			// bulletin_version string, a space, then 2.1.
			mViewHolder.bulletin_menu_item_other.setText(TextUtils.isEmpty(other) ? "" : context.getString(R.string.bulletin_version) + " " + other);
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		private ImageView bulletin_menu_item_icon = null;
		private TextView bulletin_menu_item_text = null;
		private TextView bulletin_menu_item_other = null;
	}
}
