/*
 * Reads two nested protobuf messages by hand with CodedInputStream. AclinkMessage.parseFrom walks
 * the outer tags, and when it meets field 1 as a length-delimited value, it reads those bytes and
 * passes them to DeviceInfo.parseFrom. Both parsers keep only the fields they know and skip the
 * rest, so input with extra fields still parses. The parsed objects have no setters, so their
 * state is fixed once parseFrom returns.
 */
package com.taltevo.android.aclink.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * Protobuf messages that a door device sends over Bluetooth, in the smallest hand-written form:
 * only the messages and fields the app reads. The device's .proto file is not in this tree, so the
 * field numbers below are this file's own.
 */
public final class AclinkProtos {
    private AclinkProtos() {
    }

    /** The envelope of a device reply. */
    public static final class AclinkMessage {
        public static final int DEVICE_INFO_FIELD_NUMBER = 1;
        private DeviceInfo deviceInfo;

        /** As in generated code: an absent field reads as the empty message, never null. */
        public DeviceInfo getDeviceInfo() {
            return deviceInfo == null ? new DeviceInfo() : deviceInfo;
        }

        public boolean hasDeviceInfo() {
            return deviceInfo != null;
        }

        /**
         * Malformed or truncated bytes make CodedInputStream throw an IOException. It reaches the
         * caller instead of a partial message.
         */
        public static AclinkMessage parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            AclinkMessage message = new AclinkMessage();
            // readTag returns 0 at the end of the input, which ends the loop. If field 1 appears
            // twice, the later one replaces the earlier.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // A tag packs the field number and wire type as (number << 3) | type. For field 1
                // with the length-delimited type 2, that is 1 << 3 | 2 = 10.
                if (tag == (DEVICE_INFO_FIELD_NUMBER << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                    message.deviceInfo = DeviceInfo.parseFrom(in.readByteArray());
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return message;
        }
    }

    /** What the device reports about itself: its WebSocket server URL and the Wi-Fi it joins. */
    public static final class DeviceInfo {
        public static final int WS_SERVER_URL_FIELD_NUMBER = 1;
        public static final int WIFI_GATEWAY_SSID_FIELD_NUMBER = 2;
        /**
         * Defaulting to ByteString.EMPTY means a missing field reads as empty bytes, never null.
         * This matches how getDeviceInfo treats a missing message.
         */
        private ByteString wsServerUrl = ByteString.EMPTY;
        private ByteString wifiGatewaySsid = ByteString.EMPTY;

        public ByteString getWsServerUrl() {
            return wsServerUrl;
        }

        public ByteString getWifiGatewaySsid() {
            return wifiGatewaySsid;
        }

        public static DeviceInfo parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            DeviceInfo info = new DeviceInfo();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Field 1 gives tag 10 and field 2 gives 2 << 3 | 2 = 18. readBytes keeps the raw
                // bytes, so turning them into text is left to the caller.
                if (tag == (WS_SERVER_URL_FIELD_NUMBER << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                    info.wsServerUrl = in.readBytes();
                } else if (tag == (WIFI_GATEWAY_SSID_FIELD_NUMBER << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                    info.wifiGatewaySsid = in.readBytes();
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return info;
        }
    }
}
