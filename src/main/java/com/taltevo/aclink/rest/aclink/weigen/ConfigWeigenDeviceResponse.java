package com.taltevo.aclink.rest.aclink.weigen;

public class ConfigWeigenDeviceResponse {
}
