// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no package registry serves.
package com.scwang.smartrefresh.layout.api;

/** What the refresh and load-more listeners can do with the layout that called them. */
public interface RefreshLayout {
    /** Ends the running refresh after delayed milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the running load-more after delayed milliseconds. */
    void finishLoadmore(int delayed);
}
