/*
 * Shared constants for coupon failures: a scope string and a locale string alongside integer error
 * codes grouped into numbered blocks. As interface fields they are all implicitly public static
 * final. Their values are compile-time constants that the compiler copies into any class using
 * them, so changing a number requires rebuilding those classes.
 */
package com.taltevo.rest.promotion.coupon.couponoriented;

public interface CouponErrorCodes {

	/**
	 * <b>1000 - 1099: 集团版错误段</b>
	 */
	public static final String SCOPE_COUPON = "coupon";
	/**
	 * Codes must stay distinct across every block here; a duplicated number would make two
	 * different failures indistinguishable to anything that reads only the code.
	 */
	public static final int TEMPLATE_ERROR = 1033;//模板参数有误
	public static final int MORE_THAN_200 = 1034;//总枚举数不得高于200条
	public static final int PHONE_NUMBER_ERROR = 1035;//手机号码不合法

	/**
	 * <b>1100 - 1199: 集团版错误段</b>
	 */
	public static final int EXPIRY_DATA_EMPTY_ERROR = 1114;//下架分组过期时间为空
	public static final int GROUP_OBJ_EMPTY_ERROR = 1104;//复制商品中的群组对象为空

	/**
	 * <b>1122: 删除卡券线上模板卡券历史领用类型次数不为0</b>
	 */
	public static final int ONLINE_DELETE_ERROR = 1122;
	
	/**
	 * <b>1123:该卡券模板已不可领用</b>
	 */
	public static final int ALREADY_OBTAINS_ERROR = 1123;
	
	/**
	 * <b>1124:数据丢失</b>
	 */
	public static final int DATA_LOST_ERROR = 1124;
	
	/**
	 * <b>1125:有效期删除异常</b>
	 */
	public static final int OBTAINS_VALID_DELETE_ERROR = 1125;
	
	/**
	 * <b>1126:有效期分组已过期</b>
	 */
	public static final int GROUP_OBJ_EXPIRY_ERROR = 1126;
	
	/**
	 * <b>1127:有效期分组未过期</b>
	 */
	public static final int GROUP_OBJ_NOT_EXPIRY_ERROR = 1127;


	/**
	 * <b>10000-10099: 卡券使用核销错误段</b>
	 */
	public static final String locale = "zh-CN";
	/**
	 * This block uses 10001 through 10015 in sequence, leaving the rest of 10000-10099 free for
	 * new codes.
	 */
	public static final int GODDSLIST_IS_NULL = 10001;
	public static final int COUPON_IS_NULL = 10002;
	public static final int COUPONREDUCE_IS_NULL = 10003;
	public static final int COUPONOBTAINS_IS_NULL = 10004;
	public static final int COUPONCOUSUMPTION_IS_NULL = 10005;
	public static final int MERCHANTID_IS_NULL = 10006;
	public static final int COUPON_QRCODE_EXPIRED = 10007;
	public static final int COUPON_NOT_AVAILABLE_FOR_GOODS = 10008;
	public static final int COUPON_HAD_BEEN_CONSUMED = 10009;
	public static final int COUPON_QRCODE_GENERATED_ERROR = 10010;
	public static final int COUPON_BEEN_EXPIRED = 10011;
	public static final int COUPON_CARD_BEEN_ZERO = 10012;
	public static final int COUPON_CARD_TYPE_ERROR = 10013;
	public static final int COUPON_LOCKED_ERROR = 10014;
	public static final int COUPON_USEUP_ERROR = 10015;

}
