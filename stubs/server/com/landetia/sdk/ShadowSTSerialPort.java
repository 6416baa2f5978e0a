// Stand-in for the POS terminal's native serial library (libserial_port, loaded by STSerialPort): under
// Robolectric (@Config(shadows = ShadowSTSerialPort.class, instrumentedPackages = "com.landetia.sdk")) the
// library is not loaded and openPort opens a plain file in the temp dir as the tty, so the bytes MisPos
// frames and writes can be read back with written(). Only a port a test attached with attach() opens;
// otherwise openPort answers null (no device), as on a phone without the terminal.
package com.landetia.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@Implements(STSerialPort.class)
public class ShadowSTSerialPort {

    private static File tty;

    /** Stand-in only: a terminal is attached, its tty a fresh temp file; false detaches it. */
    public static synchronized void attach(boolean attached) throws IOException {
        tty = attached ? File.createTempFile("ttyMT1-", ".bin") : null;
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
}
