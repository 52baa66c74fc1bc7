/*
 * Settings menu screen that opens other screens, clears a cache or logs the user out. initView
 * hides four entries, and their cases in onClick do nothing. initData shows the logout entry only
 * while ProjectApp.ISLOGIN is set. Logging out posts to the server. Only a parsed reply with no
 * error clears the login flag and the saved account and password, sets RESULT_OK and closes the
 * screen. Any other reply leaves the state unchanged.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ResourceBundle;

import org.apache.http.Header;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.xiazaiguanli)
    LinearLayout xiazaiguanli;
    @Bind(R.id.gexingshezhi)
    LinearLayout gexingshezhi;
    @Bind(R.id.neirongshezhi)
    LinearLayout neirongshezhi;
    @Bind(R.id.disanfang)
    LinearLayout disanfang;
    @Bind(R.id.qingkonghuancun)
    LinearLayout qingkonghuancun;
    @Bind(R.id.banbengengxin)
    LinearLayout banbengengxin;
    @Bind(R.id.bangzhu)
    LinearLayout bangzhu;
    @Bind(R.id.wentiyujianyi)
    LinearLayout wentiyujianyi;
    @Bind(R.id.guanyuwomen)
    LinearLayout guanyuwomen;
    @Bind(R.id.logout)
    TextView logout;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        // These four entries are hidden, and their cases in onClick are empty, so showing them
        // again gives rows that do nothing when tapped.
        gexingshezhi.setVisibility(View.GONE);
        neirongshezhi.setVisibility(View.GONE);
        disanfang.setVisibility(View.GONE);
        bangzhu.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ISLOGIN is read once, when data is set up, so a login change made while this screen is
        // open does not update the entry's visibility.
        if (!ProjectApp.ISLOGIN)
            logout.setVisibility(View.GONE);
    }

    @OnClick({R.id.xiazaiguanli, R.id.gexingshezhi, R.id.neirongshezhi, R.id.disanfang, R.id.qingkonghuancun, R.id.banbengengxin, R.id.bangzhu, R.id.wentiyujianyi, R.id.guanyuwomen, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xiazaiguanli:
                startActivity(new Intent(this,FileManagerActivity.class));
                break;
            case R.id.gexingshezhi:
                break;
            case R.id.neirongshezhi:
                break;
            case R.id.disanfang:
                break;
            case R.id.qingkonghuancun:
                // ResourceBundle.clearCache empties Java's resource bundle cache for the caller's
                // class loader. The toast follows without any check.
                ResourceBundle.clearCache();
                CommonUtils.showToast("清理成功");
                break;
            case R.id.banbengengxin:
                startActivity(new Intent(this,UpdateActivity.class));
                break;
            case R.id.bangzhu:
                break;
            case R.id.wentiyujianyi:
                startActivity(new Intent(this,AdviceActivity.class));
                break;
            case R.id.guanyuwomen:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    /**
     * The request carries no parameters. Its outcome depends only on the server's reply.
     */
    private void logout() {
        RequestParams params = new RequestParams();
        AppHttpClient.post(this, "/set/logout.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // A null parse result or a reply whose isNoError is false is ignored silently,
                // with no toast, and the user stays logged in.
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info != null) {
                    if (info.isNoError()) {
                        ProjectApp.ISLOGIN = false;
                        // RESULT_OK is set before finish so that the screen that started this one
                        // receives it. The saved credentials are overwritten with empty strings
                        // rather than removed.
                        setResult(RESULT_OK);
                        PreferenceManager.save("password", "");
                        PreferenceManager.save("account", "");
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows a toast and leaves the screen open with the login state
                // unchanged.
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
