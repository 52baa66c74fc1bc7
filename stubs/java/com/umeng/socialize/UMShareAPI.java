// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): a sharing service, not rebuilt;
// sharing goes through the system share sheet, so the result hand-over does nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
