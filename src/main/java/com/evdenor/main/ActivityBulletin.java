/*
 * Shows a news screen with two parts that load separately: a flipper of headline pictures at the
 * top and a paged, pull-to-refresh news list below. onCreate builds the views and then starts both
 * requests through Bean_provider, which answers on one shared handler. The *_SPARE message codes
 * drive the picture flipper and its LoadDataView, and the plain codes drive the list. The list
 * keeps one growing mNewsInfos that backs the adapter, and pageno and maxPageCount decide which
 * page a pull-up may ask for. A tap on a list row or a picture opens the detail screen with that
 * item's news id.
 */
package com.evdenor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.NewsInfo;
import com.evdenor.main.bean.NewsPicture;
import com.evdenor.main.provider.BulletinListViewAdapter;
import com.evdenor.main.provider.FlipperListener;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.main.view.MenuDialog;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Serves as the flipper's click and index callback, as the list's refresh and row-click listener,
 * and as the click listener for both nav icons.
 */
public class ActivityBulletin extends Activity implements AnimViewFlipper.OnItemClickCallBack, PullToRefreshBase.OnRefreshListener<ListView>,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context = null;
    private LayoutInflater inflater = null;

    private ImageView nav_icon_more = null;
    private ImageView nav_icon_search = null;

    private AnimViewFlipper bulletin_viewPaper = null;
    private GestureDetector detector = null;
    private FlipperListener flistener;

    private PullToRefreshListView bulletin_listView =null;
    private ListView mListView =null;
    private BulletinListViewAdapter mListViewAdapter = null;
    /**
     * The adapter is given this list in initView, so the handler changes it in place and then
     * notifies the adapter. onDestroy sets it to null, and the success branch checks for that.
     */
    private ArrayList<NewsInfo> mNewsInfos=new ArrayList<NewsInfo>();
    /**
     * 1-based page of the news list last requested; reset to 1 on pull-down, advanced by one on
     * pull-up and on retry, and taken back by one when its load fails.
     */
    private int pageno=1;
    /**
     * Page count recomputed from the row total on each successful page, and pull-up stops once
     * pageno reaches it. It starts at 1, so a pull-up before the first page arrives asks for
     * nothing, because 2<=1 fails.
     */
    private int maxPageCount=1;

    /**
     * Pictures from the flipper request. It stays null until that request succeeds and is replaced
     * by each successful answer.
     */
    private ArrayList<NewsPicture> mNewsPictures = null;
    /**
     * Picture picked most recently by index; its title is the one bulletin_newsTitle shows.
     */
    private NewsPicture mNewsPicture = null;
    private ImageLoader mImageLoader = null;

    private RadioGroup bulletin_indicator = null;
    private TextView bulletin_newsTitle = null;

    /**
     * Built once in onCreate with a transparent style and shown when the more icon is tapped.
     */
    private MenuDialog mMenuDialog = null;

    private RelativeLayout bulletin_listView_layout =null;
    private RelativeLayout bulletin_viewPaper_layout =null;
    private LoadDataView listViewLoad =null;
    private LoadDataView  viewPaperLoad =null;

    private static final int MSG_OLD_SUCCESS = 1001;
    private static final int MSG_OLD_NODATA = 1002;
    private static final int MSG_PAPER_UPDATE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader(context);
        // initView must run before the requests below, because it creates the adapter and both
        // LoadDataViews that the handler uses.
        setContentView(initView());
        mMenuDialog = new MenuDialog(context, R.style.more_Transparent);

        // Both requests run at the same time and answer on the same handler. The spare message
        // codes keep the picture results apart from the list results.
        Bean_provider.newsexhibition_list_Provider(handler);
        viewPaperLoad.LoadingStart();

        // pageno is 1 here, so the first list answer clears the rows and then fills them.
        Bean_provider.mNewsList_provider(pageno,handler);
        listViewLoad.LoadingStart();

    }




    @Override
    protected void onResume() {
        super.onResume();

    }

    private View initView() {
        View contentView =  inflater.inflate(R.layout.activity_bulletin, null);
        nav_icon_more = (ImageView) contentView.findViewById(R.id.nav_icon_more);
        nav_icon_search = (ImageView) contentView.findViewById(R.id.nav_icon_search);

        bulletin_viewPaper = (AnimViewFlipper) contentView.findViewById(R.id.bulletin_viewPaper);
        bulletin_newsTitle = (TextView) contentView.findViewById(R.id.bulletin_newsTitle);
        bulletin_indicator = (RadioGroup) contentView.findViewById(R.id.bulletin_indicator);

        bulletin_listView =(PullToRefreshListView) contentView.findViewById(R.id.bulletin_listView);
        bulletin_listView_layout =(RelativeLayout) contentView.findViewById(R.id.bulletin_listView_layout);
        bulletin_viewPaper_layout =(RelativeLayout) contentView.findViewById(R.id.bulletin_viewPaper_layout);




        // The adapter works on mNewsInfos itself, so later clear and addAll calls show after
        // notifyDataSetChanged, with no new adapter needed.
        mListViewAdapter =new BulletinListViewAdapter(context,mNewsInfos,mImageLoader);

        bulletin_listView.setScrollLoadEnabled(true);
        mListView=bulletin_listView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setAdapter(mListViewAdapter);
        mListView.setOnItemClickListener(this);

        // The flipper is given a detector built on FlipperListener, and this activity registers as
        // its item-click callback, so picture taps arrive in onItemClick(int).
        flistener =new FlipperListener(bulletin_viewPaper, ActivityBulletin.this);
        detector = new GestureDetector(ActivityBulletin.this, flistener);
        bulletin_viewPaper.setDetector(detector);
        bulletin_viewPaper.addOnItemClickCallBack(this);



        nav_icon_more.setOnClickListener(this);
        nav_icon_search.setOnClickListener(this);

        bulletin_listView.setOnRefreshListener(this);



        // Retry after a list failure keeps what is shown and asks again for the page that failed,
        // not page 1.
        listViewLoad = new LoadDataView(context, new LoadDataView.FailureClickCallback() {
            @Override
            public void onFailureClick() {
                Bean_provider.mNewsList_provider(++pageno,handler);
                listViewLoad.LoadingStart();
            }
        });

        // Retry for the pictures only repeats the request; unlike the list retry, it does not
        // restart the loading indicator.
        viewPaperLoad = new LoadDataView(context, new LoadDataView.FailureClickCallback() {
            @Override
            public void onFailureClick() {
                Bean_provider.newsexhibition_list_Provider(handler);
            }
        });

        // Each LoadDataView is attached over its own layout, so the picture area and the list area
        // show loading, empty and failure states separately.
        listViewLoad.attach(bulletin_listView_layout);
        viewPaperLoad.attach(bulletin_viewPaper_layout);

        return contentView;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the list to null makes a late list answer stop at the handler's null check
        // instead of adding rows.
        if(mNewsInfos != null){
            mNewsInfos.clear();
            mNewsInfos = null;
        }
        if(bulletin_viewPaper != null){
            // Removes the picture pages that fillInPaper added to the flipper.
            bulletin_viewPaper.removeAllViews();
        }
    }

    /**
     * Shows the title of the picture at index and checks the indicator button with the same index.
     * A missing or empty list, or an index out of range, changes nothing. fillInPaper adds one
     * indicator child per picture in list order, so child index matches picture index.
     */
    private void mNewsPictureSelected(int index) {
        if (mNewsPictures != null && !mNewsPictures.isEmpty() && index >= 0 && index < mNewsPictures.size()) {
            mNewsPicture = mNewsPictures.get(index);
            if (mNewsPicture != null) {
                String newsTitle = mNewsPicture.getNewsTitle();
                // A null or empty title clears the text rather than keeping the previous picture's
                // title.
                bulletin_newsTitle.setText((TextUtils.isEmpty(newsTitle) ? "" : newsTitle));
                // Checking a button inside a RadioGroup unchecks the one checked before, so only
                // the current picture's dot is marked.
                RadioButton mRadioButton = (RadioButton) bulletin_indicator.getChildAt(index);
                if (mRadioButton != null) {
                    mRadioButton.setChecked(true);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_icon_more:
                mMenuDialog.show();
                break;
            case R.id.nav_icon_search:
                Tool.startSearchActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Both click paths end here, passing the news id under the extra key newsId.
     */
    private void startInfoDetail(String newsId) {
        Intent intent = new Intent(this, ActivityInfoDetail.class);
        intent.putExtra("newsId", newsId);
        startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is checked against mNewsInfos, so a tap outside the loaded rows does
        // nothing.
        if(position>=0&&position< mNewsInfos.size()){
            NewsInfo mNewsInfo= mNewsInfos.get(position);
            startInfoDetail(mNewsInfo.getNewsId());
        }
    }
    
    @Override
    public void onItemClick(int index) {
        // The index comes from the flipper and is checked against the picture list before the
        // lookup.
        if(index>=0&&index<mNewsPictures.size()){
            NewsPicture mNewsPicture=mNewsPictures.get(index);
            String newsId= mNewsPicture.getNewsId();
            startInfoDetail(newsId);
        }
    }


    @Override
    public void currentIndex(int index) {
        // Called as the flipper changes picture, and ignored until pictures have loaded.
        if (mNewsPictures != null && !mNewsPictures.isEmpty()) {
            mNewsPictureSelected(index);
        }
    }

    /**
     * 长按事件
     */
    @Override
    public void onLongPress() {

    }


    /**
     * Pull-down reloads from page 1; the list is hidden until the answer arrives, and page 1
     * replaces the old rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Tool.setLastUpdateTime(bulletin_listView);
        pageno=1;
        // Each list answer in the handler (success, empty or failure) makes the list visible
        // again.
        bulletin_listView.setVisibility(View.INVISIBLE);
        Bean_provider.mNewsList_provider(pageno, handler);
        listViewLoad.LoadingStart();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with maxPageCount 3, the next two pull-ups ask for pages 2 and 3. At pageno 3
        // the test 4<=3 fails, so the list shows no data and ends the pull at once, and pageno
        // stays 3.
        if((pageno+1)<=maxPageCount){
            pageno++;
            Bean_provider.mNewsList_provider(pageno, handler);
            listViewLoad.LoadingStart();
        }else{
            listViewLoad.LoadingNoData();
            bulletin_listView.onPullUpRefreshComplete();
        }
    }



    /**
     * Handles every Bean_provider answer for both requests by switching on msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // news picture list loaded
                case Bean_provider.MSG_REQUEST_SUCCESS_SPARE:
                    if(msg.obj!=null){
                        mNewsPictures = (ArrayList<NewsPicture>)msg.obj;
                        // A list that is present but empty only shows a toast, and the flipper
                        // keeps what it already had.
                        if(mNewsPictures==null||mNewsPictures.isEmpty()){
                            Toast.makeText(context, getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
                        }else {
                            // The flipper pages and indicator buttons are built first, so index 0
                            // has a button to check when the first picture is selected.
                            fillInPaper();
                            mNewsPictureSelected(0);
                        }
                    }
                    // The loading view finishes in the filled case, the empty case and also when
                    // obj is null.
                    viewPaperLoad.LoadingSuccess();
                    break;
                // news picture list empty
                case Bean_provider.MSG_NO_DATA_SPARE:
                    viewPaperLoad.LoadingNoData();
                    // Sets no data and then success, the same pair the list uses for its empty
                    // case.
                    viewPaperLoad.LoadingSuccess();
                    break;
                // news picture list failed
                case Bean_provider.MSG_REQUEST_FAILED_SPARE:
                    viewPaperLoad.LoadingFailure();
                    break;

                // news list page loaded
                case Bean_provider.MSG_REQUEST_SUCCESS:
                    if (mNewsInfos == null) {
                        break; // Destroyed while the page was loading.
                    }
                    // arg1 feeds the page-count computation, and arg2 is compared with 1 to choose
                    // between replacing and appending.
                    int mTotalRows = msg.arg1;
                    int pageIndex=msg.arg2;

                    ArrayList<NewsInfo>  temp=(ArrayList<NewsInfo>)msg.obj;
                    // Example: after a pull-down, the answer for page 1 clears the old rows and
                    // adds the new ones; a later answer for page 2 appends its rows after those of
                    // page 1.
                    if(pageIndex==1){
                        mNewsInfos.clear();
                    }
                    mNewsInfos.addAll(temp);

                    // maxPageCount follows the latest answer, so a change in the total row count
                    // changes how far pull-up can go.
                    maxPageCount=Tool.getMaxPageCount(mTotalRows);

                    if (mListViewAdapter != null) {
                        mListViewAdapter.notifyDataSetChanged();
                        bulletin_listView.setVisibility(View.VISIBLE);
                    }
                    listViewLoad.LoadingSuccess();
                    // Both refresh-complete calls run whichever gesture started the request, so
                    // the header or footer spinner stops either way.
                    bulletin_listView.onPullDownRefreshComplete();
                    bulletin_listView.onPullUpRefreshComplete();
                    break;
                // news list empty
                case Bean_provider.MSG_NO_DATA:
                    // An empty answer leaves mNewsInfos and pageno as they were.
                    listViewLoad.LoadingNoData();
                    listViewLoad.LoadingSuccess();
                    // A pull-down hid the list; its rows show again.
                    bulletin_listView.setVisibility(View.VISIBLE);
                    bulletin_listView.onPullDownRefreshComplete();
                    bulletin_listView.onPullUpRefreshComplete();
                    break;
                // news list failed
                case Bean_provider.MSG_REQUEST_FAILED:
                    // The failed page was not loaded, so the next pull-up or retry asks for it again.
                    pageno--;
                    listViewLoad.LoadingFailure();
                    bulletin_listView.setVisibility(View.VISIBLE);
                    bulletin_listView.onPullDownRefreshComplete();
                    bulletin_listView.onPullUpRefreshComplete();
                    break;




                default:
                    break;


            }
        }

        // Adds one indicator button and one flipper page per picture, in list order, so the nth
        // button and nth page both belong to the nth picture.
        private void fillInPaper() {
            if(mNewsPictures!=null&&!mNewsPictures.isEmpty()){
                for(NewsPicture mNewsPicture:mNewsPictures){
                    bulletin_indicator.addView(Tool.getRadioButton(context));
                    View itemView =  inflater.inflate(R.layout.bulletin_paper_item,null);
                    ImageView bulletin_paper_item_img =(ImageView) itemView.findViewById(R.id.bulletin_paper_item_img);
                    // Each image view is tagged with the picture it shows.
                    bulletin_paper_item_img.setTag(mNewsPicture);
                    // ImageLoader is given the full address, made by prefixing BASE_URL to the
                    // picture's image path, along with the view to fill.
                    mImageLoader.DisplayImage(Constants.BASE_URL+mNewsPicture.getExhibitionImg(),bulletin_paper_item_img);
                    // Each page fills the whole flipper.
                    ViewGroup.LayoutParams parmas= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    bulletin_viewPaper.addView(itemView, parmas);
                }
            }
        }


    };
}
