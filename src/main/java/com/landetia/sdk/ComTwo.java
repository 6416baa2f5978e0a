/*
 * Lets callers use the printer channel /dev/PTprinter through an STSerialPort. Each open overload
 * builds the port on first use, claims the channel, and the overload with a baud rate then sends a
 * speed frame. read and write pass straight to the port. open and close turn the port's 1/0 codes
 * into 0 for success and -1 for failure.
 */
package com.landetia.sdk;

import android.content.Context;

import java.io.IOException;

public class ComTwo {
	
	final Context mContext;
	/**
	 * Null until an open call builds it. Once built it is reused, so later opens only claim the
	 * channel again.
	 */
	STSerialPort port;

	public ComTwo(Context context) {
		mContext = context;
	}

	public int open() {
		if(port == null){
			// A construction exception is swallowed, port stays null, and the check below returns
			// -1.
			try {
				port = new STSerialPort(mContext);
			} catch (SecurityException e) {
			
			} catch (IOException e) {
				
			}
		}
		if(port == null){
			return -1;
		}
		// STSerialPort.open returns 0 when another holder already has the printer claim, and that
		// case maps to -1 here.
		if ( port.open("/dev/PTprinter", 0, 0, 0, 0) == 1 ) {
			return 0;
		}else {
			return -1;
		}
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
		if ( port.open("/dev/PTprinter", 0, 0, 0, 0) == 1 ) {
			byte tempbaud;
			// Converts the baud rate to the code that setSpeed sends. For example 115200 becomes
			// 17; any rate not in the table becomes 24.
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
			// The speed frame carries the printer channel type that open stored in the port.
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
	 * Returns 0 when no port exists; otherwise returns the payload length sent, or 0 if the write
	 * failed.
	 */
	public int write(byte[] buffer, int len) {
		if(port == null){
			return 0;
		}
		else{								  
			return port.write(buffer, len);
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
	
	/**
	 * Returns -1 when there is no port, or when the port reports the claim flag was not set, for
	 * example after a second close.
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
