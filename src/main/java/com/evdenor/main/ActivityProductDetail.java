/*
 * Shows one product's details. onCreate reads the product id and name from the launching intent,
 * builds the views, applies the stored font setting and starts an asynchronous query. The query's
 * outcome comes back as a Message on the handler. On success the handler fills the picture flipper
 * and its radio-button indicator, the features list and one inflated list per non-empty parameter
 * group, then decides whether the spread arrow is shown. The font button toggles the stored
 * setting, recomputes the static sizes and refreshes the features adapter and every parameter
 * adapter, so their rows are redrawn.
 */
package com.evdenor.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.ParameterGroup;
import com.evdenor.main.bean.ProductInfo;
import com.evdenor.main.bean.ProductInfoPicture;
import com.evdenor.main.provider.FlipperListener;
import com.evdenor.main.provider.Productdetail_features_Adapter;
import com.evdenor.main.provider.Productdetail_item_Adapter;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.main.view.MeasureListView;
import com.evdenor.main.view.MeasureScroll;
import com.evdenor.utils.FontControl;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityProductDetail extends Activity implements View.OnClickListener,AnimViewFlipper.OnItemClickCallBack ,View.OnTouchListener,MeasureScroll.OnScrollChangedListener{
	private ImageView nav_icon_back = null;
	private ImageView nav_icon_font = null;
	private ImageView nav_icon_share = null;
	private TextView nav_logo_text = null;
	
	private MeasureScroll productDetail_scroll = null;
	private AnimViewFlipper productDetail_viewPaper = null;
	private GestureDetector detector = null;
	private RadioGroup productDetail_indicator = null;
	
	private MeasureListView product_detail_features = null;
	private Productdetail_features_Adapter mProductdetail_features_Adapter = null;
	private ImageView product_detail_spread = null;
	private LinearLayout productDetail_otherGroup = null;
	
	private LayoutInflater inflater = null;
	private ImageLoader mImageLoader = null;
	
	private ArrayList<ProductInfoPicture> mProductInfoPictures = null;
	private ArrayList<ParameterGroup> mParameterGroups = null;
	
	private String productinfoName = null;
	
	private FlipperListener flistener;
	private boolean allowTouch = true;  
	private int lenght = 0;
	
	/**
	 * Holds every parameter adapter created by initItemView, so a font change can notify each one.
	 */
	private ArrayList<Productdetail_item_Adapter> mProductdetail_item_Adapters = new ArrayList<Productdetail_item_Adapter>();
	
	/**默认内容字体*/
	public static float def_content_size = 0f;
	/**默认标题字体*/
	public static float def_title_size = 0f;
	
	private String productinfoId = null;
	private ProductInfo mProductInfo = null;

	private FrameLayout productDetail_main = null;	
	
	private LoadDataView mLoadDataView = null;
	
	private Resources mResources = null;

	/**
	 * Empties and drops both data lists and removes the flipper's pages, so the loaded pictures
	 * and views are released before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		if(mProductInfoPictures!=null){
			mProductInfoPictures.clear();
			mProductInfoPictures = null;
		}
		if(mParameterGroups!=null){
			mParameterGroups.clear();
			mParameterGroups = null;
		}
		if(productDetail_viewPaper!=null){
			productDetail_viewPaper.removeAllViews();
		}
		super.onDestroy();
	}
	/**
	 * measure(0, 0) passes an unspecified spec, so the group reports its full content height.
	 * Content of 900 px in a 1200 px scroll view fits, so the arrow is hidden. Content of 1500 px
	 * does not fit, so the arrow is shown and this activity starts listening for scrolls to hide
	 * it at the bottom.
	 */
	private void checkSpreadVisibility(){
		productDetail_otherGroup.measure(0, 0);
		if(productDetail_otherGroup.getMeasuredHeight() <= productDetail_scroll.getHeight()){
			product_detail_spread.setVisibility(View.INVISIBLE);
		}else{
			product_detail_spread.setVisibility(View.VISIBLE);
	        productDetail_scroll.setOnScrollChangedListener(this);
		}
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productdetail);
		mResources = getResources();
		Intent intent = getIntent();
		// Either extra may be null. The id goes to the query unchanged; a null name leaves the
		// title unset until the response supplies one.
		productinfoId = intent.getStringExtra("productinfoId");
		productinfoName = intent.getStringExtra("productinfoName");
		
		inflater = LayoutInflater.from(this);
		mImageLoader = new ImageLoader(this);
		
		initView();
		
		if(productinfoName != null){
			nav_logo_text.setText(productinfoName);
		}
		// The sizes are static and outlive this instance, so they are reset to the resource
		// dimensions before magnifying. Otherwise a second product screen would add CHANGE_SIZE on
		// top of an already enlarged value.
		initFontSize();
		boolean isMagnify = FontControl.isMagnify(this, FontControl.CONTROL_TYPE_PRODUCT);
		FontControl.saveFontConfig(this, FontControl.CONTROL_TYPE_PRODUCT, isMagnify);
		magnifyFontSize(isMagnify);
		//添加数据
		Bean_provider.queryProductInfoView_provider(handler, productinfoId);
		
		// The loading overlay stays up until the handler reports success, no data or failure.
		mLoadDataView.LoadingStart();
	}

	private void initFontSize() {
		def_content_size = mResources.getDimensionPixelSize(R.dimen.product_detail_content_size);
		def_title_size = mResources.getDimensionPixelSize(R.dimen.product_detail_title_size);
	}

	/**
	 * Magnifying adds CHANGE_SIZE to whatever the values are now, so two calls with true in a row
	 * add it twice. The false branch reloads the base dimensions instead of subtracting.
	 */
	private void magnifyFontSize(boolean isMagnify) {
		if (isMagnify) {
			def_content_size += FontControl.CHANGE_SIZE;
			def_title_size += FontControl.CHANGE_SIZE;
		} else {
			initFontSize();
		}
	}
	/**
	 * Must run after setContentView, since every lookup depends on the inflated layout. Flipper
	 * gestures go through the GestureDetector, which the flipper holds, to FlipperListener; its
	 * callbacks come back here as onItemClick, currentIndex and onLongPress.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initView(){
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		nav_icon_font = (ImageView) findViewById(R.id.nav_icon_font);
		nav_icon_share = (ImageView) findViewById(R.id.nav_icon_share);
		nav_logo_text = (TextView) findViewById(R.id.nav_logo_text);
		
		product_detail_features = (MeasureListView) findViewById(R.id.product_detail_features);
		
		productDetail_scroll = (MeasureScroll) findViewById(R.id.productDetail_scroll);
		productDetail_viewPaper = (AnimViewFlipper) findViewById(R.id.productDetail_viewPaper);
		productDetail_indicator = (RadioGroup) findViewById(R.id.productDetail_indicator);
		
		productDetail_otherGroup = (LinearLayout) findViewById(R.id.productDetail_otherGroup);
		product_detail_spread = (ImageView) findViewById(R.id.product_detail_spread);
		
		productDetail_main = (FrameLayout) findViewById(R.id.productDetail_main);		
				
		nav_icon_back.setOnClickListener(this);
		nav_icon_font.setOnClickListener(this);
		nav_icon_share.setOnClickListener(this);
		
		product_detail_spread.setOnClickListener(this);
		
		flistener = new FlipperListener(productDetail_viewPaper, this);
		detector = new GestureDetector(this, flistener);
		productDetail_viewPaper.setDetector(detector);
		productDetail_viewPaper.addOnItemClickCallBack(this);
		
		productDetail_scroll.setOnTouchListener(this);
		
		mLoadDataView = new LoadDataView(this, new LoadDataView.FailureClickCallback() {
			@Override
			public void onFailureClick() {
				// A retry after failure reissues the same query with the current product id.
				Bean_provider.queryProductInfoView_provider(handler, productinfoId);
			}
		});
		mLoadDataView.attach(productDetail_main);
	}
	
	/**
	 * For each group that is not null and has parameters, in list order, one list layout is
	 * inflated and appended to the group container, and it is given its own adapter. Groups with
	 * no parameters add nothing.
	 */
	private void initItemView(){
		if(mParameterGroups!=null && !mParameterGroups.isEmpty()){
			for (ParameterGroup mParameterGroup : mParameterGroups) {
				if(mParameterGroup != null){
					ArrayList<HashMap<String, String>> parameters = mParameterGroup.getParameter();
					if(parameters!=null && !parameters.isEmpty()){
						View itemView = inflater.inflate(R.layout.activity_productdetail_item_list, null);
						MeasureListView product_detail_features_list = (MeasureListView) itemView.findViewById(R.id.product_detail_item_list);
						productDetail_otherGroup.addView(itemView);
						Productdetail_item_Adapter mProductdetail_item_Adapter = new Productdetail_item_Adapter(this, mParameterGroup);
						product_detail_features_list.setAdapter(mProductdetail_item_Adapter);
						if(!mProductdetail_item_Adapters.contains(mProductdetail_item_Adapter)){
							mProductdetail_item_Adapters.add(mProductdetail_item_Adapter);
						}
					}
				}
			}
		}
	}
	
	//填充图片轮播控件
	private void fillInPaper(){
		// Adds one radio button and one page per picture in the same order, so indicator child i
		// always matches page i; pictureSelected relies on this. Each image is loaded from
		// BASE_URL plus the picture's path, and its view is tagged with the picture itself.
		if(mProductInfoPictures != null && !mProductInfoPictures.isEmpty()){
			for (ProductInfoPicture mProductInfoPicture : mProductInfoPictures) {
				productDetail_indicator.addView(Tool.getRadioButton(this)); //要循环添加相应的按钮
				View itemView = inflater.inflate(R.layout.bulletin_paper_item, null);
				ImageView bulletin_paper_item_img = (ImageView) itemView.findViewById(R.id.bulletin_paper_item_img); //设置控件
				bulletin_paper_item_img.setTag(mProductInfoPicture);
				mImageLoader.DisplayImage(Constants.BASE_URL+mProductInfoPicture.getImgPath(), bulletin_paper_item_img);
				ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.FILL_PARENT,
		                ViewGroup.LayoutParams.FILL_PARENT);
				productDetail_viewPaper.addView(itemView, parmas); //向容器中循环添加相应的控件 
			}
			pictureSelected(0); //默认点亮第一个
		}
	}
	
	//根据当前轮播的图片改变状态类别
	private void pictureSelected(int index){
		if(mProductInfoPictures!=null && !mProductInfoPictures.isEmpty()){
			if(index>=0 && index<mProductInfoPictures.size()){
				RadioButton mRadioButton = (RadioButton) productDetail_indicator.getChildAt(index);
				if(mRadioButton != null){
					mRadioButton.setChecked(true); 
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back and font buttons have effects here.
		if(product_detail_spread.equals(v)){
		}else if(nav_icon_back.equals(v)){
			finish();
		}else if(nav_icon_font.equals(v)){
			// The stored setting is toggled first and then read back, so the sizes follow whatever
			// state was saved.
			FontControl.changeFontConfig(this, FontControl.CONTROL_TYPE_PRODUCT);
			boolean isMagnify = FontControl.isMagnify(this, FontControl.CONTROL_TYPE_PRODUCT);
			magnifyFontSize(isMagnify);
			//刷新数据
			if(mProductdetail_features_Adapter != null){
				mProductdetail_features_Adapter.notifyDataSetChanged();
			}
			
			if(!mProductdetail_item_Adapters.isEmpty()){
				for (Productdetail_item_Adapter mProductdetail_item_Adapter : mProductdetail_item_Adapters) {
					mProductdetail_item_Adapter.notifyDataSetChanged();
				}
			}
		}else if(nav_icon_share.equals(v)){
			
		}
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so the scroll view still scrolls normally.
	 */
	@Override 
	public boolean onTouch(View v, MotionEvent event) {  
		return false;  
    }
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// t is the new vertical offset; the arrow disappears once the scroll view reports it has
		// reached the bottom.
		if(productDetail_scroll.isAtBottom(t)){
			product_detail_spread.setVisibility(View.INVISIBLE);
		}else{
			product_detail_spread.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(int index) {
		// Opens the full-screen viewer with the whole picture list and the tapped position.
		// indexOf returns the first equal picture, so the position matches index unless an earlier
		// entry is equal to it.
		if(index>=0 && index<mProductInfoPictures.size()){
			ProductInfoPicture mProductInfoPicture = mProductInfoPictures.get(index);
			Intent intent = new Intent(this, ActivityShowImg.class);
			intent.putExtra("productinfoName", productinfoName);
			intent.putExtra("pictures", mProductInfoPictures);
			intent.putExtra("index", mProductInfoPictures.indexOf(mProductInfoPicture));
			startActivity(intent);
		}
	}
	@Override
	public void currentIndex(int index) {
		if(mProductInfoPictures!=null && !mProductInfoPictures.isEmpty()){
			pictureSelected(index);
		}
	}
	@Override
	public void onLongPress() {
		
	}
	
	/**
	 * Created on the main thread, so every branch may touch views directly.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Bean_provider.MSG_REQUEST_SUCCESS:
				if(msg.obj == null){
				}else{
					// The response's id and name replace the values taken from the intent.
					mProductInfo = (ProductInfo) msg.obj;
					if(mProductInfo != null){
						productinfoId = mProductInfo.getProductinfoId();
						productinfoName = mProductInfo.getProductinfoName();
						nav_logo_text.setText(productinfoName);
						mProductInfoPictures = mProductInfo.getmProductInfoPictures();
						//填充轮播
						fillInPaper();
						//features
						ArrayList<String> feature = mProductInfo.getFeature();
						if(feature == null || feature.isEmpty()){
							product_detail_features.setVisibility(View.GONE);
						}else{
							mProductdetail_features_Adapter = new Productdetail_features_Adapter(ActivityProductDetail.this, feature);
							product_detail_features.setAdapter(mProductdetail_features_Adapter);
							product_detail_features.setVisibility(View.VISIBLE);
						}
						//others data
						mParameterGroups = mProductInfo.getmParameterGroups();
						initItemView();
					}
					// Runs only after all content has been added, so the measured height includes
					// the pictures, features and parameter lists.
					checkSpreadVisibility();
				}
				// A null payload skips filling but still ends the loading state.
				mLoadDataView.LoadingSuccess();
				break;
			case Bean_provider.MSG_NO_DATA:
				mLoadDataView.LoadingNoData();
				// Also runs on no data and on failure, so the arrow reflects the mostly empty
				// container.
				checkSpreadVisibility();
				break;
			case Bean_provider.MSG_REQUEST_FAILED:
				mLoadDataView.LoadingFailure();
				checkSpreadVisibility();
				break;
			default:
				break;
			}
		}
	};
}
