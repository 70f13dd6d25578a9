/*
 * Loads one news item by the newsId intent extra and fills the detail screen from the reply.
 * onCreate binds the views, applies the saved font setting, attaches a LoadDataView whose failure
 * tap repeats the request, and sends queryNewsView_provider with handler. The handler then shows
 * the title, time, pictures, content and video, or switches LoadDataView to its no-data or failure
 * state. fillInPaper builds the carousel pages and their radio indicator together, and
 * currentIndex keeps them in step as the flipper turns. onDestroy releases the video view and
 * clears the flipper's pages.
 */
package com.evdenor.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.NewsInfo;
import com.evdenor.main.bean.NewsPicture;
import com.evdenor.main.provider.FlipperListener;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.main.view.InfoVideoView;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.utils.Constants;
import com.evdenor.utils.FontControl;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;

import java.util.ArrayList;

/**
 * News detail screen: title, time, a picture carousel with radio-button indicators, the content and
 * the video when the news has one, all filled from one queryNewsView reply delivered to handler.
 */
public class ActivityInfoDetail extends Activity implements View.OnClickListener,AnimViewFlipper.OnItemClickCallBack{
	private ImageView nav_icon_back = null;
	private ImageView nav_icon_font = null;
	
	private RelativeLayout infodetail_main = null;
	private ScrollView infodetail_scroll = null;
	private TextView infodetail_title = null;
	private TextView infodetail_time = null;
	private RelativeLayout infodetail_paper_layout = null;
	private AnimViewFlipper infodetail_viewPaper = null;
	private RadioGroup infodetail_indicator = null;
	private LinearLayout infodetail_video = null;
	private TextView infodetail_content = null;
	
	private GestureDetector detector = null;
	private FlipperListener flistener;
	
	private LayoutInflater inflater = null;
	private ImageLoader mImageLoader = null;
	private LoadDataView mLoadDataView = null;
	private InfoVideoView mInfoVideoView = null;
	
	/**
	 * Set from each successful reply; pictureSelected checks indices against its size, so it must
	 * be assigned before fillInPaper runs.
	 */
	private ArrayList<NewsPicture> mNewsPictures = null;
	
	/**默认内容字体(px)*/
	private float def_content_size = 0f;
	
	/**
	 * May be null when the intent has no newsId extra; it goes as is into every request.
	 */
	private String newsId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infodetail);
		newsId = getIntent().getStringExtra("newsId");
		Tool.Log_i("ActivityInfoDetail ... newsId == "+newsId);
		
		inflater = LayoutInflater.from(this);
		mImageLoader = new ImageLoader(this);
		
		nav_icon_back = (ImageView) findViewById(R.id.nav_icon_back);
		nav_icon_font = (ImageView) findViewById(R.id.nav_icon_font);
		infodetail_main = (RelativeLayout) findViewById(R.id.infodetail_main);
		infodetail_scroll = (ScrollView) findViewById(R.id.infodetail_scroll);
		infodetail_title = (TextView) findViewById(R.id.infodetail_title);
		infodetail_time = (TextView) findViewById(R.id.infodetail_time);
		infodetail_paper_layout = (RelativeLayout) findViewById(R.id.infodetail_paper_layout);
		infodetail_viewPaper = (AnimViewFlipper) findViewById(R.id.infodetail_viewPaper);
		infodetail_indicator = (RadioGroup) findViewById(R.id.infodetail_indicator);
		infodetail_video = (LinearLayout) findViewById(R.id.infodetail_video);
		infodetail_content = (TextView) findViewById(R.id.infodetail_content);
		
		nav_icon_back.setOnClickListener(this);
		nav_icon_font.setOnClickListener(this);
		
		// The flipper gets the detector for its touches and this activity as its callback, through
		// which currentIndex keeps the indicator in step.
		flistener = new FlipperListener(infodetail_viewPaper, this);
		detector = new GestureDetector(this, flistener);
		infodetail_viewPaper.setDetector(detector);
		infodetail_viewPaper.addOnItemClickCallBack(this);
		
		// The default size comes from the layout; the saved setting is applied on top of it.
		def_content_size = infodetail_content.getTextSize();
		magnifyFontSize(FontControl.isMagnify(this, FontControl.CONTROL_TYPE_NEWS));
		
		mLoadDataView = new LoadDataView(this, new LoadDataView.FailureClickCallback() {
			@Override
			public void onFailureClick() {
				// The retry reuses newsId and handler, so its reply goes through the same switch
				// below.
				Bean_provider.queryNewsView_provider(newsId, handler);
			}
		});
		mLoadDataView.attach(infodetail_main);
		// The content stays hidden until a 1111 reply arrives.
		infodetail_scroll.setVisibility(View.GONE);
		// Handler was created on the main thread, so the reply is handled there, after
		// LoadingStart has shown the loading state.
		Bean_provider.queryNewsView_provider(newsId, handler);
		mLoadDataView.LoadingStart();
	}
	
	@Override
	protected void onDestroy() {
		// The video view holds a MediaPlayer that must be released.
		if(mInfoVideoView != null){
			mInfoVideoView.onDestroy();
			mInfoVideoView = null;
		}
		if(infodetail_viewPaper != null){
			// Clears the carousel pages; ImageLoader keeps only weak references to their
			// ImageViews.
			infodetail_viewPaper.removeAllViews();
		}
		super.onDestroy();
	}
	
	/**
	 * Sets the size in pixels from the layout size saved in onCreate, so repeated toggles never
	 * add up: with a default of 30px the text is 30 + CHANGE_SIZE when magnified and back to 30
	 * otherwise.
	 */
	private void magnifyFontSize(boolean isMagnify) {
		if (isMagnify) {
			infodetail_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, def_content_size + FontControl.CHANGE_SIZE);
		} else {
			infodetail_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, def_content_size);
		}
	}
	
	//填充图片轮播控件
	private void fillInPaper(){
		// A null or empty list hides the whole carousel area, indicator included.
		if(mNewsPictures != null && !mNewsPictures.isEmpty()){
			for (NewsPicture mNewsPicture : mNewsPictures) {
				// One indicator button per picture keeps indicator child i in step with flipper
				// child i.
				infodetail_indicator.addView(Tool.getRadioButton(this));
				// Each page is inflated without a parent and given MATCH_PARENT params on addView,
				// so it fills the flipper.
				View itemView = inflater.inflate(R.layout.bulletin_paper_item, null);
				ImageView bulletin_paper_item_img = (ImageView) itemView.findViewById(R.id.bulletin_paper_item_img);
				bulletin_paper_item_img.setTag(mNewsPicture);
				// Image paths are relative to the server, so BASE_URL is prepended; the loader
				// shows default_download until the picture arrives.
				mImageLoader.DisplayImage(Constants.BASE_URL+mNewsPicture.getImgPath(), bulletin_paper_item_img);
				ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				infodetail_viewPaper.addView(itemView, parmas);
			}
			pictureSelected(0); //默认点亮第一个
			infodetail_paper_layout.setVisibility(View.VISIBLE);
		}else{
			infodetail_paper_layout.setVisibility(View.GONE);
		}
	}
	
	//根据当前轮播的图片改变状态类别
	private void pictureSelected(int index){
		// Out-of-range indices and calls before any reply are ignored; checking one button of the
		// RadioGroup unchecks the one checked before.
		if(mNewsPictures!=null && index>=0 && index<mNewsPictures.size()){
			RadioButton mRadioButton = (RadioButton) infodetail_indicator.getChildAt(index);
			if(mRadioButton != null){
				mRadioButton.setChecked(true);
			}
		}
	}
	
	/**
	 * Adds the video view when the news has a media path; like the picture paths it is relative
	 * to the server address.
	 */
	private void fillInVideo(String mediaPath){
		// A null or empty path hides the video area; otherwise the view is kept in mInfoVideoView
		// so onDestroy can release it.
		if(!TextUtils.isEmpty(mediaPath)){
			mInfoVideoView = new InfoVideoView(this, Constants.BASE_URL+mediaPath);
			infodetail_video.addView(mInfoVideoView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			infodetail_video.setVisibility(View.VISIBLE);
		}else{
			infodetail_video.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(nav_icon_back.equals(v)){
			finish();
		}else if(nav_icon_font.equals(v)){
			// The stored setting is toggled first, then read back.
			FontControl.changeFontConfig(this, FontControl.CONTROL_TYPE_NEWS);
			magnifyFontSize(FontControl.isMagnify(this, FontControl.CONTROL_TYPE_NEWS));
		}
	}
	
	@Override
	public void onItemClick(int index) {
		
	}
	
	/**
	 * The flipper passes its new page index; because indicator buttons and pages were added in the
	 * same order, the same index lights the matching dot.
	 */
	@Override
	public void currentIndex(int index) {
		pictureSelected(index);
	}
	
	@Override
	public void onLongPress() {
		
	}
	
	/**
	 * 1111 carries a NewsInfo in obj; 1112 means no data and 1113 a failed load.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A success with a null obj still reveals the scroll view and ends loading, leaving
			// the views as laid out.
			case Bean_provider.MSG_REQUEST_SUCCESS:
				if(msg.obj != null){
					NewsInfo mNewsInfo = (NewsInfo) msg.obj;
					Tool.Log_i("ActivityInfoDetail ... "+mNewsInfo);
					infodetail_title.setText(mNewsInfo.getNewsTitle());
					infodetail_time.setText(mNewsInfo.getCreateTime());
					mNewsPictures = mNewsInfo.getNewsPictures();
					fillInPaper();
					String content = mNewsInfo.getNewsContent();
					// Content passes through HtmlFomat, then ToDBC, then stringFilter before
					// Html.fromHtml; null content shows as empty text.
					infodetail_content.setText(content == null?"":Html.fromHtml(Tool.stringFilter(Tool.ToDBC(Tool.HtmlFomat(content)))));
					fillInVideo(mNewsInfo.getMediaPath());
				}
				infodetail_scroll.setVisibility(View.VISIBLE);
				mLoadDataView.LoadingSuccess();
				break;
			// The content area stays hidden, as set in onCreate.
			case Bean_provider.MSG_NO_DATA:
				mLoadDataView.LoadingNoData();
				mLoadDataView.LoadingSuccess();
				break;
			// Hides the content and shows LoadDataView's failure state, whose tap sends the
			// request again.
			case Bean_provider.MSG_REQUEST_FAILED:
				infodetail_scroll.setVisibility(View.GONE);
				mLoadDataView.LoadingFailure();
				break;
			default:
				break;
			}
		}
	};
}
