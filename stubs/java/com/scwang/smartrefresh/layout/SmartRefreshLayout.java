// Stands in for SmartRefreshLayout (com.scwang.smartrefresh.layout): around one scrolling content view, pulling
// down at its top refreshes; reaching its end (scrolling there or pulling up) loads more until setNoMoreData(true).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, View.OnScrollChangeListener {
    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing, loading, noMoreData;
    /** The content's size when loading more last started: reaching the same end again loads nothing. */
    private int loadedAt = -1;
    private float downY;
    private final int slop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        content.setOnScrollChangeListener(this);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        addView(footer);
        showFooter();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showFooter();
    }

    /**
     * The header is hidden at once here, where the library scrolls it back out of view.
     */
    public void finishRefresh() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
    }

    public void finishLoadMore() {
        loading = false;
        showFooter();
    }

    private void showFooter() {
        if (footer == null) return;
        footer.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        footer.setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }

    private void refresh() {
        if (refreshing || loading || listener == null) return;
        refreshing = true;
        loadedAt = -1;
        if (header != null) header.setVisibility(VISIBLE);
        listener.onRefresh(this);
    }

    private void loadMore() {
        if (refreshing || loading || noMoreData || listener == null) return;
        loading = true;
        loadedAt = contentSize();
        showFooter();
        listener.onLoadMore(this);
    }

    /** Scrolled to the end of the content: load more. */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1) && contentSize() != loadedAt) loadMore();
    }

    private int contentSize() {
        return content instanceof AdapterView ? ((AdapterView<?>) content).getCount() : ((ViewGroup) content).getChildAt(0).getHeight();
    }

    /** Takes over a drag down at the content's top or up at its end. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Nothing follows the finger during a drag in this stub: the header or footer only appears
        // once a long enough pull is released, whereas the library drags the header into view as
        // the finger moves.
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(e.getY() - downY);
            if (pull > 0) refresh();
            else if (pull < 0) loadMore();
        }
        return true;
    }

    private int pull(float dy) {
        if (dy > slop && !content.canScrollVertically(-1)) return 1;
        if (dy < -slop && !content.canScrollVertically(1)) return -1;
        return 0;
    }
}
