package com.taltevo.android.oa.goodsreceive.utils;

public class GoodsListUtils {
}
