/*
 * Collects an account and password and posts them to the login endpoint. On a successful BaseInfo
 * reply it stores the account, sets the global ProjectApp.ISLOGIN flag and finishes with
 * RESULT_OK. The same screen starts RegActivity either for registration or, with the
 * isResetPassword extra, for a password reset, using separate request codes. onActivityResult
 * treats a successful registration as a finished login and passes RESULT_OK back to whoever
 * started this screen for a result.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Request codes tell onActivityResult which RegActivity launch returned; only REQUEST_CODE_REG
     * is acted on.
     */
    private static final int REQUEST_CODE_REG = 0;
    private static final int REQUEST_RESET_PWD = 1;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.findPassword)
    TextView findPassword;
    @Bind(R.id.reg)
    TextView reg;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.login, R.id.reg, R.id.findPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.reg:
                startActivityForResult(new Intent(LoginActivity.this, RegActivity.class), REQUEST_CODE_REG);
                break;
            case R.id.findPassword:
                // Same target activity as registration; the boolean extra and REQUEST_RESET_PWD
                // are all that tell the reset flow apart.
                Intent resetIntent = new Intent(LoginActivity.this, RegActivity.class);
                resetIntent.putExtra("isResetPassword", true);
                startActivityForResult(resetIntent, REQUEST_RESET_PWD);
                break;
        }
    }

    public void login() {
        // Account is checked before password, so when both are empty only the account prompt shows
        // and no request is sent.
        if (StringUtil.isEmpty(account.getText().toString())) {
            CommonUtils.showToast("请输入用户名/手机号");
        } else if (StringUtil.isEmpty(password.getText().toString())) {
            CommonUtils.showToast("请输入密码");
        } else {
            RequestParams p = new RequestParams();
            // The field names are the request's parameter keys; the account text goes under mobi.
            p.put("password", password.getText().toString());
            p.put("mobi", account.getText().toString());
            AppHttpClient.post(this, "/login.htm", p, new JsonHttpResponseHandler() {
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
                        // On success the account text is read again at reply time, so edits made
                        // while the request was in flight are what get saved.
                        if (info.isNoError()) {
                            //结果
                            PreferenceManager.save("account", account.getText().toString());
                            ProjectApp.ISLOGIN = true;
                            // RESULT_OK tells a caller that used startActivityForResult that the
                            // login succeeded before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            CommonUtils.showToast(info.getError());
                        }
                    }
                }

                // Handles failures whose body parsed as a JSON object; the String overload below
                // handles bodies that are not JSON, so both paths show the same toast.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    CommonUtils.showToast("请求失败");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.e("=====", "onFailure:" + responseString);
                    CommonUtils.showToast("请求失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child results are ignored and this screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REG:
                    setResult(RESULT_OK);
                    finish();
                    break;
                // A successful password reset lands here and leaves the login screen open.
                default:
                    break;
            }
        }
    }
}
