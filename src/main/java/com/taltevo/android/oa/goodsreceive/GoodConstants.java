/*
 * Shared constants for the goods-receiving screens: request codes, Intent and API keys, selection
 * modes and server error codes, plus organization and community ids read once when the class is
 * first loaded.
 */
package com.taltevo.android.oa.goodsreceive;

import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;

/**
 * 领用物品 API 所需参数
 */
public class GoodConstants {

    /**
     * Read from the helpers once at class initialization and not final, so they keep those first
     * values unless code reassigns them.
     */
    public static Long organizationId = WorkbenchHelper.getOrgId();
    public static Long communityId = CommunityHelper.getCommunityId();

    final public static Integer PAGE_SIZE = 20;



    /**
     * 成功
     */
    public static final int RESULT_SUCCESS = 200;

    /**
     * 拉取仓库列表
     */
    public static final int REQUEST_LIST_WARE_HOUSES_BY_COMMUNITY = 1;
    /**
     * 根据仓库 id 拉取分类
     */
    public static final int REQUEST_LIST_CATEGORIES_BY_WAREHOUSE_ID = 2;
    /**
     * 拉取物品列表
     */
    public static final int REQUEST_SEARCH_MATERAILS_BY_CATEGORY_ID = 3;
    // API 参数KEY
    public final static String CATEGORY_ID = "categoryId";
    /**
     * These strings are API parameter names, so their spelling must stay exactly as the server
     * expects.
     */
    public final static String WAREHOUSE_ID = "warehouseId";
    /**
     * 选择跳转的类型
     * 选择仓库； 选择分类；选择物品
     */
    public static final String SELECTE_TYPE = "SELECTE_TYPE";
    // 默认 0 为选择仓库
    public static final int SELECT_WAREHOUSE = 0;
    /**
     * These are the values carried under SELECTE_TYPE; SELECT_WAREHOUSE, 0, is the default.
     */
    public static final int SELECT_CLASSIFY = 1;
    public static final int SELECT_GOODS = 2;

    public static final String MATERIALS_DTO = "materialsDTO";

    // 常量，跳转页面
    public static final int REQUEST_CODE_FOODS_SELECT = 1001;
    /**
     * These page request codes differ from each other, so each result can be told apart when it
     * comes back.
     */
    public static final int REQUEST_CODE_FOODS_SEARCH = 1002;

    //  工作流
    static public String FLOW_CASE_ID = "flowCaseId";
    /**
     * Not final, so these keys can be reassigned at runtime.
     */
    static public String FLOW_NODE_ID = "flowNodeId";

    //    仓库未配置
    public static final int ERROR_CODE_WAREHOUSE_INEXISTENCE = 10001;
    //    物品不存在
    public static final int ERROR_CODE_GOODS_INEXISTENCE = 10003;
    //    物品库存不足
    public static final int ERROR_CODE_UNDERSTOCK = 10010;
    //    该物品未开启工作流
    public static final int ERROR_CODE_WORKFLOW_NOT_OPEN = 10011;
    //    仓库未激活
    public static final int ERROR_CODE_WAREHOUSE_NONACTIVITED = 10025;
    //    仓库未采购
    public static final int ERROR_CODE_WAREHOUSE_NOT_PURCHASE = 10036;
    // 物品未在此仓库采购
    public static final int ERROR_CODE_GOODS_NOT_STOCK = 10038;


}
