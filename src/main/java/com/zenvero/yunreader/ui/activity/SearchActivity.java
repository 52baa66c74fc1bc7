/*
 * Lets the user enter or pick a search term and opens SearchListActivity with it as the keywords
 * extra. Terms typed in the field, tapped in the history list or tapped among the hot tags all
 * pass through saveHistory. saveHistory updates a JSON history list kept in preferences, refreshes
 * the shared data list and its adapter, then starts the search. Hot terms come from a server
 * request made in initData, and clear empties both the stored and the displayed history.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.HotSearchAdapter;
import com.zenvero.yunreader.ui.adapter.SearchHistoryListAdapter;
import com.zenvero.yunreader.ui.beans.HotSearchInfo;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 搜索栏
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener{

    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.searchHint)
    EditText searchHint;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.clear)
    LinearLayout clear;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;

    private SearchHistoryListAdapter adapter;

    /**
     * History shown in the list; initData may replace it with the parsed list, and the adapter is
     * built afterwards so it holds the final reference.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Hot terms; tag positions from the flow layout index straight into this list.
     */
    private List<HotSearchInfo> datas = new ArrayList<>();
    private HotSearchAdapter  hotSearchAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The keyboard opens on entry so typing can start at once.
        CommonUtils.showKeyBoard(searchHint);
    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveHistory(data.get(position));
            }
        });
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                saveHistory(datas.get(position).getName());
                return true;
            }
        });
        searchHint.setOnEditorActionListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        String histroyJson = PreferenceManager.getValueByKey("zenvero_search_history");
        if(!StringUtil.isEmpty(histroyJson)){//读取历史
             // Replaced before the adapter is created, so later clear and addAll calls change the
             // same list the adapter shows.
             data = JSON.parseArray(histroyJson,String.class);
            clear.setVisibility(View.VISIBLE);
        }else
            clear.setVisibility(View.GONE);
        adapter = new SearchHistoryListAdapter(this,data);
        listview.setAdapter(adapter);

        hotSearchAdapter = new HotSearchAdapter(this,datas);
        flowlayout.setAdapter(hotSearchAdapter);
        getHotKey();
    }

    @OnClick({R.id.back, R.id.search,R.id.clear})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.search:
                searchClick();
                break;
            case R.id.clear:
                // Storing an empty string makes the next saveHistory take its empty branch.
                PreferenceManager.save("zenvero_search_history","");
                data.clear();
                adapter.notifyDataSetChanged();
                clear.setVisibility(View.GONE);
                break;
        }
    }

    private void searchClick(){
        if(StringUtil.isEmpty(searchHint.getText().toString()))
            CommonUtils.showToast("请输入搜索内容");
        else{
            saveHistory(searchHint.getText().toString());
        }
    }

    /**
     * 保存搜索历史记录
     */
    private void saveHistory(String keywords){
        // Reads the stored list rather than data. With stored [a, b, c], saving b gives [b, a, c]:
        // the old copy is removed and the term inserted at index 0, so no term appears twice.
        String histroyJson = PreferenceManager.getValueByKey("zenvero_search_history");
        List<String> newHistory = new ArrayList<>();
        if(StringUtil.isEmpty(histroyJson)){
            // With nothing stored, the term is appended to data as it stands.
            data.add(keywords);
        }
        else {
             List<String> historyList = JSON.parseArray(histroyJson, String.class);
            if(historyList.contains(keywords))
                historyList.remove(keywords);
            historyList.add(0,keywords);
            data.clear();
            data.addAll(historyList);
        }
        clear.setVisibility(View.VISIBLE);
        PreferenceManager.save("zenvero_search_history", JSON.toJSONString(data));
        Log.e("search_history",JSON.toJSONString(data));
        adapter.notifyDataSetChanged();
        // The field is emptied before navigating, so returning shows a blank search box.
        searchHint.setText("");

        search(keywords);
    }

    /**
     * 搜索
     * @param keywords 关键字
     */
    private void search(String keywords){
        Intent intent = new Intent(this,SearchListActivity.class);
        intent.putExtra("keywords",keywords);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or on Enter; a key event counts only on key-down,
        // so the matching key-up does not search a second time.
        if((actionId==EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() ==KeyEvent.KEYCODE_ENTER)) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
            searchClick();
        // Returning true consumes every editor action, including ones that did not trigger a
        // search.
        return true;
    }


    /**
     * 获取热搜词
     */
    private void getHotKey(){
        // Hot terms are requested for the current ProjectApp.TEMPLATE; results are appended to
        // datas, so a repeated call adds to what is already listed.
        RequestParams params = new RequestParams();
        params.put("template", ProjectApp.TEMPLATE);
        AppHttpClient.get(this, "/findKeyword.htm", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                List<HotSearchInfo>  info = JSON.parseArray(response.toString(),HotSearchInfo.class);
                if (info != null) {
                    datas.addAll(info);
                    hotSearchAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
                // Only string-body failures are handled here, with a log entry and a toast.
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }
}
