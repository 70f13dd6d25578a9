/*
 * A vertical layout that builds a two-column grid of category images once, in the constructor.
 * Each full row holds two bordered cells, and any odd item left over gets a trailing row of its
 * own. Every image is loaded from the base URL plus the item's image path and carries its item as
 * a tag. A click hands that tagged item to the callback. infoCount moves through the list while
 * rows are built, so the items appear in list order.
 */
package com.evdenor.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdenor.main.R;
import com.evdenor.main.bean.Pcategory_info;
import com.evdenor.utils.ImageLoader;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

public class TypeGridView extends LinearLayout implements View.OnClickListener {

    /**打印TAG*/
    private static final String TAG = "TypeGridView";

    /**列数*/
    private static final int COLUMN = 2;

    /**上下文对象*/
    private Context context = null;

    /**数据集*/
    private ArrayList<Pcategory_info> mPcategory_infos = null;

    /**图片下载器*/
    private ImageLoader mImageLoader = null;

    /**行数*/
    private int line = 0;

    /**数据总数*/
    private int count = 0;

    /**余数*/
    private int last = 0;

    /**下一个布局项位置*/
    private int infoCount = 0;

    /**点击回调*/
    private OnItemTypeGridClick mOnItemTypeGridClick = null;

    /**
     * 构造方法
     * @param context 上下文对象
     */
    public TypeGridView(Context context, ArrayList<Pcategory_info> mPcategory_infos,
                        OnItemTypeGridClick mOnItemTypeGridClick) {
        super(context);
        this.context = context;
        this.mPcategory_infos = mPcategory_infos;
        this.mOnItemTypeGridClick = mOnItemTypeGridClick;
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        mImageLoader = new ImageLoader(context);
        // The list must be non-null here; a null list would throw at size().
        count = mPcategory_infos.size();
        // For 5 items this gives line = 2 and last = 1: two rows holding items 0 to 3, then a row
        // holding item 4.
        line = count / COLUMN;
        last = count % COLUMN;
        Tool.Log_i("count = " + count + ",line = " + line + ",last = " + last);
        for (int i = 0; i < line; i++) {
            // Row layouts get a bottom margin as a divider but no side margins.
            LinearLayout lineLayout = getItemLayout(context, true, false, true);
            for (int j = 0; j < COLUMN; j++) {
                // The first cell gets a right margin and the second a left one, which leaves a gap
                // between the two columns.
                LinearLayout itemlayout = getItemLayout(context, false, j == 0, false);
                fillImg(context, infoCount, itemlayout);
                itemlayout.setBackgroundResource(R.drawable.bg_kuang);
                lineLayout.addView(itemlayout);
                infoCount++;
            }
            addView(lineLayout);
        }
        // Because COLUMN is 2, last is 0 or 1, so this row holds at most one image.
        if (last > 0) {
            LinearLayout lineLayout = getItemLayout(context, true, false, true);
            // The leftover image goes straight into the row layout, without a cell wrapper, so it
            // spans the full row width.
            fillImg(context, infoCount, lineLayout);
            lineLayout.setBackgroundResource(R.drawable.bg_kuang);
            addView(lineLayout);
            infoCount++;
        }
    }

    @SuppressLint("NewApi")
    private void fillImg(Context context, int index, LinearLayout itemLayout) {
        // Indexes outside the list add nothing, which leaves the cell empty.
        if (mPcategory_infos != null && index >= 0 && index < count) {
            Pcategory_info info = mPcategory_infos.get(index);
            ImageView mImageView = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // These margins are raw pixels, not dp, so the inset looks smaller on denser screens.
            params.setMargins(20, 20, 20, 20);
            mImageView.setLayoutParams(params);
            // The tag is the only link from the view back to its item; onClick reads it.
            mImageView.setTag(info);
            String mUrl = info.getPcategoryImg();
            Tool.Log_i("mPcategory_info.getPcategoryImg() = " + mUrl);
            Log.i(TAG, " IMAGE URL : " + info.getPcategoryImg());
            String urlDoMain = Constants.BASE_URL;

            // The full URL is the base URL joined directly to the item's path, with no separator
            // added.
            mImageLoader
                    .DisplayImage(urlDoMain + info.getPcategoryImg(), mImageView);
            mImageView.setOnClickListener(this);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            itemLayout.addView(mImageView);
        }
    }

    private LinearLayout getItemLayout(Context context, boolean bottom, boolean right,
                                       boolean isLine) {
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A weight of 1 makes rows split the height evenly, and cells in a row split the width
        // evenly.
        params.weight = 1.0f;
        if (bottom) {
            params.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.tab_item_divider_margin);
        }
        // Row layouts skip the side margins; only cells get them.
        if (!isLine) {
            if (right) {
                params.rightMargin = getResources().getDimensionPixelSize(
                        R.dimen.radiobutton_margin);
            } else {
                params.leftMargin = getResources().getDimensionPixelSize(
                        R.dimen.radiobutton_margin);
            }
        }
        mLinearLayout.setLayoutParams(params);
        return
                mLinearLayout;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemTypeGridClick != null) {
            // Only the images have this view as their click listener, so the tag is always a
            // category item.
            mOnItemTypeGridClick.onItemTypeGridClick(v, (Pcategory_info) v.getTag());
        }
    }

    public interface OnItemTypeGridClick {

        void onItemTypeGridClick(View view, Pcategory_info mPcategory_info);
    }
}
