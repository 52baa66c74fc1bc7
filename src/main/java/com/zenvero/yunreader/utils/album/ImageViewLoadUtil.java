package com.zenvero.yunreader.utils.album;

import android.content.Context;

import com.zenvero.yunreader.utils.CommonUtils;

import java.io.File;

public class ImageViewLoadUtil {
    /**
     * 获取缓存目录
     *
     * @param context 上下文对象
     * @return 返回缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        String imageCacheDir = getImageCacheDir(context);
        return new File(imageCacheDir);
    }

    /**
     * Falls back to the app's internal cache directory when no SD cache root is available; the
     * folder is a subfolder of whichever cache directory is used.
     */
    public static String getImageCacheDir(Context context) {
        String image_cache_dir = "imagescache";
        String sd_path = CommonUtils.getSdCacheRootPath(context);
        if (sd_path == null) {
            sd_path = context.getCacheDir().getPath();
        }
        image_cache_dir = sd_path + File.separator + image_cache_dir;
        return image_cache_dir;
    }

}
