/*
 * Wraps a popup time picker that is picked by an integer type. The constructor finds the picker
 * class for that type through PickerTypeMapping and builds it by reflection through its Context
 * constructor. It then wraps the picker in an XPopup whose callback forwards show and dismiss to
 * the listener. Later setters push the selected time and the listener into that popup, and show
 * and dismiss delegate to it. If the type is unknown or building fails, the popup stays null and
 * the methods only store their values.
 */
package com.taltevo.android.oa.base.picker;

import android.content.Context;

import androidx.annotation.IntDef;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;

public class TimePicker {

    private Context mContext;
    private OnTimePickerListener mListener;
    private BaseTimePickerView mBasePopupView;
    private int mType;
    /**
     * The time is kept here so getSelectTimes answers even when no popup exists; it is passed on
     * unchanged.
     */
    private long selectTimes;

    //支持的选择器类型
    @IntDef({
            PickerType.WORK_REPORT_MONTHLY,
            PickerType.WORK_REPORT_WEEKLY,
            PickerType.WORK_REPORT_DAILY,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickerType {
        /**
         * 工作汇报 >> 月报选择器
         */
        int WORK_REPORT_MONTHLY = 0;
        /**
         * 工作汇报 >> 周报选择器
         */
        int WORK_REPORT_WEEKLY = 1;
        /**
         * 工作汇报 >> 日报选择器
         */
        int WORK_REPORT_DAILY = 2;
    }

    /**
     * 选择器类型 & 对应的实现类 映射关系枚举
     * eg:
     * {@link PickerType#WORK_REPORT_MONTHLY} >> {@link WorkReportMonthlyReportPickerView}
     */
    public enum PickerTypeMapping {
        WORK_REPORT_MONTH(PickerType.WORK_REPORT_MONTHLY, WorkReportMonthlyReportPickerView.class),
        WORK_REPORT_WEEKLY(PickerType.WORK_REPORT_WEEKLY, WorkReportWeeklyReportPickerView.class),
        WORK_REPORT_DAY(PickerType.WORK_REPORT_DAILY, WorkReportDailyReportPickerView.class);


        /**
         * The code matches a PickerType constant, and clazz is the picker view built for it.
         */
        private int code;
        private Class<? extends BaseTimePickerView> clazz;

        PickerTypeMapping(int code, Class<? extends BaseTimePickerView> clazz) {
            this.code = code;
            this.clazz = clazz;
        }

        /**
         * 根据选择器类型获取选择器
         * @param pickerType
         * @return 选择器
         */
        public static Class<? extends BaseTimePickerView> getClassByName(int pickerType) {
            for (PickerTypeMapping typeMapping : PickerTypeMapping.values()) {
                if (pickerType == typeMapping.code) {
                    return typeMapping.clazz;
                }
            }
            return null;
        }
    }

    /**
     * 选择器构造方法
     * @param context 基础上下文
     * @param pickerType 选择器类型
     */
    public TimePicker(Context context, @PickerType int pickerType) {
        this.mContext = context;
        this.mType = pickerType;
        init();
    }

    private void init() {
        Class<? extends BaseTimePickerView> clazz = PickerTypeMapping.getClassByName(mType);
        // With an unknown type no popup is built, and every later call skips it.
        if (clazz == null) return;
        try {
            // The picker class must have a public constructor that takes a Context. Otherwise
            // getConstructor throws, the catch below handles it, and mBasePopupView stays null.
            Constructor<? extends BaseTimePickerView> constructor = clazz.getConstructor(Context.class);
            mBasePopupView = (BaseTimePickerView) new XPopup.Builder(mContext)
                    //默认启用：如果沉浸式状态栏，EditText弹窗可以自动跟随键盘上升。关闭：浮在键盘上方
                    .moveUpToKeyboard(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            // mListener is read when the event fires, so a listener set after
                            // construction still gets show and dismiss.
                            if (mListener != null) mListener.onShow();
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            if (mListener != null) mListener.onDismiss();
                        }
                    })
                    .asCustom(constructor.newInstance(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getSelectTimes() {
        return selectTimes;
    }

    public void setSelectTimes(long selectTimes) {
        // The value is stored even with no popup, so the getter still returns it.
        this.selectTimes = selectTimes;
        if(mBasePopupView != null){
            mBasePopupView.setSelectTimes(selectTimes);
        }
    }

    public void setOnTimePickerListener(OnTimePickerListener listener) {
        this.mListener = listener;
        if(this.mBasePopupView != null){
            // The same listener also goes to the picker view, in addition to the popup's show and
            // dismiss callbacks.
            mBasePopupView.setOnTimePickerListener(mListener);
        }
    }

    /**
     *  显示选择器方法
     */
    public void show() {
        if(mBasePopupView != null){
            mBasePopupView.show();
        }
    }

    public void dismiss() {
        if(mBasePopupView != null){
            mBasePopupView.dismiss();
        }
    }

}
