package com.taltevo.rest.app;

public class AppConstants {

}
