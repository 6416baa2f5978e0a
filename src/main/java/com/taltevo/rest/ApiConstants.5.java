package com.taltevo.rest;

/**
 * Shared table of request paths. Fields of an interface are implicitly public, static and final,
 * so the repeated modifiers change nothing. Each value is a compile-time constant, so javac copies
 * it into every class that reads it. Changing a value therefore only reaches those classes once
 * they are recompiled. Being constants, the fields can also appear in annotation attributes and
 * switch labels.
 */
public interface ApiConstants {
	public final static String DZ_CRLAND_LISTPMTASKADDRESS_URL = "/dz/crland/listPmTaskAddress";
	public final static String DZ_DATACENTER_JINTUO_ELECTRICENERGYREADINGCALLABCK_URL = "/dz/dataCenter/jintuo/electricEnergyReadingCallabck";
	public final static String DZ_ELIVE_EXPORTDELIVERYRECORDS_URL = "/dz/elive/exportDeliveryRecords";
	public final static String DZ_ELIVE_GETREDISFETCHTIME_URL = "/dz/elive/getRedisFetchTime";
	public final static String DZ_ELIVE_LISTDELIVERYRECORDS_URL = "/dz/elive/listDeliveryRecords";
	public final static String DZ_ELIVE_LISTFIXRECORDPERIODS_URL = "/dz/elive/listFixRecordPeriods";
	public final static String DZ_ELIVE_LISTSENDERCOMPANYNAMES_URL = "/dz/elive/listSenderCompanyNames";
	public final static String DZ_ELIVE_MANUALCHECKEXPRESSRECORD_URL = "/dz/elive/manualCheckExpressRecord";
	public final static String DZ_ELIVE_MANUALUPDATEEXPRESSRECORDS_URL = "/dz/elive/manualUpdateExpressRecords";
	public final static String DZ_ELIVE_MANUALUPDATEREDISFETCHTIME_URL = "/dz/elive/manualUpdateRedisFetchTime";
	public final static String DZ_GANGWANYIJIA_APARTMENTAPPLYRESULTCALLBACK_URL = "/dz/gangwanyijia/apartmentApplyResultCallBack";
	public final static String DZ_GANGWANYIJIA_CANCELAPARTMENTAPPLY_URL = "/dz/gangwanyijia/cancelApartmentApply";
	public final static String DZ_GANGWANYIJIA_CREATEAPARTMENTAPPLYINFO_URL = "/dz/gangwanyijia/createApartmentApplyInfo";
	public final static String DZ_GANGWANYIJIA_GETAPARTMENTAPPLYCERTIFICATION_URL = "/dz/gangwanyijia/getApartmentApplyCertification";
	public final static String DZ_GANGWANYIJIA_GETAPARTMENTAPPLYCOMMONQUESTION_URL = "/dz/gangwanyijia/getApartmentApplyCommonQuestion";
	public final static String DZ_GANGWANYIJIA_GETAPARTMENTAPPLYINFO_URL = "/dz/gangwanyijia/getApartmentApplyInfo";
	public final static String DZ_GANGWANYIJIA_GETAPARTMENTAPPLYSTATUS_URL = "/dz/gangwanyijia/getApartmentApplyStatus";
	public final static String DZ_GANGWANYIJIA_LISTAPARTMENTAPPLYCOMMONQUESTIONS_URL = "/dz/gangwanyijia/listApartmentApplyCommonQuestions";
	public final static String DZ_GANGWANYIJIA_LISTAPARTMENTAPPLYRECORDS_URL = "/dz/gangwanyijia/listApartmentApplyRecords";
	public final static String DZ_GANGWANYIJIA_RESUBMITAPARTMENTAPPLYINFO_URL = "/dz/gangwanyijia/resubmitApartmentApplyInfo";
	/**
	 * A nested path segment such as "test" becomes its own underscore-separated part of the name.
	 * "/dz/gangwanyijia/test/cancelApply" therefore maps to DZ_GANGWANYIJIA_TEST_CANCELAPPLY_URL.
	 * Because only the name is sorted, these entries sit between the other GANGWANYIJIA names
	 * rather than in a separate block.
	 */
	public final static String DZ_GANGWANYIJIA_TEST_CANCELAPPLY_URL = "/dz/gangwanyijia/test/cancelApply";
	public final static String DZ_GANGWANYIJIA_TEST_SAVEAPPLY_URL = "/dz/gangwanyijia/test/saveApply";
	public final static String DZ_GANGWANYIJIA_TEST_SENDPHONENOTIFY_URL = "/dz/gangwanyijia/test/sendPhoneNotify";
	public final static String DZ_GANGWANYIJIA_TEST_TESTCHECK_URL = "/dz/gangwanyijia/test/testCheck";
	public final static String DZ_GANGWANYIJIA_TEST_TESTGETAPPLYINFO_URL = "/dz/gangwanyijia/test/testGetApplyInfo";
	public final static String DZ_GANGWANYIJIA_TEST_TESTSTARTUP_URL = "/dz/gangwanyijia/test/testStartUp";
	public final static String DZ_GANGWANYIJIA_TEST_UPLOADFILE_URL = "/dz/gangwanyijia/test/uploadFile";
	public final static String DZ_GANGWANYIJIA_UPDATEAPARTMENTAPPLYINFO_URL = "/dz/gangwanyijia/updateApartmentApplyInfo";
	public final static String DZ_GUOMAO_QUERYSFDELIVERYURL_URL = "/dz/guomao/querySFDeliveryUrl";
	/**
	 * Entries are sorted by constant name in plain character order, not by path. AUTH1 comes
	 * before AUTH because '1' (0x31) sorts below '_' (0x5F). New entries must follow the same
	 * comparison to keep the list searchable by eye.
	 */
	public final static String DZ_HUST_AUTH1_URL = "/dz/hust/auth1";
	public final static String DZ_HUST_AUTH_URL = "/dz/hust/auth";
	public final static String DZ_HUST_SYNCSINGLEUSERINFO_URL = "/dz/hust/syncSingleUserInfo";
	public final static String DZ_HUST_TESTSERVICESMS_URL = "/dz/hust/testServiceSms";
	public final static String DZ_HUST_TESTSMS_URL = "/dz/hust/testSms";
	public final static String DZ_HUST_WXCALLBACK_URL = "/dz/hust/wxCallBack";
	public final static String DZ_INNO_ADMIN_CREATEPOPUPADVERTISEMENT_URL = "/dz/inno/admin/createPopupAdvertisement";
	public final static String DZ_INNO_ADMIN_DELETEPOPUPADVERTISEMENT_URL = "/dz/inno/admin/deletePopupAdvertisement";
	public final static String DZ_INNO_ADMIN_LISTPOPUPADVERTISEMENTCONFIG_URL = "/dz/inno/admin/listPopupAdvertisementConfig";
	public final static String DZ_INNO_ADMIN_UPDATEPOPUPADVERTISEMENT_URL = "/dz/inno/admin/updatePopupAdvertisement";
	public final static String DZ_INNO_GETPOPUPADVERTISEMENT_URL = "/dz/inno/getPopupAdvertisement";
	public final static String DZ_NCP_ADDNCPENTERPRISE_URL = "/dz/ncp/addNcpEnterprise";
	public final static String DZ_NCP_AGREENCPENTERPRISE_URL = "/dz/ncp/agreeNcpEnterprise";
	public final static String DZ_NCP_APPLYHEALTHREPORT_URL = "/dz/ncp/applyHealthReport";
	public final static String DZ_NCP_BATCHIMPORTHEALTHREPORTS_URL = "/dz/ncp/batchImportHealthReports";
	public final static String DZ_NCP_CHECKNCPENTERPRISEFLOW_URL = "/dz/ncp/checkNcpEnterpriseFlow";
	public final static String DZ_NCP_CREATEINOUTRECORD_URL = "/dz/ncp/createInoutRecord";
	public final static String DZ_NCP_CREATEORUPDATENCPCONFIG_URL = "/dz/ncp/createOrUpdateNcpConfig";
	public final static String DZ_NCP_CREATEWECHATHEALTHREPORT_URL = "/dz/ncp/createWeChatHealthReport";
	public final static String DZ_NCP_DELETEHEALTHREPORT_URL = "/dz/ncp/deleteHealthReport";
	public final static String DZ_NCP_EXPORTHEALTHBATCHTEMPLATE_URL = "/dz/ncp/exportHealthBatchTemplate";
	public final static String DZ_NCP_EXPORTHEALTHREPORTS_URL = "/dz/ncp/exportHealthReports";
	public final static String DZ_NCP_EXPORTIMPORTFILEFAILEDRESULT_URL = "/dz/ncp/exportImportFileFailedResult";
	public final static String DZ_NCP_EXPORTINOUTRECORDS_URL = "/dz/ncp/exportInoutRecords";
	public final static String DZ_NCP_GETHEALTHCOUNTRESULT_URL = "/dz/ncp/getHealthCountResult";
	public final static String DZ_NCP_GETHEALTHREPORT_URL = "/dz/ncp/getHealthReport";
	public final static String DZ_NCP_GETIMPORTFILERESULT_URL = "/dz/ncp/getImportFileResult";
	public final static String DZ_NCP_GETINOUTCOUNTRESULT_URL = "/dz/ncp/getInoutCountResult";
	public final static String DZ_NCP_GETNCPCONFIG_URL = "/dz/ncp/getNcpConfig";
	public final static String DZ_NCP_GETNCPENTERPRISEENABLEREQUEST_URL = "/dz/ncp/getNcpEnterpriseEnableRequest";
	public final static String DZ_NCP_GETUSERNAMEANDORGANIZATION_URL = "/dz/ncp/getUserNameAndOrganization";
	public final static String DZ_NCP_INITCOMMUNITYCONFIG_URL = "/dz/ncp/initCommunityConfig";
	public final static String DZ_NCP_LISTHEALTHREPORTS_URL = "/dz/ncp/listHealthReports";
	public final static String DZ_NCP_LISTINOUTRECORDS_URL = "/dz/ncp/listInoutRecords";
	public final static String DZ_NCP_LISTNCPENTERPRISE_URL = "/dz/ncp/listNcpEnterprise";
	public final static String DZ_NCP_LISTUSERHEALTHLOGS_URL = "/dz/ncp/listUserHealthLogs";
	public final static String DZ_NCP_REFUSENCPENTERPRISE_URL = "/dz/ncp/refuseNcpEnterprise";
	public final static String DZ_NCP_RESTORECOMMUNITYCONFIG_URL = "/dz/ncp/restoreCommunityConfig";
	public final static String DZ_NCP_SEARCHNCPENTERPRISE_URL = "/dz/ncp/searchNcpEnterprise";
	public final static String DZ_NCP_TESTINFO_URL = "/dz/ncp/testInfo";
	public final static String DZ_NCP_UPDATEHEALTHREPORTLEVEL_URL = "/dz/ncp/updateHealthReportLevel";
	public final static String DZ_NCP_UPDATEHEALTHREPORT_URL = "/dz/ncp/updateHealthReport";
	public final static String DZ_NCP_UPDATENCPENTERPRISEREQUEST_URL = "/dz/ncp/updateNcpEnterpriseRequest";
	public final static String DZ_RONGJIANG_CREATEPROJECTINTRODUCTION_URL = "/dz/rongjiang/createProjectIntroduction";
	public final static String DZ_RONGJIANG_DELETEPROJECTINTRODUCTION_URL = "/dz/rongjiang/deleteProjectIntroduction";
	public final static String DZ_RONGJIANG_GETUSERAUTHINFO_URL = "/dz/rongjiang/getUserAuthInfo";
	public final static String DZ_RONGJIANG_LISTPROJECTINTRODUCTION_URL = "/dz/rongjiang/listProjectIntroduction";
	public final static String DZ_RONGJIANG_TESTUPDATEUSERAUTHINFO_URL = "/dz/rongjiang/testUpdateUserAuthInfo";
	public final static String DZ_RONGJIANG_UPDATEPROJECTINTRODUCTION_URL = "/dz/rongjiang/updateProjectIntroduction";
	/**
	 * The V2 entry sorts ahead of the plain one because 'V' (0x56) is below '_' (0x5F). The two
	 * constants are independent paths. Neither value is derived from the other.
	 */
	public final static String DZ_SENDSMSVERIFICATIONCODEV2_URL = "/dz/sendSmsVerificationCodeV2";
	public final static String DZ_SENDSMSVERIFICATIONCODE_URL = "/dz/sendSmsVerificationCode";
	public final static String DZ_WUKUANG_LISTVIDEOMONITORCONFIGS_URL = "/dz/wukuang/listVideoMonitorConfigs";
	/**
	 * The first path segment decides the group, so the sort keeps each segment's constants
	 * together. The dz block ends here and the single ecard entry begins.
	 */
	public final static String ECARD_POST_URL = "/ecard/post";
	public final static String ENERGY_ABANDONMETER_URL = "/energy/abandonMeter";
	public final static String ENERGY_ADDFLOORIDTOENERGYCONSUMPTION_URL = "/energy/addFloorIdToEnergyConsumption";
	public final static String ENERGY_ADDORGANIZATIONIDTOTASKS_URL = "/energy/addOrganizationIdToTasks";
	public final static String ENERGY_ADDREADINGLOG_URL = "/energy/addReadingLog";
	public final static String ENERGY_ADDTASKMETERREADING_URL = "/energy/addTaskMeterReading";
	public final static String ENERGY_AUTOREADFROMTHIRDPARTY_URL = "/energy/autoReadFromThirdParty";
	public final static String ENERGY_BATCHUPDATEMETERS_URL = "/energy/batchUpdateMeters";
	public final static String ENERGY_CHANGEMETER_URL = "/energy/changeMeter";
	public final static String ENERGY_CHECKADDRESSHASSELFENERGYMETER_URL = "/energy/checkAddressHasSelfEnergyMeter";
	public final static String ENERGY_CHECKAUTHFORENERGYAPP_URL = "/energy/checkAuthForEnergyApp";
	public final static String ENERGY_CHECKMETERNUMBER_URL = "/energy/checkMeterNumber";
	public final static String ENERGY_CLOSETASK_URL = "/energy/closeTask";
	public final static String ENERGY_CREATEMETER_URL = "/energy/createMeter";
	public final static String ENERGY_CREATEPLAN_URL = "/energy/createPlan";
	public final static String ENERGY_DELETEMETER_URL = "/energy/deleteMeter";
	public final static String ENERGY_DELETEPLAN_URL = "/energy/deletePlan";
	public final static String ENERGY_DELETEREADINGLOGSBYMETERID_URL = "/energy/deleteReadingLogsByMeterId";
	public final static String ENERGY_DELETEREADINGLOG_URL = "/energy/deleteReadingLog";
	public final static String ENERGY_DOWNLOADTASKINFO_URL = "/energy/downloadTaskInfo";
	public final static String ENERGY_EXPIRETASKSMANUALLY_URL = "/energy/expireTasksManually";
	public final static String ENERGY_EXPORTALLMETERQRCODE_URL = "/energy/exportAllMeterQRCode";
	public final static String ENERGY_EXPORTCONSUMPTIONDATA_URL = "/energy/exportConsumptionData";
	public final static String ENERGY_EXPORTEXCELTEST_URL = "/energy/exportExcelTest";
	public final static String ENERGY_EXPORTMETERCONSUMPTIONDATA_URL = "/energy/exportMeterConsumptionData";
	public final static String ENERGY_EXPORTMETERQRCODEBYIDS_URL = "/energy/exportMeterQRCodeByIds";
	public final static String ENERGY_EXPORTMETERREADINGLOGSTEMPLATE_URL = "/energy/exportMeterReadingLogsTemplate";
	public final static String ENERGY_EXPORTMETERS_URL = "/energy/exportMeters";
	public final static String ENERGY_EXPORTMETERTEMPLATE_URL = "/energy/exportMeterTemplate";
	public final static String ENERGY_EXPORTREADINGLOGS_URL = "/energy/exportReadingLogs";
	public final static String ENERGY_FINDCOMMUNITYTEST_URL = "/energy/findCommunityTest";
	public final static String ENERGY_FIXDATAFORMETERADDRESS_URL = "/energy/fixDataForMeterAddress";
	public final static String ENERGY_FIXMETERADDRESSDATATOADDASSETTYPE_URL = "/energy/fixMeterAddressDataToAddAssetType";
	public final static String ENERGY_FIXRATEDATAFORREADINGLOGS_URL = "/energy/fixRateDataForReadingLogs";
	public final static String ENERGY_GENERATECONSUMPTIONFORMETER_URL = "/energy/generateConsumptionForMeter";
	public final static String ENERGY_GENERATECONSUMPTIONMANUALLY_URL = "/energy/generateConsumptionManually";
	public final static String ENERGY_GENERATETASKSBYPLANID_URL = "/energy/generateTasksByPlanId";
	public final static String ENERGY_GENERATETASKSMANUALLY_URL = "/energy/generateTasksManually";
	/**
	 * Same ordering rule as above. GETMETERINFO and GETMETERSIMPLEINFO both come before
	 * GETMETER_URL, because 'I' and 'S' sort below '_'.
	 */
	public final static String ENERGY_GETMETERINFO_URL = "/energy/getMeterInfo";
	public final static String ENERGY_GETMETERSIMPLEINFO_URL = "/energy/getMeterSimpleInfo";
	public final static String ENERGY_GETMETER_URL = "/energy/getMeter";
	public final static String ENERGY_GETNEXTCONSUMPTIONDAY_URL = "/energy/getNextConsumptionDay";
	public final static String ENERGY_GETPLAN_URL = "/energy/getPlan";
	public final static String ENERGY_GETPREVIOUSREADINGOFTHEMETER_URL = "/energy/getPreviousReadingOfTheMeter";
	/**
	 * Mixed-case words in the path are flattened to uppercase in the name.
	 * "getReadingDataFromShuZiJiShuYuan" becomes GETREADINGDATAFROMSHUZIJISHUYUAN, so word
	 * boundaries cannot be recovered from the constant name alone.
	 */
	public final static String ENERGY_GETREADINGDATAFROMSHUZIJISHUYUAN_URL = "/energy/getReadingDataFromShuZiJiShuYuan";
	public final static String ENERGY_GETTASKSIMPLEINFO_URL = "/energy/getTaskSimpleInfo";
	public final static String ENERGY_GETTASK_URL = "/energy/getTask";
	public final static String ENERGY_IMPORTMETERREADINGLOGS_URL = "/energy/importMeterReadingLogs";
	public final static String ENERGY_IMPORTMETERS_URL = "/energy/importMeters";
	public final static String ENERGY_INITYUNDINGADDRESS_URL = "/energy/initYunDingAddress";
	public final static String ENERGY_INSERTMAPPING_URL = "/energy/insertMapping";
	public final static String ENERGY_LISTCONSUMPTIONDATA_URL = "/energy/listConsumptionData";
	public final static String ENERGY_LISTMETERCATEGORIESFORSEARCH_URL = "/energy/listMeterCategoriesForSearch";
	public final static String ENERGY_LISTMETERCATEGORIES_URL = "/energy/listMeterCategories";
	public final static String ENERGY_LISTMETERCATEGORYINFOS_URL = "/energy/listMeterCategoryInfos";
	public final static String ENERGY_LISTMETERCONFIGS_URL = "/energy/listMeterConfigs";
	public final static String ENERGY_LISTMETERCONSUMPTIONDATA_URL = "/energy/listMeterConsumptionData";
	public final static String ENERGY_LISTMETERREADINGLOGS_URL = "/energy/listMeterReadingLogs";
	public final static String ENERGY_LISTMETERSBYUSETYPE_URL = "/energy/listMetersByUseType";
	public final static String ENERGY_LISTPLANS_URL = "/energy/listPlans";
	public final static String ENERGY_MAPPINGZUOLINANDYUNDINGADDRESS_URL = "/energy/mappingZuolinAndYundingAddress";
	public final static String ENERGY_RELATEDMETERANDTHIRD_URL = "/energy/relatedMeterAndThird";
	public final static String ENERGY_RESTORECONFIGURATION_URL = "/energy/restoreConfiguration";
	public final static String ENERGY_SEARCHENERGYTASKS_URL = "/energy/searchEnergyTasks";
	public final static String ENERGY_SEARCHMETERS_URL = "/energy/searchMeters";
	public final static String ENERGY_SEARCHREADINGLOGS_URL = "/energy/searchReadingLogs";
	/**
	 * Names that differ only after a shared prefix, such as SYNALL..., SYNCONLINE... and
	 * SYNDELETE..., are ordered character by character. At the fourth letter, 'A' < 'C' < 'D'
	 * decides where each one goes.
	 */
	public final static String ENERGY_SYNALLMETERS_URL = "/energy/synAllMeters";
	public final static String ENERGY_SYNALLREADINGLOGS_URL = "/energy/synAllReadingLogs";
	public final static String ENERGY_SYNALLTASKS_URL = "/energy/synAllTasks";
	public final static String ENERGY_SYNCONLINEDATA_URL = "/energy/syncOnlineData";
	public final static String ENERGY_SYNCREADLOGSFROMDZTHIRDPARTY_URL = "/energy/syncReadLogsFromDZThirdParty";
	public final static String ENERGY_SYNDELETEALLMETERS_URL = "/energy/synDeleteAllMeters";
	public final static String ENERGY_SYNDELETEALLREADINGLOGS_URL = "/energy/synDeleteAllReadingLogs";
	public final static String ENERGY_SYNDELETEALLTASKS_URL = "/energy/synDeleteAllTasks";
	public final static String ENERGY_SYNDELETEMETERSBYNAMESPACEID_URL = "/energy/synDeleteMetersByNamespaceId";
	public final static String ENERGY_SYNDELETEREADINGLOGBYID_URL = "/energy/synDeleteReadingLogById";
	public final static String ENERGY_SYNDELETEREADINGLOGSBYNAMESPACEID_URL = "/energy/synDeleteReadingLogsByNamespaceId";
	public final static String ENERGY_SYNDELETETASKSBYNAMESPACEID_URL = "/energy/synDeleteTasksByNamespaceId";
	public final static String ENERGY_SYNMETERSBYNAMESPACEID_URL = "/energy/synMetersByNamespaceId";
	public final static String ENERGY_SYNREADINGLOGSBYNAMESPACEID_URL = "/energy/synReadingLogsByNamespaceId";
	public final static String ENERGY_SYNTASKSBYNAMESPACEID_URL = "/energy/synTasksByNamespaceId";
	public final static String ENERGY_TESTTOKENINTERFACE_URL = "/energy/testTokenInterface";
	public final static String ENERGY_UPDATEALLMETERS_URL = "/energy/updateAllMeters";
	public final static String ENERGY_UPDATEMETERCONFIG_URL = "/energy/updateMeterConfig";
	public final static String ENERGY_UPDATEMETER_URL = "/energy/updateMeter";
	public final static String ENERGY_UPDATEPLAN_URL = "/energy/updatePlan";
	public final static String ENERGY_UPDATEREADINGLOG_URL = "/energy/updateReadingLog";
	public final static String ENERGY_UPDATETASKMETERREADING_URL = "/energy/updateTaskMeterReading";
	public final static String ENERGY_UPLOADTASKINFO_URL = "/energy/uploadTaskInfo";
	/**
	 * Long names are never abbreviated. The constant name always spells out every path segment, so
	 * searching the name finds the path and vice versa.
	 */
	public final static String ENTERPRISE_DELETEENTERPRISEBYORGIDANDCOMMUNITYID_URL = "/enterprise/deleteEnterpriseByOrgIdAndCommunityId";
	public final static String ENTERPRISE_ENTERPRISECOMMUNITIES_URL = "/enterprise/enterpriseCommunities";
	public final static String ENTERPRISE_ENTERPRISEDETAIL_URL = "/enterprise/enterpriseDetail";
	public final static String ENTERPRISE_FINDENTERPRISEBYADDRESS_URL = "/enterprise/findEnterpriseByAddress";
	public final static String ENTERPRISE_INVITETOJOINCOMMUNITY_URL = "/enterprise/inviteToJoinCommunity";
	public final static String ENTERPRISE_LISTENTERPRISEBYCOMMUNITYID_URL = "/enterprise/listEnterpriseByCommunityId";
	public final static String ENTERPRISE_LISTENTERPRISEBYPHONE_URL = "/enterprise/listEnterpriseByPhone";
	public final static String ENTERPRISE_LISTENTERPRISENORELEASEWITHCOMMUNITYID_URL = "/enterprise/listEnterpriseNoReleaseWithCommunityId";
	public final static String ENTERPRISE_LISTUSERRELATEDENTERPRISES_URL = "/enterprise/listUserRelatedEnterprises";
	public final static String ENTERPRISE_REQUESTTOJOINCOMMUNITY_URL = "/enterprise/requestToJoinCommunity";
	public final static String ENTERPRISE_SEARCHCOMMUNITIES_URL = "/enterprise/searchCommunities";
	public final static String ENTERPRISE_SEARCHENTERPRISE_URL = "/enterprise/searchEnterprise";
	public final static String ENTERPRISE_SETCURRENTENTERPRISE_URL = "/enterprise/setCurrentEnterprise";
	public final static String ENTERPRISE_SYNCINDEX_URL = "/enterprise/syncIndex";
	/**
	 * The equipment group starts here. Its entries follow the same one-to-one mapping between path
	 * and name.
	 */
	public final static String EQUIPMENT_ASSIGNEQUIPMENTTASKS_URL = "/equipment/assignEquipmentTasks";
	public final static String EQUIPMENT_BATCHDELETEEQUIPMENTS_URL = "/equipment/batchDeleteEquipments";
	public final static String EQUIPMENT_CHANGEEQUIPMENTTASKEXPIRETIMEFORTEST_URL = "/equipment/changeEquipmentTaskExpireTimeForTest";
	public final static String EQUIPMENT_CHECKONLINEFLAG_URL = "/equipment/checkOnlineFlag";
	public final static String EQUIPMENT_CREATEEQUIPMENTINSPECTIONPLAN_URL = "/equipment/createEquipmentInspectionPlan";
	public final static String EQUIPMENT_CREATEEQUIPMENTPLANTASKBYPLANID_URL = "/equipment/createEquipmentPlanTaskByPlanId";
	public final static String EQUIPMENT_CREATEREPAIRSTASK_URL = "/equipment/createRepairsTask";
	public final static String EQUIPMENT_CREATETASKBYPLAN_URL = "/equipment/createTaskByPlan";
	public final static String EQUIPMENT_DELETEEQUIPMENTACCESSORIES_URL = "/equipment/deleteEquipmentAccessories";
	public final static String EQUIPMENT_DELETEEQUIPMENTINSPECTIONPLAN_URL = "/equipment/deleteEquipmentInspectionPlan";

}
