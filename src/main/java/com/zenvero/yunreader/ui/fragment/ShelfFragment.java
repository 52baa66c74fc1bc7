/*
 * Shows the user's bookshelf as a grid backed by the local book database, opens a tapped book,
 * removes a long-pressed one, and syncs the shelf with the server from the title bar. onCreateView
 * binds the views, fits the status-bar spacer, wires the grid listeners and calls initData, which
 * attaches the adapter before the first load. Every refresh clears and refills the one data list
 * the adapter was given. That list comes from the database in getData, or from the server's reply
 * in syncShelf, which also saves the reply to the database. The tap path depends on the network:
 * online it opens the detail screen, offline it lists chapter files found on storage.
 */
package com.zenvero.yunreader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.database.BookDataHelper;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.activity.BookDetailActivity;
import com.zenvero.yunreader.ui.activity.ContentsActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.adapter.BookGridAdapter;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.ui.beans.ShelfPageInfo;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.widget.UploadPicDialog;
import com.zenvero.yunreader.ui.widget.titlebar.ITitleBar;
import com.zenvero.yunreader.ui.widget.titlebar.TitleBar;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 书架界面
 *
 */
public class ShelfFragment extends Fragment implements ITitleBar{
    /**
     * Spacer at the top of the layout; onCreateView sets its height to the status bar's.
     */
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.gridView)
    GridView gridView;
    /**
     * Found with findViewById rather than bound; its clicks reach this fragment through the
     * ITitleBar callbacks.
     */
    TitleBar titleBar;
    private BookGridAdapter adapter;
    /**
     * The list handed to the adapter in initData. It is only changed in place (clear, addAll,
     * remove) and then followed by notifyDataSetChanged, so the reference given to the adapter
     * stays the one being changed.
     */
    private List<BookInfo> data = new ArrayList<>();
    /**
     * Held in a field so the confirm listener passed to its constructor can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Last parsed sync reply; only its error code and book list are read.
     */
    private ShelfPageInfo shelfPageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shelf, container, false);
        // Binding must come before statusBarView and gridView are used below, since both fields
        // are null until then.
        ButterKnife.bind(this, rootView);
        titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setLeftViewVisibility(View.GONE);
        titleBar.setTitlebarListener(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sets the height on the spacer's existing layout params to the status bar height of this
        // activity.
        layoutParams.height = CommonUtils.getStatusBarHeight(getActivity());
        // Listeners are attached first; initData then creates the adapter and does the first
        // database load.
        initListener();
        initData();
        return rootView;
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //跳转到详情页
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    // The whole BookInfo is sent under the key "bundle".
                    intent.putExtra("bundle", data.get(position));//直接传一个bookInfo
                    CommonUtils.openBook(getActivity(),intent);
                    //点击更新阅读时间
                    BookDataHelper helper = new BookDataHelper(getActivity());
                    // The book's read time is stamped in the database, then getData reloads the
                    // whole list so the grid reflects the stored rows.
                    helper.updateTimestamp(data.get(position));
                    getData();
                } else {
                    // Offline, a book whose ext is "ar" is handed to MyUtils.openARApplication
                    // with its id as a string, and no chapter files are scanned for it.
                    if(data.get(position).getExt().equals("ar")){
                       MyUtils.openARApplication(getActivity(),String.valueOf(data.get(position).getId()));
                    }else {
                        List<ContentsInfo> localContentsList = initLocalContents(data.get(position));
                        // initLocalContents never returns null, so the empty check is what catches
                        // a missing folder or one holding only tmp and cache files.
                        if (localContentsList == null || localContentsList.isEmpty()) {
                            CommonUtils.showToast("该书没有离线章节");
                        } else {
                            Intent intent = new Intent(getContext(), ContentsActivity.class);
                            intent.putExtra("bookInfo",data.get(position));
                            // The chapter list goes as a JSON string under "bundle", and isNeedPay
                            // is false because the chapters are local files.
                            intent.putExtra("bundle", JSON.toJSONString(localContentsList));
                            intent.putExtra("isNeedPay", false);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        //长按删除
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so the dialog's listener, run later, reads the same grid slot.
                dialog = new AlertDialog(getActivity(), "提示", "是否确认将本书移除书架？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        BookInfo bookInfo = data.get(position);
                        // Only books not marked local are removed on the server. That request runs
                        // asynchronously, and its result does not affect the local deletion that
                        // follows.
                        if (!bookInfo.isLocal()) {
                            //联网删除书籍
                            removeFromShelf(data.get(position));
                        }
                        BookDataHelper bookDataHelper = new BookDataHelper(getActivity());
                        int i = bookDataHelper.deleteBookInfo(data.get(position).getId());
                        Log.e("====", String.valueOf(i));
                        // The row count from deleteBookInfo decides the grid update: 1 removes the
                        // book from the list, and any other value, such as 0, leaves it shown.
                        if (i == 1) {
                            // Removed by object, not by index.
                            data.remove(bookInfo);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
                // Returning true marks the long press as consumed, so the grid does not also
                // deliver an item click for it.
                return true;
            }
        });
    }

    /**
     * 扫描本地目录下的章节
     */
    private List<ContentsInfo> initLocalContents(BookInfo bookInfo) {
        List<ContentsInfo> infoList = new ArrayList<>();
        File file = new File(CommonUtils.getSDPath(), bookInfo.getName());
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    // "1.txt" is kept, while "1.tmp" and "book.cache" are skipped. The test is on
                    // the end of the name, not on an extension, so a name like "attmp" is skipped
                    // too.
                    if (!file1.getName().endsWith("tmp") && !file1.getName().endsWith("cache")) {
                        ContentsInfo info = new ContentsInfo();
                        info.setName(file1.getName());
                        info.setFileUrl(file1.getAbsolutePath());
                        info.setNetwork(false);//设置成离线文件
                        infoList.add(info);
                    }
                }
            }
        }

        return infoList;
    }

    private void initData() {

        // The adapter is made once, here, over the shared data list; later loads only change that
        // list.
        adapter = new BookGridAdapter(getActivity(), data);
        gridView.setAdapter(adapter);
        getData();

    }

    /**
     * Reloads the shelf from the database, replacing the list's contents rather than merging, so
     * no row from an earlier load survives.
     */
    private void getData(){
        data.clear();
        adapter.notifyDataSetChanged();
        BookDataHelper helper = new BookDataHelper(getActivity());
        List<BookInfo> list = helper.getBookList();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show and hide are not recreated, so the list is reloaded each
        // time this one becomes visible again.
        if (!hidden) getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

    //同步书架
    private void syncShelf() {
        // Sends the ids of the books now in the list, as built by getIds. On error "0" the list is
        // replaced with the server's books and saved; on "1" the login screen opens; any other
        // code leaves the list unchanged.
        RequestParams params = new RequestParams();
        params.put("ids", getIds());
        AppHttpClient.post(getActivity(), "/updateBook.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // The JSONObject is turned back into text and parsed again by fastjson into
                // ShelfPageInfo.
                shelfPageInfo = JSON.parseObject(response.toString(), ShelfPageInfo.class);
                if (shelfPageInfo != null) {
                    if (shelfPageInfo.getError().equals("0")) {
                        //先清空列表
                        data.clear();
                        adapter.notifyDataSetChanged();
                        data.addAll(shelfPageInfo.getBookList());
                        adapter.notifyDataSetChanged();
                        // The synced list is written through the same helper that getData reads
                        // from.
                        BookDataHelper helper = new BookDataHelper(getContext());
                        //保存书架数据到sql
                        helper.saveBookInfos(data);
                    } else if (shelfPageInfo.getError().equals("1")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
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
            }
        });
    }
    /**
     * Joins the listed ids with commas and drops the trailing one: ids 3, 7 and 12 give "3,7,12,",
     * trimmed to "3,7,12". An empty shelf gives an empty string.
     */
    private String getIds() {
        StringBuffer ids = new StringBuffer();
        for (BookInfo info : data) {
            ids.append(info.getId()).append(",");
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    @Override
    public void onRightClicked() {
        // Opens a small menu dialog: item1 only closes it, and item2 closes it and starts a shelf
        // sync.
        final UploadPicDialog dialog = new UploadPicDialog(getActivity(), R.layout.dialog_shelf);
        dialog.show();
        dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                syncShelf();
            }
        });

    }

    @Override
    public void onLeftClicked() {
    }

    @Override
    public void onActionClicked() {
        // The title bar's action button syncs directly, without the menu.
        syncShelf();
    }

    //删除
    private void removeFromShelf(BookInfo bean) {
        // Posts the book id to the server; a failure is logged only, with no toast.
        RequestParams params = new RequestParams();
        params.put("id", bean.getId());
        AppHttpClient.post(getActivity(), "/removeBook.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
