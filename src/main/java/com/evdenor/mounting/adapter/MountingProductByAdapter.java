/*
 * Shows MountingProductObj items as rows with a picture, a code and a checkbox, and lets at most
 * two rows be ticked at once. Each getView call gives the row's checkbox a new listener bound to
 * that position, tags the box with the position and then restores its tick from the state map. The
 * listener adds or removes the position in state and, when a third is ticked, drops the earliest
 * one. Selection lives in that map rather than in the boxes, because boxes are recycled across
 * rows.
 */
package com.evdenor.mounting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenor.main.R;
import com.evdenor.mounting.entity.MountingProductObj;
import com.evdenor.utils.AsyncImageTask;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class MountingProductByAdapter extends BaseAdapter{

	private LayoutInflater listContainer;
	private List<MountingProductObj> listItems;
	private Context mContext;
	private ImageLoader imageLoader;//图片加载器
	private AsyncImageTask asyncImageTask;
	/**
	 * Maps each ticked position to the checkbox ticked for it. LinkedHashMap keeps insertion
	 * order, so its first key is the earliest-ticked position still held; putting an existing key
	 * again keeps its place.
	 */
	public LinkedHashMap<Integer,CompoundButton> state = new LinkedHashMap<Integer,CompoundButton>();
	ArrayList<HashMap<Integer,Boolean>> arrayList = new ArrayList<HashMap<Integer,Boolean>>();
	private Handler handler;
	ArrayList<CompoundButton> arrayList1=new ArrayList<CompoundButton>();
	public MountingProductByAdapter(Context context, List<MountingProductObj> listData,Handler handler) {
		super();
		this.listContainer = LayoutInflater.from(context);//利用构造参数传过来的context创建视图容器
		this.listItems = listData;//构造函数传入的数据列表
		this.mContext = context;//构造函数传入context
		this.handler = handler;
		this.imageLoader = new ImageLoader(context);//创建图片加载器
	}

	public int getCount() {
		return this.listItems.size();
	}

	public Object getItem(int position) {
		return this.listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public final class ListItemView{//自定义控件集合
		public ImageView productPic;
		public TextView productType;
		public CheckBox productChk;
	} 
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.product_list_model, null);
			
			//获取控件对象
			listItemView.productPic = (ImageView) convertView.findViewById(R.id.productImage);
			listItemView.productType = (TextView) convertView.findViewById(R.id.productType);
			listItemView.productChk = (CheckBox) convertView.findViewById(R.id.productChk);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// The listener captures this call's position, so a recycled box reports the row it was
		// last bound to. It is replaced before setChecked below, so the box's old listener cannot
		// fire for a previous row.
		listItemView.productChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					state.put(position,buttonView);
					System.out.println("productChkposition="+position);
				}else{
					state.remove(position);
				}
				// 最多保留两个选中项，超出时取消最早选中的一项
				if (state.size() > 2) {
					System.out.println("state.size");
					// The loop keeps only the first key, e.g. ticking positions 1, 4 and 7 in that
					// order makes tempKey 1 and leaves state holding 4 and 7.
					int k = 0;
					Object tempKey = null;
					for (Iterator<Integer> it = state.keySet().iterator(); it.hasNext();) {
						Object key = it.next();
						if (k == 0) {
							tempKey = key;
						}
						k++;
					}
					System.out.println("tempKey="+tempKey);
					// The oldest key goes, and its box is unchecked only while it still shows that
					// position: a box recycled for another row keeps that row's tick.
					CompoundButton oldest = state.remove(tempKey);
					if (tempKey.equals(oldest.getTag())) {
						// This fires the box's own listener, bound to the same position as its
						// tag, and its remove finds the key already gone.
						oldest.setChecked(false);
					}
				}
			}
		});
		//获取图片 路径  
		String picUrl = Constants.BASE_URL+listItems.get(position).getProductPic();
		this.imageLoader.DisplayImage(picUrl, listItemView.productPic);
		System.out.println("VVVVVVVVVVVVVVV"+listItems.get(position).getItemCode());
		String lang = "en";
		if("zh".equals(lang)){
			listItemView.productType.setText(listItems.get(position).getItemCode());
		}else if("en".equals(lang)){
			String temp=listItems.get(position).getItemCodeEn();
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}
			listItemView.productType.setText(temp);
		}else{
			String temp=listItems.get(position).getItemCodeEn();
			if(temp.length()>16)
			{
				temp=temp.substring(0, 16);
			}
			listItemView.productType.setText(temp);
		}
		// Runs after the new listener is set, so restoring the checkbox for a recycled row goes
		// through the listener and can change state for this position. The tag tells which
		// position the box shows now.
		listItemView.productChk.setTag(position);
		// A position present in state shows ticked, any other shows cleared; when this changes the
		// tick, the listener runs for this position and re-puts or removes it.
		listItemView.productChk.setChecked((state.get(position) != null));
		return convertView;
	}
	/**
	 * Starts an AsyncImageTask loading path into view and keeps it in the asyncImageTask field;
	 * any exception while creating or starting it is caught and printed.
	 */
	private void asyncImageLoad(ImageView view, String path) {
		try{
			 asyncImageTask = new AsyncImageTask(view, mContext);
			asyncImageTask.execute(path);
		}
		catch(Exception e){
			System.out.println("有问题");
		}
	}
}
