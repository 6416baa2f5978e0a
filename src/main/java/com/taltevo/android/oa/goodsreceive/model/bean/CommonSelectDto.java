package com.taltevo.android.oa.goodsreceive.model.bean;

public class CommonSelectDto {
}
