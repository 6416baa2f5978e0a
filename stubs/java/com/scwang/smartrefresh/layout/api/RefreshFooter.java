/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a footer; the layout shows its view while loading more. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    /**
     * Only getView here; SmartRefreshLayout's footer also gets setNoMoreData and finish calls.
     */
    View getView();
}
