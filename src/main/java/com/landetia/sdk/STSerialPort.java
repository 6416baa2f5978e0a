/*
 * Carries several logical devices over one serial descriptor on /dev/ttyMT1 at 115200. Outgoing
 * frames are tagged with the channel byte mType. open or forceOpen sets mType from a device path
 * and should come before write, setSpeed, openDevice or sendSpecCmd, since every frame embeds it.
 * open also claims the channel through a system property, so a second claimant gets 0, and close
 * clears that property. Frames are written through the file stream, while reads go through the
 * system serial service with mType selecting the channel.
 */
package com.landetia.sdk;

import android.content.Context;
import android.hardware.ISerialManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public class STSerialPort {
	private static final String TAG = "STSerialPort";
   
	private ISerialManager mSerialService;
	private FileDescriptor mFd;
	private FileOutputStream mFileOutputStream;
	/**
	 * Channel code put in byte 3 of every frame and passed to read_data. It is 0 to 5 for known
	 * devices and 100 after an open that was refused or given an unknown path. It is 0, the
	 * printer code, before any open.
	 */
	private byte mType;
	
	public STSerialPort(Context context) throws SecurityException, IOException{
		File mComDev= new File("/dev/ttyMT1");
	    // The device path and rate are fixed here, whatever path is later passed to open.
	    mFd = openPort(mComDev.getAbsolutePath(), 115200, 0);

	    if (mFd == null) {
	        Log.e(TAG, "native open returns null");
	        // Turning a null descriptor into IOException lets wrapper classes see construction
	        // failure and keep their port null.
	        throw new IOException();
	    }else {
	    	mFileOutputStream = new FileOutputStream(mFd);
	    }

	    // read checks this for null and then returns 0 instead of calling the service.
	    mSerialService = ISerialManager.Stub.asInterface(ServiceManager.getService(Context.SERIAL_SERVICE));
	}

	static {
		// Runs at class initialisation, so the native openPort exists before the constructor calls
		// it.
		System.loadLibrary("serial_port");
	}

	private native static FileDescriptor openPort(String path, int baudrate, int flags);
	public native void closePort();

	// XOR of msgBuf[1..size], skipping the 0xFE start byte
	private byte MT_UartCalcFCS(byte [] msgBuf, int size){
		byte xorResult;
		int i;
		xorResult = 0;		
		// i runs up to size inclusive, so callers pass the index of the last byte to cover; write
		// passes len+4 to cover header bytes 1 to 4 and the whole payload.
		for (i = 1 ; i <= size  ; i ++ ) {      
			xorResult = (byte) (xorResult ^ msgBuf[i]);        
		}
		/* Return calculated result. */
		return xorResult;
	}
	
	public int open(String strDev, int module, int baudrate, int databit, int stopbit) {
			if(mFileOutputStream == null){
			return 0;		
		}

		// Each claimable device uses a system property as a claim across processes. If the
		// property already reads 1, mType becomes 100 and open returns 0; otherwise it is set to 1
		// and mType gets the device code.
		if( strDev.equals( "/dev/PTprinter" ) ) {
			int m = SystemProperties.getInt("printer.open", 0);
			if(1 == m){
				mType = 100;
			}else{
				SystemProperties.set("printer.open","1");
				mType = 0;
			}
		}else if( strDev.equals( "/dev/IDCardReader" ) ) {
			int m = SystemProperties.getInt("card.open", 0);
			if(1 == m){
				mType = 100;
			}else{
				SystemProperties.set("card.open","1");
				mType = 1;
			}
		}else if( strDev.equals( "/dev/ESCPrinter" ) ) {
			int m = SystemProperties.getInt("esc.open", 0);
			if(1 == m){
				mType = 100;
			}else{
				SystemProperties.set("esc.open","1");
				mType = 2;
			}
		}else if( strDev.equals( "/dev/DotMatrixLCD" ) ) {
			int m = SystemProperties.getInt("lcd.open", 0);
			if(1 == m){
				mType = 100;
			}else{
				SystemProperties.set("lcd.open","1");
				mType = 3;
			}
		}else if( strDev.equals( "/dev/CashDrawer" ) ) {
			// The cash drawer has no property, so any number of opens succeed.
			mType = 4;
		}else if( strDev.equals( "/dev/MisPos" ) ) {
			int m = SystemProperties.getInt("pos.open", 0);
			if(1 == m){
				mType = 100;
			}else{
				SystemProperties.set("pos.open","1");
				mType = 5;
		   }
		}else {
			mType = 100;
		}

		if(mType == 100){
			return 0;
		}else{
			return 1;
		}
	}

	/**
	 * Sets mType the same way as open but neither reads nor sets a property, so it succeeds while
	 * another opener holds the claim; a later close will still clear that claim.
	 */
	public int forceOpen(String strDev) {
			if(mFileOutputStream == null){
			return 0;		
		}

		if( strDev.equals( "/dev/PTprinter" ) ) {
			mType = 0;
		}else if( strDev.equals( "/dev/IDCardReader" ) ) {
			mType = 1;
		}else if( strDev.equals( "/dev/ESCPrinter" ) ) {
			mType = 2;
		}else if( strDev.equals( "/dev/DotMatrixLCD" ) ) {
			mType = 3;
		}else if( strDev.equals( "/dev/CashDrawer" ) ) {
			mType = 4;
		}else if( strDev.equals( "/dev/MisPos" ) ) {
			mType = 5;
		}else {
			mType = 100;
		}

		if(mType == 100){
			return 0;
		}else{
			return 1;
		}
	}

	/**
	 * Returns the service's count for channel mType, or 0 when no service was found or the call
	 * throws RemoteException.
	 */
	public int read(byte[] buffer, int timeout) {
		int result = 0;
        if(mSerialService != null){
            try{
                result = mSerialService.read_data(buffer, timeout, mType);
            }catch(RemoteException e ){
                result = 0;
            }
        }
        return result;
	}
	
	public int write(byte[] buffer, int len) {
		// Builds the frame 0xFE, length high byte, length low byte, mType, command 0x6E, payload,
		// XOR byte. For len 3 the array has 9 bytes, the XOR covers indices 1 to 7 and is stored
		// at index 8.
		byte[] wbuffer = new byte[6 + len];
		wbuffer[0] = (byte)0xFE;
		// Only the low 16 bits of len fit the two-byte length field.
		wbuffer[1] = (byte)((len&0xff00) >> 8);
		wbuffer[2] = (byte)(len&0x00ff);
		wbuffer[3] = mType;
		wbuffer[4] = (byte)0x6e;

		// Throws IndexOutOfBoundsException if buffer holds fewer than len bytes.
		System.arraycopy(buffer, 0, wbuffer, 5, len);

		byte fcs = MT_UartCalcFCS(wbuffer, len+4);
		wbuffer[5 + len] = fcs;
		
		try {
			mFileOutputStream.write(wbuffer);
		} catch (IOException e) {
			Log.e(TAG, "jdoe write failed", e);
			return 0;
		
		}
		// Returns the payload length, not the frame length that was written.
		return len;
	}
	
	public int close() {
		if(mFileOutputStream == null){
			return 0;
		}
		// For the current channel, clears the property and returns 1 only if it read 1. After a
		// refused open, mType is 100, so this returns 0 and leaves the other holder's claim alone.
		switch(mType){
			case 0:{
				int m = SystemProperties.getInt("printer.open", 0);
				if(1 == m){
					SystemProperties.set("printer.open","0");
					return 1;
			   }else{
					return 0;
			   }
			}
			case 1:{
				int m = SystemProperties.getInt("card.open", 0);
				if(1 == m){
					SystemProperties.set("card.open","0");
					return 1;
				}else{
					return 0;
			    }
			}
			case 2:{
		        int m = SystemProperties.getInt("esc.open", 0);
		        if(1 == m){
					SystemProperties.set("esc.open","0");
					return 1;
				}else{
					return 0;
				}
			}
			case 3:{
					int m = SystemProperties.getInt("lcd.open", 0);
					if(1 == m){
						SystemProperties.set("lcd.open","0");
						return 1;
					}else{
						return 0;
					}
			}
			case 4:{
				return 1;		
			}
			case 5:{
				int m = SystemProperties.getInt("pos.open", 0);
				if(1 == m){
					SystemProperties.set("pos.open","0");
					return 1;
				}else{
					return 0;
				}
			}
			default:{
				return 0;
			}
		} 
	}

	public int openDevice() {
		if(mFileOutputStream == null){
			return 0;
		}	

		// The 6-byte frame (length 0, command 0x01, XOR at index 5) sits in a 10-byte array, and
		// the whole array is written, so four zero bytes follow it.
		byte[] wbuffer = new byte[10];

		wbuffer[0] = (byte)0xfe;
		wbuffer[1] = 0;
		wbuffer[2] = (byte)0;
		wbuffer[3] = mType;
		wbuffer[4] = (byte)0x01;

		byte fcs = MT_UartCalcFCS(wbuffer, 4);
		wbuffer[5] = fcs;

		try {
			mFileOutputStream.write(wbuffer);
		} catch (IOException e) {
			Log.e(TAG, "jdoe openDevice failed", e);
			return 0;
		} 

		return 1;
	}

	public int setSpeed(byte speed) {
		if(mFileOutputStream == null){
			return 0;
		}

		// Frame with length 1, command 0x03 and the speed code at index 5, with the XOR of indices
		// 1 to 5 at index 6. It is padded to 10 bytes like openDevice.
		byte[] wbuffer = new byte[10];

		wbuffer[0] = (byte)0xfe;
		wbuffer[1] = 0;
		wbuffer[2] = (byte)1;
		wbuffer[3] = mType;
		wbuffer[4] = (byte)0x03;
		wbuffer[5] = speed;

		byte fcs = MT_UartCalcFCS(wbuffer, 5);
		wbuffer[6] = fcs;

		try {
			mFileOutputStream.write(wbuffer);
		} catch (IOException e) {
			Log.e(TAG, "jdoe setSpeed failed", e);
			return 0;
		
		}
			
		return 1;
	}
	
	public int sendSpecCmd(byte[] buffer, int len) {
		// Same layout, length rules and return value as write, but with command 0x6F.
		byte[] wbuffer = new byte[6 + len];
		wbuffer[0] = (byte)0xFE;
		wbuffer[1] = (byte)((len&0xff00) >> 8);
		wbuffer[2] = (byte)(len&0x00ff);
		wbuffer[3] = mType;
		wbuffer[4] = (byte)0x6f;

		System.arraycopy(buffer, 0, wbuffer, 5, len);

		byte fcs = MT_UartCalcFCS(wbuffer, len+4);
		wbuffer[5 + len] = fcs;
		
		try {
			mFileOutputStream.write(wbuffer);
		} catch (IOException e) {
			Log.e(TAG, "jdoe sendSpecCmd failed", e);
			return 0;
		
		}

		return len;
	}
}
