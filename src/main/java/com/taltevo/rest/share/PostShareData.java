package com.taltevo.rest.share;

public class PostShareData {

}
