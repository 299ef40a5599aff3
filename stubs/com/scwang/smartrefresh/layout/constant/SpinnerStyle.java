// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no package registry serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while it shows. */
public enum SpinnerStyle {
    Scale
}
