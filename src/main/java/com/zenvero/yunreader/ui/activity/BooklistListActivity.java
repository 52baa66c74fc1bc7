/*
 * Shows a paged, pull-to-refresh list of booklists fetched from /pageBooklist.htm, sorted by the
 * tab the user picks. Every path shares page, order and data. A tab tap or a pull-down refresh
 * resets them and requests page 0, and a load-more pull requests the next page. Each successful
 * non-empty response is appended to data and advances page. The adapter is built over data in
 * initData, so the refresh and tab handlers, which call notifyDataSetChanged, depend on initData
 * having run.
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
import com.zenvero.yunreader.ui.adapter.BooklistListAdapter;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class BooklistListActivity extends BaseActivity {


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
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BooklistListAdapter adapter;

    /**
     * Zero-based number of the next page to request; it only moves forward after a non-empty page
     * arrives, so a failed fetch asks for the same page again on the next load-more.
     */
    private int page = 0;
    /**
     * The same list the adapter displays, so every clear or addAll here must be followed by
     * notifyDataSetChanged to keep the ListView in step.
     */
    private List<BookListInfo> data = new ArrayList<BookListInfo>();
    /**
     * Sort key sent with every request; each of the three tabs sets it to its own value, and it
     * starts at the recommend tab's value.
     */
    private String order = "";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_booklist_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        refreshLayout.setRefreshHeader(new ClassicsHeader(BooklistListActivity.this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
        ClassicsFooter footer = new ClassicsFooter(BooklistListActivity.this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal);
        refreshLayout.setRefreshFooter(footer);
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
                // Restarts from page 0 with an empty list; setNoMoreData(false) re-enables loading
                // more after an earlier empty page turned it off.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BaseActivity.mContext, BookListDetailActivity.class);
                // position indexes data directly, because the adapter is built over this same
                // list.
                intent.putExtra("bundle", data.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BooklistListAdapter(this, data);
        listView.setAdapter(adapter);
        getData();
    }


    /**
     * The three cases differ only in which tab is highlighted and the order value; each clears the
     * list and refetches from page 0 under the new order.
     */
    @OnClick({R.id.recommend, R.id.lastest, R.id.hotest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommend:
                resetTabView(recommend, recommendLine);
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                order = "";
                getData();
                break;
            case R.id.lastest:
                resetTabView(lastest, lastestLine);
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                order = "time";
                getData();
                break;
            case R.id.hotest:
                resetTabView(hotest, hotestLine);
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                order = "count";
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the normal color and a hidden underline, then highlights only the
     * tab passed in, so exactly one tab stays marked after each call.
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
        RequestParams requestParams = new RequestParams();
        requestParams.put("template", ProjectApp.TEMPLATE);
        requestParams.put("page", page);
        requestParams.put("order", order);
        Log.e("template", ProjectApp.TEMPLATE + "");

        // A tab switch or refresh while this page is on its way starts over, so its answer is dropped.
        final int requestPage = page;
        final String requestOrder = order;
        AppHttpClient.get(this, "/pageBooklist.htm", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("=====", response.toString());
                // Example: page 2 under "time" is in flight when the user taps the hottest tab.
                // page is now 0 and order is "count", so the captured 2 and "time" no longer match
                // and the result is ignored.
                if (requestPage != page || !requestOrder.equals(order)) return;
                List<BookListInfo> temp = JSON.parseArray(response.toString(), BookListInfo.class);
                // An empty page marks the end of the list: load-more is switched off and page is
                // left unchanged. Otherwise page advances, so after pages 0 and 1 each return
                // items, page is 2.
                if (temp.isEmpty()) {
                    refreshLayout.setNoMoreData(true);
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
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
