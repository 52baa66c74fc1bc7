/*
 * Shows one book: its details, a chapter list, and read, buy, share and shelf actions. The
 * BookInfo comes from the intent. The chapter list comes from the server, or from the book's local
 * directory when offline. checkRead runs on every resume, asks the server whether the user may
 * read, and sets isNeedPay and the button labels from the answer. A read or buy click goes to a
 * format-specific opener, which either opens a local file or downloads it into <SD>/<bookName>/
 * and opens it when done. Scrolling fades in the title bar, and a downward drag that starts at the
 * top closes the screen.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.database.BookDataHelper;
import com.zenvero.yunreader.download.DownloadListner;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.dialog.DownloadProgressDialog;
import com.zenvero.yunreader.ui.dialog.ShareDialog;
import com.zenvero.yunreader.ui.widget.ObservableScrollView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookDetailActivity  extends BaseActivity {
    /**
     * Drag distance in touch units. Once the finger has moved more than this far down since the
     * gesture's first recorded move, the screen closes.
     */
    private static final int COLSE_DURATION = 50;//关闭触发距离
    @Bind(R.id.statusBarView) View statusBarView;//状态栏
    @Bind(R.id.cover) ImageView cover;//封面图
    @Bind(R.id.count) TextView count;//阅读量
    @Bind(R.id.type) TextView type;//分类名
    @Bind(R.id.name) TextView name;//书名
    @Bind(R.id.read) TextView read;//试读
    @Bind(R.id.buy) TextView buy;//立即购买
    @Bind(R.id.addShelf) LinearLayout addShelf;//添加书架
    @Bind(R.id.addBooklist) LinearLayout addBooklist;//添加书单
    @Bind(R.id.share) LinearLayout share;//分享
    @Bind(R.id.summary) TextView summary;//内容简介
    @Bind(R.id.scrollView) ObservableScrollView scrollView;
    private BookInfo bookInfo;//当前信息
    /**
     * Scroll amount over which the title bar alpha rises from 0 to 255. With 200, a scroll of 100
     * gives alpha 127.
     */
    private int topLayoutHeight = 200;//topLayout布局高度
    @Bind(R.id.writer) TextView writer;//作者
    @Bind(R.id.price) TextView price;//现价
    @Bind(R.id.orignalPrice) TextView orignalPrice;//原价
    /**
     * Starts empty. It is replaced by the server's chapter array or filled from local files. read
     * refuses to open anything while it is empty, and the trial paths use its first element.
     */
    private List<ContentsInfo> contentsInfos = new ArrayList<>();//目录列表
    /**
     * Stays true until checkRead gets a no-error reply. Each opener uses it to choose trial or
     * full content, and it decides what the buy button does.
     */
    private boolean isNeedPay = true;//是否需要支付
    private String freeUrl = "";
    /**
     * 布局ID
     */
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The book arrives as a Serializable extra under the key "bundle". Later methods
        // dereference bookInfo without a null check; only initData guards it.
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bundle");
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the spacer view to the status bar height so the title bar sits below the status
        // bar.
        layoutParams.height = CommonUtils.getStatusBarHeight(this);//状态栏高度
        // Both start hidden; the scroll listener shows them once the scroll amount goes above
        // zero.
        statusBarView.setVisibility(View.INVISIBLE);
        mTitleBar.setVisibility(View.INVISIBLE);
        mTitleBar.setRightViewVisibility(View.GONE);
        mTitleBar.setTitle(bookInfo.getName());//设置标题
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // At zero the bar is hidden and fully transparent. Otherwise alpha is l /
                // topLayoutHeight * 255, capped at 255: l=100 gives 127, and l=300 gives 382.5,
                // which is clamped to 255.
                if (l <= 0) {
                    statusBarView.setVisibility(View.INVISIBLE);//设置顶部不可见
                    mTitleBar.setVisibility(View.INVISIBLE);//设置顶部不可见
                    statusBarView.setBackgroundResource(R.color.transparent);
                    mTitleBar.setBackgroundColor(Color.argb(0, 0x33, 0x9a, 0xfe));
                } else if (l > 0) {
                    statusBarView.setVisibility(View.VISIBLE);//设置顶部可见
                    mTitleBar.setVisibility(View.VISIBLE);//设置顶部可见
                    float x = ((float) l / (float) topLayoutHeight);
                    float y = x * 255;
                    if (y > 255) {
                        y = 255;
                    }
                    // The same alpha goes to the title bar and the status bar spacer so the two
                    // fade together.
                    mTitleBar.setBackgroundColor(Color.argb((int) y, 0x33, 0x9a, 0xfe));
                    statusBarView.setBackgroundColor(Color.argb((int) y, 0x33, 0x9a, 0xfe));
                }
            }
        });
        scrollView.setOnTouchEventListener(new ObservableScrollView.OnTouchEventListener() {
            // Gesture state lives in the listener and is reset on ACTION_UP.
            float start_y = 0;
            float end_y = 0;
            boolean isTop = false;

            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下时判断是否已经滚到顶部
                        // Arms the close gesture only if the content was already scrolled to the
                        // top when the finger went down.
                        if (scrollView.getScrollY() == 0) {
                            isTop = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isTop) {
                            // The first move records start_y and later moves record end_y. For
                            // example, start 100 and a later move at 160 give 60, which is over
                            // 50, so the screen closes.
                            if (start_y == 0) {
                                start_y = event.getY();
                            } else {
                                end_y = event.getY();
                            }
                            if ((end_y - start_y) > COLSE_DURATION) {
                                finish();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        start_y = 0;
                        end_y = 0;
                        isTop = false;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills the labels only when a book was passed in. The cover path from the book is
        // appended to the host address.
        if (bookInfo != null) {
            name.setText(bookInfo.getName());
            type.setText(bookInfo.getType());
            count.setText("阅读量：" + bookInfo.getCount());
            writer.setText(bookInfo.getWriter());
            price.setText("¥" + bookInfo.getPrice());
            // The original price is shown with a strikethrough span next to the current price.
            orignalPrice.setText(CommonUtils.addStrikeSpan("¥" + bookInfo.getOriginalPrice()));
            summary.setText(bookInfo.getSummary());
            Picasso.with(this)
                    .load("http://www.bookstore.example" + bookInfo.getCoverUrl())
                    .into(cover);
            // Starts the chapter list load here. read and the Contents screen depend on the list
            // it fills.
            getContents();//获取目录
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the server again on each resume, so a purchase or login made on another screen
        // updates isNeedPay and the buttons on return.
        checkRead();
        MobclickAgent.onResume(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation applies to every close, including the swipe-down close.
        overridePendingTransition(R.anim.sticy_anim, R.anim.top_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and the @OnClick handler through the ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.showContents, R.id.addBooklist, R.id.addShelf, R.id.read, R.id.buy, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.showContents://目录
                // The Contents screen gets the book, the chapter list as a JSON string, and the
                // pay flag. It is not opened when the network is unavailable.
                if (!CommonUtils.isNetworkAvailable(this)){
                    CommonUtils.showToast("网络异常");
                    return;
                }
                Intent intent = new Intent(this, ContentsActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                intent.putExtra("bundle", JSON.toJSONString(contentsInfos));
                intent.putExtra("isNeedPay", isNeedPay);
                startActivity(intent);
                break;
            case R.id.buy://购买
                // When reading is already allowed, the buy button reads "立即阅读" and opens the book.
                // Otherwise a logged-out user is sent to login, and a logged-in user must confirm
                // the price before buy() posts the purchase.
                if (!isNeedPay) {
                    read();
                } else {
                    if (!ProjectApp.ISLOGIN) {//判断是否登录
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    new AlertDialog(this, "确认支付", "用余额支付" + bookInfo.getPrice() + "博士币？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buy();//支付
                        }
                    }).show();
                }
                break;
            case R.id.share://分享
                new ShareDialog(this, bookInfo.getName(), bookInfo.getSummary(), "http://www.bookstore.example/h5/share/book.htm?id=" + bookInfo.getId(), "http://www.bookstore.example" + bookInfo.getCoverUrl()).show();
                break;
            case R.id.read://阅读
                // An epub with no free URL yet gets one first. getFreeUrl stores it on bookInfo
                // and then calls read(), so the next click skips the request.
                if (bookInfo.getExt().equalsIgnoreCase("epub")&&StringUtil.isEmpty(bookInfo.getFreeUrl())){
                    getFreeUrl();
                }else {
                    read();
                }
                break;
            case R.id.addShelf:
                // The toast and the local save through BookDataHelper happen on every click.
                // addToShelf contacts the server only when the user is logged in.
                CommonUtils.showToast("添加成功");
                addToShelf();
                BookDataHelper helper = new BookDataHelper(this);
                helper.saveBookInfo(bookInfo);

                break;
        }
    }

    /**
     * Asks the server for the free-trial URL. On success it stores the URL on bookInfo and
     * continues with read(); an empty URL or a failed request shows a toast.
     */
    private void getFreeUrl() {
        RequestParams params = new RequestParams();
        params.put("id",bookInfo.getId());
        AppHttpClient.get(this, "/getFree.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo != null) {
                    if (StringUtil.isEmpty(baseInfo.getUrl())){
                        CommonUtils.showToast("获取免费章节失败");
                    }else {
                        bookInfo.setFreeUrl(baseInfo.getUrl());
                        read();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Log.e("====", "onFailure:" + response);
                CommonUtils.showToast("获取免费章节失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 阅读
     */
    private void read() {

        // A book opens only if the chapter list has entries. The toast differs by network state:
        // online means the chapter load failed, offline means the book has no local files.
        if (contentsInfos!=null&&!contentsInfos.isEmpty()){
            openBook();
        }else {
            if (CommonUtils.isNetworkAvailable(this)){
                CommonUtils.showToast("章节信息加载失败");
            }else {
                CommonUtils.showToast("该书尚未离线缓存");
            }
        }

    }
    /**
     * 打开书籍
     */
    private void openBook() {
        // The extension is lowercased before matching. Unknown extensions show an
        // unsupported-format toast.
        String ext = bookInfo.getExt().toLowerCase();
        if (ext.equals("txt")) {
            openTXT();
        } else if (ext.equals("pdf")) {
            // A PDF uses only the first chapter, stored at <SD>/<bookName>/<chapterName>.<ext>.
            // Both the directory and the file path are checked against the SD root, because the
            // names come from book and chapter data.
            ContentsInfo info = contentsInfos.get(0);
            File bookDir = new File(CommonUtils.getSDPath() + "/" + bookInfo.getName());
            if (!isInsideSDPath(bookDir) || !isInsideSDPath(new File(bookDir, info.getName() + "." + bookInfo.getExt()))) {
                CommonUtils.showToast("加载失败");
                return;
            }
            // An existing file opens at once. Otherwise download fetches it, and its onFinished
            // opens it by suffix.
            if (MyUtils.isPDFExists(info, bookInfo)) {
                MyUtils.openPDF(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + info.getName() + "." + bookInfo.getExt());
            } else {
                download("http://www.bookstore.example" + info.getFileUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), info.getName() + "." + bookInfo.getExt());
            }
        } else if (ext.equals("mp3")) {
            openMP3();
        } else if (ext.equals("mp4")) {
            openMP4();
        } else if (ext.equals("ar")){
            MyUtils.openARApplication(this,String.valueOf(bookInfo.getId()));
        }else if (ext.equals("epub")){
            openEpub();
        } else {
            CommonUtils.showToast("文件格式不支持");
        }
    }

    /**
     * 打开MP4
     */
    private void openMP4() {
        // Only the first chapter is played. When payment is needed it streams with the flag true.
        // Otherwise it plays the local copy if present, streams directly on Wi-Fi, or asks before
        // streaming on a mobile network.
        final ContentsInfo info = contentsInfos.get(0);
        if (isNeedPay) {
            MyUtils.openMP4(this, "http://www.bookstore.example" + info.getFileUrl(), true, bookInfo.getName(), info.getName() + ".mp4");
        } else {
            if (MyUtils.isMP4Exists(info, bookInfo)) {
                MyUtils.openMP4(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + info.getName() + "." + bookInfo.getExt(), false, "", "");
            } else {
                if (CommonUtils.isWifiAvailable(this)) {
                    MyUtils.openMP4(this, "http://www.bookstore.example" + info.getFileUrl(), false, bookInfo.getName(), info.getName() + ".mp4");
                } else {
                    new AlertDialog(mContext, "提示", "您当前正在使用移动网络，继续播放将消耗较多流量", "继续播放", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyUtils.openMP4(BookDetailActivity.this, "http://www.bookstore.example" + info.getFileUrl(), false, bookInfo.getName(), info.getName() + ".mp4");
                        }
                    }, null).show();
                }
            }
        }

    }

    /**
     * 打开TXT
     */
    private void openTXT() {
        // The trial adds "_试读" to the file name and uses the first chapter's URL; the full book
        // uses txtUrl. For a book "A" with ext "txt", the trial file is <SD>/A/A_试读.txt.
        String suffix = "";//试读标识
        String url = "";
        if (isNeedPay) {
            suffix = "_试读";
            url = contentsInfos.get(0).getFileUrl();
        } else {
            url= bookInfo.getTxtUrl();
        }
        File bookDir = new File(CommonUtils.getSDPath() + "/" + bookInfo.getName());
        if (!isInsideSDPath(bookDir) || !isInsideSDPath(new File(bookDir, bookInfo.getName() + suffix + "." + bookInfo.getExt()))) {
            CommonUtils.showToast("加载失败");
            return;
        }
        // The existence check takes only bookInfo, not the suffix. When it says no, every file
        // directly in the book directory is deleted before the download, so old trial or full
        // copies are removed.
        if (MyUtils.isTXTExists(bookInfo)) {
            MyUtils.openTXT(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + bookInfo.getName() + suffix + "." + bookInfo.getExt());
        } else {
            File file = new File(CommonUtils.getSDPath() + "/" + bookInfo.getName());
            if (file.exists()) {
                File[] array = file.listFiles();
                if (array != null) {
                    for (int i = 0; i < array.length; i++) {
                        array[i].delete();
                    }
                }
            }
            download("http://www.bookstore.example" + url, CommonUtils.getSDPath() + "/" + bookInfo.getName(),bookInfo.getName() + suffix + "." + bookInfo.getExt());
        }
    }
    /**
     * 打开EPUB
     */
    private void openEpub() {
        String suffix = "";//试读标识
        String url = "";
        // The trial URL is the freeUrl that getFreeUrl stored on bookInfo. Both the local file and
        // the downloaded one open with the TXT reader.
        if (isNeedPay) {
            suffix = "_试读";
            url = bookInfo.getFreeUrl();
        } else {
            url= bookInfo.getTxtUrl();
        }
        File bookDir = new File(CommonUtils.getSDPath() + "/" + bookInfo.getName());
        if (!isInsideSDPath(bookDir) || !isInsideSDPath(new File(bookDir, bookInfo.getName() + suffix + "." + bookInfo.getExt()))) {
            CommonUtils.showToast("加载失败");
            return;
        }
        if (MyUtils.isTXTExists(bookInfo)) {//判断文件是否存在
            MyUtils.openTXT(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + bookInfo.getName() + suffix + "." + bookInfo.getExt());
        } else {
            File file = new File(CommonUtils.getSDPath() + "/" + bookInfo.getName());
            if (file.exists()) {
                File[] array = file.listFiles();
                if (array != null) {
                    for (int i = 0; i < array.length; i++) {
                        array[i].delete();
                    }
                }
            }
            download("http://www.bookstore.example" + url, CommonUtils.getSDPath() + "/" + bookInfo.getName(),bookInfo.getName() + suffix + "." + bookInfo.getExt());
        }
    }
    /**
     * 打开mp3
     */
    private void openMP3() {
        // The trial passes a one-element view of the list. subList(0, 1) needs at least one
        // chapter, which read() checks before calling here.
        if (isNeedPay) {
            MyUtils.openMP3(this, contentsInfos.subList(0, 1), bookInfo);//试读
        } else {
            MyUtils.openMP3(this, contentsInfos, bookInfo);
        }

    }
    /**
     * 购买图书
     */
    private void buy() {
        // Posts the purchase with the id and template. On success, checkRead runs again to flip
        // isNeedPay and the button labels. Error "3" offers a recharge screen, and a need-login
        // reply opens login.
        RequestParams params = new RequestParams();
        params.put("id", bookInfo.getId());
        params.put("template", ProjectApp.TEMPLATE);
        AppHttpClient.post(this, "/buyBook.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo != null) {
                    if (baseInfo.isNoError()) {
                        checkRead();
                        CommonUtils.showToast("购买成功");
                    }else if (baseInfo.getError().equals("3")) {//账户余额不足
                        new AlertDialog(mContext, "余额不足", "您的账户余额不足" + bookInfo.getPrice() + "博士币", "立即充值", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, ChargeActivity.class));
                            }
                        }, null).show();
                    } else if (baseInfo.isNeedLogin()) {//未登陆
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Log.e("请求失败", "msg:===" + response);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 添加到书架
     */
    private void addToShelf() {
        // Sends the book to the server shelf only when logged in. A successful reply triggers
        // nothing further here.
        if (ProjectApp.ISLOGIN) {//判断是否登录
            RequestParams params = new RequestParams();
            params.put("id", bookInfo.getId());
            AppHttpClient.post(this, "/addBook.htm", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e("======", response.toString());
                    BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                    if (baseInfo != null) {
                        if (baseInfo.isNoError()) {
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    super.onFailure(statusCode, headers, response, throwable);
                    Log.e("请求失败", "msg:===" + response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }


    /**
     * 获取目录信息
     */
    private void getContents() {
        // Offline, the list is built from local files. Online, a successful reply replaces
        // contentsInfos with the parsed array, and the loading indicator shows from start to
        // finish.
        if (!CommonUtils.isNetworkAvailable(this)){//判断网络是否可用
            initLocalContents();//读取本地目录
        }else {
            RequestParams params = new RequestParams();
            params.put("id", bookInfo.getId());
            AppHttpClient.get(this, "/findBookChapter.htm", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading(null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e("======", response.toString());
                    contentsInfos = JSON.parseArray(response.toString(), ContentsInfo.class);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    super.onFailure(statusCode, headers, response, throwable);
                    Log.e("请求失败", "msg:===" + response);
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

    /**
     * 读取本地目录
     */
    private void initLocalContents() {
        // Each file in <SD>/<bookName> becomes a chapter: its name is the file name, its URL is
        // the absolute path, and its network flag is false. The entries are added to the current
        // list, not replacing it.
        File file = new File(CommonUtils.getSDPath(), bookInfo.getName());
        if (file.exists()) {
            File[] array = file.listFiles();
            if (array != null) {
                for (File f : array) {
                    ContentsInfo info = new ContentsInfo();
                    info.setName(f.getName());
                    info.setFileUrl(f.getAbsolutePath());
                    info.setNetwork(false);
                    contentsInfos.add(info);
                }
            }
        }
    }
    /**
     * 判断是是否允许阅读，是否需要购买
     */
    private void checkRead() {
        // A no-error reply allows reading: the trial button is hidden and buy reads "立即阅读". Error
        // "2" means payment is needed, so the trial button shows again. Any other reply leaves the
        // state as it was.
        RequestParams params = new RequestParams();
        params.put("id", bookInfo.getId());
        params.put("template", ProjectApp.TEMPLATE);
        AppHttpClient.post(this, "/checkRead.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo != null) {
                    if (baseInfo.isNoError()) {
                        isNeedPay = false;
                        read.setVisibility(View.GONE);
                        buy.setText("立即阅读");
                    } else if (baseInfo.getError().equals("2")) {
                        isNeedPay = true;
                        read.setVisibility(View.VISIBLE);
                        buy.setText("立即购买");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Log.e("请求失败", "msg:===" + response);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * One progress dialog shared by the download callbacks. onStart creates it, and onFinished,
     * onFailure and onPause dismiss it and clear the field.
     */
    DownloadProgressDialog dialog;//下载进度框

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test, and the added
     * separator stops a sibling such as /sdcard2 from matching /sdcard. The SD root itself also
     * fails the test, because it lacks the trailing separator. An IOException counts as outside.
     */
    private static boolean isInsideSDPath(File file) {
        try {
            String base = new File(CommonUtils.getSDPath()).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String url, final String path, final String fileName) {
        // Checks the directory and the target again before anything is queued. A path outside the
        // SD root shows a toast and nothing is downloaded.
        File target = new File(path, fileName);
        if (!isInsideSDPath(new File(path)) || !isInsideSDPath(target)) {
            CommonUtils.showToast("加载失败");
            return;
        }
        // The listener is registered with add before download(url) starts the transfer for that
        // URL.
        mDownloadManager.add(url, path, fileName, new DownloadListner() {
            @Override
            public void onStart() {
                // Creates the dialog only if none exists, so a repeated onStart does not open a
                // second one. It cannot be cancelled by the user.
                if (dialog == null) {
                    dialog = new DownloadProgressDialog(BookDetailActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

            @Override
            public void onFinished() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Opens the file only if the activity is not closing. The reader is chosen by the
                // file name's suffix; epub goes to the TXT reader, and other suffixes only close
                // the dialog.
                if (!BookDetailActivity.this.isFinishing()) {
                    File file = new File(path, fileName);
                    if (fileName.toLowerCase().endsWith("txt")) {
                        MyUtils.openTXT(mContext, file.getAbsolutePath());
                    } else if (fileName.toLowerCase().endsWith("pdf")) {
                        MyUtils.openPDF(mContext, file.getAbsolutePath());
                    }else if (fileName.toLowerCase().endsWith("epub")) {
                        MyUtils.openTXT(mContext, file.getAbsolutePath());
                    }
                }
            }

            @Override
            public void onProgress(float newProgress) {
                if (dialog != null && dialog.isShowing()) {
                    // The float progress is truncated to an int for the dialog.
                    dialog.updateProgress((int) newProgress);
                }
                Log.e("====", String.valueOf(newProgress));
            }

            @Override
            public void onFailure() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                CommonUtils.showToast("加载失败");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancel() {
            }
        });
        mDownloadManager.download(url);
    }

    @Override
    protected void onPause() {
        // Dismisses the dialog while the activity is paused. A later download onStart will create
        // a new one.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 分享回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取试读的路径
     */
    private void getReadFree() {
        // Fetches the trial URL into freeUrl and then calls openTXT. openTXT takes its URL from
        // the first chapter or from txtUrl, not from freeUrl.
        RequestParams params = new RequestParams();
        params.put("id",bookInfo.getId());
        AppHttpClient.get(this, "/getFree.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                if (baseInfo != null) {

                    if (StringUtil.isEmpty(baseInfo.getUrl())) {
                        CommonUtils.showToast("加载失败");
                    } else {
                        freeUrl =baseInfo.getUrl();
                        openTXT();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                Log.e("请求失败", "msg:===" + response);
                CommonUtils.showToast("请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
