/*
 * Collects the request paths of the office-automation REST API as named string constants, one per
 * path, so code can refer to a path by a checked name instead of repeating the literal. Every path
 * starts with /officeauto/, then a module segment (for some modules preceded by admin, techpark or
 * ui), and ends with a camel-case operation name. Each constant name is derived from its path by a
 * fixed rule, and apart from one entry the fields are ordered by that name. The interface holds
 * only values, with no state or behaviour, so nothing has to be called or initialised before a
 * constant is read.
 */
package com.taltevo.officeauto.rest.officeauto;

/**
 * Fields declared in an interface are implicitly public, static and final, so each entry below is
 * a constant even though no modifiers are written. Each is a String initialised from a literal,
 * which makes it a compile-time constant. The Java compiler copies the literal into any class that
 * references it, so a changed path reaches a referencing class only when that class is recompiled.
 * The values can also be used as annotation element values.
 */
public interface OfficeautoApiConstants {
    /**
     * Names follow one rule: drop the leading slash, turn every further slash into an underscore,
     * upper-case the letters, keep the digits, and append _URL. Traced on this entry,
     * /officeauto/admin/enterprisepaymentauth/checkPaymentStatusScheduled splits into OFFICEAUTO,
     * ADMIN, ENTERPRISEPAYMENTAUTH and CHECKPAYMENTSTATUSSCHEDULED. Joined by underscores and
     * given the _URL suffix, these produce the name on this line.
     */
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_CHECKPAYMENTSTATUSSCHEDULED_URL = "/officeauto/admin/enterprisepaymentauth/checkPaymentStatusScheduled";
    /**
     * Upper-casing erases the camel-case boundaries, so createOrUpdatePaymentSceneLimit becomes
     * the single run CREATEORUPDATEPAYMENTSCENELIMIT. The name cannot be turned back into the
     * exact path, so take the path from the string value, not by re-deriving it from the name.
     */
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_CREATEORUPDATEPAYMENTSCENELIMIT_URL = "/officeauto/admin/enterprisepaymentauth/createOrUpdatePaymentSceneLimit";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_EXPORTENTERPRISEPAYLOGS_URL = "/officeauto/admin/enterprisepaymentauth/exportEnterprisePayLogs";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_GETEMPLOYEEPAYMENTLIMITDETAIL_URL = "/officeauto/admin/enterprisepaymentauth/getEmployeePaymentLimitDetail";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_GETPAYMENTAUTHINFO_URL = "/officeauto/admin/enterprisepaymentauth/getPaymentAuthInfo";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_GETPAYMENTAUTHSTATUS_URL = "/officeauto/admin/enterprisepaymentauth/getPaymentAuthStatus";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_GETPAYMENTSCENELIMITINFO_URL = "/officeauto/admin/enterprisepaymentauth/getPaymentSceneLimitInfo";
    /**
     * This path and the one in
     * OFFICEAUTO_ENTERPRISEPAYMENTAUTH_LISTEMPLOYEEPAYMENTLIMITCHANGELOGS_URL end in the same
     * operation name and differ only by the admin segment. They are separate paths, and the ADMIN
     * segment carried into this name is what keeps the two constant names distinct.
     */
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTEMPLOYEEPAYMENTLIMITCHANGELOGS_URL = "/officeauto/admin/enterprisepaymentauth/listEmployeePaymentLimitChangeLogs";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTENTERPRISEPAYLOGS_URL = "/officeauto/admin/enterprisepaymentauth/listEnterprisePayLogs";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTPAYMENTAUTHOFEMPLOYEES_URL = "/officeauto/admin/enterprisepaymentauth/listPaymentAuthOfEmployees";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTPAYMENTAUTHOPERATELOGS_URL = "/officeauto/admin/enterprisepaymentauth/listPaymentAuthOperateLogs";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTPAYMENTSCENEEMPLOYEELIMIT_URL = "/officeauto/admin/enterprisepaymentauth/listPaymentSceneEmployeeLimit";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTPAYMENTSCENES_URL = "/officeauto/admin/enterprisepaymentauth/listPaymentScenes";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_LISTSIMPLEPAYMENTSCENES_URL = "/officeauto/admin/enterprisepaymentauth/listSimplePaymentScenes";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_PAYMENTAUTHCHECKANDFROZEN_URL = "/officeauto/admin/enterprisepaymentauth/paymentAuthCheckAndFrozen";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_PAYMENTAUTHFROZENCONFIRM_URL = "/officeauto/admin/enterprisepaymentauth/paymentAuthFrozenConfirm";
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_PAYMENTAUTHUNFROZEN_URL = "/officeauto/admin/enterprisepaymentauth/paymentAuthUnFrozen";
    /**
     * Within this block the entries run in ASCII order of constant name, from CHECK... through
     * TEST.... The later groups keep the same ordering across module boundaries.
     */
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_TESTPAYMENTCALLBACK_URL = "/officeauto/admin/enterprisepaymentauth/testPaymentCallback";
    /**
     * This entry comes after TEST... rather than at its alphabetical place near the top of the
     * block. Field order in an interface has no effect on any value, so where it sits changes
     * nothing at run time.
     */
    String OFFICEAUTO_ADMIN_ENTERPRISEPAYMENTAUTH_BATCHCREATEORUPDATEEMPLOYEEPAYMENTLIMIT_URL = "/officeauto/admin/enterprisepaymentauth/batchCreateOrUpdateEmployeePaymentLimit";
    


	/**
	 * The segment general_approval already contains an underscore, so in the name it cannot be
	 * told apart from two segments. ADMIN_GENERAL_APPROVAL could come from /admin/general_approval
	 * or from /admin/general/approval, and only the string value shows which path is meant.
	 */
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_CREATEAPPROVALFORM_URL = "/officeauto/admin/general_approval/createApprovalForm";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_CREATEGENERALAPPROVAL_URL = "/officeauto/admin/general_approval/createGeneralApproval";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_DELETEAPPROVALFORMBYID_URL = "/officeauto/admin/general_approval/deleteApprovalFormById";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_DELETEGENERALAPPROVAL_URL = "/officeauto/admin/general_approval/deleteGeneralApproval";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_DISABLEGENERALAPPROVAL_URL = "/officeauto/admin/general_approval/disableGeneralApproval";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_ENABLEGENERALAPPROVAL_URL = "/officeauto/admin/general_approval/enableGeneralApproval";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_GETAPPROVALFORM_URL = "/officeauto/admin/general_approval/getApprovalForm";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_LISTAPPROVALFORMS_URL = "/officeauto/admin/general_approval/listApprovalForms";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_LISTGENERALAPPROVAL_URL = "/officeauto/admin/general_approval/listGeneralApproval";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_ORDERGENERALAPPROVALS_URL = "/officeauto/admin/general_approval/orderGeneralApprovals";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_SETGENERALAPPROVALFORM_URL = "/officeauto/admin/general_approval/setGeneralApprovalForm";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_UPDATEAPPROVALFORM_URL = "/officeauto/admin/general_approval/updateApprovalForm";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_UPDATEGENERALAPPROVAL_URL = "/officeauto/admin/general_approval/updateGeneralApproval";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_VERIFYAPPROVALFORMNAME_URL = "/officeauto/admin/general_approval/verifyApprovalFormName";
	
	String OFFICEAUTO_ADMIN_GENERAL_APPROVAL_VERIFYAPPROVALNAME_URL = "/officeauto/admin/general_approval/verifyApprovalName";
	
	/**
	 * From here the prefix is /officeauto/approval/ with no admin segment. It is a separate family
	 * from the ADMIN_GENERAL_APPROVAL group above, and also from the UI_APPROVAL and
	 * ENTERPRISEAPPROVAL groups further down, even though all four names contain APPROVAL.
	 */
	String OFFICEAUTO_APPROVAL_APPROVEAPPROVALREQUEST_URL = "/officeauto/approval/approveApprovalRequest";
	
	String OFFICEAUTO_APPROVAL_CREATEAPPROVALCATEGORY_URL = "/officeauto/approval/createApprovalCategory";
	
	String OFFICEAUTO_APPROVAL_CREATEAPPROVALFLOWINFO_URL = "/officeauto/approval/createApprovalFlowInfo";
	
	String OFFICEAUTO_APPROVAL_CREATEAPPROVALFLOWLEVEL_URL = "/officeauto/approval/createApprovalFlowLevel";
	
	String OFFICEAUTO_APPROVAL_CREATEAPPROVALRULE_URL = "/officeauto/approval/createApprovalRule";
	
	String OFFICEAUTO_APPROVAL_DELETEAPPROVALCATEGORY_URL = "/officeauto/approval/deleteApprovalCategory";
	
	/**
	 * The operation name deleteApprovalFlow also appears under /officeauto/enterpriseApproval/.
	 * The module part of each name, APPROVAL here and ENTERPRISEAPPROVAL there, is what tells the
	 * two constants apart, so a search by operation name alone finds both.
	 */
	String OFFICEAUTO_APPROVAL_DELETEAPPROVALFLOW_URL = "/officeauto/approval/deleteApprovalFlow";
	
	String OFFICEAUTO_APPROVAL_DELETEAPPROVALRULE_URL = "/officeauto/approval/deleteApprovalRule";
	
	String OFFICEAUTO_APPROVAL_DELETETARGETAPPROVALRULE_URL = "/officeauto/approval/deleteTargetApprovalRule";
	
	String OFFICEAUTO_APPROVAL_GETAPPROVALBASICINFOOFREQUEST_URL = "/officeauto/approval/getApprovalBasicInfoOfRequest";
	
	String OFFICEAUTO_APPROVAL_GETAPPROVALCATEGORYDETAIL_URL = "/officeauto/approval/getApprovalCategoryDetail";
	
	String OFFICEAUTO_APPROVAL_GETTARGETAPPROVALRULE_URL = "/officeauto/approval/getTargetApprovalRule";
	
	String OFFICEAUTO_APPROVAL_LISTAPPROVALCATEGORY_URL = "/officeauto/approval/listApprovalCategory";
	
	/**
	 * LISTAPPROVALFLOWOFREQUEST sorts before LISTAPPROVALFLOW_URL. The names agree through
	 * LISTAPPROVALFLOW, and then 'O' (79) is compared with '_' (95). The same
	 * character-by-character comparison explains every neighbouring pair in the file.
	 */
	String OFFICEAUTO_APPROVAL_LISTAPPROVALFLOWOFREQUEST_URL = "/officeauto/approval/listApprovalFlowOfRequest";
	
	String OFFICEAUTO_APPROVAL_LISTAPPROVALFLOW_URL = "/officeauto/approval/listApprovalFlow";
	
	/**
	 * LISTAPPROVALLOGANDFLOWOFREQUEST precedes LISTAPPROVALLOGOFREQUEST because at the first
	 * difference after LISTAPPROVALLOG, 'A' (65) comes before 'O' (79).
	 */
	String OFFICEAUTO_APPROVAL_LISTAPPROVALLOGANDFLOWOFREQUEST_URL = "/officeauto/approval/listApprovalLogAndFlowOfRequest";
	
	String OFFICEAUTO_APPROVAL_LISTAPPROVALLOGOFREQUEST_URL = "/officeauto/approval/listApprovalLogOfRequest";
	
	String OFFICEAUTO_APPROVAL_LISTAPPROVALREQUEST_URL = "/officeauto/approval/listApprovalRequest";
	
	String OFFICEAUTO_APPROVAL_LISTAPPROVALRULE_URL = "/officeauto/approval/listApprovalRule";
	
	String OFFICEAUTO_APPROVAL_LISTAPPROVALUSER_URL = "/officeauto/approval/listApprovalUser";
	
	String OFFICEAUTO_APPROVAL_LISTBRIEFAPPROVALFLOW_URL = "/officeauto/approval/listBriefApprovalFlow";
	
	String OFFICEAUTO_APPROVAL_LISTBRIEFAPPROVALRULE_URL = "/officeauto/approval/listBriefApprovalRule";
	
	String OFFICEAUTO_APPROVAL_LISTTARGETUSERS_URL = "/officeauto/approval/listTargetUsers";
	
	String OFFICEAUTO_APPROVAL_REJECTAPPROVALREQUEST_URL = "/officeauto/approval/rejectApprovalRequest";
	
	String OFFICEAUTO_APPROVAL_UPDATEAPPROVALCATEGORY_URL = "/officeauto/approval/updateApprovalCategory";
	
	String OFFICEAUTO_APPROVAL_UPDATEAPPROVALFLOWINFO_URL = "/officeauto/approval/updateApprovalFlowInfo";
	
	String OFFICEAUTO_APPROVAL_UPDATEAPPROVALFLOWLEVEL_URL = "/officeauto/approval/updateApprovalFlowLevel";
	
	String OFFICEAUTO_APPROVAL_UPDATEAPPROVALRULE_URL = "/officeauto/approval/updateApprovalRule";
	
	String OFFICEAUTO_APPROVAL_UPDATETARGETAPPROVALRULE_URL = "/officeauto/approval/updateTargetApprovalRule";
	
	/**
	 * Each group repeats its full prefix in every value instead of building it from a shared
	 * constant. Renaming the archives segment would therefore mean editing all 33 entries from
	 * addArchivesContact to verifyPersonnelByPassword.
	 */
	String OFFICEAUTO_ARCHIVES_ADDARCHIVESCONTACT_URL = "/officeauto/archives/addArchivesContact";
	
	String OFFICEAUTO_ARCHIVES_ADDARCHIVESEMPLOYEE_URL = "/officeauto/archives/addArchivesEmployee";
	
	String OFFICEAUTO_ARCHIVES_CHECKARCHIVESOPERATION_URL = "/officeauto/archives/checkArchivesOperation";
	
	String OFFICEAUTO_ARCHIVES_CLEANREDUNDANTARCHIVESDETAILS_URL = "/officeauto/archives/cleanRedundantArchivesDetails";
	
	String OFFICEAUTO_ARCHIVES_DELETEARCHIVESCONTACTS_URL = "/officeauto/archives/deleteArchivesContacts";
	
	String OFFICEAUTO_ARCHIVES_DELETEARCHIVESEMPLOYEES_URL = "/officeauto/archives/deleteArchivesEmployees";
	
	String OFFICEAUTO_ARCHIVES_DISMISSARCHIVESEMPLOYEES_URL = "/officeauto/archives/dismissArchivesEmployees";
	
	String OFFICEAUTO_ARCHIVES_EMPLOYARCHIVESEMPLOYEES_URL = "/officeauto/archives/employArchivesEmployees";
	
	String OFFICEAUTO_ARCHIVES_EXECUTEARCHIVESCONFIGURATION_URL = "/officeauto/archives/executeArchivesConfiguration";
	
	String OFFICEAUTO_ARCHIVES_EXPORTARCHIVESCONTACTS_URL = "/officeauto/archives/exportArchivesContacts";
	
	/**
	 * EXPORTARCHIVESEMPLOYEESTEMPLATE precedes EXPORTARCHIVESEMPLOYEES_URL. Upper-case letters and
	 * digits all sort before the underscore that starts _URL, so a longer operation name always
	 * lands ahead of the shorter name it extends.
	 */
	String OFFICEAUTO_ARCHIVES_EXPORTARCHIVESEMPLOYEESTEMPLATE_URL = "/officeauto/archives/exportArchivesEmployeesTemplate";
	
	String OFFICEAUTO_ARCHIVES_EXPORTARCHIVESEMPLOYEES_URL = "/officeauto/archives/exportArchivesEmployees";
	
	String OFFICEAUTO_ARCHIVES_EXPORTIMPORTFILEFAILRESULTS_URL = "/officeauto/archives/exportImportFileFailResults";
	
	String OFFICEAUTO_ARCHIVES_GETARCHIVESEMPLOYEE_URL = "/officeauto/archives/getArchivesEmployee";
	
	String OFFICEAUTO_ARCHIVES_GETARCHIVESFORM_URL = "/officeauto/archives/getArchivesForm";
	
	String OFFICEAUTO_ARCHIVES_GETARCHIVESNOTIFICATION_URL = "/officeauto/archives/getArchivesNotification";
	
	String OFFICEAUTO_ARCHIVES_GETIMPORTCONTACTSRESULT_URL = "/officeauto/archives/getImportContactsResult";
	
	String OFFICEAUTO_ARCHIVES_GETIMPORTEMPLOYEESRESULT_URL = "/officeauto/archives/getImportEmployeesResult";
	
	String OFFICEAUTO_ARCHIVES_IMPORTARCHIVESCONTACTS_URL = "/officeauto/archives/importArchivesContacts";
	
	String OFFICEAUTO_ARCHIVES_IMPORTARCHIVESEMPLOYEES_URL = "/officeauto/archives/importArchivesEmployees";
	
	String OFFICEAUTO_ARCHIVES_LISTARCHIVESCONTACTS_URL = "/officeauto/archives/listArchivesContacts";
	
	String OFFICEAUTO_ARCHIVES_LISTARCHIVESDISMISSCATEGORIES_URL = "/officeauto/archives/listArchivesDismissCategories";
	
	String OFFICEAUTO_ARCHIVES_LISTARCHIVESDISMISSEMPLOYEES_URL = "/officeauto/archives/listArchivesDismissEmployees";
	
	String OFFICEAUTO_ARCHIVES_LISTARCHIVESEMPLOYEES_URL = "/officeauto/archives/listArchivesEmployees";
	
	String OFFICEAUTO_ARCHIVES_MAKEARCHIVESCHECKINTIME_URL = "/officeauto/archives/makeArchivesCheckInTime";
	
	String OFFICEAUTO_ARCHIVES_SETARCHIVESNOTIFICATION_URL = "/officeauto/archives/setArchivesNotification";
	
	String OFFICEAUTO_ARCHIVES_STICKARCHIVESCONTACT_URL = "/officeauto/archives/stickArchivesContact";
	
	String OFFICEAUTO_ARCHIVES_TRANSFERARCHIVESCONTACTS_URL = "/officeauto/archives/transferArchivesContacts";
	
	String OFFICEAUTO_ARCHIVES_TRANSFERARCHIVESEMPLOYEES_URL = "/officeauto/archives/transferArchivesEmployees";
	
	/**
	 * UPDATEARCHIVESEMPLOYEEAVATAR comes before UPDATEARCHIVESEMPLOYEE_URL by that same rule:
	 * after the shared UPDATEARCHIVESEMPLOYEE, 'A' (65) is compared with '_' (95).
	 */
	String OFFICEAUTO_ARCHIVES_UPDATEARCHIVESEMPLOYEEAVATAR_URL = "/officeauto/archives/updateArchivesEmployeeAvatar";
	
	String OFFICEAUTO_ARCHIVES_UPDATEARCHIVESEMPLOYEE_URL = "/officeauto/archives/updateArchivesEmployee";
	
	String OFFICEAUTO_ARCHIVES_UPDATEARCHIVESFORM_URL = "/officeauto/archives/updateArchivesForm";
	
	String OFFICEAUTO_ARCHIVES_VERIFYPERSONNELBYPASSWORD_URL = "/officeauto/archives/verifyPersonnelByPassword";
	
	/**
	 * The module segment enterpriseApproval is camel case in the path but appears as
	 * ENTERPRISEAPPROVAL in the name. A path differing only in letter case, such as an
	 * all-lower-case enterpriseapproval, would produce the very same constant name. Two such
	 * fields could not be declared side by side in this interface.
	 */
	String OFFICEAUTO_ENTERPRISEAPPROVAL_CREATEAPPROVALTEMPLATES_URL = "/officeauto/enterpriseApproval/createApprovalTemplates";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_CREATEENTERPRISEAPPROVALGROUP_URL = "/officeauto/enterpriseApproval/createEnterpriseApprovalGroup";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_CREATEENTERPRISEAPPROVAL_URL = "/officeauto/enterpriseApproval/createEnterpriseApproval";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_DELETEAPPROVALFLOW_URL = "/officeauto/enterpriseApproval/deleteApprovalFlow";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_DELETEENTERPRISEAPPROVALGROUP_URL = "/officeauto/enterpriseApproval/deleteEnterpriseApprovalGroup";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_DELETEENTERPRISEAPPROVAL_URL = "/officeauto/enterpriseApproval/deleteEnterpriseApproval";
	
	/**
	 * deliverApprovalFlows and deliverApprovalFlow differ only by a trailing s, so the two paths
	 * are one character apart. The plural sorts first because 'S' (83) precedes '_' (95).
	 */
	String OFFICEAUTO_ENTERPRISEAPPROVAL_DELIVERAPPROVALFLOWS_URL = "/officeauto/enterpriseApproval/deliverApprovalFlows";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_DELIVERAPPROVALFLOW_URL = "/officeauto/enterpriseApproval/deliverApprovalFlow";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_DISABLEENTERPRISEAPPROVAL_URL = "/officeauto/enterpriseApproval/disableEnterpriseApproval";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_ENABLEENTERPRISEAPPROVAL_URL = "/officeauto/enterpriseApproval/enableEnterpriseApproval";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_EXPORTAPPROVALFLOWRECORDS_URL = "/officeauto/enterpriseApproval/exportApprovalFlowRecords";
	
	/**
	 * The word Command at the end of this operation name belongs to the path string and therefore
	 * to the constant name. A caller must send the full segment, including it.
	 */
	String OFFICEAUTO_ENTERPRISEAPPROVAL_GETFLOWFORMIDBYAPPROVALIDCOMMAND_URL = "/officeauto/enterpriseApproval/getFlowFormIdByApprovalIdCommand";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_HASPRIVILEGE_URL = "/officeauto/enterpriseApproval/hasPrivilege";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTACTIVEAPPROVALFLOWRECORDS_URL = "/officeauto/enterpriseApproval/listActiveApprovalFlowRecords";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTAPPROVALFLOWRECORDS_URL = "/officeauto/enterpriseApproval/listApprovalFlowRecords";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTAPPROVALPROCESSORS_URL = "/officeauto/enterpriseApproval/listApprovalProcessors";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTAVAILABLEENTERPRISEAPPROVALS_URL = "/officeauto/enterpriseApproval/listAvailableEnterpriseApprovals";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTENTERPRISEAPPROVALGROUPS_URL = "/officeauto/enterpriseApproval/listEnterpriseApprovalGroups";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTENTERPRISEAPPROVALS_URL = "/officeauto/enterpriseApproval/listEnterpriseApprovals";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_LISTENTERPRISEAPPROVALTYPES_URL = "/officeauto/enterpriseApproval/listEnterpriseApprovalTypes";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_MOVEENTERPRISEAPPROVALTOANOTHERGROUP_URL = "/officeauto/enterpriseApproval/moveEnterpriseApprovalToAnotherGroup";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_POSTGENERALFORMVALUES_URL = "/officeauto/enterpriseApproval/postGeneralFormValues";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_SORTENTERPRISEAPPROVALGROUP_URL = "/officeauto/enterpriseApproval/sortEnterpriseApprovalGroup";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_SORTENTERPRISEAPPROVALS_URL = "/officeauto/enterpriseApproval/sortEnterpriseApprovals";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_STOPAPPROVALFLOWS_URL = "/officeauto/enterpriseApproval/stopApprovalFlows";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_TRANSFERFLOWNODECONDITIONVARIABLE_URL = "/officeauto/enterpriseApproval/transferFlowNodeConditionVariable";
	
	/**
	 * transfer is the shortest operation name in this group. It sorts after
	 * TRANSFERFLOWNODECONDITIONVARIABLE because the underscore of _URL follows every letter.
	 */
	String OFFICEAUTO_ENTERPRISEAPPROVAL_TRANSFER_URL = "/officeauto/enterpriseApproval/transfer";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_UPDATEENTERPRISEAPPROVALGROUP_URL = "/officeauto/enterpriseApproval/updateEnterpriseApprovalGroup";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_UPDATEENTERPRISEAPPROVAL_URL = "/officeauto/enterpriseApproval/updateEnterpriseApproval";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_UPDATEESORIGINID_URL = "/officeauto/enterpriseApproval/updateEsOriginId";
	
	String OFFICEAUTO_ENTERPRISEAPPROVAL_VERIFYAPPROVALTEMPLATES_URL = "/officeauto/enterpriseApproval/verifyApprovalTemplates";
	
	/**
	 * The module segment here is all lower case, enterprisemoment, while the next group writes
	 * enterpriseNotice in camel case. The names ENTERPRISEMOMENT and ENTERPRISENOTICE hide that
	 * difference, so copy the exact spelling from the strings.
	 */
	String OFFICEAUTO_ENTERPRISEMOMENT_CHECKADMIN_URL = "/officeauto/enterprisemoment/checkAdmin";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_CREATEMOMENT_URL = "/officeauto/enterprisemoment/createMoment";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_DASHBOARD_URL = "/officeauto/enterprisemoment/dashboard";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_DELETEMOMENT_URL = "/officeauto/enterprisemoment/deleteMoment";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_EDITTAGS_URL = "/officeauto/enterprisemoment/editTags";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_GETBANNER_URL = "/officeauto/enterprisemoment/getBanner";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_GETMOMENTDETAIL_URL = "/officeauto/enterprisemoment/getMomentDetail";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_LIKEMOMENT_URL = "/officeauto/enterprisemoment/likeMoment";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_LISTMOMENTFAVOURITES_URL = "/officeauto/enterprisemoment/listMomentFavourites";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_LISTMOMENTMESSAGES_URL = "/officeauto/enterprisemoment/listMomentMessages";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_LISTMOMENTS_URL = "/officeauto/enterprisemoment/listMoments";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_LISTTAGS_URL = "/officeauto/enterprisemoment/listTags";
	
	String OFFICEAUTO_ENTERPRISEMOMENT_UNLIKEMOMENT_URL = "/officeauto/enterprisemoment/unlikeMoment";
	
	String OFFICEAUTO_ENTERPRISENOTICE_CANCELENTERPRISENOTICE_URL = "/officeauto/enterpriseNotice/cancelEnterpriseNotice";
	
	String OFFICEAUTO_ENTERPRISENOTICE_CREATEENTERPRISENOTICE_URL = "/officeauto/enterpriseNotice/createEnterpriseNotice";
	
	String OFFICEAUTO_ENTERPRISENOTICE_DELETEENTERPRISENOTICE_URL = "/officeauto/enterpriseNotice/deleteEnterpriseNotice";
	
	String OFFICEAUTO_ENTERPRISENOTICE_GETCURRENTUSERCONTACTSIMPLEINFO_URL = "/officeauto/enterpriseNotice/getCurrentUserContactSimpleInfo";
	
	/**
	 * The digit 4 in this operation name passes into the constant name unchanged, because the rule
	 * upper-cases letters and leaves digits alone. It also sorts ahead of
	 * GETENTERPRISENOTICEDETAIL_URL because '4' (52) precedes '_' (95).
	 */
	String OFFICEAUTO_ENTERPRISENOTICE_GETENTERPRISENOTICEDETAIL4ADMIN_URL = "/officeauto/enterpriseNotice/getEnterpriseNoticeDetail4Admin";
	
	String OFFICEAUTO_ENTERPRISENOTICE_GETENTERPRISENOTICEDETAIL_URL = "/officeauto/enterpriseNotice/getEnterpriseNoticeDetail";
	
	String OFFICEAUTO_ENTERPRISENOTICE_GETSHAREDENTERPRISENOTICEDETAIL_URL = "/officeauto/enterpriseNotice/getSharedEnterpriseNoticeDetail";
	
	String OFFICEAUTO_ENTERPRISENOTICE_LISTENTERPRISENOTICEBYNAMESPACEID_URL = "/officeauto/enterpriseNotice/listEnterpriseNoticeByNamespaceId";
	
	/**
	 * The two listEnterpriseNoticeBy entries share the run LISTENTERPRISENOTICEBY and are ordered
	 * by their next letter, N before U.
	 */
	String OFFICEAUTO_ENTERPRISENOTICE_LISTENTERPRISENOTICEBYUSERID_URL = "/officeauto/enterpriseNotice/listEnterpriseNoticeByUserId";
	
	String OFFICEAUTO_ENTERPRISENOTICE_MARKASREAD_URL = "/officeauto/enterpriseNotice/markAsRead";
	
	String OFFICEAUTO_ENTERPRISENOTICE_STICKYENTERPRISENOTICE_URL = "/officeauto/enterpriseNotice/stickyEnterpriseNotice";
	
	String OFFICEAUTO_ENTERPRISENOTICE_UNSTICKYENTERPRISENOTICE_URL = "/officeauto/enterpriseNotice/unStickyEnterpriseNotice";
	
	String OFFICEAUTO_ENTERPRISENOTICE_UPDATEENTERPRISENOTICE_URL = "/officeauto/enterpriseNotice/updateEnterpriseNotice";
	
	/**
	 * These three enterprisepaymentauth paths lack the admin segment of the first block. They form
	 * their own prefix, and they sort after ENTERPRISENOTICE because P follows N.
	 */
	String OFFICEAUTO_ENTERPRISEPAYMENTAUTH_GETEMPLOYEEPAYMENTAUTHDETAIL_URL = "/officeauto/enterprisepaymentauth/getEmployeePaymentAuthDetail";
	
	String OFFICEAUTO_ENTERPRISEPAYMENTAUTH_LISTEMPLOYEEPAYMENTLIMITCHANGELOGS_URL = "/officeauto/enterprisepaymentauth/listEmployeePaymentLimitChangeLogs";
	
	String OFFICEAUTO_ENTERPRISEPAYMENTAUTH_LISTEMPLOYEEPAYMENTLOGS_URL = "/officeauto/enterprisepaymentauth/listEmployeePaymentLogs";
	
	/**
	 * The fileManagement group has fourteen entries, from addFileCatalog to updateFileContentName.
	 * Its camel-case module segment becomes FILEMANAGEMENT in the names.
	 */
	String OFFICEAUTO_FILEMANAGEMENT_ADDFILECATALOG_URL = "/officeauto/fileManagement/addFileCatalog";
	
	String OFFICEAUTO_FILEMANAGEMENT_ADDFILECONTENT_URL = "/officeauto/fileManagement/addFileContent";
	
	String OFFICEAUTO_FILEMANAGEMENT_DELETEFILECATALOG_URL = "/officeauto/fileManagement/deleteFileCatalog";
	
	String OFFICEAUTO_FILEMANAGEMENT_DELETEFILECONTENTS_URL = "/officeauto/fileManagement/deleteFileContents";
	
	String OFFICEAUTO_FILEMANAGEMENT_GETFILECATALOG_URL = "/officeauto/fileManagement/getFileCatalog";
	
	String OFFICEAUTO_FILEMANAGEMENT_GETFILEICONLIST_URL = "/officeauto/fileManagement/getFileIconList";
	
	String OFFICEAUTO_FILEMANAGEMENT_LISTALLFLODERS_URL = "/officeauto/fileManagement/listAllFloders";
	
	String OFFICEAUTO_FILEMANAGEMENT_LISTAVAILABLEFILECATALOGS_URL = "/officeauto/fileManagement/listAvailableFileCatalogs";
	
	String OFFICEAUTO_FILEMANAGEMENT_LISTFILECATALOGS_URL = "/officeauto/fileManagement/listFileCatalogs";
	
	String OFFICEAUTO_FILEMANAGEMENT_LISTFILECONTENTS_URL = "/officeauto/fileManagement/listFileContents";
	
	String OFFICEAUTO_FILEMANAGEMENT_MOVEFILECONTENT_URL = "/officeauto/fileManagement/moveFileContent";
	
	String OFFICEAUTO_FILEMANAGEMENT_SEARCHFILES_URL = "/officeauto/fileManagement/searchFiles";
	
	String OFFICEAUTO_FILEMANAGEMENT_UPDATEFILECATALOG_URL = "/officeauto/fileManagement/updateFileCatalog";
	
	String OFFICEAUTO_FILEMANAGEMENT_UPDATEFILECONTENTNAME_URL = "/officeauto/fileManagement/updateFileContentName";
	
	/**
	 * These general_approval paths have no admin segment, so the OFFICEAUTO_GENERAL_APPROVAL_ and
	 * OFFICEAUTO_ADMIN_GENERAL_APPROVAL_ names cover two disjoint path families. This family
	 * follows FILEMANAGEMENT because G comes after F.
	 */
	String OFFICEAUTO_GENERAL_APPROVAL_CREATEORUPDATEGENERALFORMVALUESWITHFLOW_URL = "/officeauto/general_approval/createOrUpdateGeneralFormValuesWithFlow";
	
	String OFFICEAUTO_GENERAL_APPROVAL_GETGENERALFORMSANDVALUESBYFLOWNODE_URL = "/officeauto/general_approval/getGeneralFormsAndValuesByFlowNode";
	
	String OFFICEAUTO_GENERAL_APPROVAL_GETTEMPLATEBYAPPROVALID_URL = "/officeauto/general_approval/getTemplateByApprovalId";
	
	String OFFICEAUTO_GENERAL_APPROVAL_GETUSERREALNAME_URL = "/officeauto/general_approval/getUserRealName";
	
	String OFFICEAUTO_GENERAL_APPROVAL_LISTACTIVEGENERALAPPROVAL_URL = "/officeauto/general_approval/listActiveGeneralApproval";
	
	String OFFICEAUTO_GENERAL_APPROVAL_LISTAVAILABLEGENERALAPPROVALS_URL = "/officeauto/general_approval/listAvailableGeneralApprovals";
	
	String OFFICEAUTO_GENERAL_APPROVAL_POSTAPPROVALFORM_URL = "/officeauto/general_approval/postApprovalForm";
	
	/**
	 * The meeting group has 40 entries, from abandonMeetingReservationLockTime to
	 * updateMeetingReservation, all under /officeauto/meeting/ except the one history entry.
	 */
	String OFFICEAUTO_MEETING_ABANDONMEETINGRESERVATIONLOCKTIME_URL = "/officeauto/meeting/abandonMeetingReservationLockTime";
	
	String OFFICEAUTO_MEETING_ASKFORLEAVE_URL = "/officeauto/meeting/askForLeave";
	
	String OFFICEAUTO_MEETING_ATTENDMEETING_URL = "/officeauto/meeting/attendMeeting";
	
	String OFFICEAUTO_MEETING_CANCELLEAVE_URL = "/officeauto/meeting/cancelLeave";
	
	String OFFICEAUTO_MEETING_CANCELMEETINGRESERVATION_URL = "/officeauto/meeting/cancelMeetingReservation";
	
	String OFFICEAUTO_MEETING_CREATEMEETINGEQUIPMENT_URL = "/officeauto/meeting/createMeetingEquipment";
	
	String OFFICEAUTO_MEETING_CREATEMEETINGRECORD_URL = "/officeauto/meeting/createMeetingRecord";
	
	String OFFICEAUTO_MEETING_CREATEORUPDATEMEETINGROOM_URL = "/officeauto/meeting/createOrUpdateMeetingRoom";
	
	String OFFICEAUTO_MEETING_CREATEORUPDATEMEETINGTEMPLATE_URL = "/officeauto/meeting/createOrUpdateMeetingTemplate";
	
	String OFFICEAUTO_MEETING_DELETEMEETINGEQUIPMENT_URL = "/officeauto/meeting/deleteMeetingEquipment";
	
	String OFFICEAUTO_MEETING_DELETEMEETINGRECORD_URL = "/officeauto/meeting/deleteMeetingRecord";
	
	String OFFICEAUTO_MEETING_DELETEMEETINGROOM_URL = "/officeauto/meeting/deleteMeetingRoom";
	
	String OFFICEAUTO_MEETING_DELETEMEETINGTEMPLATE_URL = "/officeauto/meeting/deleteMeetingTemplate";
	
	String OFFICEAUTO_MEETING_EDITATTENDSTATUS_URL = "/officeauto/meeting/editAttendStatus";
	
	String OFFICEAUTO_MEETING_ENDMEETINGRESERVATION_URL = "/officeauto/meeting/endMeetingReservation";
	
	String OFFICEAUTO_MEETING_FINDMEETINGROOMSDAYSSTATUS_URL = "/officeauto/meeting/findMeetingRoomsDaysStatus";
	
	String OFFICEAUTO_MEETING_GETMEETINGCONTACTARCHIVEINFOS_URL = "/officeauto/meeting/getMeetingContactArchiveInfos";
	
	String OFFICEAUTO_MEETING_GETMEETINGEQUIPMENTDETAIL_URL = "/officeauto/meeting/getMeetingEquipmentDetail";
	
	String OFFICEAUTO_MEETING_GETMEETINGRECORDDETAIL_URL = "/officeauto/meeting/getMeetingRecordDetail";
	
	String OFFICEAUTO_MEETING_GETMEETINGRESERVATIONDETAIL_URL = "/officeauto/meeting/getMeetingReservationDetail";
	
	String OFFICEAUTO_MEETING_GETMEETINGRESERVATIONSIMPLEINFOBYTIMEUNIT_URL = "/officeauto/meeting/getMeetingReservationSimpleInfoByTimeUnit";
	
	String OFFICEAUTO_MEETING_GETMEETINGROOMDETAILINFO_URL = "/officeauto/meeting/getMeetingRoomDetailInfo";
	
	String OFFICEAUTO_MEETING_GETMEETINGROOMSIMPLEINFO_URL = "/officeauto/meeting/getMeetingRoomSimpleInfo";
	
	String OFFICEAUTO_MEETING_GETMEETINGTEMPLATEBYID_URL = "/officeauto/meeting/getMeetingTemplateById";
	
	/**
	 * This is the one meeting path with an extra segment, history, before the operation. The
	 * naming rule still applies, which gives MEETING_HISTORY_. It sorts between
	 * GETMEETINGTEMPLATEBYID and LISTATTENDMEETINGSTATUS because H lies between G and L. The digit
	 * 2 in the operation name is kept as is.
	 */
	String OFFICEAUTO_MEETING_HISTORY_DEALMEETINGROOMEQUIPMENTS2IDS_URL = "/officeauto/meeting/history/dealMeetingRoomEquipments2Ids";
	
	String OFFICEAUTO_MEETING_LISTATTENDMEETINGSTATUS_URL = "/officeauto/meeting/listAttendMeetingStatus";
	
	String OFFICEAUTO_MEETING_LISTATTENDSTATUS_URL = "/officeauto/meeting/listAttendStatus";
	
	String OFFICEAUTO_MEETING_LISTCONFLICTMEMBER_URL = "/officeauto/meeting/listConflictMember";
	
	String OFFICEAUTO_MEETING_LISTMEETINGROOMDETAILINFOSBYDAY_URL = "/officeauto/meeting/listMeetingRoomDetailInfosByDay";
	
	String OFFICEAUTO_MEETING_LISTMEETINGROOMSIMPLEINFOS_URL = "/officeauto/meeting/listMeetingRoomSimpleInfos";
	
	String OFFICEAUTO_MEETING_LISTMYMEETINGRECORDS_URL = "/officeauto/meeting/listMyMeetingRecords";
	
	String OFFICEAUTO_MEETING_LISTMYMEETINGS_URL = "/officeauto/meeting/listMyMeetings";
	
	String OFFICEAUTO_MEETING_LISTMYMEETINGTEMPLATES_URL = "/officeauto/meeting/listMyMeetingTemplates";
	
	String OFFICEAUTO_MEETING_LISTMYUNFINISHEDMEETINGS_URL = "/officeauto/meeting/listMyUnfinishedMeetings";
	
	String OFFICEAUTO_MEETING_MEETINGRESERVATIONLOCKTIME_URL = "/officeauto/meeting/meetingReservationLockTime";
	
	/**
	 * As with the 2 above, the digit in saveCurrentMeeting2Template survives into
	 * SAVECURRENTMEETING2TEMPLATE. It sorts after LISTMY... and MEETINGRESERVATION... because S
	 * follows both L and M.
	 */
	String OFFICEAUTO_MEETING_SAVECURRENTMEETING2TEMPLATE_URL = "/officeauto/meeting/saveCurrentMeeting2Template";
	
	String OFFICEAUTO_MEETING_SEARCHMEETINGEQUIPMENTS_URL = "/officeauto/meeting/searchMeetingEquipments";
	
	String OFFICEAUTO_MEETING_UPDATEMEETINGEQUIPMENT_URL = "/officeauto/meeting/updateMeetingEquipment";
	
	String OFFICEAUTO_MEETING_UPDATEMEETINGRECORD_URL = "/officeauto/meeting/updateMeetingRecord";
	
	String OFFICEAUTO_MEETING_UPDATEMEETINGRESERVATION_URL = "/officeauto/meeting/updateMeetingReservation";
	
	/**
	 * The two openapi paths share the operation prefix getOrgCheckInData. The longer name, with
	 * its For... suffix, sorts first by the same letter-before-underscore rule.
	 */
	String OFFICEAUTO_OPENAPI_GETORGCHECKINDATAFORSHENZHENWAN_URL = "/officeauto/openapi/getOrgCheckInDataForShenZhenWan";
	
	String OFFICEAUTO_OPENAPI_GETORGCHECKINDATA_URL = "/officeauto/openapi/getOrgCheckInData";
	
	/**
	 * The segment paymentAuths is camel case and plural. It is a separate prefix from the
	 * enterprisepaymentauth segments earlier, and the name keeps only the upper-cased letters,
	 * PAYMENTAUTHS.
	 */
	String OFFICEAUTO_PAYMENTAUTHS_CHECKUSERAUTHS_URL = "/officeauto/paymentAuths/checkUserAuths";
	
	String OFFICEAUTO_PAYMENTAUTHS_LISTENTERPRISEPAYMENTAUTHS_URL = "/officeauto/paymentAuths/listEnterprisePaymentAuths";
	
	String OFFICEAUTO_PAYMENTAUTHS_UPDATEENTERPRISEPAYMENTAUTHS_URL = "/officeauto/paymentAuths/updateEnterprisePaymentAuths";
	
	/**
	 * The punch group is the largest here, with 47 entries from addPersonnelsToPunchGroup to
	 * updateVacationBalances, all under /officeauto/punch/. A second punch family, with the extra
	 * techpark segment, follows it.
	 */
	String OFFICEAUTO_PUNCH_ADDPERSONNELSTOPUNCHGROUP_URL = "/officeauto/punch/addPersonnelsToPunchGroup";
	
	String OFFICEAUTO_PUNCH_ADDPUNCHGROUP_URL = "/officeauto/punch/addPunchGroup";
	
	String OFFICEAUTO_PUNCH_ADDPUNCHLOGSHOULDPUNCHTIME_URL = "/officeauto/punch/addPunchLogShouldPunchTime";
	
	String OFFICEAUTO_PUNCH_AUTOADDVACATION_URL = "/officeauto/punch/autoAddVacation";
	
	String OFFICEAUTO_PUNCH_BATCHUPDATEVACATIONBALANCES_URL = "/officeauto/punch/batchUpdateVacationBalances";
	
	String OFFICEAUTO_PUNCH_DELETEPUNCHGROUP_URL = "/officeauto/punch/deletePunchGroup";
	
	String OFFICEAUTO_PUNCH_DELETETARGETPUNCHALLRULE_URL = "/officeauto/punch/deleteTargetPunchAllRule";
	
	String OFFICEAUTO_PUNCH_EXPORTVACATIONBALANCES_URL = "/officeauto/punch/exportVacationBalances";
	
	String OFFICEAUTO_PUNCH_GETORGANIZATIONSETTING_URL = "/officeauto/punch/getOrganizationSetting";
	
	String OFFICEAUTO_PUNCH_GETPUNCHGROUPSCOUNT_URL = "/officeauto/punch/getPunchGroupsCount";
	
	String OFFICEAUTO_PUNCH_GETPUNCHGROUP_URL = "/officeauto/punch/getPunchGroup";
	
	String OFFICEAUTO_PUNCH_GETPUNCHQRCODERESULT_URL = "/officeauto/punch/getPunchQRCodeResult";
	
	String OFFICEAUTO_PUNCH_GETPUNCHQRCODE_URL = "/officeauto/punch/getPunchQRCode";
	
	/**
	 * The same operation name with Url appended appears under /officeauto/techpark/punch/ as
	 * GETUSERPUNCHRULEINFOURL. That later name therefore ends in URL_URL. The TECHPARK segment and
	 * that trailing URL are the two differences between the constants.
	 */
	String OFFICEAUTO_PUNCH_GETUSERPUNCHRULEINFO_URL = "/officeauto/punch/getUserPunchRuleInfo";
	
	String OFFICEAUTO_PUNCH_IMPORTPUNCHSCHEDULING_URL = "/officeauto/punch/importPunchScheduling";
	
	String OFFICEAUTO_PUNCH_IMPORTVACATIONBALANCES_URL = "/officeauto/punch/importVacationBalances";
	
	String OFFICEAUTO_PUNCH_INVALIDPUNCHQRCODE_URL = "/officeauto/punch/invalidPunchQRCode";
	
	String OFFICEAUTO_PUNCH_ISHAVEPRIVILEGE_URL = "/officeauto/punch/isHavePrivilege";
	
	String OFFICEAUTO_PUNCH_LISTALLSIMPLEPUNCHGROUPS_URL = "/officeauto/punch/listAllSimplePunchGroups";
	
	String OFFICEAUTO_PUNCH_LISTORGANIZATIONPUNCHLOGS_URL = "/officeauto/punch/listOrganizationPunchLogs";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHDETAILS_URL = "/officeauto/punch/listPunchDetails";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHEQUIPMENTS_URL = "/officeauto/punch/listPunchEquipments";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHGROUPS_URL = "/officeauto/punch/listPunchGroups";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHLOGS_URL = "/officeauto/punch/listPunchLogs";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHMONTHLOGS_URL = "/officeauto/punch/listPunchMonthLogs";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHSCHEDULING_URL = "/officeauto/punch/listPunchScheduling";
	
	String OFFICEAUTO_PUNCH_LISTPUNCHSTATISTICS_URL = "/officeauto/punch/listPunchStatistics";
	
	String OFFICEAUTO_PUNCH_LISTVACATIONBALANCELOGS_URL = "/officeauto/punch/listVacationBalanceLogs";
	
	String OFFICEAUTO_PUNCH_LISTVACATIONBALANCES_URL = "/officeauto/punch/listVacationBalances";
	
	/**
	 * PUNCHDAYLOGINITIALIZEBYMONTH precedes PUNCHDAYLOGINITIALIZE_URL. The names agree through
	 * PUNCHDAYLOGINITIALIZE, and then 'B' (66) is compared with '_' (95).
	 */
	String OFFICEAUTO_PUNCH_PUNCHDAYLOGINITIALIZEBYMONTH_URL = "/officeauto/punch/punchDayLogInitializeByMonth";
	
	String OFFICEAUTO_PUNCH_PUNCHDAYLOGINITIALIZE_URL = "/officeauto/punch/punchDayLogInitialize";
	
	String OFFICEAUTO_PUNCH_REFRESHDAYSTATISTICS_URL = "/officeauto/punch/refreshDayStatistics";
	
	String OFFICEAUTO_PUNCH_REFRESHMONTHDAYLOGS_URL = "/officeauto/punch/refreshMonthDayLogs";
	
	String OFFICEAUTO_PUNCH_REFRESHPUNCHDAYLOGS_URL = "/officeauto/punch/refreshPunchDayLogs";
	
	String OFFICEAUTO_PUNCH_REFRESHPUNCHGROUPSCHEDULED_URL = "/officeauto/punch/refreshPunchGroupScheduled";
	
	String OFFICEAUTO_PUNCH_RESETPUNCHMONTHREPORTSTATISTICBEGINDATE_URL = "/officeauto/punch/resetPunchMonthReportStatisticBeginDate";
	
	/**
	 * testimportPunchLogs has a lower-case i after test, while testPunchDayRefresh has a capital
	 * P. Upper-casing erases that difference in TESTIMPORTPUNCHLOGS and TESTPUNCHDAYREFRESH, so
	 * the exact casing has to come from the string.
	 */
	String OFFICEAUTO_PUNCH_TESTIMPORTPUNCHLOGS_URL = "/officeauto/punch/testimportPunchLogs";
	
	String OFFICEAUTO_PUNCH_TESTIMPORTPUNCHSCHEDULING_URL = "/officeauto/punch/testimportPunchScheduling";
	
	String OFFICEAUTO_PUNCH_TESTPUNCHDAYREFRESH_URL = "/officeauto/punch/testPunchDayRefresh";
	
	/**
	 * thirdPartPunch here and thirdPartPunchClock under /officeauto/techpark/punch/ are separate
	 * paths with separate constants. They differ both by the TECHPARK segment and by the longer
	 * operation name.
	 */
	String OFFICEAUTO_PUNCH_THIRDPARTPUNCH_URL = "/officeauto/punch/thirdPartPunch";
	
	String OFFICEAUTO_PUNCH_TRANSFORSCENETOKEN_URL = "/officeauto/punch/transforSceneToken";
	
	String OFFICEAUTO_PUNCH_UPDATEORGANIZATIONSETTING_URL = "/officeauto/punch/updateOrganizationSetting";
	
	String OFFICEAUTO_PUNCH_UPDATEPUNCHGROUP_URL = "/officeauto/punch/updatePunchGroup";
	
	String OFFICEAUTO_PUNCH_UPDATEPUNCHMONTHREPORTSTATISTICBEGINDATE_URL = "/officeauto/punch/updatePunchMonthReportStatisticBeginDate";
	
	String OFFICEAUTO_PUNCH_UPDATEPUNCHSCHEDULINGS_URL = "/officeauto/punch/updatePunchSchedulings";
	
	String OFFICEAUTO_PUNCH_UPDATETARGETPUNCHALLRULE_URL = "/officeauto/punch/updateTargetPunchAllRule";
	
	String OFFICEAUTO_PUNCH_UPDATEVACATIONBALANCES_URL = "/officeauto/punch/updateVacationBalances";
	
	/**
	 * The techpark punch family puts a techpark segment before punch, so its names carry
	 * TECHPARK_PUNCH_. They sort after every plain PUNCH_ name because T follows P. The family has
	 * 43 entries, from addPunchPoints to updateMonthReport.
	 */
	String OFFICEAUTO_TECHPARK_PUNCH_ADDPUNCHPOINTS_URL = "/officeauto/techpark/punch/addPunchPoints";
	
	String OFFICEAUTO_TECHPARK_PUNCH_ADDPUNCHWIFIS_URL = "/officeauto/techpark/punch/addPunchWifis";
	
	String OFFICEAUTO_TECHPARK_PUNCH_APPROVALPUNCHEXCEPTION_URL = "/officeauto/techpark/punch/approvalPunchException";
	
	String OFFICEAUTO_TECHPARK_PUNCH_CALCULATEASKFORLEAVEDURATION_URL = "/officeauto/techpark/punch/calculateAskForLeaveDuration";
	
	String OFFICEAUTO_TECHPARK_PUNCH_CALCULATEOVERTIMEDURATION_URL = "/officeauto/techpark/punch/calculateOverTimeDuration";
	
	String OFFICEAUTO_TECHPARK_PUNCH_CHECKABNORMALSTATUS_URL = "/officeauto/techpark/punch/checkAbnormalStatus";
	
	String OFFICEAUTO_TECHPARK_PUNCH_CHECKPUNCHADMIN_URL = "/officeauto/techpark/punch/checkPunchAdmin";
	
	String OFFICEAUTO_TECHPARK_PUNCH_CHECKUSERSTATISTICPRIVILEGE_URL = "/officeauto/techpark/punch/checkUserStatisticPrivilege";
	
	String OFFICEAUTO_TECHPARK_PUNCH_DAILYSTATISTICSBYDEPARTMENT_URL = "/officeauto/techpark/punch/dailyStatisticsByDepartment";
	
	String OFFICEAUTO_TECHPARK_PUNCH_DAYREFRESHPUNCHGROUPSCHEDULED_URL = "/officeauto/techpark/punch/dayRefreshPunchGroupScheduled";
	
	String OFFICEAUTO_TECHPARK_PUNCH_FILEMONTHREPORT_URL = "/officeauto/techpark/punch/fileMonthReport";
	
	/**
	 * Like GETUSERPUNCHRULEINFOURL below, this name ends in URL_URL, because the operation name
	 * getAdjustRuleUrl ends in Url before the usual suffix is added.
	 */
	String OFFICEAUTO_TECHPARK_PUNCH_GETADJUSTRULEURL_URL = "/officeauto/techpark/punch/getAdjustRuleUrl";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETDAYPUNCHLOGS_URL = "/officeauto/techpark/punch/getDayPunchLogs";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETGOOUTPUNCHLOG_URL = "/officeauto/techpark/punch/getGoOutPunchLog";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETMONTHREPORTPROCESS_URL = "/officeauto/techpark/punch/getMonthReportProcess";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETOVERTIMEINFO_URL = "/officeauto/techpark/punch/getOvertimeInfo";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETPUNCHDAYSTATUS_URL = "/officeauto/techpark/punch/getPunchDayStatus";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETPUNCHNEWEXCEPTION_URL = "/officeauto/techpark/punch/getPunchNewException";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GETUSERPUNCHRULEINFOURL_URL = "/officeauto/techpark/punch/getUserPunchRuleInfoUrl";
	
	String OFFICEAUTO_TECHPARK_PUNCH_GOOUTPUNCHCLOCK_URL = "/officeauto/techpark/punch/goOutPunchClock";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTAPPROVALCATEGORIES_URL = "/officeauto/techpark/punch/listApprovalCategories";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTITEMDETAILSOFAPUNCHEXCEPTIONREQUEST_URL = "/officeauto/techpark/punch/listItemDetailsOfAPunchExceptionRequest";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTITEMDETAILSOFAPUNCHSTATUS_URL = "/officeauto/techpark/punch/listItemDetailsOfAPunchStatus";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTMEMBERSOFAPUNCHEXCEPTIONREQUEST_URL = "/officeauto/techpark/punch/listMembersOfAPunchExceptionRequest";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTMEMBERSOFAPUNCHSTATUS_URL = "/officeauto/techpark/punch/listMembersOfAPunchStatus";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTMEMBERSOFDEPARTMENT_URL = "/officeauto/techpark/punch/listMembersOfDepartment";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTMONTHPUNCHLOGS_URL = "/officeauto/techpark/punch/listMonthPunchLogs";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHCOUNT_URL = "/officeauto/techpark/punch/listPunchCount";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHEXCEPTIONAPPROVAL_URL = "/officeauto/techpark/punch/listPunchExceptionApproval";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHEXCEPTIONREQUEST_URL = "/officeauto/techpark/punch/listPunchExceptionRequest";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHMONTHREPORTS_URL = "/officeauto/techpark/punch/listPunchMonthReports";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHMONTHSTATUS_URL = "/officeauto/techpark/punch/listPunchMonthStatus";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHSCHEDULEEXCHANGEBACKDATE_URL = "/officeauto/techpark/punch/listPunchScheduleExchangeBackDate";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHSCHEDULEEXCHANGETARGETS_URL = "/officeauto/techpark/punch/listPunchScheduleExchangeTargets";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTPUNCHSUPPORTIVEADDRESS_URL = "/officeauto/techpark/punch/listPunchSupportiveAddress";
	
	String OFFICEAUTO_TECHPARK_PUNCH_LISTYEARPUNCHLOGS_URL = "/officeauto/techpark/punch/listYearPunchLogs";
	
	/**
	 * MONTHLYSTATISTICSBYDEPARTMENT and MONTHLYSTATISTICSBYMEMBER share everything up to BY and
	 * are ordered by their next letter, D before M.
	 */
	String OFFICEAUTO_TECHPARK_PUNCH_MONTHLYSTATISTICSBYDEPARTMENT_URL = "/officeauto/techpark/punch/monthlyStatisticsByDepartment";
	
	String OFFICEAUTO_TECHPARK_PUNCH_MONTHLYSTATISTICSBYMEMBER_URL = "/officeauto/techpark/punch/monthlyStatisticsByMember";
	
	String OFFICEAUTO_TECHPARK_PUNCH_PUNCHCLOCK_URL = "/officeauto/techpark/punch/punchClock";
	
	String OFFICEAUTO_TECHPARK_PUNCH_REFRESHMONTHREPORT_URL = "/officeauto/techpark/punch/refreshMonthReport";
	
	String OFFICEAUTO_TECHPARK_PUNCH_THIRDPARTPUNCHCLOCK_URL = "/officeauto/techpark/punch/thirdPartPunchClock";
	
	String OFFICEAUTO_TECHPARK_PUNCH_UPDATEGOOUTPUNCHLOG_URL = "/officeauto/techpark/punch/updateGoOutPunchLog";
	
	String OFFICEAUTO_TECHPARK_PUNCH_UPDATEMONTHREPORT_URL = "/officeauto/techpark/punch/updateMonthReport";
	
	/**
	 * The ui approval family puts a ui segment before approval, and all eleven of its operation
	 * names end in ByScene. Several of them match an /officeauto/approval/ entry without that
	 * suffix; approveApprovalRequest and approveApprovalRequestByScene are one such pair.
	 */
	String OFFICEAUTO_UI_APPROVAL_APPROVEAPPROVALREQUESTBYSCENE_URL = "/officeauto/ui/approval/approveApprovalRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_CANCELAPPROVALREQUESTBYSCENE_URL = "/officeauto/ui/approval/cancelApprovalRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_CREATEAPPROVALREQUESTBYSCENE_URL = "/officeauto/ui/approval/createApprovalRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_GETAPPROVALBASICINFOOFREQUESTBYSCENE_URL = "/officeauto/ui/approval/getApprovalBasicInfoOfRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_LISTAPPROVALCATEGORYBYSCENE_URL = "/officeauto/ui/approval/listApprovalCategoryByScene";
	
	String OFFICEAUTO_UI_APPROVAL_LISTAPPROVALFLOWOFREQUESTBYSCENE_URL = "/officeauto/ui/approval/listApprovalFlowOfRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_LISTAPPROVALLOGANDFLOWOFREQUESTBYSCENE_URL = "/officeauto/ui/approval/listApprovalLogAndFlowOfRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_LISTAPPROVALLOGOFREQUESTBYSCENE_URL = "/officeauto/ui/approval/listApprovalLogOfRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_LISTAPPROVALREQUESTBYSCENE_URL = "/officeauto/ui/approval/listApprovalRequestByScene";
	
	String OFFICEAUTO_UI_APPROVAL_LISTMYAPPROVALSBYSCENE_URL = "/officeauto/ui/approval/listMyApprovalsByScene";
	
	String OFFICEAUTO_UI_APPROVAL_REJECTAPPROVALREQUESTBYSCENE_URL = "/officeauto/ui/approval/rejectApprovalRequestByScene";
	
	/**
	 * The welfare group holds thirteen entries under /officeauto/welfare/. The module appears once
	 * in each path and once in each name, so the constant name alone shows which group an entry
	 * belongs to.
	 */
	String OFFICEAUTO_WELFARE_APPLISTWELFARE_URL = "/officeauto/welfare/appListWelfare";
	
	String OFFICEAUTO_WELFARE_DELETEWELFARE_URL = "/officeauto/welfare/deleteWelfare";
	
	String OFFICEAUTO_WELFARE_DRAFTWELFARE_URL = "/officeauto/welfare/draftWelfare";
	
	String OFFICEAUTO_WELFARE_GAINWELFARE_URL = "/officeauto/welfare/gainWelfare";
	
	String OFFICEAUTO_WELFARE_GETQRCODEIMAGE_URL = "/officeauto/welfare/getQRCodeImage";
	
	String OFFICEAUTO_WELFARE_GETUSERWELFARE_URL = "/officeauto/welfare/getUserWelfare";
	
	String OFFICEAUTO_WELFARE_GETWELFARE_URL = "/officeauto/welfare/getWelfare";
	
	String OFFICEAUTO_WELFARE_ISADMIN_URL = "/officeauto/welfare/isAdmin";
	
	String OFFICEAUTO_WELFARE_LISTUSERWELFARES_URL = "/officeauto/welfare/listUserWelfares";
	
	String OFFICEAUTO_WELFARE_LISTWELFARES_URL = "/officeauto/welfare/listWelfares";
	
	String OFFICEAUTO_WELFARE_REFRESHQUICKMARK_URL = "/officeauto/welfare/refreshQuickMark";
	
	String OFFICEAUTO_WELFARE_SENDWELFARE_URL = "/officeauto/welfare/sendWelfare";
	
	String OFFICEAUTO_WELFARE_UPDATEWELFARESTATUS_URL = "/officeauto/welfare/updateWelfareStatus";
	
	/**
	 * The workReport group has 36 entries, from addWorkReport to verifyWorkReportTemplates. Its
	 * camel-case module segment becomes WORKREPORT in every name.
	 */
	String OFFICEAUTO_WORKREPORT_ADDWORKREPORT_URL = "/officeauto/workReport/addWorkReport";
	
	String OFFICEAUTO_WORKREPORT_APPLYUSERREPORTTEMPLATE_URL = "/officeauto/workReport/applyUserReportTemplate";
	
	String OFFICEAUTO_WORKREPORT_COUNTUNREADWORKREPORTSVAL_URL = "/officeauto/workReport/countUnReadWorkReportsVal";
	
	String OFFICEAUTO_WORKREPORT_CREATEORUPDATEUSERREPORTTEMPLATE_URL = "/officeauto/workReport/createOrUpdateUserReportTemplate";
	
	String OFFICEAUTO_WORKREPORT_CREATEWORKREPORTTEMPLATES_URL = "/officeauto/workReport/createWorkReportTemplates";
	
	String OFFICEAUTO_WORKREPORT_DELETEUSERREPORTTEMPLATE_URL = "/officeauto/workReport/deleteUserReportTemplate";
	
	/**
	 * DELETEWORKREPORTVAL precedes DELETEWORKREPORT_URL. The names agree through DELETEWORKREPORT,
	 * and then 'V' (86) is compared with '_' (95).
	 */
	String OFFICEAUTO_WORKREPORT_DELETEWORKREPORTVAL_URL = "/officeauto/workReport/deleteWorkReportVal";
	
	String OFFICEAUTO_WORKREPORT_DELETEWORKREPORT_URL = "/officeauto/workReport/deleteWorkReport";
	
	String OFFICEAUTO_WORKREPORT_DISABLEWORKREPORT_URL = "/officeauto/workReport/disableWorkReport";
	
	String OFFICEAUTO_WORKREPORT_ENABLEWORKREPORT_URL = "/officeauto/workReport/enableWorkReport";
	
	String OFFICEAUTO_WORKREPORT_EXPORTWORKREPORTVALUE_URL = "/officeauto/workReport/exportWorkReportValue";
	
	String OFFICEAUTO_WORKREPORT_GETUSERREPORTTEMPLATEPAGEINFO_URL = "/officeauto/workReport/getUserReportTemplatePageInfo";
	
	String OFFICEAUTO_WORKREPORT_GETWORKREPORTVALDETAIL_URL = "/officeauto/workReport/getWorkReportValDetail";
	
	String OFFICEAUTO_WORKREPORT_GETWORKREPORTVALITEM_URL = "/officeauto/workReport/getWorkReportValItem";
	
	String OFFICEAUTO_WORKREPORT_GETWORKREPORT_URL = "/officeauto/workReport/getWorkReport";
	
	String OFFICEAUTO_WORKREPORT_LISTACTIVEWORKREPORTS_URL = "/officeauto/workReport/listActiveWorkReports";
	
	String OFFICEAUTO_WORKREPORT_LISTRECEIVEDWORKREPORTSVAL_URL = "/officeauto/workReport/listReceivedWorkReportsVal";
	
	String OFFICEAUTO_WORKREPORT_LISTSUBMITTEDWORKREPORTSVAL_URL = "/officeauto/workReport/listSubmittedWorkReportsVal";
	
	String OFFICEAUTO_WORKREPORT_LISTUSERREPORTTEMPLATES_URL = "/officeauto/workReport/listUserReportTemplates";
	
	String OFFICEAUTO_WORKREPORT_LISTWORKREPORTS_URL = "/officeauto/workReport/listWorkReports";
	
	String OFFICEAUTO_WORKREPORT_MARKWORKREPORTSVALREADING_URL = "/officeauto/workReport/markWorkReportsValReading";
	
	String OFFICEAUTO_WORKREPORT_POSTWORKREPORTDRAFTVAL_URL = "/officeauto/workReport/postWorkReportDraftVal";
	
	String OFFICEAUTO_WORKREPORT_POSTWORKREPORTVAL_URL = "/officeauto/workReport/postWorkReportVal";
	
	String OFFICEAUTO_WORKREPORT_REVERTTRANSFERDATA_URL = "/officeauto/workReport/revertTransferData";
	
	String OFFICEAUTO_WORKREPORT_SYNCWORKREPORTRECEIVER_URL = "/officeauto/workReport/syncWorkReportReceiver";
	
	String OFFICEAUTO_WORKREPORT_SYNCWORKREPORTVALUE_URL = "/officeauto/workReport/syncWorkReportValue";
	
	String OFFICEAUTO_WORKREPORT_TRANSFERFORMRESULT_URL = "/officeauto/workReport/transferFormResult";
	
	/**
	 * The digit in transferFormToV2 is kept, giving TRANSFERFORMTOV2. The four TRANSFERFORM
	 * entries sort as RESULT, TOV2, VALUERESULT and VALUETOV2, because at the first difference R
	 * (82) comes before T (84), which comes before V (86).
	 */
	String OFFICEAUTO_WORKREPORT_TRANSFERFORMTOV2_URL = "/officeauto/workReport/transferFormToV2";
	
	String OFFICEAUTO_WORKREPORT_TRANSFERFORMVALUERESULT_URL = "/officeauto/workReport/transferFormValueResult";
	
	String OFFICEAUTO_WORKREPORT_TRANSFERFORMVALUETOV2_URL = "/officeauto/workReport/transferFormValueToV2";
	
	String OFFICEAUTO_WORKREPORT_UPDATEWORKREPORTNAME_URL = "/officeauto/workReport/updateWorkReportName";
	
	String OFFICEAUTO_WORKREPORT_UPDATEWORKREPORTRECEIVERAVATAR_URL = "/officeauto/workReport/updateWorkReportReceiverAvatar";
	
	String OFFICEAUTO_WORKREPORT_UPDATEWORKREPORTVALAVATAR_URL = "/officeauto/workReport/updateWorkReportValAvatar";
	
	String OFFICEAUTO_WORKREPORT_UPDATEWORKREPORTVAL_URL = "/officeauto/workReport/updateWorkReportVal";
	
	String OFFICEAUTO_WORKREPORT_UPDATEWORKREPORT_URL = "/officeauto/workReport/updateWorkReport";
	
	/**
	 * A new path added here or anywhere in the interface follows the same rules. Derive the name
	 * from the path, place the entry by ASCII order of name, and check that the name is not
	 * already taken, since two fields with the same name in one interface will not compile.
	 */
	String OFFICEAUTO_WORKREPORT_VERIFYWORKREPORTTEMPLATES_URL = "/officeauto/workReport/verifyWorkReportTemplates";
	
}
