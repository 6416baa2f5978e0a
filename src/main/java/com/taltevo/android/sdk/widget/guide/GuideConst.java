/*
 * Mutable static values shared across the process by the guide screens; every reader and writer
 * sees the same values.
 */
package com.taltevo.android.sdk.widget.guide;

import com.taltevo.rest.namespace.MaskDTO;

import java.util.List;

public class GuideConst {
    public static String guideHeadTitle = "自由切换使用场景"; //记录头部的标题
    public static int maskFlag = 1; // 记录目前角色的mask_flag
    public static List<MaskDTO> pmMasks; //记录该角色要引导的内容列表
    public static boolean judgeShow = false; //首次进小区不显示引导,用这个值判断下
    public static boolean isFirstEnter = false; //是否是第一次进入小区
}
