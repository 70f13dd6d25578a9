/*
 * Lists search results, each row showing a title, a localized label for the result's type and a
 * formatted creation time. The integer type is matched against SearchItem's news, product and
 * accessories constants to pick a string resource. The time string is converted to milliseconds by
 * Tool.getTimeInMillisSearch and formatted with Tool.mDateFormatSearch. Rows are recycled through
 * a ViewHolder tag. A row with any piece missing is cleared, so it never shows an earlier result's
 * text.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdenor.main.R;
import com.evdenor.main.bean.SearchItem;
import com.evdenor.utils.Tool;

import java.util.ArrayList;

public class Search_item_Adapter extends BaseAdapter{

	private Context context = null;
	private int resource = R.layout.activity_search_item;
	private LayoutInflater inflater = null;
	private ArrayList<SearchItem> mSearchItems = null;
	
	public Search_item_Adapter(Context context, ArrayList<SearchItem> mSearchItems){
		this.context = context;
		this.mSearchItems = mSearchItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mSearchItems ==null ? 0 : mSearchItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearchItems ==null ? null : mSearchItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder mViewHolder = null;
		// Only one row layout exists, so a recycled view always holds a ViewHolder in its tag.
		if(convertView == null){
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(resource, null);
			
			mViewHolder.search_title = (TextView) view.findViewById(R.id.search_title);
			mViewHolder.search_type = (TextView) view.findViewById(R.id.search_type);
			mViewHolder.search_time = (TextView) view.findViewById(R.id.search_time);
			
			view.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		final SearchItem mSearchItem = mSearchItems.get(position);
		if(mSearchItem!=null){
			final String title = mSearchItem.getTitle();
			final int type = mSearchItem.getDatatype();
			final String time = mSearchItem.getCreateTime();
			
			// Stays null for any type other than the three constants; TextUtils.isEmpty treats
			// null as empty, so such a result is shown as a blank row.
			String dataType = null;
			if(SearchItem.type_news == type){
				dataType = context.getString(R.string.info_detaul_news);
			}else if(SearchItem.type_product == type){
				dataType = context.getString(R.string.tab_products);
			}else if(SearchItem.type_accessories == type){
				dataType = context.getString(R.string.tab_accessories);
			}
			
			// A row is filled only when title, time and a known type are all present; otherwise it
			// is blank, so a recycled row shows none of its earlier content.
			if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(dataType)){
				mViewHolder.search_title.setText(title);
				mViewHolder.search_type.setText(dataType);
				// The stored time string is first turned into milliseconds, and those milliseconds
				// are what the search date format prints.
				mViewHolder.search_time.setText(Tool.mDateFormatSearch.format(Tool.getTimeInMillisSearch(time)));
			}else{
				mViewHolder.search_title.setText("");
				mViewHolder.search_type.setText("");
				mViewHolder.search_time.setText("");
			}
		}
		return view;
	}
	
	private class ViewHolder{
		
		private TextView search_title = null;
		private TextView search_type = null;
		private TextView search_time = null;
		
		public ViewHolder(){
		}
	}
}
