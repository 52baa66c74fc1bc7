/*
 * Drives a two-step phone-number flow that either registers a new account or resets a password,
 * chosen by the isResetPassword intent extra. In step one, the watcher on account enables nextStep
 * only after an 11-or-more-character number passes the local format check and then the server
 * check. nextStep hides step1 and requests an SMS code, while a 60-second CountDownTimer, shared
 * by sendCode, onClick and onDestroy, gates resending through the button's text. reg then
 * validates the code and password and posts them; on success it saves the account to preferences
 * and finishes with RESULT_OK, and back returns to step one before leaving the screen.
 */
package com.zenvero.yunreader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 注册/找回密码
 */
public class RegActivity extends BaseActivity {

    @Bind(R.id.account)
    EditText account;//手机号
    @Bind(R.id.nextStep)
    TextView nextStep;//下一步
    @Bind(R.id.step1)
    LinearLayout step1;
    @Bind(R.id.code)
    EditText code;//验证码
    @Bind(R.id.sendCode)
    TextView sendCode;//发送验证码
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.password)
    EditText password;//输入密码
    @Bind(R.id.inputType)
    ImageView inputType;
    @Bind(R.id.reg)
    TextView reg;//注册
    @Bind(R.id.protcle)
    LinearLayout protcle;//协议

    @Bind(R.id.step2)
    LinearLayout step2;

    /**
     * Whether password currently uses the masked input type; starts true and is flipped by each
     * inputType click.
     */
    private boolean isPasswordHidden = true;
    /**
     * Read once in initView from the intent; picks the reset endpoints and texts instead of the
     * registration ones in checkPhoneNumber and reg.
     */
    private boolean isResetPassword = false;
    /**
     * Null until the first nextStep click, then compared with the current account text to decide
     * whether a running countdown must be cancelled.
     */
    private String phoneNumber;//上次发送验证码的手机号码

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_reg1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to false, so a launch without the extra opens plain registration.
        isResetPassword = getIntent().getBooleanExtra("isResetPassword", false);
        if (isResetPassword) {
            mTitleBar.setTitle("找回密码");
            reg.setText("修改密码");
            protcle.setVisibility(View.GONE);
        }
        mTitleBar.setRightViewVisibility(View.GONE);

        // nextStep starts disabled; only a successful checkPhoneNumber response makes it
        // clickable.
        nextStep.setClickable(false);
    }

    @Override
    protected void initListener() {

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Below 11 characters, e.g. 10 digits typed so far, the button is greyed and
                // disabled and nothing is sent; every later edit at 11 or more characters sends a
                // fresh check.
                if (editable == null || editable.toString().length() < 11) {
                    nextStep.setBackgroundResource(R.drawable.shape_button_transparent);
                    nextStep.setClickable(false);
                } else {
                    String phoneNumber = editable.toString();
                    if (CommonUtils.isPhoneNumber(phoneNumber)) {
                        // The button keeps its previous state until the server answers.
                        checkPhoneNumber(phoneNumber);//判断手机号是否注册过
                    } else {
                        // A full-length but invalid number only disables the button; its
                        // background is left as it was.
                        CommonUtils.showToast("手机号不正确");
                        nextStep.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * Posts the number as mobi to the reset or registration check endpoint. Only a BaseInfo
     * without error turns nextStep into the main-colour clickable button; a reported error
     * disables it again. A loading indicator covers the request from onStart to onFinish.
     */
    private void checkPhoneNumber(String phoneNumber) {
        RequestParams params = new RequestParams();
        params.put("mobi", phoneNumber);
        String url;
        if (isResetPassword) {
            url = "/forgetPassword.htm";//找回密码
        } else
            url = "/checkAccount.htm";//注册
        AppHttpClient.post(this, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // A null parse result leaves nextStep unchanged.
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info != null) {
                    if (info.isNoError()) {
                        nextStep.setBackgroundResource(R.drawable.selector_button_maincolor);
                        nextStep.setClickable(true);
                    } else {
                        CommonUtils.showToast(info.getError());
                        nextStep.setClickable(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed request shows a toast but does not touch the button state.
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * One handler serves all five views the binder wires up, branching on the view id.
     */
    @OnClick({R.id.inputType, R.id.nextStep, R.id.protcle, R.id.reg,R.id.sendCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputType://切换密码显示
                if (isPasswordHidden) {//显示密码
                    isPasswordHidden = false;
                    inputType.setImageResource(R.drawable.reg_eyeclose);
                    // Changing the input type keeps the text; the cursor is then moved after the
                    // last character so typing continues at the end.
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = password.getText();
                    Selection.setSelection(etable, etable.length());
                } else {//隐藏密码
                    isPasswordHidden = true;
                    inputType.setImageResource(R.drawable.reg_eyeopen);
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = password.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.nextStep://下一步
                // Taps while the button is disabled do nothing; the clickable flag set by the
                // phone check is the only gate.
                if (nextStep.isClickable()) {
                    step1.setVisibility(View.GONE);

                    // On the first send, or when the number is unchanged, sendCode itself skips
                    // the request while the countdown still shows remaining seconds, e.g. going
                    // back and tapping next within 60 s sends nothing new.
                    if(StringUtil.isEmpty(phoneNumber) || phoneNumber.equals(account.getText().toString())){
                        phoneNumber = account.getText().toString();
                        sendCode();
                    }else {//电话号码有变化，重置计时器
                        // A different number cancels the countdown and restores the resend text,
                        // so sendCode posts at once for the new number.
                        timer.cancel();
                        sendCode.setText("重新获取");
                        phoneNumber = account.getText().toString();
                        sendCode();
                    }
                }
                break;
            case R.id.reg://注册
                reg();
                break;
            case R.id.protcle:
                startActivity(new Intent(this, ProtcleActivity.class));
                break;
            case R.id.sendCode:
                // Taps during the countdown are ignored; only the resend text allows a new
                // request.
                if(sendCode.getText().toString().equals("重新获取")){
                    sendCode();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While step one is visible back leaves the screen; otherwise it only brings step one
        // back, keeping what was entered.
        if(step1.isShown()){
            super.onBackPressed();
        }else
            step1.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks write to sendCode after the activity is gone.
        timer.cancel();
    }

    /**
     * Counts 60 seconds in 1-second ticks; being a field initialiser, it exists from construction,
     * so onDestroy and onClick can cancel it even if it was never started.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick at 59999 ms shows 59s后重发; onFinish restores
            // the resend text once time is up.
            if(millisUntilFinished == 0)
                sendCode.setText("重新获取");
            else
            sendCode.setText(millisUntilFinished/1000+"s后重发");
        }

        @Override
        public void onFinish() {
            sendCode.setText("重新获取");
        }
    };

    public void sendCode(){
        // The button text doubles as the countdown state: any text other than 重新获取 means the timer
        // is running and no request is made.
        if(!sendCode.getText().equals("重新获取"))
            return;
        AppHttpClient.post(this,"/sendMessage.htm",null,new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info != null) {
                    if(!info.isNoError()){
                        CommonUtils.showToast(info.getError());
                    } else {
                        // The countdown starts only after the server accepts; an error leaves the
                        // text unchanged, so another tap retries at once.
                        timer.start();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Checks in order that the code is non-empty, the password is non-empty and
     * CommonUtils.isPassword accepts it, stopping with a toast at the first failure, then posts
     * password and rand to the reset or registration endpoint.
     */
    public void reg(){
        if(StringUtil.isEmpty(code.getText().toString())){
            CommonUtils.showToast("请输入验证码");
            return;
        }

        if(StringUtil.isEmpty(password.getText().toString())){
            CommonUtils.showToast("请输入密码");
            return;
        }
        if(!CommonUtils.isPassword(password.getText().toString())){
            CommonUtils.showToast("密码为6-18为数字和字母组合");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("password",password.getText().toString());
        params.put("rand",code.getText().toString());

        String url;
        if(isResetPassword){
            url = "/doEditPassword.htm";
        }else
            url = "/doRegister.htm";
        AppHttpClient.post(this,url,params,new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info != null) {
                    if(!info.isNoError()){
                        CommonUtils.showToast(info.getError());
                    }else {
                        // Reset mode stores the account and returns RESULT_OK to the caller
                        // without logging in or opening another screen.
                        if(isResetPassword){
                            PreferenceManager.save("account",account.getText().toString());
                            CommonUtils.showToast("修改成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        }
                        CommonUtils.showToast("注册成功");
                        PreferenceManager.save("account",account.getText().toString());
                        // Registration marks the app as logged in and opens template selection
                        // before finishing this screen.
                        ProjectApp.ISLOGIN = true;
                        startActivity(new Intent(mContext, ChooseTemplateActivity.class));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // String-body failures are only logged; neither failure override here shows a
                // toast.
                Log.e("===","onFailure"+responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
