package com.taltevo.rest;

/**
 * Constants for APIs' URL
 */
public interface ApiConstants {

    /**
     * Every field declared in an interface is implicitly public, static and final, so the explicit
     * modifiers here change nothing. Because each one is a String constant set from a literal, the
     * Java compiler copies its value into every class that uses it. Changing a path therefore
     * needs those callers to be recompiled, or they keep the old text. Names follow one scheme:
     * the path segments are upper-cased, joined with underscores and given a _URL suffix. For
     * example, "/admin/acl/addAdministrator" becomes ADMIN_ACL_ADDADMINISTRATOR_URL. Entries are
     * sorted by constant name in plain character order. Note that a bare text-prefix test on
     * "/admin" also matches the "/administratorRequest" paths in this group, because the prefix is
     * shared as text even though the first segment differs.
     */
    static final String ADMINISTRATORREQUEST_BATCHREJECTORGANIZATIONADMINSTRATORREQUEST_URL = "/administratorRequest/batchRejectOrganizationAdminstratorRequest";
    static final String ADMINISTRATORREQUEST_LISTORGANIZATIONADMINSTRATORREQUESTS_URL = "/administratorRequest/listOrganizationAdminstratorRequests";
    static final String ADMINISTRATORREQUEST_LISTUSERADMINISTRATORINFO_URL = "/administratorRequest/listUserAdministratorInfo";
    static final String ADMINISTRATORREQUEST_REJECTORGANIZATIONADMINSTRATORREQUEST_URL = "/administratorRequest/rejectOrganizationAdminstratorRequest";
    /**
     * The ADMIN_ entries sort after ADMINISTRATORREQUEST_ because the underscore comes after all
     * capital letters in character order. A new constant should be placed by the same rule, not by
     * how its path reads.
     */
    static final String ADMIN_ACL_ADDADMINISTRATOR_URL = "/admin/acl/addAdministrator";
    static final String ADMIN_ACL_BATCHCREATEACLROLEASSIGNMENT_URL = "/admin/acl/batchCreateAclRoleAssignment";
    static final String ADMIN_ACL_CREATEACLROLEASSIGNMENT_URL = "/admin/acl/createAclRoleAssignment";
    static final String ADMIN_ACL_CREATEACLROLE_URL = "/admin/acl/createAclRole";
    static final String ADMIN_ACL_DELETEACLROLEASSIGNMENT_URL = "/admin/acl/deleteAclRoleAssignment";
    static final String ADMIN_ACL_DELETEACLROLE_URL = "/admin/acl/deleteAclRole";
    static final String ADMIN_ACL_DELETEADMINISTRATOR_URL = "/admin/acl/deleteAdministrator";
    static final String ADMIN_ACL_FINDTOPADMINBYORGID_URL = "/admin/acl/findTopAdminByOrgId";
    static final String ADMIN_ACL_GETACLROLEASSIGNMENT_URL = "/admin/acl/getAclRoleAssignment";
    static final String ADMIN_ACL_GETACLROLE_URL = "/admin/acl/getAclRole";
    static final String ADMIN_ACL_GETCURRENTADMINISTRATOR_URL = "/admin/acl/getCurrentAdministrator";
    static final String ADMIN_ACL_LISTACLROLEASSIGNMENTS_URL = "/admin/acl/listAclRoleAssignments";
    static final String ADMIN_ACL_LISTACLROLES_URL = "/admin/acl/listAclRoles";
    static final String ADMIN_ACL_LISTADMINISTRATORS_URL = "/admin/acl/listAdministrators";
    static final String ADMIN_ACL_LISTORGANIZATIONADMINISTRATORS_URL = "/admin/acl/listOrganizationAdministrators";
    static final String ADMIN_ACL_SENDSMSCODE_URL = "/admin/acl/sendSmsCode";
    static final String ADMIN_ACL_TRANSFERSUPERADMIN_URL = "/admin/acl/transferSuperAdmin";
    static final String ADMIN_ACL_UPDATEACLROLEASSIGNMENT_URL = "/admin/acl/updateAclRoleAssignment";
    static final String ADMIN_ACL_UPDATEACLROLE_URL = "/admin/acl/updateAclRole";
    static final String ADMIN_ACL_UPDATEADMINISTRATOR_URL = "/admin/acl/updateAdministrator";
    static final String ADMIN_ACL_UPDATEORGANIZATIONORDINARYADMIN_URL = "/admin/acl/updateOrganizationOrdinaryAdmin";
    static final String ADMIN_ACL_UPDATEORGANIZATIONSUPERADMIN_URL = "/admin/acl/updateOrganizationSuperAdmin";
    static final String ADMIN_ACL_VERIFYCODE_URL = "/admin/acl/verifyCode";
    static final String ADMIN_ACTIVITY_LIST_URL = "/admin/activity/list";
    static final String ADMIN_ACTIVITY_SYNCACTIVITYSIGNUPATTENDEECOUNT_URL = "/admin/activity/syncActivitySignupAttendeeCount";
    static final String ADMIN_ADDBORDER_URL = "/admin/addBorder";
    static final String ADMIN_ADDNAMESPACE_URL = "/admin/addNamespace";
    static final String ADMIN_ADDPERSISTSERVER_URL = "/admin/addPersistServer";
    static final String ADMIN_ADDRESS_ADDPINYINNAMESPACEADDRESSTOKEN_URL = "/admin/address/addPinYinNamespaceAddressToken";
    static final String ADMIN_ADDRESS_CHANGEORDERADDRESSFORMATS_URL = "/admin/address/changeOrderAddressFormats";
    static final String ADMIN_ADDRESS_CHECKEDITADDRESSPRIVILEGE_URL = "/admin/address/checkEditAddressPrivilege";
    static final String ADMIN_ADDRESS_CORRECTADDRESS_URL = "/admin/address/correctAddress";
    static final String ADMIN_ADDRESS_ENABLECUSTOMADDRESSFORMATS_URL = "/admin/address/enableCustomAddressFormats";
    static final String ADMIN_ADDRESS_EXPORTAPARTMENTSINBUILDING_URL = "/admin/address/exportApartmentsInBuilding";
    static final String ADMIN_ADDRESS_FIXADDRESSTIMEOCCUPATION_URL = "/admin/address/fixAddressTimeOccupation";
    static final String ADMIN_ADDRESS_IMPORTADDRESSDATA_URL = "/admin/address/importAddressData";
    static final String ADMIN_ADDRESS_IMPORTADDRESSINFOS_URL = "/admin/address/importAddressInfos";
    static final String ADMIN_ADDRESS_IMPORTCOMMUNITYINFOS_URL = "/admin/address/importCommunityInfos";
    static final String ADMIN_ADDRESS_IMPORTPARKADDRESSDATA_URL = "/admin/address/importParkAddressData";
    static final String ADMIN_ADDRESS_INITADDRESSOCCUPATIONTIMETABLES_URL = "/admin/address/initAddressOccupationTimeTables";
    static final String ADMIN_ADDRESS_LISTADDRESSCONFIGURATIONS_URL = "/admin/address/listAddressConfigurations";
    static final String ADMIN_ADDRESS_LISTADDRESSFORMATS_URL = "/admin/address/listAddressFormats";
    static final String ADMIN_ADDRESS_RECOVERYDEFAULTADDRESSFORMATS_URL = "/admin/address/recoveryDefaultAddressFormats";
    static final String ADMIN_ADDRESS_SYNCTHIRDADDRESSES_URL = "/admin/address/syncThirdAddresses";
    static final String ADMIN_ADDRESS_UPDATEADDRESSCONFIGURATIONS_URL = "/admin/address/updateAddressConfigurations";
    static final String ADMIN_ADDRESS_UPDATEADDRESSFORMATS_URL = "/admin/address/updateAddressFormats";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETADMINSERVICEAGREEMENT_URL = "/admin/adminServiceAgreement/getAdminServiceAgreement";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLDETAIL_URL = "/admin/adminServiceAgreement/getProtocolDetail";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLTEMPLATEDATA_URL = "/admin/adminServiceAgreement/getProtocolTemplateData";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLTEMPLATEVARIABLEDATA_URL = "/admin/adminServiceAgreement/getProtocolTemplateVariableData";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLTEMPLATE_URL = "/admin/adminServiceAgreement/getProtocolTemplate";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOL_URL = "/admin/adminServiceAgreement/getProtocol";
    static final String ADMIN_ADMINSERVICEAGREEMENT_SAVEPROTOCOLTEMPLATE_URL = "/admin/adminServiceAgreement/saveProtocolTemplate";
    static final String ADMIN_ADMINSERVICEAGREEMENT_SAVEPROTOCOL_URL = "/admin/adminServiceAgreement/saveProtocol";
    static final String ADMIN_ADMINSERVICEAGREEMENT_SAVESERVICEAGREEMENT_URL = "/admin/adminServiceAgreement/saveServiceAgreement";
    static final String ADMIN_AMALGAMATION_LISTALLCOMMUNITY_URL = "/admin/amalgamation/listAllCommunity";
    static final String ADMIN_AMALGAMATION_LISTAMALGAMATIONCOMMUNITY_URL = "/admin/amalgamation/listAmalgamationCommunity";
    static final String ADMIN_AMALGAMATION_SAVEAMALGAMATIONCOMMUNITY_URL = "/admin/amalgamation/saveAmalgamationCommunity";
    static final String ADMIN_BANNER_COUNTENABLEDBANNERSBYSCOPE_URL = "/admin/banner/countEnabledBannersByScope";
    static final String ADMIN_BANNER_CREATEBANNERS_URL = "/admin/banner/createBanners";
    /**
     * Character order explains this run: CREATEBANNERS_URL, then CREATEBANNERV2_URL, then
     * CREATEBANNER_URL, since 'S' and 'V' both sort before '_'. The V2 path is a separate route
     * with its own constant, and the unversioned one stays alongside it.
     */
    static final String ADMIN_BANNER_CREATEBANNERV2_URL = "/admin/banner/createBannerV2";
    static final String ADMIN_BANNER_CREATEBANNER_URL = "/admin/banner/createBanner";
    static final String ADMIN_BANNER_DELETEBANNER_URL = "/admin/banner/deleteBanner";
    static final String ADMIN_BANNER_GETBANNERINSTANCONFIG_URL = "/admin/banner/getBannerInstanconfig";
    static final String ADMIN_BANNER_GETBANNERVERSION_URL = "/admin/banner/getBannerVersion";
    static final String ADMIN_BANNER_LISTBANNERS_URL = "/admin/banner/listBanners";
    static final String ADMIN_BANNER_REORDERBANNERS_URL = "/admin/banner/reorderBanners";
    static final String ADMIN_BANNER_UPDATEBANNERSTATUS_URL = "/admin/banner/updateBannerStatus";
    static final String ADMIN_BANNER_UPDATEBANNERV2_URL = "/admin/banner/updateBannerV2";
    static final String ADMIN_BANNER_UPDATEBANNERVERSION_URL = "/admin/banner/updateBannerVersion";
    static final String ADMIN_BANNER_UPDATEBANNER_URL = "/admin/banner/updateBanner";
    static final String ADMIN_BUSINESS_CREATEBUSINESS_URL = "/admin/business/createBusiness";
    static final String ADMIN_BUSINESS_DELETEBUSINESS_URL = "/admin/business/deleteBusiness";
    static final String ADMIN_BUSINESS_DELETEPROMOTEBUSINESS_URL = "/admin/business/deletePromoteBusiness";
    static final String ADMIN_BUSINESS_LISTBUSINESSESBYKEYWORD_URL = "/admin/business/listBusinessesByKeyword";
    static final String ADMIN_BUSINESS_PROMOTEBUSINESS_URL = "/admin/business/promoteBusiness";
    static final String ADMIN_BUSINESS_RECOMMENDBUSINESS_URL = "/admin/business/recommendBusiness";
    static final String ADMIN_BUTTEVENTMAPPING_ADDBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/addButtEventMapping";
    static final String ADMIN_BUTTEVENTMAPPING_DELETEBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/deleteButtEventMapping";
    static final String ADMIN_BUTTEVENTMAPPING_FINDBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/findButtEventMapping";
    static final String ADMIN_BUTTEVENTMAPPING_UPDATEBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/updateButtEventMapping";
    /**
     * The constant name mirrors its path letter for letter, including the spelling "Confing".
     * Callers only ever see the value, so the value must match the served path exactly. If the
     * path text changes, the name should be rebuilt from it under the same scheme.
     */
    static final String ADMIN_BUTTSCRIPTCONFIG_ADDBUTTSCRIPTCONFING_URL = "/admin/buttScriptConfig/addButtScriptConfing";
    static final String ADMIN_BUTTSCRIPTCONFIG_FINDBUTTSCRIPTCONFING_URL = "/admin/buttScriptConfig/findButtScriptConfing";
    static final String ADMIN_BUTTSCRIPTCONFIG_UPDATEBUTTSCRIPTCONFINGSTATUS_URL = "/admin/buttScriptConfig/updateButtScriptConfingStatus";
    static final String ADMIN_BUTTSCRIPTCONFIG_UPDATEBUTTSCRIPTCONFING_URL = "/admin/buttScriptConfig/updateButtScriptConfing";
    static final String ADMIN_BUTTSCRIPT_FINDSCRIPTINFOTYPE_URL = "/admin/buttScript/findScriptInfoType";
    static final String ADMIN_BUTTSCRIPT_FINDSCRIPTVERSIONINFOBYNAMESPACEID_URL = "/admin/buttScript/findScriptVersionInfoByNamespaceId";
    static final String ADMIN_BUTTSCRIPT_GETSCRIPTBYNAMESPACE_URL = "/admin/buttScript/getScriptByNamespace";
    static final String ADMIN_BUTTSCRIPT_PUBLISHSCRIPTVERSIONCANCEL_URL = "/admin/buttScript/publishScriptVersionCancel";
    static final String ADMIN_BUTTSCRIPT_PUBLISHSCRIPTVERSION_URL = "/admin/buttScript/publishScriptVersion";
    static final String ADMIN_BUTTSCRIPT_SAVESCRIPT_URL = "/admin/buttScript/saveScript";
    /**
     * This segment is used exactly as written. The name repeats it upper-cased, so the value and
     * the name have to change together if it ever changes.
     */
    static final String ADMIN_CD25BF9BF2FD40C8A51664FC7C7E094E_LIBS_URL = "/admin/cd25bf9bf2fd40c8a51664fc7c7e094e/libs";
    static final String ADMIN_CHECKCPNSTATUS_URL = "/admin/checkCpnStatus";
    static final String ADMIN_CODEGEN_URL = "/admin/codegen";
    static final String ADMIN_COMMUNITY_APPROVEBUILDING_URL = "/admin/community/approveBuilding";
    static final String ADMIN_COMMUNITY_APPROVECOMMUNITY_URL = "/admin/community/approveCommunity";
    /**
     * This path segment is "Community_approve", with a capital letter and an underscore of its
     * own. Upper-casing makes the name ADMIN_COMMUNITY_APPROVE_CREATECOMMUNITYAPPROVE_URL. From
     * the name alone you cannot tell which underscores stand for a slash, and these entries sort
     * among the "community" ones. Only the value records the real case and segment boundaries.
     */
    static final String ADMIN_COMMUNITY_APPROVE_CREATECOMMUNITYAPPROVE_URL = "/admin/Community_approve/createCommunityApprove";
    static final String ADMIN_COMMUNITY_APPROVE_DELETECOMMUNITYAPPROVE_URL = "/admin/Community_approve/deleteCommunityApprove";
    static final String ADMIN_COMMUNITY_APPROVE_DISABLECOMMUNITYAPPROVAL_URL = "/admin/Community_approve/disableCommunityApproval";
    static final String ADMIN_COMMUNITY_APPROVE_ENABLECOMMUNITYAPPROVAL_URL = "/admin/Community_approve/enableCommunityApproval";
    static final String ADMIN_COMMUNITY_APPROVE_EXPORTAPPROVEVALS_URL = "/admin/Community_approve/exportApproveVals";
    static final String ADMIN_COMMUNITY_APPROVE_LISTCOMMUNITYAPPROVES_URL = "/admin/Community_approve/listCommunityApproves";
    static final String ADMIN_COMMUNITY_APPROVE_LISTCOMMUNITYAPPROVEVALS_URL = "/admin/Community_approve/listCommunityApproveVals";
    static final String ADMIN_COMMUNITY_APPROVE_UPDATECOMMUNITYAPPROVE_URL = "/admin/Community_approve/updateCommunityApprove";
    static final String ADMIN_COMMUNITY_CHANGEORGANIZATIONCOMMUNITIES_URL = "/admin/community/changeOrganizationCommunities";
    static final String ADMIN_COMMUNITY_CHECKUSERAUDITING_URL = "/admin/community/checkUserAuditing";
    static final String ADMIN_COMMUNITY_COMMUNITYIMPORTBASECONFIG_URL = "/admin/community/communityImportBaseConfig";
    static final String ADMIN_COMMUNITY_COMMUNITYIMPORTORGANIZATIONCONFIG_URL = "/admin/community/communityImportOrganizationConfig";
    static final String ADMIN_COMMUNITY_CREATEADDRESSHOUSETYPE_URL = "/admin/community/createAddressHouseType";
    static final String ADMIN_COMMUNITY_CREATEADDRESSROOMFUNCTION_URL = "/admin/community/createAddressRoomFunction";
    static final String ADMIN_COMMUNITY_CREATEBUILDINGAREA_URL = "/admin/community/createBuildingArea";
    static final String ADMIN_COMMUNITY_CREATEBUILDINGTYPE_URL = "/admin/community/createBuildingType";
    static final String ADMIN_COMMUNITY_CREATECOMMUNITIES_URL = "/admin/community/createCommunities";
    static final String ADMIN_COMMUNITY_CREATECOMMUNITY_URL = "/admin/community/createCommunity";
    static final String ADMIN_COMMUNITY_DELETEADDRESSHOUSETYPE_URL = "/admin/community/deleteAddressHouseType";
    static final String ADMIN_COMMUNITY_DELETEADDRESSROOMFUNCTION_URL = "/admin/community/deleteAddressRoomFunction";
    static final String ADMIN_COMMUNITY_DELETEBUILDINGAREA_URL = "/admin/community/deleteBuildingArea";
    static final String ADMIN_COMMUNITY_DELETEBUILDINGTYPE_URL = "/admin/community/deleteBuildingType";
    static final String ADMIN_COMMUNITY_DELETEBUILDING_URL = "/admin/community/deleteBuilding";
    static final String ADMIN_COMMUNITY_EXPORTAPARTMENTSINCOMMUNITY_URL = "/admin/community/exportApartmentsInCommunity";
    static final String ADMIN_COMMUNITY_EXPORTBUILDINGBYCOMMUNITYID_URL = "/admin/community/exportBuildingByCommunityId";
    static final String ADMIN_COMMUNITY_EXPORTBUILDINGBYKEYWORDS_URL = "/admin/community/exportBuildingByKeywords";
    static final String ADMIN_COMMUNITY_FIXADDRESSMAPPINGCOMMUNITYID_URL = "/admin/community/fixAddressMappingCommunityId";
    static final String ADMIN_COMMUNITY_FIXALLADDRESSMAPPINGCOMMUNITYID_URL = "/admin/community/fixAllAddressMappingCommunityId";
    static final String ADMIN_COMMUNITY_GETADDRESSHOUSETYPE_URL = "/admin/community/getAddressHouseType";
    static final String ADMIN_COMMUNITY_GETADDRESSROOMFUNCTION_URL = "/admin/community/getAddressRoomFunction";
    static final String ADMIN_COMMUNITY_GETBUILDINGAREA_URL = "/admin/community/getBuildingArea";
    static final String ADMIN_COMMUNITY_GETBUILDINGTYPE_URL = "/admin/community/getBuildingType";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYAUTHEMAILDETAIL_URL = "/admin/community/getCommunityAuthEmailDetail";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYAUTHEMAILTEMPLATE_URL = "/admin/community/getCommunityAuthEmailTemplate";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYAUTHPOPUPCONFIG_URL = "/admin/community/getCommunityAuthPopupConfig";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYBYID_URL = "/admin/community/getCommunityById";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYBYUUID_URL = "/admin/community/getCommunityByUuid";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYMANAGERS_URL = "/admin/community/getCommunityManagers";
    static final String ADMIN_COMMUNITY_GETNEARBYCOMMUNITIESBYID_URL = "/admin/community/getNearbyCommunitiesById";
    static final String ADMIN_COMMUNITY_GETUSERAUTHINFOBYFORMID_URL = "/admin/community/getUserAuthInfoByFormId";
    static final String ADMIN_COMMUNITY_GETUSERCOMMUNITIES_URL = "/admin/community/getUserCommunities";
    static final String ADMIN_COMMUNITY_IMPORTAPARTMENTSDATA_URL = "/admin/community/importApartmentsData";
    static final String ADMIN_COMMUNITY_IMPORTBUILDINGDATA_URL = "/admin/community/importBuildingData";
    static final String ADMIN_COMMUNITY_IMPORTCOMMUNITYDATAADMIN_URL = "/admin/community/importCommunityDataAdmin";
    static final String ADMIN_COMMUNITY_IMPORTCOMMUNITY_URL = "/admin/community/importCommunity";
    static final String ADMIN_COMMUNITY_INITANDPOPULATEBUILDINGANDADDRESSDATA_URL = "/admin/community/initAndPopulateBuildingAndAddressData";
    static final String ADMIN_COMMUNITY_LISTADDRESSHOUSETYPE_URL = "/admin/community/listAddressHouseType";
    static final String ADMIN_COMMUNITY_LISTADDRESSROOMFUNCTION_URL = "/admin/community/listAddressRoomFunction";
    static final String ADMIN_COMMUNITY_LISTBUILDINGAREA_URL = "/admin/community/listBuildingArea";
    static final String ADMIN_COMMUNITY_LISTBUILDINGSBYSTATUS_URL = "/admin/community/listBuildingsByStatus";
    static final String ADMIN_COMMUNITY_LISTBUILDINGTYPE_URL = "/admin/community/listBuildingType";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITIESBYKEYWORD_URL = "/admin/community/listCommunitiesByKeyword";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITIESBYSTATUS_URL = "/admin/community/listCommunitiesByStatus";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITYAUTHPERSONNELS_URL = "/admin/community/listCommunityAuthPersonnels";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITYAUTHUSERADDRESS_URL = "/admin/community/listCommunityAuthUserAddress";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITYBYNAMESPACEID_URL = "/admin/community/listCommunityByNamespaceId";
    /**
     * The path text has a lower-case 'c' in "BycommunityId", which the all-caps name cannot show.
     * When adding or comparing paths, take the casing from the value, never from the constant
     * name. The same applies to listUserBycommunityId below.
     */
    static final String ADMIN_COMMUNITY_LISTOWNERBYCOMMUNITYID_URL = "/admin/community/listOwnerBycommunityId";
    static final String ADMIN_COMMUNITY_LISTUNASSIGNEDCOMMUNITIESBYNAMESPACEID_URL = "/admin/community/listUnassignedCommunitiesByNamespaceId";
    static final String ADMIN_COMMUNITY_LISTUSERAUTHFORMINFOS_URL = "/admin/community/listUserAuthFormInfos";
    static final String ADMIN_COMMUNITY_LISTUSERAUTHFORMS_URL = "/admin/community/listUserAuthForms";
    static final String ADMIN_COMMUNITY_LISTUSERBYCOMMUNITYID_URL = "/admin/community/listUserBycommunityId";
    static final String ADMIN_COMMUNITY_LISTUSERBYNOTJOINEDCOMMUNITY_URL = "/admin/community/listUserByNotJoinedCommunity";
    static final String ADMIN_COMMUNITY_POPULATETABLESNAMESPACEIDANDCID_URL = "/admin/community/populateTablesNamespaceIdAndCid";
    static final String ADMIN_COMMUNITY_QRYCOMMUNITYUSERADDRESSBYUSERID_URL = "/admin/community/qryCommunityUserAddressByUserId";
    static final String ADMIN_COMMUNITY_QRYCOMMUNITYUSERALLBYUSERID_URL = "/admin/community/qryCommunityUserAllByUserId";
    static final String ADMIN_COMMUNITY_QRYCOMMUNITYUSERENTERPRISEBYUSERID_URL = "/admin/community/qryCommunityUserEnterpriseByUserId";
    static final String ADMIN_COMMUNITY_REJECTBUILDING_URL = "/admin/community/rejectBuilding";
}
