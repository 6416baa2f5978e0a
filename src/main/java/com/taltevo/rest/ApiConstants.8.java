package com.taltevo.rest;

/**
 * Every field declared in an interface is implicitly public, static and final, so the modifiers
 * written on each line change nothing. Each value is a string literal, which makes it a constant
 * variable. Java copies such values into every class that reads them when that class is built, so
 * a changed path only reaches callers once they are rebuilt too.
 */
public interface ApiConstants {
    /**
     * The constant name follows from its path: the slashes become underscores, the letters are
     * upper-cased and _URL is appended. "/portal/listPortalVersionUsers" therefore gives
     * PORTAL_LISTPORTALVERSIONUSERS_URL. Every value starts with "/" and has no trailing slash,
     * and new entries should keep that form.
     */
    final static String PORTAL_LISTPORTALVERSIONUSERS_URL = "/portal/listPortalVersionUsers";
    final static String PORTAL_LISTSCOPES_URL = "/portal/listScopes";
    final static String PORTAL_LISTSERVICEMODULEAPPSBYMODULEID_URL = "/portal/listServiceModuleAppsByModuleId";
    final static String PORTAL_LISTSERVICEMODULEAPPSFORPORTAL_URL = "/portal/listServiceModuleAppsForPortal";
    /**
     * The spelling of the name follows the path exactly. Only the string value identifies the
     * endpoint, so the name and value must not be edited apart from each other.
     */
    final static String PORTAL_LISTSERVICEMODULEAPPSWITHCONDITON_URL = "/portal/listServiceModuleAppsWithConditon";
    /**
     * Entries are ordered by constant name using plain character codes, not by path. Letters sort
     * before '_', so PORTAL_LISTSERVICEMODULEAPPS_URL comes after ...APPSWITHCONDITON_URL even
     * though its path is the shortest of the group. An entry added by hand should be placed the
     * same way.
     */
    final static String PORTAL_LISTSERVICEMODULEAPPS_URL = "/portal/listServiceModuleApps";
    final static String PORTAL_LISTUSERPANELS_URL = "/portal/listUserPanels";
    final static String PORTAL_PUBLISH_URL = "/portal/publish";
    final static String PORTAL_RANKPORTALITEMCATEGORY_URL = "/portal/rankPortalItemCategory";
    final static String PORTAL_REORDERPORTALITEMCATEGORY_URL = "/portal/reorderPortalItemCategory";
    final static String PORTAL_REORDERPORTALITEMGROUP_URL = "/portal/reorderPortalItemGroup";
    final static String PORTAL_REORDERPORTALITEM_URL = "/portal/reorderPortalItem";
    final static String PORTAL_REVERTVERSION_URL = "/portal/revertVersion";
    final static String PORTAL_SEARCHSCOPES_URL = "/portal/searchScopes";
    final static String PORTAL_SETITEMCATEGORYDEFSTYLE_URL = "/portal/setItemCategoryDefStyle";
    final static String PORTAL_SETPORTALITEMACTIONDATA_URL = "/portal/setPortalItemActionData";
    final static String PORTAL_SETPORTALITEMSTATUS_URL = "/portal/setPortalItemStatus";
    final static String PORTAL_SETSERVICEMODULEAPPINSTANCECONFIG_URL = "/portal/setServiceModuleAppInstanceConfig";
    final static String PORTAL_SYNCLAUNCHPADDATA_URL = "/portal/syncLaunchPadData";
    final static String PORTAL_UPDATEINDEXFLAG_URL = "/portal/updateIndexFlag";
    final static String PORTAL_UPDATENAMESPACEPANEL_URL = "/portal/updateNamespacePanel";
    final static String PORTAL_UPDATENAVIGATIONBARORDER_URL = "/portal/updateNavigationBarOrder";
    final static String PORTAL_UPDATEORGANIZATIONPANEL_URL = "/portal/updateOrganizationPanel";
    final static String PORTAL_UPDATEPORTALNAVIGATIONBAR_URL = "/portal/updatePortalNavigationBar";
    final static String PORTAL_UPDATEPORTALVERSIONUSER_URL = "/portal/updatePortalVersionUser";
    final static String PORTAL_UPDATEUSERPANEL_URL = "/portal/updateUserPanel";
    final static String PREVIEW_ADDPREVIEW_URL = "/preview/addPreview";
    final static String PREVIEW_GETPREVIEW_URL = "/preview/getPreview";
    final static String PROMOTION_TEST2_URL = "/promotion/test2";
    final static String PURCHASE_CREATEORUPDATEPURCHASEORDER_URL = "/purchase/createOrUpdatePurchaseOrder";
    final static String PURCHASE_DELETEPURCHASEORDER_URL = "/purchase/deletePurchaseOrder";
    final static String PURCHASE_ENTRYWAREHOUSE_URL = "/purchase/entryWarehouse";
    final static String PURCHASE_GETPURCHASEORDER_URL = "/purchase/getPurchaseOrder";
    final static String PURCHASE_GETWAREHOUSEMATERIALPURCHASEHISTORY_URL = "/purchase/getWarehouseMaterialPurchaseHistory";
    final static String PURCHASE_SEARCHPURCHASES_URL = "/purchase/searchPurchases";
    final static String QRCODE_GETQRCODEINFO_URL = "/qrcode/getQRCodeInfo";
    final static String QRCODE_NEWQRCODEFORACTIVITY_URL = "/qrcode/newQRCodeForActivity";
    final static String QRCODE_NEWQRCODE_URL = "/qrcode/newQRCode";
    final static String QUALITY_BATCHUPDATEQUALITYSPECIFICATION_URL = "/quality/batchUpdateQualitySpecification";
    final static String QUALITY_COUNTSAMPLETASKCOMMUNITYSCORES_URL = "/quality/countSampleTaskCommunityScores";
    final static String QUALITY_COUNTSAMPLETASKSCORES_URL = "/quality/countSampleTaskScores";
    final static String QUALITY_COUNTSAMPLETASKSPECIFICATIONITEMSCORES_URL = "/quality/countSampleTaskSpecificationItemScores";
    final static String QUALITY_COUNTSAMPLETASKS_URL = "/quality/countSampleTasks";
    final static String QUALITY_COUNTSCORES_URL = "/quality/countScores";
    final static String QUALITY_COUNTTASKS_URL = "/quality/countTasks";
    final static String QUALITY_CREATEQUALITYINSPECTIONTASK_URL = "/quality/createQualityInspectionTask";
    final static String QUALITY_CREATEQUALITYSPECIFICATION_URL = "/quality/createQualitySpecification";
    final static String QUALITY_CREATESAMPLEQUALITYINSPECTION_URL = "/quality/createSampleQualityInspection";
    final static String QUALITY_CREATETASKBYSTANDARD_URL = "/quality/createTaskByStandard";
    /**
     * Same rule as above: the name is built from the path as written. Changing either spelling
     * alone breaks the mapping from name to path.
     */
    final static String QUALITY_CREATQUALITYSTANDARD_URL = "/quality/creatQualityStandard";
    final static String QUALITY_DELETEQUALITYSPECIFICATION_URL = "/quality/deleteQualitySpecification";
    final static String QUALITY_DELETEQUALITYSTANDARD_URL = "/quality/deleteQualityStandard";
    final static String QUALITY_DELETESAMPLEQUALITYINSPECTION_URL = "/quality/deleteSampleQualityInspection";
    final static String QUALITY_EXPORTINSPECTIONTASKS_URL = "/quality/exportInspectionTasks";
    final static String QUALITY_FINDQUALITYINSPECTIONTASK_URL = "/quality/findQualityInspectionTask";
    final static String QUALITY_FINDSAMPLEQUALITYINSPECTION_URL = "/quality/findSampleQualityInspection";
    final static String QUALITY_GETCURRENTUSERINFO_URL = "/quality/getCurrentUserInfo";
    final static String QUALITY_GETOFFLINETASKDETAIL_URL = "/quality/getOfflineTaskDetail";
    final static String QUALITY_GETQUALITYSPECIFICATION_URL = "/quality/getQualitySpecification";
    final static String QUALITY_GETQUALITYSTANDARDS_URL = "/quality/getQualityStandards";
    final static String QUALITY_LISTPMNOTIFYPARAMS_URL = "/quality/listPmNotifyParams";
    final static String QUALITY_LISTQUALITYINSPECTIONLOGS_URL = "/quality/listQualityInspectionLogs";
    final static String QUALITY_LISTQUALITYINSPECTIONTASKS_URL = "/quality/listQualityInspectionTasks";
    final static String QUALITY_LISTQUALITYSPECIFICATIONS_URL = "/quality/listQualitySpecifications";
    final static String QUALITY_LISTQUALITYSTANDARDS_URL = "/quality/listQualityStandards";
    final static String QUALITY_LISTRECORDSBYTASKID_URL = "/quality/listRecordsByTaskId";
    final static String QUALITY_LISTSAMPLEQUALITYINSPECTIONTASKS_URL = "/quality/listSampleQualityInspectionTasks";
    final static String QUALITY_LISTSAMPLEQUALITYINSPECTION_URL = "/quality/listSampleQualityInspection";
    final static String QUALITY_LISTUSERHISTORYTASKS_URL = "/quality/listUserHistoryTasks";
    final static String QUALITY_LISTUSERRELATEDPROJECTBYMODULEID_URL = "/quality/listUserRelatedProjectByModuleId";
    final static String QUALITY_OFFLINETASKREPORT_URL = "/quality/offlineTaskReport";
    final static String QUALITY_REPORTRECTIFYRESULT_URL = "/quality/reportRectifyResult";
    final static String QUALITY_REPORTVERIFICATIONRESULT_URL = "/quality/reportVerificationResult";
    final static String QUALITY_REVIEWQUALITYSTANDARD_URL = "/quality/reviewQualityStandard";
    final static String QUALITY_REVIEWVERIFICATIONRESULT_URL = "/quality/reviewVerificationResult";
    final static String QUALITY_SEARCHSAMPLEQUALITYINSPECTION_URL = "/quality/searchSampleQualityInspection";
    final static String QUALITY_SETPMNOTIFYPARAMS_URL = "/quality/setPmNotifyParams";
    final static String QUALITY_STARTCRONTABTASK_URL = "/quality/startCrontabTask";
    final static String QUALITY_SYNCQUALITYSAMPLEINDEX_URL = "/quality/syncQualitySampleIndex";
    final static String QUALITY_SYNCQUALITYTASKINDEX_URL = "/quality/syncQualityTaskIndex";
    final static String QUALITY_UPDATEQUALITYSPECIFICATION_URL = "/quality/updateQualitySpecification";
    final static String QUALITY_UPDATEQUALITYSTANDARD_URL = "/quality/updateQualityStandard";
    final static String QUALITY_UPDATESAMPLEQUALITYINSPECTION_URL = "/quality/updateSampleQualityInspection";
    final static String QUALITY_UPDATESAMPLESCORESTATTEST_URL = "/quality/updateSampleScoreStatTest";
    final static String QUESTIONNAIRE_CREATEQUESTIONNAIRE_URL = "/questionnaire/createQuestionnaire";
    final static String QUESTIONNAIRE_CREATETARGETQUESTIONNAIRE_URL = "/questionnaire/createTargetQuestionnaire";
    final static String QUESTIONNAIRE_DELETEQUESTIONNAIRE_URL = "/questionnaire/deleteQuestionnaire";
    final static String QUESTIONNAIRE_EXPORTQUESTIONNAIRERESULTDETAIL_URL = "/questionnaire/exportQuestionnaireResultDetail";
    final static String QUESTIONNAIRE_GETANSWEREDQUESTIONNAIREDETAIL_URL = "/questionnaire/getAnsweredQuestionnaireDetail";
    final static String QUESTIONNAIRE_GETQUESTIONNAIREDETAIL_URL = "/questionnaire/getQuestionnaireDetail";
    final static String QUESTIONNAIRE_GETQUESTIONNAIRERESULTDETAIL_URL = "/questionnaire/getQuestionnaireResultDetail";
    final static String QUESTIONNAIRE_GETQUESTIONNAIRERESULTSUMMARY_URL = "/questionnaire/getQuestionnaireResultSummary";
    final static String QUESTIONNAIRE_GETTARGETQUESTIONNAIREDETAIL_URL = "/questionnaire/getTargetQuestionnaireDetail";
    final static String QUESTIONNAIRE_LISTBLANKQUESTIONANSWERS_URL = "/questionnaire/listBlankQuestionAnswers";
    final static String QUESTIONNAIRE_LISTOPTIONTARGETS_URL = "/questionnaire/listOptionTargets";
    final static String QUESTIONNAIRE_LISTQUESTIONNAIRES_URL = "/questionnaire/listQuestionnaires";
    final static String QUESTIONNAIRE_LISTRANGEORG_URL = "/questionnaire/listRangeOrg";
    final static String QUESTIONNAIRE_LISTTARGETQUESTIONNAIRES_URL = "/questionnaire/listTargetQuestionnaires";
    /**
     * The lower-case "by" in the path becomes upper case in the name, like every other letter.
     * Only case differs between the two.
     */
    final static String QUESTIONNAIRE_LISTUSERSBYIDENTIFIERS_URL = "/questionnaire/listUsersbyIdentifiers";
    final static String QUESTIONNAIRE_RESCOPEQUESIONNAIRERANGES_URL = "/questionnaire/reScopeQuesionnaireRanges";
    final static String QUESTIONNAIRE_RESENDQUESIONNAIREMESSAGES_URL = "/questionnaire/reSendQuesionnaireMessages";
    final static String REALESTATE_POST_URL = "/realestate/post";
    final static String RECOMMEND_IGNORERECOMMEND_URL = "/recommend/ignoreRecommend";
    final static String RECOMMEND_RECOMMENDBANNERS_URL = "/recommend/recommendBanners";
    final static String RECOMMEND_RECOMMENDUSERS_URL = "/recommend/recommendUsers";
    final static String REGION_CREATEREGIONCODE_URL = "/region/createRegionCode";
    final static String REGION_GETREGION_URL = "/region/getRegion";
    final static String REGION_LISTACTIVEREGION_URL = "/region/listActiveRegion";
    final static String REGION_LISTALLREGIONCODES_URL = "/region/listAllRegionCodes";
    final static String REGION_LISTCHILDREN_URL = "/region/listChildren";
    final static String REGION_LISTDESCENDANTS_URL = "/region/listDescendants";
    final static String REGION_LISTREGIONBYKEYWORD_URL = "/region/listRegionByKeyword";
    final static String REGION_LISTREGIONCODES_URL = "/region/listRegionCodes";
    final static String REGION_LIST_URL = "/region/list";
    final static String REGION_REGIONTREE_URL = "/region/regionTree";
    final static String REGION_UPDATEREGIONCODE_URL = "/region/updateRegionCode";
    /**
     * A deeper path adds one more underscore-separated segment, so "/relocation/admin/..." gives
     * RELOCATION_ADMIN_... . These names sort between RELOCATION_ entries by the same
     * character-code rule.
     */
    final static String RELOCATION_ADMIN_GETRELOCATIONCONFIG_URL = "/relocation/admin/getRelocationConfig";
    final static String RELOCATION_ADMIN_QUERYRELOCATIONSTATISTICS_URL = "/relocation/admin/queryRelocationStatistics";
    final static String RELOCATION_ADMIN_SETRELOCATIONCONFIG_URL = "/relocation/admin/setRelocationConfig";
    final static String RELOCATION_GETRELOCATIONORIGINAPPID_URL = "/relocation/getRelocationOriginAppId";
    final static String RELOCATION_GETRELOCATIONREQUESTDETAILWITHOUTAUTH_URL = "/relocation/getRelocationRequestDetailWithOutAuth";
    final static String RELOCATION_GETRELOCATIONREQUESTDETAIL_URL = "/relocation/getRelocationRequestDetail";
    final static String RELOCATION_GETRELOCATIONUSERINFO_URL = "/relocation/getRelocationUserInfo";
    final static String RELOCATION_LISTRELOCATIONREQUESTSBYUSERID_URL = "/relocation/listRelocationRequestsByUserId";
    final static String RELOCATION_REQUESTRELOCATION_URL = "/relocation/requestRelocation";
    final static String RELOCATION_SEARCHRELOCATIONREQUESTS_URL = "/relocation/searchRelocationRequests";
    /**
     * REMINDTEST_ entries come before REMIND_ entries because 'T' sorts before '_'. The two
     * prefixes are separate path roots, "/remindtest" and "/remind", not one module.
     */
    final static String REMINDTEST_DECODEREMINDIDENTIFIER_URL = "/remindtest/decodeRemindIdentifier";
    final static String REMINDTEST_GETREMINDRELATEDINFO_URL = "/remindtest/getRemindRelatedInfo";
    final static String REMINDTEST_GETREMINDUSERRELATEDINFO_URL = "/remindtest/getRemindUserRelatedInfo";
    final static String REMIND_ADDREMINDTRUSTEE_URL = "/remind/addRemindTrustee";
    final static String REMIND_BATCHADDREMINDTRUSTEE_URL = "/remind/batchAddRemindTrustee";
    final static String REMIND_BATCHSORTREMINDCATEGORIES_URL = "/remind/batchSortRemindCategories";
    final static String REMIND_BATCHSORTREMINDS_URL = "/remind/batchSortReminds";
    final static String REMIND_CREATEORUPDATEREMINDCATEGORY_URL = "/remind/createOrUpdateRemindCategory";
    final static String REMIND_CREATEORUPDATEREMINDCOLLEAGUEGROUP_URL = "/remind/createOrUpdateRemindColleagueGroup";
    final static String REMIND_CREATEORUPDATEREMIND_URL = "/remind/createOrUpdateRemind";
    final static String REMIND_CREATEORUPDATEUSERREMINDTAG_URL = "/remind/createOrUpdateUserRemindTag";
    final static String REMIND_CREATEREMINDBROWSINGLOG_URL = "/remind/createRemindBrowsingLog";
    /**
     * REMIND_CREATEREMIND_URL follows REMIND_CREATEREMINDBROWSINGLOG_URL because '_' sorts after
     * 'B'. The shorter path still lists second.
     */
    final static String REMIND_CREATEREMIND_URL = "/remind/createRemind";
    final static String REMIND_DELETEREMINDCATEGORY_URL = "/remind/deleteRemindCategory";
    final static String REMIND_DELETEREMINDCOLLEAGUEGROUP_URL = "/remind/deleteRemindColleagueGroup";
    final static String REMIND_DELETEREMINDTRUSTEE_URL = "/remind/deleteRemindTrustee";
    final static String REMIND_DELETEREMIND_URL = "/remind/deleteRemind";
    final static String REMIND_DELETEUSERREMINDTAG_URL = "/remind/deleteUserRemindTag";
    final static String REMIND_EVICTREMINDSETTINGSCACHE_URL = "/remind/evictRemindSettingsCache";
    final static String REMIND_GETBUSINESSCOOPERATIONSINFO_URL = "/remind/getBusinessCooperationsInfo";
    final static String REMIND_GETCOLLEAGUEGROUPBUSYTIME_URL = "/remind/getColleagueGroupBusyTime";
    final static String REMIND_GETCOUNTOFREMINDTIMEREFLECT_URL = "/remind/getCountOfRemindTimeReflect";
    final static String REMIND_GETCURRENTUSERCONTACTSIMPLEINFO_URL = "/remind/getCurrentUserContactSimpleInfo";
    final static String REMIND_GETREMINDCATEGORYCOLORS_URL = "/remind/getRemindCategoryColors";
    final static String REMIND_GETREMINDCATEGORYDETAIL_URL = "/remind/getRemindCategoryDetail";
    final static String REMIND_GETREMINDCOLLEAGUEGROUPDETAIL_URL = "/remind/getRemindColleagueGroupDetail";
    final static String REMIND_GETREMINDDETAIL_URL = "/remind/getRemindDetail";
    final static String REMIND_GETREMINDFILTERSETTING_URL = "/remind/getRemindFilterSetting";
    final static String REMIND_GETREMINDREPEATTYPES_URL = "/remind/getRemindRepeatTypes";
    final static String REMIND_GETREMINDSETTINGS_URL = "/remind/getRemindSettings";
    final static String REMIND_GETREMINDTAGCOLORS_URL = "/remind/getRemindTagColors";
    final static String REMIND_GETSELFREMINDSBYDATERANGE_URL = "/remind/getSelfRemindsByDateRange";
    final static String REMIND_GETSELFREMINDSBYDATE_URL = "/remind/getSelfRemindsByDate";
    final static String REMIND_GETUSERREMINDTAGDETAIL_URL = "/remind/getUserRemindTagDetail";
    final static String REMIND_LISTREMINDBROWSINGLOGS_URL = "/remind/listRemindBrowsingLogs";
    final static String REMIND_LISTREMINDCATEGORIES_URL = "/remind/listRemindCategories";
    final static String REMIND_LISTREMINDCOLLEAGUEGROUPS_URL = "/remind/listRemindColleagueGroups";
    final static String REMIND_LISTREMINDREDBADGES_URL = "/remind/listRemindRedBadges";
    final static String REMIND_LISTREMINDTRUSTEESLIST_URL = "/remind/listRemindTrusteesList";
    final static String REMIND_LISTSELFREMINDS_URL = "/remind/listSelfReminds";
    final static String REMIND_LISTSHAREREMINDS_URL = "/remind/listShareReminds";
    final static String REMIND_LISTSHARINGPERSONS_URL = "/remind/listSharingPersons";
    final static String REMIND_LISTUSERREMINDTAGS_URL = "/remind/listUserRemindTags";
    final static String REMIND_QUITSHAREDREMIND_URL = "/remind/quitSharedRemind";
    final static String REMIND_SEARCHSELFREMINDS_URL = "/remind/searchSelfReminds";
    final static String REMIND_SUBSCRIBESHAREREMIND_URL = "/remind/subscribeShareRemind";
    final static String REMIND_SYNCHONIZESHAREDREMINDSOFFORMALBUSINESS_URL = "/remind/synchonizeSharedRemindsOfFormalBusiness";
    final static String REMIND_UNSUBSCRIBESHAREREMIND_URL = "/remind/unSubscribeShareRemind";
    final static String REMIND_UPDATEREMINDSHAREDMEMBERS_URL = "/remind/updateRemindSharedMembers";
    final static String REMIND_UPDATEREMINDSTATUS_URL = "/remind/updateRemindStatus";
    final static String REMIND_UPDATEREMINDTAG_URL = "/remind/updateRemindTag";
    final static String REMIND_UPDATEREMINDTYPE_URL = "/remind/updateRemindType";
    final static String REMIND_UPDATEREMIND_URL = "/remind/updateRemind";
    final static String REMIND_WEBSEARCHSELFREMINDS_URL = "/remind/webSearchSelfReminds";
    final static String RENTAL_ADDRENTALBILL_URL = "/rental/addRentalBill";
    /**
     * Versioned paths are separate endpoints, each with its own constant, and the unsuffixed one
     * stays beside them. V2 and V3 sort ahead of RENTAL_ADDRENTALITEMBILL_URL because 'V' sorts
     * before '_'.
     */
    final static String RENTAL_ADDRENTALITEMBILLV2_URL = "/rental/addRentalItemBillV2";
    final static String RENTAL_ADDRENTALITEMBILLV3_URL = "/rental/addRentalItemBillV3";
    final static String RENTAL_ADDRENTALITEMBILL_URL = "/rental/addRentalItemBill";
    final static String RENTAL_ADDRENTALORDERUSINGINFOV2_URL = "/rental/addRentalOrderUsingInfoV2";
    final static String RENTAL_ADDRENTALORDERUSINGINFO_URL = "/rental/addRentalOrderUsingInfo";
    /**
     * Admin rental paths sit under "/rental/admin/" and carry the RENTAL_ADMIN_ prefix. They are
     * listed after RENTAL_ADD... names because "ADM" sorts after "ADD".
     */
    final static String RENTAL_ADMIN_ADDITEM_URL = "/rental/admin/addItem";
    final static String RENTAL_ADMIN_ADDRENTALSITERULES_URL = "/rental/admin/addRentalSiteRules";
    final static String RENTAL_ADMIN_ADDRESOURCE_URL = "/rental/admin/addResource";
    final static String RENTAL_ADMIN_CONFIRMMODIFY_URL = "/rental/admin/confirmModify";
    final static String RENTAL_ADMIN_CONFIRMREFUND_URL = "/rental/admin/confirmRefund";
    final static String RENTAL_ADMIN_DELETEITEM_URL = "/rental/admin/deleteItem";
    final static String RENTAL_ADMIN_DELETERESOURCEACCOUNTSETTING_URL = "/rental/admin/deleteResourceAccountSetting";
    final static String RENTAL_ADMIN_DELETERESOURCE_URL = "/rental/admin/deleteResource";
    final static String RENTAL_ADMIN_GETDOORAUTHRULE_URL = "/rental/admin/getDoorAuthRule";
    final static String RENTAL_ADMIN_GETGENERALACCOUNTSETTING_URL = "/rental/admin/getGeneralAccountSetting";
    final static String RENTAL_ADMIN_GETHOLIDAYCLOSEDATES_URL = "/rental/admin/getHolidayCloseDates";
    final static String RENTAL_ADMIN_GETITEMLIST_URL = "/rental/admin/getItemList";
    final static String RENTAL_ADMIN_GETREFUNDORDERLIST_URL = "/rental/admin/getRefundOrderList";
    final static String RENTAL_ADMIN_GETREFUNDURL_URL = "/rental/admin/getRefundUrl";
    final static String RENTAL_ADMIN_GETRENTALBILL_URL = "/rental/admin/getRentalBill";
    final static String RENTAL_ADMIN_GETRENTALORDERBYID_URL = "/rental/admin/getRentalOrderById";
    final static String RENTAL_ADMIN_GETRESOURCEACCOUNTSETTING_URL = "/rental/admin/getResourceAccountSetting";
    final static String RENTAL_ADMIN_GETRESOURCEATTACHMENT_URL = "/rental/admin/getResourceAttachment";
    final static String RENTAL_ADMIN_GETRESOURCELISTFORPCPORTAL_URL = "/rental/admin/getResourceListForPCPortal";
    final static String RENTAL_ADMIN_GETRESOURCELIST_URL = "/rental/admin/getResourceList";
    final static String RENTAL_ADMIN_GETRESOURCEORDERRULE_URL = "/rental/admin/getResourceOrderRule";
}
