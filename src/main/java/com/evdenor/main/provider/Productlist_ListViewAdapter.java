/*
 * Binds a list of ProductInfo objects to rows that each show a product name and a picture. Rows
 * are recycled through a ViewHolder kept in the view's tag, so the views are looked up only when a
 * row is inflated. Each picture is handed to the caller-supplied ImageLoader as Constants.BASE_URL
 * followed by the product's picture path. A null list gives no rows.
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
import com.evdenor.main.bean.ProductInfo;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class Productlist_ListViewAdapter extends BaseAdapter{

	private Context context = null;
	private ArrayList<ProductInfo>  mProductInfos = null;
	private int resource = R.layout.productlist_listview_item;
	private LayoutInflater inflater = null;
	/**
	 * Supplied by the caller and used for every row's picture.
	 */
	private ImageLoader mImageLoader = null;
	
	public Productlist_ListViewAdapter(Context context, ArrayList<ProductInfo> mProductInfos, ImageLoader mImageLoader){
		this.context = context;
		this.mProductInfos = mProductInfos;
		this.mImageLoader = mImageLoader;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows nothing rather than failing.
		return mProductInfos ==null ? 0 : mProductInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductInfos ==null ? null : mProductInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder mViewHolder = null;
		// There is only one row layout, so any recycled view already carries its ViewHolder tag.
		if(convertView == null){
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(resource, null);
			
			mViewHolder.productlist_listView_picture = (ImageView) view.findViewById(R.id.productlist_listView_picture);
			mViewHolder.productlist_listView_Name = (TextView) view.findViewById(R.id.productlist_listView_Name);
			
			view.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		final ProductInfo mProductInfo = mProductInfos.get(position);
		if(mProductInfo!=null){
			String picture = mProductInfo.getPicture();
			String name = mProductInfo.getProductinfoName();
			
			// A null name is shown as empty text, so a recycled row does not keep the previous
			// product's name.
			mViewHolder.productlist_listView_Name.setText(name==null? "" : name);
			// The URL is plain concatenation with no separator added: BASE_URL followed directly
			// by the picture path.
			mImageLoader.DisplayImage(Constants.BASE_URL+picture, mViewHolder.productlist_listView_picture);
		}
		return view;
	}
	
	private class ViewHolder{
		
		private ImageView productlist_listView_picture = null;
		private TextView productlist_listView_Name = null;
		
		public ViewHolder(){
		}
	}

}
