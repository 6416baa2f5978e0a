package com.taltevo.rest;

/**
 * URL path constants of the REST endpoints.
 */
public interface ApiConstants {
	/**<b>URL: </b>/pm/listAuthorizePrices*/
	String PM_LISTAUTHORIZEPRICES_URL = "/pm/listAuthorizePrices";

	/**<b>URL: </b>/pm/deleteAuthorizePrice*/
	String PM_DELETEAUTHORIZEPRICE_URL = "/pm/deleteAuthorizePrice";

	/**<b>URL: </b>/pm/updateAuthorizePrice*/
	String PM_UPDATEAUTHORIZEPRICE_URL = "/pm/updateAuthorizePrice";

	/**<b>URL: </b>/pm/listDefaultChargingItems*/
	String PM_LISTDEFAULTCHARGINGITEMS_URL = "/pm/listDefaultChargingItems";

	/**<b>URL: </b>/pm/deleteDefaultChargingItem*/
	String PM_DELETEDEFAULTCHARGINGITEM_URL = "/pm/deleteDefaultChargingItem";

	/**<b>URL: </b>/pm/updateDefaultChargingItem*/
	String PM_UPDATEDEFAULTCHARGINGITEM_URL = "/pm/updateDefaultChargingItem";

	/**<b>URL: </b>/pm/findPropertyOrganization*/
	String PM_FINDPROPERTYORGANIZATION_URL = "/pm/findPropertyOrganization";

	/**<b>URL: </b>/pm/listParkingCardCategories*/
	String PM_LISTPARKINGCARDCATEGORIES_URL = "/pm/listParkingCardCategories";

	/**<b>URL: </b>/pm/getOrgOwnerByContactToken*/
	String PM_GETORGOWNERBYCONTACTTOKEN_URL = "/pm/getOrgOwnerByContactToken";

	/**<b>URL: </b>/pm/listPropFamilyWaitingMember*/
	String PM_LISTPROPFAMILYWAITINGMEMBER_URL = "/pm/listPropFamilyWaitingMember";

	/**<b>URL: </b>/pm/rejectPropFamilyMember*/
	String PM_REJECTPROPFAMILYMEMBER_URL = "/pm/rejectPropFamilyMember";

	/**<b>URL: </b>/pm/revokePropFamilyMember*/
	String PM_REVOKEPROPFAMILYMEMBER_URL = "/pm/revokePropFamilyMember";

	/**<b>URL: </b>/pm/getUserOwningProperties*/
	String PM_GETUSEROWNINGPROPERTIES_URL = "/pm/getUserOwningProperties";

	/**<b>URL: </b>/pm/listPropApartmentsByKeyword*/
	String PM_LISTPROPAPARTMENTSBYKEYWORD_URL = "/pm/listPropApartmentsByKeyword";

	/**<b>URL: </b>/pm/listPropApartmentsByKeywordWithoutAuth*/
	String PM_LISTPROPAPARTMENTSBYKEYWORDWITHOUTAUTH_URL = "/pm/listPropApartmentsByKeywordWithoutAuth";

	/**<b>URL: </b>/pm/listPropApartments*/
	String PM_LISTPROPAPARTMENTS_URL = "/pm/listPropApartments";

	/**<b>URL: </b>/pm/listPropBuildingsByKeyword*/
	String PM_LISTPROPBUILDINGSBYKEYWORD_URL = "/pm/listPropBuildingsByKeyword";

	/**<b>URL: </b>/pm/createApartment*/
	String PM_CREATEAPARTMENT_URL = "/pm/createApartment";

	/**<b>URL: </b>/pm/deleteApartment*/
	String PM_DELETEAPARTMENT_URL = "/pm/deleteApartment";

	/**<b>URL: </b>/pm/updateApartment*/
	String PM_UPDATEAPARTMENT_URL = "/pm/updateApartment";

	/**<b>URL: </b>/pm/listApartments*/
	String PM_LISTAPARTMENTS_URL = "/pm/listApartments";

	/**<b>URL: </b>/pm/listApartmentsByMultiStatus*/
	String PM_LISTAPARTMENTSBYMULTISTATUS_URL = "/pm/listApartmentsByMultiStatus";

	/**<b>URL: </b>/pm/listApartmentsByMultiStatusWithoutAuth*/
	String PM_LISTAPARTMENTSBYMULTISTATUSWITHOUTAUTH_URL = "/pm/listApartmentsByMultiStatusWithoutAuth";

	/**<b>URL: </b>/pm/fixApartmentLivingStatus*/
	String PM_FIXAPARTMENTLIVINGSTATUS_URL = "/pm/fixApartmentLivingStatus";

	/**<b>URL: </b>/pm/fixApartmentLivingStatusByNamespaceId*/
	String PM_FIXAPARTMENTLIVINGSTATUSBYNAMESPACEID_URL = "/pm/fixApartmentLivingStatusByNamespaceId";

	/**<b>URL: </b>/pm/getApartmentDetail*/
	String PM_GETAPARTMENTDETAIL_URL = "/pm/getApartmentDetail";

	/**<b>URL: </b>/pm/getApartmentDetailWithOutAuth*/
	String PM_GETAPARTMENTDETAILWITHOUTAUTH_URL = "/pm/getApartmentDetailWithOutAuth";

	/**<b>URL: </b>/pm/listApartmentActivity*/
	String PM_LISTAPARTMENTACTIVITY_URL = "/pm/listApartmentActivity";

	/**<b>URL: </b>/pm/listApartmentsForApp*/
	String PM_LISTAPARTMENTSFORAPP_URL = "/pm/listApartmentsForApp";

	/**<b>URL: </b>/pm/getApartmentStatistics*/
	String PM_GETAPARTMENTSTATISTICS_URL = "/pm/getApartmentStatistics";

	/**<b>URL: </b>/pm/getFamilyStatistic*/
	String PM_GETFAMILYSTATISTIC_URL = "/pm/getFamilyStatistic";

	/**<b>URL: </b>/pm/getNewApartmentStatistics*/
	String PM_GETNEWAPARTMENTSTATISTICS_URL = "/pm/getNewApartmentStatistics";

	/**<b>URL: </b>/pm/listApartmentEvents*/
	String PM_LISTAPARTMENTEVENTS_URL = "/pm/listApartmentEvents";

	/**<b>URL: </b>/pm/listPMGroupMembers*/
	String PM_LISTPMGROUPMEMBERS_URL = "/pm/listPMGroupMembers";

	/**<b>URL: </b>/pm/listPMPropertyOwnerInfo*/
	String PM_LISTPMPROPERTYOWNERINFO_URL = "/pm/listPMPropertyOwnerInfo";

	/**<b>URL: </b>/pm/getPmPayStatistics*/
	String PM_GETPMPAYSTATISTICS_URL = "/pm/getPmPayStatistics";

	/**<b>URL: </b>/pm/deletePmBill*/
	String PM_DELETEPMBILL_URL = "/pm/deletePmBill";

	/**<b>URL: </b>/pm/deletePmBills*/
	String PM_DELETEPMBILLS_URL = "/pm/deletePmBills";

	/**<b>URL: </b>/pm/findBillByAddressIdAndTime*/
	String PM_FINDBILLBYADDRESSIDANDTIME_URL = "/pm/findBillByAddressIdAndTime";

	/**<b>URL: </b>/pm/findPmBillByOrderNo*/
	String PM_FINDPMBILLBYORDERNO_URL = "/pm/findPmBillByOrderNo";

	/**<b>URL: </b>/pm/listBillTxByAddressId*/
	String PM_LISTBILLTXBYADDRESSID_URL = "/pm/listBillTxByAddressId";

	/**<b>URL: </b>/pm/findNewestBillByAddressId*/
	String PM_FINDNEWESTBILLBYADDRESSID_URL = "/pm/findNewestBillByAddressId";

	/**<b>URL: </b>/pm/insertPmBill*/
	String PM_INSERTPMBILL_URL = "/pm/insertPmBill";

	/**<b>URL: </b>/pm/insertPmBills*/
	String PM_INSERTPMBILLS_URL = "/pm/insertPmBills";

	/**<b>URL: </b>/pm/listPmBillsByConditions*/
	String PM_LISTPMBILLSBYCONDITIONS_URL = "/pm/listPmBillsByConditions";

	/**<b>URL: </b>/pm/payPmBillByAddressId*/
	String PM_PAYPMBILLBYADDRESSID_URL = "/pm/payPmBillByAddressId";

	/**<b>URL: </b>/pm/onlinePayPmBill*/
	String PM_ONLINEPAYPMBILL_URL = "/pm/onlinePayPmBill";

	/**<b>URL: </b>/pm/getAssetCategoryId*/
	String PM_GETASSETCATEGORYID_URL = "/pm/getAssetCategoryId";

	/**<b>URL: </b>/pm/updatePmBill*/
	String PM_UPDATEPMBILL_URL = "/pm/updatePmBill";

	/**<b>URL: </b>/pm/updatePmBills*/
	String PM_UPDATEPMBILLS_URL = "/pm/updatePmBills";

	/**<b>URL: </b>/pm/findFamilyBillAndPaysByFamilyIdAndTime*/
	String PM_FINDFAMILYBILLANDPAYSBYFAMILYIDANDTIME_URL = "/pm/findFamilyBillAndPaysByFamilyIdAndTime";

	/**<b>URL: </b>/pm/findFamilyByAddressId*/
	String PM_FINDFAMILYBYADDRESSID_URL = "/pm/findFamilyByAddressId";

	/**<b>URL: </b>/pm/listFamilyBillsAndPaysByFamilyId*/
	String PM_LISTFAMILYBILLSANDPAYSBYFAMILYID_URL = "/pm/listFamilyBillsAndPaysByFamilyId";

	/**<b>URL: </b>/pm/importPmBills*/
	String PM_IMPORTPMBILLS_URL = "/pm/importPmBills";

	/**<b>URL: </b>/pm/listOweFamilysByConditions*/
	String PM_LISTOWEFAMILYSBYCONDITIONS_URL = "/pm/listOweFamilysByConditions";

	/**<b>URL: </b>/pm/getPMTopicStatistics*/
	String PM_GETPMTOPICSTATISTICS_URL = "/pm/getPMTopicStatistics";

	/**<b>URL: </b>/pm/listOrgBillingTransactionsByConditions*/
	String PM_LISTORGBILLINGTRANSACTIONSBYCONDITIONS_URL = "/pm/listOrgBillingTransactionsByConditions";

	/**<b>URL: </b>/pm/getWebToken*/
	String PM_GETWEBTOKEN_URL = "/pm/getWebToken";

	/**<b>URL: </b>/pm/reportForm/getCommunityReportForm*/
	String PM_REPORTFORM_GETCOMMUNITYREPORTFORM_URL = "/pm/reportForm/getCommunityReportForm";

	/**<b>URL: </b>/pm/reportForm/getBuildingReportForm*/
	String PM_REPORTFORM_GETBUILDINGREPORTFORM_URL = "/pm/reportForm/getBuildingReportForm";

	/**<b>URL: </b>/pm/reportForm/exportCommunityReportForm*/
	String PM_REPORTFORM_EXPORTCOMMUNITYREPORTFORM_URL = "/pm/reportForm/exportCommunityReportForm";

	/**<b>URL: </b>/pm/reportForm/exportBuildingReportForm*/
	String PM_REPORTFORM_EXPORTBUILDINGREPORTFORM_URL = "/pm/reportForm/exportBuildingReportForm";

	/**<b>URL: </b>/pm/reportForm/testReportFormJob*/
	String PM_REPORTFORM_TESTREPORTFORMJOB_URL = "/pm/reportForm/testReportFormJob";

	/**<b>URL: </b>/pm/reportForm/getTotalCommunityStatics*/
	String PM_REPORTFORM_GETTOTALCOMMUNITYSTATICS_URL = "/pm/reportForm/getTotalCommunityStatics";

	/**<b>URL: </b>/pm/reportForm/getTotalBuildingStatics*/
	String PM_REPORTFORM_GETTOTALBUILDINGSTATICS_URL = "/pm/reportForm/getTotalBuildingStatics";

	/**<b>URL: </b>/pm/createOrganizationOwner*/
	String PM_CREATEORGANIZATIONOWNER_URL = "/pm/createOrganizationOwner";

	/**<b>URL: </b>/pm/deleteOrganizationOwner*/
	String PM_DELETEORGANIZATIONOWNER_URL = "/pm/deleteOrganizationOwner";

	/**<b>URL: </b>/pm/getOrganizationOwner*/
	String PM_GETORGANIZATIONOWNER_URL = "/pm/getOrganizationOwner";

	/**<b>URL: </b>/pm/listOrganizationOwnersByAddress*/
	String PM_LISTORGANIZATIONOWNERSBYADDRESS_URL = "/pm/listOrganizationOwnersByAddress";

	/**<b>URL: </b>/pm/listOrganizationOwnersByCar*/
	String PM_LISTORGANIZATIONOWNERSBYCAR_URL = "/pm/listOrganizationOwnersByCar";

	/**<b>URL: </b>/pm/listOrganizationOwnerStatisticByAge*/
	String PM_LISTORGANIZATIONOWNERSTATISTICBYAGE_URL = "/pm/listOrganizationOwnerStatisticByAge";

	/**<b>URL: </b>/pm/listOrganizationOwnerStatisticByGender*/
	String PM_LISTORGANIZATIONOWNERSTATISTICBYGENDER_URL = "/pm/listOrganizationOwnerStatisticByGender";

	/**<b>URL: </b>/pm/updateOrganizationOwner*/
	String PM_UPDATEORGANIZATIONOWNER_URL = "/pm/updateOrganizationOwner";

	/**<b>URL: </b>/pm/importOrganizationOwners*/
	String PM_IMPORTORGANIZATIONOWNERS_URL = "/pm/importOrganizationOwners";

	/**<b>URL: </b>/pm/importOrganizationOwnerCars*/
	String PM_IMPORTORGANIZATIONOWNERCARS_URL = "/pm/importOrganizationOwnerCars";

	/**<b>URL: </b>/pm/exportOrganizationOwners*/
	String PM_EXPORTORGANIZATIONOWNERS_URL = "/pm/exportOrganizationOwners";

	/**<b>URL: </b>/pm/exportOrganizationOwnerCars*/
	String PM_EXPORTORGANIZATIONOWNERCARS_URL = "/pm/exportOrganizationOwnerCars";

	/**<b>URL: </b>/pm/listOrganizationOwnerTypes*/
	String PM_LISTORGANIZATIONOWNERTYPES_URL = "/pm/listOrganizationOwnerTypes";

	/**<b>URL: </b>/pm/listOrganizationOwnerAddresses*/
	String PM_LISTORGANIZATIONOWNERADDRESSES_URL = "/pm/listOrganizationOwnerAddresses";

	/**<b>URL: </b>/pm/deleteOrganizationOwnerAddress*/
	String PM_DELETEORGANIZATIONOWNERADDRESS_URL = "/pm/deleteOrganizationOwnerAddress";

	/**<b>URL: </b>/pm/updateOrganizationOwnerAddressAuthType*/
	String PM_UPDATEORGANIZATIONOWNERADDRESSAUTHTYPE_URL = "/pm/updateOrganizationOwnerAddressAuthType";

	/**<b>URL: </b>/pm/updateOrganizationOwnerAddressStatus*/
	String PM_UPDATEORGANIZATIONOWNERADDRESSSTATUS_URL = "/pm/updateOrganizationOwnerAddressStatus";

	/**<b>URL: </b>/pm/uploadOrganizationOwnerAttachment*/
	String PM_UPLOADORGANIZATIONOWNERATTACHMENT_URL = "/pm/uploadOrganizationOwnerAttachment";

	/**<b>URL: </b>/pm/listOrganizationOwnerAttachments*/
	String PM_LISTORGANIZATIONOWNERATTACHMENTS_URL = "/pm/listOrganizationOwnerAttachments";

	/**<b>URL: </b>/pm/deleteOrganizationOwnerAttachment*/
	String PM_DELETEORGANIZATIONOWNERATTACHMENT_URL = "/pm/deleteOrganizationOwnerAttachment";

	/**<b>URL: </b>/pm/listOrganizationOwnerCarsByOrgOwner*/
	String PM_LISTORGANIZATIONOWNERCARSBYORGOWNER_URL = "/pm/listOrganizationOwnerCarsByOrgOwner";

	/**<b>URL: </b>/pm/listOrganizationOwnerCarsByAddress*/
	String PM_LISTORGANIZATIONOWNERCARSBYADDRESS_URL = "/pm/listOrganizationOwnerCarsByAddress";

	/**<b>URL: </b>/pm/setOrganizationOwnerAsCarPrimary*/
	String PM_SETORGANIZATIONOWNERASCARPRIMARY_URL = "/pm/setOrganizationOwnerAsCarPrimary";

	/**<b>URL: </b>/pm/getOrganizationOwnerCar*/
	String PM_GETORGANIZATIONOWNERCAR_URL = "/pm/getOrganizationOwnerCar";

	/**<b>URL: </b>/pm/updateOrganizationOwnerCar*/
	String PM_UPDATEORGANIZATIONOWNERCAR_URL = "/pm/updateOrganizationOwnerCar";

	/**<b>URL: </b>/pm/searchOrganizationOwnerCars*/
	String PM_SEARCHORGANIZATIONOWNERCARS_URL = "/pm/searchOrganizationOwnerCars";

	/**<b>URL: </b>/pm/searchOrganizationOwners*/
	String PM_SEARCHORGANIZATIONOWNERS_URL = "/pm/searchOrganizationOwners";

	/**<b>URL: </b>/pm/searchOrganizationOwnersBycondition*/
	String PM_SEARCHORGANIZATIONOWNERSBYCONDITION_URL = "/pm/searchOrganizationOwnersBycondition";

	/**<b>URL: </b>/pm/createOrganizationOwnerCar*/
	String PM_CREATEORGANIZATIONOWNERCAR_URL = "/pm/createOrganizationOwnerCar";

	/**<b>URL: </b>/pm/deleteOrganizationOwnerCar*/
	String PM_DELETEORGANIZATIONOWNERCAR_URL = "/pm/deleteOrganizationOwnerCar";

	/**<b>URL: </b>/pm/deleteRelationOfOrganizationOwnerAndCar*/
	String PM_DELETERELATIONOFORGANIZATIONOWNERANDCAR_URL = "/pm/deleteRelationOfOrganizationOwnerAndCar";

	/**<b>URL: </b>/pm/uploadOrganizationOwnerCarAttachment*/
	String PM_UPLOADORGANIZATIONOWNERCARATTACHMENT_URL = "/pm/uploadOrganizationOwnerCarAttachment";

	/**<b>URL: </b>/pm/listOrganizationOwnerCarAttachments*/
	String PM_LISTORGANIZATIONOWNERCARATTACHMENTS_URL = "/pm/listOrganizationOwnerCarAttachments";

	/**<b>URL: </b>/pm/deleteOrganizationOwnerCarAttachment*/
	String PM_DELETEORGANIZATIONOWNERCARATTACHMENT_URL = "/pm/deleteOrganizationOwnerCarAttachment";

	/**<b>URL: </b>/pm/exportApartmentsInBuilding*/
	String PM_EXPORTAPARTMENTSINBUILDING_URL = "/pm/exportApartmentsInBuilding";

	/**<b>URL: </b>/pm/listApartmentsInBuilding*/
	String PM_LISTAPARTMENTSINBUILDING_URL = "/pm/listApartmentsInBuilding";

	/**<b>URL: </b>/pm/listOrganizationOwnerBehaviors*/
	String PM_LISTORGANIZATIONOWNERBEHAVIORS_URL = "/pm/listOrganizationOwnerBehaviors";

	/**<b>URL: </b>/pm/listApartmentOrganizationOwnerBehaviors*/
	String PM_LISTAPARTMENTORGANIZATIONOWNERBEHAVIORS_URL = "/pm/listApartmentOrganizationOwnerBehaviors";

	/**<b>URL: </b>/pm/deleteOrganizationOwnerBehavior*/
	String PM_DELETEORGANIZATIONOWNERBEHAVIOR_URL = "/pm/deleteOrganizationOwnerBehavior";

	/**<b>URL: </b>/pm/hasApartmentManagementPrivilege*/
	String PM_HASAPARTMENTMANAGEMENTPRIVILEGE_URL = "/pm/hasApartmentManagementPrivilege";

	/**<b>URL: </b>/pm/hasLookApartmentPrivilege*/
	String PM_HASLOOKAPARTMENTPRIVILEGE_URL = "/pm/hasLookApartmentPrivilege";

	/**<b>URL: </b>/pm/listPMAddressMapping*/
	String PM_LISTPMADDRESSMAPPING_URL = "/pm/listPMAddressMapping";

	/**<b>URL: </b>/pm/importPMAddressMapping*/
	String PM_IMPORTPMADDRESSMAPPING_URL = "/pm/importPMAddressMapping";

	/**<b>URL: </b>/pm/importAddressAuthorizePriceData*/
	String PM_IMPORTADDRESSAUTHORIZEPRICEDATA_URL = "/pm/importAddressAuthorizePriceData";

	/**<b>URL: </b>/pm/createOrUpdateOtherLivingStatusNameConfig*/
	String PM_CREATEORUPDATEOTHERLIVINGSTATUSNAMECONFIG_URL = "/pm/createOrUpdateOtherLivingStatusNameConfig";

	/**<b>URL: </b>/pm/getOtherLivingStatusNameConfig*/
	String PM_GETOTHERLIVINGSTATUSNAMECONFIG_URL = "/pm/getOtherLivingStatusNameConfig";

	/**<b>URL: </b>/pm/createPMPropertyOwnerAddress*/
	String PM_CREATEPMPROPERTYOWNERADDRESS_URL = "/pm/createPMPropertyOwnerAddress";

	/**<b>URL: </b>/pm/deletePMPropertyOwnerAddress*/
	String PM_DELETEPMPROPERTYOWNERADDRESS_URL = "/pm/deletePMPropertyOwnerAddress";

	/**<b>URL: </b>/pm/findUserByIndentifier*/
	String PM_FINDUSERBYINDENTIFIER_URL = "/pm/findUserByIndentifier";

	/**<b>URL: </b>/pm/getRequestInfo*/
	String PM_GETREQUESTINFO_URL = "/pm/getRequestInfo";

	/**<b>URL: </b>/pm/sendNoticeToPmAdmin*/
	String PM_SENDNOTICETOPMADMIN_URL = "/pm/sendNoticeToPmAdmin";

	/**<b>URL: </b>/pm/sendNoticeToOrganizationMember*/
	String PM_SENDNOTICETOORGANIZATIONMEMBER_URL = "/pm/sendNoticeToOrganizationMember";

	/**<b>URL: </b>/pm/sendNotice*/
	String PM_SENDNOTICE_URL = "/pm/sendNotice";

	/**<b>URL: </b>/pm/sendMsgToPMGroup*/
	String PM_SENDMSGTOPMGROUP_URL = "/pm/sendMsgToPMGroup";

	/**<b>URL: </b>/pm/setPropCurrentCommunity*/
	String PM_SETPROPCURRENTCOMMUNITY_URL = "/pm/setPropCurrentCommunity";

	/**<b>URL: </b>/pm/createPmBillOrderDemo*/
	String PM_CREATEPMBILLORDERDEMO_URL = "/pm/createPmBillOrderDemo";

	/**<b>URL: </b>/pm/createPmBillOrder*/
	String PM_CREATEPMBILLORDER_URL = "/pm/createPmBillOrder";

	/**<b>URL: </b>/pm/setApartmentStatus*/
	String PM_SETAPARTMENTSTATUS_URL = "/pm/setApartmentStatus";

	/**<b>URL: </b>/pm/syncOwnerCarIndex*/
	String PM_SYNCOWNERCARINDEX_URL = "/pm/syncOwnerCarIndex";

	/**<b>URL: </b>/pm/syncOwnerIndex*/
	String PM_SYNCOWNERINDEX_URL = "/pm/syncOwnerIndex";

	/**<b>URL: </b>/pm/sendPmPayMessageToAllOweFamilies*/
	String PM_SENDPMPAYMESSAGETOALLOWEFAMILIES_URL = "/pm/sendPmPayMessageToAllOweFamilies";
	/**<b>URL: </b>/pm/sendPmPayMessageByAddressId*/
	String PM_SENDPMPAYMESSAGEBYADDRESSID_URL = "/pm/sendPmPayMessageByAddressId";


	/**<b>URL: </b>/pm/ReservationExpireCheckRunning*/
	String PM_RESERVATIONEXPIRECHECKRUNNING_URL = "/pm/ReservationExpireCheckRunning";

	/**<b>URL: </b>/pm/listReservations*/
	String PM_LISTRESERVATIONS_URL = "/pm/listReservations";
	/**<b>URL: </b>/pm/findReservations*/
	String PM_FINDRESERVATIONS_URL = "/pm/findReservations";


	/**<b>URL: </b>/policyDeclara/stickPolicyDeclara*/
	String POLICYDECLARA_STICKPOLICYDECLARA_URL = "/policyDeclara/stickPolicyDeclara";

	/**<b>URL: </b>/policyDeclara/updatePolicyDeclara*/
	String POLICYDECLARA_UPDATEPOLICYDECLARA_URL = "/policyDeclara/updatePolicyDeclara";

	/**<b>URL: </b>/policyDeclara/updatePolicyDeclaraDisplayFlag*/
	String POLICYDECLARA_UPDATEPOLICYDECLARADISPLAYFLAG_URL = "/policyDeclara/updatePolicyDeclaraDisplayFlag";

	/**<b>URL: </b>/policyDeclara/deletePolicyDeclara*/
	String POLICYDECLARA_DELETEPOLICYDECLARA_URL = "/policyDeclara/deletePolicyDeclara";

	/**<b>URL: </b>/policyDeclara/getPolicyDeclaraDetail*/
	String POLICYDECLARA_GETPOLICYDECLARADETAIL_URL = "/policyDeclara/getPolicyDeclaraDetail";

	/**<b>URL: </b>/policyDeclara/ui/getPolicyDeclaraDetail*/
	String POLICYDECLARA_UI_GETPOLICYDECLARADETAIL_URL = "/policyDeclara/ui/getPolicyDeclaraDetail";

	/**<b>URL: </b>/policyDeclara/listPolicyDeclaras*/
	String POLICYDECLARA_LISTPOLICYDECLARAS_URL = "/policyDeclara/listPolicyDeclaras";

	/**<b>URL: </b>/policyDeclara/ui/listPolicyDeclaras*/
	String POLICYDECLARA_UI_LISTPOLICYDECLARAS_URL = "/policyDeclara/ui/listPolicyDeclaras";

	/**<b>URL: </b>/policyDeclara/listAttachments*/
	String POLICYDECLARA_LISTATTACHMENTS_URL = "/policyDeclara/listAttachments";

	/**<b>URL: </b>/policyDeclara/listNotifyTargets*/
	String POLICYDECLARA_LISTNOTIFYTARGETS_URL = "/policyDeclara/listNotifyTargets";

	/**<b>URL: </b>/policyDeclara/addNotifyTarget*/
	String POLICYDECLARA_ADDNOTIFYTARGET_URL = "/policyDeclara/addNotifyTarget";

	/**<b>URL: </b>/policyDeclara/deleteNotifyTarget*/
	String POLICYDECLARA_DELETENOTIFYTARGET_URL = "/policyDeclara/deleteNotifyTarget";

	/**<b>URL: </b>/policyDeclara/listOperate*/
	String POLICYDECLARA_LISTOPERATE_URL = "/policyDeclara/listOperate";

	/**<b>URL: </b>/policyDeclara/updateOperate*/
	String POLICYDECLARA_UPDATEOPERATE_URL = "/policyDeclara/updateOperate";

	/**<b>URL: </b>/policyDeclara/updateOperateIndex*/
	String POLICYDECLARA_UPDATEOPERATEINDEX_URL = "/policyDeclara/updateOperateIndex";

	/**<b>URL: </b>/policyDeclara/updatePolicyDeclaraCategory*/
	String POLICYDECLARA_UPDATEPOLICYDECLARACATEGORY_URL = "/policyDeclara/updatePolicyDeclaraCategory";

	/**<b>URL: </b>/policyDeclara/deletePolicyDeclaraCategory*/
	String POLICYDECLARA_DELETEPOLICYDECLARACATEGORY_URL = "/policyDeclara/deletePolicyDeclaraCategory";

	/**<b>URL: </b>/policyDeclara/listPolicyDeclaraCategories*/
	String POLICYDECLARA_LISTPOLICYDECLARACATEGORIES_URL = "/policyDeclara/listPolicyDeclaraCategories";

	/**<b>URL: </b>/policyDeclara/listJumpModules*/
	String POLICYDECLARA_LISTJUMPMODULES_URL = "/policyDeclara/listJumpModules";

	/**<b>URL: </b>/policyDeclara/listOnlineServices*/
	String POLICYDECLARA_LISTONLINESERVICES_URL = "/policyDeclara/listOnlineServices";

	/**<b>URL: </b>/policyDeclara/getAgreementFlag*/
	String POLICYDECLARA_GETAGREEMENTFLAG_URL = "/policyDeclara/getAgreementFlag";

	/**<b>URL: </b>/policyDeclara/updateAgreementFlag*/
	String POLICYDECLARA_UPDATEAGREEMENTFLAG_URL = "/policyDeclara/updateAgreementFlag";

	/**<b>URL: </b>/policyDeclara/listRequestInfo*/
	String POLICYDECLARA_LISTREQUESTINFO_URL = "/policyDeclara/listRequestInfo";

	/**<b>URL: </b>/policyDeclara/exportRequestInfo*/
	String POLICYDECLARA_EXPORTREQUESTINFO_URL = "/policyDeclara/exportRequestInfo";

	/**<b>URL: </b>/policyDeclara/getInstanceConfig*/
	String POLICYDECLARA_GETINSTANCECONFIG_URL = "/policyDeclara/getInstanceConfig";

	/**<b>URL: </b>/policyDeclara/updateInstanceConfig*/
	String POLICYDECLARA_UPDATEINSTANCECONFIG_URL = "/policyDeclara/updateInstanceConfig";

	/**<b>URL: </b>/policyDeclara/verifyNotifyTarget*/
	String POLICYDECLARA_VERIFYNOTIFYTARGET_URL = "/policyDeclara/verifyNotifyTarget";

	/**<b>URL: </b>/policyDeclara/checkUserInfo*/
	String POLICYDECLARA_CHECKUSERINFO_URL = "/policyDeclara/checkUserInfo";

	/**<b>URL: </b>/policyDeclara/getChatGroupList*/
	String POLICYDECLARA_GETCHATGROUPLIST_URL = "/policyDeclara/getChatGroupList";

	/**<b>URL: </b>/policyDeclara/getChatRecordList*/
	String POLICYDECLARA_GETCHATRECORDLIST_URL = "/policyDeclara/getChatRecordList";

	/**<b>URL: </b>/policyDeclara/transferServiceAllianceToPolicy*/
	String POLICYDECLARA_TRANSFERSERVICEALLIANCETOPOLICY_URL = "/policyDeclara/transferServiceAllianceToPolicy";

	/**<b>URL: </b>/policyDeclara/getFormIdbySaId*/
	String POLICYDECLARA_GETFORMIDBYSAID_URL = "/policyDeclara/getFormIdbySaId";

	/**<b>URL: </b>/policy/createPolicy*/
	String POLICY_CREATEPOLICY_URL = "/policy/createPolicy";

	/**<b>URL: </b>/policy/deletePolicy*/
	String POLICY_DELETEPOLICY_URL = "/policy/deletePolicy";

	/**<b>URL: </b>/policy/updatePolicy*/
	String POLICY_UPDATEPOLICY_URL = "/policy/updatePolicy";

	/**<b>URL: </b>/policy/updatePolicyPriority*/
	String POLICY_UPDATEPOLICYPRIORITY_URL = "/policy/updatePolicyPriority";

	/**<b>URL: </b>/policy/searchPolicies*/
	String POLICY_SEARCHPOLICIES_URL = "/policy/searchPolicies";

	/**<b>URL: </b>/policy/listPolicies*/
	String POLICY_LISTPOLICIES_URL = "/policy/listPolicies";

	/**<b>URL: </b>/policy/searchPolicyById*/
	String POLICY_SEARCHPOLICYBYID_URL = "/policy/searchPolicyById";

	/**<b>URL: </b>/policy/searchPolicyRecordsById*/
	String POLICY_SEARCHPOLICYRECORDSBYID_URL = "/policy/searchPolicyRecordsById";

	/**<b>URL: </b>/policy/searchPolicyRecords*/
	String POLICY_SEARCHPOLICYRECORDS_URL = "/policy/searchPolicyRecords";

	/**<b>URL: </b>/policy/admin/setPolicyAgent*/
	String POLICY_ADMIN_SETPOLICYAGENT_URL = "/policy/admin/setPolicyAgent";

	/**<b>URL: </b>/policy/admin/searchPolicyAgentRule*/
	String POLICY_ADMIN_SEARCHPOLICYAGENTRULE_URL = "/policy/admin/searchPolicyAgentRule";

	/**<b>URL: </b>/poll/showResult*/
	String POLL_SHOWRESULT_URL = "/poll/showResult";

	/**<b>URL: </b>/poll/vote*/
	String POLL_VOTE_URL = "/poll/vote";

	/**<b>URL: </b>/portal/getPortalPublishLog*/
	String PORTAL_GETPORTALPUBLISHLOG_URL = "/portal/getPortalPublishLog";

	/**<b>URL: </b>/portal/listPortalVersions*/
	String PORTAL_LISTPORTALVERSIONS_URL = "/portal/listPortalVersions";

	/**<b>URL: </b>/portal/listIndex*/
	String PORTAL_LISTINDEX_URL = "/portal/listIndex";

	/**<b>URL: </b>/portal/listLaunchPadIndex*/
	String PORTAL_LISTLAUNCHPADINDEX_URL = "/portal/listLaunchPadIndex";

	/**<b>URL: </b>/portal/getIndexFlag*/
	String PORTAL_GETINDEXFLAG_URL = "/portal/getIndexFlag";

	/**<b>URL: </b>/portal/listPanelsForUpdate*/
	String PORTAL_LISTPANELSFORUPDATE_URL = "/portal/listPanelsForUpdate";

	/**<b>URL: </b>/portal/listPanelModules*/
	String PORTAL_LISTPANELMODULES_URL = "/portal/listPanelModules";

	/**<b>URL: </b>/portal/listOrganizationPanelForUpdate*/
	String PORTAL_LISTORGANIZATIONPANELFORUPDATE_URL = "/portal/listOrganizationPanelForUpdate";

	/**<b>URL: </b>/portal/listOrganizationPanel*/
	String PORTAL_LISTORGANIZATIONPANEL_URL = "/portal/listOrganizationPanel";

	/**<b>URL: </b>/portal/listNamespacePanelForUpdate*/
	String PORTAL_LISTNAMESPACEPANELFORUPDATE_URL = "/portal/listNamespacePanelForUpdate";

	/**<b>URL: </b>/portal/listNamespacePanel*/
	String PORTAL_LISTNAMESPACEPANEL_URL = "/portal/listNamespacePanel";

	/**<b>URL: </b>/portal/initAppEntryData*/
	String PORTAL_INITAPPENTRYDATA_URL = "/portal/initAppEntryData";

	/**<b>URL: </b>/portal/initAppEntryProfileData*/
	String PORTAL_INITAPPENTRYPROFILEDATA_URL = "/portal/initAppEntryProfileData";

	/**<b>URL: </b>/portal/createPortalNavigationBar*/
	String PORTAL_CREATEPORTALNAVIGATIONBAR_URL = "/portal/createPortalNavigationBar";

	/**<b>URL: </b>/portal/deletePortalNavigationBar*/
	String PORTAL_DELETEPORTALNAVIGATIONBAR_URL = "/portal/deletePortalNavigationBar";

	/**<b>URL: </b>/portal/listPortalNavigationBars*/
	String PORTAL_LISTPORTALNAVIGATIONBARS_URL = "/portal/listPortalNavigationBars";

	/**<b>URL: </b>/portal/listPortalNavigationBarApps*/
	String PORTAL_LISTPORTALNAVIGATIONBARAPPS_URL = "/portal/listPortalNavigationBarApps";

	/**<b>URL: </b>/portal/batchCreateServiceModuleApp*/
	String PORTAL_BATCHCREATESERVICEMODULEAPP_URL = "/portal/batchCreateServiceModuleApp";

	/**<b>URL: </b>/portal/deletePortalItemCategory*/
	String PORTAL_DELETEPORTALITEMCATEGORY_URL = "/portal/deletePortalItemCategory";

	/**<b>URL: </b>/portal/deletePortalItemGroup*/
	String PORTAL_DELETEPORTALITEMGROUP_URL = "/portal/deletePortalItemGroup";

	/**<b>URL: </b>/portal/deletePortalItem*/
	String PORTAL_DELETEPORTALITEM_URL = "/portal/deletePortalItem";

	/**<b>URL: </b>/portal/deletePortalLayout*/
	String PORTAL_DELETEPORTALLAYOUT_URL = "/portal/deletePortalLayout";

	/**<b>URL: </b>/portal/createUserPanelBackgroudColor*/
	String PORTAL_CREATEUSERPANELBACKGROUDCOLOR_URL = "/portal/createUserPanelBackgroudColor";

	/**<b>URL: </b>/portal/getUserPanelBackgroudColor*/
	String PORTAL_GETUSERPANELBACKGROUDCOLOR_URL = "/portal/getUserPanelBackgroudColor";

	/**<b>URL: </b>/portal/listPortalPanelBackgroudColors*/
	String PORTAL_LISTPORTALPANELBACKGROUDCOLORS_URL = "/portal/listPortalPanelBackgroudColors";


}
