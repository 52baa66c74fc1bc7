/*
 * Pages through one fragment per top-level sort, titling each page with the SortInfo name at the
 * same index. The fragment list and the SortInfo list are parallel: position i in one matches
 * position i in the other.
 */
package com.zenvero.yunreader.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvero.yunreader.ui.beans.SortInfo;

import java.util.List;

/**
 * 分类页：每个一级分类一页，标题为分类名
 */
public class SortFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<SortInfo> data;
    private List<Fragment> fragments;

    public SortFragmentPagerAdapter(FragmentManager fm, List<SortInfo> data, List<Fragment> fragments) {
        // FragmentStatePagerAdapter needs the FragmentManager that will hold the page fragments.
        super(fm);
        this.data = data;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, so the data list needs at least as many
        // entries for getPageTitle to succeed.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }
}
