/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. The page counter,
 * the data list and the adapter are shared by the refresh listener and every getData() call.
 * getData() requests /pageOrder.htm for the current page and appends the results. A response with
 * error "1" opens LoginActivity instead. An empty page marks the list as having no more data.
 * Every request ends both refresh and load-more animations in onFinish.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.OrderListAdapter;
import com.zenvero.yunreader.ui.beans.OrderInfo;
import com.zenvero.yunreader.ui.beans.OrderPageInfo;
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
import org.json.JSONObject;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter wraps the data list itself, so adding to or clearing data followed by
     * notifyDataSetChanged() is how the list view updates.
     */
    OrderListAdapter adapter;
    @Bind(R.id.listView)
    ListView listView;

    List<OrderInfo> data = new ArrayList<>();

    /**
     * Holds the zero-based index of the next page to request. It advances only when a page returns
     * at least one order. For example, after pages 0 and 1 both return orders, page is 2 and the
     * next load-more asks for page=2.
     */
    int page = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);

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
                // Refresh restarts from page 0, empties the list and clears the no-more-data flag
                // before fetching again. Without this, results would be appended after the old
                // rows.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshlayout.setNoMoreData(false);
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new OrderListAdapter(mContext, data);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The first page loads here, right after binding, without waiting for a pull gesture.
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();

        params.put("page", page);

        AppHttpClient.get(this, "/pageOrder.htm", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.e("======", response.toString());

                OrderPageInfo info = JSON.parseObject(response.toString(), OrderPageInfo.class);
                if (info != null) {
                    if (info.getError().equals("1")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        // An empty order list stops further load-more attempts until a refresh
                        // resets the flag. In that case page is not incremented.
                        if (info.getOrderList().isEmpty()) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            data.addAll(info.getOrderList());
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                    }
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
                // Both are called whichever gesture started the request, and also for the initial
                // load, so neither spinner stays visible.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
