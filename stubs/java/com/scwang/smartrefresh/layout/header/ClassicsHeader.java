// Stands in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout): a text strip shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        // One fixed text here; the library's header text changes with the pull.
        setText("正在刷新...");
    }

    public ClassicsHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
        return this;
    }

    public ClassicsHeader setAccentColorId(int colorId) {
        setTextColor(getResources().getColor(colorId));
        return this;
    }
}
