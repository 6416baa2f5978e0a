/*
 * Each action checks its input and the opened flag, calls MisPos, and wraps the returned code in a
 * PosCallResult. open or openWithBaudrate must succeed before write and read, which otherwise fail
 * with "not open". close clears the flag even when the device reports an error, and onRecycle
 * closes only an open device. Arguments arrive as Object and are parsed from their string form.
 */
package com.taltevo.android.sdk.pos.landetia;

import android.content.Context;

import com.dalrevia.jiarbleaar.util.StringUtils;
import com.landetia.sdk.MisPos;
import com.taltevo.android.sdk.pos.PosCallResult;
import com.taltevo.android.sdk.pos.PosInterface;
import com.taltevo.android.sdk.pos.base.BasePos;

import java.util.Arrays;

/**
 * The Landetia MIS POS, driven over its serial channel by MisPos (0 success, -1 failure).
 * Actions: "open", "openWithBaudrate" {baudrate}, "write" {data: hex text}, "read" {timeout: ms; answers
 * the bytes read as hex text}, "close".
 */
public class LandetiaPos extends BasePos {

    private final MisPos misPos;
    /**
     * Set by the last open attempt, so a failed open leaves it false even after an earlier
     * success.
     */
    private boolean opened;

    public LandetiaPos(Context context) {
        super(context);
        misPos = new MisPos(context);
    }

    @PosInterface("open")
    public PosCallResult open() {
        opened = misPos.open() == 0;
        return opened ? PosCallResult.success("open") : PosCallResult.fail("open failed");
    }

    @PosInterface(value = "openWithBaudrate", params = {"baudrate"})
    public PosCallResult openWithBaudrate(Object baudrate) {
        int rate;
        try {
            rate = Integer.parseInt(String.valueOf(baudrate));
        } catch (NumberFormatException e) {
            return PosCallResult.fail("bad baudrate: " + baudrate);
        }
        // Opens the fixed device path at the parsed rate; the remaining three numbers are passed
        // to MisPos as they stand.
        opened = misPos.open("/dev/MisPos", rate, 0, 8, 1) == 0;
        return opened ? PosCallResult.success("open") : PosCallResult.fail("open failed");
    }

    @PosInterface(value = "write", params = {"data"})
    public PosCallResult write(Object data) {
        if (!opened) {
            return PosCallResult.fail("not open");
        }
        // Null data becomes empty text, which decodes to no bytes and fails like malformed hex;
        // spaces between bytes are allowed, as in "0A 1B".
        byte[] bytes = hexToBytes(data == null ? "" : String.valueOf(data));
        if (bytes == null || bytes.length == 0) {
            return PosCallResult.fail("bad data: " + data);
        }
        // Any non-negative return from write counts as success.
        return misPos.write(bytes, bytes.length) >= 0 ? PosCallResult.success("write") : PosCallResult.fail("write failed");
    }

    @PosInterface(value = "read", params = {"timeout"})
    public PosCallResult read(Object timeout) {
        if (!opened) {
            return PosCallResult.fail("not open");
        }
        int ms;
        try {
            ms = Integer.parseInt(String.valueOf(timeout));
        } catch (NumberFormatException e) {
            return PosCallResult.fail("bad timeout: " + timeout);
        }
        // One read returns at most 1024 bytes, and only the first len bytes become hex; len 3, for
        // example, gives six hex digits.
        byte[] buffer = new byte[1024];
        int len = misPos.read(buffer, ms);
        return len > 0 ? PosCallResult.success(StringUtils.bytes2hex02(Arrays.copyOf(buffer, len))) : PosCallResult.fail("read failed");
    }

    @PosInterface("close")
    public PosCallResult close() {
        // The flag is cleared before closing, so a failed close still marks the device closed.
        opened = false;
        return misPos.close() == 0 ? PosCallResult.success("close") : PosCallResult.fail("close failed");
    }

    @Override
    public void onRecycle() {
        if (opened) {
            close();
        }
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so "0a1B" gives 0x0A, 0x1B; an odd digit count or a
        // non-hex character returns null.
        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
