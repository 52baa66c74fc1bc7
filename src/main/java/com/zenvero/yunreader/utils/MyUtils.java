/*
 * Static helpers that size tab layouts against the screen, check whether downloaded book files
 * exist, and launch the reader, audio and video screens or an external AR app by intent. Local
 * files sit under the storage root from CommonUtils.getSDPath, in a folder named after the book,
 * named by the content name plus a type extension. Audio lists reach the player as a JSON string
 * extra next to the book; remote lists first get the host prefix on relative URLs.
 */
package com.zenvero.yunreader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.activity.mp3.Mp3ListActivity;
import com.zenvero.yunreader.ui.activity.mp4.VideoPlayerActivity;
import com.zenvero.yunreader.ui.activity.pdf.PDFReaderActivity;
import com.zenvero.yunreader.ui.activity.txt.TXTReaderActivity;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.ui.beans.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyUtils {


    /**
     * 动态设置tabLayout的mode  根据情况设置成  MODE_FIXED  或  MODE_SCROLLABLE模式
     *
     */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {

        int tabTotalWidth =  calculateTabWidth(tabLayout);
        int screenWidth = getScreenWith();
        // A total equal to the screen width still fits: two 540-pixel tabs on a 1080-pixel screen
        // stay fixed.
        if (tabTotalWidth <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private static int  calculateTabWidth(TabLayout tabLayout) {
        int tabWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View view = tabLayout.getChildAt(i);
            // measure(0, 0) passes an UNSPECIFIED spec in both directions, so each child reports
            // its natural width even before layout.
            view.measure(0, 0);
            tabWidth += view.getMeasuredWidth();
        }
        return tabWidth;
    }
    public static int getScreenWith(){
        // Width in pixels, read from the application's base context rather than from a caller's
        // context.
        Context context= ProjectApp.getInstance().getBaseContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    public static void openTXT(Context context,String path){
        Intent intent = new Intent(context, TXTReaderActivity.class);
        File file = new File(path);
        // new File never returns null, so exists() alone decides; a missing file still opens the
        // reader, with no action or data set.
        if(file != null && file.exists()){
            intent
                    . setAction(Intent.ACTION_VIEW)
                    . setData(Uri.fromFile(file));
        }
        //新任务启动并清除其上的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openPDF(Context context,String path){
        //找到目标文件
        File pdf = new File(path);
        //转换成uri
        Uri uri = Uri.fromFile(pdf);

        //启动PDF阅读器
        Intent intent = new Intent(context, PDFReaderActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Without FLAG_ACTIVITY_NEW_TASK this start needs an Activity context; the file's
        // existence is not checked.
        context.startActivity(intent);
    }

    /**
     * Local variant: entries keep absolute file paths as URLs, unlike the ContentsInfo overload,
     * and the book carries only the parent folder's name.
     */
    public static void openMP3(Context context,List<FileInfo> list,File parent){
        Intent mp3Intent = new Intent(context, Mp3ListActivity.class);
        mp3Intent.putExtra("bundle", JSON.toJSONString(fileToContents(list)));
        mp3Intent.putExtra("bookInfo", fileToBook(parent));
        context.startActivity(mp3Intent);
    }

    /**
     * One ContentsInfo per FileInfo in list order, with the absolute path as URL and the file
     * name, extension included, as name; an empty list gives an empty list.
     */
    public static List<ContentsInfo> fileToContents(List<FileInfo> list){
        ContentsInfo contentsInfo;
        List<ContentsInfo> contentsInfos=new ArrayList<>();
        for(FileInfo fileInfo:list){
           contentsInfo=new ContentsInfo();
            contentsInfo.setFileUrl(fileInfo.getFile().getAbsolutePath());
            contentsInfo.setName(fileInfo.getFile().getName());
            contentsInfos.add(contentsInfo);
        }
        return contentsInfos;
    }
    public static BookInfo fileToBook(File file){
        BookInfo bookInfo=new BookInfo();
        bookInfo.setName(file.getName());
        return bookInfo;
    }
    public static void openMP3(Context context,List<ContentsInfo> list,BookInfo book){
        // Rewrites the URLs in a copy, so the caller's list keeps its own.
        list = JSON.parseArray(JSON.toJSONString(list), ContentsInfo.class);
        dealContentsInfo(list);
        Intent mp3Intent = new Intent(context, Mp3ListActivity.class);
        mp3Intent.putExtra("bundle", JSON.toJSONString(list));
        mp3Intent.putExtra("bookInfo", book);
        context.startActivity(mp3Intent);
    }


    /**
     * Mutates each entry in place. The prefix check keeps repeated passes from doubling it:
     * /a/b.mp3 becomes the host prefix plus /a/b.mp3, and a second pass leaves that alone.
     */
    public static void dealContentsInfo(List<ContentsInfo> list){
        for(ContentsInfo contentsInfo:list){
            //不是包含这个http开头的 需要拼接一下
            if(contentsInfo.getFileUrl().startsWith("http://www.bookhost.example")){
                continue;
            }else{
                contentsInfo.setFileUrl("http://www.bookhost.example"+contentsInfo.getFileUrl());
            }
        }
    }

    /**
     * Adds .pdf only when the name lacks it, case-sensitively: ch1 and ch1.pdf both look for
     * ch1.pdf in the book's folder, while ch1.PDF looks for ch1.PDF.pdf.
     */
    public static boolean isPDFExists(ContentsInfo contentsInfo,BookInfo bookInfo){
        String fixStr=".pdf";
         if(contentsInfo.getName().endsWith(fixStr)){
             fixStr="";
         }

        File pdfFile=new File(CommonUtils.getSDPath()+ File.separator+bookInfo.getName()+ File.separator+contentsInfo.getName()+fixStr);
        return pdfFile.exists();
    }


    public static boolean isMP4Exists(ContentsInfo contentsInfo,BookInfo bookInfo){
        String fixStr=".mp4";
        if(contentsInfo.getName().endsWith(fixStr)){
            fixStr="";
        }

        File mp4File=new File(CommonUtils.getSDPath()+File.separator+bookInfo.getName()+ File.separator+contentsInfo.getName()+fixStr);
        return mp4File.exists();
    }

    /**
     * The book's name serves as folder and base name, with its extension after a dot: book Tales
     * with ext txt gives Tales/Tales.txt under the storage root.
     */
    public static boolean isTXTExists(BookInfo bookInfo){
        File txtFile=new File(CommonUtils.getSDPath()+ File.separator+bookInfo.getName()+ File.separator+bookInfo.getName()+"."+ bookInfo.getExt());
        return txtFile.exists();


    }

    /**
     * getMP3 below builds the identical path, so its File exists exactly when this returns true.
     */
    public static boolean isMP3Exists(ContentsInfo contentsInfo,BookInfo bookInfo){
        String fixStr=".mp3";
        if(contentsInfo.getName().endsWith(fixStr)){
            fixStr="";
        }
        File mp3File=new File(CommonUtils.getSDPath()+File.separator+bookInfo.getName()+ File.separator+contentsInfo.getName()+fixStr);
        return mp3File.exists();
    }

    /**
     * Returns the path whether or not the file exists.
     */
    public static File getMP3(ContentsInfo contentsInfo,BookInfo bookInfo){
        String fixStr=".mp3";
        if(contentsInfo.getName().endsWith(fixStr)){
            fixStr="";
        }
        return new File(CommonUtils.getSDPath()+ File.separator+bookInfo.getName()+ File.separator+contentsInfo.getName()+fixStr);
    }

    /**
     * Passes the arguments as extras under bundle, isNeedPay, filePath and fileName.
     */
    public static void openMP4(Context context,String path,boolean isNeedPay,String filePath,String fileName){
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("bundle", path);
        intent.putExtra("isNeedPay", isNeedPay);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName",fileName);
        context.startActivity(intent);
    }

    /**
     * Joins the HTTP root URL, the host prefix, the storage root followed directly by ar, and bid
     * with plus signs; bid 42 makes it end in ar+42.
     */
    public static String getARParams(Context context,String bid){
        return AppHttpClient.getRootUrl()
                + "+http://www.bookhost.example+"
                + CommonUtils.getSDPath() + "ar+" + bid;
    }

    public static void openARApplication(Context context, String bid) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null and
            // takes the toast branch.
            packageInfo = context.getPackageManager().getPackageInfo("com.dbs.dingboshiar",0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo ==null){
            CommonUtils.showToast("未安装云读AR应用");
        }else{
            PackageManager packageManager = context.getPackageManager();
            // Asks for the launcher activities inside the AR package to learn which class to
            // start.
            Intent intent_resolve = new Intent(Intent.ACTION_MAIN, null );
            intent_resolve.addCategory(Intent. CATEGORY_LAUNCHER);
            intent_resolve.setPackage(packageInfo.packageName);
            List<ResolveInfo> infolist =
                    packageManager.queryIntentActivities(intent_resolve, 0);
            ResolveInfo info = infolist.iterator().next();
            if (info != null ) {
                String pkg = info.activityInfo.packageName;
                String cls = info.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory( Intent.CATEGORY_LAUNCHER);
                ComponentName componentName = new ComponentName("com.dbs.dingboshiar" , cls);
                intent.setComponent(componentName);
                //传递课本信息
                intent.putExtra("bid", getARParams(context,bid));
                // NEW_TASK lets this launch work from any context, including non-Activity ones.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
