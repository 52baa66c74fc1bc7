/*
 * Lists the user's collected book lists with pull-to-refresh and load-more paging. page is the
 * next page to request: getData asks for it, appends a non-empty result and advances page, while
 * an empty page marks the end so load-more stops. Refresh resets page to 0, empties the list and
 * clears the end mark before fetching again. Tapping a row opens the detail screen with that item
 * in the "bundle" extra.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 收藏书单
 */
public class CollectedActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private BooklistListAdapter adapter;
    private List<BookListInfo> data = new ArrayList<>();
    /**
     * Starts at 0 and advances only when a page returns items, so a failed or empty request is
     * retried with the same number.
     */
    private int page = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_collected;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                // Rows are dropped before the fetch so that page 0 lands in an empty list, not
                // after the old rows; notifying now also empties the visible list while loading.
                data.clear();
                adapter.notifyDataSetChanged();
                // Clears an earlier end mark so load-more works again after a refresh.
                refreshlayout.setNoMoreData(false);
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BookListDetailActivity.class);
                // The item itself goes into the extra, so BookListInfo must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("bundle", data.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps this same data list, so later addAll and clear calls appear after
        // notifyDataSetChanged.
        adapter = new BooklistListAdapter(this, data);
        listView.setAdapter(adapter);
        getData();
    }

    /** 取第page页，空页表示没有更多 */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        AppHttpClient.get(this, "/set/myBooklist.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                List<BookListInfo> temp = JSON.parseArray(response.toString(), BookListInfo.class);
                // An empty array means there are no more pages. For example, after pages 0 and 1
                // return items, page is 2; if page 2 comes back empty it stays 2 and the footer
                // shows no more data.
                if (temp.isEmpty()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    data.addAll(temp);
                    page++;
                }
                adapter.notifyDataSetChanged();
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
                // Both indicators are finished because the request may have come from either
                // gesture or from initData.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
