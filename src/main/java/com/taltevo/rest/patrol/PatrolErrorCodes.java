/*
 * Collects the patrol module's error codes as Integer constants, grouped by the first digit of
 * their value. Going by their comments, the groups are: 1xxxx for request parameters and import
 * files, 2xxxx for check items, 3xxxx for patrol points, 4xxxx for routes, 5xxxx for plans, 6xxxx
 * for tasks and 7xxxx for approval flows. Besides the codes, the class holds only the SCOPE string
 * and an EXAMPLE_ROW text.
 */
package com.taltevo.rest.patrol;

/**
 * Nothing checks that values are unique, so a new code should get an unused value inside its
 * group's range. The blocks leave gaps, e.g. nothing is defined between 40002 and 50000.
 */
public class PatrolErrorCodes {

    /**
     * SCOPE is a String label. The codes after it are boxed Integer values above 127, which
     * Integer.valueOf does not cache, so compare them with equals or unbox them: == against an
     * Integer built elsewhere can be false even for the same number.
     */
    public static final String SCOPE = "patrol.error";

    /**参数为null*/
    public static final Integer PARAM_IS_NULL = 10001;
    /**必填参数为null*/
    public static final Integer REQUIRE_PARAM_IS_NULL = 10002;
    /**名称为null*/
    public static final Integer NAME_IS_NULL = 10003;
    /**类型为null*/
    public static final Integer SERVICE_TYPE_IS_NULL = 10004;
    /**状态为null*/
    public static final Integer STATUS_IS_NULL = 10005;

    /**小区名称不存在*/
    public static final Integer COMMUNITY_NAME_NOT_EXIST = 10006;
    /**文件格式有误*/
    public static final Integer FILE_FORMAT_ERROR = 10007;
    /** 更新操作失败*/
    public static final Integer UPDATE_OPTION_FAIL = 10008;
    /** 上传的模板不正确 */
    public static final Integer FILE_TEMPLATE_ERROR = 10009;

    /** 导入的类型不对 */
    public static final Integer SERVICE_TYPE_NOT_MATCH = 10010;

    /** 当前业务模块无权限 */
    public static final Integer NOT_SERVICE_TYPE_PRIVILEGE = 10011;

    /** 更新业务部门的类型 */
    public static final Integer UPDATE_SERVICE_TYPE_ERROR = 10012;

    /** 检查点不存在 */
    public static final Integer CHECK_ITEM_NOT_EXIST = 20000;
    /** 检查点为空 */
    public static final Integer CHECK_ITEM_CONTEXT_IS_NULL = 20001;

    /** 检查点名称已存在*/
    public static final Integer CHECK_ITEM_ALREADY_EXIST = 20002;
    /** 检查点删除失败*/
    public static final Integer CHECK_ITEM_DELETE_ERROR = 20003;

    /** 检查点名称长度错误*/
    public static final Integer CHECK_ITEM_NAME_LENGTH_ERROR = 20004;

    /** 检查点说明长度错误*/
    public static final Integer CHECK_ITEM_CONTEXT_LENGTH_ERROR = 20005;
    /** 检查点名称为null*/
    public static final Integer CHECK_ITEM_NAME_IS_NULL = 20006;

    /**巡更点不存在 */
    public static final Integer POINT_NOT_EXIST = 30000;
    /**巡更点权重为null */
    public static final Integer POINT_WEIGHT_IS_NULL = 30001;
    /**巡更点地址为null */
    public static final Integer POINT_ADDRESS_IS_NULL = 30002;

    /**巡更点已存在 */
    public static final Integer POINT_ALREADY_EXIST = 30003;

    /**巡更点删除失败 */
    public static final Integer POINT_DELETE_ERROR = 30004;

    /**巡更点名称长度错误 */
    public static final Integer POINT_NAME_LENGTH_ERROR = 30005;
    /**巡更点名称为null*/
    public static final Integer POINT_NAME_IS_NULL = 30006;


    /** 巡更路线不存在*/
    public static final Integer LINE_NOT_EXIST = 40000;
    /** 巡更路线名称已存在*/
    public static final Integer LINE_ALREADY_EXIST = 40001;
    /** 巡更路线已经启用了不能删除*/
    public static final Integer LINE_NOT_ACTIVE = 40002;



    /**巡更计划不存在 */
    public static final Integer PLAN_NOT_EXIST = 50000;
    /**巡更计划名称已存在 */
    public static final Integer PLAN_ALREADY_EXIST = 50001;
    /**巡更计划拍照频率错误 */
    public static final Integer PLAN_INVALID_PHOTOGRAPH_RATE = 50002;
    /**巡更计划时间范围错误 */
    public static final Integer PLAN_INVALID_TIME_RANGE = 50003;


    /** 巡更任务不存在*/
    public static final Integer TASK_NOT_EXIST = 60000;
    /** 巡更任务已经结束,无法修改*/
    public static final Integer TASK_HAS_COMPLETE = 60001;

    /**修改任务执行人失败 */
    public static final Integer TASK_CHANGE_EXECUTOR_FAIL = 60002;

    /**复制模块审批流失败 */
    public static final Integer ERROR_COPY_PATROL_APPROVAL_FLOW = 70001;

    /**创建工作流case失败 */
    public static final Integer ERROR_CREATE_FLOW_CASE = 70002;

    /**启用工作流失败 */
    public static final Integer ERROR_ENABLE_FLOW = 70003;

    /**
     * EXAMPLE_ROW is text rather than a code; its Chinese value says the field is required and
     * must match the name held in the system.
     */
    public static final String EXAMPLE_ROW = "必填，与系统上的名称保持一致";

}
