package com.taltevo.rest.generaltask;

public class GeneralTaskDeadlineType {

}
