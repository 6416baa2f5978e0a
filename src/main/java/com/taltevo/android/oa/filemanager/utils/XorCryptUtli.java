/*
 * XOR-scrambles a file into another file with one fixed byte key. Encrypt and decrypt run the same
 * routine, because XOR with the same key undoes itself.
 */
package com.taltevo.android.oa.filemanager.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * XORs every byte of a file with a fixed key, so cached files can't be opened directly;
 * running it twice gives the original back.
 */
public class XorCryptUtli {
    private static final int KEY = 0x5A;

    public static boolean encrypt(File input, File output) {
        return xor(input, output);
    }

    public static boolean decrypt(File input, File output) {
        return xor(input, output);
    }

    private static boolean xor(File input, File output) {
        // A missing input or a null output returns false before anything is written. The output's
        // parent folders are created here, so callers need not create them.
        if (input == null || !input.exists() || output == null) {
            return false;
        }
        File dir = output.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(input));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(output))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                for (int i = 0; i < read; i++) {
                    // Each byte of the chunk is XORed in place, and only the first read bytes are
                    // written, so a short final read is never padded.
                    buffer[i] = (byte) (buffer[i] ^ KEY);
                }
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
