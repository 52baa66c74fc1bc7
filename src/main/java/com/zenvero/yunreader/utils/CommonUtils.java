/*
 * Groups unrelated static helpers that screens call directly; they share no state. Helpers without
 * a Context parameter take the application object from ProjectApp.getInstance(), so they work only
 * once the application exists. getImageByUrl blocks on the network and belongs on a background
 * thread. showKeyBoard does its real work later through a post on the view.
 */
package com.zenvero.yunreader.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.ui.widget.divider.Divider;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommonUtils {
    public static void showToast(String msg) {
        Toast.makeText(ProjectApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /** 应用在存储卡上的目录（书籍下载与本地文件） */
    public static String getSDPath() {
        // When external storage is not mounted, the app's internal files directory is used
        // instead. The returned path therefore depends on storage state, but both cases end in a
        // "yunreader" subfolder.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : ProjectApp.getInstance().getFilesDir();
        File dir = new File(root, "yunreader");
        // Creating the folder here lets callers write straight under the returned path. An
        // existing folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getSdCacheRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir can return null when external storage is unavailable, and that null
        // is passed on.
        return dir == null ? null : dir.getPath();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a network that is already connected counts. No connectivity service or no active
        // network gives false.
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is checked, so this is true only when that network is Wi-Fi and
        // connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's own status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 打开书籍详情，带上滑进入的动画 */
    public static void openBook(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // The transition override applies to the startActivity call just before it, so the two
        // must stay in this order.
        activity.overridePendingTransition(R.anim.bottom_top_in, R.anim.sticy_anim);
    }

    /** 同步下载图片，须在子线程调用 */
    public static Bitmap getImageByUrl(String url) {
        try {
            // Any failure (bad URL, I/O or HTTP error) is printed and turned into null.
            // decodeStream also gives null for data it cannot decode, so callers see null in both
            // cases.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Fallback value when the system brightness setting cannot be read.
            return 125;
        }
    }

    /** 设置当前窗口亮度，0-255；负数恢复系统亮度 */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 255 maps to 1.0 and 128 to about 0.5. A negative value gives BRIGHTNESS_OVERRIDE_NONE,
        // so the window follows the system brightness again.
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isPhoneNumber(String phone) {
        // Accepts exactly 11 digits with a leading 1; null gives false.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /** 6-18位字母或数字 */
    public static boolean isPassword(String password) {
        // null gives false; any character other than an ASCII letter or digit fails the match.
        return password != null && Pattern.matches("^[A-Za-z0-9]{6,18}$", password);
    }

    public static void showKeyBoard(final View view) {
        view.requestFocus();
        // The input method is asked 200 ms after requestFocus, so the request runs after the focus
        // change has been handled.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static SpannableString addStrikeSpan(String text) {
        SpannableString span = new SpannableString(text);
        // The strike covers the whole text, from 0 to its length, so text must not be null.
        span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        String[] column = {MediaStore.MediaColumns.DATA};
        Cursor cursor = resolver.query(uri, column, null, null, null);
        // With no cursor the URI's own path is returned. An empty cursor gives null, and
        // getColumnIndexOrThrow throws if the provider lacks the DATA column.
        if (cursor == null) return uri.getPath();
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column[0])) : null;
        cursor.close();
        return path;
    }

    /** 打开本应用的系统设置页（授予权限） */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity context start this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** 网格分割线：每个条目右侧与下方各1像素 */
    public static Divider getDivider(int color) {
        final Paint paint = new Paint();
        paint.setColor(color);
        return new Divider() {
            @Override
            public int getWidth() {
                return 1;
            }

            @Override
            public int getHeight() {
                return 1;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item is offset 1 pixel on the right and bottom, which reserves the space
                // the lines below are drawn in.
                outRect.set(0, 0, getWidth(), getHeight());
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // The right strip runs one pixel past the item's bottom, so it also fills the
                    // corner where it meets the bottom strip.
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + getWidth(), child.getBottom() + getHeight(), paint);
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + getHeight(), paint);
                }
            }
        };
    }
}
