/*
 * Lists Video courses with cover, title, intro and price, inflating a layout chosen at
 * construction. The public constructor uses item_myclass. The protected one lets subclasses such
 * as FoundAdapter pass another layout, which must contain the same four view ids because
 * ViewHolder binds them by id. Rows are recycled through a ViewHolder kept in each view's tag.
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
import com.brarovia.csdvideo.model.bean.Video;
import com.brarovia.csdvideo.model.utils.GlideUtils;

import java.util.List;

/**
 * 课程列表条目(封面、标题、简介、价格),用于搜索、收藏、最近观看和讲师课程列表。
 * ViewHolder 也被 BuyCourseAdapter 复用,两者共用 item_myclass 布局;发现页网格(FoundAdapter)用 item_found。
 */
public class MyClassAdapter extends BaseAdapter {

    private Context mContext;
    private List<Video> mVideoList;
    /**
     * The layout resource inflated for each new row.
     */
    private int mLayout;

    public MyClassAdapter(Context context, List<Video> list) {
        this(context, list, R.layout.item_myclass);
    }

    protected MyClassAdapter(Context context, List<Video> list, int layout) {
        mContext = context;
        mVideoList = list;
        mLayout = layout;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView still assume it is non-null.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled view skip the id lookups on later
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Video video = mVideoList.get(position);
        GlideUtils.loadImage(mContext, 2, video.getImageUrl(), holder.mIvCover);
        holder.mTvIntroTitle.setText(video.getVideo_title());
        holder.mTvIntroFrom.setText(video.getVideo_intro());
        // 价格为 "0" 显示免费,否则带"元"
        if ("0".equals(video.getPrice())) {
            holder.mTvPrice.setText(R.string.buy_free);
        } else {
            holder.mTvPrice.setText(video.getPrice() + "元");
        }
        return convertView;
    }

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
            // Fills the four @BindView fields through MyClassAdapter$ViewHolder_ViewBinding. The
            // returned Unbinder is not kept, so these fields are never cleared.
            ButterKnife.bind(this, view);
        }
    }
}
