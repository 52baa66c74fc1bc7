/*
 * Shows the VIP plans and marks the ones the user has bought. One request to /set/myVip.htm
 * returns a template list and a buy list. dealData merges the two, so each template carries an
 * owned flag and, when owned, the bought entry's vip time. The buy and activate buttons open
 * BuyActivity in mode 0 or 1 when logged in. A RESULT_OK from BuyActivity reloads the page. The
 * title bar action opens the activation record screen.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.VipListAdapter;
import com.zenvero.yunreader.ui.beans.MyVIPPageInfo;
import com.zenvero.yunreader.ui.beans.VIPReleaseInfo;
import com.zenvero.yunreader.ui.widget.RippleView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**VIP购买页面*/
public class VIPActivity extends BaseActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.jihuo)
    RippleView jihuo;
    @Bind(R.id.goumai)
    RippleView goumai;
    /**
     * Last parsed response; dealData and isVip read its two lists, so they are only valid after a
     * successful load.
     */
    private MyVIPPageInfo  pageInfo;
    private List<VIPReleaseInfo> data = new ArrayList<>();
    VipListAdapter adapter;
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter= new VipListAdapter(this,data);
        listView.setAdapter(adapter);
        getData();
    }
    @OnClick({R.id.goumai,R.id.jihuo})
    public void onClick(View view) {
        if(!ProjectApp.ISLOGIN) {//判断用户是否登录
            startActivity(new Intent(mContext, LoginActivity.class));
        }else {
            Intent mIntent = new Intent(this, BuyActivity.class);
            switch (view.getId()) {
                case R.id.goumai://购买
                    // The "bundle" extra selects the mode in BuyActivity: 0 for buying, 1 for
                    // activating.
                    mIntent.putExtra("bundle", 0);
                    break;
                case R.id.jihuo://激活
                    mIntent.putExtra("bundle", 1);
                    break;
            }
            // Request code 0 is the one onActivityResult checks before reloading.
            startActivityForResult(mIntent, 0);
        }
    }
    @Override
    public void onActionClicked() {
        super.onActionClicked();
        if(!ProjectApp.ISLOGIN) {//判断用户是否登录
            startActivity(new Intent(mContext, LoginActivity.class));
        }else {
            startActivity(new Intent(this, VIPActivationRecordActivity.class));
        }
    }


    private void getData() {
        RequestParams requestparams = new RequestParams();
        AppHttpClient.get(this, "/set/myVip.htm", requestparams, new JsonHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showLoading(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.e("======", response.toString() + "");

            pageInfo = JSON.parseObject(response.toString(), MyVIPPageInfo.class);
            if (pageInfo!=null) {
                // Clears before adding so a reload after a purchase replaces the rows instead of
                // duplicating them.
                data.clear();
                adapter.notifyDataSetChanged();
                data.addAll(dealData());
                adapter.notifyDataSetChanged();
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
            hideLoading();
        }
    });
}
    /**
     * Builds the display list in template order and changes the template objects in place.
     * Example: templates with ids 1, 2 and 3 and a buy list holding id 2 give three rows. Row 2 is
     * marked vip and takes the bought entry's vip time, and rows 1 and 3 are marked not vip.
     */
    private List<VIPReleaseInfo> dealData() {
        VIPReleaseInfo info=null;
        List<VIPReleaseInfo> list = new ArrayList<>();
        for(VIPReleaseInfo info1:pageInfo.getTemplateList()){
            info = isVip(info1);
            if(info!=null){
                info1.setVipTime(info.getVipTime());
                info1.setVip(true);
            }else {
                info1.setVip(false);
            }
            list.add(info1);
        }
        return list;
    }
    /**
     * Scans the buy list linearly and returns the first entry whose id matches the template, or
     * null when none does.
     */
    private VIPReleaseInfo isVip(VIPReleaseInfo info){
        for(VIPReleaseInfo info1:pageInfo.getBuyList()){
            if(info1.getId()==info.getId()){
                return info1;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on every back press and finishes directly instead of
        // calling the default back handling.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the BuyActivity launched with code 0 triggers a reload;
        // cancelled or other results keep the current list.
        if (requestCode== 0&&resultCode == RESULT_OK) {
            getData();
        }
    }
}
