package com.taltevo.rest.forum;

public enum InteractFlag {
    SUPPORT;
}
