/*
 * Flattens groups and their children into one RecyclerView list, with each group row followed by
 * its child rows. getItemCount, locate and notifyGroupChanged all walk getGroupCount and
 * getChildCount, so those two must return consistent values between a data change and its notify
 * call. locate turns an adapter position back into a group index and child index, and both the
 * view type and binding rely on it.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表的 RecyclerView.Adapter:每个分组占一行,其后依次是它的子项。
 * 子类给出分组数、每组子项数以及分组行、子项行的创建和绑定。
 */
public abstract class NestedAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type passed to subclasses is always one of these two values.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupPosition);

    protected abstract G onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(G holder, int groupPosition);

    protected abstract C onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindChildViewHolder(C holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            // Example: child counts 2, 0 and 3 give (1+2)+(1+0)+(1+3) = 8 rows.
            count += 1 + getChildCount(g);
        }
        return count;
    }

    /**
     * @return {分组序号, 子项序号},分组行的子项序号为 -1
     */
    private int[] locate(int position) {
        // Example with child counts 2, 0 and 3, position 4: group 0 leaves 4-1-2 = 1, group 1
        // leaves 1-1-0 = 0, and group 2 then hits 0, returning {2, -1}, which is group 2's own
        // row.
        for (int g = 0; g < getGroupCount(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = getChildCount(g);
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        // Reached only for positions past the end; the message shows the leftover count, not the
        // original position.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on as well, so a subclass receives 0 or 1.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            // The unchecked casts hold because the holder's view type came from the same locate
            // result, so a group position always gets a holder made by onCreateGroupViewHolder.
            onBindGroupViewHolder((G) holder, location[0]);
        } else {
            onBindChildViewHolder((C) holder, location[0], location[1]);
        }
    }

    /** 刷新一个分组行及其全部子项 */
    public void notifyGroupChanged(int groupPosition) {
        // Example: child counts 2, 0 and 3 with group 2 give start = 3+1 = 4, and rows 4 to 7 are
        // refreshed. Each call walks the earlier groups, so cost grows with groupPosition.
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += 1 + getChildCount(g);
        }
        notifyItemRangeChanged(start, 1 + getChildCount(groupPosition));
    }
}
