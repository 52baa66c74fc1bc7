/*
 * Screen that shows a paged list of books fetched from the server, in one of two modes chosen by
 * the launching intent. When typeId is 0 it searches by the keywords extra. Otherwise it lists a
 * category, with three tabs that pick the sort order. The paging state (page, order and the data
 * list shared with the adapter) is reset in one way by pull-to-refresh and by every tab click:
 * page back to 0, list cleared, "no more data" lifted, then getData. getData appends each
 * non-empty answer and moves page forward. The adapter is created in initData, and the refresh and
 * tab handlers call it, so they depend on initData having run.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.ListBookListAdapter;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class SearchListActivity extends BaseActivity {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, so it is changed in place (cleared, appended) and never
     * replaced.
     */
    private List<BookInfo> data = new ArrayList<>();
    private ListBookListAdapter adapter;
    /**
     * Index of the next page to request. It advances only after a page that has items, so a failed
     * or empty request asks for the same page again.
     */
    private int page = 0;
    @Bind(R.id.recommend)
    TextView recommend;
    @Bind(R.id.recommend_line)
    View recommendLine;
    @Bind(R.id.lastest)
    TextView lastest;
    @Bind(R.id.lastest_line)
    View lastestLine;
    @Bind(R.id.hotest)
    TextView hotest;
    @Bind(R.id.hotest_line)
    View hotestLine;
    @Bind(R.id.filterLayout)
    View filterLayout;

    /**
     * Sort key sent only in category mode: "" for the recommend tab, "time" for latest, "count"
     * for hottest.
     */
    private String order = "";
    private int typeId;
    private String keywords;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
        ClassicsFooter footer = new ClassicsFooter(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal);
        refreshLayout.setRefreshFooter(footer);
        // A missing typeId extra defaults to 0, which selects keyword search mode.
        typeId = getIntent().getIntExtra("typeId", 0);
        if (typeId == 0) {
            keywords = getIntent().getStringExtra("keywords");
            mTitleBar.setTitle(keywords);
            // The sort tabs are hidden in search mode because getData sends no order for name
            // searches.
            filterLayout.setVisibility(View.GONE);
        } else
            mTitleBar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                // Clearing the no-more-data flag re-enables load-more after an earlier empty page
                // had switched it off.
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, BookDetailActivity.class);
                // position indexes data directly, which matches the rows because the adapter was
                // built on this same list.
                it.putExtra("bundle", data.get(position));
                CommonUtils.openBook(SearchListActivity.this, it);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ListBookListAdapter(this, data);
        listView.setAdapter(adapter);
        getData();
    }

    @OnClick({R.id.recommend, R.id.lastest, R.id.hotest})
    public void onClick(View view) {
        // The three cases differ only in the tab that is highlighted and the order value. Each one
        // restarts paging the same way onRefresh does.
        switch (view.getId()) {
            case R.id.recommend:
                resetTabView(recommend, recommendLine);
                order = "";
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                getData();
                break;
            case R.id.lastest:
                resetTabView(lastest, lastestLine);
                order = "time";
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                getData();
                break;
            case R.id.hotest:
                resetTabView(hotest, hotestLine);
                order = "count";
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                getData();
                break;
        }
    }

    /**
     * Puts every tab back to normal colour with a hidden underline, then highlights the chosen
     * one. INVISIBLE keeps the underline's space, so the tab row does not shift.
     */
    private void resetTabView(TextView tv, View line) {
        recommend.setTextColor(getResources().getColor(R.color.textNormal));
        lastest.setTextColor(getResources().getColor(R.color.textNormal));
        hotest.setTextColor(getResources().getColor(R.color.textNormal));
        recommendLine.setVisibility(View.INVISIBLE);
        lastestLine.setVisibility(View.INVISIBLE);
        hotestLine.setVisibility(View.INVISIBLE);
        tv.setTextColor(getResources().getColor(R.color.mainColor));
        line.setVisibility(View.VISIBLE);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        String url;
        // Search mode sends template and name. Category mode sends typeId and order. Both send
        // page.
        if (typeId == 0) {
            url = "/findBookByName.htm";
            params.put("template", ProjectApp.TEMPLATE);
            params.put("name", keywords);
        } else {
            url = "/findBookByTypeId.htm";
            params.put("typeId", typeId);
            params.put("order", order);
        }
        // A tab switch or refresh while this page is on its way starts over, so its answer is dropped.
        final int requestPage = page;
        // For example, if page 2 is in flight and the user taps the latest tab, page becomes 0 and
        // order becomes "time". The answer then arrives with requestPage 2, so the check in
        // onSuccess drops it.
        final String requestOrder = order;
        AppHttpClient.get(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("=====", response.toString());
                // This check runs before any state change, so a dropped answer neither appends
                // rows nor advances page.
                if (requestPage != page || !requestOrder.equals(order)) return;
                List<BookInfo> temp = JSON.parseArray(response.toString(), BookInfo.class);
                // An empty page marks the end of the list and stops load-more. The not-found toast
                // appears only when nothing at all has been loaded.
                if (temp.isEmpty()) {
                    refreshLayout.setNoMoreData(true);
                    if (data == null || data.isEmpty()) {
                        CommonUtils.showToast("没找到相关书籍");
                    }
                } else {
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                    page++;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
                // On failure, page and data are left as they were, so the next load-more retries
                // the same page.
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // AsyncHttpClient calls onFinish after both success and failure, so both spinners
                // stop whatever happened.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
