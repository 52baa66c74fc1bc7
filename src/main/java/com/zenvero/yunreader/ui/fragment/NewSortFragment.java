/*
 * Book category screen with a navigation list of top-level categories beside a pinned-section list
 * of all categories. getData fetches the flat category list from the server, first showing the
 * cached copy when offline. dealData then nests children under their parents, switchToItem
 * flattens that tree into header and child rows numbered by row and section, and getNavagationData
 * picks out the header rows for the navigation list. The two lists stay in step: scrolling the
 * section list highlights the section of its first visible row, and tapping a navigation entry
 * jumps to that section's header unless the section list is still scrolling. Tapping a child row
 * opens the search results for that category.
 */
package com.zenvero.yunreader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.activity.SearchActivity;
import com.zenvero.yunreader.ui.activity.SearchListActivity;
import com.zenvero.yunreader.ui.adapter.NavagationListAdapter;
import com.zenvero.yunreader.ui.adapter.SortSectionListAdapter;
import com.zenvero.yunreader.ui.beans.Item;
import com.zenvero.yunreader.ui.beans.SortInfo;
import com.zenvero.yunreader.ui.widget.titlebar.TitleBar;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewSortFragment extends Fragment {

    private static final String TAG = "NewSortFragment";

    @Bind(R.id.naviListView)
    ListView naviListView;

    @Bind(R.id.sortListView)
    PinnedSectionListView sortListView;

    NavagationListAdapter navagationListAdapter;
    SortSectionListAdapter sortSectionListAdapter;

    TitleBar titleBar;
    @Bind(R.id.statusBarView)
    View statusBarView;

    /**
     * Both lists share Item objects: the navigation entries are the same header rows held in data,
     * so their listPosition points into the section list.
     */
    private List<Item> navagationData = new ArrayList<>();
    private List<Item> data = new ArrayList<>();

    /**
     * Section index of the section list's first visible row, compared on each scroll so that the
     * navigation highlight changes only when the section does.
     */
    private int currentNavi = 0;

    /**
     * Running row index within one switchToItem call, reset at its start: each call numbers a
     * whole new list, which replaces what data held.
     */
    private int listPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_new, container, false);
        ButterKnife.bind(this, view);

        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        titleBar.setLeftViewVisibility(View.GONE);

        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        // The spacer takes the system status bar's height; the params object is the view's own, so
        // the change applies when the view is laid out.
        lp.height = CommonUtils.getStatusBarHeight(getActivity());

        // initData must run after the views are bound, and it creates the navigation adapter
        // before calling getData, because resetNavagations notifies that adapter.
        initView();
        initListener();
        initData();
        return view;
    }

    private void initView() {
        sortListView.setShadowVisible(false);
    }

    private void initListener() {
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        naviListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // While the section list scrolls, its onScroll already moves the highlight, so
                // navigation taps are ignored until scrolling is idle.
                if(!isScrolling) {
                    resetNavagations(i);
                    // Jumps to the section's header row: with section A holding two children
                    // followed by section B, tapping B selects row 3.
                    sortListView.setSelection(navagationData.get(i).listPosition);
                }
            }
        });


        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;

                    default:
                        isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // i is the first visible row; an empty list, or a row past the end of data, leaves
                // the highlight as it is.
                if (data.size() == 0 || data.size() <= i) {
                    return;
                }
                if (currentNavi != data.get(i).sectionPosition) {
                    currentNavi = data.get(i).sectionPosition;
                    resetNavagations(currentNavi);
                }
            }
        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // type 1 is a section header
                if (data.get(i).type == Item.SECTION) {
                    return;
                } else {
                    // Child rows open the search list for that category's id, with the category
                    // name as the title.
                    Intent intent = new Intent(getContext(), SearchListActivity.class);
                    intent.putExtra("typeId", data.get(i).sortInfo.getId());
                    intent.putExtra("title", data.get(i).sortInfo.getName());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        navagationListAdapter = new NavagationListAdapter(getActivity(), navagationData);
        naviListView.setAdapter(navagationListAdapter);
        getData();
    }

    /**
     * position must be a valid index into navagationData. All entries are deselected and the one
     * at position is selected; the navigation list scrolls only when that entry lies outside its
     * visible rows.
     */
    private void resetNavagations(int position) {
        for (Item i : navagationData) {
            i.sortInfo.setSelected(false);
        }
        navagationData.get(position).sortInfo.setSelected(true);
        navagationListAdapter.notifyDataSetChanged();
        if (naviListView.getFirstVisiblePosition() > position || naviListView.getLastVisiblePosition() < position) {
            naviListView.setSelection(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void getData() {

        // Offline, the cached server answer is shown at once if there is one; the request below is
        // sent in either case.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            String json = PreferenceManager.getValueByKey(TAG);
            if (!StringUtil.isEmpty(json)) {
                List<SortInfo> sortInfos = JSON.parseArray(json, SortInfo.class);
                data.clear();
                navagationData.clear();
                data.addAll(switchToItem(dealData(sortInfos)));
                navagationData.addAll(getNavagationData(data));
                resetNavagations(0);
                sortSectionListAdapter = new SortSectionListAdapter(getActivity(), data);
                sortListView.setAdapter(sortSectionListAdapter);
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
                // The raw answer is cached under TAG before the view check, so a later offline
                // start still finds it.
                PreferenceManager.save(TAG, response.toString());
                // Once onDestroyView has unbound the views, there is no list to fill.
                if (sortListView == null) return;
                List<SortInfo> l = JSON.parseArray(response.toString(), SortInfo.class);

                // The lists outlive this fragment's view, so the answer replaces what they hold.
                data.clear();
                navagationData.clear();
                data.addAll(switchToItem(dealData(l)));
                navagationData.addAll(getNavagationData(data));

                resetNavagations(0);

                sortSectionListAdapter = new SortSectionListAdapter(getActivity(), data);
                sortListView.setAdapter(sortSectionListAdapter);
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
                // The list is filled only when it has no adapter yet, so a list already shown from
                // the cache or from an earlier answer is kept.
                if (sortListView != null && sortListView.getAdapter() == null && !StringUtil.isEmpty(json)) {
                    data.clear();
                    navagationData.clear();
                    data.addAll(switchToItem(dealData(JSON.parseArray(json, SortInfo.class))));
                    navagationData.addAll(getNavagationData(data));
                    resetNavagations(0);
                    sortSectionListAdapter = new SortSectionListAdapter(getActivity(), data);
                    sortListView.setAdapter(sortSectionListAdapter);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Top-level categories are those with parent 0, and each child goes under the top-level
     * category whose id equals its parent, in input order. A child whose parent is itself a child
     * matches no top-level entry and is left out.
     */
    private List<SortInfo> dealData(List<SortInfo> original) {
        List<SortInfo> p = new ArrayList<>();
        List<SortInfo> c = new ArrayList<>();
        for (SortInfo info : original) {
            if (info.getParent() == 0) {
                p.add(info);
            } else {
                c.add(info);
            }
        }

        for (SortInfo i : p) {
            getChildren(i, c);
        }
        return p;
    }

    /**
     * Appends to the parent's existing children list; matching is by exact id, and any child with
     * no match is skipped.
     */
    private void getChildren(SortInfo info, List<SortInfo> c) {
        for (int i = 0; i < c.size(); i++) {
            SortInfo info1 = c.get(i);
            if (info.getId() == info1.getParent()) {
                info.getChildren().add(info1);
            }
        }
    }


    /**
     * 转化为能在SectionListView中显示的Item
     */
    private List<Item> switchToItem(List<SortInfo> original) {
        List<Item> items = new ArrayList<>();
        listPosition = 0;
        // Example: A with two children and B with one child give rows A (row 0, section 0), A's
        // children (rows 1 and 2, section 0), B (row 3, section 1) and B's child (row 4, section
        // 1).
        for (int i = 0; i < original.size(); i++) {
            Item item = new Item(Item.SECTION, original.get(i));
            item.listPosition = listPosition;
            item.sectionPosition = i;
            listPosition++;
            items.add(item);

            for (int j = 0; j < original.get(i).getChildren().size(); j++) {
                Item sub = new Item(Item.ITEM, original.get(i).getChildren().get(j));
                sub.listPosition = listPosition;
                sub.sectionPosition = i;
                listPosition++;
                items.add(sub);
            }
        }

        return items;
    }

    /**
     * 获取导航列表
     */
    private List<Item> getNavagationData(List<Item> original) {
        List<Item> item = new ArrayList<>();

        // Keeps the header rows in order, so index i here equals section i and matches the
        // sectionPosition of the rows below that header.
        for (Item i : original) {
            if (i.type == Item.SECTION) {
                item.add(i);
            }
        }

        return item;
    }

    /**
     * Set by the section list's scroll listener: false only when it is idle, true in any other
     * scroll state.
     */
    boolean isScrolling = false;
}
