/*
 * Shows one book list, first from the BookListInfo passed in the intent and then from a fresh copy
 * fetched from the server. initView reads the intent extra, and initData paints the name, summary,
 * author, heat count and covers before starting getData. The getData callback replaces
 * bookListInfo, appends its books to data (the list the adapter shows), and sets the total and the
 * collect label. onClick always acts on the current bookListInfo, so collect sends add or remove
 * according to the latest known flag. While scrolling, the title bar and status bar fade in, and
 * tapping a row opens that book.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.BookListAdapter;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.zenvero.yunreader.ui.dialog.ShareDialog;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.ui.widget.ObservableScrollView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.github.obsessive.library.blur.ImageBlurManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 书单详情
 */
public class BookListDetailActivity extends BaseActivity {

    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.bCover1)
    ImageView bCover1;
    @Bind(R.id.bCover2)
    ImageView bCover2;
    @Bind(R.id.bCover3)
    ImageView bCover3;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.author)
    TextView author;
    @Bind(R.id.summary)
    TextView summary;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.countLayout)
    LinearLayout countLayout;
    @Bind(R.id.share)
    LinearLayout share;
    @Bind(R.id.collect)
    LinearLayout collect;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.collectState)
    TextView collectState;

    /**
     * data is the same list the adapter displays, so changes to it appear only after
     * notifyDataSetChanged.
     */
    BookListAdapter adapter;
    List<BookInfo> data = new ArrayList<>();

    private BookListInfo bookListInfo;

    /**
     * Scroll offset, in pixels, over which the bars go from fully transparent to fully opaque.
     */
    private int topLayoutHeight = 300;

    /**
     * Carries the blurred cover bitmap from setBlurBackground's worker thread to the main thread,
     * where the handler was created.
     */
    MyHandler handler;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_book_list_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This may be null when the extra is missing; initData then paints nothing and onClick
        // ignores every tap.
        bookListInfo = (BookListInfo) getIntent().getSerializableExtra("bundle");
        mTitleBar.setRightViewVisibility(View.GONE);
        // Sizes the placeholder view to the status bar height so the page content starts below the
        // status bar.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(this);
        // Giving focus to the topmost view stops focus from landing on a child lower in the scroll
        // view, which would scroll the page down to that child when the screen opens.
        statusBarView.setFocusable(true);
        statusBarView.setFocusableInTouchMode(true);
        statusBarView.requestFocus();

        handler = new MyHandler(this);
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Both branches use the same blue and change only its alpha; at an offset of zero
                // or less the bars are fully transparent.
                if (l <= 0) {
                    statusBarView.setBackgroundResource(R.color.transparent);
                    mTitleBar.setBackgroundColor(Color.argb(0, 51, 154, 254));
                } else {
                    // Title bar and status bar fade in as the page scrolls down
                    float scale = (float) l / (topLayoutHeight);
                    // With topLayoutHeight at 300, an offset of 150 gives a scale of 0.5 and an
                    // alpha of 127.5, which the cast truncates to 127. An offset of 600 gives 510,
                    // which is clamped to 255 so Color.argb receives a valid channel value.
                    float alpha = (255 * scale);
                    if (alpha > 255) {
                        alpha = 255;
                    }

                    mTitleBar.setBackgroundColor(Color.argb((int) alpha, 51, 154, 254));
                    statusBarView.setBackgroundColor(Color.argb((int) alpha, 51, 154, 254));
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BookDetailActivity.class);
                // position is used directly as an index into data, which matches the adapter's
                // rows as long as the list has no header rows.
                intent.putExtra("bundle", data.get(position));
                CommonUtils.openBook(BookListDetailActivity.this, intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (bookListInfo != null) {
            name.setText(bookListInfo.getName());
            summary.setText(bookListInfo.getSummary());
            author.setText(bookListInfo.getAuthor());
            // The popularity label is appended to the raw count from the intent's copy.
            count.setText(bookListInfo.getCount() + "热度");
            // Only the first three books' covers are shown, in bCover1 to bCover3. Each index is
            // guarded by the list size, so a list of two books leaves bCover3 untouched.
            if (bookListInfo.getBookList() != null) {
                if (bookListInfo.getBookList().size() > 0) {
                    Picasso.with(this).load("http://www.cloudbooks.example" + bookListInfo.getBookList().get(0).getCoverUrl()).into(bCover1);
                }
                if (bookListInfo.getBookList().size() > 1) {
                    Picasso.with(this).load("http://www.cloudbooks.example" + bookListInfo.getBookList().get(1).getCoverUrl()).into(bCover2);
                }
                if (bookListInfo.getBookList().size() > 2) {
                    Picasso.with(this).load("http://www.cloudbooks.example" + bookListInfo.getBookList().get(2).getCoverUrl()).into(bCover3);
                }
            }

            // Cover paths are relative and get the site host prefixed. The default background
            // shows until the image loads.
            Picasso.with(this).load("http://www.cloudbooks.example" + bookListInfo.getCoverUrl()).placeholder(R.drawable.book_list_bg_default).into(cover);

            // The adapter is created only inside this null check, so getData and its callback run
            // only once a non-null bookListInfo has been painted.
            adapter = new BookListAdapter(this, data);
            listView.setAdapter(adapter);
            getData();
        }

    }

    /**
     * AsyncHttpClient's response handler delivers callbacks on the calling thread's looper, here
     * the main thread, so the callbacks below can update views directly.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", bookListInfo.getId());
        AppHttpClient.get(this, "/getBooklist.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("getBooklist", response.toString());
                // The parsed response replaces bookListInfo, so later clicks use the server's id
                // and add flag rather than the intent's copy. If parsing yields null, the field
                // becomes null and onClick ignores taps from then on.
                bookListInfo = JSON.parseObject(response.toString(), BookListInfo.class);
                if (bookListInfo != null) {
                    String state = "";
                    // An add value of 0 means the list is not collected; any other value shows the
                    // collected label.
                    if (bookListInfo.getAdd() == 0) {
                        state = "收藏";
                    } else {
                        state = "已收藏";
                    }
                    collectState.setText(state);
                    if (bookListInfo.getBookList() != null) {
                        total.setText("全部（" + bookListInfo.getBookList().size() + "本）");
                    }
                    if (bookListInfo.getBookList() != null) {
                        // The server's books are appended to data rather than replacing it.
                        data.addAll(bookListInfo.getBookList());
                    }
                    adapter.notifyDataSetChanged();
                    if (bookListInfo.getBookList() != null) {
                        if (bookListInfo.getBookList().size() > 0) {
                            // The covers are loaded again from the fresh list, overwriting the
                            // ones set from the intent's copy.
                            Picasso.with(mContext).load("http://www.cloudbooks.example" + bookListInfo.getBookList().get(0).getCoverUrl()).into(bCover1);
                        }
                        if (bookListInfo.getBookList().size() > 1) {
                            Picasso.with(mContext).load("http://www.cloudbooks.example" + bookListInfo.getBookList().get(1).getCoverUrl()).into(bCover2);
                        }
                        if (bookListInfo.getBookList().size() > 2) {
                            Picasso.with(mContext).load("http://www.cloudbooks.example" + bookListInfo.getBookList().get(2).getCoverUrl()).into(bCover3);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("请求失败", "msg:===" + responseString);
                // On failure the intent's copy stays on screen, and the book list and total are
                // left as they were.
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @OnClick({R.id.collect, R.id.share, R.id.countLayout})
    public void onClick(View view) {
        // Taps are ignored until a book list is known, which covers both a missing intent extra
        // and a response that parsed to null.
        if (bookListInfo == null) return;
        // countLayout is wired to this method too but has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.collect:
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (!ProjectApp.ISLOGIN) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    collect(bookListInfo);
                }
                break;
            case R.id.share:
                // The dialog receives the list's name and summary, a share page link built from
                // the list id, and the absolute cover URL.
                ShareDialog dialog = new ShareDialog(BookListDetailActivity.this, bookListInfo.getName(), bookListInfo.getSummary(), "http://www.cloudbooks.example/h5/share/booklist.htm?id=" + bookListInfo.getId(), "http://www.cloudbooks.example" + bookListInfo.getCoverUrl());
                dialog.show();
                break;
        }
    }

    /**
     * Chooses the add or remove endpoint from the add flag. The flag and label are flipped only
     * when the server reports no error, so the next tap sends the opposite request. info is the
     * bookListInfo object held at the moment of the click.
     */
    private void collect(final BookListInfo info) {
        RequestParams params = new RequestParams();
        params.put("id", info.getId());
        String url = "";
        if (info.getAdd() == 0) {
            url = "/addBooklist.htm";
        } else {
            url = "/removeBooklist.htm";
        }
        AppHttpClient.post(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                // A failed or unparsable response leaves both the flag and the label unchanged, so
                // the same tap can simply be repeated.
                if (baseInfo != null && baseInfo.isNoError()) {
                    if (info.getAdd() == 0) {
                        info.setAdd(1);
                        collectState.setText("已收藏");
                    } else {
                        info.setAdd(0);
                        collectState.setText("收藏");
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
     * Downloads and blurs the list cover on a new thread. If the download or the blur throws, it
     * blurs the bundled default background instead. Either bitmap is then posted to handler, which
     * shows it in cover.
     */
    private void setBlurBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = CommonUtils.getImageByUrl("http://www.cloudbooks.example" + bookListInfo.getCoverUrl());
                    bitmap = ImageBlurManager.doBlurJniArray(bitmap, 10, false);
                } catch (Exception e) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.book_list_bg_default);
                    bitmap = ImageBlurManager.doBlurJniArray(bitmap, 10, false);
                }
                Message msg = handler.obtainMessage();
                // handleMessage reads only obj, so the bitmap must travel there.
                msg.obj = bitmap;
                msg.what = -888;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's resume and pause calls are paired so the analytics library can time each
        // visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Holds the activity through a weak reference, so a pending message does not keep a finished
     * activity reachable.
     */
    private class MyHandler extends Handler {
        WeakReference<BookListDetailActivity> mActivity;

        public MyHandler(BookListDetailActivity act) {
            mActivity = new WeakReference<BookListDetailActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is treated as carrying a bitmap for the main cover image.
            Bitmap bitmap = (Bitmap) msg.obj;

            BookListDetailActivity act = mActivity.get();

            act.cover.setImageBitmap(bitmap);

        }
    }
}
