/*
 * Lets the user pick a charge amount from radio buttons, posts it to the server and shows the
 * outcome in a text view. The amount sent is the string tag of the checked button, so each option
 * in the layout must carry one. A loading dialog covers the request from start to finish.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 充值：选择金额后向支付服务下单，显示支付结果
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup amounts;
    private TextView result;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        amounts = (RadioGroup) findViewById(R.id.amounts);
        result = (TextView) findViewById(R.id.result);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.pay).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById returns null
        // for it, so the click ends with a prompt.
        View checked = findViewById(amounts.getCheckedRadioButtonId());
        if (checked == null) {
            CommonUtils.showToast("请选择充值金额");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("amount", (String) checked.getTag());
        AppHttpClient.post(this, "/set/charge.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo != null) {
                    // isNoError picks between the success text and the server's own error message;
                    // if parsing gives null, the result text stays as it was.
                    result.setText(baseInfo.isNoError() ? "充值成功" : baseInfo.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
                // On this failure path the user sees a fixed retry message, not responseString.
                result.setText("支付失败，请稍后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the dialog opened in onStart is
                // closed either way.
                hideLoading();
            }
        });
    }
}
