/*
 * Collects feedback text, shows its length as a count out of 1000, and posts it to the server.
 * initListener attaches a TextWatcher to content that rewrites count after every edit. The submit
 * view calls onClick, which calls submit; submit rejects empty text with a toast before anything
 * is sent. The server reply is parsed into BaseInfo and decides whether the screen closes, the
 * login screen opens, or the server's error is shown.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class AdviceActivity extends BaseActivity {
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.count)
    TextView count;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the title bar's right-hand view, since this screen has no action there.
        mTitleBar.setRightViewVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Example: after typing "abc" the count reads 3/1000.
                    AdviceActivity.this.count.setText(editable.toString().length() + "/1000");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.submit)
    public void onClick() {
        submit();
    }

    private void submit() {
        // Empty input never reaches the network; the user gets a prompt toast instead.
        if (StringUtil.isEmpty(content.getText().toString())) {
            CommonUtils.showToast("请写下您的宝贵建议或意见");
        } else {
            RequestParams params = new RequestParams();
            params.put("content", content.getText().toString());
            // Sends a POST to /set/questionSubmit.htm with the text under the "content" key.
            AppHttpClient.post(this, "/set/questionSubmit.htm", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e("======", response.toString());
                    // A null parse result shows nothing and leaves the screen open with its text.
                    BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                    if (baseInfo != null) {
                        // Success thanks the user and closes the screen. A login-required reply
                        // opens LoginActivity on top and leaves this screen and its text beneath
                        // it. Any other reply shows the server's error message.
                        if (baseInfo.isNoError()) {
                            CommonUtils.showToast("感谢您的反馈");
                            finish();
                        } else if (baseInfo.isNeedLogin()) {
                            // Started from the shared BaseActivity context rather than from this
                            // anonymous handler.
                            startActivity(new Intent(BaseActivity.mContext, LoginActivity.class));
                        } else {
                            CommonUtils.showToast(baseInfo.getError());
                        }
                    }

                }

                // A failed request, with or without a body, tells the user and keeps the text.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    CommonUtils.showToast("请求失败");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("=====", "onFailure:" + responseString);
                    CommonUtils.showToast("请求失败");
                }

                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }
}
