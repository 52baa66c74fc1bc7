/*
 * Holds process-wide state in static fields and keeps a list of open activities. onCreate stores
 * the single Application instance and reloads the saved template id, so getInstance returns null
 * until it has run. Screens add themselves when created and remove themselves when destroyed, and
 * clearActs finishes every listed one at once.
 */
package com.zenvero.yunreader.app;

import android.app.Activity;
import android.app.Application;

import com.zenvero.yunreader.utils.PreferenceManager;
import com.zenvero.yunreader.utils.album.ImageFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：全局状态与已打开界面的登记
 */
public class ProjectApp extends Application {
    private static ProjectApp instance;
    private static final List<Activity> acts = new ArrayList<>();

    /** 当前模版id，0表示未选择 */
    public static int TEMPLATE = 0;
    public static boolean ISLOGIN = false;
    /** 相册扫描结果 */
    public static List<ImageFileInfo> images = new ArrayList<>();
    public static String image;

    public static ProjectApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Reads the id saved under "template", falling back to 0 (none chosen) when nothing has
        // been saved yet.
        TEMPLATE = (Integer) PreferenceManager.get("template", 0);
    }

    public static void addAct(Activity activity) {
        acts.add(activity);
    }

    public static void removeAct(Activity activity) {
        acts.remove(activity);
    }

    /** 关闭所有已打开的界面 */
    public static void clearActs() {
        // Loops over a copy so that any removeAct made while finishing cannot change the list
        // under the loop.
        for (Activity activity : new ArrayList<>(acts)) {
            activity.finish();
        }
        acts.clear();
    }
}
