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
 * 发现页课程网格:每格显示封面、标题和价格。
 */
public class FoundAdapter extends BaseAdapter {

    private Context mContext;
    private List<Video> mVideoList;

    public FoundAdapter(Context context, List<Video> list) {
        mContext = context;
        mVideoList = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_found, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Video video = mVideoList.get(position);
        GlideUtils.loadImage(mContext, 2, video.getImageUrl(), holder.mIvCover);
        holder.mTvTitle.setText(video.getVideo_title());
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
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
