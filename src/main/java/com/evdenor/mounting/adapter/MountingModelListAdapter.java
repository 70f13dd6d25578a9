/*
 * Binds MountingModelListObj models to rows of the mounting_list_model layout, each showing a
 * picture, a model name and a product count. getView recycles rows through the ListItemView holder
 * kept in the view tag. Pictures come through the shared ImageLoader from Constants.BASE_URL
 * joined with the model's picture path. listData must not be null, since getCount and getItem use
 * it without a check.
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
import com.evdenor.mounting.entity.MountingModelListObj;
import com.evdenor.utils.AsyncImageTask;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Constants;

import java.util.List;

public class MountingModelListAdapter extends BaseAdapter {
	private LayoutInflater listContainer;//视图容器，用于获得LayoutInflater
	private List<MountingModelListObj> listItems;//项目列表
	private Context mContext;//父级context
	private ImageLoader imageLoader;//图片加载器
	public MountingModelListAdapter(Context context, List<MountingModelListObj> listData) {
		super();
		this.listContainer = LayoutInflater.from(context);//利用构造参数传过来的context创建视图容器
		this.listItems = listData;	//构造函数传入的数据列表
		this.mContext = context;	//构造函数传入context
		this.imageLoader = new ImageLoader(context);//创建图片加载器
	}
	@Override
	public int getCount() {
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
			// Uses the same id as sortName, so sortName and sortNameEn are one TextView and the
			// English branches write the name there.
			listItemView.sortNameEn = (TextView) convertView.findViewById(R.id.mountingName);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		//获取图片 路径  
		String picUrl = Constants.BASE_URL+listItems.get(position).getModelPic();  
		// lang is fixed to "en", so only the middle branch runs; the zh and fallback branches
		// depend on this value changing.
		String lang="en";
		if("zh".equals(lang)){
			
			this.imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
			listItemView.sortName.setText(listItems.get(position).getModelName());
			listItemView.productCount.setText(listItems.get(position).getProductCount());
		}else if("en".equals(lang)){
			this.imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
			String temp=listItems.get(position).getModelNameEn();
			// Names longer than 16 characters keep their first 16; the else branch reads the same
			// name again, so a name of 16 or fewer characters shows unchanged. getModelNameEn must
			// not return null here.
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}else {
				temp=listItems.get(position).getModelNameEn();
			}
			listItemView.sortNameEn.setText(temp);
			listItemView.productCount.setText(listItems.get(position).getProductCount());
		}else{
			this.imageLoader.DisplayImage(picUrl, listItemView.sortSmallPic);
			String temp=listItems.get(position).getModelNameEn();
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}else {
				temp=listItems.get(position).getModelNameEn();
			}
			listItemView.sortNameEn.setText(temp);
			listItemView.productCount.setText(listItems.get(position).getProductCount());
			
		}
		
		return convertView;
	}
	/**
	 * Starts an AsyncImageTask loading path into view; any exception while creating or starting it
	 * is caught and printed, not passed on.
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
