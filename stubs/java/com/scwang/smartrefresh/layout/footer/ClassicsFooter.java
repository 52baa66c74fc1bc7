// Stands in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout): a text strip shown while loading more or at the end.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public ClassicsFooter setPrimaryColorId(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
        return this;
    }

    public ClassicsFooter setAccentColorId(int colorId) {
        setTextColor(getResources().getColor(colorId));
        return this;
    }

    /** Told by the list's owner: passes it on to the SmartRefreshLayout it sits in. */
    public void setNoMoreData(boolean noMoreData) {
        if (getParent() instanceof RefreshLayout) ((RefreshLayout) getParent()).setNoMoreData(noMoreData);
    }
}
