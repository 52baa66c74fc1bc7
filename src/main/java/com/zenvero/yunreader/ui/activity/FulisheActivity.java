/*
 * Shows a grid of four fixed HuodongInfo entries and a qiandao button that posts a daily-sign
 * request. initData fills the shared data list and then builds FulisheGridAdapter over it, and the
 * title bar action opens a static help dialog. A tap on qiandao runs submit(), whose handler
 * parses the JSON reply into BaseInfo and then relabels the button, opens LoginActivity, or shows
 * the server's error as a toast.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.FulisheGridAdapter;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.HuodongInfo;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.widget.NoScrollGridView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 福利社
 */

public class FulisheActivity extends BaseActivity {

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    @Bind(R.id.topBg)
    View topBg;
    @Bind(R.id.qiandao)
    TextView qiandao;

    /**
     * Built in initData over the same list instance that createData fills.
     */
    private FulisheGridAdapter adapter;
    private List<HuodongInfo> data = new ArrayList<HuodongInfo>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_fulishe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs statusBarView already bound, since its layout params are changed in place to the
        // status bar height.
        ViewGroup.LayoutParams p = statusBarView.getLayoutParams();
        p.height = CommonUtils.getStatusBarHeight(this);
        mTitleBar.setRightViewVisibility(View.GONE);
        mTitleBar.setBlackStyle();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the adapter is built, because the adapter is handed this list and each
        // call appends four more entries.
        createData();
        adapter = new FulisheGridAdapter(this, data);
        gridView.setAdapter(adapter);
    }

    private void createData(){
        data.add(new HuodongInfo("周一送好礼", "周一可领取5元红包"));
        data.add(new HuodongInfo("连续签到送大礼", "一周签到7次领取20元红包"));
        data.add(new HuodongInfo("新人礼包", "新用户可获得50元红包"));
        data.add(new HuodongInfo("分享图书", "用户分享图书获得红包奖励"));
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();
        // Static text only, so nothing here depends on server data.
        new AlertDialog(this, "如何获得博士币？", "1、新人注册即可领取博士币\n" +
                "2、分享即可获取博士币\n" +
                "3、每天打卡可以获得博士币\n" +
                "4、更多活动，敬请期待......", "知道了", "", null, null).show();
    }

    @OnClick(R.id.qiandao)
    public void onClick() {
        submit();
    }

    private void submit() {
        // The empty RequestParams means the sign request carries no body fields of its own.
        RequestParams p = new RequestParams();
        AppHttpClient.post(this, "/activity/dailySign.htm", p, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // A null parse result skips every branch, so nothing changes on screen.
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info != null) {
                    // Success only changes the button text; the button stays clickable, so a later
                    // tap posts again.
                    if (info.isNoError()) {
                        //结果
                        qiandao.setText("已签到");
                    } else {
                        // Login is started with startActivity, not for a result, so nothing here
                        // retries the sign after logging in.
                        if (info.isNeedLogin()) {
                            //需要登录
                            startActivity(new Intent(BaseActivity.mContext, LoginActivity.class));
                        } else {
                            //业务问题
                            CommonUtils.showToast(info.getError() + "");
                        }
                    }
                }
            }

            // This is JsonHttpResponseHandler's String-body failure overload; it logs the raw body
            // and shows a generic toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
