/*
 * Shows a list of product pictures as a swipeable flipper, one inflated item per picture, with
 * each image loaded by ImageLoader from Constants.BASE_URL plus the picture's path. The launching
 * Intent supplies the list ("pictures"), the starting position ("index") and a label
 * ("productinfoName") used in download messages. Touch gestures reach the flipper through a
 * GestureDetector backed by FlipperListener, and the flipper reports back through the registered
 * callbacks: currentIndex refreshes the position text and onLongPress opens a sliding drawer. In
 * that drawer, save queues a download of the displayed picture on Tool.pool and cancel closes the
 * drawer.
 */
package com.evdenor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.bean.DownloadInfo;
import com.evdenor.main.bean.ProductInfoPicture;
import com.evdenor.main.provider.FlipperListener;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class ActivityShowImg extends Activity implements AnimViewFlipper.OnItemClickCallBack, View.OnClickListener{
	
	private FlipperListener flistener;
	
	private TextView showimg_index = null;
	
	private TextView showimg_index_text = null;
	
	private TextView showimg_save = null;
	
	private TextView showimg_cancle = null;
	
	private AnimViewFlipper showimg_viewPaper = null;
	
	private GestureDetector detector = null;
	
	private SlidingDrawer showimg_index_sliding = null;
	
	/**
	 * List order is the flipper's child order: child i shows picture i, so the displayed child
	 * number indexes straight into this list.
	 */
	private ArrayList<ProductInfoPicture> mProductInfoPictures = null;
	
	/**
	 * Zero-based starting position, 0 when the extra is absent; it is not updated by later swipes.
	 */
	private int index = 0;
	
	private String productinfoName = null;
	
	private LayoutInflater inflater = null;
	
	private ImageLoader mImageLoader = null;
	
	@Override
	protected void onDestroy() {
		// Drops the picture list and the flipper's inflated children before the activity is torn
		// down; currentIndex checks for the null list this leaves.
		if(mProductInfoPictures != null){
			mProductInfoPictures.clear();
			mProductInfoPictures = null;
		}
		if(showimg_viewPaper != null){
			showimg_viewPaper.removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showimg);
		Intent intent = getIntent();
		inflater = LayoutInflater.from(this);
		mImageLoader = new ImageLoader(this);
		// Unchecked cast; when the extra is absent the list stays null and fillInPaper adds no
		// children.
		mProductInfoPictures = (ArrayList<ProductInfoPicture>)(intent.getSerializableExtra("pictures"));
		index = intent.getIntExtra("index", 0);
		productinfoName = intent.getStringExtra("productinfoName");
		showimg_index = (TextView)findViewById(R.id.showimg_index);
		showimg_save = (TextView)findViewById(R.id.showimg_save);
		showimg_cancle = (TextView)findViewById(R.id.showimg_cancle);
		showimg_index_text = (TextView)findViewById(R.id.showimg_index_text);
		showimg_viewPaper = (AnimViewFlipper)findViewById(R.id.showimg_viewPaper);
		showimg_index_sliding = (SlidingDrawer)findViewById(R.id.showimg_index_sliding);
		flistener = new FlipperListener(showimg_viewPaper, this);
		detector = new GestureDetector(this, flistener);
		showimg_viewPaper.setDetector(detector);
		showimg_viewPaper.addOnItemClickCallBack(this);
		showimg_save.setOnClickListener(this);
		showimg_cancle.setOnClickListener(this);
		fillInPaper();
	}
	
	/**
	 * Turns the zero-based position into a 1-based label: index 2 of 5 pictures gives "3/5" and
	 * the pattern string followed by " 3"; out-of-range positions leave both texts unchanged.
	 */
	public void showIndex(int index){
		if(index >= 0 && index < mProductInfoPictures.size()){
			int i = index + 1;
			showimg_index.setText(String.valueOf(i)+"/"+String.valueOf(mProductInfoPictures.size()));
			showimg_index_text.setText(getString(R.string.showimg_pattern)+" "+String.valueOf(i));
		}
	}

	/**
	 * Returns early on a null or empty list; otherwise all children are added before the starting
	 * position is applied, so setDisplayedChild has a child at that position to show.
	 */
	private void fillInPaper(){
		if(mProductInfoPictures == null || mProductInfoPictures.isEmpty()){
			return;
		}
		for(ProductInfoPicture mProductInfoPicture : mProductInfoPictures){
			View itemView = inflater.inflate(R.layout.bulletin_paper_item, null);
			ImageView bulletin_paper_item_img = (ImageView)itemView.findViewById(R.id.bulletin_paper_item_img);
			bulletin_paper_item_img.setTag(mProductInfoPicture);
			// The same BASE_URL plus path URL is used again when the picture is downloaded.
			mImageLoader.DisplayImage(Constants.BASE_URL+mProductInfoPicture.getImgPath(), bulletin_paper_item_img);
			ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			showimg_viewPaper.addView(itemView, parmas);
		}
		showIndex(index);
		showimg_viewPaper.setDisplayedChild(index);
	}

	@Override
	public void onItemClick(int index) {
		
	}

	@Override
	public void currentIndex(int index) {
		// Guards showIndex, which reads the list's size, against a callback arriving after
		// onDestroy has nulled the list.
		if(mProductInfoPictures != null && !mProductInfoPictures.isEmpty()){
			showIndex(index);
		}
	}

	@Override
	public void onLongPress() {
		if(!showimg_index_sliding.isOpened()){
			showimg_index_sliding.animateOpen();
		}
	}

	@Override
	public void onClick(View v) {
		if(showimg_cancle.equals(v)){
			if(showimg_index_sliding.isOpened()){
				showimg_index_sliding.animateClose();
			}
		}else if(showimg_save.equals(v)){
			// The toast is shown before the position is checked, so it appears even when the
			// method returns early below.
			Toast.makeText(this, getString(R.string.showimg_start_download), Toast.LENGTH_SHORT).show();
			// Taken from the flipper rather than the index field, because only the flipper tracks
			// the picture currently on screen.
			int index = showimg_viewPaper.getDisplayedChild();
			if(index < 0 || index >= mProductInfoPictures.size()){
				if(showimg_index_sliding.isOpened()){
					showimg_index_sliding.animateClose();
				}
				return;
			}
			final ProductInfoPicture mProductInfoPicture = mProductInfoPictures.get(index);
			// With productinfoName "P" and child 0 displayed, this gives "P <pattern> 1 <success
			// text>"; the failure text differs only in its last part.
			String success = productinfoName+" "+getString(R.string.showimg_pattern)+" "+String.valueOf(index+1)+" "+getString(R.string.showimg_start_download_success);
			String failed = productinfoName+" "+getString(R.string.showimg_pattern)+" "+String.valueOf(index+1)+" "+getString(R.string.showimg_start_download_failed);
			// The saved file name is taken from the image path by Tool.getNameInUrl, while the
			// download URL uses the full BASE_URL.
			final DownloadInfo mDownloadInfo = new DownloadInfo(Constants.BASE_URL+mProductInfoPicture.getImgPath(), Tool.getNameInUrl(mProductInfoPicture.getImgPath()), success, failed);
			// The download runs on the pool's thread; the Handler is bound to the main looper, so
			// anything posted to it runs on the UI thread.
			Tool.pool.submit(new Runnable() {
				
				@Override
				public void run() {
					Tool.downloadFile(ActivityShowImg.this, mDownloadInfo, new Handler(getMainLooper()));
					
				}
			});
			// The drawer closes as soon as the task is queued, without waiting for the download to
			// finish.
			if(showimg_index_sliding.isOpened()){
				showimg_index_sliding.animateClose();
			}
		}
	}
}
