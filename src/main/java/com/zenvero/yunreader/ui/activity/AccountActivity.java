/*
 * Shows a user profile passed in the launching intent, opens an editor for it, and refreshes it
 * from the server when the editor reports success. initView reads the UserInfo extra under
 * "bundle", and initData copies its fields into the views. onClick routes back, edit and
 * wodezichan. When EditUserInfoActivity returns RESULT_OK, getUserInfo fetches the profile again,
 * replaces userInfo, re-runs initData and sets isUserInfoChanged. That flag makes back return
 * RESULT_OK to this screen's own caller.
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
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.UserInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity {
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.head)
    RoundedImageView head;
    @Bind(R.id.vipImg)
    ImageView vipImg;
    @Bind(R.id.createTime)
    TextView createTime;
    @Bind(R.id.loginCount)
    TextView loginCount;
    @Bind(R.id.lastLogin)
    TextView lastLogin;
    @Bind(R.id.wodezichan)
    LinearLayout wodezichan;

    /**
     * Null when the intent carried no "bundle" extra; initData then leaves the views at their
     * layout defaults.
     */
    private UserInfo userInfo;
    /**
     * Set only after a successful refetch; onBackPressed uses it to report a changed profile to
     * the caller.
     */
    private boolean isUserInfoChanged = false;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The spacer view's existing layout params are edited so its height matches the status
        // bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(this);

        userInfo = (UserInfo) getIntent().getSerializableExtra("bundle");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a profile, every view keeps whatever the layout gave it.
        if(userInfo != null){
            name.setText(userInfo.getName());
            phone.setText(userInfo.getAccount());
            createTime.setText(userInfo.getCreateTime());
            loginCount.setText(userInfo.getLoginNum());
            lastLogin.setText(userInfo.getLastTime());
            // Picasso shows user_pic until the avatar, whose path comes from the profile, finishes
            // downloading into head.
            Picasso.with(this)
                    .load("http://www.bookhost.example" + userInfo.getImgUrl())
                    .placeholder(R.drawable.user_pic)
                    .into(head);
        }
    }

    @OnClick({R.id.back, R.id.edit, R.id.wodezichan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.edit:
                // Request code 0 is what onActivityResult checks before triggering a refetch.
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("bundle", userInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.wodezichan:
                // Started without a result, so coming back from it changes nothing here.
                startActivity(new Intent(this, MyFoundActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as the editor being cancelled, keeps the data already shown.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getUserInfo();
        }
    }

    /**
     * Sends a GET to /set/getPersonInfo.htm with the app's template value; fastjson maps the JSON
     * reply straight onto UserInfo.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.put("template", ProjectApp.TEMPLATE);
        AppHttpClient.get(this, "/set/getPersonInfo.htm", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // initData ignores its Bundle, so passing null is enough to refill every view from
                // the new userInfo. A null parse result leaves the views and the flag unchanged.
                userInfo = JSON.parseObject(response.toString(), UserInfo.class);
                if(userInfo != null) {
                    isUserInfoChanged = true;
                    initData(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After a refetch the caller gets RESULT_OK. Otherwise the default back handling applies
        // and no result is set here.
        if(isUserInfoChanged){
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
