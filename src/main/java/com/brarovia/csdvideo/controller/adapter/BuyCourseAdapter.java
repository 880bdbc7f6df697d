/*
 * Supplies list rows for BuyCourse entries, each showing a cover image, title, intro and price.
 * getView reuses recycled rows through a holder stored in the view's tag, so the view lookups
 * happen only once per inflated row. The list is held by reference, so the caller's changes appear
 * after the adapter is notified.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.bean.BuyCourse;
import com.brarovia.csdvideo.model.utils.GlideUtils;

import java.util.List;

public class BuyCourseAdapter extends BaseAdapter {

    private List<BuyCourse> mVideoList;
    private Context mContext;

    public BuyCourseAdapter(Context context, List<BuyCourse> list) {
        mContext = context;
        mVideoList = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty here, although getItem and getView index the list directly.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated from item_myclass and held by MyClassAdapter.ViewHolder, so a recycled
        // view's tag must hold that type for the cast below.
        MyClassAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myclass, null);
            holder = new MyClassAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyClassAdapter.ViewHolder) convertView.getTag();
        }
        GlideUtils.loadImage(mContext, 2, mVideoList.get(position).getImageurl(), holder.mIvCover);
        holder.mTvIntroFrom.setText(mVideoList.get(position).getVideo_intro());
        holder.mTvIntroTitle.setText(mVideoList.get(position).getVideo_title());
        // Only the exact string "0" shows the free label; any other value, such as "12", is shown
        // with the 元 suffix as "12元".
        if (mVideoList.get(position).getPrice().equals("0")) {
            holder.mTvPrice.setText(R.string.buy_free);
        } else {
            holder.mTvPrice.setText(mVideoList.get(position).getPrice() + "元");
        }
        return convertView;
    }

    /**
     * ButterKnife fills these four fields from the row view when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_intro_title)
        TextView mTvIntroTitle;
        @BindView(R.id.tv_intro_from)
        TextView mTvIntroFrom;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
