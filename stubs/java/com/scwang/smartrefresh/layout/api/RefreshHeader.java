/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a header; the layout shows its view while refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /**
     * Only getView here; SmartRefreshLayout's header also gets drag, start and finish calls.
     */
    View getView();
}
