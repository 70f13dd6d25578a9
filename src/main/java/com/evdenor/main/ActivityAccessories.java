/*
 * Loads a list of accessory categories on a worker thread, shows it in a list, and opens a detail
 * page for a tapped category. getListItems downloads and parses the list and stores it in
 * mountingList. The thread keeps that same list in listObj and then sends message 1. The handler
 * builds the adapter from listObj, so clicks indexed into mountingList line up with the rows. A
 * failed load ends in the retry button (case 0), whose tap runs the same load again. A category
 * counted as "0类" only shows a no-data toast.
 */
package com.evdenor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.mounting.MountingClassyDetail;
import com.evdenor.mounting.adapter.MountingClassyfyAdapter;
import com.evdenor.mounting.entity.MountingObj;
import com.evdenor.utils.DownloadNetImgUtil;
import com.evdenor.utils.JsonParserFactory;
import com.evdenor.utils.NetworkException;
import com.evdenor.utils.Constants;

import java.util.List;

import org.json.JSONException;

public class ActivityAccessories extends Activity{
	/**
	 * 配件分类大list
	 */
	private List<MountingObj> listObj;
	private ListView  mountingClassifyList;
	/**
	 * Loading row shown while a request runs; handler cases 1 and 0 change the views only while it
	 * is visible.
	 */
	private LinearLayout mountingLoadmore;
	private Button mountingLoadFailure;
	private List<MountingObj> mountingList = null;
	private Context context = null;
	private TextView nav_logo_text = null;
	private ImageView nav_icon_search = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(initView());
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the page, so the title text and search icon are made visible
		// again each time.
		super.onResume();
		nav_logo_text.setVisibility(View.VISIBLE);
		nav_icon_search.setVisibility(View.VISIBLE);
	}

	private View initView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.mounting_classify, null);
		
		mountingClassifyList=(ListView)contentView.findViewById(R.id.mountingClassifyList);
		mountingLoadmore=(LinearLayout)contentView.findViewById(R.id.mountingLoadmore);
		mountingLoadFailure=(Button)contentView.findViewById(R.id.mountingLoadFailure);
		nav_logo_text = (TextView)contentView.findViewById(R.id.nav_logo_text);
		nav_icon_search = (ImageView)contentView.findViewById(R.id.nav_icon_search);
		
		mountingLoadFailure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Showing the loading row first is what lets handler cases 1 and 0 act on the
				// result of this retry.
				mountingLoadmore.setVisibility(View.VISIBLE);
				mountingLoadFailure.setVisibility(View.GONE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							listObj = getListItems();
							handler.sendMessage(handler.obtainMessage(1,listObj));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		
		mountingClassifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The list stays hidden until case 1 shows it, and mountingList is set before
				// message 1 is sent, so the list is filled before any row can be tapped. position
				// indexes the same list the adapter was built from.
				String productCount = mountingList.get(position).getProductCount();
				if("0类".equals(productCount)){
					Message message = handler.obtainMessage(3);
					message.sendToTarget();
				}else{
					String sortId = mountingList.get(position).getSortId();
					String sortName = mountingList.get(position).getSortName();
					Intent it = new Intent();
					it.putExtra("sortId", sortId);
					it.putExtra("sortName", sortName);
					// ActivityAccSearch puts "Search" under this key when it opens the same detail
					// page.
					it.putExtra("mountingClassify", "Category");
					it.setClass(context, MountingClassyDetail.class);
					context.startActivity(it);
				}
			}
		});
		
		// Hidden until handler case 1 shows it after a successful load.
		mountingClassifyList.setVisibility(View.GONE);	
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					listObj = getListItems();
					handler.sendMessage(handler.obtainMessage(1,listObj));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return contentView;
	}
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Case 1 reads the listObj field rather than msg.obj; both hold the list the
				// worker thread just loaded.
				if(mountingLoadFailure.getVisibility()==View.VISIBLE){
					mountingLoadFailure.setVisibility(View.GONE);
				}
				MountingClassyfyAdapter mountingClassy = new MountingClassyfyAdapter(context, listObj);
				mountingClassifyList.setAdapter(mountingClassy);
				if(mountingLoadmore.getVisibility()==View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					mountingClassifyList.setVisibility(View.VISIBLE);
				}
				break;

			case 0:
				if(mountingLoadmore.getVisibility()==View.VISIBLE){
					mountingLoadmore.setVisibility(View.GONE);
					mountingLoadFailure.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				Toast.makeText(context,context.getResources().getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * An answer that does not parse is told as a failed download is (message 0: the retry button),
	 * and the load ends there by throwing.
	 */
	private List<MountingObj> getListItems() throws JSONException {
		String mountingStr = null;
		try {
			// The language is fixed to "en", so only the jsonen endpoint is requested; the other
			// two branches are never taken.
			String language = "en";
			if("zh".equals(language)){
				mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/json/jsonProductSortList.shtml");
			}else if("en".equals(language)){ 
				mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonProductSortList.shtml");
			}else{
				mountingStr = DownloadNetImgUtil.getNetJsonContent(Constants.BASE_URL+"/jsonen/jsonProductSortList.shtml");
			}
			Log.i("mytest", "mountingStr:"+mountingStr);
		} catch (Exception e) {
			new NetworkException(handler);
			e.printStackTrace();
			}
		// When the download threw, mountingStr is still null here and is handed to the parser
		// anyway.
		try {
			mountingList = JsonParserFactory.parseMountingJson(mountingStr);
		} catch (JSONException e) {
			e.printStackTrace();
			new NetworkException(handler);
			// Rethrowing reaches the worker thread's catch, which skips sending message 1, so no
			// adapter is built from a failed parse.
			throw e;
		}
		return mountingList;
	}
}
