package com.taltevo.rest;

/**
 * Holds only request paths as string constants. Fields declared in an interface are implicitly
 * public, static and final, so the modifiers written on each line add nothing. Each value is a
 * compile-time constant, and the Java compiler copies it into every class that reads it. After a
 * value is edited, those classes must be recompiled too, or they keep the old path. Because they
 * are constants, the values can also be used in annotation attributes, and any class implementing
 * this interface can use the names without qualification.
 */
public interface ApiConstants {
	/**
	 * Each name is built from its path: drop the leading slash, turn every other slash into an
	 * underscore, upper-case the letters and append _URL. For example,
	 * "/newOrg/batchRemoveMembersFromLabel" gives NEWORG_BATCHREMOVEMEMBERSFROMLABEL_URL.
	 * Upper-casing loses letter case, so two paths that differ only in case would get the same
	 * name, and a duplicate field name does not compile.
	 */
	public static final String NEWORG_BATCHREMOVEMEMBERSFROMLABEL_URL= "/newOrg/batchRemoveMembersFromLabel";
public static final String NEWORG_CHANGEPARENTORGANIZATION_URL= "/newOrg/changeParentOrganization";
public static final String NEWORG_CREATEORUPDATEDEPARTMENT_URL= "/newOrg/createOrUpdateDepartment";
public static final String NEWORG_CREATEORUPDATEJOBLEVEL_URL= "/newOrg/createOrUpdateJobLevel";
public static final String NEWORG_CREATEORUPDATELABELGROUP_URL= "/newOrg/createOrUpdateLabelGroup";
/**
 * Entries are kept in ASCII order of the constant name. That is why CREATEORUPDATELABELGROUP_URL
 * sits above CREATEORUPDATELABEL_URL: 'G' sorts before '_'. The order has no effect at run time.
 * It only tells a maintainer where a new entry belongs.
 */
public static final String NEWORG_CREATEORUPDATELABEL_URL= "/newOrg/createOrUpdateLabel";
public static final String NEWORG_CREATEORUPDATEORGANIZATIONJOBPOSITION_URL= "/newOrg/createOrUpdateOrganizationJobPosition";
public static final String NEWORG_DELETEDEPARTMENT_URL= "/newOrg/deleteDepartment";
public static final String NEWORG_DELETELABELGROUP_URL= "/newOrg/deleteLabelGroup";
public static final String NEWORG_DELETELABEL_URL= "/newOrg/deleteLabel";
public static final String NEWORG_DELETEORGANIZATIONJOBPOSITION_URL= "/newOrg/deleteOrganizationJobPosition";
public static final String NEWORG_FETCHORGANIZATIONMEMBERTREE_URL= "/newOrg/fetchOrganizationMemberTree";
public static final String NEWORG_FINDARCHIVESCONTACT_URL= "/newOrg/findArchivesContact";
public static final String NEWORG_FINDORGPERSONAL_URL= "/newOrg/findOrgPersonal";
public static final String NEWORG_GETORGANIZATIONHEADINFO_URL= "/newOrg/getOrganizationHeadInfo";
public static final String NEWORG_LISTLABELGROUPS_URL= "/newOrg/listLabelGroups";
public static final String NEWORG_LISTLABELMEMBER_URL= "/newOrg/listLabelMember";
public static final String NEWORG_LISTLABELTREE_URL= "/newOrg/listLabelTree";
public static final String NEWORG_LISTORGANIZATIONCONTACTBYJOBPOSITION_URL= "/newOrg/listOrganizationContactByJobPosition";
public static final String NEWORG_LISTORGANIZATIONJOBLEVELMEMBER_URL= "/newOrg/listOrganizationJobLevelMember";
public static final String NEWORG_LISTORGANIZATIONJOBLEVELS_URL= "/newOrg/listOrganizationJobLevels";
public static final String NEWORG_LISTORGANIZATIONJOBPOSITION_URL= "/newOrg/listOrganizationJobPosition";
public static final String NEWORG_LISTORGANIZATIONTREE_URL= "/newOrg/listOrganizationTree";
public static final String NEWORG_MOVEORGANIZATION_URL= "/newOrg/moveOrganization";
public static final String NEWORG_UPDATETOPORGANIZATION_URL= "/newOrg/updateTopOrganization";
/**
 * A new first path segment starts a new prefix block. NEWS_ comes after NEWORG_ because 'S' sorts
 * after 'O' in the fourth letter.
 */
public static final String NEWS_ADDNEWSCOMMENTFORWEB_URL= "/news/addNewsCommentForWeb";
/**
 * The ForWeb path is a separate string with its own constant. By the same character order, it
 * sorts above the plain one: 'F' comes before '_'.
 */
public static final String NEWS_ADDNEWSCOMMENT_URL= "/news/addNewsComment";
public static final String NEWS_CREATENEWS_URL= "/news/createNews";
public static final String NEWS_DELETENEWSCOMMENT_URL= "/news/deleteNewsComment";
public static final String NEWS_DELETENEWSTAG_URL= "/news/deleteNewsTag";
public static final String NEWS_DELETENEWS_URL= "/news/deleteNews";
public static final String NEWS_DISABLESELFDEFINEDCONFIG_URL= "/news/disableSelfDefinedConfig";
public static final String NEWS_ENABLESELFDEFINEDCONFIG_URL= "/news/enableSelfDefinedConfig";
public static final String NEWS_GETCATEGORYIDBYENTRYID_URL= "/news/getCategoryIdByEntryId";
public static final String NEWS_GETNEWSCONTENT_URL= "/news/getNewsContent";
public static final String NEWS_GETNEWSDETAILINFO_URL= "/news/getNewsDetailInfo";
public static final String NEWS_GETNEWSDETAIL_URL= "/news/getNewsDetail";
public static final String NEWS_GETNEWSPREVIEW_URL= "/news/getNewsPreview";
public static final String NEWS_GETNEWSQR_URL= "/news/getNewsQR";
public static final String NEWS_GETNEWSTAG_URL= "/news/getNewsTag";
public static final String NEWS_GETSELFDEFINEDSTATE_URL= "/news/getSelfDefinedState";
public static final String NEWS_LISTNEWSCOMMENT_URL= "/news/listNewsComment";
public static final String NEWS_LISTNEWSFORWEB_URL= "/news/listNewsForWeb";
public static final String NEWS_LISTNEWSOPERATE_URL= "/news/listNewsOperate";
public static final String NEWS_LISTNEWS_URL= "/news/listNews";
public static final String NEWS_LISTOPERATESERVICES_URL= "/news/listOperateServices";
public static final String NEWS_PUBLISHNEWS_URL= "/news/publishNews";
public static final String NEWS_SETNEWSLIKEFLAGFORWEB_URL= "/news/setNewsLikeFlagForWeb";
public static final String NEWS_SETNEWSLIKEFLAG_URL= "/news/setNewsLikeFlag";
public static final String NEWS_SETNEWSTOPFLAG_URL= "/news/setNewsTopFlag";
public static final String NEWS_SORTNEWSOPERATOR_URL= "/news/sortNewsOperator";
public static final String NEWS_SYNCNEWS_URL= "/news/syncNews";
public static final String NEWS_TRANSORGANIZATIONTOCOMMUNITY_URL= "/news/transOrganizationToCommunity";
public static final String NEWS_UPDATENEWSTAG_URL= "/news/updateNewsTag";
public static final String NEWS_UPDATENEWS_URL= "/news/updateNews";
public static final String NEWS_UPDATEOPERATESERVICES_URL= "/news/updateOperateServices";
public static final String NSDOMAIN_GETNSDOMAINBYHOST_URL= "/nsdomain/getNsDomainByHost";
/**
 * The value keeps the mixed-case segment "OAAuthorization" exactly as written; only the constant
 * name is upper-cased. These names come after NSDOMAIN_ and before OAUTH2API_ because "OAA" sorts
 * before "OAU".
 */
public static final String OAAUTHORIZATION_ADDSYSADMIN_URL= "/OAAuthorization/addSysAdmin";
public static final String OAAUTHORIZATION_CHECKADMINIDENTITY_URL= "/OAAuthorization/checkAdminIdentity";
public static final String OAAUTHORIZATION_CHECKAUTHORIZATION_URL= "/OAAuthorization/checkAuthorization";
public static final String OAAUTHORIZATION_DELETEOPERATIONAUTHORIZATIONS_URL= "/OAAuthorization/deleteOperationAuthorizations";
public static final String OAAUTHORIZATION_DELETESYSADMIN_URL= "/OAAuthorization/deleteSysAdmin";
public static final String OAAUTHORIZATION_GETADMINIDENTITYINFO_URL= "/OAAuthorization/getAdminIdentityInfo";
public static final String OAAUTHORIZATION_GETAPPADMINIDS_URL= "/OAAuthorization/getAppAdminIds";
public static final String OAAUTHORIZATION_GETAUTHORIZEDAPPS_URL= "/OAAuthorization/getAuthorizedApps";
public static final String OAAUTHORIZATION_GETAUTHORIZEDCOMMUNITIES_URL= "/OAAuthorization/getAuthorizedCommunities";
public static final String OAAUTHORIZATION_GETAUTHORIZEDDEPARTMENTS_URL= "/OAAuthorization/getAuthorizedDepartments";
public static final String OAAUTHORIZATION_GETOPERATIONAUTHORIZATIONS_URL= "/OAAuthorization/getOperationAuthorizations";
public static final String OAAUTHORIZATION_GETOPERATIONS_URL= "/OAAuthorization/getOperations";
public static final String OAAUTHORIZATION_GETPERSONALINFOBYTOKEN_URL= "/OAAuthorization/getPersonalInfoByToken";
public static final String OAAUTHORIZATION_GETSUPADMININFO_URL= "/OAAuthorization/getSupAdminInfo";
public static final String OAAUTHORIZATION_GETSYSADMINS_URL= "/OAAuthorization/getSysAdmins";
public static final String OAAUTHORIZATION_HASMANAGEPRIVILEGE_URL= "/OAAuthorization/hasManagePrivilege";
public static final String OAAUTHORIZATION_RESETOPERATIONAUTHORIZATIONS_URL= "/OAAuthorization/resetOperationAuthorizations";
public static final String OAAUTHORIZATION_RESETSUPADMIN_URL= "/OAAuthorization/resetSupAdmin";
public static final String OAAUTHORIZATION_UPDATESYSADMIN_URL= "/OAAuthorization/updateSysAdmin";
public static final String OAUTH2API_GETUSERINFOFORZHENZHIHUI_URL= "/oauth2api/getUserInfoForZhenZhiHui";
public static final String OAUTH2API_GETUSERINFO_URL= "/oauth2api/getUserInfo";
/**
 * Paths with more than two segments carry every segment into the name. For example,
 * "/oauth2api/trd/userInfo" becomes OAUTH2API_TRD_USERINFO_URL.
 */
public static final String OAUTH2API_TRD_AUTHENTICATIONINFO_URL= "/oauth2api/trd/authenticationInfo";
public static final String OAUTH2API_TRD_USERINFO_URL= "/oauth2api/trd/userInfo";
/**
 * The "YS" segment is upper-case in the value as well as the name. It sorts after TRD because 'T'
 * comes before 'Y'.
 */
public static final String OAUTH2API_YS_AUTHENTICATIONINFO_URL= "/oauth2api/YS/authenticationInfo";
public static final String OAUTH2CLI_CREATEOAUTH2SERVER_URL= "/oauth2cli/createOAuth2Server";
public static final String OAUTH2CLI_GETOAUTH2SERVER_URL= "/oauth2cli/getOAuth2Server";
public static final String OAUTH2CLI_UPDATEOAUTH2SERVER_URL= "/oauth2cli/updateOAuth2Server";
public static final String OCR_RECOGNIZEBUSINESSCARD_URL= "/ocr/recognizeBusinessCard";
public static final String OFFICECUBICLE_ADDSPACEORDER_URL= "/officecubicle/addSpaceOrder";
public static final String OFFICECUBICLE_ADDSPACE_URL= "/officecubicle/addSpace";
public static final String OFFICECUBICLE_COPYCITIES_URL= "/officecubicle/copyCities";
public static final String OFFICECUBICLE_CREATECUBICLEORDERV2_URL= "/officecubicle/createCubicleOrderV2";
public static final String OFFICECUBICLE_CREATEOFFICECUBICLEGENERALORDER_URL= "/officecubicle/createOfficeCubicleGeneralOrder";
public static final String OFFICECUBICLE_CREATEORUPDATECITY_URL= "/officecubicle/createOrUpdateCity";
public static final String OFFICECUBICLE_DELETECITY_URL= "/officecubicle/deleteCity";
public static final String OFFICECUBICLE_DELETESPACE_URL= "/officecubicle/deleteSpace";
public static final String OFFICECUBICLE_DELETEUSERSPACEORDER_URL= "/officecubicle/deleteUserSpaceOrder";
public static final String OFFICECUBICLE_GETCITYBYID_URL= "/officecubicle/getCityById";
public static final String OFFICECUBICLE_GETCUBICLEBYSTATUS_URL= "/officecubicle/getCubicleByStatus";
public static final String OFFICECUBICLE_GETCUBICLEDETAIL_URL= "/officecubicle/getCubicleDetail";
public static final String OFFICECUBICLE_GETCUBICLEFORAPP_URL= "/officecubicle/getCubicleForApp";
public static final String OFFICECUBICLE_GETCUBICLEFORORDER_URL= "/officecubicle/getCubicleForOrder";
public static final String OFFICECUBICLE_GETCURRENTPROJECTONLYFLAG_URL= "/officecubicle/getCurrentProjectOnlyFlag";
public static final String OFFICECUBICLE_GETLONGRENTPRICE_URL= "/officecubicle/getLongRentPrice";
public static final String OFFICECUBICLE_GETOFFICECUBICLEPAYEEACCOUNT_URL= "/officecubicle/getOfficeCubiclePayeeAccount";
public static final String OFFICECUBICLE_GETOFFICECUBICLEREFUNDRULE_URL= "/officecubicle/getOfficeCubicleRefundRule";
public static final String OFFICECUBICLE_GETOFFICECUBICLERENTORDER_URL= "/officecubicle/getOfficeCubicleRentOrder";
public static final String OFFICECUBICLE_GETPROJECTCUSTOMIZE_URL= "/officecubicle/getProjectCustomize";
public static final String OFFICECUBICLE_GETROOMBYSTATUS_URL= "/officecubicle/getRoomByStatus";
public static final String OFFICECUBICLE_GETROOMDETAIL_URL= "/officecubicle/getRoomDetail";
public static final String OFFICECUBICLE_GETSPACEDETAIL_URL= "/officecubicle/getSpaceDetail";
public static final String OFFICECUBICLE_GETSPACE_URL= "/officecubicle/getSpace";
public static final String OFFICECUBICLE_GETSTATIONFORROOM_URL= "/officecubicle/getStationForRoom";
public static final String OFFICECUBICLE_GETUSERORDERS_URL= "/officecubicle/getUserOrders";
public static final String OFFICECUBICLE_LISTCITIESBYORGIDANDCOMMUNITID_URL= "/officecubicle/listCitiesByOrgIdAndCommunitId";
public static final String OFFICECUBICLE_LISTCITIES_URL= "/officecubicle/listCities";
public static final String OFFICECUBICLE_LISTOFFICECUBICLEACCOUNT_URL= "/officecubicle/listOfficeCubicleAccount";
public static final String OFFICECUBICLE_LISTOFFICECUBICLESTATUS_URL= "/officecubicle/listOfficeCubicleStatus";
public static final String OFFICECUBICLE_LISTPROVINCEANDCITES_URL= "/officecubicle/listProvinceAndCites";
public static final String OFFICECUBICLE_LISTREGIONS_URL= "/officecubicle/listRegions";
public static final String OFFICECUBICLE_LISTRENTCUBICLE_URL= "/officecubicle/listRentCubicle";
public static final String OFFICECUBICLE_LISTRENTORDERFORAPP_URL= "/officecubicle/listRentOrderForApp";
public static final String OFFICECUBICLE_LISTSPACEBYCITY_URL= "/officecubicle/listSpaceByCity";
public static final String OFFICECUBICLE_PAYNOTIFY_URL= "/officecubicle/payNotify";
public static final String OFFICECUBICLE_QUERYCITIES_URL= "/officecubicle/queryCities";
public static final String OFFICECUBICLE_QUERYSPACES_URL= "/officecubicle/querySpaces";
public static final String OFFICECUBICLE_REMOVECUSTOMIZEDCITIES_URL= "/officecubicle/removeCustomizedCities";
public static final String OFFICECUBICLE_REORDERCITY_URL= "/officecubicle/reOrderCity";
public static final String OFFICECUBICLE_SEARCHCUBICLEORDERS_URL= "/officecubicle/searchCubicleOrders";
public static final String OFFICECUBICLE_SEARCHSPACEORDERS_URL= "/officecubicle/searchSpaceOrders";
public static final String OFFICECUBICLE_SEARCHSPACES_URL= "/officecubicle/searchSpaces";
public static final String OFFICECUBICLE_UPDATESPACE_URL= "/officecubicle/updateSpace";
/**
 * Here too, only the name is upper-cased; the value keeps "offlinePackage" in its original case.
 */
public static final String OFFLINEPACKAGE_UPDATEVERSION_URL= "/offlinePackage/updateVersion";
public static final String ONLINEMISSION_EXECUTEMISSION_URL= "/onlineMission/executeMission";
/**
 * "OPAuthorization" keeps its case in the value. OPAUTHORIZATION_ sorts between ONLINEMISSION_ and
 * OPENAPI_ because 'N' comes before 'P', and "OPA" comes before "OPE".
 */
public static final String OPAUTHORIZATION_DELETEOPADMIN_URL= "/OPAuthorization/deleteOPAdmin";
public static final String OPAUTHORIZATION_DELETEOPROLE_URL= "/OPAuthorization/deleteOPRole";
public static final String OPAUTHORIZATION_GETOPADMINS_URL= "/OPAuthorization/getOPAdmins";
public static final String OPAUTHORIZATION_GETOPROLES_URL= "/OPAuthorization/getOPRoles";
public static final String OPAUTHORIZATION_HASROOTIDENTITY_URL= "/OPAuthorization/hasRootIdentity";
public static final String OPAUTHORIZATION_ISAUTHORIZED_URL= "/OPAuthorization/isAuthorized";
public static final String OPAUTHORIZATION_ISOPADMIN_URL= "/OPAuthorization/isOPAdmin";
public static final String OPAUTHORIZATION_RESETOPADMIN_URL= "/OPAuthorization/resetOPAdmin";
public static final String OPAUTHORIZATION_RESETOPROLE_URL= "/OPAuthorization/resetOPRole";
/**
 * OPENAPI_ADDUSERORDERCOUNT_URL comes before the OPENAPI_ASSET_ block because 'D' sorts before 'S'
 * in the second letter after the prefix.
 */
public static final String OPENAPI_ADDUSERORDERCOUNT_URL= "/openapi/addUserOrderCount";
/**
 * Every "/openapi/asset/" path shares the OPENAPI_ASSET_ prefix, so these entries fall together
 * purely through the name order.
 */
public static final String OPENAPI_ASSET_CHANGECHARGESTATUS_URL= "/openapi/asset/changeChargeStatus";
public static final String OPENAPI_ASSET_CREATEENTERPRISADMIN_URL= "/openapi/asset/createEnterprisAdmin";
public static final String OPENAPI_ASSET_CREATEENTERPRISE_URL= "/openapi/asset/createEnterprise";
public static final String OPENAPI_ASSET_DELETEENTERPRISADMIN_URL= "/openapi/asset/deleteEnterprisAdmin";
public static final String OPENAPI_ASSET_DELETEENTERPRISE_URL= "/openapi/asset/deleteEnterprise";
public static final String OPENAPI_ASSET_GETCUSTOMERBYORGANIZATIONID_URL= "/openapi/asset/getCustomerByOrganizationId";
public static final String OPENAPI_ASSET_LISTADDRESSES_URL= "/openapi/asset/listAddresses";
public static final String OPENAPI_ASSET_LISTBILLITEMS_URL= "/openapi/asset/listBillItems";
public static final String OPENAPI_ASSET_LISTBILLS_URL= "/openapi/asset/listBills";
public static final String OPENAPI_ASSET_LISTBUILDINGS_URL= "/openapi/asset/listBuildings";
public static final String OPENAPI_ASSET_LISTCOMMUNITIES_URL= "/openapi/asset/listCommunities";
public static final String OPENAPI_ASSET_LISTENTERPRISES_URL= "/openapi/asset/listEnterprises";
public static final String OPENAPI_ASSET_LISTOPENLATEFEES_URL= "/openapi/asset/listOpenLateFees";
public static final String OPENAPI_ASSET_NOTIFYTHIRDSIGN_URL= "/openapi/asset/notifyThirdSign";
public static final String OPENAPI_ASSET_SIGNATUREGEN_URL= "/openapi/asset/signatureGen";
public static final String OPENAPI_ASSET_UPDATEENTERPRISE_URL= "/openapi/asset/updateEnterprise";
public static final String OPENAPI_CHECKPAYMENTUSER_URL= "/openapi/checkPaymentUser";
public static final String OPENAPI_CHECKUSERAUTHSTATUS_URL= "/openapi/checkUserAuthStatus";
public static final String OPENAPI_CLOSEBIZNAMESPACEVISIBLE_URL= "/openapi/closeBizNamespaceVisible";
/**
 * Nested paths are not kept apart from flat ones. "/openapi/contract/listContracts" sits among the
 * two-segment /openapi entries, between CLOSEBIZNAMESPACEVISIBLE and CREATEBUSINESSGROUP, because
 * "CL" < "CO" < "CR".
 */
public static final String OPENAPI_CONTRACT_LISTCONTRACTS_URL= "/openapi/contract/listContracts";
public static final String OPENAPI_CREATEBUSINESSGROUP_URL= "/openapi/createBusinessGroup";
public static final String OPENAPI_CREATERESERVERORDER_URL= "/openapi/createReserverOrder";
public static final String OPENAPI_FINDBUSINESSFAVORITESTATUS_URL= "/openapi/findBusinessFavoriteStatus";
public static final String OPENAPI_FINDSERVERINFO_URL= "/openapi/findServerInfo";
public static final String OPENAPI_FINDTOKENBYUSERID_URL= "/openapi/findTokenByUserId";
public static final String OPENAPI_FINDUSERCOUPONCOUNT_URL= "/openapi/findUserCouponCount";
public static final String OPENAPI_FINDUSERORDERCOUNT_URL= "/openapi/findUserOrderCount";
public static final String OPENAPI_GETACCESSTOKEN_URL= "/openapi/getAccessToken";
public static final String OPENAPI_GETALLCOMMUNITIESBYCOMMUNITYID_URL= "/openapi/getAllCommunitiesByCommunityId";
public static final String OPENAPI_GETALLCOMMUNITIESBYNAMESPACEID_URL= "/openapi/getAllCommunitiesByNamespaceId";
public static final String OPENAPI_GETCOMMUNITIESBYNAMEANDCITYID_URL= "/openapi/getCommunitiesByNameAndCityId";
public static final String OPENAPI_GETCOMMUNITYBYID_URL= "/openapi/getCommunityById";
public static final String OPENAPI_GETJSAPITICKET_URL= "/openapi/getJsapiTicket";
public static final String OPENAPI_GETORGANIZATIONCOMMUNITYINFOBYUIDSANDORGIDS_URL= "/openapi/getOrganizationCommunityInfoByUidsAndOrgIds";
public static final String OPENAPI_GETRECEIVEDCOUPONCOUNT_URL= "/openapi/getReceivedCouponCount";
public static final String OPENAPI_GETUSERADDRESS_URL= "/openapi/getUserAddress";
public static final String OPENAPI_GETUSERAUTHSTATUS_URL= "/openapi/getUserAuthStatus";
public static final String OPENAPI_GETUSERDEFAULTADDRESS_URL= "/openapi/getUserDefaultAddress";
public static final String OPENAPI_GETUSERDETAILBYUUID_URL= "/openapi/getUserDetailByUuid";
public static final String OPENAPI_GETUSERINFOBYID_URL= "/openapi/getUserInfoById";
public static final String OPENAPI_GETUSERINFOBYUUID_URL= "/openapi/getUserInfoByUuid";
public static final String OPENAPI_GETUSERORGANIZATIONAUTHINFOBYUIDS_URL= "/openapi/getUserOrganizationAuthInfoByUids";
public static final String OPENAPI_GETUSERORGANIZATIONAUTHINFOBYUID_URL= "/openapi/getUserOrganizationAuthInfoByUid";
public static final String OPENAPI_GETUSERORGANIZATIONAUTHINFO_URL= "/openapi/getUserOrganizationAuthInfo";
public static final String OPENAPI_GETUSERORGANIZATIONINFOBYUID_URL= "/openapi/getUserOrganizationInfoByUid";
public static final String OPENAPI_GETUSERORGANIZATIONS_URL= "/openapi/getUserOrganizations";
public static final String OPENAPI_GETUSERSERVICEADDRESS_URL= "/openapi/getUserServiceAddress";
public static final String OPENAPI_INITBIZINFO_URL= "/openapi/initBizInfo";
public static final String OPENAPI_INVALIDCOUPON_URL= "/openapi/invalidCoupon";
public static final String OPENAPI_JOINBUSINESSGROUP_URL= "/openapi/joinBusinessGroup";
public static final String OPENAPI_LISTANBANGRELATEDSCENES_URL= "/openapi/listAnbangRelatedScenes";
public static final String OPENAPI_LISTAPARTMENTFLOOR_URL= "/openapi/listApartmentFloor";
public static final String OPENAPI_LISTAPARTMENTSBYKEYWORD_URL= "/openapi/listApartmentsByKeyword";
public static final String OPENAPI_LISTBIZCATEGORIES_URL= "/openapi/listBizCategories";
/**
 * Name order decides the position even where one path extends another.
 * LISTBUILDINGSBYKEYWORDANDNAMESPACE_URL comes first because 'A' sorts before '_' after the shared
 * "LISTBUILDINGSBYKEYWORD". The value keeps its capital 'S' in "NameSpace", which the name cannot
 * show.
 */
public static final String OPENAPI_LISTBUILDINGSBYKEYWORDANDNAMESPACE_URL= "/openapi/listBuildingsByKeywordAndNameSpace";
public static final String OPENAPI_LISTBUILDINGSBYKEYWORD_URL= "/openapi/listBuildingsByKeyword";
public static final String OPENAPI_LISTBUSINESSBYCOMMONITYID_URL= "/openapi/listBusinessByCommonityId";
/**
 * The same rule puts LISTREGIONBYKEYWORD_URL above LISTREGION_URL, since 'B' sorts before '_'.
 */
public static final String OPENAPI_LISTREGIONBYKEYWORD_URL= "/openapi/listRegionByKeyword";
public static final String OPENAPI_LISTREGION_URL= "/openapi/listRegion";
public static final String OPENAPI_LISTUSERBYIDENTIFIER_URL= "/openapi/listUserByIdentifier";
public static final String OPENAPI_LISTUSERBYKEYWORD_URL= "/openapi/listUserByKeyword";
public static final String OPENAPI_LISTUSERSOFENTERPRISE_URL= "/openapi/listUsersOfEnterprise";
}
