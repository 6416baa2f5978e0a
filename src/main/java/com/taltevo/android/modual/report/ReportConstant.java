/*
 * Holds the byte codes of the report call: one feedback type and the kinds of content a report can
 * point at, numbered 1 to 5.
 */
package com.taltevo.android.modual.report;

/**
 * Codes of the report/feedback call: what kind of feedback it is and what is reported.
 */
public class ReportConstant {
    /** Feedback type: a report of improper content. */
    public static final byte FEEDBACK_TYPE_REPORT = 1;

    public static final byte TARGET_TYPE_TOPIC = 1;
    public static final byte TARGET_TYPE_FORUM = 2;
    public static final byte TARGET_TYPE_NEWS = 3;
    public static final byte TARGET_TYPE_NEWS_COMMENT = 4;
    public static final byte TARGET_TYPE_SERVICEALLIANCE_COMMENT = 5;
}
