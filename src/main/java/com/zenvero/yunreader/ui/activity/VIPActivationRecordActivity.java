/*
 * Shows the user's VIP activation records as a paged list with pull-to-refresh and load-more. Each
 * request sends the current page index to /pageActivateCard.htm, appends the returned cards to the
 * shared data list and advances the page. A refresh resets the page, list and no-more-data flag
 * before fetching again. An empty page switches the footer to no-more-data. An error code of "1"
 * opens the login screen.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.VipActivationListAdapter;
import com.zenvero.yunreader.ui.beans.ActivationRecordInfo;
import com.zenvero.yunreader.ui.beans.VIPReleaseInfo;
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

/**激活记录*/
public class VIPActivationRecordActivity extends BaseActivity {



    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Index of the next page to request, starting at zero and advanced only when a non-empty page
     * arrives, so an empty or failed response makes the next load-more retry the same index.
     */
    private int page=0;
    /**
     * Backing list handed to the adapter and changed in place, which is why each change is
     * followed by notifyDataSetChanged.
     */
    private List<VIPReleaseInfo> data = new ArrayList<>();
    VipActivationListAdapter adapter;
    /**
     * Kept in a field so refresh and responses can switch its no-more-data state.
     */
    private ClassicsFooter footer;
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_vipactivation_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal));
        // The same header colours are used so both ends of the list match.
        footer = new ClassicsFooter(this).setPrimaryColorId(R.color.mainBg).setAccentColorId(R.color.textNormal);
        refreshLayout.setRefreshFooter(footer);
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
                // Resetting page and data together keeps the list in step with the server pages:
                // page 0 is fetched into an empty list.
                page=0;
                data.clear();
                // Notifies right away so old rows disappear before the new response arrives.
                adapter.notifyDataSetChanged();
                // Clears a no-more-data state set by an earlier empty page; otherwise load-more
                // would stay disabled after refresh.
                footer.setNoMoreData(false);
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is created here, and onRefresh calls it, so it must exist before a refresh
        // can fire.
        adapter= new VipActivationListAdapter(this,data);
        listView.setAdapter(adapter);
        getData();
    }
    private void getData() {
        RequestParams requestparams = new RequestParams();
        requestparams.put("page", page);
        AppHttpClient.get(this, "/pageActivateCard.htm", requestparams, new JsonHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.e("======", response.toString() + "");

            ActivationRecordInfo info = JSON.parseObject(response.toString(), ActivationRecordInfo.class);
            if (info!=null) {
                // A code of "1" means the user must log in again; the list and page are left
                // untouched.
                if (info.getError().equals("1")) {//用户验证失败（需要再次登录）
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    // Example: page 0 returns 10 cards, so data holds 10 and page becomes 1; a
                    // later empty page 1 sets no-more-data and leaves page at 1.
                    if(info.getCardList().isEmpty()){
                        footer.setNoMoreData(true);
                    }else {
                        data.addAll(info.getCardList());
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
            // Runs after success or failure alike, so the refresh or load-more that started the
            // request stops its spinner either way.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    });
}

}
