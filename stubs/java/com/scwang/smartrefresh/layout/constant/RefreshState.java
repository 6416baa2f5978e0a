/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): the layout's state. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Three states only; SmartRefreshLayout also has states for pulling, releasing and finishing.
     */
    None,
    Refreshing,
    Loading
}
