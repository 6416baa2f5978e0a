package com.taltevo.rest.community;

public enum CommunityFetchType {
    ;
}
