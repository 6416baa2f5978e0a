package com.taltevo.rest;

/**
 * Every field here is implicitly public static final, and each is a compile-time constant, so the
 * compiler copies the string into every class that uses it. If you change a value, recompile all
 * of those classes too, or they keep serving the old path. Each name follows the path: ADMIN_,
 * then each path segment upper-cased, then _URL. For example, "/admin/flow/createFlow" becomes
 * ADMIN_FLOW_CREATEFLOW_URL. Keep to that pattern when adding entries so a name can be found from
 * its path.
 */
public interface ApiConstants {
    /**
     * apps and web tokens
     */
    String ADMIN_CREATEAPP_URL = "/admin/createApp";
    String ADMIN_ENCODEWEBTOKEN_URL = "/admin/encodeWebToken";
    String ADMIN_DECODEWEBTOKEN_URL = "/admin/decodeWebToken";
    String ADMIN_DECODECONTENTPATH_URL = "/admin/decodeContentPath";
    
    /**
     * user
     */
    String ADMIN_FAMILY_ADMINAPPROVEMEMBER_URL = "/admin/family/adminApproveMember";
    String ADMIN_FAMILY_ADMINREJECTMEMBER_URL = "/admin/family/adminRejectMember";
    String ADMIN_FAMILY_LISTALLFAMILYMEMBERS_URL = "/admin/family/listAllFamilyMembers";
    String ADMIN_FAMILY_ADMINBATCHAPPROVEMEMBER_URL = "/admin/family/adminBatchApproveMember";
    String ADMIN_FAMILY_ADMINBATCHREJECTMEMBER_URL = "/admin/family/adminBatchRejectMember";
    /**
     * The section headings only group entries. The path comes from the string value alone, so
     * these enterprise entries live under /admin/enterprise even though they sit beneath the user
     * heading.
     */
    String ADMIN_ENTERPRISE_APPROVE_URL = "/admin/enterprise/approve";
    String ADMIN_ENTERPRISE_REJECT_URL = "/admin/enterprise/reject";
    String ADMIN_ENTERPRISE_REVOKE_URL = "/admin/enterprise/revoke";
    String ADMIN_ENTERPRISE_DELETEENTERPRISE_URL = "/admin/enterprise/deleteEnterprise";
    String ADMIN_ENTERPRISE_UPDATECONTACTOR_URL = "/admin/enterprise/updateContactor";
    String ADMIN_ENTERPRISE_IMPORTENTERPRISEDATA_URL = "/admin/enterprise/importEnterpriseData";
    String ADMIN_FAMILY_LISTWAITAPPROVEFAMILY_URL = "/admin/family/listWaitApproveFamily";
    /**
     * communities
     */
    String ADMIN_COMMUNITY_UPDATECOMMUNITY_URL = "/admin/community/updateCommunity";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYUSER_URL = "/admin/community/updateCommunityUser";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYPARTIAL_URL = "/admin/community/updateCommunityPartial";
    String ADMIN_COMMUNITY_UPDATEBUILDING_URL = "/admin/community/updateBuilding";
    String ADMIN_COMMUNITY_VERIFYBUILDINGNAME_URL = "/admin/community/verifyBuildingName";
    String ADMIN_COMMUNITY_UPDATEBUILDINGTYPE_URL = "/admin/community/updateBuildingType";
    String ADMIN_COMMUNITY_UPDATEADDRESSHOUSETYPE_URL = "/admin/community/updateAddressHouseType";
    String ADMIN_COMMUNITY_UPDATEADDRESSROOMFUNCTION_URL = "/admin/community/updateAddressRoomFunction";
    String ADMIN_COMMUNITY_UPDATEUSERAUTHFORMSTATUS_URL = "/admin/community/updateUserAuthFormStatus";
    String ADMIN_COMMUNITY_UPDATEBUILDINGAREA_URL = "/admin/community/updateBuildingArea";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHEMAILTEMPLATE_URL = "/admin/community/updateCommunityAuthEmailTemplate";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHPOPUPCONFIG_URL = "/admin/community/updateCommunityAuthPopupConfig";
    String ADMIN_COMMUNITY_SYNCINDEX_URL = "/admin/community/syncIndex";
    String ADMIN_COMMUNITY_REJECTCOMMUNITY_URL = "/admin/community/rejectCommunity";
    String ADMIN_COMMUNITY_UPDATEBUILDINGORDER_URL = "/admin/community/updateBuildingOrder";
    /**
     * contact entry
     */
    String ADMIN_CONTACT_CREATECONTACTENTRY_URL = "/admin/contact/createContactEntry";
    /**
     * contact
     */
    String ADMIN_CONTACT_CREATECONTACT_URL = "/admin/contact/createContact";
    String ADMIN_CONTACT_LISTAPROVINGCONTACT_URL = "/admin/contact/listAprovingContact";
    String ADMIN_CONTACT_SYNCCONTACT_URL = "/admin/contact/syncContact";
    /**
     * configurations
     */
    String ADMIN_CONFIGURATIONS_CRTEATECONFIGURATION_URL = "/admin/configurations/crteateConfiguration";
    String ADMIN_CONFIGURATIONS_DELETECONFIGURATION_URL = "/admin/configurations/deleteConfiguration";
    String ADMIN_CONFIGURATIONS_GETCONFIGURATIONBYID_URL = "/admin/configurations/getConfigurationById";
    String ADMIN_CONFIGURATIONS_LISTCONFIGURATIONS_URL = "/admin/configurations/listConfigurations";
    String ADMIN_CONFIGURATIONS_UPDATECONFIGURATION_URL = "/admin/configurations/updateConfiguration"; 
    /**
     * "/admin/configuration" (singular) is a different path prefix from "/admin/configurations"
     * above. The only difference in the constant names is CONFIGURATION versus CONFIGURATIONS.
     * Both sets are declared, so check which prefix a caller needs before choosing one.
     */
    String ADMIN_CONFIGURATION_DELETECONFIGURATION_URL = "/admin/configuration/deleteConfiguration";
    String ADMIN_CONFIGURATION_LISTCONFIGURATIONS_URL = "/admin/configuration/listConfigurations";
    String ADMIN_CONFIGURATION_UPDATECONFIGURATION_URL = "/admin/configuration/updateConfiguration";
   
    /**
     * finance
     */
    String ADMIN_FINANCE_INITFINANCEDATA_URL = "/admin/finance/initFinanceData";
    String ADMIN_FINANCE_POPULATERECEIVALDOCUMENTINITAL_URL = "/admin/finance/populateReceivalDocumentInital";
    String ADMIN_FINANCE_INITRECEIVABLEDOCUMENTS_URL = "/admin/finance/initReceivableDocuments";
    String ADMIN_FINANCE_INITFINANCEVOUCHERFORM_URL = "/admin/finance/initFinanceVoucherForm";
    String ADMIN_FINANCE_INITBASECONFIG_URL = "/admin/finance/initBaseConfig";
    String ADMIN_FINANCE_INITRECEIPTDOCUMENT_URL = "/admin/finance/initReceiptDocument";

    /**
     * flow
     */
    String ADMIN_FLOW_LISTFLOWSWITHOUTMODULETYPE_URL = "/admin/flow/listFlowsWithoutModuleType";
    String ADMIN_FLOW_LISTSMSTEMPLATES_URL = "/admin/flow/listSMSTemplates";
    String ADMIN_FLOW_CREATEFLOW_URL = "/admin/flow/createFlow";
    String ADMIN_FLOW_UPDATEFLOW_URL = "/admin/flow/updateFlow";
    String ADMIN_FLOW_DELETEFLOW_URL = "/admin/flow/deleteFlow";
    String ADMIN_FLOW_LISTFLOWS_URL = "/admin/flow/listFlows";
    String ADMIN_FLOW_GETFLOWBYID_URL = "/admin/flow/getFlowById";
    String ADMIN_FLOW_UPDATEFLOWNODE_URL = "/admin/flow/updateFlowNode";
    String ADMIN_FLOW_UPDATEFLOWNODEPRIORITY_URL = "/admin/flow/updateFlowNodePriority";
    String ADMIN_FLOW_UPDATEFLOWNODETRACKER_URL = "/admin/flow/updateFlowNodeTracker";
    String ADMIN_FLOW_DELETEFLOWNODE_URL = "/admin/flow/deleteFlowNode";
    String ADMIN_FLOW_LISTFLOWNODES_URL = "/admin/flow/listFlowNodes";
    String ADMIN_FLOW_GETPROJECTCUSTOMIZE_URL = "/admin/flow/getProjectCustomize";
    String ADMIN_FLOW_ENABLEPROJECTCUSTOMIZE_URL = "/admin/flow/enableProjectCustomize";
    String ADMIN_FLOW_DISABLEPROJECTCUSTOMIZE_URL = "/admin/flow/disableProjectCustomize";
    String ADMIN_FLOW_DOFLOWMIRROR_URL = "/admin/flow/doFlowMirror";
    String ADMIN_FLOW_DOFLOWNODEMIRROR_URL = "/admin/flow/doFlowNodeMirror";
    String ADMIN_FLOW_LISTPROCESSINGFLOWCASES_URL = "/admin/flow/listProcessingFlowCases";
    String ADMIN_FLOW_LISTFLOWMODULEAPPS_URL = "/admin/flow/listFlowModuleApps";
    String ADMIN_FLOW_LISTFLOWMODULEAPPSERVICETYPES_URL = "/admin/flow/listFlowModuleAppServiceTypes";
    String ADMIN_FLOW_CREATEORUPDATEFLOWCONDITION_URL = "/admin/flow/createOrUpdateFlowCondition";
    String ADMIN_FLOW_CREATEORUPDATEFLOWGRAPH_URL = "/admin/flow/createOrUpdateFlowGraph";
    String ADMIN_FLOW_GETFLOWGRAPH_URL = "/admin/flow/getFlowGraph";
    String ADMIN_FLOW_GETFLOWGRAPHDETAIL_URL = "/admin/flow/getFlowGraphDetail";
    String ADMIN_FLOW_GETFLOWGRAPHBYFLOWVERSION_URL = "/admin/flow/getFlowGraphByFlowVersion";
    String ADMIN_FLOW_GETFLOWNODEDETAIL_URL = "/admin/flow/getFlowNodeDetail";
    String ADMIN_FLOW_RENEWFLOWBYHISTORY_URL = "/admin/flow/renewFlowByHistory";
    String ADMIN_FLOW_PROCESSUPGRADEDFLOW_URL = "/admin/flow/processUpgradedFlow";

    /**
     * A blank line between entries carries no meaning. Order and spacing inside this interface do
     * not affect any value.
     */
    String ADMIN_FLOW_UPDATESUBFLOWINFO_URL = "/admin/flow/updateSubFlowInfo";

    String ADMIN_FLOW_CREATEFLOWFORM_URL = "/admin/flow/createFlowForm";
    String ADMIN_FLOW_LISTFLOWFORMS_URL = "/admin/flow/listFlowForms";
    String ADMIN_FLOW_UPDATEFLOWFORMSTATUS_URL = "/admin/flow/updateFlowFormStatus";
    String ADMIN_FLOW_GETFLOWFORM_URL = "/admin/flow/getFlowForm";
    String ADMIN_FLOW_DELETEFLOWFORM_URL = "/admin/flow/deleteFlowForm";
    String ADMIN_FLOW_UPDATEFLOWFORMVERSION_URL = "/admin/flow/updateFlowFormVersion";
    String ADMIN_FLOW_UPDATEFLOWLANE_URL = "/admin/flow/updateFlowLane";

    String ADMIN_FLOW_UPDATEFLOWNODEREMINDER_URL = "/admin/flow/updateFlowNodeReminder";
    String ADMIN_FLOW_UPDATEFLOWBUTTON_URL = "/admin/flow/updateFlowButton";
    String ADMIN_FLOW_LISTFLOWNODEBUTTONS_URL = "/admin/flow/listFlowNodeButtons";
    String ADMIN_FLOW_CREATEFLOWEVALUATEITEM_URL = "/admin/flow/createFlowEvaluateItem";

    String ADMIN_FLOW_DELETEFLOWEVALUATEITEM_URL = "/admin/flow/deleteFlowEvaluateItem";

    String ADMIN_FLOW_UPDATEFLOWEVALUATEITEM_URL = "/admin/flow/updateFlowEvaluateItem";
    String ADMIN_FLOW_CREATEFLOWUSERSELECTION_URL = "/admin/flow/createFlowUserSelection";
    /**
     * This value sits among the flow entries but is under /admin/flowDump, and its name starts
     * with ADMIN_FLOWDUMP to match. Use the name's prefix, not its position, to tell which path
     * family it belongs to.
     */
    String ADMIN_FLOWDUMP_DELETEFLOWUSERSELECTIONTIPBYBELONG_URL = "/admin/flowDump/deleteFlowUserSelectionTipByBelong";

    String ADMIN_FLOW_DELETEUSERSELECTION_URL = "/admin/flow/deleteUserSelection";
    String ADMIN_FLOW_LISTFLOWUSERSELECTION_URL = "/admin/flow/listFlowUserSelection";
    String ADMIN_FLOW_CREATEFLOWSERVICEMAPPING_URL = "/admin/flow/createFlowServiceMapping";
    String ADMIN_FLOW_GETFLOWSERVICEMAPPING_URL = "/admin/flow/getFlowServiceMapping";
    String ADMIN_FLOW_LISTFLOWSERVICEMAPPINGS_URL = "/admin/flow/listFlowServiceMappings";

    String ADMIN_FLOW_LISTFLOWLATESTVERSIONS_URL = "/admin/flow/listFlowLatestVersions";

    String ADMIN_FLOW_LISTFLOWVERSIONS_URL = "/admin/flow/listFlowVersions";
    String ADMIN_FLOW_ENABLEFLOWBUTTON_URL = "/admin/flow/enableFlowButton";

    String ADMIN_FLOW_DISABLEFLOWBUTTON_URL = "/admin/flow/disableFlowButton";

    String ADMIN_FLOW_UPDATEFLOWBUTTONORDER_URL = "/admin/flow/updateFlowButtonOrder";
    String ADMIN_FLOW_CREATEFLOWNODE_URL = "/admin/flow/createFlowNode";
    String ADMIN_FLOW_CREATEFLOWSCRIPT_URL = "/admin/flow/createFlowScript";
    String ADMIN_FLOW_CREATEFLOWBUTTON_URL = "/admin/flow/createFlowButton";
    String ADMIN_FLOW_DELETEFLOWBUTTON_URL = "/admin/flow/deleteFlowButton";
    String ADMIN_FLOW_GETFLOWBUTTONDETAIL_URL = "/admin/flow/getFlowButtonDetail";
    /**
     * This is a separate path from ADMIN_FLOW_UPDATEFLOWBUTTON_URL. Both stay declared, so
     * removing one does not redirect its callers to the other.
     */
    String ADMIN_FLOW_UPDATEFLOWBUTTONV2_URL = "/admin/flow/updateFlowButtonV2";
    String ADMIN_FLOW_DELETEFLOWSCRIPT_URL = "/admin/flow/deleteFlowScript";
    /**
     * This is a separate path from ADMIN_FLOW_UPDATEFLOWNODEREMINDER_URL. Both are declared, and
     * each keeps its own callers.
     */
    String ADMIN_FLOW_UPDATEFLOWNODEREMINDERV2_URL = "/admin/flow/updateFlowNodeReminderV2";
    String ADMIN_FLOW_LISTFLOWSCRIPTS_URL = "/admin/flow/listFlowScripts";
    String ADMIN_FLOW_UPDATEFLOWSCRIPT_URL = "/admin/flow/updateFlowScript";
    String ADMIN_FLOW_RESETFLOW_URL = "/admin/flow/resetFlow";
    String ADMIN_FLOW_ABORTFLOWCASE_URL = "/admin/flow/abortFlowCase";

    String ADMIN_FLOW_SEARCHFLOWCASES_URL = "/admin/flow/searchFlowCases";
    String ADMIN_FLOW_GETFLOWCASEDETAILBYID_URL = "/admin/flow/getFlowCaseDetailById";

    String ADMIN_FLOW_GETFLOWCASEDETAILBYREFER_URL = "/admin/flow/getFlowCaseDetailByRefer";

    String ADMIN_FLOW_GETFLOWEVALUATE_URL = "/admin/flow/getFlowEvaluate";
    String ADMIN_FLOW_UPDATEFLOWEVALUATE_URL = "/admin/flow/updateFlowEvaluate";

    String ADMIN_FLOW_UPDATENEEDALLPROCESSORCOMPLETE_URL = "/admin/flow/updateNeedAllProcessorComplete";
    String ADMIN_FLOW_ADDFLOWCASEPROCESSOR_URL = "/admin/flow/addFlowCaseProcessor";
    String ADMIN_FLOW_TRANSFERFLOWCASEPROCESSOR_URL = "/admin/flow/transferFlowCaseProcessor";

    String ADMIN_FLOW_LISTFLOWCONDITIONVARIABLES_URL = "/admin/flow/listFlowConditionVariables";
    String ADMIN_FLOW_UPDATEFLOWVALIDATIONSTATUS_URL = "/admin/flow/updateFlowValidationStatus";

    String ADMIN_FLOW_UPDATEFLOWNAME_URL = "/admin/flow/updateFlowName";
    String ADMIN_FLOW_DOFLOWSNAPSHOT_URL = "/admin/flow/doFlowSnapshot";
    String ADMIN_FLOW_COUNTABNORMALFLOWCASES_URL = "/admin/flow/countAbnormalFlowCases";
    String ADMIN_FLOW_LISTABNORMALFLOWCASES_URL = "/admin/flow/listAbnormalFlowCases";
    String ADMIN_FLOW_RENEWFLOWBYRELEASEVERSION_URL = "/admin/flow/renewFlowByReleaseVersion";

    String ADMIN_FLOW_UPGRADEFLOW_URL = "/admin/flow/upgradeFlow";


    String ADMIN_FLOW_RESOLVEUSERS_URL = "/admin/flow/resolveUsers";

    String ADMIN_FLOW_CLEARFLOWCACHE_URL = "/admin/flow/clearFlowCache";

    String ADMIN_FLOW_LISTPREDEFINEDPARAM_URL = "/admin/flow/listPredefinedParam";
    String ADMIN_FLOW_LISTVARIABLES_URL = "/admin/flow/listVariables";

    /**
     * The three doXxxMigration paths are separate constants. Each one's name is derived from its
     * own path segment, following the rule on the interface.
     */
    String ADMIN_FLOW_DOFLOWNODEPROCESSORSETTINGTYPEMIGRATION_URL = "/admin/flow/doFlowNodeProcessorSettingTypeMigration";

    String ADMIN_FLOW_DOFLOWNODEFORMFIELDVISIBILITYMIGRATION_URL = "/admin/flow/doFlowNodeFormFieldVisibilityMigration";

    String ADMIN_FLOW_DOCONDITIONEXPRESSIONENTITYMIGRATION_URL = "/admin/flow/doConditionExpressionEntityMigration";

    String ADMIN_FLOW_GETFLOWNODEFORMFIELDVISIBILITY_URL = "/admin/flow/getFlowNodeFormFieldVisibility";

    String ADMIN_FLOW_POSTFLOWNODEFORMFIELDVISIBILITY_URL = "/admin/flow/postFlowNodeFormFieldVisibility";


    // 专门用来处理 flow 导出/导入。
    String ADMIN_FLOWDUMP_EXPORTFLOW_URL = "/admin/flowDump/exportFlow";
    /**
     * Export, import and preview share the /admin/flowDump prefix. The existing comment above
     * applies to all three.
     */
    String ADMIN_FLOWDUMP_IMPORTFLOW_URL = "/admin/flowDump/importFlow";
    String ADMIN_FLOWDUMP_PREVIEWFLOW_URL = "/admin/flowDump/previewFlow";
        
    /**
     * forum
     */
    String ADMIN_FORUM_PREVIEW_URL = "/admin/forum/preview";
    String ADMIN_FORUM_SEARCHTOPICS_URL = "/admin/forum/searchTopics";
    String ADMIN_FORUM_SEARCHCOMMENTS_URL = "/admin/forum/searchComments";
    String ADMIN_FORUM_LISTPREVIEW_URL = "/admin/forum/listPreview";
    String ADMIN_FORUM_GETPREVIEWINFO_URL = "/admin/forum/getPreviewInfo";
    String ADMIN_FORUM_ASSIGNTOPICSCOPE_URL = "/admin/forum/assignTopicScope";
    String ADMIN_FORUM_LISTTOPICASSIGNEDSCOPE_URL = "/admin/forum/listTopicAssignedScope";
    String ADMIN_FORUM_GETPREVIEWINFOBYPOSTID_URL = "/admin/forum/getPreviewInfoByPostId"; 
    String ADMIN_FORUM_CHECKMANAGER_URL = "/admin/forum/checkManager"; 
    String ADMIN_FORUM_DELETECOMMENT_URL = "/admin/forum/deleteComment"; 
    String ADMIN_FORUM_DELETETOPIC_URL = "/admin/forum/deleteTopic"; 
    String ADMIN_FORUM_SYNCPOSTINDEX_URL = "/admin/forum/syncPostIndex";

    /**
     * general form v2
     */
    String ADMIN_GENERALFORMV2_CREATEGENERALFORM_URL = "/admin/generalFormV2/createGeneralForm";
    /**
     * "generalFormV2" is a single path segment, so V2 is part of the URL itself. Every name in
     * this section keeps the ADMIN_GENERALFORMV2 prefix to match.
     */
    String ADMIN_GENERALFORMV2_EXPORTGENERALFORMVALUES_URL = "/admin/generalFormV2/exportGeneralFormValues";
    /**
     * The name reproduces the whole method segment upper-cased, including ELASTICSEARCH. A long
     * segment therefore gives a long name, but it is still unique within the interface.
     */
    String ADMIN_GENERALFORMV2_SYNCGENERALFORMVALUESTOELASTICSEARCH_URL = "/admin/generalFormV2/syncGeneralFormValuesToElasticSearch";
    String ADMIN_GENERALFORMV2_LISTGENERALFORMSWITHPAGING_URL = "/admin/generalFormV2/listGeneralFormsWithPaging";
    String ADMIN_GENERALFORMV2_UPDATEGENERALFORM_URL = "/admin/generalFormV2/updateGeneralForm";
    String ADMIN_GENERALFORMV2_DELETEGENERALFORM_URL = "/admin/generalFormV2/deleteGeneralForm";
    String ADMIN_GENERALFORMV2_LISTGENERALFORMS_URL = "/admin/generalFormV2/listGeneralForms";
    String ADMIN_GENERALFORMV2_POSTGENERALFORMFIELDVISIBILITY_URL = "/admin/generalFormV2/postGeneralFormFieldVisibility";
    String ADMIN_GENERALFORMV2_GETGENERALFORMFIELDVISIBILITY_URL = "/admin/generalFormV2/getGeneralFormFieldVisibility";
    String ADMIN_GENERALFORMV2_GETGENERALFORMBYID_URL = "/admin/generalFormV2/getGeneralFormById";
    String ADMIN_GENERALFORMV2_GETGENERALFORMBYORIGINIDANDVERSION_URL = "/admin/generalFormV2/getGeneralFormByOriginIdAndVersion";
    String ADMIN_GENERALFORMV2_CREATEFLOWPRIVATEGENERALFORM_URL = "/admin/generalFormV2/createFlowPrivateGeneralForm";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSVARIABLE_URL = "/admin/generalFormV2/getGeneralFormBusinessVariable";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSRULE_URL = "/admin/generalFormV2/getGeneralFormBusinessRule";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSCUSTOMITEM_URL = "/admin/generalFormV2/getGeneralFormBusinessCustomItem";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSEXPANSION_URL = "/admin/generalFormV2/getGeneralFormBusinessExpansion";

    String ADMIN_GENERALFORMV2_CREATEGENERALFORMPRINTTEMPLATE_URL = "/admin/generalFormV2/createGeneralFormPrintTemplate";

    String ADMIN_GENERALFORMV2_UPDATEGENERALFORMPRINTTEMPLATE_URL = "/admin/generalFormV2/updateGeneralFormPrintTemplate";

    String ADMIN_GENERALFORMV2_GETGENERALFORMPRINTTEMPLATEBYFORMID_URL = "/admin/generalFormV2/getGeneralFormPrintTemplateByFormId";

    String ADMIN_GENERALFORMV2_UPDATEGENERALFORMNAME_URL = "/admin/generalFormV2/updateGeneralFormName";

}
