/*
 * Binds a list of MachineObj items to rows of the mounting_list_model2 layout, each showing a
 * picture and a name. getView reuses recycled rows through the ListItemView holder kept in the
 * view tag, so findViewById runs only when a row is first inflated. The one ImageLoader made in
 * the constructor loads every row's picture from Constants.BASE_URL joined with the item's picture
 * path.
 */
package com.evdenor.mounting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.main.R;
import com.evdenor.mounting.entity.MachineObj;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Constants;

import java.util.List;

public class MachineClassyfyAdapter extends BaseAdapter {
	private LayoutInflater listContainer;//视图容器，用于获得LayoutInflater
	private List<MachineObj> listItems;//项目列表
	private Context mContext;//父级context
	private ImageLoader imageLoader;//图片加载器
	public MachineClassyfyAdapter(Context context, List<MachineObj> listData) {
		super();
		this.listContainer = LayoutInflater.from(context);//利用构造参数传过来的context创建视图容器
		this.listItems = listData;	//构造函数传入的数据列表
		this.mContext = context;	//构造函数传入context
		this.imageLoader = new ImageLoader(context);//创建图片加载器
	}
	@Override
	public int getCount() {
		// listData must not be null, since size() is called on it directly; the adapter holds the
		// caller's list itself, so changes to it appear once the list view refreshes.
		return this.listItems.size();
	}
	@Override
	public Object getItem(int position) {
		return this.listItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public final class ListItemView{//自定义控件集合
		public ImageView sortSmallPic; //类别pic
		public TextView sortName;
	} 
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			// Inflated with a null parent, which the SuppressLint annotation covers, so the row's
			// root layout params are not resolved against the list.
			convertView = listContainer.inflate(R.layout.mounting_list_model2, null);
			
			//获取控件对象
			listItemView.sortSmallPic = (ImageView) convertView.findViewById(R.id.mountingImage);
			listItemView.sortName = (TextView) convertView.findViewById(R.id.mountingName);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView)convertView.getTag();
		}
		String picUrl = Constants.BASE_URL+listItems.get(position).getMechanicsPic();  
		// lang is fixed to "en", so only the middle branch runs; the zh branch and the fallback
		// are reached only if this value changes.
		String lang= "en";

		//获取图片 路径  
		imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
		if("zh".equals(lang)){
			listItemView.sortName.setText(listItems.get(position).getMachanicsItemcode());
		}else if("en".equals(lang)){
			String temp=listItems.get(position).getMechanicsItemcodeEn();
			// An English name over 16 characters shows only its first 16, e.g. a 20-character name
			// shows characters 0 to 15; getMechanicsItemcodeEn must not return null here, as
			// length() is called on it.
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}
			listItemView.sortName.setText(temp);
		}else{
			String temp=listItems.get(position).getMechanicsItemcodeEn();
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}
			listItemView.sortName.setText(temp);
		}
		
		return convertView;
	}
}
