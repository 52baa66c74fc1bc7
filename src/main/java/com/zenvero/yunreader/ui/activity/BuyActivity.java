/*
 * Screen with two forms: buying a template, or activating a recharge card by number and password.
 * An intent extra read in initView picks the starting form, and the two header texts switch forms
 * in onClick. On start, getTemplates loads the template list from the server and preselects the
 * first entry into the type view, keeping its id in that view's tag. The type picker can replace
 * that entry, and buy() sends whatever id the tag holds. Both submit paths show a loading
 * indicator while the request runs and finish with RESULT_OK on success.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.TemplateInfo;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.dialog.SingleChoiceListDialog;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BuyActivity extends BaseActivity {
    @Bind(R.id.goumai)
    TextView goumai;
    @Bind(R.id.recommend_line)
    View recommendLine;
    @Bind(R.id.jihuo)
    TextView jihuo;
    @Bind(R.id.lastest_line)
    View lastestLine;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.typeLayout)
    RelativeLayout typeLayout;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.timeLayout)
    RelativeLayout timeLayout;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.countLayout)
    RelativeLayout countLayout;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.goumaiSubmit)
    TextView goumaiSubmit;
    @Bind(R.id.buyLayout)
    LinearLayout buyLayout;
    @Bind(R.id.kahao)
    EditText kahao;
    @Bind(R.id.mima)
    EditText mima;
    @Bind(R.id.jihuoSubmit)
    TextView jihuoSubmit;
    @Bind(R.id.jihuoLayout)
    LinearLayout jihuoLayout;

    int tab = 0;//0表示购买，1表示激活
    /**
     * Holds the templates from the last findTemplate response. getTemplates replaces this list
     * object rather than filling it. The type picker receives it when opened and reads the field
     * again when a choice is confirmed.
     */
    private List<TemplateInfo> templateInfos = new ArrayList<>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the value 1 changes the starting form. A missing extra defaults to 0, and any value
        // other than 1 leaves the layout as inflated.
        tab = getIntent().getIntExtra("bundle", 0);
        if (tab == 1) switchToJihuo();
        mTitleBar.setRightViewVisibility(View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Templates are requested once, when the activity's data is set up. Until the response
        // arrives, the type view holds no template id.
        getTemplates();
    }

    /**
     * One handler serves the clickable views, told apart by id. The two header texts swap between
     * the buy and activation forms, typeLayout opens the template picker, and the two submit
     * buttons send their requests.
     */
    @OnClick({R.id.goumai, R.id.jihuo, R.id.typeLayout, R.id.countLayout, R.id.goumaiSubmit, R.id.jihuoSubmit, R.id.timeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Mirrors switchToJihuo: highlights the buy header and its underline, dims the other
            // header, and shows only the buy form.
            case R.id.goumai:
                goumai.setTextColor(getResources().getColor(R.color.mainColor));
                recommendLine.setVisibility(View.VISIBLE);
                jihuo.setTextColor(getResources().getColor(R.color.textNormal));
                lastestLine.setVisibility(View.INVISIBLE);
                jihuoLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.jihuo:
                switchToJihuo();
                break;
            case R.id.typeLayout:
                // The picker is built over the current template list. On confirm, position indexes
                // the templateInfos field to copy that template's name into the view and its id
                // into the tag that buy() sends. For example, confirming position 2 puts
                // templateInfos.get(2)'s id in the tag.
                final SingleChoiceListDialog dialog = new SingleChoiceListDialog(BuyActivity.this, templateInfos);
                dialog.show();
                dialog.setOnComfirmClickListener(new SingleChoiceListDialog.OnComfirmClickListener() {
                    @Override
                    public void onClick(int position) {
                        type.setText(templateInfos.get(position).getName());
                        type.setTag(templateInfos.get(position).getId());
                    }
                });
                break;
            case R.id.goumaiSubmit:
                buy();
                break;
            case R.id.jihuoSubmit:
                jihuo();
                break;
        }
    }

    /**
     * Called both from the jihuo header click and from initView when the extra is 1, so both paths
     * end in the same state. The activation header is highlighted with its underline, the buy form
     * is gone and the activation form is visible.
     */
    private void switchToJihuo() {
        goumai.setTextColor(getResources().getColor(R.color.textNormal));
        recommendLine.setVisibility(View.INVISIBLE);
        jihuo.setTextColor(getResources().getColor(R.color.mainColor));
        lastestLine.setVisibility(View.VISIBLE);
        jihuoLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.GONE);
    }

    /**
     * Checks the card number first, then the password; if either is empty it toasts a prompt and
     * sends nothing. Otherwise it posts both to activateCard.htm.
     */
    private void jihuo() {
        if (StringUtil.isEmpty(kahao.getText().toString())) {
            CommonUtils.showToast("请输入充值卡号");
            return;
        }
        if (StringUtil.isEmpty(mima.getText().toString())) {
            CommonUtils.showToast("请输入充值卡密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("no", kahao.getText().toString());
        params.put("password", mima.getText().toString());
        AppHttpClient.post(BuyActivity.this, "/activateCard.htm", params, new JsonHttpResponseHandler() {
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
                // A null parse result is ignored without feedback. On success, RESULT_OK is set
                // before finishing so the caller can react. If the server asks for login, the
                // login screen opens on top and this one stays; any other error text is toasted.
                if (baseInfo != null) {
                    if (baseInfo.isNoError()) {
                        CommonUtils.showToast("成功激活");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (baseInfo.isNeedLogin()) {
                            startActivity(new Intent(BaseActivity.mContext, LoginActivity.class));
                        } else {
                            CommonUtils.showToast(baseInfo.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // loopj calls onFinish after success or failure, so the loading shown in onStart is
            // hidden on either outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Posts the template id held in type's tag, as set by getTemplates or the picker. The client
     * does no check on it, so the server's reply decides the outcome.
     */
    private void buy() {
        RequestParams params = new RequestParams();
        params.put("template", type.getTag());
        AppHttpClient.post(BuyActivity.this, "/buyTemplate.htm", params, new JsonHttpResponseHandler() {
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
                    if (baseInfo.isNoError()) {
                        CommonUtils.showToast("购买成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (baseInfo.isNeedLogin()) {
                            startActivity(new Intent(BaseActivity.mContext, LoginActivity.class));
                        } else if (baseInfo.getError().equals("3")) {
                            new AlertDialog(BaseActivity.mContext, "余额不足", "您的账户余额不足365博士币", "立即充值", "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(BaseActivity.mContext, ChargeActivity.class));
                                }
                            }, null).show();
                        } else {
                            CommonUtils.showToast(baseInfo.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // This overload runs when the failure body is not JSON, so the raw text is logged. The
            // JSON overload above only defers to the base class.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("=====", "onFailure:" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Fetches the template list with no parameters and replaces templateInfos with the parsed
     * array. When the array has entries, the first one's name and id go into the type view, so a
     * purchase has a default. An empty array leaves the type view unchanged.
     */
    private void getTemplates() {
        RequestParams params = new RequestParams();
        AppHttpClient.get(BuyActivity.this, "/findTemplate.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                templateInfos = JSON.parseArray(response.toString(), TemplateInfo.class);
                if (templateInfos != null && templateInfos.size() > 0) {
                    type.setText(templateInfos.get(0).getName());
                    type.setTag(templateInfos.get(0).getId());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }
}
