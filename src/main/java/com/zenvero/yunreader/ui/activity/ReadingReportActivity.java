/*
 * Shows a reading report for the user passed in the launching Intent: name, account, avatar and
 * counts fetched from /set/userReadCount.htm. initView sizes the status bar spacer and reads the
 * UserInfo extra. initData fills the profile views and makes the first request only when that
 * extra was present. Tapping month, year or all restyles the three selectors, stores the chosen
 * period in time and requests the counts again. Each response fills the counts, opens
 * LoginActivity, or shows the server's error text.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.ReadingReportInfo;
import com.zenvero.yunreader.ui.beans.UserInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 阅读报告
 */
public class ReadingReportActivity extends BaseActivity {

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.phone)
    TextView phone;

    @Bind(R.id.month)
    TextView month;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.all)
    TextView all;
    @Bind(R.id.head)
    RoundedImageView head;
    @Bind(R.id.vipImg)
    ImageView vipImg;

    @Bind(R.id.loginCount)
    TextView loginCount;
    @Bind(R.id.readCount)
    TextView readCount;
    @Bind(R.id.readBookCount)
    TextView readBookCount;
    @Bind(R.id.readTime)
    TextView readTime;

    /**
     * Read from the "bundle" Serializable extra in initView, which must run before initData for
     * the null check there to see it.
     */
    private UserInfo userInfo;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_reading_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(this);

        userInfo = (UserInfo) getIntent().getSerializableExtra("bundle");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without user info nothing is shown and no request is sent; the period buttons still
        // trigger requests when tapped.
        if (userInfo != null) {
            name.setText(userInfo.getName());
            phone.setText(userInfo.getAccount());
            // The avatar URL is a fixed host followed by the user's relative image path; user_pic
            // is shown until the load completes.
            Picasso.with(this).load("http://www.reader-host.example" + userInfo.getImgUrl()).placeholder(R.drawable.user_pic).into(head);

            getData();
        }
    }

    /**
     * Holds the period sent as the time parameter: "month" (the default used by the first
     * request), "year", or "" for all time.
     */
    private String time = "month";

    @OnClick({R.id.back, R.id.month, R.id.year, R.id.all})
    public void onClick(View view) {
        // Each period case gives the chosen button the filled background and white text and resets
        // the other two to a white background with dark text. It then records the period and
        // refetches.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.month:

                month.setBackgroundResource(R.drawable.shape_button_blueline_full);
                year.setBackgroundResource(R.color.whiteColor);
                all.setBackgroundResource(R.color.whiteColor);

                month.setTextColor(getResources().getColor(R.color.whiteColor));
                year.setTextColor(getResources().getColor(R.color.textDark));
                all.setTextColor(getResources().getColor(R.color.textDark));

                time = "month";
                getData();

                break;
            case R.id.year:

                year.setBackgroundResource(R.drawable.shape_button_blueline_full);
                month.setBackgroundResource(R.color.whiteColor);
                all.setBackgroundResource(R.color.whiteColor);

                year.setTextColor(getResources().getColor(R.color.whiteColor));
                month.setTextColor(getResources().getColor(R.color.textDark));
                all.setTextColor(getResources().getColor(R.color.textDark));

                time = "year";
                getData();
                break;
            case R.id.all:

                all.setBackgroundResource(R.drawable.shape_button_blueline_full);
                year.setBackgroundResource(R.color.whiteColor);
                month.setBackgroundResource(R.color.whiteColor);

                all.setTextColor(getResources().getColor(R.color.whiteColor));
                year.setTextColor(getResources().getColor(R.color.textDark));
                month.setTextColor(getResources().getColor(R.color.textDark));

                // An empty string is what identifies the all-time period in the request.
                time = "";
                getData();
                break;
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();

        // The same time value is sent on every call, so the counts always match the currently
        // highlighted selector.
        params.put("time", time);

        AppHttpClient.get(this, "/set/userReadCount.htm", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.e("======", response.toString());

                ReadingReportInfo info = JSON.parseObject(response.toString(), ReadingReportInfo.class);

                if (info != null) {
                    // Error code "0" means success and "1" means the session needs a login; any
                    // other value is treated as a message and toasted as is.
                    if (info.getError().equals("0")) {
                        // Only the login, read and book counts are updated here; the other bound
                        // views keep their layout values.
                        loginCount.setText(info.getLoginNum());
                        readCount.setText(info.getReadNum());
                        readBookCount.setText(info.getBookNum());
                    } else if (info.getError().equals("1")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        CommonUtils.showToast(info.getError());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failures keep the previously displayed counts and only log and toast.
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
