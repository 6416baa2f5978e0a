/*
 * Inflates a layout holding a Baidu MapView and a relocate button, and exposes both to the hosting
 * screen. Callers hand getMapView to BaiduMapHelper and toggle the button's visibility and enabled
 * state.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

public class MyMapView extends FrameLayout {

	private MapView mMapView;
	private Button relocateBtn;

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MyMapView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Both constructors inflate here, so the view and button fields are set before any getter
	 * runs.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.sdk_map_view_baidu_map, this);
		mMapView = (MapView) findViewById(R.id.mapView);
		relocateBtn = (Button) findViewById(R.id.btn_locate);
	}

	public MapView getMapView() {
		return mMapView;
	}

	/**
	 * Returns the MapView's map each time rather than caching it.
	 */
	public BaiduMap getMap() {
		return mMapView.getMap();
	}

	public Button getRelocateBtn() {
		return relocateBtn;
	}

	/**
	 * Hiding uses GONE, so the button takes no layout space while hidden.
	 */
	public void isRelocateBtnVisible(boolean mark) {
		if (mark) {
			relocateBtn.setVisibility(View.VISIBLE);
		} else {
			relocateBtn.setVisibility(View.GONE);
		}
	}

	public void setRelocateEnable(boolean enable) {
		relocateBtn.setEnabled(enable);
	}

}
