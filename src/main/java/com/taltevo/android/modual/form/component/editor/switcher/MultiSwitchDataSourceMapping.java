/*
 * Maps a multi-select data source key to the view class that renders it, by reflecting over this
 * class's own fields. The private constructor runs init, which scans the declared fields and
 * stores each field carrying @DataSource under its annotation value. getViewDataSource later reads
 * that stored field's current value from the single instance. A new mapping needs only another
 * annotated field of type Class<? extends BaseStyleView>.
 */
package com.taltevo.android.modual.form.component.editor.switcher;

import com.taltevo.android.modual.form.component.editor.switcher.style.BaseStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CollapseMultiSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.CommunitySwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserOrganizationSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserSwitchStyleView;
import com.taltevo.android.modual.standardlaunchpad.view.ViewStyleHashMap;
import com.taltevo.android.utils.Utils;

import java.lang.reflect.Field;

/**
 * <p>多项选择组件数据接口映射类</p>
 */
public class MultiSwitchDataSourceMapping {
    private static MultiSwitchDataSourceMapping mInstance;
    private ViewStyleHashMap<Field> mMap =  new ViewStyleHashMap<>();

    // 这里定义数据接口
    // 数据接口的定义需要加 @DataSource 注解
    // 用于定义不同数据源的自定义UI
    @DataSource("default")
    private Class<? extends BaseStyleView> defaultView = CollapseMultiSwitchStyleView.class;

    @DataSource("selectUser")
    private Class<? extends BaseStyleView> selectUser = UserSwitchStyleView.class;

    @DataSource("project")
    private Class<? extends BaseStyleView> project = CommunitySwitchStyleView.class;

    @DataSource("userOrganization")
    private Class<? extends BaseStyleView> userOrganization = UserOrganizationSwitchStyleView.class;

    // 单例初始化
    private MultiSwitchDataSourceMapping() {
        init();
    }

    /**
     * Synchronized so that concurrent first calls build one instance only, and so run the field
     * scan only once.
     */
    public synchronized static MultiSwitchDataSourceMapping getInstance(){
        if(mInstance == null) {
            mInstance = new MultiSwitchDataSourceMapping();
        }
        return mInstance;
    }

    public void init() {
        Class<?> cls = this.getClass();
        Field[] fields = cls.getDeclaredFields();

        for (Field field : fields) {
            // Fields without the annotation, such as mInstance and mMap, return null here and are
            // skipped.
            DataSource dataSource = field.getAnnotation(DataSource.class);
            if(dataSource != null) {
                mMap.put(dataSource.value(), field);
            }
        }
    }

    public Class<? extends BaseStyleView> getViewDataSource(String dataSource) {
        if (mMap == null || Utils.isNullString(dataSource)) {
            return null;
        }

        Field field = mMap.get(dataSource);

        // A key with no annotated field returns null; for example region, which only the
        // single-select mapping declares.
        if(field == null) {
            return null;
        }

        try {
            // Reading a private field this way works without setAccessible because the caller is
            // the declaring class itself; the key project yields CommunitySwitchStyleView.class.
            Class<? extends BaseStyleView> viewTemp = (Class<? extends BaseStyleView>) field.get(this);
            if (viewTemp != null) {
                return viewTemp;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
