package com.taltevo.android.oa.goodsreceive.adapter.holder;

public class GoodsSelectHolder {
}
