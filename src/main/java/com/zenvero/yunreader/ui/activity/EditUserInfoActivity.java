/*
 * Edits the current user's profile and posts it to the server. The UserInfo passed in the "bundle"
 * extra prefills the name, gender, area, birthday and interest views. Gender, area and birthday
 * are chosen through dialogs that write straight into their TextViews, and the title bar action
 * submits. submit reads every value back from the views, checks lengths and posts them to
 * /set/updatePersonInfo.htm. A reply without an error ends the activity with RESULT_OK.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.UserInfo;
import com.zenvero.yunreader.ui.widget.UploadPicDialog;
import com.zenvero.yunreader.ui.widget.addrwheel.AddressDialog;
import com.zenvero.yunreader.ui.widget.wheelview.DateDialog;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {

    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.gender)
    RelativeLayout gender;
    @Bind(R.id.area)
    RelativeLayout area;
    @Bind(R.id.birthday)
    RelativeLayout birthday;
    @Bind(R.id.intresting)
    TextView intresting;
    @Bind(R.id.genderTV)
    TextView genderTV;
    @Bind(R.id.areaTV)
    TextView areaTV;
    @Bind(R.id.birthdayTV)
    TextView birthdayTV;

    /**
     * Null when the intent has no "bundle" extra; the form then starts empty, and submit still
     * sends whatever the views hold.
     */
    UserInfo userInfo;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        userInfo = (UserInfo) getIntent().getSerializableExtra("bundle");
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (userInfo != null) {
            name.setText(userInfo.getName());
            genderTV.setText(userInfo.getSex());
            areaTV.setText(userInfo.getAddress());
            birthdayTV.setText(userInfo.getBirthday());
            intresting.setText(userInfo.getInterest());
        }
    }

    @Override
    public void onActionClicked() {
        // The base handling runs first, then submit validates and posts; a failed check returns
        // before any request, so the user can correct the form and press again.
        super.onActionClicked();
        submit();
    }

    @OnClick({R.id.gender, R.id.area, R.id.birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender:
                // UploadPicDialog is reused with the gender layout: item1 and item2 each write a
                // fixed gender label and dismiss, and cancel dismisses without changing the text.
                final UploadPicDialog dialog = new UploadPicDialog(this, R.layout.dialog_set_gender);
                dialog.show();
                dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        genderTV.setText("男");
                    }
                });
                dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        genderTV.setText("女");
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.area:
                AddressDialog addressDialog = new AddressDialog(this);
                addressDialog.init();
                addressDialog.setOnAddressChangeListener(new AddressDialog.OnAddressChangeListener() {
                    @Override
                    public void onAddressChange(String province, String city, String area) {
                        // The three parts are joined with single spaces, and submit sends this
                        // string unchanged as the address field.
                        areaTV.setText(province + " " + city + " " + area);
                    }
                });
                break;
            case R.id.birthday:

                DateDialog dateDialog = new DateDialog(this, true);
                // The picker is initialised with the current date and time, and each change it
                // reports overwrites birthdayTV.
                dateDialog.init(Calendar.getInstance());
                dateDialog.setOnDateTimeChanged(new DateDialog.DateTimeChange() {
                    @Override
                    public void onDateTimeChange(String dateTime) {
                        birthdayTV.setText(dateTime);
                    }
                });

        }
    }

    private void submit() {
        // Lengths are counted in Java chars, so a 21-character name is rejected with a toast while
        // exactly 20 passes; an empty name skips the check and is sent as an empty string.
        if (!StringUtil.isEmpty(name.getText().toString()) && name.getText().toString().length() > 20) {
            CommonUtils.showToast("姓名不能超过20字符");
            return;
        }
        if (!StringUtil.isEmpty(intresting.getText().toString()) && intresting.getText().toString().length() > 50) {
            CommonUtils.showToast("兴趣不能超过50字符");
            return;
        }
        // Every value comes from what the views currently display, so the chosen gender label and
        // the space-joined area reach the server exactly as shown.
        RequestParams params = new RequestParams();
        params.put("name", name.getText().toString());
        params.put("sex",genderTV.getText().toString());
        params.put("address", areaTV.getText().toString());
        params.put("birthday",birthdayTV.getText().toString());
        params.put("interest",intresting.getText().toString());
        AppHttpClient.post(this, "/set/updatePersonInfo.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======",response.toString());
                // The JSON reply is mapped onto BaseInfo. A null result shows nothing, and an
                // error flag shows the server's message and keeps the screen open. Success shows a
                // toast, sets RESULT_OK without data and finishes.
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo != null) {
                    if (!baseInfo.isNoError()) {
                        CommonUtils.showToast(baseInfo.getError());
                    } else {
                        CommonUtils.showToast("修改成功");
                        EditUserInfoActivity.this.setResult(RESULT_OK);
                        EditUserInfoActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }
}
