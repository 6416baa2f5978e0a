// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): a connected kit client.
package com.huawei.hms.common.internal;

public interface AnyClient {
}
