/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): applies default settings to each new layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
