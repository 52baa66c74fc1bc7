/*
 * Hosts four bottom tabs in one container, creating each tab's fragment the first time it is
 * chosen and after that only hiding and showing it. The checked radio id is matched against TABS
 * to find an index, and that index picks both the slot in fragments and the type in
 * createFragment, so the two must keep the same order. initData checks the first tab, which fires
 * the listener and shows the home fragment.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.fragment.IndexFragment;
import com.zenvero.yunreader.ui.fragment.NewSortFragment;
import com.zenvero.yunreader.ui.fragment.ShelfFragment;
import com.zenvero.yunreader.ui.fragment.UcFragment;

/**
 * 主界面：底部四个标签 首页、书架、分类、我的
 */
public class MainActivity extends BaseActivity {
    private static final int[] TABS = {R.id.tab_index, R.id.tab_shelf, R.id.tab_sort, R.id.tab_uc};
    private final Fragment[] fragments = new Fragment[TABS.length];
    private RadioGroup tabs;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    protected void initListener() {
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) showTab(i);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tabs.check(TABS[0]);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new IndexFragment();
            case 1:
                return new ShelfFragment();
            case 2:
                return new NewSortFragment();
            case 3:
                return new UcFragment();
            default:
                return new Fragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Every created fragment is hidden first so that only the chosen one is visible, and
            // each keeps its view and state for the next visit.
            if (fragment != null) transaction.hide(fragment);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Commits even after the activity state has been saved, instead of throwing
        // IllegalStateException; a change made in that window can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
