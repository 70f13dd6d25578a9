/*
 * Shows one parameter group as a title row holding the group name, followed by one key/value row
 * per map in the group's parameter list. The name and the list are read from the group once, in
 * the constructor. The title view is inflated there and handed back for position 0. Other
 * positions are shifted down by one into the list and bound to recycled content rows through a
 * ViewHolder tag. Text sizes come from ActivityProductDetail's static sizes on every bind.
 */
package com.evdenor.main.provider;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdenor.main.ActivityProductDetail;
import com.evdenor.main.R;
import com.evdenor.main.bean.ParameterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Productdetail_item_Adapter extends BaseAdapter{

	private Context context = null;
	private LayoutInflater inflater = null;
	private String parameterGroupName = null;
	private ParameterGroup mParameterGroup = null;
	private ArrayList<HashMap<String, String>> parameter = null;
	/**
	 * The one title row, reused for position 0 and used in getView to tell a title view apart from
	 * a recyclable content row.
	 */
	private View titleView = null;
	
	private TextView product_detail_item_name = null;
	
	public Productdetail_item_Adapter(Context context, ParameterGroup mParameterGroup ){
		this.context = context;
		this.mParameterGroup =mParameterGroup;
		inflater = LayoutInflater.from(context);
		this.parameterGroupName = mParameterGroup.getParameterGroupName();
		this.parameter = mParameterGroup.getParameter();
		// Runs after parameterGroupName is assigned, so the title shows the group name rather than
		// nothing.
		makeTitleView();
	}
	
	private void makeTitleView(){
		// The title row is always there, as getCount counts it; an empty group name leaves it blank.
		titleView = inflater.inflate(R.layout.activity_productdetail_item_title, null);
		product_detail_item_name = (TextView) titleView.findViewById(R.id.product_detail_item_name);
		product_detail_item_name.setText(parameterGroupName);
	}

	@Override
	public int getCount() {
		// Two parameter maps give 3 rows: the title plus one per map.
		return parameter==null ? 1 : (parameter.size()+1);
	}

	@Override
	public Object getItem(int position) {
		// position 0 is the title row, so parameters are shifted by one
		return position==0 ? parameterGroupName : (parameter==null ? null :parameter.get(position-1));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder mViewHolder = null;
		
		if(position==0){
			if(product_detail_item_name!=null){
				product_detail_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityProductDetail.def_title_size);
			}
			view = titleView;
		}else{
			// The title view has no ViewHolder tag, so a recycled title must not be reused as a
			// content row; a new one is inflated.
			if(convertView == null || titleView.equals(convertView)){
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.activity_productdetail_item_content, null);
				
				mViewHolder.product_detail_item_key = (TextView) view.findViewById(R.id.product_detail_item_key);
				mViewHolder.product_detail_item_value = (TextView) view.findViewById(R.id.product_detail_item_value);
				
				view.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			
			// Key and value get the same content size, reapplied on each bind.
			mViewHolder.product_detail_item_key.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityProductDetail.def_content_size);
			mViewHolder.product_detail_item_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityProductDetail.def_content_size);
			
			// A recycled row starts blank, so a pair it does not get shows no earlier row's text.
			mViewHolder.product_detail_item_key.setText("");
			mViewHolder.product_detail_item_value.setText("");
			// Position 1 reads parameter.get(0).
			final HashMap<String, String> item = parameter.get(position-1);
			if(item!=null){
				// Every non-null pair overwrites both TextViews, so a map with several entries
				// shows only the last pair the iterator yields, and a HashMap's iteration order is
				// not its insertion order.
				final Iterator<Map.Entry<String, String> > iterator = item.entrySet().iterator();
				while(iterator!=null && iterator.hasNext()){
					final Map.Entry<String, String> entry = iterator.next();
					if(entry!=null){
						final String key = entry.getKey();
						final String value = entry.getValue();
						// A null key or value is skipped, leaving the row blank.
						if(key!=null && value!=null){
							mViewHolder.product_detail_item_key.setText(key);
							mViewHolder.product_detail_item_value.setText(value);
						}
					}
				}
			}
		}
		return view;
	}

	private class ViewHolder{
		
		private TextView product_detail_item_key = null;
		private TextView product_detail_item_value = null;
		
		public ViewHolder(){
		}
	}
}
