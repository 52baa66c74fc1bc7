/*
 * Shows a home screen with a banner, four featured books, the first three book lists in a
 * horizontal row and the remaining book lists in a vertical list. onCreateView binds the views and
 * wires the scroll and item listeners. Each onResume rebuilds the list adapter and requests the
 * index data, first showing JSON cached under the key IndexFragment when there is no network.
 * setData copies the parsed IndexInfo into the views and into data, the list shared by the list
 * adapter and its click handler. Taps on entry views go through onClick, which opens search, list,
 * ranking or book screens, some of them only after login.
 */
package com.zenvero.yunreader.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.activity.BillboardActivity;
import com.zenvero.yunreader.ui.activity.BookDetailActivity;
import com.zenvero.yunreader.ui.activity.BookListDetailActivity;
import com.zenvero.yunreader.ui.activity.BooklistListActivity;
import com.zenvero.yunreader.ui.activity.HotActiveActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.activity.NewFulisheActivity;
import com.zenvero.yunreader.ui.activity.SearchActivity;
import com.zenvero.yunreader.ui.adapter.BooklistListAdapter;
import com.zenvero.yunreader.ui.adapter.HomeBannerAdapter;
import com.zenvero.yunreader.ui.adapter.HotBooklistAdapter;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.zenvero.yunreader.ui.beans.ImageAdverInfo;
import com.zenvero.yunreader.ui.beans.IndexInfo;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.ui.widget.ObservableScrollView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.zenvero.yunreader.utils.StringUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class IndexFragment extends Fragment {
    private static final String TAG = "IndexFragment";
    @Bind(R.id.viewpager)
    RollPagerView viewpager;
    @Bind(R.id.cover1)
    ImageView cover1;
    @Bind(R.id.name1)
    TextView name1;
    @Bind(R.id.summery1)
    TextView summery1;
    @Bind(R.id.author1)
    TextView author1;
    @Bind(R.id.type1)
    TextView type1;
    @Bind(R.id.cover2)
    ImageView cover2;
    @Bind(R.id.name2)
    TextView name2;
    @Bind(R.id.author2)
    TextView author2;
    @Bind(R.id.cover3)
    ImageView cover3;
    @Bind(R.id.name3)
    TextView name3;
    @Bind(R.id.author3)
    TextView author3;
    @Bind(R.id.cover4)
    ImageView cover4;
    @Bind(R.id.name4)
    TextView name4;
    @Bind(R.id.author4)
    TextView author4;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.listView)
    NoScrollListView listView;
    /**
     * Recreated in setData each time at least four book lists arrive; it is given only the first
     * three.
     */
    private HotBooklistAdapter hotBooklistAdapter;
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.searchIcon)
    ImageView searchIcon;
    @Bind(R.id.searchHint)
    TextView searchHint;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.topLayout)
    RelativeLayout topLayout;
    @Bind(R.id.searchRL)
    RelativeLayout searchRL;
    /**
     * Set in initView and read by initListener, so initView must run first.
     */
    private int statusBarHeight;
    /**
     * Scroll distance over which the search bar fades in; computed once in initListener.
     */
    private int topLayoutHeight;
    @Bind(R.id.moreBookList)
    TextView moreBookList;
    /**
     * Backs bookListAdapter and the list item clicks, and holds the book lists from index 3
     * onward. setData clears and refills it in place, so the adapter keeps seeing the same list
     * object.
     */
    private List<BookListInfo> data = new ArrayList<>();
    private BooklistListAdapter bookListAdapter;
    /**
     * Latest parsed index data, from the cache or the server; it stays null until the first
     * successful parse, which openBook checks.
     */
    private IndexInfo indexInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // Binding must come before initView and initListener because both read the bound fields.
        ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is loaded on every resume, not only on creation, so returning to this screen
        // fetches it again.
        initData();
    }

    private void initView() {
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
        // The hint dots use the same blue as the search bar background set in initListener,
        // together with white.
        viewpager.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#339afe"), Color.parseColor("#ffffff")));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal so the hot book lists scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        // The placeholder takes exactly the status bar height, so the scroll listener can tint a
        // strip matching the status bar.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(linearLayout);
    }

    private void initListener() {

        // UNSPECIFIED lets the views report their natural height even though no layout pass has
        // happened yet at this point in onCreateView.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        searchLayout.measure(width, height);
        int h2 = searchLayout.getMeasuredHeight();
        topLayout.measure(width, height);
        // Fade distance is the top area's height minus the search bar and the status bar; for
        // example 600 - 120 - 72 = 408 px.
        topLayoutHeight = topLayout.getMeasuredHeight() - h2 - statusBarHeight;

        // Fade the search bar and status bar in while the top layout scrolls away
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int t, int oldt, int l, int oldl) {
                // At or above the top, the bar is fully transparent and uses the grey icon and
                // normal text color.
                if (t <= 0) {
                    statusBarView.setBackgroundResource(R.color.transparent);
                    searchLayout.setBackgroundColor(Color.argb(0, 0x33, 0x9a, 0xfe));
                    searchRL.setBackgroundResource(R.drawable.shape_searchbar);
                    searchIcon.setImageResource(R.drawable.search_icon_gray);
                    searchHint.setTextColor(getResources().getColor(R.color.textNormal));
                } else if (t > 0 && t <= topLayoutHeight) {
                    // Alpha grows linearly with the scroll offset: with topLayoutHeight 408 and t
                    // 204, s is 0.5 and alpha is (int) 127.5 = 127. This branch only runs for 0 <
                    // t <= topLayoutHeight, so the division never sees zero. If topLayoutHeight is
                    // zero or negative, the bar goes straight from transparent to opaque.
                    float s = t / (float) topLayoutHeight;
                    float a = 255 * s;
                    searchLayout.setBackgroundColor(Color.argb((int) a, 0x33, 0x9a, 0xfe));
                    statusBarView.setBackgroundColor(Color.argb((int) a, 0x33, 0x9a, 0xfe));
                    searchRL.setBackgroundResource(R.drawable.shape_searchbar);
                    searchIcon.setImageResource(R.drawable.search_icon_gray);
                    searchHint.setTextColor(getResources().getColor(R.color.textNormal));
                } else {
                    // Past the fade distance, the bar is opaque and switches to the blue search
                    // box, white icon and white hint text.
                    searchLayout.setBackgroundColor(Color.argb(255, 0x33, 0x9a, 0xfe));
                    statusBarView.setBackgroundColor(Color.argb(255, 0x33, 0x9a, 0xfe));
                    searchRL.setBackgroundResource(R.drawable.shape_searchbar_blue);
                    searchIcon.setImageResource(R.drawable.search_icon_white);
                    searchHint.setTextColor(getResources().getColor(R.color.whiteColor));
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network the detail screen is not opened and a toast is shown instead.
                if (!CommonUtils.isNetworkAvailable(getContext())) {
                    CommonUtils.showToast("网络异常");
                    return;
                }
                Intent intent = new Intent(getContext(), BookListDetailActivity.class);
                // Position is used directly as an index into data, which holds only the book lists
                // after the first three, so position 0 is the fourth list from the server.
                intent.putExtra("bundle", data.get(position));
                startActivity(intent);
            }
        });

    }

    private void initData() {
        // A new adapter over the same data list is created on every resume, so items already in
        // data show at once, before the request returns.
        bookListAdapter = new BooklistListAdapter(getActivity(), data);
        listView.setAdapter(bookListAdapter);

        getData();
    }

    private void getData() {
        // Offline, the cached JSON from the last successful response is shown first. The request
        // below still runs in either case, so onFailure may then show its toast over the cached
        // content.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            String indexFragment = PreferenceManager.getValueByKey("IndexFragment");
            if (!StringUtil.isEmpty(indexFragment)) {
                indexInfo = JSON.parseObject(indexFragment, IndexInfo.class);
                setData();
            }
        }
        RequestParams requestParams = new RequestParams();
        // Template 0 is sent as an empty string and any other value as its decimal text. setData
        // updates ProjectApp.TEMPLATE from each response, so the next request sends the server's
        // last template.
        requestParams.put("template", ProjectApp.TEMPLATE == 0 ? "" : String.valueOf(ProjectApp.TEMPLATE));
        AppHttpClient.get(getActivity(), "/index.htm", requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // The raw response text is parsed, cached under the same key the offline path
                // reads, and then shown.
                indexInfo = JSON.parseObject(response.toString(), IndexInfo.class);
                PreferenceManager.save("IndexFragment", response.toString());
                setData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On failure the current content, possibly from the cache, stays as it is.
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Does nothing while indexInfo is null. A section whose list is missing or too short keeps its
     * previous content. Once onDestroyView has unbound the views, only the template and start image
     * are kept.
     */
    private void setData() {
        if (indexInfo != null) {
            // ProjectApp.TEMPLATE feeds the template parameter of the next getData request.
            ProjectApp.TEMPLATE = indexInfo.getTemplate();
            PreferenceManager.save("template", ProjectApp.TEMPLATE);

            setBannerAdapter();
            // Only the first start image is kept. When there is none, an empty ImageAdverInfo is
            // saved, so the value from an earlier response is replaced rather than left in place.
            if (indexInfo.getStartImg() != null && indexInfo.getStartImg().size() > 0)
                PreferenceManager.save("startImg", indexInfo.getStartImg().get(0));
            else
                PreferenceManager.save("startImg", new ImageAdverInfo());
            // name1 serves as the sign that the views are still bound, since unbind nulls it
            // together with the rest.
            if (name1 == null) return;

            if (indexInfo.getBookList() != null && indexInfo.getBookList().size() >= 4) {
                // Cover paths from the server are appended to a fixed host prefix, and Picasso
                // loads them asynchronously into the four cover views.
                Picasso.with(getActivity()).load("http://www.reader-site.example" + indexInfo.getBookList().get(0).getCoverUrl()).into(cover1);
                Picasso.with(getActivity()).load("http://www.reader-site.example" + indexInfo.getBookList().get(1).getCoverUrl()).into(cover2);
                Picasso.with(getActivity()).load("http://www.reader-site.example" + indexInfo.getBookList().get(2).getCoverUrl()).into(cover3);
                Picasso.with(getActivity()).load("http://www.reader-site.example" + indexInfo.getBookList().get(3).getCoverUrl()).into(cover4);
                name1.setText(indexInfo.getBookList().get(0).getName());
                name2.setText(indexInfo.getBookList().get(1).getName());
                name3.setText(indexInfo.getBookList().get(2).getName());
                name4.setText(indexInfo.getBookList().get(3).getName());
                author1.setText(indexInfo.getBookList().get(0).getWriter());
                author2.setText(indexInfo.getBookList().get(1).getWriter());
                author3.setText(indexInfo.getBookList().get(2).getWriter());
                author4.setText(indexInfo.getBookList().get(3).getWriter());
                // Only the first book also shows its summary and type.
                summery1.setText(indexInfo.getBookList().get(0).getSummary());
                type1.setText(indexInfo.getBookList().get(0).getType());
            }

            // The first three lists go to the horizontal row and the rest, from index 3 onward, to
            // the vertical list. For example, with 7 lists the row gets indexes 0 to 2 and data
            // gets 3 to 6.
            if (indexInfo.getBooklistList() != null && indexInfo.getBooklistList().size() >= 4) {
                hotBooklistAdapter = new HotBooklistAdapter(getActivity(), indexInfo.getBooklistList().subList(0, 3));
                recyclerView.setAdapter(hotBooklistAdapter);
                data.clear();
                data.addAll(indexInfo.getBooklistList().subList(3, indexInfo.getBooklistList().size()));
                // bookListAdapter already exists here because initData creates it before getData
                // can reach setData.
                bookListAdapter.notifyDataSetChanged();

                hotBooklistAdapter.setOnItemClickListener(new HotBooklistAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (!CommonUtils.isNetworkAvailable(getContext())) {
                            CommonUtils.showToast("网络异常");
                            return;
                        }
                        Intent intent = new Intent(getContext(), BookListDetailActivity.class);
                        // Position indexes the same first three lists the row adapter was built
                        // from, read again from indexInfo at tap time.
                        intent.putExtra("bundle", indexInfo.getBooklistList().subList(0, 3).get(position));
                        startActivity(intent);
                    }

                });
            }
        }
    }

    //设置广告banner的适配器
    private void setBannerAdapter() {
        // The banner is skipped after unbind, when viewpager is null; setData calls this before
        // its own name1 check.
        if (viewpager != null) {
            // Reads indexInfo directly, so it relies on setData having checked it for null.
            viewpager.setAdapter(new HomeBannerAdapter(getActivity(), viewpager, indexInfo.getBannerImg()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so setData, which can still run from a late network callback,
        // can tell that the views are gone.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.searchRL, R.id.moreBookList, R.id.rmhd, R.id.fls, R.id.vipzq, R.id.xsbd, R.id.cxbd, R.id.hot_book1, R.id.hot_book2, R.id.hot_book3, R.id.hot_book4})
    public void onClick(View view) {
        // Every clickable id wired by the binder arrives here and is told apart by id.
        switch (view.getId()) {
            //搜索
            case R.id.searchRL:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            //查看更多书单
            case R.id.moreBookList:
                startActivity(new Intent(getContext(), BooklistListActivity.class));
                break;
            //热门活动
            case R.id.rmhd:
                // The activity and welfare entries need login; otherwise the login screen is
                // started for a result with request code 0.
                if (ProjectApp.ISLOGIN)
                    startActivity(new Intent(getActivity(), HotActiveActivity.class));
                else
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                break;
            //福利社
            case R.id.fls:
                if (ProjectApp.ISLOGIN)
                    startActivity(new Intent(getActivity(), NewFulisheActivity.class));
                else
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                break;
            //VIP专区
            case R.id.vipzq:
                // The three ranking entries open the same screen and pass 0, 1 or 2 under bundle
                // to choose which ranking it shows.
                Intent intent1 = new Intent(getActivity(), BillboardActivity.class);
                intent1.putExtra("bundle", 0);
                startActivity(intent1);
                break;
            //新书榜单
            case R.id.xsbd:
                Intent intent2 = new Intent(getActivity(), BillboardActivity.class);
                intent2.putExtra("bundle", 1);
                startActivity(intent2);
                break;
            //畅销榜单
            case R.id.cxbd:
                Intent intent3 = new Intent(getActivity(), BillboardActivity.class);
                intent3.putExtra("bundle", 2);
                startActivity(intent3);
                break;
            //热门排行
            case R.id.hot_book1:
                // Each hot book view maps to its index in the book list, matching cover1 to cover4
                // as filled by setData.
                openBook(0);
                break;
            case R.id.hot_book2:
                openBook(1);
                break;
            case R.id.hot_book3:
                openBook(2);
                break;
            case R.id.hot_book4:
                openBook(3);
                break;
        }
    }

    private void openBook(int i) {
        // Returns silently until data is loaded, or when the list has no book at index i. For
        // example, a list of 3 books ignores a tap on hot_book4 (i = 3).
        if (indexInfo == null || indexInfo.getBookList() == null || indexInfo.getBookList().size() <= i)
            return;
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            CommonUtils.showToast("网络异常");
            return;
        }
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        intent.putExtra("bundle", indexInfo.getBookList().get(i));
        // The chosen book goes under bundle, and the prepared intent is handed to
        // CommonUtils.openBook.
        CommonUtils.openBook(getActivity(), intent);
    }
}
