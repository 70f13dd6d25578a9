/*
 * Shows a pull-to-refresh list of exhibitions, with a header that shows the year of the top
 * visible row. onCreate starts one query through Bean_provider and passes it mExhibitions, the
 * adapter's own list; on success the handler only notifies the adapter, so the rows shown are
 * those left in that list. isPullDown decides whether an answer ends a pull-down or completes the
 * first load shown by the LoadDataView. After the first load, fewer than four rows start a
 * pull-down on their own. A pull-down that brings data turns pull refreshing off.
 */
package com.evdenor.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.Exhibition;
import com.evdenor.main.provider.CalenderListViewAdapter;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.utils.Tool;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class ActivityCalender extends Activity {
    private PullToRefreshListView calender_listview=null;
    private ListView contentListView=null;
    private CalenderListViewAdapter listViewAdapter=null;
    private Context context=null;
    private LayoutInflater inflater=null;
    /**
     * Shared with the adapter and passed to every query; the handler never adds to it itself.
     */
    private ArrayList<Exhibition> mExhibitions=new ArrayList<Exhibition>();
    /**
     * Set on a pull-down, so later results are treated as pull-down results; cleared when that
     * pull-down brings nothing, so the next one asks again.
     */
    private boolean isPullDown=false;
    private RelativeLayout callender_main =null;
    private LoadDataView loadData =null;
    /**
     * Begin time of the top visible row, taken from the most recent scroll callback.
     */
    private String begintime=null;
    private TextView calender_year =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        inflater=LayoutInflater.from(context);
        setContentView(initView());
        // false marks a first load; the pull-down path passes true.
        Bean_provider.queryExhibition_provider(mExhibitions,false,handler);
        loadData.LoadingStart();
    }

    private View initView() {
        View contentView=inflater.inflate(R.layout.activity_callender,null);
        calender_listview=(PullToRefreshListView) contentView.findViewById(R.id.calender_listview);
        callender_main =(RelativeLayout) contentView.findViewById(R.id.callender_main);
        calender_year=(TextView) contentView.findViewById(R.id.calender_year);

        // Scroll loading is off and onPullUpToRefresh only logs, so this list has no paging.
        calender_listview.setScrollLoadEnabled(false);
        contentListView=calender_listview.getRefreshableView();
        contentListView.setDivider(context.getResources().getDrawable(R.color.listview_driver));
        contentListView.setVerticalScrollBarEnabled(false);
        contentListView.setSelector(R.color.white);
        listViewAdapter=new CalenderListViewAdapter(context,mExhibitions);
        contentListView.setAdapter(listViewAdapter);

        contentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is checked against mExhibitions before the lookup. An empty
                // list or a null begin time leaves the year unchanged.
                if(mExhibitions!=null&& !mExhibitions.isEmpty()
                        &&firstVisibleItem>=0&&firstVisibleItem<mExhibitions.size()){
                    Exhibition mExhibition=mExhibitions.get(firstVisibleItem);
                    if(mExhibition!=null){
                        begintime=mExhibition.getExhibitionBegintime();
                        if(begintime!=null){
                            // The begin time is converted to milliseconds and formatted with the
                            // shared year format, so the header follows the top row as the user
                            // scrolls.
                            calender_year.setText(Tool.mDateFormatYearEN.format(Long.valueOf(Tool.getTimeInMillis(begintime))));
                        }
                    }
                }
            }
        });

        calender_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the first pull-down, or the first after one that brought nothing, starts a
                // query; later ones set no new request and leave the spinner to the handler.
                if (!isPullDown) {
                    Bean_provider.queryExhibition_provider(mExhibitions, true, handler);
                    Tool.setLastUpdateTime(calender_listview);
                }
                isPullDown = true;
                Tool.Log_i("onPullDownToRefresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Tool.Log_i("onPullUpToRefresh");
            }
        });

        // Retry repeats the first-load query with false and does not restart the loading
        // indicator.
        loadData = new LoadDataView(context, new LoadDataView.FailureClickCallback() {
            @Override
            public void onFailureClick() {
                Bean_provider.queryExhibition_provider(mExhibitions,false,handler);
            }
        });
        loadData.attach(callender_main);
        return contentView;
    }
    /**
     * Receives the query's answers and switches on msg.what, with isPullDown choosing between the
     * pull-down path and the first-load path in each case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // exhibitions loaded
                case Bean_provider.MSG_REQUEST_SUCCESS:
                    if (listViewAdapter != null) {
                        // After a pull-down that brought data, pull refreshing is switched off and
                        // isPullDown stays set, so no later pull-down starts a query.
                        if(isPullDown){
                            calender_listview.onPullDownRefreshComplete();
                            calender_listview.setPullRefreshEnabled(false);
                            listViewAdapter.notifyDataSetChanged();
                        }else{
                            loadData.LoadingSuccess();
                            listViewAdapter.notifyDataSetChanged();
                            // Example: a first load of 3 rows passes 3<4 and calls
                            // doPullRefreshing, so a short first load starts a pull-down refresh
                            // of its own; 4 or more rows stay as loaded.
                            if(mExhibitions!=null&&mExhibitions.size()<4){
                                calender_listview.doPullRefreshing(false,1000);
                            }
                        }
                    }
                    break;
                // no exhibitions
                case Bean_provider.MSG_NO_DATA:
                    Tool.Log_i("MSG_NO_DATA ...................");
                    // In pull-down mode an empty answer only stops the spinner and clears the
                    // flag, leaving the rows on screen.
                    if(isPullDown){
                        Tool.Log_i("MSG_NO_DATA .........isPullDown..........");
                        calender_listview.onPullDownRefreshComplete();
                        isPullDown = false;
                    }else{
                        Tool.Log_i("MSG_NO_DATA .........! isPullDown..........");
                        // On a first load, the loader is set to no data and then marked done.
                        loadData.LoadingNoData();
                        loadData.LoadingSuccess();
                    }
                    break;
                // loading failed
                case Bean_provider.MSG_REQUEST_FAILED:
                    if(isPullDown){
                        calender_listview.onPullDownRefreshComplete();
                        isPullDown = false;
                    }else{
                        loadData.LoadingFailure();
                        loadData.LoadingSuccess();
                    }

                    break;
                default:
                    break;


            }

        }
    };
}
