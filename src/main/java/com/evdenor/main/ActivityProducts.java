/*
 * Shows a product screen with an exhibition image flipper on top and a category grid below, each
 * filled from its own Bean_provider request whose result comes back on the shared handler.
 * onCreate builds the views, starts both loading views and sends both requests; handler tells the
 * answers apart by msg.what. An exhibition result builds one flipper page and one indicator button
 * per item, and pictureSelected then keeps the title and the checked indicator in step with the
 * page the flipper reports through currentIndex. Taps on a page, a category or the search icon
 * start the product detail, product list or search screens, passing ids and names as extras.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenor.main.bean.Bean_provider;
import com.evdenor.main.bean.Pcategory_info;
import com.evdenor.main.bean.ProductInfoexhibition;
import com.evdenor.main.provider.FlipperListener;
import com.evdenor.main.view.AnimViewFlipper;
import com.evdenor.main.view.LoadDataView;
import com.evdenor.main.view.TypeGridView;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class ActivityProducts extends Activity implements AnimViewFlipper.OnItemClickCallBack, View.OnClickListener,
        TypeGridView.OnItemTypeGridClick {

    protected static final String TAG = "ActivityProducts";

    private Context context = null;

    private LayoutInflater inflater = null;

    private AnimViewFlipper products_viewPaper = null;

    private GestureDetector detector = null;

    private FlipperListener flistener;

    private RadioGroup products_indicator = null;

    private TextView products_infoName = null;

    private LinearLayout products_type_group = null;

    /**
     * Filled only from the exhibition success message; item i backs flipper page i and indicator
     * child i, so indexes from the flipper can be used on it directly.
     */
    private ArrayList<ProductInfoexhibition> mProductInfoexhibitions = null;

    private ImageLoader mImageLoader = null;

    /**
     * Exhibition behind the page last passed to pictureSelected, replaced on every valid index.
     */
    private ProductInfoexhibition mProductInfoexhibition = null;

    private ImageView nav_icon_search = null;

    /**
     * Categories from the category success message, handed to the TypeGridView that replaces the
     * category loading view.
     */
    private ArrayList<Pcategory_info> mPcategory_infos = null;

    private RelativeLayout products_viewPaper_layout = null;

    /**
     * Loading view over the flipper area; its failure click sends the exhibition request again.
     */
    private LoadDataView viewPaperLoad = null;

    /**
     * Loading view inside the category group, removed from that group once categories arrive.
     */
    private LoadDataView type_groupLoad = null;

    @Override
    protected void onDestroy() {
        // Lists are emptied and dropped, and flipper pages are removed, before the superclass
        // tears the activity down.
        if (mProductInfoexhibitions != null) {
            mProductInfoexhibitions.clear();
            mProductInfoexhibitions = null;
        }
        if (mPcategory_infos != null) {
            mPcategory_infos.clear();
            mPcategory_infos = null;
        }

        if (products_viewPaper != null) {
            products_viewPaper.removeAllViews();
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        inflater = LayoutInflater.from(context);

        mImageLoader = new ImageLoader(context);

        // initView must run before the LoadingStart calls below, because it creates both loading
        // views.
        setContentView(initView());

        Bean_provider.findProductInfoExhibition_provider(handler);
        viewPaperLoad.LoadingStart();

        type_groupLoad.LoadingStart();
        Bean_provider.queryPcategory_provider(handler);
    }

    private View initView() {

        View contentView = inflater.inflate(R.layout.activity_products, null);

        products_viewPaper = (AnimViewFlipper) contentView
                .findViewById(R.id.products_viewPaper);

        products_infoName = (TextView) contentView
                .findViewById(R.id.products_infoName);

        products_indicator = (RadioGroup) contentView
                .findViewById(R.id.products_indicator);

        products_type_group = (LinearLayout) contentView
                .findViewById(R.id.products_type_group);

        nav_icon_search = (ImageView) contentView.findViewById(R.id.nav_icon_search);

        products_viewPaper_layout = (RelativeLayout) contentView.findViewById(R.id.products_viewPaper_layout);

        // The gesture detector feeds touch events to FlipperListener, which moves the flipper;
        // this activity then gets currentIndex and onItemClick callbacks from the flipper.
        flistener = new FlipperListener(products_viewPaper, this);
        detector = new GestureDetector(this, flistener);
        products_viewPaper.setDetector(detector);
        products_viewPaper.addOnItemClickCallBack(this);

        nav_icon_search.setOnClickListener(this);
        nav_icon_search.setBackgroundResource(R.drawable.selector_nav_icon_product_search);

        // A retry resends the request only; the same handler cases then update this loading view.
        viewPaperLoad = new LoadDataView(context, new LoadDataView.FailureClickCallback() {
            @Override
            public void onFailureClick() {
                Bean_provider.findProductInfoExhibition_provider(handler);
            }
        });
        viewPaperLoad.attach(products_viewPaper_layout);


        type_groupLoad = new LoadDataView(context, new LoadDataView.FailureClickCallback() {
            @Override
            public void onFailureClick() {
                Bean_provider.queryPcategory_provider(handler);
            }
        });
        // Attached to the category group, so the success case can remove it from there before
        // adding the grid.
        type_groupLoad.attach(products_type_group);

        return contentView;
    }

    /**
     * Adds one indicator radio button and one flipper page per exhibition, in the same order.
     * Indicator child i therefore matches flipper page i, which pictureSelected relies on.
     * The method appends without clearing, so calling it again would duplicate pages.
     */
    private void fillInPaper() {

        if (mProductInfoexhibitions != null && !mProductInfoexhibitions.isEmpty()) {
            for (ProductInfoexhibition mProductInfoexhibition : mProductInfoexhibitions) {
                products_indicator.addView(Tool.getRadioButton(this));
                View itemView = inflater.inflate(R.layout.bulletin_paper_item, null);
                ImageView bulletin_paper_item_img = (ImageView) itemView
                        .findViewById(R.id.bulletin_paper_item_img);
                // The exhibition is kept as the tag so onClick can open its detail from the tapped
                // view alone.
                bulletin_paper_item_img.setTag(mProductInfoexhibition);
                // Image address is Constants.BASE_URL followed by the exhibition's image path.
                mImageLoader.DisplayImage(
                        Constants.BASE_URL
                                + mProductInfoexhibition.getExhibitionImg(),
                        bulletin_paper_item_img);
                ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                products_viewPaper.addView(itemView, parmas);
            }

        }
    }

    /**
     * One handler serves both requests: codes 1111 to 1113 answer the exhibition request and 111
     * to 113 the category request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_LOAD_SUCCESS:
                    if (msg.obj != null) {
                        // msg.obj is taken to be an ArrayList of exhibitions; the cast is
                        // unchecked.
                        mProductInfoexhibitions = (ArrayList<ProductInfoexhibition>) msg.obj;
                        if (mProductInfoexhibitions != null && !mProductInfoexhibitions.isEmpty()) {
                            fillInPaper();
                            pictureSelected(0);
                        } else {
                            // An empty list builds no pages, shows the no-data toast, and still
                            // ends the loading view as a success below.
                            Toast.makeText(context, getString(R.string.nodata_tip), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Also reached when msg.obj is null, so the loading view ends even when no
                    // list came.
                    viewPaperLoad.LoadingSuccess();
                    break;

                case WHAT_LOAD_NO_DATE:
                    // No-data is shown first and the loading view is then closed as a success.
                    viewPaperLoad.LoadingNoData();
                    viewPaperLoad.LoadingSuccess();
                    break;
                case WHAT_LOAD_FAILURE:
                    viewPaperLoad.LoadingFailure();
                    break;
                case PCATEGORY_WHAT_LOAD_SUCCESS:
                    if (msg.obj != null) {

                        // Grid fills the category group and is centred in it.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;

                        mPcategory_infos = (ArrayList<Pcategory_info>) msg.obj;
                        // The grid is added only when categories exist. For a null or empty list
                        // the loading view ends with the no-data toast.
                        if (mPcategory_infos != null && !mPcategory_infos.isEmpty()) {
                            type_groupLoad.LoadingSuccess();
                            // The loading view leaves the group so the grid takes its place
                            // instead of sitting beside it.
                            products_type_group.removeView(type_groupLoad);

                            TypeGridView mTypeGridView = new TypeGridView(context, mPcategory_infos, ActivityProducts.this);

                            products_type_group.addView(mTypeGridView, params);
                        } else {
                            type_groupLoad.LoadingNoData();
                            type_groupLoad.LoadingSuccess();
                        }
                    }
                    break;
                // The category "no data" result ends the category loading view with the toast.
                case PCATEGORY_WHAT_LOAD_NO_DATE:
                    type_groupLoad.LoadingNoData();
                    type_groupLoad.LoadingSuccess();
                    break;
                case PCATEGORY_WHAT_LOAD_FAILURE:
                    if (type_groupLoad != null) {
                        type_groupLoad.LoadingFailure();
                    }
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * The two sets of codes differ so both answers can share one handler without clashing.
     */
    private static final int WHAT_LOAD_SUCCESS = 1111;
    private static final int WHAT_LOAD_NO_DATE = 1112;
    private static final int WHAT_LOAD_FAILURE = 1113;

    private static final int PCATEGORY_WHAT_LOAD_SUCCESS = 111;
    private static final int PCATEGORY_WHAT_LOAD_NO_DATE = 112;
    private static final int PCATEGORY_WHAT_LOAD_FAILURE = 113;

    @Override
    public void onLongPress() {

    }

    /**
     * Flipper callback with the page now shown; it is ignored until exhibitions exist.
     */
    @Override
    public void currentIndex(int index) {
        if (mProductInfoexhibitions != null && !mProductInfoexhibitions.isEmpty()) {
            pictureSelected(index);
        }

    }

    /**
     * With three exhibitions, index 1 shows item 1's title and checks indicator 1; index 3 or -1
     * fails the range test and only clears the title at the end.
     */
    private void pictureSelected(int index) {
        if (mProductInfoexhibitions != null && !mProductInfoexhibitions.isEmpty()
                && index >= 0 && index < mProductInfoexhibitions.size()) {
            mProductInfoexhibition = mProductInfoexhibitions.get(index);

            if (mProductInfoexhibition != null) {
                String infoName = mProductInfoexhibition.getExhibitionTitle();
                // getChildAt gives null when the indicator has fewer children than the index,
                // which the next check covers.
                RadioButton mRadioButton = (RadioButton) products_indicator
                        .getChildAt(index);
                if (mRadioButton != null) {
                    mRadioButton.setChecked(true);
                }

                // A null or empty title shows as empty text.
                products_infoName.setText(TextUtils.isEmpty(infoName) == true ? "" : infoName);

                return;
            }

        }

        // Reached for a missing list, an index out of range or a null item, so no stale title
        // stays shown.
        products_infoName.setText("");

    }

    /**
     * Flipper page tap; the detail screen opens only when both the product id and name are
     * non-empty.
     */
    @Override
    public void onItemClick(int index) {
        if (index >= 0 && mProductInfoexhibitions.size() > index) {
            ProductInfoexhibition mProductInfoexhibition = mProductInfoexhibitions.get(index);

            String productinfoId = mProductInfoexhibition.getProductinfoId();
            String productinfoName = mProductInfoexhibition.getProductinfoName();

            if (!TextUtils.isEmpty(productinfoId) && !TextUtils.isEmpty(productinfoName)) {
                Intent intent = new Intent(this, ActivityProductDetail.class);
                intent.putExtra("productinfoId",
                        productinfoId);
                intent.putExtra("productinfoName",
                        productinfoName);
                startActivity(intent);
            }

        }
    }

    /**
     * The search icon opens ActivitySearch with search type 2, which makes it search products
     * only; any other view is handled only if it is tagged with an exhibition, as flipper images
     * are in fillInPaper.
     */
    @Override
    public void onClick(View v) {
        if (nav_icon_search.equals(v)) {
            Intent intent = new Intent(this, ActivitySearch.class);
            intent.putExtra(ActivitySearch.ACTION_SEARCH_TYPE, 2);
            context.startActivity(intent);

        } else {
            Object tag = v.getTag();
            if (tag != null && tag instanceof ProductInfoexhibition) {
                ProductInfoexhibition mProductInfoexhibition = (ProductInfoexhibition) tag;

                String productinfoId = mProductInfoexhibition.getProductinfoId();
                String productinfoName = mProductInfoexhibition.getProductinfoName();

                if (!TextUtils.isEmpty(productinfoId) && !TextUtils.isEmpty(productinfoName)) {
                    Intent intent = new Intent(this, ActivityProductDetail.class);
                    intent.putExtra("productinfoId",
                            productinfoId);
                    intent.putExtra("productinfoName",
                            productinfoName);
                    startActivity(intent);
                }

            }

        }

    }

    /**
     * Category grid tap; the product list opens only when both the category id and name are
     * non-empty, and both are passed as extras.
     */
    @Override
    public void onItemTypeGridClick(View view, Pcategory_info mPcategory_info) {
        if (mPcategory_info != null) {
            String pcategoryId = mPcategory_info.getPcategoryId();
            String pcategoryName = mPcategory_info.getPcategoryName();

            if (!TextUtils.isEmpty(pcategoryId) && !TextUtils.isEmpty(pcategoryName)) {
                Intent intent = new Intent(this, ActivityProductList.class);
                intent.putExtra("pcategoryId",
                        pcategoryId);
                intent.putExtra("pcategoryName",
                        pcategoryName);
                startActivity(intent);
            }
        }

    }
}
