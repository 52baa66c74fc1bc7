/*
 * Downloads files over HTTP on a pool of three background threads and passes each event to its
 * listener on the main thread. add registers a task under its URL, and download starts the
 * registered tasks that are not already running. pause only sets a flag, which the running loop
 * checks between reads. Each task streams into a ".tmp" file beside the target and renames it into
 * place when the body is complete, so the target name appears only for a finished download.
 */
package com.zenvero.yunreader.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：按url登记任务，在后台线程下载到指定目录，回调转到主线程
 */
public class DownloadManager {
    /**
     * Keyed by URL: a second add for the same URL replaces the task, and download skips URLs that
     * were never added.
     */
    private final Map<String, Task> tasks = new HashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void add(String url, String dir, String fileName, DownloadListner listener) {
        tasks.put(url, new Task(url, new File(dir, fileName), listener));
    }

    public void download(String... urls) {
        for (String url : urls) {
            Task task = tasks.get(url);
            // running stays true until run returns, so calling download again for an active URL
            // does not start a second copy writing the same file.
            if (task != null && !task.running) {
                task.running = true;
                task.paused = false;
                pool.execute(task);
            }
        }
    }

    public void pause(String url) {
        Task task = tasks.get(url);
        // The running task sees the flag at its next read, deletes the partial file and reports
        // onPause; a later download starts again from the first byte.
        if (task != null) task.paused = true;
    }

    private class Task implements Runnable {
        final String url;
        final File file;
        final DownloadListner listener;
        volatile boolean running;
        volatile boolean paused;

        Task(String url, File file, DownloadListner listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            post(0, 0);
            File part = new File(file.getPath() + ".tmp");
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + conn.getResponseCode());
                long total = conn.getContentLength(), done = 0;
                int last = -1;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (paused) break;
                    out.write(buf, 0, n);
                    done += n;
                    // Percent comes from Content-Length: with a total of 2000 and 500 bytes done
                    // it is 25. With no length the total is -1 and progress stays 0. A post is
                    // made only when the integer percent changes.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != last) post(1, last = percent);
                }
                out.close();
                in.close();
                // A pause ends the loop early, so the file is incomplete and is deleted rather
                // than renamed.
                if (paused) {
                    part.delete();
                    post(2, 0);
                } else if (part.renameTo(file)) {
                    post(3, 100);
                } else {
                    throw new Exception("rename failed " + file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                part.delete();
                // Any failure, including a status other than 200, removes the partial file and
                // reports onFailure.
                post(4, 0);
            }
            // Cleared only after all work is done, so the same URL can be downloaded again.
            running = false;
        }

        /**
         * what selects the listener call: 0 start, 1 progress, 2 pause, 3 finished, anything else
         * failure.
         */
        private void post(final int what, final float progress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (what) {
                        case 0: listener.onStart(); break;
                        case 1: listener.onProgress(progress); break;
                        case 2: listener.onPause(); break;
                        case 3: listener.onFinished(); break;
                        default: listener.onFailure();
                    }
                }
            });
        }
    }
}
