package com.zenvero.yunreader;

import android.app.Activity;

import com.zenvero.yunreader.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start (see the README): the stub server and the app's launcher activity under Robolectric; waits until
 * the first screen has loaded, saves it as target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        StubServer server = AppRun.server();
        Activity activity = AppRun.start(AppRun.launcher());
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the clock moves, so delayed posts (Picasso) arrive
            Thread.sleep(50);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " saved as " + AppRun.snapshot(activity, "start"));
        System.out.println(AppRun.texts(activity.getWindow().getDecorView()));
        server.stop();
    }
}
