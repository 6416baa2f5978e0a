/*
 * Opens any serial device path at a caller-given rate through the native openPort and reads from
 * it through a FileInputStream. Unlike STSerialPort, it adds no framing and no channel type. The
 * int-returning open turns the throwing open's outcome into 1 or 0, and read returns 0 until an
 * open has succeeded.
 */
package com.landetia.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class UniversalSerialPort {

    private static final String TAG = "UniversalSerialPort";
    private FileDescriptor mFd;
	private FileInputStream mFileInputStream;

    public UniversalSerialPort() {

    }

    /**
     * A null descriptor from the native call becomes an IOException, so mFileInputStream is set
     * only when the open worked.
     */
    public void open(String path, int baudrate) throws SecurityException, IOException {
        File device = new File(path);
        mFd = openPort(device.getAbsolutePath(), baudrate, 0);
        if (mFd == null) {
            Log.e(TAG, "native open returns null");
            throw new IOException();
        }else {
        	mFileInputStream = new FileInputStream(mFd);
		}
    }

	/**
	 * Returns 1 on success and 0 when the throwing open fails.
	 */
	public int open(String strDev, int baudrate, int module, int databit, int stopbit) {
		try {
			open(strDev,baudrate);
		} catch (IOException | SecurityException e) {
			return 0;
		}
		return 1;
	}

	public int read(byte[] buffer, int timeout) {
		if(mFileInputStream == null){
			return 0; 		
		}

		try {
			// Returns FileInputStream.read's count, which may be -1 at end of stream. An
			// IOException gives 0.
			return mFileInputStream.read(buffer);
		} catch (IOException e) {
			Log.e(TAG, "jdoe read failed", e);
			return 0;
		}
	}

	public int write(byte[] buffer, int len) {
		return 0;
	}

	/**
	 * Returns 1 without checking the native result.
	 */
	public int close() {
		closePort();
		return 1;
	}

    public native void closePort();

    static {
        // Loaded at class initialisation so the native openPort and closePort can be called.
        System.loadLibrary("serial_port");
    }

	private static native FileDescriptor openPort(String path, int baudrate, int flags);
}
