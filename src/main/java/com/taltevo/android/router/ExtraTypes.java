/*
 * Holds, for one route, arrays of parameter names grouped by the primitive type their value should
 * take, and reports which type code applies to a given name. Setters fill the arrays, and
 * getType() then scans them in a fixed order, so a name listed under two types gets the first
 * match. Names in no array, including every name when no array was set, report STRING.
 */
package com.taltevo.android.router;

/**
 * Declares, for one route, which url parameters are delivered as int, long, boolean, short, float,
 * double, byte or char extras. Every other parameter is delivered as a String.
 */
public class ExtraTypes {

    /**
     * STRING is -1 and the others run from 1 to 8. getType() returns these values, so they must
     * stay distinct from one another.
     */
    public static final int STRING = -1;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BOOLEAN = 3;
    public static final int SHORT = 4;
    public static final int FLOAT = 5;
    public static final int DOUBLE = 6;
    public static final int BYTE = 7;
    public static final int CHAR = 8;

    /**
     * Each array stays null until its setter is called, and a null array matches no name.
     */
    private String[] intExtra;
    private String[] longExtra;
    private String[] booleanExtra;
    private String[] byteExtra;
    private String[] shortExtra;
    private String[] floatExtra;
    private String[] doubleExtra;
    private String[] charExtra;
    private Integer[] transfer;

    /**
     * The setters keep the caller's array itself, so later changes to that array show up in
     * getType().
     */
    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setLongExtra(String[] longExtra) {
        this.longExtra = longExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    public void setByteExtra(String[] byteExtra) {
        this.byteExtra = byteExtra;
    }

    public void setShortExtra(String[] shortExtra) {
        this.shortExtra = shortExtra;
    }

    public void setFloatExtra(String[] floatExtra) {
        this.floatExtra = floatExtra;
    }

    public void setDoubleExtra(String[] doubleExtra) {
        this.doubleExtra = doubleExtra;
    }

    public void setCharExtra(String[] charExtra) {
        this.charExtra = charExtra;
    }

    /**
     * Positions for passing the parameters on at a lower level; the route tables pass null (no
     * transfer), and the Router passes every parameter on under its own name.
     */
    public void setTransfer(Integer[] transfer) {
        this.transfer = transfer;
    }

    /**
     * The declared type of the parameter name, or {@link #STRING}.
     */
    public int getType(String name) {
        // Checks run in the order int, long, boolean, byte, short, float, double, char, which is
        // not the constant order. For example, a name in both shortExtra and byteExtra returns
        // BYTE (7).
        if (contains(intExtra, name)) {
            return INT;
        }
        if (contains(longExtra, name)) {
            return LONG;
        }
        if (contains(booleanExtra, name)) {
            return BOOLEAN;
        }
        if (contains(byteExtra, name)) {
            return BYTE;
        }
        if (contains(shortExtra, name)) {
            return SHORT;
        }
        if (contains(floatExtra, name)) {
            return FLOAT;
        }
        if (contains(doubleExtra, name)) {
            return DOUBLE;
        }
        if (contains(charExtra, name)) {
            return CHAR;
        }
        return STRING;
    }

    /** The name a parameter is passed on under: its own name (see setTransfer). */
    public String transfer(String name) {
        return name;
    }

    /**
     * Linear scan using equals against each listed name. Case matters, so "Id" does not match
     * "id".
     */
    private static boolean contains(String[] names, String name) {
        if (names == null) {
            return false;
        }
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
