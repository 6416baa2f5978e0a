/*
 * Copies the caller's floor bytes, so later changes to either array do not affect the other.
 */
package com.dalrevia.jiarbleaar.util;

import java.util.Arrays;

/**
 * Byte conversions for commands.
 */
public class ConvertUtils {

    /** The floor bytes of an open-floor command, as a copy of the caller's array (null stays null). */
    public static byte[] getOpenByte(byte[] openFloorBytes) {
        return openFloorBytes == null ? null : Arrays.copyOf(openFloorBytes, openFloorBytes.length);
    }
}
