// Stand-in for the POS terminal's native serial library (libserial_port, loaded by STSerialPort): under
// Robolectric (@Config(shadows = ShadowSTSerialPort.class, instrumentedPackages = "com.landetia.sdk")) the
// library is not loaded and openPort opens a plain file in the temp dir as the tty, so the bytes MisPos
// frames and writes can be read back with written(). What the terminal writes back (answer()) waits in the
// tty's other direction, a second temp file, and STSerialPort.read (the vendor's serial service on the device)
// takes it from there. Only a port a test attached with attach() opens; otherwise openPort answers null (no
// device), as on a phone without the terminal.
package com.landetia.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

@Implements(STSerialPort.class)
public class ShadowSTSerialPort {

    private static File tty;
    private static File ttyIn;
    private static int readFrom;

    /** Stand-in only: a terminal is attached, its tty a fresh temp file; false detaches it. */
    public static synchronized void attach(boolean attached) throws IOException {
        tty = attached ? File.createTempFile("ttyMT1-", ".bin") : null;
        ttyIn = attached ? File.createTempFile("ttyMT1-in-", ".bin") : null;
        readFrom = 0;
    }

    /** Stand-in only: the attached terminal writes these bytes back on its tty. */
    public static synchronized void answer(byte[] bytes) throws IOException {
        Files.write(ttyIn.toPath(), bytes, StandardOpenOption.APPEND);
    }

    /** Stand-in only: what was written to the attached tty. */
    public static synchronized byte[] written() throws IOException {
        return tty == null ? new byte[0] : Files.readAllBytes(tty.toPath());
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized FileDescriptor openPort(String path, int baudrate, int flags) throws IOException {
        return tty == null ? null : new FileOutputStream(tty, true).getFD();
    }

    @Implementation
    protected void closePort() {
    }

    /** What the terminal wrote back and was not read yet, up to the buffer's length; 0 when nothing came. */
    @Implementation
    protected int read(byte[] buffer, int timeout) throws IOException {
        synchronized (ShadowSTSerialPort.class) {
            byte[] in = ttyIn == null ? new byte[0] : Files.readAllBytes(ttyIn.toPath());
            int len = Math.min(buffer.length, in.length - readFrom);
            System.arraycopy(in, readFrom, buffer, 0, len);
            readFrom += len;
            return len;
        }
    }
}
