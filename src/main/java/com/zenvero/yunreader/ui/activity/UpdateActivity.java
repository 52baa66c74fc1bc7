/*
 * Compares the installed version name with the one the server reports and tells the user whether
 * they match. The installed name is read in initView, before initData starts the request, so
 * current is set by the time the reply arrives. A reply whose error field is not "0" is shown as a
 * toast and leaves the result lines as they were.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 版本更新：已安装的版本和服务器上的最新版本，说明是否有更新
 */
public class UpdateActivity extends BaseActivity {
    private TextView newest;
    private TextView state;
    private String current;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        newest = (TextView) findViewById(R.id.newest);
        state = (TextView) findViewById(R.id.state);
        current = AboutActivity.versionName(this);
        ((TextView) findViewById(R.id.current)).setText("当前版本：" + current);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        AppHttpClient.get(this, "/findVersion.htm", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // optString returns an empty string for a missing key, so a reply without error
                // also takes this path and shows an empty toast.
                if (!"0".equals(response.optString("error"))) {
                    CommonUtils.showToast(response.optString("error"));
                    return;
                }
                String version = response.optString("version");
                newest.setText("最新版本：" + version);
                // Plain string equality with no ordering of versions, so any difference shows the
                // update message, including when the installed name could not be read and is
                // empty.
                state.setText(version.equals(current) ? "已是最新版本" : "发现新版本，可以更新");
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
                hideLoading();
            }
        });
    }
}
