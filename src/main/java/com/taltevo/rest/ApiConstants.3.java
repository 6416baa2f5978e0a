package com.taltevo.rest;

/**
 * Every field here is implicitly public, static and final, so the modifiers on each line add
 * nothing. Each value is a compile-time constant String, which Java copies into the class files of
 * the code that reads it. After changing a value, every class that uses the constant has to be
 * recompiled, or it keeps the old path. Each entry is named after its path: upper-case the path,
 * turn each "/" into "_" and add "_URL". The entries are sorted by constant name in plain
 * character order.
 */
public interface ApiConstants {

    /**
     * For example, "/asset/getNumOfSelectedBillsWhenApplyInvoice" becomes
     * ASSET_GETNUMOFSELECTEDBILLSWHENAPPLYINVOICE_URL. The camel case is dropped, so word breaks
     * can't be read back from the name, only from the value.
     */
    public final static String ASSET_GETNUMOFSELECTEDBILLSWHENAPPLYINVOICE_URL = "/asset/getNumOfSelectedBillsWhenApplyInvoice";
    public final static String ASSET_GETORDERDETAILFORREFUND_URL = "/asset/getOrderDetailForRefund";
    public final static String ASSET_GETORGANIZATIONREQUEST_URL = "/asset/getOrganizationRequest";
    public final static String ASSET_GETPAYBILLSFORENTRESULT_URL = "/asset/getPayBillsForEntResult";
    public final static String ASSET_GETPREPAIDBILLSTATISTIC_URL = "/asset/getPrepaidBillStatistic";
    public final static String ASSET_GETPREPAYBILLSBYBILLITEMS_URL = "/asset/getPrePayBillsByBillItems";
    public final static String ASSET_GETPREPAYBILLSFORAPP_URL = "/asset/getPrePayBillsForApp";
    public final static String ASSET_GETRECEIPTRECORDDETAIL_URL = "/asset/getReceiptRecordDetail";
    public final static String ASSET_GETREFUNDORDERDETAIL_URL = "/asset/getRefundOrderDetail";
    public final static String ASSET_GETRUNNINGDEPOSITFORM_URL = "/asset/getRunningDepositForm";
    /**
     * The name keeps the spelling of its path segment as it stands. A spelling change in the name
     * alone would break the name-to-path match the other entries follow.
     */
    public final static String ASSET_GETSETTLEDBILLIEMDETAIL_URL = "/asset/getSettledBillIemDetail";
    public final static String ASSET_GETSETTLEDBILLITEMSSTATISTIC_URL = "/asset/getSettledBillItemsStatistic";
    public final static String ASSET_GETSHARINGBILLBYID_URL = "/asset/getSharingBillById";
    public final static String ASSET_GETSTATISTICALTERM_URL = "/asset/getStatisticalTerm";
    public final static String ASSET_GETSTATISTICBILL_URL = "/asset/getStatisticBill";
    public final static String ASSET_GETSYNCCONTRACTREMARKSETTING_URL = "/asset/getSyncContractRemarkSetting";
    public final static String ASSET_GETTASKBYID_URL = "/asset/getTaskById";
    public final static String ASSET_IMPORTINVOICEBILLS_URL = "/asset/importInvoiceBills";
    public final static String ASSET_IMPORTPAYMENTBILLINFO_URL = "/asset/importPaymentBillInfo";
    public final static String ASSET_INITASSETAPPROVALSETTINGS_URL = "/asset/initAssetApprovalSettings";
    public final static String ASSET_INVOICECALLBACK_URL = "/asset/invoiceCallBack";
    public final static String ASSET_INVOICENUMCALLBACK_URL = "/asset/invoiceNumCallBack";
    public final static String ASSET_INVOICESTATUSCHANGECALLBACK_URL = "/asset/invoiceStatusChangeCallBack";
    public final static String ASSET_ISCHARGINGITEMSQUOTE_URL = "/asset/isChargingItemsQuote";
    public final static String ASSET_ISUSEREXISTINADDRESS_URL = "/asset/isUserExistInAddress";
    public final static String ASSET_LISTALLBILLSFORCLIENT_URL = "/asset/listAllBillsForClient";
    public final static String ASSET_LISTALLCHARGINGITEMSFORGROUP_URL = "/asset/listAllChargingItemsForGroup";
    /**
     * ASSET_LISTALLCHARGINGITEMSFORGROUP_URL comes before this entry because "F" sorts before "_".
     * A name that extends another one's stem is placed ahead of the shorter name.
     */
    public final static String ASSET_LISTALLCHARGINGITEMS_URL = "/asset/listAllChargingItems";
    public final static String ASSET_LISTALLPREPAYBILLSFORAPP_URL = "/asset/listAllPrePayBillsForApp";
    public final static String ASSET_LISTASSETAPPROVALSETTINGS_URL = "/asset/listAssetApprovalSettings";
    public final static String ASSET_LISTASSETMODULEAPPMAPPINGS_URL = "/asset/listAssetModuleAppMappings";
    public final static String ASSET_LISTAUTONOTICECONFIG_URL = "/asset/listAutoNoticeConfig";
    public final static String ASSET_LISTAVAILABLEVARIABLES_URL = "/asset/listAvailableVariables";
    public final static String ASSET_LISTBILLDETAILONDATECHANGE_URL = "/asset/listBillDetailOnDateChange";
    public final static String ASSET_LISTBILLEXPECTANCIESBEFORECONTRACTCHANGE_URL = "/asset/listBillExpectanciesBeforeContractChange";
    public final static String ASSET_LISTBILLEXPECTANCIESONCONTRACT_URL = "/asset/listBillExpectanciesOnContract";
    public final static String ASSET_LISTBILLGROUPSFORAPP_URL = "/asset/listBillGroupsForApp";
    public final static String ASSET_LISTBILLGROUPSFORENT_URL = "/asset/listBillGroupsForEnt";
    public final static String ASSET_LISTBILLGROUPS_URL = "/asset/listBillGroups";
    public final static String ASSET_LISTBILLINGRULES_URL = "/asset/listBillingRules";
    public final static String ASSET_LISTBILLITEMSBYCONDITIONS_URL = "/asset/listBillItemsByConditions";
    public final static String ASSET_LISTBILLITEMS_URL = "/asset/listBillItems";
    public final static String ASSET_LISTBILLSBYENTERPRISECUSTOM_URL = "/asset/listBillsByEnterpriseCustom";
    public final static String ASSET_LISTBILLSFORAPP_URL = "/asset/listBillsForApp";
    public final static String ASSET_LISTBILLSFORDISPLAY_URL = "/asset/listBillsForDisplay";
    public final static String ASSET_LISTBILLSFORPAYMENT_URL = "/asset/listBillsForPayment";
    /**
     * Here "TOTAL" sorts ahead of "_URL" because "_" (0x5F) comes after every upper-case letter
     * (0x41 to 0x5A). So ...BYADDRESSTOTAL_URL goes first and ...BYADDRESS_URL second. The
     * building and community pairs below follow the same rule.
     */
    public final static String ASSET_LISTBILLSTATISTICBYADDRESSTOTAL_URL = "/asset/listBillStatisticByAddressTotal";
    public final static String ASSET_LISTBILLSTATISTICBYADDRESS_URL = "/asset/listBillStatisticByAddress";
    public final static String ASSET_LISTBILLSTATISTICBYBUILDINGTOTAL_URL = "/asset/listBillStatisticByBuildingTotal";
    public final static String ASSET_LISTBILLSTATISTICBYBUILDING_URL = "/asset/listBillStatisticByBuilding";
    public final static String ASSET_LISTBILLSTATISTICBYCOMMUNITYTOTAL_URL = "/asset/listBillStatisticByCommunityTotal";
    public final static String ASSET_LISTBILLSTATISTICBYCOMMUNITY_URL = "/asset/listBillStatisticByCommunity";
    public final static String ASSET_LISTCHARGINGITEMPERIODS_URL = "/asset/listChargingItemPeriods";
    public final static String ASSET_LISTCHARGINGITEMSBYTYPES_URL = "/asset/listChargingItemsByTypes";
    public final static String ASSET_LISTCHARGINGITEMSFORBILLGROUP_URL = "/asset/listChargingItemsForBillGroup";
    public final static String ASSET_LISTCHARGINGITEMS_URL = "/asset/listChargingItems";
    public final static String ASSET_LISTCHARGINGITEMTAG_URL = "/asset/listChargingItemTag";
    public final static String ASSET_LISTCHARGINGITEMTYPE_URL = "/asset/listChargingItemType";
    public final static String ASSET_LISTCHARGINGSTANDARDS_URL = "/asset/listChargingStandards";
    public final static String ASSET_LISTCUSTOMBILLFORNOTICE_URL = "/asset/listCustomBillForNotice";
    public final static String ASSET_LISTCUSTOMERBILLGROUPS_URL = "/asset/listCustomerBillGroups";
    public final static String ASSET_LISTCUSTOMNOTIFYBILLS_URL = "/asset/listCustomNotifyBills";
    public final static String ASSET_LISTDEPOSITS_URL = "/asset/listDeposits";
    public final static String ASSET_LISTDYNAMICHEADERSETTING_URL = "/asset/listDynamicHeaderSetting";
    public final static String ASSET_LISTDYNAMICHEADER_URL = "/asset/listDynamicHeader";
    public final static String ASSET_LISTENERGYCHARGINGITEMS_URL = "/asset/listEnergyChargingItems";
    public final static String ASSET_LISTITEMVARIABLES_URL = "/asset/listItemVariables";
    public final static String ASSET_LISTLATEFEEDETAILS_URL = "/asset/listLateFeeDetails";
    public final static String ASSET_LISTMODULEAPPS_URL = "/asset/listModuleApps";
    public final static String ASSET_LISTMSGTEMPLATES_URL = "/asset/listMsgTemplates";
    public final static String ASSET_LISTNOTICECONFIG_URL = "/asset/listNoticeConfig";
    public final static String ASSET_LISTNOTSETTLEDBILLDETAIL_URL = "/asset/listNotSettledBillDetail";
    public final static String ASSET_LISTNOTSETTLEDBILL_URL = "/asset/listNotSettledBill";
    public final static String ASSET_LISTONLYCHARGINGSTANDARDS_URL = "/asset/listOnlyChargingStandards";
    public final static String ASSET_LISTORGANIZATIONSBYPMADMIN_URL = "/asset/listOrganizationsByPmAdmin";
    public final static String ASSET_LISTPAYACCOUNTFORPAYMENTWEB_URL = "/asset/listPayAccountForPaymentWeb";
    public final static String ASSET_LISTPAYEEACCOUNTS_URL = "/asset/listPayeeAccounts";
    public final static String ASSET_LISTPAYMENTBILLDETAILFORCLIENT_URL = "/asset/listPaymentBillDetailForClient";
    public final static String ASSET_LISTPAYMENTBILLDETAIL_URL = "/asset/listPaymentBillDetail";
    public final static String ASSET_LISTPAYMENTBILLFORENT_URL = "/asset/listPaymentBillForEnt";
    public final static String ASSET_LISTPAYMENTBILL_URL = "/asset/listPaymentBill";
    public final static String ASSET_LISTPAYMENTTYPE_URL = "/asset/listPaymentType";
    public final static String ASSET_LISTPREPAIDBILLS_URL = "/asset/listPrepaidBills";
    public final static String ASSET_LISTPREPAIDSETTINGS_URL = "/asset/listPrepaidSettings";
    public final static String ASSET_LISTRECEIPTRECORD_URL = "/asset/listReceiptRecord";
    public final static String ASSET_LISTRECENTYEARBILLDATESTR_URL = "/asset/listRecentYearBillDateStr";
    /**
     * The "REFOUND" in the name mirrors the path segment exactly. Renaming only one side would
     * break the rule that a name can be rebuilt from its value.
     */
    public final static String ASSET_LISTREFOUNDPAYMENTBILLDETAIL_URL = "/asset/listRefoundPaymentBillDetail";
    public final static String ASSET_LISTSELECTINGBILLGROUPBYPAYEE_URL = "/asset/listSelectingBillGroupByPayee";
    public final static String ASSET_LISTSETTLEDBILLFORENT_URL = "/asset/listSettledBillForEnt";
    public final static String ASSET_LISTSETTLEDBILLITEMS_URL = "/asset/listSettledBillItems";
    public final static String ASSET_LISTSETTLEDBILL_URL = "/asset/listSettledBill";
    public final static String ASSET_LISTSETTLEDCUSTOMERBILL_URL = "/asset/listSettledCustomerBill";
    public final static String ASSET_LISTSHARINGBILLS_URL = "/asset/listSharingBills";
    public final static String ASSET_LISTSIMPLEASSETBILLS_URL = "/asset/listSimpleAssetBills";
    public final static String ASSET_LISTSOURCETYPE_URL = "/asset/listSourceType";
    public final static String ASSET_LISTSTANDARDPRICELOGS_URL = "/asset/listStandardPriceLogs";
    public final static String ASSET_LISTSTANDARDPRICES_URL = "/asset/listStandardPrices";
    public final static String ASSET_LISTSYNCTOCMERRORBILL_URL = "/asset/listSyncToCMErrorBill";
    public final static String ASSET_LISTSYSTEMVARIABLECATEGORIES_URL = "/asset/listSystemVariableCategories";
    public final static String ASSET_LISTTEMPLATEVARIABLES_URL = "/asset/listTemplateVariables";
    public final static String ASSET_LISTTEMPLATEWORDS_URL = "/asset/listTemplateWords";
    public final static String ASSET_LISTURGPAYMENTINFO_URL = "/asset/listUrgPaymentInfo";
    public final static String ASSET_LISTURGPAYMENTUSERS_URL = "/asset/listUrgPaymentUsers";
    public final static String ASSET_LISTURGPAYMENT_URL = "/asset/listUrgPayment";
    public final static String ASSET_LISTVARIABLEBYCHARGINGITEMTYPE_URL = "/asset/listVariableByChargingItemType";
    public final static String ASSET_LISTVARIABLESFORCONTRACT_URL = "/asset/listVariablesForContract";
    public final static String ASSET_MAKEHISTORYBILLSWHICHHAVEORDERSCANNOTCREATEINVOICE_URL = "/asset/makeHistoryBillsWhichHaveOrdersCanNotCreateInvoice";
    public final static String ASSET_MIRRORASSETAPPROVALSETTINGS_URL = "/asset/mirrorAssetApprovalSettings";
    public final static String ASSET_MODIFYBILLSTATUS_URL = "/asset/modifyBillStatus";
    public final static String ASSET_MODIFYINVOICERECEIVEDFLAG_URL = "/asset/modifyInvoiceReceivedFlag";
    public final static String ASSET_MODIFYLATEFEE_URL = "/asset/modifyLateFee";
    public final static String ASSET_MODIFYNOTSETTLEDBILL_URL = "/asset/modifyNotSettledBill";
    public final static String ASSET_MODIFYSETTLEDBILL_URL = "/asset/modifySettledBill";
    public final static String ASSET_MOVEASSETAPPMAPPINGDATA_URL = "/asset/moveAssetAppMappingData";
    public final static String ASSET_NOTIFYADMINISTRATORHASPAID_URL = "/asset/notifyAdministratorHasPaid";
    public final static String ASSET_NOTIFYBILLSMANUALLYBYPAYMENTBILLS_URL = "/asset/notifyBillsManuallyByPaymentBills";
    public final static String ASSET_NOTIFYBILLSMANUALLY_URL = "/asset/notifyBillsManually";
    public final static String ASSET_ONEKEYNOTICE_URL = "/asset/oneKeyNotice";
    /**
     * ASSET_OP_ names map to paths under "/asset/op/". Keeping the OP segment in the name is what
     * separates ASSET_OP_LISTCHARGINGITEMS_URL from ASSET_LISTCHARGINGITEMS_URL, whose values
     * differ. The same applies to the listChargingItemPeriods and listChargingStandards pairs.
     */
    public final static String ASSET_OP_ASSOCIATECHARGINGITEMPERIODWITHOPCHARGINGITEMPERIOD_URL = "/asset/op/associateChargingItemPeriodWithOpChargingItemPeriod";
    public final static String ASSET_OP_ASSOCIATECHARGINGITEMWITHOPCHARGINGITEM_URL = "/asset/op/associateChargingItemWithOpChargingItem";
    public final static String ASSET_OP_ASSOCIATECHARGINGSTANDARDWITHOPCHARGINGSTANDARD_URL = "/asset/op/associateChargingStandardWithOpChargingStandard";
    public final static String ASSET_OP_CREATECHARGINGITEMANDCHARGINGITEMSTANDARDINOPLIBRARY_URL = "/asset/op/createChargingItemAndChargingItemStandardInOpLibrary";
    public final static String ASSET_OP_CREATECHARGINGITEMPERIODINOPLIBRARY_URL = "/asset/op/createChargingItemPeriodInOpLibrary";
    public final static String ASSET_OP_CREATECHARGINGITEMSTANDARDINOPLIBRARY_URL = "/asset/op/createChargingItemStandardInOpLibrary";
    public final static String ASSET_OP_DELETELIBRARYCHARGINGITEMSTANDARD_URL = "/asset/op/deleteLibraryChargingItemStandard";
    public final static String ASSET_OP_EXPORTBILLGROUPASTEMPLATEFILE_URL = "/asset/op/exportBillGroupAsTemplateFile";
    public final static String ASSET_OP_EXPORTNOTIFYTEMPLATEWORDASTEMPLATEFILE_URL = "/asset/op/exportNotifyTemplateWordAsTemplateFile";
    /**
     * This entry and ASSET_LISTCHARGINGITEMPERIODS_URL end in the same path segment. Only the
     * "/op" segment tells them apart, so the full value has to be compared, not just its last
     * segment.
     */
    public final static String ASSET_OP_LISTCHARGINGITEMPERIODS_URL = "/asset/op/listChargingItemPeriods";
    public final static String ASSET_OP_LISTCHARGINGITEMS_URL = "/asset/op/listChargingItems";
    public final static String ASSET_OP_LISTCHARGINGSTANDARDS_URL = "/asset/op/listChargingStandards";
    public final static String ASSET_OP_LISTLIBRARYCHARGINGITEMANDCHARGINGITEMSTANDARD_URL = "/asset/op/listLibraryChargingItemAndChargingItemStandard";
    public final static String ASSET_OP_LISTLIBRARYCHARGINGITEMPERIOD_URL = "/asset/op/listLibraryChargingItemPeriod";
    public final static String ASSET_OP_LOADCHARGINGITEMPERIODSINFO_URL = "/asset/op/loadChargingItemPeriodsInfo";
    public final static String ASSET_OP_LOADCHARGINGITEMSANDCHARGINGITEMSTANDARDSINFO_URL = "/asset/op/loadChargingItemsAndChargingItemStandardsInfo";
    public final static String ASSET_OP_MODIFYLIBRARYCHARGINGITEMPERIODSTATUS_URL = "/asset/op/modifyLibraryChargingItemPeriodStatus";
    public final static String ASSET_OP_MODIFYLIBRARYCHARGINGITEMPERIOD_URL = "/asset/op/modifyLibraryChargingItemPeriod";
    public final static String ASSET_OP_MODIFYLIBRARYCHARGINGITEMSTATUS_URL = "/asset/op/modifyLibraryChargingItemStatus";
    public final static String ASSET_OP_MODIFYLIBRARYCHARGINGITEM_URL = "/asset/op/modifyLibraryChargingItem";
    public final static String ASSET_OP_MODIFYLIBRARYCHARGINGSTANDARD_URL = "/asset/op/modifyLibraryChargingStandard";
    public final static String ASSET_OP_PARSEBILLGROUPTEMPLATEFILE_URL = "/asset/op/parseBillGroupTemplateFile";
    public final static String ASSET_OP_PARSENOTIFYTEMPLATEWORDTEMPLATEFILE_URL = "/asset/op/parseNotifyTemplateWordTemplateFile";
    /**
     * ASSET_OUTER_ names map to paths under "/asset/outer/", by the same rule as the OP entries.
     * They sort after every ASSET_OP_ entry because "U" comes after "P".
     */
    public final static String ASSET_OUTER_GETOVERVIEWOFENTERPRISEBILLS_URL = "/asset/outer/getOverviewOfEnterpriseBills";
    public final static String ASSET_OUTER_LISTBILLS_URL = "/asset/outer/listBills";
    public final static String ASSET_PAYBILLSFORENT_URL = "/asset/payBillsForEnt";
    /**
     * The "V2" in the name comes straight from the path, so this entry and ASSET_PAYBILLS_URL name
     * two different paths. It sorts first because "V" comes before "_". The same holds for
     * ASSET_PAYNOTIFYV2_URL before ASSET_PAYNOTIFY_URL and ASSET_SHOWBILLFORCLIENTV2_URL before
     * ASSET_SHOWBILLFORCLIENT_URL.
     */
    public final static String ASSET_PAYBILLSV2_URL = "/asset/payBillsV2";
    public final static String ASSET_PAYBILLS_URL = "/asset/payBills";
    public final static String ASSET_PAYNOTIFYV2_URL = "/asset/payNotifyV2";
    public final static String ASSET_PAYNOTIFY_URL = "/asset/payNotify";
    public final static String ASSET_POSTDEPOSITAPPROVALVALUE_URL = "/asset/postDepositApprovalValue";
    public final static String ASSET_PUBLICTRANSFERBILL_URL = "/asset/publicTransferBill";
    public final static String ASSET_RECOVERDEFAULTNOTIFYCONFIG_URL = "/asset/recoverDefaultNotifyConfig";
    public final static String ASSET_REFUNDDEPOSIT_URL = "/asset/refundDeposit";
    public final static String ASSET_REFUNDORDERCALLBACK_URL = "/asset/refundOrderCallback";
    public final static String ASSET_REFUNDORDER_URL = "/asset/refundOrder";
    public final static String ASSET_REGISTERINVOICEFORBILL_URL = "/asset/registerInvoiceForBill";
    public final static String ASSET_RELATEBILLITEMSWITHBILLINGRULE_URL = "/asset/relateBillItemsWithBillingRule";
    public final static String ASSET_SAVEDYNAMICHEADERSETTING_URL = "/asset/saveDynamicHeaderSetting";
    public final static String ASSET_SEARCHEXEMPTIONCHARGINGITEMANDSTATISTICBILL_URL = "/asset/searchExemptionChargingItemAndStatisticBill";
    public final static String ASSET_SEARCHSETTLEDCUSTOMERBILL_URL = "/asset/searchSettledCustomerBill";
    public final static String ASSET_SELECTEDNOTICE_URL = "/asset/selectedNotice";
    public final static String ASSET_SETDOORACCESSPARAM_URL = "/asset/setDoorAccessParam";
    public final static String ASSET_SETTEMPLATEWORDCUSTOM_URL = "/asset/setTemplateWordCustom";
    public final static String ASSET_SETTEMPLATEWORDDEFAULT_URL = "/asset/setTemplateWordDefault";
    public final static String ASSET_SETTLEDEPOSIT_URL = "/asset/settleDeposit";
    /**
     * The three SHOWBILL entries differ only in "DETAIL" and "V2". Sorted by name,
     * ...DETAILFORCLIENT_URL comes first, ...FORCLIENTV2_URL second and ...FORCLIENT_URL third.
     */
    public final static String ASSET_SHOWBILLDETAILFORCLIENT_URL = "/asset/showBillDetailForClient";
    public final static String ASSET_SHOWBILLFORCLIENTV2_URL = "/asset/showBillForClientV2";
    public final static String ASSET_SHOWBILLFORCLIENT_URL = "/asset/showBillForClient";
    public final static String ASSET_SHOWCREATEBILLSUBITEMLIST_URL = "/asset/showCreateBillSubItemList";
    public final static String ASSET_SHOWCREATEBILL_URL = "/asset/showCreateBill";
    public final static String ASSET_SIMPLECALCULATELATEFEE_URL = "/asset/simpleCalculateLateFee";
    public final static String ASSET_TRANSFORPAYMENTBILLITEMADDCOLUMNPAYMENTTIME_URL = "/asset/transforPaymentBillItemAddColumnPaymentTime";
    public final static String ASSET_UPDATEAPPCONTRACTCONFIG_URL = "/asset/updateAppContractConfig";
    public final static String ASSET_UPDATEAPPENERGYCONFIG_URL = "/asset/updateAppEnergyConfig";
    public final static String ASSET_UPDATEAPPENTERPRISESERVICECONFIG_URL = "/asset/updateAppEnterpriseServiceConfig";
    public final static String ASSET_UPDATEBILLGROUP_URL = "/asset/updateBillGroup";
    public final static String ASSET_UPDATEBILLINGRULE_URL = "/asset/updateBillingRule";
    public final static String ASSET_UPDATEBILLITEMS_URL = "/asset/updateBillItems";
    public final static String ASSET_UPDATEBILLSTOSETTLED_URL = "/asset/updateBillsToSettled";
    public final static String ASSET_UPDATECHARGINGITEMPERIODS_URL = "/asset/updateChargingItemPeriods";
    public final static String ASSET_UPDATECHARGINGITEMS_URL = "/asset/updateChargingItems";
    public final static String ASSET_UPDATECHARGINGSTANDARD_URL = "/asset/updateChargingStandard";
    public final static String ASSET_UPDATEDEPOSITAPPLYSETTING_URL = "/asset/updateDepositApplySetting";
    public final static String ASSET_UPDATEENERGYCHARGINGITEMSTATUS_URL = "/asset/updateEnergyChargingItemStatus";
    public final static String ASSET_UPDATEINVOICEAPPLYSETTING_URL = "/asset/updateInvoiceApplySetting";
    public final static String ASSET_UPDATEINVOICEINFOFORBILL_URL = "/asset/updateInvoiceInfoForBill";
    public final static String ASSET_UPDATEINVOICEONLINESETTING_URL = "/asset/updateInvoiceOnlineSetting";
    public final static String ASSET_UPDATEITEMVARIABLE_URL = "/asset/updateItemVariable";
    public final static String ASSET_UPDATENOTICECONFIG_URL = "/asset/updateNoticeConfig";
    public final static String ASSET_UPDATEPREPAIDSETTING_URL = "/asset/updatePrepaidSetting";
    public final static String ASSET_UPDATESTANDARDPRICE_URL = "/asset/updateStandardPrice";
    public final static String ASSET_UPDATESYNCCONTRACTREMARKSETTING_URL = "/asset/updateSyncContractRemarkSetting";
    public final static String ASSET_URGPAYMENT_URL = "/asset/urgPayment";
    public final static String ASSET_USECUSTOMNOTIFYCONFIG_URL = "/asset/useCustomNotifyConfig";
    /**
     * This is the last ASSET_ entry. Entries for other path prefixes follow, each group named
     * after its own first path segment.
     */
    public final static String ASSET_VERIFYSHARINGBILL_URL = "/asset/verifySharingBill";
    public final static String AUDIT_DISPLAYFLAG_URL = "audit/displayFlag";
    public final static String AUDIT_LIST_URL = "audit/list";
    /**
     * BANNER_ entries follow the same rule: "/banner/clickBanner" becomes BANNER_CLICKBANNER_URL.
     * They sort after the AUDIT_ entries because "B" comes after "A".
     */
    public final static String BANNER_CLICKBANNER_URL = "/banner/clickBanner";
    public final static String BANNER_CREATEBANNERBYOWNER_URL = "/banner/createBannerByOwner";
    public final static String BANNER_DELETEBANNERBYOWNER_URL = "/banner/deleteBannerByOwner";
    /**
     * The name ends in "COMMAND" because the path segment does ("getBannerByIdCommand"). It
     * doesn't mark a different kind of entry; it follows the same name-to-path rule as the rest.
     */
    public final static String BANNER_GETBANNERBYIDCOMMAND_URL = "/banner/getBannerByIdCommand";
    public final static String BANNER_GETBANNERS_URL = "/banner/getBanners";

}
