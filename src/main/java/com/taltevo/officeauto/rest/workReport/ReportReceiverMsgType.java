/*
 * Receiver notification mode as a byte code, where IMMEDIATELY is 0 and SUMMARY is 1.
 */
package com.taltevo.officeauto.rest.workReport;

/**
 *<ul>
 *<li>IMMEDIATELY((byte)0): IMMEDIATELY</li>
 *<li>SUMMARY((byte)1): SUMMARY</li>
 *</ul>
 */
public enum ReportReceiverMsgType {
	  	IMMEDIATELY((byte)0), 
	  	SUMMARY((byte)1);

	    private byte code;

	    ReportReceiverMsgType(byte code) {
	        this.code = code;
	    }

	    public byte getCode() {
	        return this.code;
	    }

	    /**
	     * The early null return guards the unboxing of code in the == comparison, which would
	     * otherwise throw NullPointerException; codes that match no constant return null.
	     */
	    public static ReportReceiverMsgType fromCode(Byte code) {
	        if (code == null)
	            return null;
	        ReportReceiverMsgType[] values = ReportReceiverMsgType.values();
	        for (ReportReceiverMsgType reportReceiverMsgType : values) {
	            if (reportReceiverMsgType.getCode() == code)
	                return reportReceiverMsgType;
	        }
	        return null;
	    }

	}
