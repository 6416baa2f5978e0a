/*
 * Lets callers use the MisPos channel through an STSerialPort. Either open overload builds the
 * port on first use and claims /dev/MisPos. The overload with a baud rate then sends a speed frame
 * for that channel. read, write and close delegate to the port, and open and close report 0 for
 * success and -1 for failure.
 */
package com.landetia.sdk;

import android.content.Context;

import java.io.IOException;

public class MisPos {

	final Context mContext;
	/**
	 * Null until an open call builds it. After that it is reused for every call on this instance.
	 */
	STSerialPort port;

	public MisPos(Context context) {
		mContext = context;
	}
	
	public int open() {
		if(port == null){
			// Exceptions from building the port are dropped, so failure shows up only as the null
			// port checked next.
			try {
				port = new STSerialPort(mContext);
			} catch (SecurityException e) {
				
			} catch (IOException e) {
				
			}
		}
		if(port == null){
			return -1;
		}
		// Returns -1 when the pos.open claim is already held by another opener.
		if ( port.open("/dev/MisPos", 0, 0, 0, 0) == 1 ) {
			return 0;
		}else {
			return -1;
		}
	}
			
	public int open(String strDev, int baudrate, int module, int databit, int stopbit) {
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
		if ( port.open("/dev/MisPos", 0, 0, 0, 0) == 1 ) {
			byte tempbaud;
			// Turns the bits-per-second rate into setSpeed's one-byte code. For example 57600
			// gives 16; unlisted rates fall through to 24.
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
			// Succeeds only if the speed frame was written; a write IOException inside setSpeed
			// gives 0, which becomes -1 here.
			if ( port.setSpeed(tempbaud) == 1 ) {
				return 0;
			} else {
				return -1;
			}
		}else{
			return -1;
		}
	}
	
	/**
	 * Returns 0 with no port; otherwise returns the count from the serial service for this
	 * channel.
	 */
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
	 * Returns 0 only when the port clears a pos.open flag that was set; a repeated close gives -1.
	 */
	public int close() {
		if(port == null){
			return -1;
		}
		else{
			if(port.close() == 1){
			   return 0;
			}
			else return -1;
		}
	}
}
