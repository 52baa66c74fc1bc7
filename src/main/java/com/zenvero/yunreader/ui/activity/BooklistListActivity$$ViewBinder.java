/*
 * Looks up each view the activity binds by its resource id and stores it in the matching activity
 * field. Clicks on the three tab views all go to the activity's single onClick, which tells the
 * tabs apart by view id. unbind clears the same eight fields, so the activity no longer holds
 * references to its views.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BooklistListActivity$$ViewBinder<T extends BooklistListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call raises an error naming the field from its description string when
     * the id is absent from the source, so every id here must exist in the activity's layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'onClick'");
        target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
        // The debouncing listener collapses rapid repeated clicks, so one quick burst of taps
        // triggers one reload of the list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The underline views are stored as plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.recommend_line, "field 'recommendLine'");
        target.recommendLine = view;
        view = finder.findRequiredView(source, R.id.lastest, "field 'lastest' and method 'onClick'");
        target.lastest = finder.castView(view, R.id.lastest, "field 'lastest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lastest_line, "field 'lastestLine'");
        target.lastestLine = view;
        view = finder.findRequiredView(source, R.id.hotest, "field 'hotest' and method 'onClick'");
        target.hotest = finder.castView(view, R.id.hotest, "field 'hotest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hotest_line, "field 'hotestLine'");
        target.hotestLine = view;
        // listView and refreshLayout get no listener here; the activity attaches its own in
        // initListener.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override public void unbind(T target) {
        target.recommend = null;
        target.recommendLine = null;
        target.lastest = null;
        target.lastestLine = null;
        target.hotest = null;
        target.hotestLine = null;
        target.listView = null;
        target.refreshLayout = null;
    }
}
