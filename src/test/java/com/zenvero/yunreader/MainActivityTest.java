/*
 * With the server stopped, the launcher Intent still opens MainActivity, showing four tabs
 * labelled 首页, 书架, 分类 and 我的 with the home tab checked.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.widget.RadioGroup;

import com.zenvero.yunreader.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsFourTabs() {
        AppRun.server().stop();
        Activity activity = AppRun.start(AppRun.launcher());
        assertTrue(activity instanceof MainActivity);
        RadioGroup tabs = activity.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals("首页\n书架\n分类\n我的", AppRun.texts(tabs));
        assertEquals(R.id.tab_index, tabs.getCheckedRadioButtonId());
    }
}
