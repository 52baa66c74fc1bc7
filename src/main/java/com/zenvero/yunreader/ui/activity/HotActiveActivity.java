/*
 * Shows a static promotional image with a claim button and a share button, and tries the claim as
 * soon as the screen's data is initialised. submit() posts to the loginGift endpoint unless the
 * isGet flag is set. The reply is parsed into BaseInfo, and either success or the one error string
 * compared below swaps the button image and sets isGet. A need-login reply opens LoginActivity,
 * and the share button opens ShareDialog with fixed text, link and icon.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.dialog.ShareDialog;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 活动
 */

public class HotActiveActivity extends BaseActivity {

    @Bind(R.id.bg)
    ImageView bg;
    @Bind(R.id.submit)
    ImageView submit;
    @Bind(R.id.share)
    ImageView share;

    /**
     * True once the claim is confirmed in this activity instance; each new instance starts at
     * false, so reopening the screen asks the server again.
     */
    private boolean isGet=false;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_hot_active;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        // Picasso decodes the drawable resource off the main thread and sets it into bg when
        // ready.
        Picasso.with(this).load(R.drawable.hot_active_bg).into(bg);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Claims automatically on open; the submit button repeats the same call.
        submit();
    }

    @OnClick({R.id.share, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                new ShareDialog(HotActiveActivity.this,
                        "新人注册送红包",
                        "下载并注册丁博士阅读，立即送50元红包",
                        "http://www.reader-share.example/h5/share/red.htm",
                        R.mipmap.ic_launcher).show();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    private void submit() {
        // After a confirmed claim, further taps do nothing and send no request.
        if(!isGet) {
            RequestParams p = new RequestParams();
            AppHttpClient.post(this, "/activity/loginGift.htm", p, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e("======", response.toString());
                    BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                    if (info != null) {
                        if (info.isNoError()) {
                            //结果
                            CommonUtils.showToast("领取成功");
                            // hot_active_p replaces the button image as the claimed state; the
                            // same two steps follow the matching error below.
                            submit.setImageResource(R.drawable.hot_active_p);
                            isGet=true;
                        } else {
                            if (info.isNeedLogin()) {
                                //需要登录
                                startActivity(new Intent(BaseActivity.mContext, LoginActivity.class));
                            } else {
                                //业务问题
                                if (info.getError().equals("您已领取")) {
                                    // Reached only when the error text equals the exact string
                                    // compared above; any other business error is dropped without
                                    // a message.
                                    submit.setImageResource(R.drawable.hot_active_p);
                                    isGet=true;
                                }
                            }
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
                }
            });
        }
    }
}
