/*
 * Lets callers use the ID card reader through an STSerialPort. Each open overload builds the port
 * on first use and then claims the fixed /dev/IDCardReader channel through STSerialPort.open.
 * read, write and close pass straight to that port. Until a port has been built, read and write
 * return 0 and close does nothing.
 */
package com.landetia.sdk;

import android.content.Context;

import java.io.IOException;

public class ComOne{

	final Context mContext;
	/**
	 * Null until an open call builds it. Once built it is kept for later opens, so the serial
	 * descriptor is opened at most once per instance.
	 */
	STSerialPort port;
	
	public ComOne(Context context) {
		mContext = context;
	}
	
	public int open() {
		if(port == null){
			// Construction failures are swallowed, which leaves port null, and the check that
			// follows reports the failure.
			try {
				port = new STSerialPort(mContext);
			} catch (SecurityException e) {
			
			} catch (IOException e) {
				
			}
		}
		if(port == null){
			return 0;
		}
		// Returns STSerialPort.open's code unchanged: 1 when the card channel was claimed, 0 when
		// the claim is already held or the port could not be built.
		return port.open("/dev/IDCardReader", 0, 0, 0, 0);
	}

	public int open(String strDev,int baudrate, int module, int databit, int stopbit) {
		if(port == null){
			try {
				port = new STSerialPort(mContext);
			} catch (SecurityException e) {
			
			} catch (IOException e) {
				
			}
		}
		if(port == null){
			return -1;
		}
		// The speed frame is sent only after the claim succeeds, because setSpeed tags its frame
		// with the channel type that open stored.
		if (port.open("/dev/IDCardReader", 0, 0, 0, 0) == 1 ) {
			byte tempbaud;
			// Maps a rate in bits per second to the one-byte code that setSpeed sends. For example
			// 9600 gives 13 and 115200 gives 17; a rate not listed, such as 14400, gives 24.
			switch(baudrate){
				case 0: 	tempbaud = 0;	 break;
				case 50: 	tempbaud = 1; 	 break;
				case 75: 	tempbaud = 2; 	 break;
				case 110: 	tempbaud = 3; 	 break;
				case 134: 	tempbaud = 4; 	 break;
				case 150: 	tempbaud = 5; 	 break;
				case 200: 	tempbaud = 6; 	 break;
				case 300: 	tempbaud = 7; 	 break;
				case 600: 	tempbaud = 8; 	 break;
				case 1200: 	tempbaud = 9; 	 break;
				case 1800: 	tempbaud = 10; 	 break;
				case 2400:	tempbaud = 11; 	 break;
				case 4800: 	tempbaud = 12; 	 break;
				case 9600: 	tempbaud = 13; 	 break;
				case 19200: tempbaud = 14; 	 break;
				case 38400: tempbaud = 15; 	 break;
				case 57600: tempbaud = 16; 	 break;
				case 115200:tempbaud = 17; 	 break;
				case 230400:tempbaud = 18; 	 break;
				case 460800:tempbaud = 19; 	 break;
				case 500000:tempbaud = 20; 	 break;
				case 576000:tempbaud = 21; 	 break;
				case 921600:tempbaud = 22; 	 break;
				case 1000000:tempbaud = 23;	 break;
				case 1500000:tempbaud = 25;	 break;
				case 2000000:tempbaud = 26;	 break;
				case 2500000:tempbaud = 27;	 break;
				case 3000000:tempbaud = 28;	 break;
				case 3500000:tempbaud = 29;	 break;
				case 4000000:tempbaud = 30;	 break;
				default: 	tempbaud = 24;	 break;
			}
			// Reports 0 on success and -1 otherwise, which is the reverse of the no-argument open
			// above.
			if ( port.setSpeed(tempbaud) == 1 ) {
				return 0;
			} else {
				return -1;
			}
		}else{
			return -1;
		}
	}
	
	public int read(byte[] buffer, int timeout) {
		if(port == null){
			return 0;
		}
		else{								  
			return port.read(buffer, timeout);
		}
	}
	
	public int write(byte[] buffer, int len) {
		if(port == null){
			return 0;
		}
		else{								  
			return port.write(buffer, len);
		}
	}
	
	/**
	 * Releases the channel's claim flag through STSerialPort.close and discards that method's
	 * result.
	 */
	public void close() {
		if(port == null){
			return ;
		}
		else{
			port.close();
		}
	}
}
