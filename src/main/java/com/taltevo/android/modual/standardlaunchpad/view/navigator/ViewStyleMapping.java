/*
 * Maps launchpad style strings to navigator view classes. Each style is a field of this class
 * marked with @ViewStyle, and the single instance scans its own declared fields once, indexing
 * annotated ones by the annotation's value. Lookups then read the matching field reflectively. A
 * null style, an unknown style, a null field value or a failed read all give DefaultNavigatorView.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator;

import com.taltevo.android.modual.standardlaunchpad.view.ViewStyleHashMap;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.BaseNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.DarkWorkBenchExpandNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.DarkWorkBenchNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.DefaultNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.ExpandableNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.ExpandableZuolinNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.GalleryNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.SlideNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.TabNavigatorView;

import java.lang.reflect.Field;

public class ViewStyleMapping {
	private static ViewStyleMapping mViewStyleMapping;
	/**
	 * Holds the annotated Field objects, not the classes; getViewClassByStyle reads the value on
	 * each lookup.
	 */
	private ViewStyleHashMap<Field> mMap = new ViewStyleHashMap<>();

	/**
	 * To add a style, declare another annotated field here; init picks it up with no other change.
	 */
	@ViewStyle("Default")
	private Class<? extends BaseNavigatorView> DefaultNavigator = DefaultNavigatorView.class;

	@ViewStyle("Gallery")
	private Class<? extends BaseNavigatorView> GalleryNavigator = GalleryNavigatorView.class;

	@ViewStyle("Tab")
	private Class<? extends BaseNavigatorView> TabNavigator = TabNavigatorView.class;

	@ViewStyle("Fold")
	private Class<? extends BaseNavigatorView> ExpandableNavigator = ExpandableNavigatorView.class;

    @ViewStyle("Fold_ZuoLin")
    private Class<? extends BaseNavigatorView> ExpandableZuolinNavigator = ExpandableZuolinNavigatorView.class;

    @ViewStyle("Dark_WorkBench")
    private Class<? extends BaseNavigatorView> DarkWorkBenchNavigator = DarkWorkBenchNavigatorView.class;

    @ViewStyle("Dark_WorkBench_Expand")
    private Class<? extends BaseNavigatorView> DarkWorkBenchExpandNavigator = DarkWorkBenchExpandNavigatorView.class;

    @ViewStyle("Slide")
    private Class<? extends BaseNavigatorView> SlideNavigator = SlideNavigatorView.class;

	private ViewStyleMapping() {
		init();
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized ViewStyleMapping getInstance() {
		if(mViewStyleMapping == null) {
			mViewStyleMapping = new ViewStyleMapping();
		}
		
		return mViewStyleMapping;
	}
	
	private void init() {
		// Declared fields include the private ones and this class's own state; only annotated
		// fields enter mMap.
		Field[] fields = getClass().getDeclaredFields();
		for(Field field : fields) {
			ViewStyle annotation = field.getAnnotation(ViewStyle.class);
			if(annotation != null) {
				mMap.put(annotation.value(), field);
			}
		}
	}
	
	public Class<? extends BaseNavigatorView> getViewClassByStyle(String style) {
		// A null style skips the map and returns the default class.
		if(mMap == null || style == null) {
			return DefaultNavigator;
		}
		Field field = mMap.get(style);
		if(field == null) {
			return DefaultNavigator;
		}
		
		try {
			// Reads the field on this instance, so the class returned is the one assigned in the
			// declaration.
			Class<? extends BaseNavigatorView> clazz = (Class<? extends BaseNavigatorView>) field.get(this);
			if(clazz != null) {
				return clazz;
			} 
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return DefaultNavigator;
	}
}
