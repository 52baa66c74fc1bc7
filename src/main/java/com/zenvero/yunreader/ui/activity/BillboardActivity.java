/*
 * Shows one of three book lists, chosen by an int extra, by fetching pages from the server and
 * appending them to a list that an adapter displays, with pull-to-refresh and load-more. initView
 * reads the type and sets the title, the banner and the sort order. initData creates the adapter
 * and requests the first page. The refresh callbacks, which call the adapter and so need initData
 * to have run, call getData again. The fields page, order and data are shared between these steps,
 * and getData advances page only when a batch arrives with items.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.ListBookListAdapter;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PhoneUtil;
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

public class BillboardActivity extends BaseActivity {
    @Bind(R.id.banner)
    ImageView banner;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Type 0, 1 or 2 picks the banner, the title and the order. Any other value keeps the
     * defaults.
     */
    private int type = 0;
    /**
     * Index of the next page to request. It starts at 0 and is reset to 0 on refresh.
     */
    private int page = 0;
    private String order = "";
    /**
     * The same list object the adapter shows. getData appends to it, refresh clears it, and item
     * clicks index into it.
     */
    private List<BookInfo> data = new ArrayList<>();
    private ListBookListAdapter adapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_billboard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra gives 0, the VIP view with the banner.
        type = getIntent().getIntExtra("bundle", 0);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
        // An unmatched type sets no title and leaves order empty.
        switch (type) {
            case 0:
                banner.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();//获取当前控件的布局对象
                // Example: a display 1080 px wide gives floor(1080 / 2.5) = 432 px.
                layoutParams.height = (int) Math.floor(PhoneUtil.getDisplayWidth(this) / 2.5);//设置高度
                mTitleBar.setTitle("VIP专区");
                order = "";
                break;
            case 1:
                mTitleBar.setTitle("新书榜单");
                order = "time";
                break;
            case 2:
                mTitleBar.setTitle("畅销榜单");
                order = "count";
                break;
        }
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current page, which was already advanced past the last batch that
                // returned items.
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and page reset before fetching, so page 0 replaces the old
                // rows instead of being appended after them. setNoMoreData(false) turns load-more
                // back on after an earlier empty batch.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                refreshlayout.setNoMoreData(false);
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BookDetailActivity.class);
                // The position indexes straight into the data list.
                intent.putExtra("bundle", data.get(position));
                CommonUtils.openBook(BillboardActivity.this, intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps the shared data list, so appends and clears show after
        // notifyDataSetChanged.
        adapter = new ListBookListAdapter(this, data);
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("template", ProjectApp.TEMPLATE);
        params.put("order", order);
        AppHttpClient.get(this, "/findRecommentBook.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                List<BookInfo> temp = JSON.parseArray(response.toString(), BookInfo.class);
                // An empty batch marks the end of the list and leaves page unchanged.
                if (temp.isEmpty()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                    // Example: after pages 0 and 1 both return items, page is 2.
                    page++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure page and data stay unchanged, so the next load-more asks for the same
                // page again.
                Log.e("请求失败", "msg:===" + responseString);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure. Both indicators are stopped because this
                // one request may have come from either a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
