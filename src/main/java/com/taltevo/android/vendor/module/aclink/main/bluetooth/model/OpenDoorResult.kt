/*
 * Maps a numeric status to an entry with display text. fromCode is the only conversion and it
 * never returns null.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.model

/**
 * Outcome of a Bluetooth open-door attempt as the open-door status LiveData carries it (code),
 * with the text shown for it (result).
 */
enum class OpenDoorResult(val code: Int, val result: String?) {
    /**
     * Codes 1 and 2 both mean success and show the same text, so a success test must accept both.
     */
    SUCCESS(1, "Door opened"),
    SUCCESS2(2, "Door opened"),
    INACTIVATED(3, "The device is not activated"),
    NOT_SUPPORT(4, "Open failed"),
    ERROR_CMD_INVALID_EXPIRED_TIME(5, "The key has expired"),
    ERROR_USER_KEY_INVALID(6, "Invalid key"),
    ERROR_USER_KEY_INVALID_TYPE(7, "Wrong key type"),
    ERROR_USER_KEY_INVALID_KID(8, "Unknown key"),
    ERROR_USER_KEY_INVALID_CHECKSUM(9, "Key checksum failed"),
    BLUETOOTH_CONNECT_FAIL(10, "Could not connect to the door"),
    BLUETOOTH_DISCONNECTED(11, "The door disconnected");

    /**
     * A null code matches no entry and also yields NOT_SUPPORT. The lookup scans values() in
     * declaration order, and the first match wins.
     */
    companion object {
        /** The entry with this code; a code no entry has gives NOT_SUPPORT. */
        @JvmStatic
        fun fromCode(code: Int?): OpenDoorResult = values().firstOrNull { it.code == code } ?: NOT_SUPPORT
    }
}
