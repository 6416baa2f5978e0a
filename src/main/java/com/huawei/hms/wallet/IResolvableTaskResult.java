/*
 * Bounds the result types that ResolveTaskHelper's completion listener can be attached to.
 */
package com.huawei.hms.wallet;

import android.content.Intent;

public interface IResolvableTaskResult {
    void addIntent(Intent intent);
}
