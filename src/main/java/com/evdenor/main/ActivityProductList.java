/*
 * Pages one category's products into a pull-to-refresh list. onCreate asks for page 1; pulling
 * down restarts at page 1, and pulling up asks for the next page while one remains below
 * maxPageCount. Results reach the handler as Messages carrying the total row count in arg1 and the
 * page index in arg2. Page 1 replaces the rows, later pages append, and the adapter is then
 * notified. Each reply completes both pull directions so the refresh indicators stop, and tapping
 * a row opens the detail screen for that product.
 */
package com.evdenor.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.ProductInfo;
import com.evdenor.main.bean.ProductInfoList;
import com.evdenor.main.provider.Productlist_ListViewAdapter;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class ActivityProductList extends ActivityHomeBase implements AdapterView.OnItemClickListener,View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>{
	private ImageView nav_icon_back = null;
	private TextView nav_logo_text = null;
	
	private PullToRefreshListView productlist_list = null;
	ListView mListView = null;
	
	/**
	 * The handler edits this list and then notifies the adapter that was built with it.
	 */
	private ArrayList<ProductInfo> mProductInfos = new ArrayList<ProductInfo>();
	private Productlist_ListViewAdapter mAdapter = null;
	private ImageLoader mImageLoader = null;
	
	private RelativeLayout productlist_main = null;	
	private RelativeLayout topLayout = null;
	
	private LoadDataView mLoadDataView = null;
	/**接口返回的总页数*/
	private int maxPageCount = 1;//初始化:1页
	/**请求参数:第几页 (taken back by one when its load fails, so pull-up and retry ask for it again)*/
	private int pageno = 1;
	
	/**
	 * Category id from the launching intent, reused for every page request.
	 */
	private String pcategoryId = "";
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productlist);
		Intent intent = getIntent();
		pcategoryId = intent.getStringExtra("pcategoryId");
		String pcategoryName = intent.getStringExtra("pcategoryName");
		
		mImageLoader = new ImageLoader(this);
		
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		nav_logo_text = (TextView) findViewById(R.id.nav_logo_text);
		
		productlist_list = (PullToRefreshListView) findViewById(R.id.productlist_list);
		productlist_main = (RelativeLayout) findViewById(R.id.productlist_main);
		
		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		onHomeAdd(topLayout);
		
		productlist_list.setOnRefreshListener(this);
		productlist_list.setScrollLoadEnabled(true);
        
        mListView = productlist_list.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
		mAdapter = new Productlist_ListViewAdapter(this, mProductInfos, mImageLoader);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        
        nav_icon_back.setOnClickListener(this);
        nav_logo_text.setText(pcategoryName);
        
        mLoadDataView = new LoadDataView(this, new LoadDataView.FailureClickCallback() {
			@Override
			public void onFailureClick() {
				// The failure branch has already stepped pageno back, so the increment asks for
				// the failed page again. A failed page 3 leaves pageno at 2, and the retry
				// requests 3; a failed first load leaves 0, and the retry requests 1.
				Bean_provider.queryProductInfoList_provider(handler, pcategoryId, ++pageno);
			}
		});
		mLoadDataView.attach(productlist_main);
	
		//添加数据
		Bean_provider.queryProductInfoList_provider(handler, pcategoryId, pageno);
		//LoadFlow start
		mLoadDataView.LoadingStart();
	}

	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mProductInfos != null){
			ProductInfo mProductInfo = mProductInfos.get(position);
			if(mProductInfo == null){
			}else{
				String productinfoId = mProductInfo.getProductinfoId();
				String productinfoName = mProductInfo.getProductinfoName();
				if(!TextUtils.isEmpty(productinfoId) && !TextUtils.isEmpty(productinfoName)){
					Intent intent = new Intent(this, ActivityProductDetail.class);
					intent.putExtra("productinfoId", productinfoId);
					intent.putExtra("productinfoName", productinfoName);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(nav_icon_back.equals(v)){
			finish();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Tool.setLastUpdateTime(productlist_list);
		// Resetting to page 1 makes the handler clear the old rows when that page arrives.
		pageno = 1;
		// The list stays hidden until a page arrives and makes it visible again.
		productlist_list.setVisibility(View.INVISIBLE);
		//添加数据
		Bean_provider.queryProductInfoList_provider(handler, pcategoryId, pageno);
		mLoadDataView.LoadingStart();		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With maxPageCount 3 and pageno 3 there is no page 4, so no request is made. The pull-up
		// is completed at once so its indicator does not spin forever.
		if(pageno + 1 <= maxPageCount){//下一页请求页码
			pageno++;
			//添加数据
			Bean_provider.queryProductInfoList_provider(handler, pcategoryId, pageno);
			mLoadDataView.LoadingStart();
		}else{
			//已显示全部数据
			mLoadDataView.LoadingNoData();
			productlist_list.onPullUpRefreshComplete();
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Bean_provider.MSG_REQUEST_SUCCESS:
				if(msg.obj == null){
				}else{
					ProductInfoList mProductInfoList = (ProductInfoList) msg.obj;
					if(mProductInfoList != null){
						// arg1 and arg2 are filled by the provider: total rows across all pages
						// and the page this reply answers.
						int mTotalRows = msg.arg1;
						int pageIndex = msg.arg2;
						
						ArrayList<ProductInfo> temp = mProductInfoList.getmProductInfos();
						// A pull-down hid the list: it shows again, with or without new rows.
						productlist_list.setVisibility(View.VISIBLE);
						// An empty page leaves the existing rows and maxPageCount untouched.
						if(temp == null || temp.isEmpty()){
							mLoadDataView.LoadingNoData();
						}else{
							if(pageIndex == 1){
								mProductInfos.clear();
							}
							mProductInfos.addAll(temp);
							
							// Total rows are turned into a page count each time, so the pull-up
							// limit follows the latest reply.
							maxPageCount = Tool.getMaxPageCount(mTotalRows);//设置最大页数
						}
					}
				}
				// Notified on every success, even when nothing was added.
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				mLoadDataView.LoadingSuccess();
				// Both directions are completed because the reply may answer either a pull-down or
				// a pull-up.
				productlist_list.onPullDownRefreshComplete();
				productlist_list.onPullUpRefreshComplete();
				break;
			case Bean_provider.MSG_NO_DATA:
				mLoadDataView.LoadingNoData();
				productlist_list.onPullDownRefreshComplete();
				productlist_list.onPullUpRefreshComplete();
				break;
			case Bean_provider.MSG_REQUEST_FAILED:
				pageno--;
				mLoadDataView.LoadingFailure();
				productlist_list.onPullDownRefreshComplete();
				productlist_list.onPullUpRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
}
