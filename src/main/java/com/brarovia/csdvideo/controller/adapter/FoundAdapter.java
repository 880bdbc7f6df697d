/*
 * Reuses MyClassAdapter's row binding unchanged and only inflates item_found instead of
 * item_myclass for each grid cell.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.content.Context;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.bean.Video;

import java.util.List;

/**
 * 发现页课程网格:每格显示封面、标题、简介和价格。
 */
public class FoundAdapter extends MyClassAdapter {

    public FoundAdapter(Context context, List<Video> list) {
        super(context, list, R.layout.item_found);
    }
}
