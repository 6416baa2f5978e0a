// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): the settings a kit client is built with.
package com.huawei.hms.common.internal;

public class ClientSettings {
}
