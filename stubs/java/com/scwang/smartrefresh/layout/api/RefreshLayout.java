// Stands in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout): what the listeners call back on.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** true: the list has ended, reaching the end no longer loads more. */
    void setNoMoreData(boolean noMoreData);
}
