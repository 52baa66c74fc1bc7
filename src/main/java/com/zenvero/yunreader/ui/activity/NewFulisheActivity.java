/*
 * Shows a fixed list of four HuodongInfo entries, a help dialog from the title bar action, and a
 * sign-in button. Setup follows the BaseActivity hooks: initView sizes the status bar spacer and
 * styles the title bar, and initData fills the list and attaches the adapter. Tapping qiandao
 * posts to /activity/dailySign.htm. The JSON reply is parsed into BaseInfo and decides between
 * showing the signed-in icon, opening LoginActivity, or toasting the server's error text.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.FulisheListAdapter;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.HuodongInfo;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewFulisheActivity extends BaseActivity {

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.topBg)
    View topBg;
    @Bind(R.id.qiandao)
    ImageView qiandao;

    /**
     * Created in initData over the same list instance as data, so rows reflect whatever data holds
     * when the adapter draws.
     */
    private FulisheListAdapter adapter;

    private List<HuodongInfo> data = new ArrayList<>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_fulishe_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the existing layout params object is modified, which gives the spacer view the
        // device's status bar height.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(this);

        mTitleBar.setRightViewVisibility(View.GONE);
        mTitleBar.setBlackStyle();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // createData must run before the adapter is built, so the list starts with all four
        // entries.
        createData();
        adapter = new FulisheListAdapter(this, data);
        listview.setAdapter(adapter);
    }

    /**
     * Each entry carries a title, a description, a drawable and a boolean flag; the last entry is
     * the only one created with false.
     */
    private void createData() {
        data.add(new HuodongInfo("周一送好礼", "周一可领取5元红包", R.drawable.fls_icon1, true));
        data.add(new HuodongInfo("连续签到送大礼", "一周签到7次领取20元红包", R.drawable.fls_icon2, true));
        data.add(new HuodongInfo("新人礼包", "新用户可获得50元红包", R.drawable.fls_icon3, true));
        data.add(new HuodongInfo("分享图书", "用户分享图书获得红包奖励", R.drawable.fls_icon4, false));
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();

        // A single confirm label is passed; the second label is empty and both listeners are null,
        // so dismissing is the only action.
        new AlertDialog(this, "如何获得博士币？",
                "1、新人注册即可领取博士币" +
                        "\n2、分享即可获取博士币" +
                        "\n3、每天打卡可以获得博士币" +
                        "\n4、更多活动，敬请期待......",
                "知道了", "", null, null).show();

    }

    @OnClick(R.id.qiandao)
    public void onClick() {
        submit();
    }

    private void submit() {
        // 提交数据
        RequestParams params = new RequestParams();
        // No parameters are sent; the request depends only on the session held by AppHttpClient.
        AppHttpClient.post(this, "/activity/dailySign.htm", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.e("======", response.toString());

                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);

                if (baseInfo != null) {

                    // An "already signed today" error counts as success, so the icon switches to
                    // the signed state either way. When isNoError() is true, the short-circuit
                    // skips the getError() comparison.
                    if (baseInfo.isNoError() || baseInfo.getError().equals("签到每天只能一次")) {
                        qiandao.setImageResource(R.drawable.fls_yqd);
                    } else if (baseInfo.isNeedLogin()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        // Concatenating with an empty string always hands showToast a String, even
                        // if getError() returns null.
                        CommonUtils.showToast("" + baseInfo.getError());
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network or HTTP failures only log and toast; the icon stays unchanged, so the
                // user can tap again.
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
