/*
 * Plain holder with public fields; until they are set, they stay null or 0, and the class has no
 * behaviour of its own.
 */
package com.taltevo.android.vendor.modual.servicealliance;

/**
 * What a service-alliance launchpad entry opens: its title, alliance type, parent category and
 * display type ("grid", "tab", "list", "typelist", "icontab").
 */
public class ServiceAllianceActionData {
    public String title;
    public long type;
    public long parentId;
    public String displayType;
}
