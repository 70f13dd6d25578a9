/*
 * Binds MountingObj categories to rows of the mounting_list_model layout, each with a picture, a
 * name and a product count. Rows are recycled through the ListItemView holder stored in the view
 * tag. The shared ImageLoader fetches each picture from Constants.BASE_URL joined with the item's
 * sort picture path. getCount and getItem accept a null list, giving zero rows and a null item.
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
import com.evdenor.mounting.entity.MountingObj;
import com.evdenor.utils.AsyncImageTask;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Constants;

import java.util.List;

public class MountingClassyfyAdapter extends BaseAdapter {
	private LayoutInflater listContainer;//视图容器，用于获得LayoutInflater
	private List<MountingObj> listItems;//项目列表
	private Context mContext;//父级context
	private ImageLoader imageLoader;//图片加载器
	public MountingClassyfyAdapter(Context context, List<MountingObj> listData) {
		super();
		this.listContainer = LayoutInflater.from(context);//利用构造参数传过来的context创建视图容器
		this.listItems = listData;	//构造函数传入的数据列表
		this.mContext = context;	//构造函数传入context
		this.imageLoader = new ImageLoader(context);//创建图片加载器
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so a list view built on this adapter shows no rows.
		return listItems == null ? 0 : listItems.size();//listView调用getCount()方法确定有多少条目
	}
	@Override
	public Object getItem(int position) {
		return listItems == null ? null : listItems.get(position);//listView调用getItem()方法确定某个条目的内容
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public final class ListItemView{//自定义控件集合
		public ImageView sortSmallPic; //类别pic
		public TextView sortName;
		public TextView sortNameEn;
		public TextView productCount;
	} 
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.mounting_list_model, null);
			//获取控件对象
			listItemView.sortSmallPic = (ImageView) convertView.findViewById(R.id.mountingImage);
			listItemView.sortName = (TextView) convertView.findViewById(R.id.mountingName);
			listItemView.productCount = (TextView) convertView.findViewById(R.id.mountingCount);
			// sortNameEn is found by the same id as sortName, so both fields refer to one TextView
			// and every branch writes its name into that view.
			listItemView.sortNameEn = (TextView) convertView.findViewById(R.id.mountingName);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView)convertView.getTag();
		}
		//获取图片 路径  
		String picUrl = Constants.BASE_URL+listItems.get(position).getSortPic();  
		// lang is fixed to "en", so only the middle branch runs; the branches differ only in which
		// name they show and whether it is cut to 16 characters.
		String lang="en";
		if("zh".equals(lang)){
			
			this.imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
			listItemView.sortName.setText(listItems.get(position).getSortName());
			listItemView.productCount.setText(listItems.get(position).getProductCount());
		}else if("en".equals(lang)){
			this.imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
			String temp=listItems.get(position).getSortNameEn();
			// An English name over 16 characters is cut to its first 16, e.g. 25 characters become
			// characters 0 to 15; getSortNameEn must not return null here.
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}
			listItemView.sortNameEn.setText(temp);
			listItemView.productCount.setText(listItems.get(position).getProductCount());
		}else{
			this.imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
			String temp=listItems.get(position).getSortNameEn();
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}
			listItemView.sortNameEn.setText(temp);
			listItemView.productCount.setText(listItems.get(position).getProductCount());
			
		}
		return convertView;
	}
	/**
	 * Starts an AsyncImageTask that loads path into view. Any exception from creating or starting
	 * the task is caught and printed, not passed to the caller.
	 */
	private void asyncImageLoad(ImageView view, String path) {
		try{
			AsyncImageTask asyncImageTask = new AsyncImageTask(view, mContext);
			asyncImageTask.execute(path);
		}
		catch(Exception e){
			System.out.println("有问题");
		}
	}
}
