/*
 * Loads the user's assets once, when the screen opens, and fills three text views with the coin
 * amount, red packet value and number of bought books. The reply is parsed into FoundInfo and
 * handled one of three ways: shown when there is no error, sent to the login screen when the
 * server asks for login, or reported in a toast with the server's error text.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.FoundInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的资产：书币、红包、已购书籍
 */
public class MyFoundActivity extends BaseActivity {

    private TextView amount;
    private TextView red;
    private TextView bookNum;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_my_found;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        amount = (TextView) findViewById(R.id.amount);
        red = (TextView) findViewById(R.id.red);
        bookNum = (TextView) findViewById(R.id.bookNum);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        AppHttpClient.get(this, "/set/myFound.htm", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                FoundInfo info = JSON.parseObject(response.toString(), FoundInfo.class);
                // isNoError is checked before isNeedLogin, so a reply that meets both shows the
                // data.
                if (info.isNoError()) {
                    amount.setText(info.getAmount());
                    red.setText(info.getRed());
                    bookNum.setText(info.getBookNum());
                } else if (info.isNeedLogin()) {
                    // Login opens on top of this screen, which stays unfilled; nothing here
                    // reloads after returning, because loading runs only from initData.
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    CommonUtils.showToast(info.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failure only shows a toast; the fields keep whatever they showed before.
                Log.e("请求失败", "msg:===" + responseString);
                CommonUtils.showToast("请求失败");
            }
        });
    }
}
