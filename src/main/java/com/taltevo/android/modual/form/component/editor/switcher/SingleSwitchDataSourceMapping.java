/*
 * Maps a single-select data source key to the view class that renders it, using the same
 * reflective scheme as the multi-select mapping but with a larger set of keys. Field initializers
 * assign each class before the private constructor calls init, which records every field annotated
 * with @DataSource under its annotation value. getViewDataSource then looks up the Field by key
 * and reads its value from this instance. Keys are taken exactly as written in the annotations,
 * including the capitalized Address and Organization.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import com.taltevo.android.modual.form.component.editor.switcher.style.AddressSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.BaseStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CascadeSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CollapseSingleSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CommunitySwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.OrganizationSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.RegionSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.ServiceAllianceCustomerSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserOrganizationSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserSwitchStyleView;
import com.taltevo.android.modual.standardlaunchpad.view.ViewStyleHashMap;
import com.taltevo.android.utils.Utils;

import java.lang.reflect.Field;

/**
 * <p>单项选择组件数据接口映射类</p>
 */
public class SingleSwitchDataSourceMapping {

    /**
     * Built once by getInstance; every caller shares the same map.
     */
    private static SingleSwitchDataSourceMapping mInstance;
    private ViewStyleHashMap<Field> mMap =  new ViewStyleHashMap<>();

    // 这里定义数据接口
    // 数据接口的定义需要加 @DataSource 注解
    @DataSource("default")
    private Class<? extends BaseStyleView> defaultView = CollapseSingleSwitchStyleView.class;

    @DataSource("selectUser")
    private Class<? extends BaseStyleView> selectUser = UserSwitchStyleView.class;

    @DataSource("region")
    private Class<? extends BaseStyleView> region = RegionSwitchStyleView.class;

    @DataSource("Address")
    private Class<? extends BaseStyleView> Address = AddressSwitchStyleView.class;

    @DataSource("project")
    private Class<? extends BaseStyleView> project = CommunitySwitchStyleView.class;

    @DataSource("userOrganization")
    private Class<? extends BaseStyleView> userOrganization = UserOrganizationSwitchStyleView.class;

    @DataSource("Organization")
    private Class<? extends BaseStyleView> Organization = OrganizationSwitchStyleView.class;

    @DataSource("serviceAllianceCustomer")
    private Class<? extends BaseStyleView> serviceAllianceCustomer = ServiceAllianceCustomerSwitchStyleView.class;

    @DataSource("cascade")
    private Class<? extends BaseStyleView> cascade = CascadeSwitchStyleView.class;

    // 单例初始化
    private SingleSwitchDataSourceMapping() {
        // init only stores Field objects, not their values, so each lookup returns whatever the
        // field holds at that moment.
        init();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each build and scan a
     * separate instance.
     */
    public synchronized static SingleSwitchDataSourceMapping getInstance(){
        if(mInstance == null) {
            mInstance = new SingleSwitchDataSourceMapping();
        }
        return mInstance;
    }

    public void init() {
        Class<?> cls = this.getClass();
        Field[] fields = cls.getDeclaredFields();

        for (Field field : fields) {
            // getDeclaredFields covers private fields too, which is why the private Class fields
            // above are found.
            DataSource dataSource = field.getAnnotation(DataSource.class);
            if(dataSource != null) {
                mMap.put(dataSource.value(), field);
            }
        }
    }

    public Class<? extends BaseStyleView> getViewDataSource(String dataSource) {
        // A null-like key returns null before any map access.
        if (mMap == null || Utils.isNullString(dataSource)) {
            return null;
        }

        // For example the key cascade finds the cascade field and, after the read below, gives
        // CascadeSwitchStyleView.class.
        Field field = mMap.get(dataSource);

        // An unknown key, including one that differs only in letter case from a declared one, ends
        // here with null.
        if(field == null) {
            return null;
        }

        try {
            // The unchecked cast holds because every annotated field is declared as Class<?
            // extends BaseStyleView>.
            Class<? extends BaseStyleView> viewTemp = (Class<? extends BaseStyleView>) field.get(this);
            if (viewTemp != null) {
                return viewTemp;
            }
        } catch (IllegalAccessException e) {
            // A failed reflective read is only logged, and the method falls through to return
            // null.
            e.printStackTrace();
        }

        return null;
    }
}
