/*
 * Lets the user pick one template from a server list and saves it as the account's choice.
 * initData hands the activity's own list to the adapter, then getTemplates fills that list and
 * marks the first entry selected. Item taps move the single selection. Submitting sends the
 * selected id; on success it is stored in ProjectApp.TEMPLATE and the preferences, then
 * MainActivity opens and this screen closes. The title bar's action button goes to MainActivity
 * without sending a choice.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.TemplateListAdapter;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.TemplateInfo;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseTemplateActivity extends BaseActivity {
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.submit)
    TextView submit;

    TemplateListAdapter adapter;
    /**
     * The adapter shares this list, so it is only changed in place. Replacing the object would
     * leave the adapter showing the old list.
     */
    List<TemplateInfo> templateInfos = new ArrayList<>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_choose_template;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setLeftViewVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                updateList(position);
            }
        });
    }

    /**
     * Keeps one item selected: it clears every flag, sets the tapped one, then redraws. Tapping
     * position 1 after the default leaves only item 1 selected, and getTemplateId then returns
     * that item's id.
     */
    private void updateList(int position) {
        for (TemplateInfo info : templateInfos) {
            info.setSelected(false);
        }
        templateInfos.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before getTemplates runs, because the request's callback calls
        // adapter.notifyDataSetChanged().
        adapter = new TemplateListAdapter(ChooseTemplateActivity.this, templateInfos);
        listView.setAdapter(adapter);

        //获取模版
        getTemplates();
    }

    @Override
    public void onActionClicked() {
        super.onActionClicked();
        ProjectApp.clearActs();
        startActivity(new Intent(ChooseTemplateActivity.this, MainActivity.class));
        finish();
    }

    private void getTemplates() {
        RequestParams params = new RequestParams();
        AppHttpClient.get(ChooseTemplateActivity.this, "/findTemplate.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // The result is appended rather than assigned so the adapter keeps the same list,
                // and a null parse result changes nothing. The first entry is preselected so
                // submit has an id even if the user taps nothing.
                List<TemplateInfo> list = JSON.parseArray(response.toString(), TemplateInfo.class);
                if (list != null) {
                    templateInfos.addAll(list);
                    if (templateInfos.size() > 0) templateInfos.get(0).setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    @OnClick(R.id.submit)
    public void onClick() {
        submit();
    }

    /**
     * Posts the selected template id. With nothing selected, getTemplateId gives 0 and that value
     * is sent as it is.
     */
    private void submit() {
        RequestParams params = new RequestParams();
        params.put("id", getTemplateId());
        AppHttpClient.post(ChooseTemplateActivity.this, "/setTemplate.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info != null) {
                    // On success the id is kept in ProjectApp.TEMPLATE and saved under "template"
                    // in the preferences, then MainActivity replaces this screen. Otherwise the
                    // server's error is toasted and the screen stays, so the user can submit
                    // again.
                    if (info.isNoError()) {
                        ProjectApp.TEMPLATE = getTemplateId();
                        PreferenceManager.save("template", Integer.valueOf(ProjectApp.TEMPLATE));
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    } else {
                        CommonUtils.showToast(info.getError());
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
                hideLoading();
            }
        });
    }

    /**
     * Returns the id of the first selected template in list order, or 0 when none is selected, for
     * example before the list has loaded.
     */
    public int getTemplateId() {
        for (TemplateInfo info : templateInfos) {
            if (info.isSelected()) {
                return info.getId();
            }
        }
        return 0;
    }
}
