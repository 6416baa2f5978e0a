package com.taltevo.rest;

/**
 * URL path constants for the REST API endpoints.
 */
public interface ApiConstants {

    /**
     * Each constant is named after its path: leading slash dropped, every segment upper-cased,
     * slashes turned into underscores, and "_URL" appended. For example,
     * "/rental/admin/getResourceType" becomes RENTAL_ADMIN_GETRESOURCETYPE_URL. Every value starts
     * with "/" and has no trailing slash. Any new entry should follow the same form so that it
     * builds the same way as its neighbours when joined to a base path. Fields in an interface are
     * implicitly public, static and final, so the modifiers here change nothing. Because these are
     * compile-time constant strings, Java copies their values into every class that reads them.
     * Changing a value therefore only takes effect in callers that are recompiled.
     */
    public static final String RENTAL_ADMIN_GETRESOURCEPREVIEWIMAGE_URL = "/rental/admin/getResourcePreviewImage";
    public static final String RENTAL_ADMIN_GETRESOURCEPRICERULE_URL = "/rental/admin/getResourcePriceRule";
    public static final String RENTAL_ADMIN_GETRESOURCERENTALRULE_URL = "/rental/admin/getResourceRentalRule";
    public static final String RENTAL_ADMIN_GETRESOURCERULE_URL = "/rental/admin/getResourceRule";
    public static final String RENTAL_ADMIN_GETRESOURCESHOPSETTING_URL = "/rental/admin/getResourceShopSetting";
    public static final String RENTAL_ADMIN_GETRESOURCESITENUMBERS_URL = "/rental/admin/getResourceSiteNumbers";
    public static final String RENTAL_ADMIN_GETRESOURCETIMERULE_URL = "/rental/admin/getResourceTimeRule";
    public static final String RENTAL_ADMIN_GETRESOURCETYPELIST_URL = "/rental/admin/getResourceTypeList";
    /**
     * Entries are sorted by constant name in plain character order, not by path. "_" sorts after
     * the capital letters, so GETRESOURCETYPELIST_URL ('L', code 76) comes before
     * GETRESOURCETYPE_URL ('_', code 95). New constants should be placed by that same comparison
     * to keep the ordering.
     */
    public static final String RENTAL_ADMIN_GETRESOURCETYPE_URL = "/rental/admin/getResourceType";
    public static final String RENTAL_ADMIN_GETSTRUCTURELIST_URL = "/rental/admin/getStructureList";
    public static final String RENTAL_ADMIN_LISTACTIVERENTALBILLS_URL = "/rental/admin/listActiveRentalBills";
    public static final String RENTAL_ADMIN_LISTBORDERSERVER_URL = "/rental/admin/listBorderServer";
    public static final String RENTAL_ADMIN_LISTORGIDBYORDERS_URL = "/rental/admin/listOrgIdByOrders";
    public static final String RENTAL_ADMIN_LISTPAYEEACCOUNTS_URL = "/rental/admin/listPayeeAccounts";
    public static final String RENTAL_ADMIN_LISTRENTALBILLS_URL = "/rental/admin/listRentalBills";
    public static final String RENTAL_ADMIN_LISTRESOURCEABSTRACT_URL = "/rental/admin/listResourceAbstract";
    public static final String RENTAL_ADMIN_LISTUSINGRENTALBILLS_URL = "/rental/admin/listUsingRentalBills";
    public static final String RENTAL_ADMIN_QUERYDEFAULTRULE_URL = "/rental/admin/queryDefaultRule";
    public static final String RENTAL_ADMIN_QUERYORGRENTALSTATISTICS_URL = "/rental/admin/queryOrgRentalStatistics";
    public static final String RENTAL_ADMIN_QUERYRENTALSTATISTICS_URL = "/rental/admin/queryRentalStatistics";
    public static final String RENTAL_ADMIN_SEARCHRENTALORDERS_URL = "/rental/admin/searchRentalOrders";
    public static final String RENTAL_ADMIN_SEARCHSHOPS_URL = "/rental/admin/searchShops";
    public static final String RENTAL_ADMIN_SENDVISITCONFIRM_URL = "/rental/admin/sendVisitConfirm";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTATTACHMENTRULE_URL = "/rental/admin/updateDefaultAttachmentRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTDATERULE_URL = "/rental/admin/updateDefaultDateRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTRULE_URL = "/rental/admin/updateDefaultRule";
    public static final String RENTAL_ADMIN_UPDATEDOORAUTHRULE_URL = "/rental/admin/updateDoorAuthRule";
    public static final String RENTAL_ADMIN_UPDATEGENERALACCOUNTSETTING_URL = "/rental/admin/updateGeneralAccountSetting";
    public static final String RENTAL_ADMIN_UPDATEITEMS_URL = "/rental/admin/updateItems";
    /**
     * The same ordering rule puts UPDATEITEMS_URL above UPDATEITEM_URL, since 'S' (code 83) sorts
     * before '_'. These are two separate paths, one with "Items" and one with "Item". Keep them as
     * two constants.
     */
    public static final String RENTAL_ADMIN_UPDATEITEM_URL = "/rental/admin/updateItem";
    public static final String RENTAL_ADMIN_UPDATEONACCOUNTORDER_URL = "/rental/admin/updateOnAccountOrder";
    public static final String RENTAL_ADMIN_UPDATERENTALDATE_URL = "/rental/admin/updateRentalDate";
    public static final String RENTAL_ADMIN_UPDATERENTALSITERULES_URL = "/rental/admin/updateRentalSiteRules";
    public static final String RENTAL_ADMIN_UPDATERESOURCEACCOUNTSETTING_URL = "/rental/admin/updateResourceAccountSetting";
    public static final String RENTAL_ADMIN_UPDATERESOURCEATTACHMENT_URL = "/rental/admin/updateResourceAttachment";
    public static final String RENTAL_ADMIN_UPDATERESOURCEORDERRULE_URL = "/rental/admin/updateResourceOrderRule";
    public static final String RENTAL_ADMIN_UPDATERESOURCEORDER_URL = "/rental/admin/updateResourceOrder";
    public static final String RENTAL_ADMIN_UPDATERESOURCEPREVIEWIMAGE_URL = "/rental/admin/updateResourcePreviewImage";
    public static final String RENTAL_ADMIN_UPDATERESOURCEPRICERULE_URL = "/rental/admin/updateResourcePriceRule";
    public static final String RENTAL_ADMIN_UPDATERESOURCERENTALRULE_URL = "/rental/admin/updateResourceRentalRule";
    public static final String RENTAL_ADMIN_UPDATERESOURCESHOPSETTING_URL = "/rental/admin/updateResourceShopSetting";
    public static final String RENTAL_ADMIN_UPDATERESOURCESITENUMBERS_URL = "/rental/admin/updateResourceSiteNumbers";
    public static final String RENTAL_ADMIN_UPDATERESOURCESTATUS_URL = "/rental/admin/updateResourceStatus";
    public static final String RENTAL_ADMIN_UPDATERESOURCETIMERULE_URL = "/rental/admin/updateResourceTimeRule";
    public static final String RENTAL_ADMIN_UPDATERESOURCE_URL = "/rental/admin/updateResource";
    public static final String RENTAL_ADMIN_UPDATESTRUCTURES_URL = "/rental/admin/updateStructures";
    public static final String RENTAL_ADMIN_UPDATESTRUCTURE_URL = "/rental/admin/updateStructure";
    /**
     * This is where the rental paths without the "admin" segment begin. A path's constant sits
     * here rather than among the RENTAL_ADMIN_ entries only because its second segment differs.
     * Moving an endpoint between the two groups means changing both its value and its name.
     */
    public static final String RENTAL_CANCELRENTALBILL_URL = "/rental/cancelRentalBill";
    public static final String RENTAL_CHANGERENTALBILLPAYINFO_URL = "/rental/changeRentalBillPayInfo";
    public static final String RENTAL_COMPLETERENTALORDER_URL = "/rental/completeRentalOrder";
    public static final String RENTAL_DELETEINVALIDORDER_URL = "/rental/deleteInvalidOrder";
    public static final String RENTAL_DELETERENTALBILL_URL = "/rental/deleteRentalBill";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEDAYSTATUS_URL = "/rental/findAutoAssignRentalSiteDayStatus";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEMONTHSTATUSBYWEEK_URL = "/rental/findAutoAssignRentalSiteMonthStatusByWeek";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEMONTHSTATUS_URL = "/rental/findAutoAssignRentalSiteMonthStatus";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEWEEKSTATUS_URL = "/rental/findAutoAssignRentalSiteWeekStatus";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEYEARSTATUS_URL = "/rental/findAutoAssignRentalSiteYearStatus";
    public static final String RENTAL_FINDRENTALSITEBYID_URL = "/rental/findRentalSiteById";
    public static final String RENTAL_FINDRENTALSITEDAYSTATUS_URL = "/rental/findRentalSiteDayStatus";
    public static final String RENTAL_FINDRENTALSITEITEMSANDATTACHMENTS_URL = "/rental/findRentalSiteItemsAndAttachments";
    public static final String RENTAL_FINDRENTALSITEMONTHSTATUSBYWEEK_URL = "/rental/findRentalSiteMonthStatusByWeek";
    public static final String RENTAL_FINDRENTALSITEMONTHSTATUS_URL = "/rental/findRentalSiteMonthStatus";
    public static final String RENTAL_FINDRENTALSITES_URL = "/rental/findRentalSites";
    public static final String RENTAL_FINDRENTALSITEWEEKSTATUS_URL = "/rental/findRentalSiteWeekStatus";
    public static final String RENTAL_FINDRENTALSITEYEARSTATUS_URL = "/rental/findRentalSiteYearStatus";
    public static final String RENTAL_FINDUSERRENTALBILLS_URL = "/rental/findUserRentalBills";
    public static final String RENTAL_GETCANCELORDERTIP_URL = "/rental/getCancelOrderTip";
    public static final String RENTAL_GETHALFDAYRENTALTIMEINTERVAL_URL = "/rental/getHalfDayRentalTimeInterval";
    public static final String RENTAL_GETRENEWRENTALORDERINFO_URL = "/rental/getRenewRentalOrderInfo";
    /**
     * getRentalBillPayInfo, getRentalBillPayInfoV2 and getRentalBillPayInfoV3 are three distinct
     * paths. The suffix is part of the URL itself. Dropping or renaming one of these constants
     * affects only callers of that exact path, not the others.
     */
    public static final String RENTAL_GETRENTALBILLPAYINFOV2_URL = "/rental/getRentalBillPayInfoV2";
    public static final String RENTAL_GETRENTALBILLPAYINFOV3_URL = "/rental/getRentalBillPayInfoV3";
    public static final String RENTAL_GETRENTALBILLPAYINFO_URL = "/rental/getRentalBillPayInfo";
    public static final String RENTAL_GETRENTALBILL_URL = "/rental/getRentalBill";
    public static final String RENTAL_GETRENTALORDERDETAIL_URL = "/rental/getRentalOrderDetail";
    public static final String RENTAL_GETRENTALRESOURCEORDERS_URL = "/rental/getRentalResourceOrders";
    public static final String RENTAL_GETRESOURCERULEBYID_URL = "/rental/getResourceRuleById";
    public static final String RENTAL_GETRESOURCERULEV2_URL = "/rental/getResourceRuleV2";
    public static final String RENTAL_GETRESOURCEUSINGINFO_URL = "/rental/getResourceUsingInfo";
    public static final String RENTAL_GETSCENETYPE_URL = "/rental/getSceneType";
    public static final String RENTAL_GETUSERCLOSESTBILL_URL = "/rental/getUserClosestBill";
    public static final String RENTAL_GETUSINGSITERATE_URL = "/rental/getUsingSiteRate";
    public static final String RENTAL_LISTRENTALBILLS_URL = "/rental/listRentalBills";
    public static final String RENTAL_LISTRENTALORDERS_URL = "/rental/listRentalOrders";
    public static final String RENTAL_MODIFYNOTIFY_URL = "/rental/modifyNotify";
    public static final String RENTAL_MODIFYRENTALBILL_URL = "/rental/modifyRentalBill";
    public static final String RENTAL_OFFLINEPAYORDER_URL = "/rental/offlinePayOrder";
    public static final String RENTAL_ONLINEPAYCALLBACK_URL = "/rental/onlinePayCallback";
    public static final String RENTAL_PAYNOTIFY_URL = "/rental/payNotify";
    public static final String RENTAL_REFUNDNOTIFY_URL = "/rental/refundNotify";
    public static final String RENTAL_REGISTERUSER_URL = "/rental/registerUser";
    /**
     * renewRentalOrderV2 and renewRentalOrder are separate paths. The V2 name sorts first because
     * '2' comes before '_' in character order.
     */
    public static final String RENTAL_RENEWRENTALORDERV2_URL = "/rental/renewRentalOrderV2";
    public static final String RENTAL_RENEWRENTALORDER_URL = "/rental/renewRentalOrder";
    /**
     * "/repeat" has only this one path in the list, so its prefix forms a group of one.
     */
    public static final String REPEAT_TESTEXPRESSIONANALYZE_URL = "/repeat/testExpressionAnalyze";
    public static final String REPORT_EXPORTBUSINESSRECEIVABLEREPORT_URL = "/report/exportBusinessReceivableReport";
    public static final String REPORT_EXPORTDEBTDETAILSREPORT_URL = "/report/exportDebtDetailsReport";
    public static final String REPORT_EXPORTDEPOSITDETAILSREPORT_URL = "/report/exportDepositDetailsReport";
    public static final String REPORT_EXPORTFINANCERECEIVABLEREPORT_URL = "/report/exportFinanceReceivableReport";
    public static final String REPORT_EXPORTRECEIPTDETAILSREPORT_URL = "/report/exportReceiptDetailsReport";
    public static final String REPORT_EXPORTRENTDETAILREPORT_URL = "/report/exportRentDetailReport";
    public static final String REPORT_LISTBUSINESSRECEIVABLEREPORT_URL = "/report/listBusinessReceivableReport";
    public static final String REPORT_LISTCHARGINGITEMSNAMES_URL = "/report/listChargingItemsNames";
    public static final String REPORT_LISTDEBTDETAILSREPORT_URL = "/report/listDebtDetailsReport";
    public static final String REPORT_LISTDEPOSITDETAILSREPORT_URL = "/report/listDepositDetailsReport";
    public static final String REPORT_LISTFINANCERECEIVABLEREPORT_URL = "/report/listFinanceReceivableReport";
    public static final String REPORT_LISTMONTHENERGYCONSUMPTION_URL = "/report/listMonthEnergyConsumption";
    public static final String REPORT_LISTPROJECTS_URL = "/report/listProjects";
    public static final String REPORT_LISTRECEIPTDETAILSREPORT_URL = "/report/listReceiptDetailsReport";
    public static final String REPORT_LISTRENTDETAILADDRESS_URL = "/report/listRentDetailAddress";
    public static final String REPORT_LISTRENTDETAILREPORT_URL = "/report/listRentDetailReport";
    /**
     * Abbreviated segments such as "WK" and "YX" are kept exactly as they appear in the path.
     * Their upper-cased form in the name matches the path text letter for letter.
     */
    public static final String REPORT_LISTWKCOMMUNITYEVERYMONTHSTATISTICS_URL = "/report/listWKCommunityEveryMonthStatistics";
    public static final String REPORT_LISTWKCOMMUNITYINDUSTRIALINVESTMENT_URL = "/report/listWKCommunityIndustrialInvestment";
    public static final String REPORT_LISTWKCOMMUNITYSTATISTICS_URL = "/report/listWKCommunityStatistics";
    public static final String REPORT_LISTYXADDRESSBILLS_URL = "/report/listYXAddressBills";
    public static final String REPORT_LISTYXCONTRACTS_URL = "/report/listYXContracts";
    public static final String REPORT_LISTYXINCOMESUMMARY_URL = "/report/listYXIncomeSummary";
    public static final String REPORT_OBTAINYXDATAGATHER_URL = "/report/obtainYXDataGather";
    public static final String REPORT_PARKENTERPRISEANDPLANNAME_URL = "/report/parkEnterpriseAndPlanName";
    public static final String REPORT_PARKENTERPRISEAREASIZES_URL = "/report/parkEnterpriseAreaSizes";
    public static final String REPORT_PARKENTERPRISEENERGYCONSUMPTION_URL = "/report/parkEnterpriseEnergyConsumption";
    public static final String REPORT_PARKENTERPRISEGDPANDTAX_URL = "/report/parkEnterpriseGDPAndTax";
    public static final String REPORT_PARKENTERPRISEPERSONNUMANDINNOVATIONABILITY_URL = "/report/parkEnterprisePersonNumAndInnovationAbility";
    public static final String REPORT_PARKENTERPRISESETTLEDNUM_URL = "/report/parkEnterpriseSettledNum";
    public static final String REQUISITION_CREATEREQUISITION_URL = "/requisition/createRequisition";
    public static final String REQUISITION_DELETEREQUISITIONVALUES_URL = "/requisition/deleteRequisitionValues";
    public static final String REQUISITION_GETAPPROVALRUNNINGFORM_URL = "/requisition/getApprovalRunningForm";
    public static final String REQUISITION_GETGENERALFORMBYCUSTOMERID_URL = "/requisition/getGeneralFormByCustomerId";
    public static final String REQUISITION_GETREQUISITIONDETAIL_URL = "/requisition/getRequisitionDetail";
    public static final String REQUISITION_GETREQUISITIONVALUEBYID_URL = "/requisition/getRequisitionValueById";
    /**
     * Names ending in OLDVERSION come from paths that literally contain "OldVersion". They are
     * separate endpoints from the plain getRunningRequisitionFlow and getRunningRequisitionForm
     * paths that follow.
     */
    public static final String REQUISITION_GETRUNNINGREQUISITIONFLOWOLDVERSION_URL = "/requisition/getRunningRequisitionFlowOldVersion";
    public static final String REQUISITION_GETRUNNINGREQUISITIONFLOW_URL = "/requisition/getRunningRequisitionFlow";
    public static final String REQUISITION_GETRUNNINGREQUISITIONFORMOLDVERSION_URL = "/requisition/getRunningRequisitionFormOldVersion";
    public static final String REQUISITION_GETRUNNINGREQUISITIONFORM_URL = "/requisition/getRunningRequisitionForm";
    public static final String REQUISITION_GETSELECTEDREQUISITIONFORM_URL = "/requisition/getSelectedRequisitionForm";
    public static final String REQUISITION_LISTREQUISITIONSFORSECONDPARTY_URL = "/requisition/listRequisitionsForSecondParty";
    public static final String REQUISITION_LISTREQUISITIONS_URL = "/requisition/listRequisitions";
    public static final String REQUISITION_LISTREQUISITIONTYPES_URL = "/requisition/listRequisitionTypes";
    public static final String REQUISITION_POSTREQUISITIONVALUES_URL = "/requisition/postRequisitionValues";
    public static final String REQUISITION_SAVEREQUISITION_URL = "/requisition/saveRequisition";
    public static final String REQUISITION_TRANSFLOWS_URL = "/requisition/transFlows";
    public static final String REQUISITION_UPDATEREQUISITIONAPPROVALACTIVEFORM_URL = "/requisition/updateRequisitionApprovalActiveForm";
    public static final String REQUISITION_UPDATEREQUISITIONAPPROVALACTIVESTATUS_URL = "/requisition/updateRequisitionApprovalActiveStatus";
    public static final String RESERVER_CREATERESERVERORDER_URL = "/reserver/createReserverOrder";
    /**
     * Upper-casing the constant name loses the camel case of the path segment. The value keeps
     * "/richText" exactly, and only the value is what matters when the path is matched. If two
     * paths ever differed only in letter case, they would produce the same constant name and would
     * not compile side by side.
     */
    public static final String RICHTEXT_GETRICHTEXTBYTOKEN_URL = "/richText/getRichTextByToken";
    public static final String RICHTEXT_GETRICHTEXT_URL = "/richText/getRichText";
    public static final String RICHTEXT_UPDATERICHTEXT_URL = "/richText/updateRichText";
    public static final String ROUTER_GETROUTERSUPPORTEDAPPS_URL = "/router/getRouterSupportedApps";
    /**
     * Digits inside a segment are kept as written, so "listRouter4RouterComponent" becomes
     * LISTROUTER4ROUTERCOMPONENT.
     */
    public static final String ROUTER_LISTROUTER4ROUTERCOMPONENT_URL = "/router/listRouter4RouterComponent";
    public static final String ROUTER_SEARCHROUTER_URL = "/router/searchRouter";
    public static final String ROUTER_UPDATEROUTER_URL = "/router/updateRouter";
    public static final String SALARY_CONFIRMPAYSLIP_URL = "/salary/confirmPayslip";
    public static final String SALARY_DELETEPAYSLIP_URL = "/salary/deletePayslip";
    public static final String SALARY_EXPORTEMPLOYEESALARY_URL = "/salary/exportEmployeeSalary";
    public static final String SALARY_EXPORTSALARYREPORT_URL = "/salary/exportSalaryReport";
    public static final String SALARY_FILESALARYGROUP_URL = "/salary/fileSalaryGroup";
    public static final String SALARY_GETEMPLOYEEENTITIES_URL = "/salary/getEmployeeEntities";
    public static final String SALARY_GETIMPORTRESULT_URL = "/salary/getImportResult";
    public static final String SALARY_GETSALARYGROUPSTATUS_URL = "/salary/getSalaryGroupStatus";
    public static final String SALARY_GETSALARYTASKSTATUS_URL = "/salary/getSalaryTaskStatus";
    public static final String SALARY_IMPORTEMPLOYEESALARY_URL = "/salary/importEmployeeSalary";
    public static final String SALARY_IMPORTPAYSLIP_URL = "/salary/importPayslip";
    public static final String SALARY_LISTENTERPRISES_URL = "/salary/listEnterprises";
    public static final String SALARY_LISTGROUPENTITIES_URL = "/salary/listGroupEntities";
    public static final String SALARY_LISTMONTHPAYSLIPSUMMARY_URL = "/salary/listMonthPayslipSummary";
    public static final String SALARY_LISTPAYSLIPSDETAIL_URL = "/salary/listPayslipsDetail";
    public static final String SALARY_LISTSALARYEMPLOYEES_URL = "/salary/listSalaryEmployees";
    public static final String SALARY_LISTSENDPAYSLIPDETAILS_URL = "/salary/listSendPayslipDetails";
    public static final String SALARY_LISTUSERPAYSLIPS_URL = "/salary/listUserPayslips";
    public static final String SALARY_LISTYEARPAYSLIPSUMMARY_URL = "/salary/listYearPayslipSummary";
    public static final String SALARY_NEWSALARYMONTH_URL = "/salary/newSalaryMonth";
    public static final String SALARY_RESENDPAYSLIP_URL = "/salary/resendPayslip";
    public static final String SALARY_REVOKEPAYSLIP_URL = "/salary/revokePayslip";
    public static final String SALARY_SENDPAYSLIP_URL = "/salary/sendPayslip";
    public static final String SALARY_UPDATEGROUPENTITIES_URL = "/salary/updateGroupEntities";
    /**
     * The module segment here is all lower case ("saleoppty"), unlike "richText" above. The value
     * must keep the exact case of the path it names.
     */
    public static final String SALEOPPTY_BATCHCHANGEOPPORTUNITYTRACKER_URL = "/saleoppty/batchChangeOpportunityTracker";
    public static final String SALEOPPTY_BATCHCREATEORUPDATEOPPORTUNITYREMINDCYCLE_URL = "/saleoppty/batchCreateOrUpdateOpportunityRemindCycle";
    public static final String SALEOPPTY_BATCHDELETESALEOPPORTUNITYVALUE_URL = "/saleoppty/batchDeleteSaleOpportunityValue";
    public static final String SALEOPPTY_BATCHSYNCTHIRDOPPORTUNITYINFO_URL = "/saleoppty/batchSyncThirdOpportunityInfo";
    public static final String SALEOPPTY_CHANGEOPPORTUNITYSTEP_URL = "/saleoppty/changeOpportunityStep";
    public static final String SALEOPPTY_CHANGEOPPORTUNITYTRACKER_URL = "/saleoppty/changeOpportunityTracker";
    /**
     * checkHasThirdVendorParam and checkHasThirdVendor are two paths, one being a prefix of the
     * other. The longer name is listed first because 'P' sorts before '_'.
     */
    public static final String SALEOPPTY_CHECKHASTHIRDVENDORPARAM_URL = "/saleoppty/checkHasThirdVendorParam";
    public static final String SALEOPPTY_CHECKHASTHIRDVENDOR_URL = "/saleoppty/checkHasThirdVendor";
    public static final String SALEOPPTY_CHECKOPPORTUNITYCONTACTPHONE_URL = "/saleoppty/checkOpportunityContactPhone";
    public static final String SALEOPPTY_COMBINEOPPORTUNITY_URL = "/saleoppty/combineOpportunity";
    public static final String SALEOPPTY_CREATECRMCUSTOMERFROMOPPORTUNITY_URL = "/saleoppty/createCrmCustomerFromOpportunity";
    public static final String SALEOPPTY_CREATECRMCUSTOMEROPPORTUNITYMAPPING_URL = "/saleoppty/createCrmCustomerOpportunityMapping";
    public static final String SALEOPPTY_CREATEOPPORTUNITYBRANDASSORTMENT_URL = "/saleoppty/createOpportunityBrandAssortment";
    public static final String SALEOPPTY_CREATEOPPORTUNITYBRAND_URL = "/saleoppty/createOpportunityBrand";
    public static final String SALEOPPTY_CREATEOPPORTUNITYPOSITIONINGINFO_URL = "/saleoppty/createOpportunityPositioningInfo";
    public static final String SALEOPPTY_CREATEOPPORTUNITYREMIND_URL = "/saleoppty/createOpportunityRemind";
    public static final String SALEOPPTY_CREATEOPPORTUNITYTRACKING_URL = "/saleoppty/createOpportunityTracking";
    public static final String SALEOPPTY_CREATEORUPDATEOPPORTUNITYREMINDCYCLE_URL = "/saleoppty/createOrUpdateOpportunityRemindCycle";
    public static final String SALEOPPTY_CREATEREMINDSBYREMINDCYCLESMANUALLY_URL = "/saleoppty/createRemindsByRemindCyclesManually";
    public static final String SALEOPPTY_DELETEOPPORTUNITYBRANDASSORTMENT_URL = "/saleoppty/deleteOpportunityBrandAssortment";
    public static final String SALEOPPTY_DELETEOPPORTUNITYBRAND_URL = "/saleoppty/deleteOpportunityBrand";
    public static final String SALEOPPTY_DELETEOPPORTUNITYPOSITIONINGINFO_URL = "/saleoppty/deleteOpportunityPositioningInfo";
    public static final String SALEOPPTY_DELETEOPPORTUNITYREMINDCYCLE_URL = "/saleoppty/deleteOpportunityRemindCycle";
}
