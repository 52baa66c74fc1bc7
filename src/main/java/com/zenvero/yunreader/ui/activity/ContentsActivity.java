/*
 * Shows a book's chapter list and opens, buys, streams or downloads chapters depending on the
 * book's extension, whether it must be paid for, and whether a chapter is local or online.
 * initView reads the book, chapter list and pay flag from the launching intent, and initData shows
 * the list. A tap goes through onItemClick to openBook, then openbookNeedPay or openBookFree, or
 * to openLocalBook. The paid path can call getFreeUrl or buy over HTTP, and buy clears isNeedPay
 * on success so later taps take the free path. Downloads go through download or downloadAll to the
 * shared download manager, and isPaused, kept by onResume and onPause, decides whether a finished
 * download is opened at once.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.download.DownloadListner;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.adapter.ContentsListAdapter;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.dialog.DownloadProgressDialog;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 目录
 *
 */
public class ContentsActivity extends BaseActivity {

    /**
     * Prefix joined to the relative file and free-chapter URLs from the server before streaming or
     * downloading.
     */
    private static final String BASE_URL = "http://www.books.example";

    /**
     * Book the chapter list belongs to; its ext picks the opening branch and its name names the
     * storage folder and the saved files.
     */
    BookInfo bookInfo;

    /**
     * Chapter list, replaced in initView by the parsed intent extra; openbookNeedPay treats
     * position 0 as the trial chapter.
     */
    List<ContentsInfo> data = new ArrayList<ContentsInfo>();

    ContentsListAdapter adapter;

    /**
     * True between onPause and onResume; a download that finishes while this is true is saved but
     * not opened.
     */
    boolean isPaused = false;// 是否被暂停

    /**
     * Single progress dialog shared by download calls; it is nulled on dismissal so the next
     * onStart builds a new one.
     */
    DownloadProgressDialog dialog;

    /**
     * Defaults to true when the extra is missing, so the paid path is taken unless the caller says
     * otherwise; buy sets it false after a purchase.
     */
    boolean isNeedPay;// 是否需要购买

    @Bind(R.id.listView)
    ListView listView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_contents;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        data = JSON.parseArray(getIntent().getStringExtra("bundle"), ContentsInfo.class);
        isNeedPay = getIntent().getBooleanExtra("isNeedPay", true);

        // 试读界面 不需要下载功能
        if (isNeedPay || !CommonUtils.isNetworkAvailable(this)) {
            // Cleared when the book needs paying or no network is available; this is checked only
            // once here, so buying later or reconnecting leaves it blank.
            mTitleBar.setActionText("");
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Books with ext "ar" skip the chapter logic entirely: any row hands the book id
                // to the AR app. The match is exact-case.
                if (bookInfo.getExt().equals("ar"))
                    MyUtils.openARApplication(ContentsActivity.this, String.valueOf(bookInfo.getId()));
                else {
                    ContentsInfo info = data.get(position);
                    // isNetwork decides between the online path (network check, then pay or free)
                    // and opening the chapter's fileUrl as a local path.
                    if (info.isNetwork())
                        openBook(position);
                    else
                        openLocalBook(info);
                }
            }
        });
    }

    /**
     * 打开书本
     */
    private void openBook(int index) {
        // Checked before any pay or file logic, so offline users get a toast even for chapters
        // already saved on disk.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast("网络异常");
            return;
        }

        // 查看是否需要购买
        if (isNeedPay)
            openbookNeedPay(index);
        else
            openBookFree(data.get(index));
    }

    /**
     * 用户点击非免费章节
     */
    private void openbookNeedPay(int index) {
//      1 用户点击试读章节
        if (index == 0) {
            // Lowercased so that "PDF" and "pdf" pick the same branch.
            String ext = bookInfo.getExt().toLowerCase();
            // Trial files live in a folder named after the book: a txt book "A" is checked and
            // saved as <sd>/A/A_试读.txt, while a PDF trial uses the chapter's own name, e.g.
            // <sd>/A/Ch1.pdf.
            ContentsInfo info = data.get(index);
            // 试读txt 先判断本地是否有书 有则打开 无则从网络获取地址
            if (ext.equals("txt")) {
                // 本地有则直接打开
                if (MyUtils.isTXTExists(bookInfo))
                    MyUtils.openTXT(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + bookInfo.getName() + "_试读." + bookInfo.getExt());
                else
                    download(BASE_URL + info.getFileUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), bookInfo.getName() + "_试读." + bookInfo.getExt());
            }
            // 试读PDF 先判断本地是否有书 有则打开  无则从网络获取地址
            else if (ext.equals("pdf")) {
                // 本地有则直接打开
                if (MyUtils.isPDFExists(info, bookInfo))
                    MyUtils.openPDF(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + info.getName() + "." + bookInfo.getExt());
                // 本地无则下载
                else {
                    download(BASE_URL + info.getFileUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), info.getName() + "." + bookInfo.getExt());
                }
            }
            // 试读MP3
            else if (ext.equals("mp3")) {
                // Only the first chapter is passed, as a subList view of data, so the player gets
                // just the trial entry.
                MyUtils.openMP3(this, data.subList(0, 1), bookInfo);
            }
            // 试读MP4
            else if (ext.equals("mp4")) {
                // The trial video is streamed from BASE_URL with isNeedPay passed as true; no
                // local copy is checked in this branch.
                MyUtils.openMP4(this, BASE_URL + info.getFileUrl(), isNeedPay, bookInfo.getName(), info.getName() + ".mp4");
            }
            // 试读epub
            else if (ext.equals("epub")) {

                // 本地有则直接打开
                if (MyUtils.isTXTExists(bookInfo))
                    MyUtils.openTXT(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + bookInfo.getName() + "_试读." + bookInfo.getExt());

                else if (StringUtil.isEmpty(bookInfo.getFreeUrl()))
                    // 从网络获取免费章节
                    getFreeUrl();
                else
                    download(BASE_URL + bookInfo.getFreeUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), bookInfo.getName() + "_试读." + bookInfo.getExt());

            } else
                CommonUtils.showToast("文件格式不支持");
        }

        // 2 用户点击付费章节
        else {
            // Paid chapters need a logged-in user; otherwise LoginActivity opens and no purchase
            // is attempted, so the user must tap again after logging in.
            if (!ProjectApp.ISLOGIN) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                // 确认购买
                new AlertDialog(this, "确认支付", "用余额支付" + bookInfo.getPrice() + "博士币？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only confirming the dialog sends the purchase request.
                        buy();
                    }
                }).show();
            }
        }
    }

    /**
     * 获取免费章节地址
     */
    private void getFreeUrl() {
        // Requests the trial URL for this book by id; on success the URL is cached in bookInfo, so
        // the next tap downloads directly without asking again.
        RequestParams params = new RequestParams();
        params.put("id", bookInfo.getId());

        AppHttpClient.get(this, "/getFree.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());

                // A response that fastjson cannot map yields no info, and the handler returns
                // without any toast.
                BaseInfo info = JSON.parseObject(response.toString(), BaseInfo.class);
                if (info == null)
                    return;

                // An empty url in a successful response is treated as a failure and gets the same
                // toast as a network failure.
                if (StringUtil.isEmpty(info.getUrl()))
                    CommonUtils.showToast("获取免费章节失败");
                else {
                    bookInfo.setFreeUrl(info.getUrl());
                    download(BASE_URL + bookInfo.getFreeUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), bookInfo.getName() + "_试读." + bookInfo.getExt());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                CommonUtils.showToast("获取免费章节失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading view shown in onStart is hidden here, since onFinish runs after both
                // success and failure.
                hideLoading();
            }
        });
    }

    /**
     * 购买
     */
    private void buy() {
        // Buys the whole book by id with the app template; it is called only from the confirmation
        // dialog in openbookNeedPay.
        RequestParams params = new RequestParams();
        params.put("id", bookInfo.getId());
        params.put("template", ProjectApp.TEMPLATE);

        AppHttpClient.post(this, "/buyBook.htm", params, new JsonHttpResponseHandler() {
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
                if (info == null)
                    return;

                // Clearing isNeedPay sends later taps through openBookFree; the list and the title
                // bar are not refreshed here.
                if (info.isNoError()) {
                    isNeedPay = false;
                    CommonUtils.showToast("购买成功");

                } else if (info.getError().equals("3")) {
                    // Error code "3" means the balance is too low, as the dialog text says; the
                    // positive button opens ChargeActivity. Any other error that is not a login
                    // request gets no message.
                    new AlertDialog(BaseActivity.mContext, "余额不足", "您的账户余额不足" + bookInfo.getPrice() + "博士币", "立即充值", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(BaseActivity.mContext, ChargeActivity.class));
                        }
                    }, null).show();
                } else if (info.isNeedLogin())
                    startActivity(new Intent(BaseActivity.mContext, LoginActivity.class));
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
     * 打开本地书
     */
    private void openLocalBook(ContentsInfo info) {
        // Opens a chapter already on disk: fileUrl holds a local path here, and txt and epub both
        // go to the text reader.
        String ext = bookInfo.getExt().toLowerCase();

        if (ext.equals("txt") || ext.equals("epub")) {
            MyUtils.openTXT(this, info.getFileUrl());
        } else if (ext.equals("pdf")) {
            MyUtils.openPDF(this, info.getFileUrl());
        } else if (ext.equals("mp3")) {
            // MP3 passes the whole chapter list, not the tapped info.
            MyUtils.openMP3(this, data, bookInfo);
        } else if (ext.equals("mp4")) {
            // Local video plays with isNeedPay false and empty name arguments.
            MyUtils.openMP4(this, info.getFileUrl(), false, "", "");
        } else
            CommonUtils.showToast("文件格式不支持");
    }

    /**
     * 用户点击的是开放的章节
     */
    private void openBookFree(ContentsInfo info) {
        // For free or purchased books the full txt/epub is stored as <sd>/<name>/<name>.<ext>,
        // without the trial suffix, so a saved trial copy is not reused.
        String ext = bookInfo.getExt().toLowerCase();

        // 免费txt
        if (ext.equals("txt") || ext.equals("epub")) {
            // 本地有则直接打开
            if (MyUtils.isTXTExists(bookInfo))
                MyUtils.openTXT(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + bookInfo.getName() + "." + bookInfo.getExt());
            else
                download(BASE_URL + bookInfo.getTxtUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), bookInfo.getName() + "." + bookInfo.getExt());
        }

        // PDF
        else if (ext.equals("pdf")) {
            // 本地有则直接打开
            if (MyUtils.isPDFExists(info, bookInfo))
                MyUtils.openPDF(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + info.getName() + "." + bookInfo.getExt());
            // 本地无则下载
            else {
                // PDFs are downloaded chapter by chapter, each file named after its chapter.
                download(BASE_URL + info.getFileUrl(), CommonUtils.getSDPath() + "/" + bookInfo.getName(), info.getName() + "." + bookInfo.getExt());
            }
        }
        // MP3
        else if (ext.equals("mp3")) {
            MyUtils.openMP3(this, data, bookInfo);
        }
        // MP4
        else if (ext.equals("mp4")) {
            // Plays a saved copy if one exists; otherwise it streams directly on Wi-Fi, and over
            // mobile data it asks for confirmation first, with cancel doing nothing.
            if (MyUtils.isMP4Exists(info, bookInfo)) {
                MyUtils.openMP4(this, CommonUtils.getSDPath() + "/" + bookInfo.getName() + "/" + info.getName() + "." + bookInfo.getExt(), false, "", "");
            } else {
                if (CommonUtils.isWifiAvailable(this))
                    MyUtils.openMP4(this, BASE_URL + info.getFileUrl(), false, bookInfo.getName(), info.getName() + ".mp4");
                else
                    new AlertDialog(mContext, "提示", "您当前正在使用移动网络，继续播放将消耗较多流量", "继续播放", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyUtils.openMP4(ContentsActivity.this, BASE_URL + info.getFileUrl(), false, bookInfo.getName(), info.getName() + ".mp4");
                        }
                    }, null).show();
            }
        } else
            CommonUtils.showToast("文件格式不支持");
    }

    /**
     * 下载
     *
     * @param url      下载地址
     * @param path     保存路径
     * @param fileName 保存文件名
     */
    private void download(final String url, final String path, final String fileName) {

        // Rejects any save location that resolves outside the storage root, e.g. a book name
        // containing "..", before anything is queued.
        if (!isInsideSDPath(path, fileName)) {
            CommonUtils.showToast("加载失败");
            return;
        }

        // The listener for this url is registered first, and download(url) below then starts it,
        // so the listener is in place before the first callback.
        mDownloadManager.add(url, path, fileName, new DownloadListner() {
            @Override
            public void onStart() {
                // Builds the dialog only if none exists, so repeated onStart calls reuse the one
                // already shown.
                if (dialog == null) {
                    dialog = new DownloadProgressDialog(ContentsActivity.this);
                    dialog.setCancelable(false);
                    // Back press dismisses the dialog, clears the field and pauses this url in the
                    // manager.
                    dialog.setOnBackPressdListener(new DownloadProgressDialog.OnBackPressdListener() {
                        @Override
                        public void onBackPress() {
                            dialog.dismiss();
                            dialog = null;
                            CommonUtils.showToast("下载已取消");
                            mDownloadManager.pause(url);
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onProgress(float progress) {
                // Progress is cast to int, e.g. 42.7 shows as 42; updates are skipped once the
                // dialog is gone.
                if (dialog != null && dialog.isShowing())
                    dialog.updateProgress((int) progress);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinished() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                // 下载成功后直接跳转并打开
                if (!isPaused) {
                    // The file is opened only while the activity is in front; only txt, epub and
                    // pdf names are opened, so mp3 and mp4 downloads are just saved.
                    File file = new File(path, fileName);

                    if (fileName.endsWith("txt") || fileName.endsWith("epub"))
                        MyUtils.openTXT(BaseActivity.mContext, file.getAbsolutePath());
                    else if (fileName.endsWith("pdf"))
                        MyUtils.openPDF(mContext, file.getAbsolutePath());
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onFailure() {
                // Clears the dialog as onFinished does, so the next download builds a fresh one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                CommonUtils.showToast("加载失败");
            }
        });

        mDownloadManager.download(url);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter gets whatever list data holds now; because initView replaces data with a new
        // list, the adapter must be built after that replacement to show the chapters.
        adapter = new ContentsListAdapter(this, data);
        listView.setAdapter(adapter);
    }

    /**
     * 点击“下载”按钮
     */
    @Override
    public void onActionClicked() {

        // A txt or epub book is one file, so the action downloads it under the same name
        // openBookFree checks; other formats go through downloadAll chapter by chapter. This ext
        // check is exact-case.
        if (bookInfo.getExt().equals("txt") || bookInfo.getExt().equals("epub"))
            download(BASE_URL + bookInfo.getTxtUrl(),
                    CommonUtils.getSDPath() + "/" + bookInfo.getName(), bookInfo.getName() + "." + bookInfo.getExt());
        else
            downloadAll();
    }

    /**
     * 判断保存位置是否位于存储根目录之内
     */
    private static boolean isInsideSDPath(String path, String fileName) {
        try {
            // Both sides are canonicalised so ".." segments and symlinks are resolved before
            // comparing; an IOException counts as outside.
            String base = new File(CommonUtils.getSDPath()).getCanonicalPath();
            String target = new File(path, fileName).getCanonicalPath();
            // A trailing separator is added to the base so a sibling such as /sdcard2 does not
            // pass for /sdcard: with base /sdcard, /sdcard/A/x.pdf passes and /sdcard2/x.pdf does
            // not.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 添加下载任务到线程池，供下载全部使用
     */
    protected void addThreadToPool(String downloadUrl, String path, String fileName) {
        // Registers a chapter for downloadAll with a listener that only logs progress; it does not
        // start the task or show any UI, so completion and failure go unreported.
        mDownloadManager.add(downloadUrl, path, fileName, new DownloadListner() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
                Log.e("=====", String.valueOf(progress));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onPause() {
            }
        });
    }

    /**
     * 下载全部，处理未下载的数据，添加到下载队列，开始下载
     */
    private void downloadAll() {
        // downloadAll needs a network; it is reached only from the action button for books that
        // are not txt or epub.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast("网络异常");
            return;
        }

        // Works on a copy because getDownloadUrls removes skipped chapters from the list it is
        // given, which must not touch the list the adapter shows.
        List<ContentsInfo> data = new ArrayList<ContentsInfo>();
        data.addAll(this.data);

        if (data == null)
            return;

        String[] downloadUrls = getDownloadUrls(data);
        if (downloadUrls != null) {
            // urls[i] pairs with data.get(i) because getDownloadUrls removed exactly the skipped
            // chapters and kept the order; e.g. with chapters A, B, C and B already saved, urls
            // holds A and C and data is left as A, C.
            for (int i = 0; i < downloadUrls.length; i++) {
                addThreadToPool(downloadUrls[i], CommonUtils.getSDPath() + "/" + bookInfo.getName(), data.get(i).getName() + "." + bookInfo.getExt());
            }
            // All tasks are registered before the batch is started in one call.
            mDownloadManager.download(downloadUrls);
            CommonUtils.showToast("开始下载");
        } else {
            CommonUtils.showToast("已全部下载");
        }
    }

    /**
     * 返回需要下载的链接地址，并从 data 中移除已下载的章节
     */
    private String[] getDownloadUrls(List<ContentsInfo> data) {
        List<String> urls = new ArrayList<String>();
        List<ContentsInfo> temp = new ArrayList<ContentsInfo>();
        // Existence is checked only for pdf and mp3; for other extensions every chapter whose save
        // path stays inside the root is queued.
        for (int i = 0; i < data.size(); i++) {
            ContentsInfo info = data.get(i);
            if (bookInfo.getExt().equals("pdf")) {
                if (MyUtils.isPDFExists(info, bookInfo)) {
                    temp.add(info);
                    continue;
                }
            } else if (bookInfo.getExt().equals("mp3")) {
                if (MyUtils.isMP3Exists(info, bookInfo)) {
                    temp.add(info);
                    continue;
                }
            }

            // Chapters whose save path would escape the storage root are skipped the same way as
            // those already saved.
            if (!isInsideSDPath(CommonUtils.getSDPath() + "/" + bookInfo.getName(), info.getName() + "." + bookInfo.getExt())) {
                temp.add(info);
                continue;
            }

            urls.add(BASE_URL + info.getFileUrl());
        }
        // 全部已下载
        if (urls.isEmpty())
            return null;
        // The removal happens only when something is left to download; on null the caller shows
        // the all-downloaded toast instead.
        data.removeAll(temp);
        String[] downloadUrls = new String[urls.size()];
        return urls.toArray(downloadUrls);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return so downloads that finish from now on open their file.
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }
}
