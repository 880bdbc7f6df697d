/*
 * Supplies a ViewPager with a caller-built list of fragments, one page per list entry in list
 * order, through FragmentPagerAdapter.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 课程详情页的三个标签页(详情、课程列表、讲师)。
 */
public class DetailViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as passed and not copied, so the caller's list decides the page count and order.
     */
    private List<Fragment> mFragments;

    public DetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
