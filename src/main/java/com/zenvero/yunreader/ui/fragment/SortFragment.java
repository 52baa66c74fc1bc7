/*
 * Shows book categories as tabs over a ViewPager, one SortListFragment page per top-level
 * category, and the title bar's right view opens search. getData fetches the flat category list
 * from the server and caches the raw JSON in preferences under TAG. dealData groups that list into
 * top-level entries whose children hold their subcategories. setSortList then builds one page per
 * entry, and setViewPager attaches a new adapter sharing data and fragments. Offline, or after a
 * failed request with no tabs shown, the cached JSON feeds the same path.
 */
package com.zenvero.yunreader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.activity.SearchActivity;
import com.zenvero.yunreader.ui.adapter.SortFragmentPagerAdapter;
import com.zenvero.yunreader.ui.beans.SortInfo;
import com.zenvero.yunreader.ui.widget.titlebar.TitleBar;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SortFragment extends Fragment {
    /**
     * Preferences key under which the last category JSON from the server is cached.
     */
    private static final String TAG = "SortFragment";
    @Bind(R.id.statusBarView)
    View statusBarView;
    TitleBar titleBar;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Replaced by a new instance on each setViewPager call.
     */
    SortFragmentPagerAdapter adapter;
    /**
     * Top-level categories with their children attached by dealData; shared with the pager
     * adapter, and page i belongs to entry i.
     */
    private List<SortInfo> data = new ArrayList<>();
    /**
     * One SortListFragment per entry in data, in the same order; rebuilt by setSortList.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sort, container, false);
        ButterKnife.bind(this, rootView);
        titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setLeftViewVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Spacer height set to the status bar height so the title bar sits below it.
        layoutParams.height = CommonUtils.getStatusBarHeight(getActivity());
        initView();
        initListener();
        initData();
        return rootView;
    }

    private void initView() {
    }
    /**
     * Each page receives its category as a Serializable argument under "bundle".
     */
    private SortListFragment createListFragments(SortInfo sortInfo){
        SortListFragment fragment = new SortListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle",sortInfo);
        fragment.setArguments(bundle);
       return fragment;
    }

    /**
     * Clearing first keeps fragments the same length as data, so a reload leaves no pages from an
     * earlier category list.
     */
    private void setSortList() {
        fragments.clear();
        for(SortInfo info : data){
            SortListFragment listFragment = createListFragments(info);
            fragments.add(listFragment);
        }
    }

    private void initListener() {
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到搜索页面
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    private void initData() {
        getData();
    }

    /**
     * Pages go through the child fragment manager because they live inside this fragment.
     * setupWithViewPager builds the tabs from the adapter, so it has to run after setAdapter.
     */
    private void setViewPager() {
        adapter = new SortFragmentPagerAdapter(getChildFragmentManager(), data, fragments);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        MyUtils.dynamicSetTabLayoutMode(tabs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //分类数据
    private void getData() {
        // When offline, the cached categories are shown at once. The request below is still sent,
        // a later success replaces them, and a failure shows them if nothing is shown yet.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {

            String json = PreferenceManager.getValueByKey(TAG);
            if (!StringUtil.isEmpty(json)) {
                List<SortInfo> sortInfos = JSON.parseArray(json, SortInfo.class);
                data.clear();
                data.addAll(dealData(sortInfos));
                setSortList();//初始化分类列表
                setViewPager();
            }
        }

        RequestParams params = new RequestParams();
        params.put("template", ProjectApp.TEMPLATE);
        AppHttpClient.get(getActivity(), "/findBookType.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("====", response.toString());
                // The cache is written before the view check, so a reply arriving after
                // onDestroyView still updates what the offline path reads.
                PreferenceManager.save(TAG, response.toString());
                // Once onDestroyView has unbound the views, there is no pager to fill.
                if (viewPager == null) return;
                List<SortInfo> sortInfos = JSON.parseArray(response.toString(), SortInfo.class);

                data.clear();
                data.addAll(dealData(sortInfos));
                setSortList();//初始化分类列表
                setViewPager();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // No answer at all (no connection, say) or a JSON one: handled as the text one below.
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                CommonUtils.showToast("请求失败");
                // With no categories shown yet, the cached ones are, as on the offline path above.
                String json = PreferenceManager.getValueByKey(TAG);
                // getAdapter() stays null until setViewPager first runs, so after the offline path
                // or an earlier success the tabs already shown are left alone.
                if (viewPager != null && viewPager.getAdapter() == null && !StringUtil.isEmpty(json)) {
                    data.clear();
                    data.addAll(dealData(JSON.parseArray(json, SortInfo.class)));
                    setSortList();
                    setViewPager();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 数据处理，按照parent=0为外层list分类，然后匹配
     */
    private List<SortInfo> dealData(List<SortInfo> sortInfos) {
        // Example: entries id 1 parent 0, id 5 parent 1 and id 2 parent 0 give list [1, 2] and tmp
        // [5], and getChildren then adds 5 to the children of 1. Only one level is linked, so an
        // entry whose parent is itself a child appears under no top-level entry. Each call
        // receives freshly parsed objects, so children are not added twice.
        List<SortInfo> list = new ArrayList<>();
        List<SortInfo> tmp = new ArrayList<>();
        //分类完成
        for (SortInfo info : sortInfos) {
            if (info.getParent() == 0) {
                list.add(info);
            } else {
                tmp.add(info);
            }
        }
        //映射完成
        for (SortInfo info : list) {
            getChildren(info, tmp);
        }

        return list;

    }

    /**
     * Scans every non-top-level entry for each parent and keeps their order, so the work grows
     * with parents times children. A child whose parent id matches no top-level entry is dropped.
     */
    private void getChildren(SortInfo parentInfo, List<SortInfo> list) {

        for (int i = 0; i < list.size(); i++) {
            SortInfo info = list.get(i);
            if (parentInfo.getId() == info.getParent()) {
                parentInfo.getChildren().add(info);
            }
        }

    }
}
