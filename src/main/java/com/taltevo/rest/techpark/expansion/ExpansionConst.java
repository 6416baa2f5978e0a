package com.taltevo.rest.techpark.expansion;

public class ExpansionConst {
    public static final Long MODULE_ID = null;
}
