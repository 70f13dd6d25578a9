/*
 * Backs a list with one fixed title row followed by one text row per feature string. The title
 * view is inflated once in the constructor and returned for position 0. getCount and getItem add
 * one slot for it, and getView shifts every other position back by one into the features list.
 * Content rows are recycled through a ViewHolder kept in the view's tag. Both kinds of row take
 * their text size from ActivityProductDetail's static sizes each time they are bound.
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

import java.util.ArrayList;

public class Productdetail_features_Adapter extends BaseAdapter{

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * The single title row, built once and returned for every position 0; getView also compares
	 * recycled views against it.
	 */
	private View titleView = null;
	private ArrayList<String> features = null;
	private String featureTitle = null;
	
	private TextView product_detail_item_name = null;
	
	public Productdetail_features_Adapter(Context context, ArrayList<String> features ){
		this.context = context;
		this.features =features;
		this.featureTitle = context.getString(R.string.product_detail_features);
		inflater = LayoutInflater.from(context);
		// Must run after inflater and featureTitle are set, since it uses both.
		makeTitleView();
	}
	
	private void makeTitleView(){
		titleView = inflater.inflate(R.layout.activity_productdetail_item_title, null);
		product_detail_item_name = (TextView) titleView.findViewById(R.id.product_detail_item_name);
		product_detail_item_name.setText(featureTitle);
	}

	@Override
	public int getCount() {
		// The title counts as a row even with no features: null gives 1, three features give 4.
		return features==null ? 1 : (features.size()+1);
	}

	@Override
	public Object getItem(int position) {
		// position 0 is the title row, so features are shifted by one
		return position==0 ? featureTitle : (features==null ? null :features.get(position-1));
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
				// The size is reapplied on each bind, so a new def_title_size value shows the next
				// time the title is drawn.
				product_detail_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityProductDetail.def_title_size);
			}
			view = titleView;
		}else{
			// A recycled view that is the shared title view carries no ViewHolder tag, so a fresh
			// content row is inflated instead of reusing it.
			if(convertView == null || titleView.equals(convertView)){
				mViewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.activity_productdetail_features_content, null);
				
				mViewHolder.product_detail_item_value = (TextView) view.findViewById(R.id.product_detail_item_value);
				
				view.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			
			mViewHolder.product_detail_item_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityProductDetail.def_content_size);
			
			// Position 3 reads features.get(2), the third feature.
			final String value = features.get(position-1);
			// An empty value shows an empty row, not the text a recycled row showed before.
			mViewHolder.product_detail_item_value.setText(value);
		}
		return view;
	}

	private class ViewHolder{
		
		private TextView product_detail_item_value = null;
		
		public ViewHolder(){
		}
	}
}
