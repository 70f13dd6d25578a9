/*
 * Abstract tab screen: subclasses supply the tab count, ids, content intents and indicator text
 * and icon through four abstract methods. onCreate calls prepare, then builds one TabSpec per
 * index, each with an inflated indicator that holds a divider image kept in a list. A tab-change
 * listener shows or hides those dividers by position, depending on which of four resource-string
 * ids was selected. The TabHost is also stored statically so displayHomePaper can switch to the
 * first tab from outside, and Back opens an exit confirmation.
 */
package com.evdenor.main;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.evdenor.utils.Tool;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public abstract class ActivityTabHost extends TabActivity{
	
	private LayoutInflater mLayoutflater = null;
	private TabWidget mTabWidget = null;
	/**
	 * Static, so it refers to the host of the most recently created instance.
	 */
	public static TabHost mTabHost = null;
	
	/**
	 * One divider per tab in tab order; the change listener addresses them by tab position.
	 */
	private ArrayList<ImageView> lines = new ArrayList<ImageView>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.api_tab_host);
		mLayoutflater = getLayoutInflater();
		mTabHost = getTabHost();
		mTabWidget = getTabWidget();
		// prepare runs first, so state a subclass sets there is in place before the abstract
		// getters are called.
		prepare();
		initTabSpec();
	}
	
	private void initTabSpec(){
		final int count = getTabItemCount();
		// Only tab ids equal to these four strings change divider visibility in the listener; for
		// any other id, only the last divider is set.
		final String navigateBulletin = getString(R.string.tab_bulletin);
		final String navigateProducts = getString(R.string.tab_products);
		final String navigateAccessories = getString(R.string.tab_accessories);
		final String navigateCalender = getString(R.string.tab_calender);
		for (int i = 0; i < count; i++) {
			View tabItem = mLayoutflater.inflate(R.layout.api_tab_item, null);
			TextView tab_item_text = (TextView)tabItem.findViewById(R.id.tab_item_text);
			ImageView tab_item_icon = (ImageView)tabItem.findViewById(R.id.tab_item_icon);
			ImageView tab_item_divider = (ImageView)tabItem.findViewById(R.id.tab_item_divider);
			// Initially the edge dividers are hidden: with 4 tabs, dividers 0 and 3 are invisible
			// and 1 and 2 visible.
			if(i == count-1 || i == 0){
				tab_item_divider.setVisibility(View.INVISIBLE);
			}else{
				tab_item_divider.setVisibility(View.VISIBLE);
			}
			lines.add(tab_item_divider);
			setTabItemContent(tab_item_text,tab_item_icon,i);
			String tabItemId = getTabItemId(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabItemId);
			tabSpec.setIndicator(tabItem);
			tabSpec.setContent(getTabItemIntent(i));
			mTabHost.addTab(tabSpec);	
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// Each branch hides dividers at fixed positions and shows the rest; for the
				// products id, dividers 0 and 1 are hidden, and the last is then hidden below.
				if(navigateBulletin.equals(tabId)){
					for(int i=0;i<lines.size();i++){
						ImageView img = lines.get(i);
						if(i == 0){
							img.setVisibility(View.INVISIBLE);
						}else{
							img.setVisibility(View.VISIBLE);
						}
					}
				}else if(navigateProducts.equals(tabId)){
					for(int i=0;i<lines.size();i++){
						ImageView img = lines.get(i);
						if(i == 0 || 1 == i){
							img.setVisibility(View.INVISIBLE);
						}else{
							img.setVisibility(View.VISIBLE);
						}
					}
				}else if(navigateAccessories.equals(tabId)){
					for(int i=0;i<lines.size();i++){
						ImageView img = lines.get(i);
						if(1 == i || 2 == i){
							img.setVisibility(View.INVISIBLE);
						}else{
							img.setVisibility(View.VISIBLE);
						}
					}
				}else if(navigateCalender.equals(tabId)){
					for(int i=0;i<lines.size();i++){
						ImageView img = lines.get(i);
						if(2 == i){
							img.setVisibility(View.INVISIBLE);
						}else{
							img.setVisibility(View.VISIBLE);
						}
					}
				}
				// The last tab's divider is at the edge: hidden whichever tab is selected, as at start.
				lines.get(lines.size() - 1).setVisibility(View.INVISIBLE);
				Tool.Log_i("tabId ... "+tabId);
			}
		});
	}
	
	protected void prepare(){
		
	}
	
	protected View getTop(){
		return null;
	}
	
	/**
	 * Counts the tabs actually added to the widget, not the value getTabItemCount reports.
	 */
	protected int getTabCount(){
		return mTabHost.getTabWidget().getTabCount();
	}
	
	protected void setCurrentTab(int index){
		mTabHost.setCurrentTab(index);
	}

	
	/**
	 * The null check lets this be called before any instance has run onCreate.
	 */
	public static void displayHomePaper(){
		if(mTabHost != null){
			mTabHost.setCurrentTab(0);
		}
	}
	
	protected void focusCurrentTab(int index){
		mTabWidget.focusCurrentTab(index);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean actionTag = false;
		// Only the ACTION_DOWN of Back is intercepted; the matching ACTION_UP and all other keys
		// go to the default dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				// The dialog cannot be cancelled, so the user must pick a button; returning true
				// keeps the default Back handling from running.
				new AlertDialog.Builder(this).setCancelable(false).setTitle(getString(R.string.home_tip))
				.setMessage(getString(R.string.home_sure_exit)).setPositiveButton(getString(R.string.home_sure),
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setNegativeButton(getString(R.string.home_cancel), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).show();
				actionTag = true;
			}else{
				actionTag = super.dispatchKeyEvent(event);
			}
		}else{
			actionTag = super.dispatchKeyEvent(event);
		}
		return actionTag;
	}



	/**
	 * Called once per index from 0 to count-1 while the tabs are built.
	 */
	protected abstract int getTabItemCount();
	protected abstract String getTabItemId(int index);
	protected abstract Intent getTabItemIntent(int index);
	protected abstract void setTabItemContent(TextView tab_item_text,ImageView tab_item_icon,int index);
}
