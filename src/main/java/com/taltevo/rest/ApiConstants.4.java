package com.taltevo.rest;

/**
 * URL path constants for the REST API.
 */
public interface ApiConstants {

    /**
     * Every field of an interface is implicitly public, static and final. A String set from a
     * literal is a compile-time constant, so the Java compiler copies its text into each class
     * that reads it. A changed value reaches a caller only after that caller is recompiled. Each
     * value starts with a single '/' and has no trailing '/', so appending it to a base path
     * without a trailing slash gives exactly one separator.
     */
    public static final String CONTRACT_LISTCUSTOMERCONTRACTS_URL = "/contract/listCustomerContracts";

    public static final String CONTRACT_LISTENTERPRISECUSTOMERCONTRACTS_URL = "/contract/listEnterpriseCustomerContracts";

    public static final String CONTRACT_LISTINDIVIDUALCUSTOMERCONTRACTS_URL = "/contract/listIndividualCustomerContracts";

    public static final String CONTRACT_LISTSYNCERRORMSG_URL = "/contract/listSyncErrorMsg";

    public static final String CONTRACT_MYCONTRACTS_URL = "/contract/myContracts";

    public static final String CONTRACT_POSTCONTRACTVALUES_URL = "/contract/postContractValues";

    /**
     * Names follow one rule: drop the leading slash, upper-case the path, turn each '/' into '_'
     * and add '_URL'. For example, '/contract/reportForm/contractStaticsEarlyWarning' gives
     * CONTRACT_REPORTFORM_CONTRACTSTATICSEARLYWARNING_URL. The reportForm group keeps its middle
     * segment in the name so it cannot clash with a plain '/contract/...' path of the same last
     * word.
     */
    public static final String CONTRACT_REPORTFORM_CONTRACTSTATICSEARLYWARNING_URL = "/contract/reportForm/contractStaticsEarlyWarning";

    public static final String CONTRACT_REPORTFORM_CONTRACTSTATICSLISTTIMEDIMENSION_URL = "/contract/reportForm/contractStaticsListTimeDimension";

    /**
     * Name and value carry the same word, 'EXCUTE' and 'excute'. The name is derived from the
     * path, so editing the path text means renaming the constant to match, along with every caller
     * that uses it.
     */
    public static final String CONTRACT_REPORTFORM_EXCUTECONTRACTREPORTFORMJOB_URL = "/contract/reportForm/excuteContractReportFormJob";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSCOMMUNITYTOTAL_URL = "/contract/reportForm/exportContractStaticsCommunityTotal";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSINFO_URL = "/contract/reportForm/exportContractStaticsInfo";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSTIMEDIMENSION_URL = "/contract/reportForm/exportContractStaticsTimeDimension";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSTOTAL_URL = "/contract/reportForm/exportContractStaticsTotal";

    public static final String CONTRACT_REPORTFORM_GETTOTALCONTRACTSTATICS_URL = "/contract/reportForm/getTotalContractStatics";

    public static final String CONTRACT_REPORTFORM_SEARCHCONTRACTSTATICSLIST_URL = "/contract/reportForm/searchContractStaticsList";

    public static final String CONTRACT_REVIEWCONTRACT_URL = "/contract/reviewContract";

    public static final String CONTRACT_SAVECONTRACTDOCUMENTWORD_URL = "/contract/saveContractDocumentWord";

    public static final String CONTRACT_SEARCHCONTRACTCHARGINGSCHEME_URL = "/contract/searchContractChargingScheme";

    public static final String CONTRACT_SEARCHCONTRACTDEPOSITDEDUCTIONDETAILS_URL = "/contract/searchContractDepositDeductionDetails";

    /**
     * Same ordering rule: SEARCHCONTRACTSBYCUSTOMERID_URL comes before SEARCHCONTRACTS_URL.
     * SEARCHCONTRACTTEMPLATES_URL follows both, because 'S' (83) sorts before 'T' (84) at the
     * letter after 'SEARCHCONTRACT'.
     */
    public static final String CONTRACT_SEARCHCONTRACTSBYCUSTOMERID_URL = "/contract/searchContractsByCustomerId";

    public static final String CONTRACT_SEARCHCONTRACTS_URL = "/contract/searchContracts";

    public static final String CONTRACT_SEARCHCONTRACTTEMPLATES_URL = "/contract/searchContractTemplates";

    public static final String CONTRACT_SEARCHCONTRACTTEMPLATEWORDLIST_URL = "/contract/searchContractTemplateWordList";

    public static final String CONTRACT_SEARCHENTERPRISECUSTOMERANDORGANIZATIONOWNERS_URL = "/contract/searchEnterpriseCustomerAndOrganizationOwners";

    public static final String CONTRACT_SEARCHONEKEYCONTRACTS_URL = "/contract/searchOneKeyContracts";

    public static final String CONTRACT_SEARCHPROGRESSCONTRACT_URL = "/contract/searchProgressContract";

    public static final String CONTRACT_SETCONTRACTPARAM_URL = "/contract/setContractParam";

    public static final String CONTRACT_SETPRINTCONTRACTTEMPLATE_URL = "/contract/setPrintContractTemplate";

    public static final String CONTRACT_SUSPENDCONTRACT_URL = "/contract/suspendContract";

    /**
     * SYNCCONTRACTSFROMTHIRDPART_URL sorts above SYNCCONTRACTS_URL because its name is longer at
     * the point where the other has '_'. The value is matched as written, including 'ThirdPart'.
     */
    public static final String CONTRACT_SYNCCONTRACTSFROMTHIRDPART_URL = "/contract/syncContractsFromThirdPart";

    public static final String CONTRACT_SYNCCONTRACTS_URL = "/contract/syncContracts";

    public static final String CONTRACT_UPDATEAPTITUDECUSTOMER_URL = "/contract/updateAptitudeCustomer";

    public static final String CONTRACT_UPDATECONTRACTATTACHMENTSBYCONTRACTID_URL = "/contract/updateContractAttachmentsByContractId";

    public static final String CONTRACT_UPDATECONTRACTCHARGINGSCHEME_URL = "/contract/updateContractChargingScheme";

    public static final String CONTRACT_UPDATECONTRACTDOCUMENTS_URL = "/contract/updateContractDocuments";

    public static final String CONTRACT_UPDATECONTRACTFIELDS_URL = "/contract/updateContractFields";

    public static final String CONTRACT_UPDATECONTRACTOPTIMIZE_URL = "/contract/updateContractOptimize";

    public static final String CONTRACT_UPDATECONTRACTTEMPLATE_URL = "/contract/updateContractTemplate";

    /**
     * UPDATECONTRACT_URL sorts after UPDATECONTRACTTEMPLATE_URL and the other longer names that
     * share its prefix. New update paths belong above it unless their name ends right after
     * 'CONTRACT'.
     */
    public static final String CONTRACT_UPDATECONTRACT_URL = "/contract/updateContract";

    public static final String CONTRACT_UPDATEPAYMENTBILLITEMBYID_URL = "/contract/updatePaymentBillItemById";

    public static final String CONTRACT_UPLOADCONTRACTTEMPLATEWORD_URL = "/contract/uploadContractTemplateWord";

    /**
     * Every CorpWeChat path starts with the mixed-case segment '/CorpWeChat', while the other
     * first segments in this file are lower case. A new sibling has to use the same casing to
     * share the prefix.
     */
    public static final String CORPWECHAT_BINDCOMMUNITY_URL = "/CorpWeChat/bindCommunity";

    public static final String CORPWECHAT_BINDCORP_URL = "/CorpWeChat/bindCorp";

    public static final String CORPWECHAT_GETAPPINFO_URL = "/CorpWeChat/getAppInfo";

    public static final String CORPWECHAT_GETBOUNDCORPINFO_URL = "/CorpWeChat/getBoundCorpInfo";

    /**
     * Both token paths here start with 'getCorp'. GETCORPACCESSTOKEN sorts before
     * GETCORPWXSUITEACCESSTOKEN because 'A' precedes 'W'. Their values differ only in the
     * 'WxSuite' part, so check which one a caller needs.
     */
    public static final String CORPWECHAT_GETCORPACCESSTOKEN_URL = "/CorpWeChat/getCorpAccessToken";

    public static final String CORPWECHAT_GETCORPWXSUITEACCESSTOKEN_URL = "/CorpWeChat/getCorpWxSuiteAccessToken";

    public static final String CORPWECHAT_GETPERMANENTCODE_URL = "/CorpWeChat/getPermanentCode";

    /**
     * URL paths are case-sensitive. This value keeps the capital 'H' in 'HandleCallback' and the
     * mixed case of 'CorpWeChat'. The upper-case constant name hides that casing, so copy the
     * value itself, not a spelling rebuilt from the name.
     */
    public static final String CORPWECHAT_HANDLECALLBACK_URL = "/CorpWeChat/HandleCallback";

    public static final String CORPWECHAT_ISAPPMANAGER_URL = "/CorpWeChat/isAppManager";

    public static final String CORPWECHAT_ISCORPBOUND_URL = "/CorpWeChat/isCorpBound";

    /**
     * A two-segment path; the name is just both segments plus '_URL'. COURSE_POST_URL below shares
     * the 'post' segment, so only the first segment tells the two endpoints apart.
     */
    public static final String COUPON_POST_URL = "/coupon/post";

    public static final String COURSE_POST_URL = "/course/post";

    public static final String CREDIT_DELETECREDITAUTH_URL = "/credit/deleteCreditAuth";

    public static final String CREDIT_LISTCREDITAUTHS_URL = "/credit/listCreditAuths";

    /**
     * The customer group is the largest block. Its create, delete, get and list names for the same
     * subject differ only in the verb, for example CREATECUSTOMERTAX, DELETECUSTOMERTAX and
     * GETCUSTOMERTAX. A new subject usually needs a constant in each of those runs, each placed by
     * name order.
     */
    public static final String CUSTOMER_ALLOTENTERPRISECUSTOMER_URL = "/customer/allotEnterpriseCustomer";

    public static final String CUSTOMER_APPROVALCUSTOMERMAINTAINVALUE_URL = "/customer/approvalCustomerMaintainValue";

    public static final String CUSTOMER_BATCHSYNCTHIRDCUSTOMERINFO_URL = "/customer/batchSyncThirdCustomerInfo";

    public static final String CUSTOMER_CHANGECUSTOMERAPTITUDE_URL = "/customer/changeCustomerAptitude";

    public static final String CUSTOMER_CHANGECUSTOMERTRACKER_URL = "/customer/changeCustomerTracker";

    public static final String CUSTOMER_CHANGESUBTABFORMFIELD_URL = "/customer/changeSubTabFormField";

    public static final String CUSTOMER_CHECKCUSTOMERCURRENTUSERADMIN_URL = "/customer/checkCustomerCurrentUserAdmin";

    /**
     * Constants are kept in ASCII order of their names. '_' (95) sorts after every letter A to Z
     * (65 to 90), so a name sorts before a shorter name that is its prefix. That is why
     * CHECKHASTHIRDVENDORPARAM_URL sits above CHECKHASTHIRDVENDOR_URL.
     */
    public static final String CUSTOMER_CHECKHASTHIRDVENDORPARAM_URL = "/customer/checkHasThirdVendorParam";

    public static final String CUSTOMER_CHECKHASTHIRDVENDOR_URL = "/customer/checkHasThirdVendor";

    public static final String CUSTOMER_CLEARTRANSLATEDATA_URL = "/customer/clearTranslateData";

    public static final String CUSTOMER_COMBINECUSTOMER_URL = "/customer/combineCustomer";

    /**
     * The CRM tracking path and the plain createCustomerTracking path further down are different
     * routes, with the same pattern for the get, list and delete variants. Editing one of the pair
     * leaves the other unchanged.
     */
    public static final String CUSTOMER_CREATECRMCUSTOMERTRACKING_URL = "/customer/createCrmCustomerTracking";

    public static final String CUSTOMER_CREATECRMENTRYINFO_URL = "/customer/createCrmEntryInfo";

    public static final String CUSTOMER_CREATECUSTOMERACCOUNT_URL = "/customer/createCustomerAccount";

    public static final String CUSTOMER_CREATECUSTOMERAPPLYPROJECT_URL = "/customer/createCustomerApplyProject";

    public static final String CUSTOMER_CREATECUSTOMERCERTIFICATE_URL = "/customer/createCustomerCertificate";

    public static final String CUSTOMER_CREATECUSTOMERCOMMERCIAL_URL = "/customer/createCustomerCommercial";

    public static final String CUSTOMER_CREATECUSTOMERDEPARTUREINFO_URL = "/customer/createCustomerDepartureInfo";

    public static final String CUSTOMER_CREATECUSTOMERECONOMICINDICATOR_URL = "/customer/createCustomerEconomicIndicator";

    public static final String CUSTOMER_CREATECUSTOMERENTRYADDRESSLOG_URL = "/customer/createCustomerEntryAddressLog";

    /**
     * ENTRYINFOLIST_URL sorts above ENTRYINFO_URL for the '_'-after-letters reason. The two are
     * separate paths, one taking a list and one a single entry by their names. Keep them apart
     * when editing either.
     */
    public static final String CUSTOMER_CREATECUSTOMERENTRYINFOLIST_URL = "/customer/createCustomerEntryInfoList";

    public static final String CUSTOMER_CREATECUSTOMERENTRYINFO_URL = "/customer/createCustomerEntryInfo";

    public static final String CUSTOMER_CREATECUSTOMERFROMOPPORTUNITY_URL = "/customer/createCustomerFromOpportunity";

    public static final String CUSTOMER_CREATECUSTOMERINVESTMENT_URL = "/customer/createCustomerInvestment";

    public static final String CUSTOMER_CREATECUSTOMERLOGISTICSLINE_URL = "/customer/createCustomerLogisticsLine";

    public static final String CUSTOMER_CREATECUSTOMEROPPORTUNITYRELATION_URL = "/customer/createCustomerOpportunityRelation";

    public static final String CUSTOMER_CREATECUSTOMERPATENT_URL = "/customer/createCustomerPatent";

    public static final String CUSTOMER_CREATECUSTOMERPROPERTYCONFIG_URL = "/customer/createCustomerPropertyConfig";

    public static final String CUSTOMER_CREATECUSTOMERTALENT_URL = "/customer/createCustomerTalent";

    public static final String CUSTOMER_CREATECUSTOMERTAX_URL = "/customer/createCustomerTax";

    public static final String CUSTOMER_CREATECUSTOMERTRACKINGPLAN_URL = "/customer/createCustomerTrackingPlan";

    public static final String CUSTOMER_CREATECUSTOMERTRACKING_URL = "/customer/createCustomerTracking";

    public static final String CUSTOMER_CREATECUSTOMERTRADEMARK_URL = "/customer/createCustomerTrademark";

    public static final String CUSTOMER_CREATECUSTOMER_URL = "/customer/createCustomer";

    public static final String CUSTOMER_CREATEENTERPRISECUSTOMER_URL = "/customer/createEnterpriseCustomer";

    public static final String CUSTOMER_CREATEORGANIZATIONADMIN_URL = "/customer/createOrganizationAdmin";

    public static final String CUSTOMER_CREATESUPERADMIN_URL = "/customer/createSuperAdmin";

    public static final String CUSTOMER_CREATESYNCFLAG_URL = "/customer/createSyncFlag";

    public static final String CUSTOMER_DELETECRMENTRYINFO_URL = "/customer/deleteCrmEntryInfo";

    public static final String CUSTOMER_DELETECRMTRACKINGS_URL = "/customer/deleteCrmTrackings";

    public static final String CUSTOMER_DELETECUSTOMERACCOUNT_URL = "/customer/deleteCustomerAccount";

    public static final String CUSTOMER_DELETECUSTOMERAPPLYPROJECT_URL = "/customer/deleteCustomerApplyProject";

    public static final String CUSTOMER_DELETECUSTOMERCERTIFICATE_URL = "/customer/deleteCustomerCertificate";

    public static final String CUSTOMER_DELETECUSTOMERCOMMERCIAL_URL = "/customer/deleteCustomerCommercial";

    public static final String CUSTOMER_DELETECUSTOMERDEPARTUREINFO_URL = "/customer/deleteCustomerDepartureInfo";

    public static final String CUSTOMER_DELETECUSTOMERECONOMICINDICATOR_URL = "/customer/deleteCustomerEconomicIndicator";

    public static final String CUSTOMER_DELETECUSTOMERENTRYADDRESSLOG_URL = "/customer/deleteCustomerEntryAddressLog";

    public static final String CUSTOMER_DELETECUSTOMERENTRYINFO_URL = "/customer/deleteCustomerEntryInfo";

    public static final String CUSTOMER_DELETECUSTOMERINVESTMENT_URL = "/customer/deleteCustomerInvestment";

    public static final String CUSTOMER_DELETECUSTOMERLOGISTICSLINE_URL = "/customer/deleteCustomerLogisticsLine";

    public static final String CUSTOMER_DELETECUSTOMEROPPORTUNITYRELATION_URL = "/customer/deleteCustomerOpportunityRelation";

    public static final String CUSTOMER_DELETECUSTOMERPATENT_URL = "/customer/deleteCustomerPatent";

    public static final String CUSTOMER_DELETECUSTOMERTALENT_URL = "/customer/deleteCustomerTalent";

    public static final String CUSTOMER_DELETECUSTOMERTAX_URL = "/customer/deleteCustomerTax";

    public static final String CUSTOMER_DELETECUSTOMERTRACKINGPLAN_URL = "/customer/deleteCustomerTrackingPlan";

    public static final String CUSTOMER_DELETECUSTOMERTRACKING_URL = "/customer/deleteCustomerTracking";

    public static final String CUSTOMER_DELETECUSTOMERTRADEMARK_URL = "/customer/deleteCustomerTrademark";

    public static final String CUSTOMER_DELETECUSTOMERVALUE_URL = "/customer/deleteCustomerValue";

    public static final String CUSTOMER_DELETEENTERPRISECUSTOMER_URL = "/customer/deleteEnterpriseCustomer";

    public static final String CUSTOMER_DELETEORGANIZATIONADMIN_URL = "/customer/deleteOrganizationAdmin";

    public static final String CUSTOMER_DELETEPOTENTIALCUSTOMER_URL = "/customer/deletePotentialCustomer";

    public static final String CUSTOMER_EASYSEARCHENTERPRISECUSTOMERS_URL = "/customer/easySearchEnterpriseCustomers";

    public static final String CUSTOMER_EXPORTENTERPRISECUSTOMER_URL = "/customer/exportEnterpriseCustomer";

    public static final String CUSTOMER_FINDCUSTOMERLOGISTICSLINEBYID_URL = "/customer/findCustomerLogisticsLineById";

    public static final String CUSTOMER_FOLLOWCUSTOMER_URL = "/customer/followCustomer";

    public static final String CUSTOMER_GETCRMCUSTOMERAPPID_URL = "/customer/getCrmCustomerAppId";

    public static final String CUSTOMER_GETCRMCUSTOMERBYORGANIZATIONID_URL = "/customer/getCrmCustomerByOrganizationId";

    /**
     * The value is used as the exact path, so its wording stays as it stands. The name follows
     * from it: 'getCrmCustomerFormCustomerId' becomes CUSTOMER_GETCRMCUSTOMERFORMCUSTOMERID_URL.
     */
    public static final String CUSTOMER_GETCRMCUSTOMERFORMCUSTOMERID_URL = "/customer/getCrmCustomerFormCustomerId";

    public static final String CUSTOMER_GETCRMCUSTOMERINDUSTRYCATEGORYSTATISTIC_URL = "/customer/getCrmCustomerIndustryCategoryStatistic";

    public static final String CUSTOMER_GETCRMCUSTOMERSTATUSSTATISTIC_URL = "/customer/getCrmCustomerStatusStatistic";

    public static final String CUSTOMER_GETCRMCUSTOMERTRACKINGBYID_URL = "/customer/getCrmCustomerTrackingById";

    public static final String CUSTOMER_GETCUSTOMERACCOUNT_URL = "/customer/getCustomerAccount";

    public static final String CUSTOMER_GETCUSTOMERAPPLYPROJECT_URL = "/customer/getCustomerApplyProject";

    public static final String CUSTOMER_GETCUSTOMERCERTIFICATE_URL = "/customer/getCustomerCertificate";

    public static final String CUSTOMER_GETCUSTOMERCOMMERCIAL_URL = "/customer/getCustomerCommercial";

    public static final String CUSTOMER_GETCUSTOMERDEPARTUREINFO_URL = "/customer/getCustomerDepartureInfo";

    public static final String CUSTOMER_GETCUSTOMERECONOMICINDICATOR_URL = "/customer/getCustomerEconomicIndicator";

    public static final String CUSTOMER_GETCUSTOMERENTRYADDRESSLOG_URL = "/customer/getCustomerEntryAddressLog";

    public static final String CUSTOMER_GETCUSTOMERENTRYINFO_URL = "/customer/getCustomerEntryInfo";

    public static final String CUSTOMER_GETCUSTOMERINVESTMENT_URL = "/customer/getCustomerInvestment";

    public static final String CUSTOMER_GETCUSTOMERMAINTAINVALUE_URL = "/customer/getCustomerMaintainValue";

    public static final String CUSTOMER_GETCUSTOMERPATENT_URL = "/customer/getCustomerPatent";

    public static final String CUSTOMER_GETCUSTOMERPROPERTYCONFIGBYNAME_URL = "/customer/getCustomerPropertyConfigByName";

    public static final String CUSTOMER_GETCUSTOMERTALENT_URL = "/customer/getCustomerTalent";

    public static final String CUSTOMER_GETCUSTOMERTAX_URL = "/customer/getCustomerTax";

    public static final String CUSTOMER_GETCUSTOMERTRACKINGPLAN_URL = "/customer/getCustomerTrackingPlan";

    public static final String CUSTOMER_GETCUSTOMERTRACKING_URL = "/customer/getCustomerTracking";

    public static final String CUSTOMER_GETCUSTOMERTRADEMARK_URL = "/customer/getCustomerTrademark";

    public static final String CUSTOMER_GETCUSTOMERVALUEBYID_URL = "/customer/getCustomerValueById";

    public static final String CUSTOMER_GETENTERPRISECUSTOMER_URL = "/customer/getEnterpriseCustomer";

    public static final String CUSTOMER_GETFOLLOWWITHCUSTOMERANDUSER_URL = "/customer/getFollowWithCustomerAndUser";

    public static final String CUSTOMER_GETGENERALFORMFIELDSBYCUSTOMERID_URL = "/customer/getGeneralFormFieldsByCustomerId";

    public static final String CUSTOMER_GETMEMBERINFO_URL = "/customer/getMemberInfo";

    public static final String CUSTOMER_GETMIGRATEFLAG_URL = "/customer/getMigrateFlag";

    public static final String CUSTOMER_GETNEWESTCRMCUSTOMERTRACKING_URL = "/customer/getNewestCrmCustomerTracking";

    public static final String CUSTOMER_GETRUNNINGCRMFORM_URL = "/customer/getRunningCrmForm";

    public static final String CUSTOMER_GETSYNCRESULT_URL = "/customer/getSyncResult";

    public static final String CUSTOMER_GETTHIRDENTERPRISENAMELISTBYKEYWORD_URL = "/customer/getThirdEnterpriseNameListByKeyword";

    public static final String CUSTOMER_GIVEUPENTERPRISECUSTOMER_URL = "/customer/giveUpEnterpriseCustomer";

    /**
     * Import paths sit with the other 'I' verbs: IMPORTCRMSUPERADMINS sorts before
     * IMPORTENTERPRISECUSTOMERDATA because 'C' precedes 'E'. After that come INITVENDORPARAM and
     * INITVENDOR, in that order for the '_' reason.
     */
    public static final String CUSTOMER_IMPORTCRMSUPERADMINS_URL = "/customer/importCrmSuperAdmins";

    public static final String CUSTOMER_IMPORTENTERPRISECUSTOMERDATA_URL = "/customer/importEnterpriseCustomerData";

    public static final String CUSTOMER_INITVENDORPARAM_URL = "/customer/initVendorParam";

    public static final String CUSTOMER_INITVENDOR_URL = "/customer/initVendor";

    public static final String CUSTOMER_LISTCOMMUNITYRELATEDMEMBERS_URL = "/customer/listCommunityRelatedMembers";

    public static final String CUSTOMER_LISTCOMMUNITYSYNCRESULT_URL = "/customer/listCommunitySyncResult";

    public static final String CUSTOMER_LISTCOMMUNITYUSERRELATEDTRACKUSERS_URL = "/customer/listCommunityUserRelatedTrackUsers";

    public static final String CUSTOMER_LISTCRMCUSTOMERS_URL = "/customer/listCrmCustomers";

    public static final String CUSTOMER_LISTCRMCUSTOMERTRACKING_URL = "/customer/listCrmCustomerTracking";

    public static final String CUSTOMER_LISTCRMRENTALBILLS_URL = "/customer/listCrmRentalBills";

    public static final String CUSTOMER_LISTCRMTRACKINGTYPE_URL = "/customer/listCrmTrackingType";

    public static final String CUSTOMER_LISTCUSTOMERACCOUNTS_URL = "/customer/listCustomerAccounts";

    public static final String CUSTOMER_LISTCUSTOMERANNUALDETAILS_URL = "/customer/listCustomerAnnualDetails";

    public static final String CUSTOMER_LISTCUSTOMERANNUALSTATISTICS_URL = "/customer/listCustomerAnnualStatistics";

    public static final String CUSTOMER_LISTCUSTOMERAPARTMENTACTIVITY_URL = "/customer/listCustomerApartmentActivity";

    public static final String CUSTOMER_LISTCUSTOMERAPPLYPROJECTS_URL = "/customer/listCustomerApplyProjects";

    public static final String CUSTOMER_LISTCUSTOMERBOOTHBYUSERID_URL = "/customer/listCustomerBoothByUserId";

    public static final String CUSTOMER_LISTCUSTOMERCERTIFICATES_URL = "/customer/listCustomerCertificates";

    public static final String CUSTOMER_LISTCUSTOMERCOMMERCIALS_URL = "/customer/listCustomerCommercials";

    public static final String CUSTOMER_LISTCUSTOMERDEPARTUREINFOS_URL = "/customer/listCustomerDepartureInfos";

    public static final String CUSTOMER_LISTCUSTOMERECONOMICINDICATORS_URL = "/customer/listCustomerEconomicIndicators";

    public static final String CUSTOMER_LISTCUSTOMERENTRYADDRESSLOGS_URL = "/customer/listCustomerEntryAddressLogs";

    /**
     * This path and listCustomerEntryInfos two lines below are distinct endpoints. The shorter
     * name is contained in this one, so a text search for LISTCUSTOMERENTRYINFOS finds both. Check
     * which one a caller really uses before changing either value.
     */
    public static final String CUSTOMER_LISTCUSTOMERENTRYINFOSWITHOUTAUTH_URL = "/customer/listCustomerEntryInfosWithoutAuth";

    public static final String CUSTOMER_LISTCUSTOMERENTRYINFOS_URL = "/customer/listCustomerEntryInfos";

    public static final String CUSTOMER_LISTCUSTOMEREVENTS_URL = "/customer/listCustomerEvents";

    public static final String CUSTOMER_LISTCUSTOMERINDUSTRYSTATISTICS_URL = "/customer/listCustomerIndustryStatistics";

    public static final String CUSTOMER_LISTCUSTOMERINTELLECTUALPROPERTYSTATISTICS_URL = "/customer/listCustomerIntellectualPropertyStatistics";

    public static final String CUSTOMER_LISTCUSTOMERINVESTMENTS_URL = "/customer/listCustomerInvestments";

    public static final String CUSTOMER_LISTCUSTOMERLOGISTICSLINEBYCUSTOMERID_URL = "/customer/listCustomerLogisticsLineByCustomerId";

    public static final String CUSTOMER_LISTCUSTOMERMAINTAINVALUE_URL = "/customer/listCustomerMaintainValue";

    public static final String CUSTOMER_LISTCUSTOMERPATENTS_URL = "/customer/listCustomerPatents";

    public static final String CUSTOMER_LISTCUSTOMERPROJECTSTATISTICS_URL = "/customer/listCustomerProjectStatistics";

    public static final String CUSTOMER_LISTCUSTOMERRELATEDOPPORTUNITY_URL = "/customer/listCustomerRelatedOpportunity";

    /**
     * No two constants in this file share a value. Before adding an entry, search for the path
     * text as well as the name, and place the new constant by ASCII order of its name.
     */
    public static final String CUSTOMER_LISTCUSTOMERRENTALBILLS_URL = "/customer/listCustomerRentalBills";

}
