/*
 * Holds the relative request paths of a set of REST services as string constants, one per
 * endpoint, grouped by the first path segment: coupon, activity, couponCollection, member,
 * merchant, order, point, wallets, paymentcard, couponJointOrder, invoice and openapi. Callers
 * refer to a name here rather than repeating the literal path, so a path changes in one place.
 * There are no methods and no state besides the constants, and nothing here depends on call order.
 * Each value is a string literal, so it is a compile-time constant that the Java compiler copies
 * into every class that reads it; a changed value reaches a caller only after that caller is
 * recompiled.
 */
package com.taltevo.rest.promotion;

/**
 * Fields of an interface are implicitly public, static and final and must be assigned where they
 * are declared. A class may implement this interface to use the names without qualification, and
 * no instance of it is ever needed.
 */
public interface ApiConstants {
	// 优惠券服务
	String COUPON_GETDETAIL_URL = "/coupon/getDetail";
	/**
	 * The names are formed from their paths: drop the leading slash, turn each further slash into
	 * an underscore, upper-case the letters and append _URL. For example, /coupon/listAllCoupon
	 * gives COUPON_LISTALLCOUPON_URL. Upper-casing loses the camel case, so the exact path can
	 * only be read from the value and cannot be rebuilt from the name.
	 */
	String COUPON_LISTALLCOUPON_URL = "/coupon/listAllCoupon";
	String COUPON_LISTAPPAVAILABLECOUPON_URL  = "/coupon/listAppAvailableCoupon";
	String COUPON_GETCONSUMPTIONHISTORY_URL = "/coupon/getConsumptionHistory";
	String COUPON_GETCOUPONGOODSRELATIONS_URL = "/coupon/getCouponGoodsRelations";
	String COUPON_INITIATIVEOBTAINCOUPONS_URL = "/coupon/initiativeObtainCoupons";
	String COUPON_QRCODE_URL = "/coupon/qrcode";
	String COUPON_GETAPPTARGETCOUPON_URL = "/coupon/getAppTargetCoupon";
	String COUPON_DELETETARGETCOUPON_URL = "/coupon/deleteTargetCoupon";
	String COUPON_LISTCONSUMEDCOUPONSBYBIZORDERNUMBER_URL = "/coupon/listConsumedCouponsByBizOrderNumber";
	String COUPON_GETDIFFERENTCONNECTION_URL = "/coupon/getDifferentConnection";
	String COUPON_ADDORUPDATECOUPON_URL = "/coupon/addOrUpdateCoupon";
	String COUPON_PULLDOWNCOUPON_URL = "/coupon/pulldownCoupon";
	String COUPON_GETBIZAVAILABLEDATALIST_URL = "/coupon/getBizAvailableDataList";
	String COUPON_GETSERVICETYPES_URL = "/coupon/getServiceTypes";
	/**
	 * These four coupon paths have look-alikes in the invoice group (getGoodsScopes, getGoodsList,
	 * getGoodsCategories, listServiceTypes), but their last segments differ, so swapping the
	 * prefix alone gives a different path.
	 */
	String COUPON_GETSERVICEGOODSSCOPES_URL = "/coupon/getServiceGoodsScopes";
	String COUPON_GETSERVICEGOODSLIST_URL = "/coupon/getServiceGoodsList";
	String COUPON_GETSERVICEGOODSCATEGORIES_URL = "/coupon/getServiceGoodsCategories";
	//优惠券企业福利
	String COUPON_ENTERPRISE_CREATECOUPONCAMPAIGN_URL = "/coupon/enterprise/createCouponCampaign";
	/**
	 * A second path segment adds a second part to the name:
	 * /coupon/enterprise/cancelCouponCampaign becomes COUPON_ENTERPRISE_CANCELCOUPONCAMPAIGN_URL.
	 * These paths still start with /coupon, so a search for COUPON_ finds them together with the
	 * plain coupon paths.
	 */
	String COUPON_ENTERPRISE_CANCELCOUPONCAMPAIGN_URL = "/coupon/enterprise/cancelCouponCampaign";
	String COUPON_ENTERPRISE_USEROBTAINCAMPAIGNCOUPON_URL = "/coupon/enterprise/userObtainCampaignCoupon";
	String COUPON_ENTERPRISE_LISTCAMPAIGNCOUPON_URL = "/coupon/enterprise/listCampaignCoupon";
	String COUPON_ENTERPRISE_LISTUSERCAMPAIGNCOUPON_URL = "/coupon/enterprise/listUserCampaignCoupon";
	String COUPON_ENTERPRISE_LISTOBTAINSDATA_URL = "/coupon/enterprise/listObtainsData";
	String COUPON_ENTERPRISE_GETOBTAINSDETAILDATA_URL = "/coupon/enterprise/getObtainsDetailData";


	/**
	 * Blank lines only group the fields. Order and spacing inside an interface mean nothing to the
	 * compiler, so constants can be moved or regrouped without changing any value or any caller.
	 */
	String COUPON_ENTERPRISE_GETTASKSTATUS_URL = "/coupon/enterprise/getTaskStatus";
	String COUPON_ENTERPRISE_DISTRIBUTIONTOPERSON_URL = "/coupon/enterprise/distributionToPerson";
	String COUPON_ENTERPRISE_TOTALAVAILABLEAMOUNT_URL = "/coupon/enterprise/totalAvailableAmount";
	String COUPON_ENTERPRISE_LISTWELFAREOBTAINCOUPON_URL = "/coupon/enterprise/listWelfareObtainCoupon";
	String COUPON_ENTERPRISE_LISTWELFARECONSUMECOUPON_URL = "/coupon/enterprise/listWelfareConsumeCoupon";


	/**
	 * Here a segment follows the action instead of preceding it. The path ends in /person, so
	 * _PERSON comes after the action in the name, and the next constant differs only in ending
	 * with /enterprise.
	 */
	String COUPON_CREATEDISTRIBUTIONTASK_PERSON_URL = "/coupon/createDistributionTask/person";

	String COUPON_CREATEDISTRIBUTIONTASK_ENTERPRISE_URL = "/coupon/createDistributionTask/enterprise";

	/**
	 * listDistributionTask and createDistributionTask are separate single-segment paths, while the
	 * create paths above carry an extra segment. Use the matching constant rather than building
	 * one path from another.
	 */
	String COUPON_LISTDISTRIBUTIONTASK_URL = "/coupon/listDistributionTask";

	String COUPON_GETDISTRIBUTIONHISTORY_URL = "/coupon/getDistributionHistory";
	/**
	 * Both oriented paths share the middle segment /oriented/, which appears as ORIENTED in the
	 * name. That keeps them apart from the distribution paths that are one level up under /coupon.
	 */
	String COUPON_ORIENTED_LISTDISTRIBUTIONDATA_URL = "/coupon/oriented/listDistributionData";
	String COUPON_ORIENTED_COUPONLIST_URL = "/coupon/oriented/couponList";

	/**
	 * The detail, edit and turnOn paths share /coupon/distribution/, so their names share the
	 * COUPON_DISTRIBUTION_ prefix. COUPON_GETDISTRIBUTIONHISTORY_URL sits directly under /coupon
	 * and does not.
	 */
	String COUPON_DISTRIBUTION_DETAIL_URL = "/coupon/distribution/detail";
	String COUPON_DISTRIBUTION_EDIT_URL = "/coupon/distribution/edit";
	String COUPON_DISTRIBUTION_TURNON_URL = "/coupon/distribution/turnOn";

	//  活动服务
	String ACTIVITY_CHECKACTIVITYISEXISIT_URL = "/activity/checkActivityIsExisit";
	/**
	 * Each activity path has exactly one segment after /activity, so each activity name has one
	 * part between ACTIVITY_ and _URL.
	 */
	String ACTIVITY_CALACTIVITYPRMTINFOBYGOODS_URL = "/activity/calActivityPrmtInfoByGoods";
	String ACTIVITY_CREATEACTIVITYRULE_URL = "/activity/createActivityRule";
	String ACTIVITY_UPDATEACTIVITYRULE_URL = "/activity/updateActivityRule";
	String ACTIVITY_DELETEACTIVITY_URL = "/activity/deleteActivity";
	String ACTIVITY_LISTACTIVITYRULE_URL = "/activity/listActivityRule";
	String ACTIVITY_SAVEACTIVITYEXTENSIONS_URL = "/activity/saveActivityExtensions";
	String ACTIVITY_LISTACTIVITYEXTENSIONS_URL = "/activity/listActivityExtensions";
	String ACTIVITY_GETACTIVITYRULEBYACTIVITYID_URL = "/activity/getActivityRuleByActivityId";
	String ACTIVITY_GETACTIVITYEXTENSIONSDETAILBYID_URL = "/activity/getActivityExtensionsDetailById";
	String ACTIVITY_UPDATEACTIVITYEXTENSIONS_URL = "/activity/updateActivityExtensions";
	String ACTIVITY_SHOWACTIVITYANDRULELIST_URL = "/activity/showActivityAndRuleList";
	String ACTIVITY_UPDATEACTIVITYOPERATESTATUS_URL = "/activity/updateActivityOperateStatus";
	String ACTIVITY_UPDATEACTIVITYEXTENSIONSSTATUS_URL = "/activity/updateActivityExtensionsStatus";
	String ACTIVITY_SHOWACTIVITYEXTENSIONSLIST_URL = "/activity/showActivityExtensionsList";
	String ACTIVITY_LISTACTIVITYANDGOODSRELATIONSOFPLATFORMMERCHANT_URL = "/activity/listActivityAndGoodsRelationsOfPlatformMerchant";
	String ACTIVITY_GETACTIVITYEXTENSIONGOODSLIST_URL = "/activity/getActivityExtensionGoodsList";
	
	// 代金券服务
	String COUPONCOLLECTION_ADDPUBLISHQUANTITY_URL = "/couponCollection/addPublishQuantity";
	/**
	 * The prefix COUPONCOLLECTION comes from the single camel-case segment couponCollection. A
	 * search for COUPON_ with the underscore skips these names, while a search for COUPON without
	 * it matches both groups.
	 */
	String COUPONCOLLECTION_APPLYTOCOUPONCENTER_URL = "/couponCollection/applyToCouponCenter";
	String COUPONCOLLECTION_COLLECTCOUPON_URL = "/couponCollection/collectCoupon";
	String COUPONCOLLECTION_CREATECOUPONPUBLISH_URL = "/couponCollection/createCouponPublish";
	String COUPONCOLLECTION_FINDCOUPONPUBLISHDETAIL_URL = "/couponCollection/findCouponPublishDetail";
	String COUPONCOLLECTION_GETCOUPONCOLLECTIONCOMMONINFO_URL = "/couponCollection/getCouponCollectionCommonInfo";
	String COUPONCOLLECTION_LISTAPPLICATIONS_URL = "/couponCollection/listApplications";
	String COUPONCOLLECTION_LISTCOUPONCENTERPUBLISH_URL = "/couponCollection/listCouponCenterPublish";
	String COUPONCOLLECTION_LISTCOUPONCOLLECTIONS_URL = "/couponCollection/listCouponCollections";
	String COUPONCOLLECTION_LISTCOUPONPUBLISHAUDITS_URL = "/couponCollection/listCouponPublishAudits";
	String COUPONCOLLECTION_LISTCOUPONPUBLISHINAPPCOUPONCENTER_URL = "/couponCollection/listCouponPublishInAppCouponCenter";
	String COUPONCOLLECTION_LISTCOUPONPUBLISHINAPPMERCHANT_URL = "/couponCollection/listCouponPublishInAppMerchant";
	String COUPONCOLLECTION_LISTCOUPONPUBLISHINCOUPONCENTER_URL = "/couponCollection/listCouponPublishInCouponCenter";
	String COUPONCOLLECTION_LISTCOUPONPUBLISH_URL = "/couponCollection/listCouponPublish";
	String COUPONCOLLECTION_LISTMERCHANTCOUPONS_URL = "/couponCollection/listMerchantCoupons";
	String COUPONCOLLECTION_LOCKCOUPONPUBLISH_URL = "/couponCollection/lockCouponPublish";
	String COUPONCOLLECTION_PASSCOUPONPUBLISH_URL = "/couponCollection/passCouponPublish";
	String COUPONCOLLECTION_PULLOFFCOUPONPUBLISHINCOUPONCENTER_URL = "/couponCollection/pullOffCouponPublishInCouponCenter";
	/**
	 * /couponCollection/pullOffCouponPublish is a string prefix of the InCouponCenter path on the
	 * line before. Only an exact comparison tells the two apart, and the same holds for the putOn
	 * pair below.
	 */
	String COUPONCOLLECTION_PULLOFFCOUPONPUBLISH_URL = "/couponCollection/pullOffCouponPublish";
	String COUPONCOLLECTION_PUTONCOUPONPUBLISHINCOUPONCENTER_URL = "/couponCollection/putOnCouponPublishInCouponCenter";
	String COUPONCOLLECTION_PUTONCOUPONPUBLISH_URL = "/couponCollection/putOnCouponPublish";
	String COUPONCOLLECTION_REFUSECOUPONPUBLISH_URL = "/couponCollection/refuseCouponPublish";
	String COUPONCOLLECTION_REMOVECOUPONPUBLISHINCOUPONCENTER_URL = "/couponCollection/removeCouponPublishInCouponCenter";
	/**
	 * The three remove paths exist only in the InCouponCenter and InMerchant forms; there is no
	 * bare removeCouponPublish constant to fall back on.
	 */
	String COUPONCOLLECTION_REMOVECOUPONPUBLISHINMERCHANT_URL = "/couponCollection/removeCouponPublishInMerchant";
	String COUPONCOLLECTION_SORTCOUPONPUBLISHINCOUPONCENTER_URL = "/couponCollection/sortCouponPublishInCouponCenter";
	
	// 会员服务
	String MEMBER_LISTMEMBERBENEFITS_URL = "/member/listMemberBenefits";
	/**
	 * The member paths list benefits in two ways, by benefit (listMemberBenefits) and by level
	 * (listLevelToBenefits); these are distinct values and are not interchangeable.
	 */
	String MEMBER_LISTLEVELTOBENEFITS_URL = "/member/listLevelToBenefits";
	String MEMBER_GETUSERSCORESBYUSERID_URL = "/member/getUserScoresByUserId";
	String MEMBER_LISTMEMBERBYNAMESPACEID_URL = "/member/listMemberByNamespaceId";
	String MEMBER_SAVEMEMBERCONFIGS_URL = "/member/saveMemberConfigs";
	String MEMBER_GETMODULECONNECTION_URL = "/member/getModuleConnection";
	String MEMBER_GETMEMBERSHIPLEVEL_URL = "/member/getMembershipLevel";
	String MEMBER_LISTMEMBERSHIPLEVEL_URL = "/member/listMembershipLevel";
	String MEMBER_LISTMEMBERRULES_URL = "/member/listMemberRules";
	String MEMBER_UPDATEMEMBERRULES_URL = "/member/updateMemberRules";
	String MEMBER_GETMEMBERCONFIGBYNAMESPACEID_URL = "/member/getMemberConfigByNamespaceId";
	/**
	 * From here on, the member paths concern organization memberships: status, score, delete,
	 * list, logs, save, import and lookup each have their own path.
	 */
	String MEMBER_EDITORGANIZATIONMEMBERSHIPSTATUS_URL = "/member/editOrganizationMembershipStatus";
	String MEMBER_EDITORGANIZATIONMEMBERSHIPSCORE_URL = "/member/editOrganizationMembershipScore";
	String MEMBER_DELETEORGANIZATIONMEMBERSHIP_URL = "/member/deleteOrganizationMembership";
	String MEMBER_LISTORGANIZATIONMEMBERSHIP_URL = "/member/listOrganizationMembership";
	String MEMBER_LISTORGANIZATIONMEMBERSHIPLOGS_URL = "/member/listOrganizationMembershipLogs";
	/**
	 * This path and the one before differ only in the verb, list versus get, with the same object
	 * name; pick the constant whose value carries the wanted verb.
	 */
	String MEMBER_GETORGANIZATIONMEMBERSHIPLOGS_URL = "/member/getOrganizationMembershipLogs";
	String MEMBER_GETMEMBERBYMANAGERID_URL = "/member/getMemberByManagerId";
	String MEMBER_CHECKMANAGERBYMANAGERPHONE_URL = "/member/checkManagerByManagerPhone";
	String MEMBER_SAVEORGANIZATIONMEMBERSHIP_URL = "/member/saveOrganizationMembership";
	String MEMBER_GETORGANIZATIONMEMBERSHIPBYORGANIZATIONID_URL = "/member/getOrganizationMembershipByOrganizationId";
	String MEMBER_IMPORTORGANIZATIONMEMBERSHIP_URL = "/member/importOrganizationMembership";
	String MEMBER_UPDATEORGANIZATIONPOINT_URL = "/member/updateOrganizationPoint";
	String MEMBER_EXPORTERRORORGANIZATIONS_URL = "/member/exportErrorOrganizations";
	String MEMBER_DOWNLOADORGANIZATIONTEMPLATE_URL = "/member/downloadOrganizationTemplate";
	String MEMBER_SAVEORGANIZATIONCONFIGMAPPING_URL = "/member/saveOrganizationConfigMapping";

	// 商户服务
	String MERCHANT_AUDITMERCHANTINFOLIST_URL = "/merchant/auditMerchantInfoList";
	String MERCHANT_UPDATEMERCHANTSTATUSBYAUDIT_URL = "/merchant/updateMerchantStatusByAudit";
	String MERCHANT_GETMERCHANTINFODETAILBEFOREAUDIT_URL = "/merchant/getMerchantInfoDetailBeforeAudit";
	String MERCHANT_REGISTMERCHANT_URL = "/merchant/registMerchant";
	String MERCHANT_CHECKMERCHANGINFOBEFORECOMPLETE_URL = "/merchant/checkMerchangInfoBeforeComplete";
	String MERCHANT_SETCONTACTINFOOFMERCHANT_URL = "/merchant/setContactInfoOfMerchant";
	/**
	 * The bind-phone path has its own verification-code path two lines down under /merchant. The
	 * wallet and payment-card groups each keep their own sendVerificationCode path under a
	 * different first segment, so the three values never collide.
	 */
	String MERCHANT_BINDCONTACTPHONEOFMERCHANT_URL = "/merchant/bindContactPhoneOfMerchant";
	String MERCHANT_SETBUSINESSINFOFORPAYMENT_URL = "/merchant/setBusinessInfoForPayment";
	String MERCHANT_GETSPACCOUNTINFO_URL = "/merchant/getSPAccountInfo";
	String MERCHANT_SETSPACCOUNTINFO_URL = "/merchant/setSPAccountInfo";
	String MERCHANT_REQUESTTOBINDBANKCARDFORPAYMENT_URL = "/merchant/requestToBindBankCardForPayment";
	String MERCHANT_SENDVERIFICATIONCODEFORMERCHANTBINDPHONE_URL = "/merchant/sendVerificationCodeForMerchantBindPhone";
	/**
	 * /merchant/requestToBindBankCard is a string prefix of requestToBindBankCardForPayment above.
	 * Only an exact match separates them, and bindBankCard on the next line is a third, distinct
	 * value.
	 */
	String MERCHANT_REQUESTTOBINDBANKCARD_URL = "/merchant/requestToBindBankCard";
	String MERCHANT_BINDBANKCARD_URL = "/merchant/bindBankCard";
	/**
	 * The merchant group has getPaymentTypeList, while the order group has listPaymentType. The
	 * wording differs by group, so the constant name, not the meaning, decides which path is sent.
	 */
	String MERCHANT_GETPAYMENTTYPELIST_URL = "/merchant/getPaymentTypeList";
	String MERCHANT_GETMERCHANTACCOUNTDETAIL_URL = "/merchant/getMerchantAccountDetail";
	String MERCHANT_REQUESTMERCHANTREALNAMEVERIFICATION_URL = "/merchant/requestMerchantRealNameVerification";
	String MERCHANT_GETMERCHANTDETAIL_URL = "/merchant/getMerchantDetail";
	String MERCHANT_EDITMERCHANT_URL = "/merchant/editMerchant";
	String MERCHANT_GETMERCHANTBYPAYEEID_URL = "/merchant/getMerchantByPayeeId";
	String MERCHANT_GETMERCHANTLISTBYPAYUSERID_URL = "/merchant/getMerchantListByPayUserId";
	String MERCHANT_GETPAYURL_URL = "/merchant/getPayUrl";
	String MERCHANT_GETPLATFORMMERCHANT_URL = "/merchant/getPlatformMerchant"; 
	String MERCHANT_GETMERCHANTSFEESETBYMERCHANT_URL = "/merchant/getMerchantsFeeSetByMerchant";
	String MERCHANT_UPDATEMERCHANTFEESET_URL = "/merchant/updateMerchantFeeSet";
	String MERCHANT_GETSERVICEAPPIDLIST_URL = "/merchant/getServiceAppIdList";
	String MERCHANT_GETPAYACCOUNTBYMERCHANTID_URL = "/merchant/getPayAccountByMerchantId";
	String MERCHANT_GETBANKNAME_URL = "/merchant/getBankName";
	String MERCHANT_ASSOCIATESERVICEAPP_URL = "/merchant/associateServiceApp";
	String MERCHANT_DELETEMERCHANTSERVICEAPP_URL = "/merchant/deleteMerchantServiceApp";
	String MERCHANT_GETMERCHANTINFOBYID_URL = "/merchant/getMerchantInfoById";
	String MERCHANT_GETPAYERINFOBYMERCHANTID_URL = "/merchant/getPayerInfoByMerchantId";
	String MERCHANT_CALCULATEWITHDRAWFEE_URL = "/merchant/calculateWithdrawFee";
	String MERCHANT_GETMERCHANTSBYNAMESPACEIDORKEYWORD_URL = "/merchant/getMerchantsByNamespaceIdOrKeyword";
	String MERCHANT_LISTMERCHANTSBYNAMESPACE_URL = "/merchant/listMerchantsByNamespace";
	String MERCHANT_LISTMERCHANTSBYPAYUSERID_URL = "/merchant/listMerchantsByPayUserId";
	String MERCHANT_LISTMERCHANTWITHPAYABLEACCOUNTBYBIZUSERID_URL = "/merchant/listMerchantWithPayableAccountByBizUserId";
	String MERCHANT_LISTACCOUNTS_URL = "/merchant/listAccounts";
	String MERCHANT_LISTPAYUSERSBYMERCHANTIDS_URL = "/merchant/listPayUsersByMerchantIds";
	String MERCHANT_CREATEACCOUNT_URL = "/merchant/createAccount";
	String MERCHANT_LISTPROJECTMERCHANTS_URL = "/merchant/listProjectMerchants";
	String MERCHANT_LISTVENDORS_URL = "/merchant/listVendors";
	String MERCHANT_LISTPROJECTS_URL = "/merchant/listProjects";

	// 订单服务
	String ORDER_LISTUSERORDERS_URL = "/order/listUserOrders";
	/**
	 * Order paths are all single-segment under /order except /order/admin/codegen, whose extra
	 * segment shows up as ADMIN in its name.
	 */
	String ORDER_GETMERCHANTORDER_URL = "/order/getMerchantOrder";
	String ORDER_CREATEMERCHANTORDER_URL = "/order/createMerchantOrder";
	String ORDER_SUMMARYORDERSONORDERCENTER_URL = "/order/summaryOrdersOnOrderCenter";
	String ORDER_EXPORTORDERSONTRADECENTER_URL = "/order/exportOrdersOnTradeCenter";
	String ORDER_EXPORTORDERLISTREQUEST_URL = "/order/exportOrderListRequest";
	String ORDER_LISTUSERREFUNDORDERS_URL = "/order/listUserRefundOrders";
	String ORDER_CREATEREFUNDORDER_URL = "/order/createRefundOrder";
	String ORDER_LISTREFUNDORDERSBYORDERNUMBER_URL = "/order/listRefundOrdersByOrderNumber";
	String ORDER_GETREFUNDORDER_URL = "/order/getRefundOrder";
	/**
	 * /order/getPurchaseOrder is a string prefix of both getPurchaseOrderListById and
	 * getPurchaseOrderById below. Matching by prefix would confuse the three, so use an exact
	 * comparison.
	 */
	String ORDER_GETPURCHASEORDER_URL = "/order/getPurchaseOrder";
	String ORDER_GETPURCHASEORDERLISTBYID_URL = "/order/getPurchaseOrderListById";
	String ORDER_GETPURCHASEORDERBYID_URL = "/order/getPurchaseOrderById";
	String ORDER_LISTPURCHASEORDERSBYORDERNUMBER_URL = "/order/listPurchaseOrdersByOrderNumber";
	String ORDER_CREATEPURCHASEORDER_URL = "/order/createPurchaseOrder";
	String ORDER_GETBUSINESSPAYMETHODS_URL = "/order/getBusinessPayMethods";
	/**
	 * /order/payOrder is a string prefix of payOrderNormal, payOrderByUser and
	 * payOrderByEnterprise. Each of the four is its own path.
	 */
	String ORDER_PAYORDER_URL = "/order/payOrder";
	String ORDER_PAYORDERNORMAL_URL = "/order/payOrderNormal";
	String ORDER_PAYORDERBYUSER_URL = "/order/payOrderByUser";
	String ORDER_PAYORDERBYENTERPRISE_URL = "/order/payOrderByEnterprise";
	String ORDER_ADMIN_CODEGEN_URL = "/order/admin/codegen";
	String ORDER_GETORDERPAYMETHODS_URL = "/order/getOrderPayMethods";
	String ORDER_EXPORTORDERSONMYACCOUNT_URL = "/order/exportOrdersOnMyAccount";
	String ORDER_FINDCOUPONDETAIL_URL = "/order/findCouponDetail";
	String ORDER_REFUND_URL = "/order/refund";
	String ORDER_LISTCONSUMEDPREFERENCESBYBIZORDERNUMBER_URL = "/order/listConsumedPreferencesByBizOrderNumber";
	String ORDER_LISTPAYMENTTYPE_URL = "/order/listPaymentType";
	String ORDER_CONFIRMORDERBYUSER_URL = "/order/confirmOrderByUser";
	String ORDER_AGREE2REFUND_URL = "/order/agree2Refund";
	String ORDER_DECLINEREFUND_URL = "/order/declineRefund";
	/**
	 * The V2 path on the next line extends this value by two characters, and
	 * PAYMENTCARD_NOTIFYPAYMENTRESULT_URL ends in the same segment under /paymentcard. The full
	 * value, not the last segment, identifies the path.
	 */
	String ORDER_NOTIFYPAYMENTRESULT_URL = "/order/notifyPaymentResult";
	String ORDER_NOTIFYPAYMENTRESULTV2_URL = "/order/notifyPaymentResultV2";
	String ORDER_DOWNLOADORDERFILE_URL = "/order/downloadOrderFile";
	String ORDER_UPDATEGENERATEORDERBUSINESSSTATUS_URL = "/order/updateGenerateOrderBusinessStatus";
	/**
	 * /order/getMerchantGenerateOrderInfo is a string prefix of the ...Detail path further down.
	 * The export variant between them shares the rest of the segment but starts with a different
	 * verb.
	 */
	String ORDER_GETMERCHANTGENERATEORDERINFO_URL = "/order/getMerchantGenerateOrderInfo";
	String ORDER_EXPORTMERCHANTGENERATEORDERINFO_URL = "/order/exportMerchantGenerateOrderInfo";
	String ORDER_CACULATEPRICEUSINGCOUPONS_URL = "/order/caculatePriceUsingCoupons";
	String ORDER_GETORDERSOURCELIST_URL = "/order/getOrderSourceList";
	/**
	 * The two offline create paths sit beside createPurchaseOrder and createRefundOrder above; the
	 * offline prefix makes each a separate path, not a parameter of the same one.
	 */
	String ORDER_OFFLINECREATEPURCHASEORDER_URL = "/order/offlineCreatePurchaseOrder";
	String ORDER_OFFLINECREATEREFUNDORDER_URL = "/order/offlineCreateRefundOrder";
	String ORDER_GETMERCHANTGENERATEORDERINFODETAIL_URL = "/order/getMerchantGenerateOrderInfoDetail";
	String ORDER_ADDADVERTISEMENTCONFIG_URL = "/order/addAdvertisementConfig";
	String ORDER_GETADVERTISEMENTBYNAMESPACEID_URL = "/order/getAdvertisementByNamespaceId";
	String ORDER_NOTIFYBILLHASBEENPAID_URL = "/order/notifyBillHasBeenPaid";
	String ORDER_CANCELCANTEENORDERCOUPONCHECK_URL = "/order/cancelCanteenOrderCouponCheck";
	String ORDER_CANCELCANTEENCOUPONORDER_URL = "/order/cancelCanteenCouponOrder";
	String ORDER_CREATEORDERINVOICECOMMENT_URL = "/order/createOrderInvoiceComment";
	String ORDER_CHECKPAYMENTAUTHSTATUS_URL = "/order/checkPaymentAuthStatus";
	String ORDER_SUMUPECOMMERCEORDERINFORMATION_URL = "/order/sumupEcommerceOrderInformation";
	String ORDER_CHECKCANTEENORDERCOUPON_URL = "/order/checkCanteenOrderCoupon";
	String ORDER_CASHPAYCANTEENCOUPONORDER_URL = "/order/cashPayCanteenCouponOrder";

	// 积分服务
	String  POINT_POINTBANK_GETPOINTBANKBYNAMESPACEID_URL = "/point/pointBank/getPointBankByNamespaceId";
	/**
	 * Point paths carry a second segment naming an area (pointBank, pointRules, pointLogs,
	 * pointOrganization, pointPool, pointScore). The names keep it after POINT_, so
	 * POINT_POINTBANK_ holds both the service and the area.
	 */
	String  POINT_POINTBANK_CREATEPOINTBANK_URL = "/point/pointBank/createPointBank";
	String  POINT_POINTBANK_UPDATEPOINTBANK_URL = "/point/pointBank/updatePointBank";
	String  POINT_POINTBANK_GETPOINTNOTICE_URL = "/point/pointBank/getPointNotice";
	String  POINT_POINTBANK_LISTPOINTPOOLS_URL = "/point/pointBank/listPointPools";
	/**
	 * This pointBank path and listPoolPurchaseLogs under pointPool end in different segments. The
	 * same goes for the two export variants, so the area prefix cannot be swapped on its own.
	 */
	String  POINT_POINTBANK_LISTPOINTPOOLSPURCHASELOGS_URL = "/point/pointBank/listPointPoolsPurchaseLogs";
	String  POINT_POINTBANK_CREATEORUPDATEPOINTTUTORIAL_URL = "/point/pointBank/createOrUpdatePointTutorial";
	/**
	 * listPointTutorials appears both here under /point/pointBank and under /point/pointScore. The
	 * final segments match, but the area segment makes the two values differ.
	 */
	String  POINT_POINTBANK_LISTPOINTTUTORIALS_URL = "/point/pointBank/listPointTutorials";
	String  POINT_POINTBANK_DELETEPOINTTUTORIAL_URL = "/point/pointBank/deletePointTutorial";
	String  POINT_POINTBANK_GETPOINTTUTORIALDETAIL_URL = "/point/pointBank/getPointTutorialDetail";
	String  POINT_POINTBANK_EXPORTPOINTPOOLSPURCHASELOGS_URL = "/point/pointBank/exportPointPoolsPurchaseLogs";

	String  POINT_POINTRULES_UPDATEPOINTRULE_URL = "/point/pointRules/updatePointRule";
	String  POINT_POINTRULES_LISTPOINTRULECATEGORIES_URL = "/point/pointRules/listPointRuleCategories";
	String  POINT_POINTRULES_LISTPOINTRULES_URL = "/point/pointRules/listPointRules";
	String  POINT_POINTRULES_EXPORTHPTEM_URL = "/point/pointRules/exportHPTem";

	String  POINT_POINTLOGS_LISTPOINTLOGSBYPOOL_URL = "/point/pointLogs/listPointLogsByPool";
	String  POINT_POINTLOGS_EXPORTPOINTLOGSBYPOOL_URL = "/point/pointLogs/exportPointLogsByPool";
	String  POINT_POINTLOGS_LISTMANUALLYPOINTLOGSBYPOOL_URL = "/point/pointLogs/listManuallyPointLogsByPool";
	/**
	 * The distribution path and the import path on the next line share the tail
	 * DistributionUserPointByPool. The pointOrganization group repeats this pattern with
	 * DistributionOrganizationPoint.
	 */
	String  POINT_POINTLOGS_DISTRIBUTIONUSERPOINTBYPOOL_URL = "/point/pointLogs/distributionUserPointByPool";
	String  POINT_POINTLOGS_IMPORTDISTRIBUTIONUSERPOINTBYPOOL_URL = "/point/pointLogs/importDistributionUserPointByPool";

	String  POINT_POINTORGANIZATION_GETORGANIZATIONPOINT_URL = "/point/pointOrganization/getOrganizationPoint";
	String  POINT_POINTORGANIZATION_DISTRIBUTIONORGANIZATIONPOINT_URL = "/point/pointOrganization/distributionOrganizationPoint";
	String  POINT_POINTORGANIZATION_DOWNLOADERRORDISTRIBUTION_URL = "/point/pointOrganization/downloadErrorDistribution";
	String  POINT_POINTORGANIZATION_IMPORTDISTRIBUTIONORGANIZATIONPOINT_URL = "/point/pointOrganization/importDistributionOrganizationPoint";

	String  POINT_POINTPOOL_LISTPOINTPOOL_URL = "/point/pointPool/listPointPool";
	String  POINT_POINTPOOL_GETPOINTPOOLDETAILBYID_URL = "/point/pointPool/getPointPoolDetailById";
	/**
	 * The pointPool create, update and delete paths mirror the pointBank ones in wording but sit
	 * under /pointPool, so the two sets are separate values.
	 */
	String  POINT_POINTPOOL_CREATEPOINTPOOL_URL = "/point/pointPool/createPointPool";
	String  POINT_POINTPOOL_UPDATEPOINTPOOL_URL = "/point/pointPool/updatePointPool";
	String  POINT_POINTPOOL_DELETEPOINTPOOL_URL = "/point/pointPool/deletePointPool";
	String  POINT_POINTPOOL_LISTPOINTPOOLHISTORYLOG_URL = "/point/pointPool/listPointPoolHistoryLog";
	String  POINT_POINTPOOL_LISTPOINTPOOLAPPPROPORTION_URL = "/point/pointPool/listPointPoolAppProportion";
	String  POINT_POINTPOOL_SENDSMSCODE_URL = "/point/pointPool/sendSmsCode";
	String  POINT_POINTPOOL_PURCHASEPOOLPOINT_URL = "/point/pointPool/purchasePoolPoint";
	String  POINT_POINTPOOL_LISTPOOLPURCHASELOGS_URL = "/point/pointPool/listPoolPurchaseLogs";
	String  POINT_POINTPOOL_EXPORTPOOLPURCHASELOGS_URL = "/point/pointPool/exportPoolPurchaseLogs";
	String  POINT_POINTPOOL_PAYNOTIFY_URL = "/point/pointPool/payNotify";
	String  POINT_POINTPOOL_GETPOINTPOOLID_URL = "/point/pointPool/getPointPoolId";

	String  POINT_POINTSCORE_LISTPOINTLOGS_URL = "/point/pointScore/listPointLogs";
	String  POINT_POINTSCORE_LISTPOINTTUTORIALS_URL = "/point/pointScore/listPointTutorials";
	String  POINT_POINTSCORE_GETCONSUMERPOINT_URL = "/point/pointScore/getConsumerPoint";
	String  POINT_POINTSCORE_COSTUSERPOINTSCOREEVENT_URL = "/point/pointScore/costUserPointScoreEvent";
	


	/**
	 * This is the only point path without an area segment, with one segment directly under /point,
	 * so its name has nothing between POINT_ and the action.
	 */
	String POINT_GETUSERPOINT_URL = "/point/getUserPoint";

	//  电子钱包服务
	String WALLETS_USER_ADDUSERWALLETACCOUNT_URL = "/wallets/user/addUserWalletAccount";
	/**
	 * /wallets/user/addUserWallet is a string prefix of addUserWalletAccount on the line before,
	 * so an exact comparison is needed to tell them apart. All wallet paths share /wallets/user/
	 * and therefore the WALLETS_USER_ prefix.
	 */
	String WALLETS_USER_ADDUSERWALLET_URL = "/wallets/user/addUserWallet";
	String WALLETS_USER_BINDPHONE_URL = "/wallets/user/bindPhone";
	String WALLETS_USER_CHECKUSERWALLETEXIST_URL = "/wallets/user/checkUserWalletExist";
	/**
	 * getListUserWalletAccountCanAdd extends the getListUserWalletAccount value on the next line,
	 * which is another prefix pair within this group.
	 */
	String WALLETS_USER_GETLISTUSERWALLETACCOUNTCANADD_URL = "/wallets/user/getListUserWalletAccountCanAdd";
	String WALLETS_USER_GETLISTUSERWALLETACCOUNT_URL = "/wallets/user/getListUserWalletAccount";
	String WALLETS_USER_GETUNIONBANKCODE_URL = "/wallets/user/getUnionBankCode";
	String WALLETS_USER_REQUESTREALNAMEVERIFICATION_URL = "/wallets/user/requestRealNameVerification";
	String WALLETS_USER_REQUESTTOBINDBANKCARD_URL = "/wallets/user/requestToBindBankCard";
	String WALLETS_USER_SENDVERIFICATIONCODE_URL = "/wallets/user/sendVerificationCode";

	// 付款码卡相关接口；
	String PAYMENTCARD_NOTIFYPAYMENTRESULT_URL = "/paymentcard/notifyPaymentResult";
	/**
	 * The first segment is written all in lower case as paymentcard, unlike camel-case segments
	 * such as couponCollection. Java string comparison is case-sensitive, so the lower case is
	 * part of the value.
	 */
	String PAYMENTCARD_BINDPAYMENTCARD_URL = "/paymentcard/bindPaymentCard";
	String PAYMENTCARD_CHECKPWD_URL = "/paymentcard/checkPwd";
	String PAYMENTCARD_RESETPASSWORD_URL = "/paymentcard/resetPassword";
	String PAYMENTCARD_FORGOTPASSWORD_URL = "/paymentcard/forgotPassword";
	String PAYMENTCARD_GETPAYMENTCARDINFO_URL = "/paymentcard/getPaymentCardInfo";
	String PAYMENTCARD_SENDVERIFICATIONCODE_URL = "/paymentcard/sendVerificationCode";
	String PAYMENTCARD_UNBINDPAYMENTCARD_URL = "/paymentcard/unbindPaymentCard";
	String PAYMENTCARD_LISTPAYMENTCARDORDERS_URL = "/paymentcard/listPaymentCardOrders";
	String PAYMENTCARD_GETPAYMENTCARDMERCHANT_URL = "/paymentcard/getPaymentCardMerchant";
	String PAYMENTCARD_UPDATEPAYMENTCARDMERCHANT_URL = "/paymentcard/updatePaymentCardMerchant";
	String PAYMENTCARD_UPDATEPAYMENTCARDSTATUS_URL = "/paymentcard/updatePaymentCardStatus";
	/**
	 * The recharge-order path lives under /paymentcard, not /order, so it has no ORDER_ prefix
	 * even though it creates an order.
	 */
	String PAYMENTCARD_CREATERECHARGEORDER_URL = "/paymentcard/createRechargeOrder";


	// 代金券使用的接口
	String COUPONJOINTORDER_GETALLCOUPONSFORUSER_URL = "/couponJointOrder/getAllCouponsForUser";


	// 发票代开系统使用的接口
	String INVOICE_LISTFEEMAPS_URL = "/invoice/listFeeMaps";
	String INVOICE_CREATEANDUPDATEFEEMAP_URL = "/invoice/createAndUpdateFeeMap";
	String INVOICE_DELETEFEEMAP_URL = "/invoice/deleteFeeMap";

	/**
	 * Goods mappings are created through a plural path and deleted through a singular one
	 * (deleteGoodsMapping). Check the value before building a related path by analogy.
	 */
	String INVOICE_CREATEGOODSMAPPINGS_URL = "/invoice/createGoodsMappings";
	String INVOICE_DELETEGOODSMAPPING_URL = "/invoice/deleteGoodsMapping";
	String INVOICE_LISTGOODSMAPPINGS_URL = "/invoice/listGoodsMappings";

	String INVOICE_CREATEANDUPDATEPAYERTITLE_URL = "/invoice/createAndUpdatePayerTitle";
	String INVOICE_LISTPAYERTITLES_URL = "/invoice/listPayerTitles";
	String INVOICE_DELETEPAYERTITLE_URL = "/invoice/deletePayerTitle";

	/**
	 * The available-titles, context and related-orders paths are separate from the title
	 * maintenance paths above, though all share the /invoice prefix.
	 */
	String INVOICE_GETAVAILABLEPAYERTITLES_URL = "/invoice/getAvailablePayerTitles";
	String INVOICE_GETINVOICECONTEXTBYPAYER_URL = "/invoice/getInvoiceContextByPayer";
	String INVOICE_GETINVOICERELATEDORDERS_URL = "/invoice/getInvoiceRelatedOrders";
	/**
	 * issueInvoices, issueInvoiceByPayer and issueInvoiceByPayee are three distinct paths. No bare
	 * /invoice/issueInvoice constant exists, so none of them is a prefix of the others.
	 */
	String INVOICE_ISSUEINVOICES_URL = "/invoice/issueInvoices";
	String INVOICE_ISSUEINVOICEBYPAYER_URL = "/invoice/issueInvoiceByPayer";
	String INVOICE_ISSUEINVOICEBYPAYEE_URL = "/invoice/issueInvoiceByPayee";
	/**
	 * /invoice/getPayeeInvoiceDetail is a string prefix of getPayeeInvoiceDetailByBusiness on the
	 * next line, and the payer title paths below form another such pair with the Web suffix.
	 */
	String INVOICE_GETPAYEEINVOICEDETAIL_URL = "/invoice/getPayeeInvoiceDetail";
	String INVOICE_GETPAYEEINVOICEDETAILBYBUSINESS_URL = "/invoice/getPayeeInvoiceDetailByBusiness";
	String INVOICE_GETPAYEEORDERDETAIL_URL = "/invoice/getPayeeOrderDetail";

	String INVOICE_GETPAYERTITLEDETAIL_URL = "/invoice/getPayerTitleDetail";
    String INVOICE_GETPAYERTITLEDETAILWEB_URL = "/invoice/getPayerTitleDetailWeb";
	String INVOICE_GETPAYERINVOICEDETAIL_URL = "/invoice/getPayerInvoiceDetail";
	String INVOICE_GETPAYERINVOICEREQUESTDETAIL_URL = "/invoice/getPayerInvoiceRequestDetail";


	String INVOICE_LISTINVOICEORDERS_URL = "/invoice/listInvoiceOrders";
	/**
	 * /invoice/listPayerInvoices is a string prefix of listPayerInvoicesAPP further down. The two
	 * must be told apart by exact value.
	 */
	String INVOICE_LISTPAYERINVOICES_URL = "/invoice/listPayerInvoices";
	String INVOICE_LISTPAYEEINVOICES_URL = "/invoice/listPayeeInvoices";
	String INVOICE_LISTPAYEEORDERS_URL = "/invoice/listPayeeOrders";
	//获取挂接发票的应用类型
	String INVOICE_LISTSERVICETYPES_URL = "/invoice/listServiceTypes";
	/**
	 * These three goods paths and listServiceTypes above resemble the coupon group's service goods
	 * paths. They differ in wording and prefix, so they are separate endpoints.
	 */
	String INVOICE_GETGOODSSCOPES_URL = "/invoice/getGoodsScopes";
	String INVOICE_GETGOODSLIST_URL = "/invoice/getGoodsList";
	String INVOICE_GETGOODSCATEGORIES_URL = "/invoice/getGoodsCategories";

	String INVOICE_LISTINVOICEFEENAMES_URL = "/invoice/listInvoiceFeeNames";
    String INVOICE_GETALLINVOICEFORUSER_URL = "/invoice/getAllInvoiceForUser";

    String INVOICE_ISRECALLED_URL = "/invoice/isRecalled";
	String INVOICE_LISTPAYERINVOICESAPP_URL = "/invoice/listPayerInvoicesAPP";
	String INVOICE_LISTPAYERINVOICEREQUESTSAPP_URL = "/invoice/listPayerInvoiceRequestsAPP";
    String INVOICE_SENDINVOICETOMAIL_URL = "/invoice/sendInvoiceToMail";

    String INVOICE_HANDLEAPPLICATIONS_URL = "/invoice/handleApplications";
    /**
     * /invoice/handleApplication is a string prefix of handleApplications on the line before.
     * Singular and plural are separate paths.
     */
    String INVOICE_HANDLEAPPLICATION_URL = "/invoice/handleApplication";
    String INVOICE_GETAPPLICATION_URL = "/invoice/getApplication";

    String INVOICE_GETINVOICENOTICE_URL = "/invoice/getInvoiceNotice";
    String INVOICE_UPDATEPAYERINVOICE_URL = "/invoice/updatePayerInvoice";

	String INVOICE_GETINVAPPLYLIST_URL = "/invoice/getInvApplyList";

	String INVOICE_ADDORUPDATEENTERPRISEWEB_URL = "/invoice/addOrUpdateEnterpriseWeb";
	String INVOICE_GETAPPLYINGDATADETAIL_URL = "/invoice/getApplyingDataDetail";

	/**
	 * APP is upper case inside these path values themselves. Because comparison is case-sensitive,
	 * a value ending in App would be a different path.
	 */
	String INVOICE_REPLACEINVOICEAPP_URL = "/invoice/replaceInvoiceAPP";
	String INVOICE_SUBMITREPLACEINVOICEAPP_URL = "/invoice/submitReplaceInvoiceAPP";
	/**
	 * recallInvoiceByPayee sits beside the isRecalled path above but is a separate value; neither
	 * is built from the other.
	 */
	String INVOICE_RECALLINVOICEBYPAYEE_URL = "/invoice/recallInvoiceByPayee";
	String INVOICE_TRASHINVOICEAPP_URL = "/invoice/trashInvoiceAPP";

	String INVOICE_GETMERCHANTDEFAULTCONFIG_URL = "/invoice/getMerchantDefaultConfig";
	String INVOICE_UPDATEMERCHANTDEFAULTCONFIG_URL = "/invoice/updateMerchantDefaultConfig";

	String INVOICE_GETMERCHANTBYID_URL = "/invoice/getMerchantById";


	/**
	 * Invoice center paths add a second segment, /invoice/center/, which shows up as CENTER in the
	 * name. The title paths here differ from the payer title paths earlier in the group.
	 */
	String INVOICE_CENTER_GETTITLE_URL = "/invoice/center/getTitle";
	String INVOICE_CENTER_UPDATETITLE_URL = "/invoice/center/updateTitle";
	
	/**
	 * /openapi/listUserOrders ends in the same segment as ORDER_LISTUSERORDERS_URL but has a
	 * different first segment. The two constants hold different values and are not aliases.
	 */
	String OPENAPI_LISTUSERORDERS_URL = "/openapi/listUserOrders";


}
