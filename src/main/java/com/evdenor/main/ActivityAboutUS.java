/*
 * Shows an about page whose text is fetched through Bean_provider and reported back to handler as
 * a no-data, failed or success message. onCreate hides the content, attaches a LoadDataView over
 * the main layout and starts the query. The handler then replaces the loading state with the text,
 * or with a failure view whose tap runs the same query again. The back icon closes the page and
 * the link opens a browser on a string resource.
 */
package com.evdenor.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenor.main.bean.AboutInfo;
import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.main.view.XRTextView;
import com.evdenor.utils.Tool;

/**
 * about us
 */
public class ActivityAboutUS extends Activity implements View.OnClickListener {
	private ImageView aboutus_logo = null;
	private ImageView nav_icon_back = null;
	private XRTextView aboutus_content = null;
	private TextView aboutus_link = null;
	private RelativeLayout aboutus_main = null;
	private LoadDataView mLoadDataView = null;
	private AboutInfo mAboutInfo = null;
	private LinearLayout aboutus_content_layout = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		aboutus_logo = (ImageView)findViewById(R.id.aboutus_logo);
		nav_icon_back = (ImageView)findViewById(R.id.nav_icon_back);
		aboutus_content = (XRTextView)findViewById(R.id.aboutus_content);
		aboutus_link = (TextView)findViewById(R.id.aboutus_link);
		aboutus_main = (RelativeLayout)findViewById(R.id.aboutus_main);
		aboutus_content_layout = (LinearLayout)findViewById(R.id.aboutus_content_layout);
		
		nav_icon_back.setOnClickListener(this);
		aboutus_link.setOnClickListener(this);
		
		mLoadDataView = new LoadDataView(this,new LoadDataView.FailureClickCallback() {
			
			@Override
			public void onFailureClick() {
				Bean_provider.queryAbout_provider(handler);		
			}
		});
		mLoadDataView.attach(aboutus_main);
		aboutus_content_layout.setVisibility(View.GONE);
		//query about by Bean_provider
		Bean_provider.queryAbout_provider(handler);
		// Messages sent to handler wait in the main thread's queue until onCreate returns, so this
		// loading state is set before any result is handled.
		mLoadDataView.LoadingStart();
	}
	
	/**
	 * Field initializers run before onCreate, so this is ready when it is passed to the query. The
	 * no-argument constructor ties it to the creating thread's looper, so the views are changed on
	 * the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Bean_provider.MSG_NO_DATA:
				mLoadDataView.LoadingNoData();
				break;
			case Bean_provider.MSG_REQUEST_FAILED:
				aboutus_content_layout.setVisibility(View.GONE);
				mLoadDataView.LoadingFailure();
				break;
			case Bean_provider.MSG_REQUEST_SUCCESS:
				aboutus_content.setVisibility(View.VISIBLE);
				String content = null;
				if(msg.obj != null){
					mAboutInfo = (AboutInfo)msg.obj;
					content = mAboutInfo.getContent();
					if(content != null){
						Tool.Log_i("content == "+content);	
						// The text goes through HtmlFomat first, then ToDBC, then stringFilter,
						// and the result is parsed as HTML.
						aboutus_content.setText(content == null?"":Html.fromHtml(Tool.stringFilter(Tool.ToDBC(Tool.HtmlFomat(content)))));
					}
				}
				
				// Reached even when msg.obj or its content is null; in that case the text view
				// keeps whatever it held before.
				aboutus_content_layout.setVisibility(View.VISIBLE);
				mLoadDataView.LoadingSuccess();
				break;

			default:
				break;
			}
		}
	};

	public void onClick(View v) {
		if(nav_icon_back.equals(v)){
			finish();
		}else if(aboutus_link.equals(v)){
			Tool.openBrowser(this,R.string.evdenor_link);
		}
	}
}
