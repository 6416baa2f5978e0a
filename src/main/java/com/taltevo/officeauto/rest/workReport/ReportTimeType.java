/*
 * CURRENT and NEXT coded 0 and 1, with a lookup that returns null for null or for any other code.
 */
package com.taltevo.officeauto.rest.workReport;

public enum ReportTimeType {
  CURRENT((byte) 0), NEXT((byte) 1);

  private byte code;

  private ReportTimeType(byte code) {
    this.code = code;
  }

  public byte getCode() {
    return code;
  }

  public static ReportTimeType fromCode(Byte b) {
    if (b == null)
      return null;
    for (ReportTimeType m : values()) {
      if (m.getCode() == b)
        return m;
    }
    return null;
  }
}
