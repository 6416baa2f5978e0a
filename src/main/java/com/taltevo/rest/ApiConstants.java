/*
 * Holds the relative request paths of the program's HTTP API as string constants, one field per
 * endpoint, mostly grouped by their first path segment such as /admin, /asset, /contract,
 * /customer, /energy, /rental and /saleoppty. Every field of an interface is implicitly public,
 * static and final, so the mixed declarations below (static final, public final static, final
 * static, public static final and bare String) all produce the same kind of constant. Each name is
 * the path with the leading slash dropped, the other slashes turned into underscores, letters
 * upper-cased and _URL appended, so "/admin/acl/addAdministrator" becomes
 * ADMIN_ACL_ADDADMINISTRATOR_URL. The type has no methods and no shared mutable state, and no call
 * order applies. Because each value is a compile-time constant, the Java compiler copies the
 * string into any class that reads it rather than loading it from here at run time.
 */
package com.taltevo.rest;

/**
 * Constants for APIs' URL
 */
public interface ApiConstants {

    /**
     * Placed ahead of the ADMIN_ run because the names compare in ASCII order and 'I' (0x49) is
     * below '_' (0x5F), even though the value starts with a different first segment,
     * /administratorRequest rather than /admin. The name copies the last segment letter for letter
     * after upper-casing, so text searches for the path and for the constant land on the same
     * spelling.
     */
    static final String ADMINISTRATORREQUEST_BATCHREJECTORGANIZATIONADMINSTRATORREQUEST_URL = "/administratorRequest/batchRejectOrganizationAdminstratorRequest";
    /**
     * One of the four entries that repeat the /administratorRequest prefix in full. Nothing here
     * builds a path from a shared base, so moving that prefix means editing each of the four
     * string values separately; the constant names would still compile unchanged, which could hide
     * an entry that was missed.
     */
    static final String ADMINISTRATORREQUEST_LISTORGANIZATIONADMINSTRATORREQUESTS_URL = "/administratorRequest/listOrganizationAdminstratorRequests";
    static final String ADMINISTRATORREQUEST_LISTUSERADMINISTRATORINFO_URL = "/administratorRequest/listUserAdministratorInfo";
    /**
     * The single-request counterpart of the batch path declared first in this group. The two
     * values differ only by the word batch at the start of the last segment and are independent
     * literals, so changing one leaves the other unchanged.
     */
    static final String ADMINISTRATORREQUEST_REJECTORGANIZATIONADMINSTRATORREQUEST_URL = "/administratorRequest/rejectOrganizationAdminstratorRequest";
    /**
     * Opens the run of paths under the two-level prefix /admin/acl. Both prefix levels stay in the
     * name as ADMIN_ACL_, which keeps names such as ADMIN_ACL_LISTADMINISTRATORS_URL and
     * ADMIN_ACL_LISTORGANIZATIONADMINISTRATORS_URL distinct even though both end in
     * administrators. Writing static final here has no effect beyond the modifiers every interface
     * field already carries.
     */
    static final String ADMIN_ACL_ADDADMINISTRATOR_URL = "/admin/acl/addAdministrator";
    /**
     * The batch variant of the assignment path on the next line. The two constants share every
     * letter after ADMIN_ACL_ except the leading BATCH, and a caller that switches between single
     * and batch creation must pick the matching constant itself, since nothing here maps one to
     * the other.
     */
    static final String ADMIN_ACL_BATCHCREATEACLROLEASSIGNMENT_URL = "/admin/acl/batchCreateAclRoleAssignment";
    static final String ADMIN_ACL_CREATEACLROLEASSIGNMENT_URL = "/admin/acl/createAclRoleAssignment";
    /**
     * Declared after ADMIN_ACL_CREATEACLROLEASSIGNMENT_URL because, in ASCII, the 'A' that
     * continues ROLEASSIGNMENT sorts below the '_' that ends ROLE. The longer name belongs to a
     * separate path, /admin/acl/createAclRoleAssignment, and does not extend this one.
     */
    static final String ADMIN_ACL_CREATEACLROLE_URL = "/admin/acl/createAclRole";
    static final String ADMIN_ACL_DELETEACLROLEASSIGNMENT_URL = "/admin/acl/deleteAclRoleAssignment";
    static final String ADMIN_ACL_DELETEACLROLE_URL = "/admin/acl/deleteAclRole";
    /**
     * Paired in the same prefix with ADMIN_ACL_ADDADMINISTRATOR_URL and
     * ADMIN_ACL_UPDATEADMINISTRATOR_URL. Each value is its own literal, so the add, update and
     * delete paths can be moved or renamed independently without any compile error pointing at the
     * others.
     */
    static final String ADMIN_ACL_DELETEADMINISTRATOR_URL = "/admin/acl/deleteAdministrator";
    /**
     * The value keeps the mixed case of findTopAdminByOrgId, while the constant name loses it to
     * upper-casing. Since URI paths compare case-sensitively, only the string value can be trusted
     * to reproduce the exact path; rebuilding it from the name would give findtopadminbyorgid in
     * lower case.
     */
    static final String ADMIN_ACL_FINDTOPADMINBYORGID_URL = "/admin/acl/findTopAdminByOrgId";
    static final String ADMIN_ACL_GETACLROLEASSIGNMENT_URL = "/admin/acl/getAclRoleAssignment";
    static final String ADMIN_ACL_GETACLROLE_URL = "/admin/acl/getAclRole";
    /**
     * Reads as a lookup by the session rather than by an id argument, judging only by the path
     * having no id in its last segment. The value is a plain literal and carries no parameters;
     * any query or body is supplied separately by whoever sends the request.
     */
    static final String ADMIN_ACL_GETCURRENTADMINISTRATOR_URL = "/admin/acl/getCurrentAdministrator";
    static final String ADMIN_ACL_LISTACLROLEASSIGNMENTS_URL = "/admin/acl/listAclRoleAssignments";
    static final String ADMIN_ACL_LISTACLROLES_URL = "/admin/acl/listAclRoles";
    static final String ADMIN_ACL_LISTADMINISTRATORS_URL = "/admin/acl/listAdministrators";
    static final String ADMIN_ACL_LISTORGANIZATIONADMINISTRATORS_URL = "/admin/acl/listOrganizationAdministrators";
    /**
     * Sits beside ADMIN_ACL_VERIFYCODE_URL under the same prefix. The two are independent strings;
     * this interface states no order between the calls, so any send-then-verify sequence has to be
     * enforced by the code that uses them.
     */
    static final String ADMIN_ACL_SENDSMSCODE_URL = "/admin/acl/sendSmsCode";
    /**
     * The name keeps the path's two camel-case words as one run, TRANSFERSUPERADMIN, with no
     * underscore between them. An underscore in a name here marks a slash in the path, never a
     * word boundary inside a segment, except where the segment itself contains an underscore.
     */
    static final String ADMIN_ACL_TRANSFERSUPERADMIN_URL = "/admin/acl/transferSuperAdmin";
    static final String ADMIN_ACL_UPDATEACLROLEASSIGNMENT_URL = "/admin/acl/updateAclRoleAssignment";
    static final String ADMIN_ACL_UPDATEACLROLE_URL = "/admin/acl/updateAclRole";
    static final String ADMIN_ACL_UPDATEADMINISTRATOR_URL = "/admin/acl/updateAdministrator";
    /**
     * Forms a pair with ADMIN_ACL_UPDATEORGANIZATIONSUPERADMIN_URL on the next line; the names
     * diverge at ORDINARY versus SUPER. 'O' sorts below 'S', which is why the ordinary variant is
     * declared first.
     */
    static final String ADMIN_ACL_UPDATEORGANIZATIONORDINARYADMIN_URL = "/admin/acl/updateOrganizationOrdinaryAdmin";
    static final String ADMIN_ACL_UPDATEORGANIZATIONSUPERADMIN_URL = "/admin/acl/updateOrganizationSuperAdmin";
    static final String ADMIN_ACL_VERIFYCODE_URL = "/admin/acl/verifyCode";
    /**
     * The last segment is the bare word list, giving ADMIN_ACTIVITY_LIST_URL. The sibling under
     * /admin/activity adds its own long last segment, so the two cannot collide even though one
     * name is a prefix of the other up to LIST.
     */
    static final String ADMIN_ACTIVITY_LIST_URL = "/admin/activity/list";
    static final String ADMIN_ACTIVITY_SYNCACTIVITYSIGNUPATTENDEECOUNT_URL = "/admin/activity/syncActivitySignupAttendeeCount";
    /**
     * A single action segment directly under /admin, unlike the /admin/address group that follows.
     * ADMIN_ADDBORDER_URL and ADMIN_ADDRESS_..._URL share the letters ADMIN_ADD and then split at
     * 'B' versus 'R', so the similarity is accidental and the paths have different depths.
     */
    static final String ADMIN_ADDBORDER_URL = "/admin/addBorder";
    static final String ADMIN_ADDNAMESPACE_URL = "/admin/addNamespace";
    static final String ADMIN_ADDPERSISTSERVER_URL = "/admin/addPersistServer";
    /**
     * Opens the /admin/address group. The segment addPinYinNamespaceAddressToken carries interior
     * capitals that vanish in the name; with the value as the only exact record, a string
     * comparison against an incoming path must use this literal rather than a case-folded form of
     * the name.
     */
    static final String ADMIN_ADDRESS_ADDPINYINNAMESPACEADDRESSTOKEN_URL = "/admin/address/addPinYinNamespaceAddressToken";
    static final String ADMIN_ADDRESS_CHANGEORDERADDRESSFORMATS_URL = "/admin/address/changeOrderAddressFormats";
    static final String ADMIN_ADDRESS_CHECKEDITADDRESSPRIVILEGE_URL = "/admin/address/checkEditAddressPrivilege";
    static final String ADMIN_ADDRESS_CORRECTADDRESS_URL = "/admin/address/correctAddress";
    static final String ADMIN_ADDRESS_ENABLECUSTOMADDRESSFORMATS_URL = "/admin/address/enableCustomAddressFormats";
    /**
     * Ends in the same last segment as PM_EXPORTAPARTMENTSINBUILDING_URL, whose value is
     * /pm/exportApartmentsInBuilding. The constants differ only because the first segment is part
     * of each name; the two paths are distinct strings and editing one does not affect the other.
     */
    static final String ADMIN_ADDRESS_EXPORTAPARTMENTSINBUILDING_URL = "/admin/address/exportApartmentsInBuilding";
    static final String ADMIN_ADDRESS_FIXADDRESSTIMEOCCUPATION_URL = "/admin/address/fixAddressTimeOccupation";
    /**
     * Sits next to ADMIN_ADDRESS_IMPORTADDRESSINFOS_URL; the names split at DATA versus INFOS. 'D'
     * sorts below 'I', which gives the order here, and the two values are separate endpoints
     * rather than aliases.
     */
    static final String ADMIN_ADDRESS_IMPORTADDRESSDATA_URL = "/admin/address/importAddressData";
    static final String ADMIN_ADDRESS_IMPORTADDRESSINFOS_URL = "/admin/address/importAddressInfos";
    static final String ADMIN_ADDRESS_IMPORTCOMMUNITYINFOS_URL = "/admin/address/importCommunityInfos";
    static final String ADMIN_ADDRESS_IMPORTPARKADDRESSDATA_URL = "/admin/address/importParkAddressData";
    static final String ADMIN_ADDRESS_INITADDRESSOCCUPATIONTIMETABLES_URL = "/admin/address/initAddressOccupationTimeTables";
    static final String ADMIN_ADDRESS_LISTADDRESSCONFIGURATIONS_URL = "/admin/address/listAddressConfigurations";
    static final String ADMIN_ADDRESS_LISTADDRESSFORMATS_URL = "/admin/address/listAddressFormats";
    /**
     * Part of the /admin/address format set together with change, enable, list and update entries
     * in this group. Each is a separate literal, so the full set of format-related paths is found
     * by searching for the ADMIN_ADDRESS_ prefix plus FORMATS rather than by any grouping in the
     * code.
     */
    static final String ADMIN_ADDRESS_RECOVERYDEFAULTADDRESSFORMATS_URL = "/admin/address/recoveryDefaultAddressFormats";
    static final String ADMIN_ADDRESS_SYNCTHIRDADDRESSES_URL = "/admin/address/syncThirdAddresses";
    static final String ADMIN_ADDRESS_UPDATEADDRESSCONFIGURATIONS_URL = "/admin/address/updateAddressConfigurations";
    static final String ADMIN_ADDRESS_UPDATEADDRESSFORMATS_URL = "/admin/address/updateAddressFormats";
    /**
     * The second path segment begins with the word admin again, so the name reads
     * ADMIN_ADMINSERVICEAGREEMENT_ with the doubled word kept. Dropping one ADMIN from the name
     * would not change the path, and only the value is what any request uses.
     */
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETADMINSERVICEAGREEMENT_URL = "/admin/adminServiceAgreement/getAdminServiceAgreement";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLDETAIL_URL = "/admin/adminServiceAgreement/getProtocolDetail";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLTEMPLATEDATA_URL = "/admin/adminServiceAgreement/getProtocolTemplateData";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLTEMPLATEVARIABLEDATA_URL = "/admin/adminServiceAgreement/getProtocolTemplateVariableData";
    /**
     * Declared after the longer GETPROTOCOLTEMPLATEDATA and GETPROTOCOLTEMPLATEVARIABLEDATA names
     * and before GETPROTOCOL_URL, because letters sort below '_' in ASCII. The order says nothing
     * about the endpoints; it follows from the letters of the names alone.
     */
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOLTEMPLATE_URL = "/admin/adminServiceAgreement/getProtocolTemplate";
    static final String ADMIN_ADMINSERVICEAGREEMENT_GETPROTOCOL_URL = "/admin/adminServiceAgreement/getProtocol";
    static final String ADMIN_ADMINSERVICEAGREEMENT_SAVEPROTOCOLTEMPLATE_URL = "/admin/adminServiceAgreement/saveProtocolTemplate";
    /**
     * One of three save paths under /admin/adminServiceAgreement, alongside saveProtocolTemplate
     * and saveServiceAgreement. The values share the prefix but have different last segments, so
     * each must be chosen by name; nothing here tells which payload each expects.
     */
    static final String ADMIN_ADMINSERVICEAGREEMENT_SAVEPROTOCOL_URL = "/admin/adminServiceAgreement/saveProtocol";
    static final String ADMIN_ADMINSERVICEAGREEMENT_SAVESERVICEAGREEMENT_URL = "/admin/adminServiceAgreement/saveServiceAgreement";
    /**
     * The /admin/amalgamation prefix holds three entries: list all, list amalgamated, and save.
     * They read as a small read-read-write set, but the interface only supplies the paths; nothing
     * here ties the save call to either list.
     */
    static final String ADMIN_AMALGAMATION_LISTALLCOMMUNITY_URL = "/admin/amalgamation/listAllCommunity";
    static final String ADMIN_AMALGAMATION_LISTAMALGAMATIONCOMMUNITY_URL = "/admin/amalgamation/listAmalgamationCommunity";
    static final String ADMIN_AMALGAMATION_SAVEAMALGAMATIONCOMMUNITY_URL = "/admin/amalgamation/saveAmalgamationCommunity";
    /**
     * Opens the /admin/banner group, which is separate from the non-admin /banner paths declared
     * much further down. Names such as ADMIN_BANNER_DELETEBANNER_URL and
     * BANNER_DELETEBANNERBYOWNER_URL differ in both prefix and last segment, so picking by the
     * word banner alone is not enough.
     */
    static final String ADMIN_BANNER_COUNTENABLEDBANNERSBYSCOPE_URL = "/admin/banner/countEnabledBannersByScope";
    static final String ADMIN_BANNER_CREATEBANNERS_URL = "/admin/banner/createBanners";
    /**
     * CREATEBANNERS sorts first, then CREATEBANNERV2, then CREATEBANNER_URL, because 'S' and 'V'
     * are both below '_' in ASCII. The V2 path is a distinct literal, so both versions can be
     * served side by side and neither constant changes when the other does.
     */
    static final String ADMIN_BANNER_CREATEBANNERV2_URL = "/admin/banner/createBannerV2";
    static final String ADMIN_BANNER_CREATEBANNER_URL = "/admin/banner/createBanner";
    static final String ADMIN_BANNER_DELETEBANNER_URL = "/admin/banner/deleteBanner";
    /**
     * The last segment is copied into the value exactly as getBannerInstanconfig, with a
     * lower-case c, and the name upper-cases it to GETBANNERINSTANCONFIG. Any client must send the
     * value's letters, since URI paths compare case-sensitively.
     */
    static final String ADMIN_BANNER_GETBANNERINSTANCONFIG_URL = "/admin/banner/getBannerInstanconfig";
    static final String ADMIN_BANNER_GETBANNERVERSION_URL = "/admin/banner/getBannerVersion";
    static final String ADMIN_BANNER_LISTBANNERS_URL = "/admin/banner/listBanners";
    static final String ADMIN_BANNER_REORDERBANNERS_URL = "/admin/banner/reorderBanners";
    static final String ADMIN_BANNER_UPDATEBANNERSTATUS_URL = "/admin/banner/updateBannerStatus";
    static final String ADMIN_BANNER_UPDATEBANNERV2_URL = "/admin/banner/updateBannerV2";
    static final String ADMIN_BANNER_UPDATEBANNERVERSION_URL = "/admin/banner/updateBannerVersion";
    static final String ADMIN_BANNER_UPDATEBANNER_URL = "/admin/banner/updateBanner";
    /**
     * Opens the /admin/business prefix with create, delete, list, promote and recommend entries.
     * The promote and deletePromote paths form their own pair, separate from createBusiness and
     * deleteBusiness, and each value is a standalone literal.
     */
    static final String ADMIN_BUSINESS_CREATEBUSINESS_URL = "/admin/business/createBusiness";
    static final String ADMIN_BUSINESS_DELETEBUSINESS_URL = "/admin/business/deleteBusiness";
    static final String ADMIN_BUSINESS_DELETEPROMOTEBUSINESS_URL = "/admin/business/deletePromoteBusiness";
    static final String ADMIN_BUSINESS_LISTBUSINESSESBYKEYWORD_URL = "/admin/business/listBusinessesByKeyword";
    static final String ADMIN_BUSINESS_PROMOTEBUSINESS_URL = "/admin/business/promoteBusiness";
    static final String ADMIN_BUSINESS_RECOMMENDBUSINESS_URL = "/admin/business/recommendBusiness";
    /**
     * Uses a camel-case second segment, buttEventMapping; upper-casing merges it into
     * ADMIN_BUTTEVENTMAPPING_ with no boundary left. A name search for EVENTMAPPING finds these
     * four entries but not a path that spells the words with a separator.
     */
    static final String ADMIN_BUTTEVENTMAPPING_ADDBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/addButtEventMapping";
    static final String ADMIN_BUTTEVENTMAPPING_DELETEBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/deleteButtEventMapping";
    static final String ADMIN_BUTTEVENTMAPPING_FINDBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/findButtEventMapping";
    static final String ADMIN_BUTTEVENTMAPPING_UPDATEBUTTEVENTMAPPING_URL = "/admin/buttEventMapping/updateButtEventMapping";
    static final String ADMIN_BUTTSCRIPTCONFIG_ADDBUTTSCRIPTCONFING_URL = "/admin/buttScriptConfig/addButtScriptConfing";
    static final String ADMIN_BUTTSCRIPTCONFIG_FINDBUTTSCRIPTCONFING_URL = "/admin/buttScriptConfig/findButtScriptConfing";
    static final String ADMIN_BUTTSCRIPTCONFIG_UPDATEBUTTSCRIPTCONFINGSTATUS_URL = "/admin/buttScriptConfig/updateButtScriptConfingStatus";
    static final String ADMIN_BUTTSCRIPTCONFIG_UPDATEBUTTSCRIPTCONFING_URL = "/admin/buttScriptConfig/updateButtScriptConfing";
    /**
     * Opens the /admin/buttScript prefix, which is distinct from /admin/buttScriptConfig just
     * above; the names differ by the CONFIG letters right after BUTTSCRIPT. Because 'C' sorts
     * below '_', the config group is declared first.
     */
    static final String ADMIN_BUTTSCRIPT_FINDSCRIPTINFOTYPE_URL = "/admin/buttScript/findScriptInfoType";
    static final String ADMIN_BUTTSCRIPT_FINDSCRIPTVERSIONINFOBYNAMESPACEID_URL = "/admin/buttScript/findScriptVersionInfoByNamespaceId";
    static final String ADMIN_BUTTSCRIPT_GETSCRIPTBYNAMESPACE_URL = "/admin/buttScript/getScriptByNamespace";
    /**
     * Declared before ADMIN_BUTTSCRIPT_PUBLISHSCRIPTVERSION_URL because the 'C' starting CANCEL
     * sorts below '_'. The cancel path is its own literal and does not derive from the publish
     * path by any code here.
     */
    static final String ADMIN_BUTTSCRIPT_PUBLISHSCRIPTVERSIONCANCEL_URL = "/admin/buttScript/publishScriptVersionCancel";
    static final String ADMIN_BUTTSCRIPT_PUBLISHSCRIPTVERSION_URL = "/admin/buttScript/publishScriptVersion";
    static final String ADMIN_BUTTSCRIPT_SAVESCRIPT_URL = "/admin/buttScript/saveScript";
    /**
     * The second path segment is copied verbatim, upper-cased, into the constant name. Renaming
     * the constant would not alter the path, and altering the string would not alter the name, so
     * the two can drift apart silently; the value alone is what matches a request.
     */
    static final String ADMIN_CD25BF9BF2FD40C8A51664FC7C7E094E_LIBS_URL = "/admin/cd25bf9bf2fd40c8a51664fc7c7e094e/libs";
    static final String ADMIN_CHECKCPNSTATUS_URL = "/admin/checkCpnStatus";
    /**
     * A one-word action right under /admin, giving ADMIN_CODEGEN_URL. Like the other
     * single-segment /admin entries, it has no group prefix, so it sits between
     * ADMIN_CHECKCPNSTATUS_URL and the ADMIN_COMMUNITY_ run purely by ASCII order.
     */
    static final String ADMIN_CODEGEN_URL = "/admin/codegen";
    /**
     * Opens the long /admin/community run with approveBuilding; the reject counterparts are
     * ADMIN_COMMUNITY_REJECTBUILDING_URL here and ADMIN_COMMUNITY_REJECTCOMMUNITY_URL in the
     * communities section further down. Each decision path is a separate literal.
     */
    static final String ADMIN_COMMUNITY_APPROVEBUILDING_URL = "/admin/community/approveBuilding";
    static final String ADMIN_COMMUNITY_APPROVECOMMUNITY_URL = "/admin/community/approveCommunity";
    /**
     * The value's second segment is Community_approve, with a capital C and an underscore inside
     * the segment. The name ADMIN_COMMUNITY_APPROVE_CREATECOMMUNITYAPPROVE_URL looks as if it were
     * /admin/community/approve/..., so the name cannot be turned back into the path; read the
     * value. It is also a different prefix from /admin/community because URI paths compare
     * case-sensitively.
     */
    static final String ADMIN_COMMUNITY_APPROVE_CREATECOMMUNITYAPPROVE_URL = "/admin/Community_approve/createCommunityApprove";
    static final String ADMIN_COMMUNITY_APPROVE_DELETECOMMUNITYAPPROVE_URL = "/admin/Community_approve/deleteCommunityApprove";
    static final String ADMIN_COMMUNITY_APPROVE_DISABLECOMMUNITYAPPROVAL_URL = "/admin/Community_approve/disableCommunityApproval";
    static final String ADMIN_COMMUNITY_APPROVE_ENABLECOMMUNITYAPPROVAL_URL = "/admin/Community_approve/enableCommunityApproval";
    /**
     * Belongs to the /admin/Community_approve set that ends with updateCommunityApprove. Enable
     * and disable are separate paths rather than one path with a flag, and the export and list
     * entries read the approval values that the other entries configure; each is an independent
     * literal.
     */
    static final String ADMIN_COMMUNITY_APPROVE_EXPORTAPPROVEVALS_URL = "/admin/Community_approve/exportApproveVals";
    static final String ADMIN_COMMUNITY_APPROVE_LISTCOMMUNITYAPPROVES_URL = "/admin/Community_approve/listCommunityApproves";
    static final String ADMIN_COMMUNITY_APPROVE_LISTCOMMUNITYAPPROVEVALS_URL = "/admin/Community_approve/listCommunityApproveVals";
    static final String ADMIN_COMMUNITY_APPROVE_UPDATECOMMUNITYAPPROVE_URL = "/admin/Community_approve/updateCommunityApprove";
    /**
     * Back on the lower-case /admin/community prefix after the Community_approve block. The ASCII
     * order puts APPROVE_ entries before CHANGE because 'A' is below 'C', so the two prefixes
     * interleave in the declaration order even though they are distinct paths.
     */
    static final String ADMIN_COMMUNITY_CHANGEORGANIZATIONCOMMUNITIES_URL = "/admin/community/changeOrganizationCommunities";
    static final String ADMIN_COMMUNITY_CHECKUSERAUDITING_URL = "/admin/community/checkUserAuditing";
    static final String ADMIN_COMMUNITY_COMMUNITYIMPORTBASECONFIG_URL = "/admin/community/communityImportBaseConfig";
    static final String ADMIN_COMMUNITY_COMMUNITYIMPORTORGANIZATIONCONFIG_URL = "/admin/community/communityImportOrganizationConfig";
    /**
     * The create, delete, get and list paths for address house types sit in this ASCII-ordered
     * run, while ADMIN_COMMUNITY_UPDATEADDRESSHOUSETYPE_URL is declared further down in the
     * communities section. A search for ADDRESSHOUSETYPE finds all five; reading only this run
     * misses the update.
     */
    static final String ADMIN_COMMUNITY_CREATEADDRESSHOUSETYPE_URL = "/admin/community/createAddressHouseType";
    static final String ADMIN_COMMUNITY_CREATEADDRESSROOMFUNCTION_URL = "/admin/community/createAddressRoomFunction";
    static final String ADMIN_COMMUNITY_CREATEBUILDINGAREA_URL = "/admin/community/createBuildingArea";
    static final String ADMIN_COMMUNITY_CREATEBUILDINGTYPE_URL = "/admin/community/createBuildingType";
    /**
     * Declared just before ADMIN_COMMUNITY_CREATECOMMUNITY_URL; CREATECOMMUNITIES sorts first
     * because 'I' is below '_'. The plural path and the singular path are distinct endpoints, not
     * aliases, and nothing here converts one request into the other.
     */
    static final String ADMIN_COMMUNITY_CREATECOMMUNITIES_URL = "/admin/community/createCommunities";
    static final String ADMIN_COMMUNITY_CREATECOMMUNITY_URL = "/admin/community/createCommunity";
    static final String ADMIN_COMMUNITY_DELETEADDRESSHOUSETYPE_URL = "/admin/community/deleteAddressHouseType";
    static final String ADMIN_COMMUNITY_DELETEADDRESSROOMFUNCTION_URL = "/admin/community/deleteAddressRoomFunction";
    static final String ADMIN_COMMUNITY_DELETEBUILDINGAREA_URL = "/admin/community/deleteBuildingArea";
    static final String ADMIN_COMMUNITY_DELETEBUILDINGTYPE_URL = "/admin/community/deleteBuildingType";
    /**
     * The delete path for buildings sits here, while ADMIN_COMMUNITY_UPDATEBUILDING_URL,
     * ADMIN_COMMUNITY_VERIFYBUILDINGNAME_URL and ADMIN_COMMUNITY_UPDATEBUILDINGORDER_URL are in
     * the communities section below. The building paths are therefore split across two places in
     * this interface.
     */
    static final String ADMIN_COMMUNITY_DELETEBUILDING_URL = "/admin/community/deleteBuilding";
    static final String ADMIN_COMMUNITY_EXPORTAPARTMENTSINCOMMUNITY_URL = "/admin/community/exportApartmentsInCommunity";
    static final String ADMIN_COMMUNITY_EXPORTBUILDINGBYCOMMUNITYID_URL = "/admin/community/exportBuildingByCommunityId";
    static final String ADMIN_COMMUNITY_EXPORTBUILDINGBYKEYWORDS_URL = "/admin/community/exportBuildingByKeywords";
    /**
     * Paired with ADMIN_COMMUNITY_FIXALLADDRESSMAPPINGCOMMUNITYID_URL on the next line. 'A' sorts
     * below 'A'... the names split at FIXADDRESS versus FIXALLADDRESS, where 'D' of ADDRESS is
     * below 'L' of ALL, so this one is declared first.
     */
    static final String ADMIN_COMMUNITY_FIXADDRESSMAPPINGCOMMUNITYID_URL = "/admin/community/fixAddressMappingCommunityId";
    static final String ADMIN_COMMUNITY_FIXALLADDRESSMAPPINGCOMMUNITYID_URL = "/admin/community/fixAllAddressMappingCommunityId";
    static final String ADMIN_COMMUNITY_GETADDRESSHOUSETYPE_URL = "/admin/community/getAddressHouseType";
    static final String ADMIN_COMMUNITY_GETADDRESSROOMFUNCTION_URL = "/admin/community/getAddressRoomFunction";
    static final String ADMIN_COMMUNITY_GETBUILDINGAREA_URL = "/admin/community/getBuildingArea";
    static final String ADMIN_COMMUNITY_GETBUILDINGTYPE_URL = "/admin/community/getBuildingType";
    /**
     * The get paths for the auth email detail, email template and popup config are here; their
     * update counterparts, ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHEMAILTEMPLATE_URL and
     * ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHPOPUPCONFIG_URL, are declared in the communities section
     * further down.
     */
    static final String ADMIN_COMMUNITY_GETCOMMUNITYAUTHEMAILDETAIL_URL = "/admin/community/getCommunityAuthEmailDetail";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYAUTHEMAILTEMPLATE_URL = "/admin/community/getCommunityAuthEmailTemplate";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYAUTHPOPUPCONFIG_URL = "/admin/community/getCommunityAuthPopupConfig";
    /**
     * Lookup by id, with ADMIN_COMMUNITY_GETCOMMUNITYBYUUID_URL as the uuid-keyed sibling on the
     * next line. 'I' sorts below 'U', so the id path comes first; the two are separate endpoints
     * and a caller picks one according to the key it holds.
     */
    static final String ADMIN_COMMUNITY_GETCOMMUNITYBYID_URL = "/admin/community/getCommunityById";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYBYUUID_URL = "/admin/community/getCommunityByUuid";
    static final String ADMIN_COMMUNITY_GETCOMMUNITYMANAGERS_URL = "/admin/community/getCommunityManagers";
    static final String ADMIN_COMMUNITY_GETNEARBYCOMMUNITIESBYID_URL = "/admin/community/getNearbyCommunitiesById";
    static final String ADMIN_COMMUNITY_GETUSERAUTHINFOBYFORMID_URL = "/admin/community/getUserAuthInfoByFormId";
    static final String ADMIN_COMMUNITY_GETUSERCOMMUNITIES_URL = "/admin/community/getUserCommunities";
    /**
     * Opens four import paths for apartments, buildings, community data and communities.
     * IMPORTAPARTMENTSDATA sorts ahead of IMPORTBUILDINGDATA because 'A' is below 'B'; the values
     * have no shared base and must be edited one by one if the prefix moves.
     */
    static final String ADMIN_COMMUNITY_IMPORTAPARTMENTSDATA_URL = "/admin/community/importApartmentsData";
    static final String ADMIN_COMMUNITY_IMPORTBUILDINGDATA_URL = "/admin/community/importBuildingData";
    static final String ADMIN_COMMUNITY_IMPORTCOMMUNITYDATAADMIN_URL = "/admin/community/importCommunityDataAdmin";
    static final String ADMIN_COMMUNITY_IMPORTCOMMUNITY_URL = "/admin/community/importCommunity";
    static final String ADMIN_COMMUNITY_INITANDPOPULATEBUILDINGANDADDRESSDATA_URL = "/admin/community/initAndPopulateBuildingAndAddressData";
    static final String ADMIN_COMMUNITY_LISTADDRESSHOUSETYPE_URL = "/admin/community/listAddressHouseType";
    static final String ADMIN_COMMUNITY_LISTADDRESSROOMFUNCTION_URL = "/admin/community/listAddressRoomFunction";
    static final String ADMIN_COMMUNITY_LISTBUILDINGAREA_URL = "/admin/community/listBuildingArea";
    /**
     * Paired with ADMIN_COMMUNITY_LISTCOMMUNITIESBYSTATUS_URL a few entries down; both end in
     * ByStatus but one lists buildings and the other communities. The status filter itself is not
     * part of the path and travels with the request.
     */
    static final String ADMIN_COMMUNITY_LISTBUILDINGSBYSTATUS_URL = "/admin/community/listBuildingsByStatus";
    static final String ADMIN_COMMUNITY_LISTBUILDINGTYPE_URL = "/admin/community/listBuildingType";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITIESBYKEYWORD_URL = "/admin/community/listCommunitiesByKeyword";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITIESBYSTATUS_URL = "/admin/community/listCommunitiesByStatus";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITYAUTHPERSONNELS_URL = "/admin/community/listCommunityAuthPersonnels";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITYAUTHUSERADDRESS_URL = "/admin/community/listCommunityAuthUserAddress";
    static final String ADMIN_COMMUNITY_LISTCOMMUNITYBYNAMESPACEID_URL = "/admin/community/listCommunityByNamespaceId";
    /**
     * The value keeps the lower-case c in listOwnerBycommunityId, and
     * ADMIN_COMMUNITY_LISTUSERBYCOMMUNITYID_URL below does the same. A request built from
     * camel-case habit, listOwnerByCommunityId, would not match this path under case-sensitive
     * comparison.
     */
    static final String ADMIN_COMMUNITY_LISTOWNERBYCOMMUNITYID_URL = "/admin/community/listOwnerBycommunityId";
    static final String ADMIN_COMMUNITY_LISTUNASSIGNEDCOMMUNITIESBYNAMESPACEID_URL = "/admin/community/listUnassignedCommunitiesByNamespaceId";
    static final String ADMIN_COMMUNITY_LISTUSERAUTHFORMINFOS_URL = "/admin/community/listUserAuthFormInfos";
    static final String ADMIN_COMMUNITY_LISTUSERAUTHFORMS_URL = "/admin/community/listUserAuthForms";
    static final String ADMIN_COMMUNITY_LISTUSERBYCOMMUNITYID_URL = "/admin/community/listUserBycommunityId";
    static final String ADMIN_COMMUNITY_LISTUSERBYNOTJOINEDCOMMUNITY_URL = "/admin/community/listUserByNotJoinedCommunity";
    /**
     * The last segment ends in Cid, kept as CID in the name. The constant is a literal only and
     * carries no id values; the namespace id and community id the name mentions are not part of
     * the path string.
     */
    static final String ADMIN_COMMUNITY_POPULATETABLESNAMESPACEIDANDCID_URL = "/admin/community/populateTablesNamespaceIdAndCid";
    /**
     * Opens three qry entries that share the shape qryCommunityUser...ByUserId and differ in the
     * middle word: Address, All, Enterprise. 'A'... the order follows ADDRESS, ALL, ENTERPRISE by
     * ASCII, where 'D' is below 'L'.
     */
    static final String ADMIN_COMMUNITY_QRYCOMMUNITYUSERADDRESSBYUSERID_URL = "/admin/community/qryCommunityUserAddressByUserId";
    static final String ADMIN_COMMUNITY_QRYCOMMUNITYUSERALLBYUSERID_URL = "/admin/community/qryCommunityUserAllByUserId";
    static final String ADMIN_COMMUNITY_QRYCOMMUNITYUSERENTERPRISEBYUSERID_URL = "/admin/community/qryCommunityUserEnterpriseByUserId";
    /**
     * The building reject path sits at the end of this run, while the community reject path,
     * ADMIN_COMMUNITY_REJECTCOMMUNITY_URL, is declared under the communities heading below. Both
     * follow the same /admin/community prefix despite being in different sections.
     */
    static final String ADMIN_COMMUNITY_REJECTBUILDING_URL = "/admin/community/rejectBuilding";

    /**
     * apps and web tokens
     */
    String ADMIN_CREATEAPP_URL = "/admin/createApp";
    /**
     * Under the apps and web tokens heading with createApp, encode and decode. The encode and
     * decode paths are separate literals that differ only by their first three letters, ENC versus
     * DEC, which makes a mix-up easy to miss when editing.
     */
    String ADMIN_ENCODEWEBTOKEN_URL = "/admin/encodeWebToken";
    String ADMIN_DECODEWEBTOKEN_URL = "/admin/decodeWebToken";
    /**
     * Shares the decode prefix in its last segment with ADMIN_DECODEWEBTOKEN_URL but is a separate
     * path, decodeContentPath. Both sit directly under /admin with no group segment, so the name
     * carries only ADMIN_ plus the action.
     */
    String ADMIN_DECODECONTENTPATH_URL = "/admin/decodeContentPath";
    
    /**
     * user
     */
    String ADMIN_FAMILY_ADMINAPPROVEMEMBER_URL = "/admin/family/adminApproveMember";
    /**
     * Under /admin/family with the approve, list and batch entries. The single reject path here
     * pairs with ADMIN_FAMILY_ADMINBATCHREJECTMEMBER_URL two entries down; the batch and single
     * forms are distinct endpoints.
     */
    String ADMIN_FAMILY_ADMINREJECTMEMBER_URL = "/admin/family/adminRejectMember";
    String ADMIN_FAMILY_LISTALLFAMILYMEMBERS_URL = "/admin/family/listAllFamilyMembers";
    /**
     * The batch approve path for family members, paired with ADMIN_FAMILY_ADMINAPPROVEMEMBER_URL
     * above. ADMINBATCH in the name reflects the segment adminBatchApproveMember; the leading
     * admin is part of the last segment, not a second /admin level.
     */
    String ADMIN_FAMILY_ADMINBATCHAPPROVEMEMBER_URL = "/admin/family/adminBatchApproveMember";
    String ADMIN_FAMILY_ADMINBATCHREJECTMEMBER_URL = "/admin/family/adminBatchRejectMember";
    /**
     * The last segment is the single word approve under /admin/enterprise, alongside reject and
     * revoke. The names stay short, ADMIN_ENTERPRISE_APPROVE_URL, which does not collide with
     * ADMIN_COMMUNITY_APPROVE_... because the group word comes first.
     */
    String ADMIN_ENTERPRISE_APPROVE_URL = "/admin/enterprise/approve";
    String ADMIN_ENTERPRISE_REJECT_URL = "/admin/enterprise/reject";
    String ADMIN_ENTERPRISE_REVOKE_URL = "/admin/enterprise/revoke";
    /**
     * A different path from ENTERPRISE_DELETEENTERPRISEBYORGIDANDCOMMUNITYID_URL, whose value
     * starts with /enterprise rather than /admin/enterprise. The names overlap in
     * DELETEENTERPRISE, so the first segment in each name is what tells them apart.
     */
    String ADMIN_ENTERPRISE_DELETEENTERPRISE_URL = "/admin/enterprise/deleteEnterprise";
    String ADMIN_ENTERPRISE_UPDATECONTACTOR_URL = "/admin/enterprise/updateContactor";
    String ADMIN_ENTERPRISE_IMPORTENTERPRISEDATA_URL = "/admin/enterprise/importEnterpriseData";
    /**
     * Lives under /admin/family though it is declared after the enterprise entries, so the heading
     * above this block does not guarantee a shared prefix. Searching by ADMIN_FAMILY_ finds it
     * together with the approve and reject paths.
     */
    String ADMIN_FAMILY_LISTWAITAPPROVEFAMILY_URL = "/admin/family/listWaitApproveFamily";
    /**
     * communities
     */
    String ADMIN_COMMUNITY_UPDATECOMMUNITY_URL = "/admin/community/updateCommunity";
    /**
     * Continues the /admin/community prefix under the communities heading.
     * ADMIN_COMMUNITY_UPDATECOMMUNITY_URL, UPDATECOMMUNITYUSER and UPDATECOMMUNITYPARTIAL share a
     * stem but are three distinct paths; a name one word short picks the wrong endpoint without
     * any compile error.
     */
    String ADMIN_COMMUNITY_UPDATECOMMUNITYUSER_URL = "/admin/community/updateCommunityUser";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYPARTIAL_URL = "/admin/community/updateCommunityPartial";
    String ADMIN_COMMUNITY_UPDATEBUILDING_URL = "/admin/community/updateBuilding";
    /**
     * Verify path for a building name, declared next to the building update paths. It is separate
     * from ADMIN_COMMUNITY_UPDATEBUILDING_URL, so any check it performs runs only if a caller
     * requests it; nothing here chains the two.
     */
    String ADMIN_COMMUNITY_VERIFYBUILDINGNAME_URL = "/admin/community/verifyBuildingName";
    String ADMIN_COMMUNITY_UPDATEBUILDINGTYPE_URL = "/admin/community/updateBuildingType";
    String ADMIN_COMMUNITY_UPDATEADDRESSHOUSETYPE_URL = "/admin/community/updateAddressHouseType";
    String ADMIN_COMMUNITY_UPDATEADDRESSROOMFUNCTION_URL = "/admin/community/updateAddressRoomFunction";
    /**
     * Update counterpart to the list and info paths for user auth forms declared earlier in the
     * /admin/community run. The form status itself is not in the path; only the action name is
     * fixed here.
     */
    String ADMIN_COMMUNITY_UPDATEUSERAUTHFORMSTATUS_URL = "/admin/community/updateUserAuthFormStatus";
    String ADMIN_COMMUNITY_UPDATEBUILDINGAREA_URL = "/admin/community/updateBuildingArea";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHEMAILTEMPLATE_URL = "/admin/community/updateCommunityAuthEmailTemplate";
    String ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHPOPUPCONFIG_URL = "/admin/community/updateCommunityAuthPopupConfig";
    /**
     * Ends in syncIndex, the same last segment as ENTERPRISE_SYNCINDEX_URL, whose value starts
     * with /enterprise. The two constants are distinct because the prefix is part of each name,
     * and their paths differ.
     */
    String ADMIN_COMMUNITY_SYNCINDEX_URL = "/admin/community/syncIndex";
    String ADMIN_COMMUNITY_REJECTCOMMUNITY_URL = "/admin/community/rejectCommunity";
    /**
     * Closes the communities section. ADMIN_COMMUNITY_UPDATEBUILDINGORDER_URL and
     * ADMIN_COMMUNITY_UPDATEBUILDING_URL share a prefix; the longer one is a separate path rather
     * than a sub-path, since the value ends at updateBuildingOrder with no extra slash.
     */
    String ADMIN_COMMUNITY_UPDATEBUILDINGORDER_URL = "/admin/community/updateBuildingOrder";
    /**
     * contact entry
     */
    String ADMIN_CONTACT_CREATECONTACTENTRY_URL = "/admin/contact/createContactEntry";
    /**
     * contact
     */
    String ADMIN_CONTACT_CREATECONTACT_URL = "/admin/contact/createContact";
    /**
     * Under /admin/contact with createContact and syncContact; the createContactEntry path just
     * above uses the same /admin/contact prefix even though it has its own javadoc heading. The
     * headings group by topic, not by path.
     */
    String ADMIN_CONTACT_LISTAPROVINGCONTACT_URL = "/admin/contact/listAprovingContact";
    String ADMIN_CONTACT_SYNCCONTACT_URL = "/admin/contact/syncContact";
    /**
     * configurations
     */
    String ADMIN_CONFIGURATIONS_CRTEATECONFIGURATION_URL = "/admin/configurations/crteateConfiguration";
    /**
     * Uses the plural prefix /admin/configurations; ADMIN_CONFIGURATION_DELETECONFIGURATION_URL a
     * few entries down uses the singular /admin/configuration. The names differ by one S after
     * CONFIGURATION, so both delete paths exist as separate strings.
     */
    String ADMIN_CONFIGURATIONS_DELETECONFIGURATION_URL = "/admin/configurations/deleteConfiguration";
    String ADMIN_CONFIGURATIONS_GETCONFIGURATIONBYID_URL = "/admin/configurations/getConfigurationById";
    String ADMIN_CONFIGURATIONS_LISTCONFIGURATIONS_URL = "/admin/configurations/listConfigurations";
    String ADMIN_CONFIGURATIONS_UPDATECONFIGURATION_URL = "/admin/configurations/updateConfiguration"; 
    /**
     * Starts the singular /admin/configuration set with delete, list and update. Each of these has
     * a plural-prefix twin above with the same last segment, and choosing between them depends
     * only on the S in the name.
     */
    String ADMIN_CONFIGURATION_DELETECONFIGURATION_URL = "/admin/configuration/deleteConfiguration";
    String ADMIN_CONFIGURATION_LISTCONFIGURATIONS_URL = "/admin/configuration/listConfigurations";
    String ADMIN_CONFIGURATION_UPDATECONFIGURATION_URL = "/admin/configuration/updateConfiguration";
   
    /**
     * finance
     */
    String ADMIN_FINANCE_INITFINANCEDATA_URL = "/admin/finance/initFinanceData";
    /**
     * Under the finance heading with the init paths. Each of these is a one-shot setup style name
     * under /admin/finance, and each value is an independent literal; nothing here orders the init
     * calls relative to one another.
     */
    String ADMIN_FINANCE_POPULATERECEIVALDOCUMENTINITAL_URL = "/admin/finance/populateReceivalDocumentInital";
    String ADMIN_FINANCE_INITRECEIVABLEDOCUMENTS_URL = "/admin/finance/initReceivableDocuments";
    String ADMIN_FINANCE_INITFINANCEVOUCHERFORM_URL = "/admin/finance/initFinanceVoucherForm";
    String ADMIN_FINANCE_INITBASECONFIG_URL = "/admin/finance/initBaseConfig";
    String ADMIN_FINANCE_INITRECEIPTDOCUMENT_URL = "/admin/finance/initReceiptDocument";

    /**
     * flow
     */
    String ADMIN_FLOW_LISTFLOWSWITHOUTMODULETYPE_URL = "/admin/flow/listFlowsWithoutModuleType";
    /**
     * The flow section's second entry keeps the upper-case SMS of listSMSTemplates in the value
     * while the name upper-cases everything. Reconstructing the path from the name would give
     * listsmstemplates, which does not match under case-sensitive comparison.
     */
    String ADMIN_FLOW_LISTSMSTEMPLATES_URL = "/admin/flow/listSMSTemplates";
    /**
     * The basic create, update, delete, list and get-by-id set for /admin/flow starts here. Each
     * is a separate literal on consecutive lines, so the set is easy to find but also easy to edit
     * inconsistently if the prefix changes.
     */
    String ADMIN_FLOW_CREATEFLOW_URL = "/admin/flow/createFlow";
    String ADMIN_FLOW_UPDATEFLOW_URL = "/admin/flow/updateFlow";
    String ADMIN_FLOW_DELETEFLOW_URL = "/admin/flow/deleteFlow";
    String ADMIN_FLOW_LISTFLOWS_URL = "/admin/flow/listFlows";
    String ADMIN_FLOW_GETFLOWBYID_URL = "/admin/flow/getFlowById";
    /**
     * Node updates are split into several paths: updateFlowNode here, then priority and tracker on
     * the next two lines, and reminder further down. Each aspect has its own endpoint instead of
     * one path with a field selector.
     */
    String ADMIN_FLOW_UPDATEFLOWNODE_URL = "/admin/flow/updateFlowNode";
    String ADMIN_FLOW_UPDATEFLOWNODEPRIORITY_URL = "/admin/flow/updateFlowNodePriority";
    String ADMIN_FLOW_UPDATEFLOWNODETRACKER_URL = "/admin/flow/updateFlowNodeTracker";
    String ADMIN_FLOW_DELETEFLOWNODE_URL = "/admin/flow/deleteFlowNode";
    String ADMIN_FLOW_LISTFLOWNODES_URL = "/admin/flow/listFlowNodes";
    /**
     * Ends in getProjectCustomize, the same last segment as OFFICECUBICLE_GETPROJECTCUSTOMIZE_URL,
     * whose value starts with /officecubicle. The prefix in each name keeps them apart, and the
     * paths are different strings.
     */
    String ADMIN_FLOW_GETPROJECTCUSTOMIZE_URL = "/admin/flow/getProjectCustomize";
    String ADMIN_FLOW_ENABLEPROJECTCUSTOMIZE_URL = "/admin/flow/enableProjectCustomize";
    String ADMIN_FLOW_DISABLEPROJECTCUSTOMIZE_URL = "/admin/flow/disableProjectCustomize";
    /**
     * The flow mirror path and the node mirror path on the next line are separate endpoints.
     * DOFLOWMIRROR sorts ahead of DOFLOWNODEMIRROR because 'M' is below 'N'.
     */
    String ADMIN_FLOW_DOFLOWMIRROR_URL = "/admin/flow/doFlowMirror";
    String ADMIN_FLOW_DOFLOWNODEMIRROR_URL = "/admin/flow/doFlowNodeMirror";
    String ADMIN_FLOW_LISTPROCESSINGFLOWCASES_URL = "/admin/flow/listProcessingFlowCases";
    String ADMIN_FLOW_LISTFLOWMODULEAPPS_URL = "/admin/flow/listFlowModuleApps";
    String ADMIN_FLOW_LISTFLOWMODULEAPPSERVICETYPES_URL = "/admin/flow/listFlowModuleAppServiceTypes";
    /**
     * One of two createOrUpdate paths, for condition and graph. These merge create and update into
     * one endpoint, unlike the separate create and update pairs used for flows and nodes above.
     */
    String ADMIN_FLOW_CREATEORUPDATEFLOWCONDITION_URL = "/admin/flow/createOrUpdateFlowCondition";
    String ADMIN_FLOW_CREATEORUPDATEFLOWGRAPH_URL = "/admin/flow/createOrUpdateFlowGraph";
    /**
     * The first of three graph reads: getFlowGraph, getFlowGraphDetail and
     * getFlowGraphByFlowVersion. The version is not part of any value; the by-version path only
     * names the lookup and the version goes with the request.
     */
    String ADMIN_FLOW_GETFLOWGRAPH_URL = "/admin/flow/getFlowGraph";
    String ADMIN_FLOW_GETFLOWGRAPHDETAIL_URL = "/admin/flow/getFlowGraphDetail";
    String ADMIN_FLOW_GETFLOWGRAPHBYFLOWVERSION_URL = "/admin/flow/getFlowGraphByFlowVersion";
    String ADMIN_FLOW_GETFLOWNODEDETAIL_URL = "/admin/flow/getFlowNodeDetail";
    /**
     * Renewal by history sits here, while renewal by release version,
     * ADMIN_FLOW_RENEWFLOWBYRELEASEVERSION_URL, is declared far below. Both share /admin/flow and
     * the RENEWFLOWBY stem but are separate paths.
     */
    String ADMIN_FLOW_RENEWFLOWBYHISTORY_URL = "/admin/flow/renewFlowByHistory";
    /**
     * Sits apart from ADMIN_FLOW_UPGRADEFLOW_URL declared further down. One processes an upgraded
     * flow and the other upgrades, going by their names only; the interface provides the two paths
     * and nothing links them.
     */
    String ADMIN_FLOW_PROCESSUPGRADEDFLOW_URL = "/admin/flow/processUpgradedFlow";

    /**
     * A single sub-flow update path with no matching create or list entry in this interface. The
     * value is a plain literal under /admin/flow like the others.
     */
    String ADMIN_FLOW_UPDATESUBFLOWINFO_URL = "/admin/flow/updateSubFlowInfo";

    /**
     * Opens the flow form set: create, list, status update, get, delete and version update. These
     * live under /admin/flow even though the generalFormV2 section further down has its own form
     * paths under /admin/generalFormV2.
     */
    String ADMIN_FLOW_CREATEFLOWFORM_URL = "/admin/flow/createFlowForm";
    String ADMIN_FLOW_LISTFLOWFORMS_URL = "/admin/flow/listFlowForms";
    String ADMIN_FLOW_UPDATEFLOWFORMSTATUS_URL = "/admin/flow/updateFlowFormStatus";
    String ADMIN_FLOW_GETFLOWFORM_URL = "/admin/flow/getFlowForm";
    String ADMIN_FLOW_DELETEFLOWFORM_URL = "/admin/flow/deleteFlowForm";
    String ADMIN_FLOW_UPDATEFLOWFORMVERSION_URL = "/admin/flow/updateFlowFormVersion";
    String ADMIN_FLOW_UPDATEFLOWLANE_URL = "/admin/flow/updateFlowLane";

    /**
     * The first reminder update path; ADMIN_FLOW_UPDATEFLOWNODEREMINDERV2_URL further down is a
     * distinct V2 path. The two can be served side by side, and callers choose the version by
     * picking the constant.
     */
    String ADMIN_FLOW_UPDATEFLOWNODEREMINDER_URL = "/admin/flow/updateFlowNodeReminder";
    /**
     * Paired with ADMIN_FLOW_UPDATEFLOWBUTTONV2_URL further down. The plain and V2 values are
     * independent strings; updating one path leaves the other unchanged.
     */
    String ADMIN_FLOW_UPDATEFLOWBUTTON_URL = "/admin/flow/updateFlowButton";
    String ADMIN_FLOW_LISTFLOWNODEBUTTONS_URL = "/admin/flow/listFlowNodeButtons";
    /**
     * Create path for evaluate items; delete and update follow on the next numbered lines. These
     * three have no list or get path of their own in this interface, though
     * ADMIN_FLOW_GETFLOWEVALUATE_URL reads evaluations.
     */
    String ADMIN_FLOW_CREATEFLOWEVALUATEITEM_URL = "/admin/flow/createFlowEvaluateItem";

    String ADMIN_FLOW_DELETEFLOWEVALUATEITEM_URL = "/admin/flow/deleteFlowEvaluateItem";

    String ADMIN_FLOW_UPDATEFLOWEVALUATEITEM_URL = "/admin/flow/updateFlowEvaluateItem";
    /**
     * Create path for user selections under /admin/flow. The matching delete,
     * ADMIN_FLOW_DELETEUSERSELECTION_URL, drops Flow from its last segment, so a search on
     * FLOWUSERSELECTION misses it.
     */
    String ADMIN_FLOW_CREATEFLOWUSERSELECTION_URL = "/admin/flow/createFlowUserSelection";
    /**
     * Uses the /admin/flowDump prefix though it is declared among /admin/flow entries. The name
     * shows FLOWDUMP right after ADMIN_, which is the quick way to tell which prefix a path in
     * this section uses.
     */
    String ADMIN_FLOWDUMP_DELETEFLOWUSERSELECTIONTIPBYBELONG_URL = "/admin/flowDump/deleteFlowUserSelectionTipByBelong";

    /**
     * The delete path for a user selection; its last segment is deleteUserSelection without the
     * word Flow, unlike the create and list paths beside it.
     */
    String ADMIN_FLOW_DELETEUSERSELECTION_URL = "/admin/flow/deleteUserSelection";
    String ADMIN_FLOW_LISTFLOWUSERSELECTION_URL = "/admin/flow/listFlowUserSelection";
    /**
     * Create, get and list paths for flow service mappings occupy consecutive lines. There is no
     * update or delete path for these in this interface.
     */
    String ADMIN_FLOW_CREATEFLOWSERVICEMAPPING_URL = "/admin/flow/createFlowServiceMapping";
    String ADMIN_FLOW_GETFLOWSERVICEMAPPING_URL = "/admin/flow/getFlowServiceMapping";
    String ADMIN_FLOW_LISTFLOWSERVICEMAPPINGS_URL = "/admin/flow/listFlowServiceMappings";

    /**
     * Latest versions and all versions are listed by two separate paths.
     * ADMIN_FLOW_LISTFLOWLATESTVERSIONS_URL and ADMIN_FLOW_LISTFLOWVERSIONS_URL share a stem; only
     * LATEST separates them.
     */
    String ADMIN_FLOW_LISTFLOWLATESTVERSIONS_URL = "/admin/flow/listFlowLatestVersions";

    String ADMIN_FLOW_LISTFLOWVERSIONS_URL = "/admin/flow/listFlowVersions";
    /**
     * Enable and disable for buttons are two paths rather than one toggle with a flag.
     * ADMIN_FLOW_DISABLEFLOWBUTTON_URL follows after a blank line.
     */
    String ADMIN_FLOW_ENABLEFLOWBUTTON_URL = "/admin/flow/enableFlowButton";

    String ADMIN_FLOW_DISABLEFLOWBUTTON_URL = "/admin/flow/disableFlowButton";

    /**
     * Button ordering has its own path distinct from the plain and V2 button updates. All three
     * share /admin/flow and the FLOWBUTTON stem.
     */
    String ADMIN_FLOW_UPDATEFLOWBUTTONORDER_URL = "/admin/flow/updateFlowButtonOrder";
    /**
     * Create paths for nodes, scripts and buttons appear together here. Their delete and update
     * counterparts are scattered elsewhere in the flow section, so a search on each noun is needed
     * to see the full set.
     */
    String ADMIN_FLOW_CREATEFLOWNODE_URL = "/admin/flow/createFlowNode";
    String ADMIN_FLOW_CREATEFLOWSCRIPT_URL = "/admin/flow/createFlowScript";
    String ADMIN_FLOW_CREATEFLOWBUTTON_URL = "/admin/flow/createFlowButton";
    String ADMIN_FLOW_DELETEFLOWBUTTON_URL = "/admin/flow/deleteFlowButton";
    String ADMIN_FLOW_GETFLOWBUTTONDETAIL_URL = "/admin/flow/getFlowButtonDetail";
    String ADMIN_FLOW_UPDATEFLOWBUTTONV2_URL = "/admin/flow/updateFlowButtonV2";
    String ADMIN_FLOW_DELETEFLOWSCRIPT_URL = "/admin/flow/deleteFlowScript";
    String ADMIN_FLOW_UPDATEFLOWNODEREMINDERV2_URL = "/admin/flow/updateFlowNodeReminderV2";
    String ADMIN_FLOW_LISTFLOWSCRIPTS_URL = "/admin/flow/listFlowScripts";
    String ADMIN_FLOW_UPDATEFLOWSCRIPT_URL = "/admin/flow/updateFlowScript";
    /**
     * Reset and abort have separate paths; reset names a flow and abort names a flow case. They
     * differ in the object they act on, not only the verb.
     */
    String ADMIN_FLOW_RESETFLOW_URL = "/admin/flow/resetFlow";
    String ADMIN_FLOW_ABORTFLOWCASE_URL = "/admin/flow/abortFlowCase";

    /**
     * Search and two detail lookups follow: getFlowCaseDetailById and getFlowCaseDetailByRefer.
     * The lookup key is implied by the last segment, not included in the path.
     */
    String ADMIN_FLOW_SEARCHFLOWCASES_URL = "/admin/flow/searchFlowCases";
    String ADMIN_FLOW_GETFLOWCASEDETAILBYID_URL = "/admin/flow/getFlowCaseDetailById";

    String ADMIN_FLOW_GETFLOWCASEDETAILBYREFER_URL = "/admin/flow/getFlowCaseDetailByRefer";

    /**
     * Get and update paths for flow evaluations sit together, separate from the evaluate item
     * create, delete and update paths earlier.
     */
    String ADMIN_FLOW_GETFLOWEVALUATE_URL = "/admin/flow/getFlowEvaluate";
    String ADMIN_FLOW_UPDATEFLOWEVALUATE_URL = "/admin/flow/updateFlowEvaluate";

    /**
     * The needAllProcessorComplete update and the add and transfer processor paths sit together.
     * Add and transfer are distinct endpoints; nothing here makes one call the other.
     */
    String ADMIN_FLOW_UPDATENEEDALLPROCESSORCOMPLETE_URL = "/admin/flow/updateNeedAllProcessorComplete";
    String ADMIN_FLOW_ADDFLOWCASEPROCESSOR_URL = "/admin/flow/addFlowCaseProcessor";
    String ADMIN_FLOW_TRANSFERFLOWCASEPROCESSOR_URL = "/admin/flow/transferFlowCaseProcessor";

    /**
     * Lists condition variables; ADMIN_FLOW_LISTVARIABLES_URL further down is a distinct path with
     * a shorter last segment.
     */
    String ADMIN_FLOW_LISTFLOWCONDITIONVARIABLES_URL = "/admin/flow/listFlowConditionVariables";
    String ADMIN_FLOW_UPDATEFLOWVALIDATIONSTATUS_URL = "/admin/flow/updateFlowValidationStatus";

    String ADMIN_FLOW_UPDATEFLOWNAME_URL = "/admin/flow/updateFlowName";
    /**
     * Snapshot path, with abnormal-case count and list paths on the next two lines.
     * COUNTABNORMALFLOWCASES sorts ahead of LISTABNORMALFLOWCASES, but declaration order here is
     * not by ASCII.
     */
    String ADMIN_FLOW_DOFLOWSNAPSHOT_URL = "/admin/flow/doFlowSnapshot";
    String ADMIN_FLOW_COUNTABNORMALFLOWCASES_URL = "/admin/flow/countAbnormalFlowCases";
    String ADMIN_FLOW_LISTABNORMALFLOWCASES_URL = "/admin/flow/listAbnormalFlowCases";
    /**
     * Pairs with ADMIN_FLOW_RENEWFLOWBYHISTORY_URL declared much earlier in this section. The two
     * renewal paths differ in their last segment only.
     */
    String ADMIN_FLOW_RENEWFLOWBYRELEASEVERSION_URL = "/admin/flow/renewFlowByReleaseVersion";

    /**
     * Upgrade path for flows; compare ADMIN_FLOW_PROCESSUPGRADEDFLOW_URL earlier in this section.
     * The two paths share nothing beyond the prefix.
     */
    String ADMIN_FLOW_UPGRADEFLOW_URL = "/admin/flow/upgradeFlow";


    /**
     * Path for resolving users under /admin/flow. The value is a plain literal with no parameters.
     */
    String ADMIN_FLOW_RESOLVEUSERS_URL = "/admin/flow/resolveUsers";

    /**
     * Cache clearing path for flows. Like the others, only the path is fixed here; any scope of
     * what gets cleared is left to the request and the server.
     */
    String ADMIN_FLOW_CLEARFLOWCACHE_URL = "/admin/flow/clearFlowCache";

    /**
     * Lists predefined params; ADMIN_FLOW_LISTVARIABLES_URL on the next line is a different
     * endpoint.
     */
    String ADMIN_FLOW_LISTPREDEFINEDPARAM_URL = "/admin/flow/listPredefinedParam";
    String ADMIN_FLOW_LISTVARIABLES_URL = "/admin/flow/listVariables";

    /**
     * The first of three migration paths; the others migrate form field visibility and condition
     * expression entities. Each is a separate literal and nothing here orders them.
     */
    String ADMIN_FLOW_DOFLOWNODEPROCESSORSETTINGTYPEMIGRATION_URL = "/admin/flow/doFlowNodeProcessorSettingTypeMigration";

    /**
     * Migration for node form field visibility; the get and post visibility paths for flow nodes
     * follow shortly after.
     */
    String ADMIN_FLOW_DOFLOWNODEFORMFIELDVISIBILITYMIGRATION_URL = "/admin/flow/doFlowNodeFormFieldVisibilityMigration";

    /**
     * Migration for condition expression entities, the last of the three do...Migration paths in
     * this section.
     */
    String ADMIN_FLOW_DOCONDITIONEXPRESSIONENTITYMIGRATION_URL = "/admin/flow/doConditionExpressionEntityMigration";

    /**
     * Get path for node form field visibility; ADMIN_FLOW_POSTFLOWNODEFORMFIELDVISIBILITY_URL two
     * lines down is its write counterpart. The verb differs in the last segment only.
     */
    String ADMIN_FLOW_GETFLOWNODEFORMFIELDVISIBILITY_URL = "/admin/flow/getFlowNodeFormFieldVisibility";

    /**
     * Post path for node form field visibility. The generalFormV2 section has its own get and post
     * visibility paths under /admin/generalFormV2, distinct from these.
     */
    String ADMIN_FLOW_POSTFLOWNODEFORMFIELDVISIBILITY_URL = "/admin/flow/postFlowNodeFormFieldVisibility";


    // 专门用来处理 flow 导出/导入。
    String ADMIN_FLOWDUMP_EXPORTFLOW_URL = "/admin/flowDump/exportFlow";
    /**
     * Import path under /admin/flowDump, with export declared just above and preview on the next
     * line. ADMIN_FLOWDUMP_DELETEFLOWUSERSELECTIONTIPBYBELONG_URL in the flow section shares this
     * prefix.
     */
    String ADMIN_FLOWDUMP_IMPORTFLOW_URL = "/admin/flowDump/importFlow";
    /**
     * Preview path under /admin/flowDump. Export, import and preview share the prefix; preview is
     * a separate endpoint from import.
     */
    String ADMIN_FLOWDUMP_PREVIEWFLOW_URL = "/admin/flowDump/previewFlow";
        
    /**
     * forum
     */
    String ADMIN_FORUM_PREVIEW_URL = "/admin/forum/preview";
    /**
     * Search paths for topics and comments under /admin/forum; the delete paths for both appear
     * further down in this section.
     */
    String ADMIN_FORUM_SEARCHTOPICS_URL = "/admin/forum/searchTopics";
    String ADMIN_FORUM_SEARCHCOMMENTS_URL = "/admin/forum/searchComments";
    /**
     * List preview and get preview info sit together; ADMIN_FORUM_GETPREVIEWINFOBYPOSTID_URL
     * further down is a distinct lookup by post id.
     */
    String ADMIN_FORUM_LISTPREVIEW_URL = "/admin/forum/listPreview";
    String ADMIN_FORUM_GETPREVIEWINFO_URL = "/admin/forum/getPreviewInfo";
    String ADMIN_FORUM_ASSIGNTOPICSCOPE_URL = "/admin/forum/assignTopicScope";
    String ADMIN_FORUM_LISTTOPICASSIGNEDSCOPE_URL = "/admin/forum/listTopicAssignedScope";
    String ADMIN_FORUM_GETPREVIEWINFOBYPOSTID_URL = "/admin/forum/getPreviewInfoByPostId"; 
    /**
     * Checks manager status under /admin/forum. The trailing whitespace after the semicolons on
     * this and the next few lines has no effect on the values.
     */
    String ADMIN_FORUM_CHECKMANAGER_URL = "/admin/forum/checkManager"; 
    /**
     * Delete paths for comments and topics sit together. Each is a separate literal; neither
     * derives from the search paths above.
     */
    String ADMIN_FORUM_DELETECOMMENT_URL = "/admin/forum/deleteComment"; 
    String ADMIN_FORUM_DELETETOPIC_URL = "/admin/forum/deleteTopic"; 
    /**
     * Sync path for the post index, last of the forum section.
     */
    String ADMIN_FORUM_SYNCPOSTINDEX_URL = "/admin/forum/syncPostIndex";

    /**
     * general form v2
     */
    String ADMIN_GENERALFORMV2_CREATEGENERALFORM_URL = "/admin/generalFormV2/createGeneralForm";
    /**
     * The second segment generalFormV2 carries a digit that survives upper-casing as
     * GENERALFORMV2. Export and an Elasticsearch sync path follow, each a separate literal.
     */
    String ADMIN_GENERALFORMV2_EXPORTGENERALFORMVALUES_URL = "/admin/generalFormV2/exportGeneralFormValues";
    /**
     * The last segment names Elasticsearch; the path itself is a plain string, and nothing in this
     * interface connects to that search engine.
     */
    String ADMIN_GENERALFORMV2_SYNCGENERALFORMVALUESTOELASTICSEARCH_URL = "/admin/generalFormV2/syncGeneralFormValuesToElasticSearch";
    /**
     * Paging list path; ADMIN_GENERALFORMV2_LISTGENERALFORMS_URL a few lines down is the plain
     * list. The two are distinct endpoints.
     */
    String ADMIN_GENERALFORMV2_LISTGENERALFORMSWITHPAGING_URL = "/admin/generalFormV2/listGeneralFormsWithPaging";
    String ADMIN_GENERALFORMV2_UPDATEGENERALFORM_URL = "/admin/generalFormV2/updateGeneralForm";
    String ADMIN_GENERALFORMV2_DELETEGENERALFORM_URL = "/admin/generalFormV2/deleteGeneralForm";
    String ADMIN_GENERALFORMV2_LISTGENERALFORMS_URL = "/admin/generalFormV2/listGeneralForms";
    /**
     * Post and get paths for general form field visibility sit together. They are separate from
     * the flow node visibility paths under /admin/flow.
     */
    String ADMIN_GENERALFORMV2_POSTGENERALFORMFIELDVISIBILITY_URL = "/admin/generalFormV2/postGeneralFormFieldVisibility";
    String ADMIN_GENERALFORMV2_GETGENERALFORMFIELDVISIBILITY_URL = "/admin/generalFormV2/getGeneralFormFieldVisibility";
    String ADMIN_GENERALFORMV2_GETGENERALFORMBYID_URL = "/admin/generalFormV2/getGeneralFormById";
    /**
     * Lookup by origin id and version; ADMIN_GENERALFORMV2_GETGENERALFORMBYID_URL on the line
     * above looks up by id. The keys travel with the request, not the path.
     */
    String ADMIN_GENERALFORMV2_GETGENERALFORMBYORIGINIDANDVERSION_URL = "/admin/generalFormV2/getGeneralFormByOriginIdAndVersion";
    /**
     * Creates a flow-private general form. The path is under /admin/generalFormV2, not
     * /admin/flow.
     */
    String ADMIN_GENERALFORMV2_CREATEFLOWPRIVATEGENERALFORM_URL = "/admin/generalFormV2/createFlowPrivateGeneralForm";

    /**
     * The first of four business lookups: variable, rule, custom item and expansion. Each has its
     * own last segment and value.
     */
    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSVARIABLE_URL = "/admin/generalFormV2/getGeneralFormBusinessVariable";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSRULE_URL = "/admin/generalFormV2/getGeneralFormBusinessRule";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSCUSTOMITEM_URL = "/admin/generalFormV2/getGeneralFormBusinessCustomItem";

    String ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSEXPANSION_URL = "/admin/generalFormV2/getGeneralFormBusinessExpansion";

    /**
     * Create path for print templates, with update and get-by-form-id following. The three share
     * the PRINTTEMPLATE stem.
     */
    String ADMIN_GENERALFORMV2_CREATEGENERALFORMPRINTTEMPLATE_URL = "/admin/generalFormV2/createGeneralFormPrintTemplate";

    String ADMIN_GENERALFORMV2_UPDATEGENERALFORMPRINTTEMPLATE_URL = "/admin/generalFormV2/updateGeneralFormPrintTemplate";

    String ADMIN_GENERALFORMV2_GETGENERALFORMPRINTTEMPLATEBYFORMID_URL = "/admin/generalFormV2/getGeneralFormPrintTemplateByFormId";

    /**
     * Name update path for general forms, the last in this section.
     */
    String ADMIN_GENERALFORMV2_UPDATEGENERALFORMNAME_URL = "/admin/generalFormV2/updateGeneralFormName";

    /**
     * Opens the /asset group with public final static, another spelling of the modifiers every
     * interface field already has. The values are single-segment paths under /asset unless a
     * sub-segment such as op or outer appears.
     */
    public final static String ASSET_GETNUMOFSELECTEDBILLSWHENAPPLYINVOICE_URL = "/asset/getNumOfSelectedBillsWhenApplyInvoice";
    public final static String ASSET_GETORDERDETAILFORREFUND_URL = "/asset/getOrderDetailForRefund";
    public final static String ASSET_GETORGANIZATIONREQUEST_URL = "/asset/getOrganizationRequest";
    /**
     * The last segment getPayBillsForEntResult sits near ASSET_PAYBILLSFORENT_URL further down,
     * which has a different value, /asset/payBillsForEnt.
     */
    public final static String ASSET_GETPAYBILLSFORENTRESULT_URL = "/asset/getPayBillsForEntResult";
    public final static String ASSET_GETPREPAIDBILLSTATISTIC_URL = "/asset/getPrepaidBillStatistic";
    public final static String ASSET_GETPREPAYBILLSBYBILLITEMS_URL = "/asset/getPrePayBillsByBillItems";
    public final static String ASSET_GETPREPAYBILLSFORAPP_URL = "/asset/getPrePayBillsForApp";
    public final static String ASSET_GETRECEIPTRECORDDETAIL_URL = "/asset/getReceiptRecordDetail";
    public final static String ASSET_GETREFUNDORDERDETAIL_URL = "/asset/getRefundOrderDetail";
    public final static String ASSET_GETRUNNINGDEPOSITFORM_URL = "/asset/getRunningDepositForm";
    public final static String ASSET_GETSETTLEDBILLIEMDETAIL_URL = "/asset/getSettledBillIemDetail";
    public final static String ASSET_GETSETTLEDBILLITEMSSTATISTIC_URL = "/asset/getSettledBillItemsStatistic";
    public final static String ASSET_GETSHARINGBILLBYID_URL = "/asset/getSharingBillById";
    public final static String ASSET_GETSTATISTICALTERM_URL = "/asset/getStatisticalTerm";
    public final static String ASSET_GETSTATISTICBILL_URL = "/asset/getStatisticBill";
    public final static String ASSET_GETSYNCCONTRACTREMARKSETTING_URL = "/asset/getSyncContractRemarkSetting";
    /**
     * Task lookup by id under /asset. Other groups have their own task paths; the prefix in the
     * name keeps them apart.
     */
    public final static String ASSET_GETTASKBYID_URL = "/asset/getTaskById";
    public final static String ASSET_IMPORTINVOICEBILLS_URL = "/asset/importInvoiceBills";
    public final static String ASSET_IMPORTPAYMENTBILLINFO_URL = "/asset/importPaymentBillInfo";
    public final static String ASSET_INITASSETAPPROVALSETTINGS_URL = "/asset/initAssetApprovalSettings";
    /**
     * The first of three callback paths: invoiceCallBack, invoiceNumCallBack and
     * invoiceStatusChangeCallBack. Each keeps its camel case in the value; the upper-cased names
     * do not record it.
     */
    public final static String ASSET_INVOICECALLBACK_URL = "/asset/invoiceCallBack";
    public final static String ASSET_INVOICENUMCALLBACK_URL = "/asset/invoiceNumCallBack";
    public final static String ASSET_INVOICESTATUSCHANGECALLBACK_URL = "/asset/invoiceStatusChangeCallBack";
    public final static String ASSET_ISCHARGINGITEMSQUOTE_URL = "/asset/isChargingItemsQuote";
    public final static String ASSET_ISUSEREXISTINADDRESS_URL = "/asset/isUserExistInAddress";
    /**
     * Lists all bills for clients; ASSET_LISTALLPREPAYBILLSFORAPP_URL and others follow with
     * different targets.
     */
    public final static String ASSET_LISTALLBILLSFORCLIENT_URL = "/asset/listAllBillsForClient";
    public final static String ASSET_LISTALLCHARGINGITEMSFORGROUP_URL = "/asset/listAllChargingItemsForGroup";
    public final static String ASSET_LISTALLCHARGINGITEMS_URL = "/asset/listAllChargingItems";
    public final static String ASSET_LISTALLPREPAYBILLSFORAPP_URL = "/asset/listAllPrePayBillsForApp";
    public final static String ASSET_LISTASSETAPPROVALSETTINGS_URL = "/asset/listAssetApprovalSettings";
    public final static String ASSET_LISTASSETMODULEAPPMAPPINGS_URL = "/asset/listAssetModuleAppMappings";
    public final static String ASSET_LISTAUTONOTICECONFIG_URL = "/asset/listAutoNoticeConfig";
    public final static String ASSET_LISTAVAILABLEVARIABLES_URL = "/asset/listAvailableVariables";
    public final static String ASSET_LISTBILLDETAILONDATECHANGE_URL = "/asset/listBillDetailOnDateChange";
    public final static String ASSET_LISTBILLEXPECTANCIESBEFORECONTRACTCHANGE_URL = "/asset/listBillExpectanciesBeforeContractChange";
    public final static String ASSET_LISTBILLEXPECTANCIESONCONTRACT_URL = "/asset/listBillExpectanciesOnContract";
    /**
     * FORAPP sorts ahead of FORENT, and both ahead of LISTBILLGROUPS_URL because letters sort
     * below '_'. Each of the three is a separate path.
     */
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
     * The ...TOTAL_URL names sort ahead of the plain ones because 'T' is below '_'. Address,
     * building and community each have a total and a plain path.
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
    /**
     * The plain /asset/listChargingItems path; ASSET_OP_LISTCHARGINGITEMS_URL has the value
     * /asset/op/listChargingItems. The names differ only by OP_.
     */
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
    /**
     * Shares its last segment with RENTAL_ADMIN_LISTPAYEEACCOUNTS_URL, whose value is
     * /rental/admin/listPayeeAccounts. The prefixes differ, so the constants name different paths.
     */
    public final static String ASSET_LISTPAYEEACCOUNTS_URL = "/asset/listPayeeAccounts";
    public final static String ASSET_LISTPAYMENTBILLDETAILFORCLIENT_URL = "/asset/listPaymentBillDetailForClient";
    public final static String ASSET_LISTPAYMENTBILLDETAIL_URL = "/asset/listPaymentBillDetail";
    public final static String ASSET_LISTPAYMENTBILLFORENT_URL = "/asset/listPaymentBillForEnt";
    public final static String ASSET_LISTPAYMENTBILL_URL = "/asset/listPaymentBill";
    public final static String ASSET_LISTPAYMENTTYPE_URL = "/asset/listPaymentType";
    public final static String ASSET_LISTPREPAIDBILLS_URL = "/asset/listPrepaidBills";
    public final static String ASSET_LISTPREPAIDSETTINGS_URL = "/asset/listPrepaidSettings";
    public final static String ASSET_LISTRECEIPTRECORD_URL = "/asset/listReceiptRecord";
    /**
     * Lists recent year bill date strings. The value is a plain literal with no date range; any
     * range goes with the request.
     */
    public final static String ASSET_LISTRECENTYEARBILLDATESTR_URL = "/asset/listRecentYearBillDateStr";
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
    /**
     * The upper-case CM in the segment survives the upper-casing unchanged, so here the name and
     * value agree on those two letters.
     */
    public final static String ASSET_LISTSYNCTOCMERRORBILL_URL = "/asset/listSyncToCMErrorBill";
    public final static String ASSET_LISTSYSTEMVARIABLECATEGORIES_URL = "/asset/listSystemVariableCategories";
    public final static String ASSET_LISTTEMPLATEVARIABLES_URL = "/asset/listTemplateVariables";
    public final static String ASSET_LISTTEMPLATEWORDS_URL = "/asset/listTemplateWords";
    public final static String ASSET_LISTURGPAYMENTINFO_URL = "/asset/listUrgPaymentInfo";
    public final static String ASSET_LISTURGPAYMENTUSERS_URL = "/asset/listUrgPaymentUsers";
    public final static String ASSET_LISTURGPAYMENT_URL = "/asset/listUrgPayment";
    public final static String ASSET_LISTVARIABLEBYCHARGINGITEMTYPE_URL = "/asset/listVariableByChargingItemType";
    public final static String ASSET_LISTVARIABLESFORCONTRACT_URL = "/asset/listVariablesForContract";
    /**
     * One of the longest names here; the value is
     * /asset/makeHistoryBillsWhichHaveOrdersCanNotCreateInvoice. Upper-casing merges all the
     * camel-case words into one run with no separators.
     */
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
     * Opens the /asset/op sub-group, a three-level prefix kept as ASSET_OP_ in the names. These
     * are distinct from the plain /asset paths even where the last segment matches.
     */
    public final static String ASSET_OP_ASSOCIATECHARGINGITEMPERIODWITHOPCHARGINGITEMPERIOD_URL = "/asset/op/associateChargingItemPeriodWithOpChargingItemPeriod";
    public final static String ASSET_OP_ASSOCIATECHARGINGITEMWITHOPCHARGINGITEM_URL = "/asset/op/associateChargingItemWithOpChargingItem";
    public final static String ASSET_OP_ASSOCIATECHARGINGSTANDARDWITHOPCHARGINGSTANDARD_URL = "/asset/op/associateChargingStandardWithOpChargingStandard";
    public final static String ASSET_OP_CREATECHARGINGITEMANDCHARGINGITEMSTANDARDINOPLIBRARY_URL = "/asset/op/createChargingItemAndChargingItemStandardInOpLibrary";
    public final static String ASSET_OP_CREATECHARGINGITEMPERIODINOPLIBRARY_URL = "/asset/op/createChargingItemPeriodInOpLibrary";
    public final static String ASSET_OP_CREATECHARGINGITEMSTANDARDINOPLIBRARY_URL = "/asset/op/createChargingItemStandardInOpLibrary";
    public final static String ASSET_OP_DELETELIBRARYCHARGINGITEMSTANDARD_URL = "/asset/op/deleteLibraryChargingItemStandard";
    /**
     * Export to template file, with parse paths for bill group and notify template files further
     * down in this sub-group. The export and parse pairs share nothing beyond the prefix.
     */
    public final static String ASSET_OP_EXPORTBILLGROUPASTEMPLATEFILE_URL = "/asset/op/exportBillGroupAsTemplateFile";
    public final static String ASSET_OP_EXPORTNOTIFYTEMPLATEWORDASTEMPLATEFILE_URL = "/asset/op/exportNotifyTemplateWordAsTemplateFile";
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
     * The /asset/outer sub-group has two entries: overview of enterprise bills and a bill list.
     */
    public final static String ASSET_OUTER_GETOVERVIEWOFENTERPRISEBILLS_URL = "/asset/outer/getOverviewOfEnterpriseBills";
    public final static String ASSET_OUTER_LISTBILLS_URL = "/asset/outer/listBills";
    /**
     * Three pay paths: payBillsForEnt, payBillsV2 and payBills. FORENT sorts ahead of V2, and both
     * ahead of PAYBILLS_URL.
     */
    public final static String ASSET_PAYBILLSFORENT_URL = "/asset/payBillsForEnt";
    public final static String ASSET_PAYBILLSV2_URL = "/asset/payBillsV2";
    public final static String ASSET_PAYBILLS_URL = "/asset/payBills";
    /**
     * PAYNOTIFYV2 sorts ahead of PAYNOTIFY_URL. Other groups have their own payNotify paths, such
     * as /officecubicle and /rental.
     */
    public final static String ASSET_PAYNOTIFYV2_URL = "/asset/payNotifyV2";
    public final static String ASSET_PAYNOTIFY_URL = "/asset/payNotify";
    public final static String ASSET_POSTDEPOSITAPPROVALVALUE_URL = "/asset/postDepositApprovalValue";
    public final static String ASSET_PUBLICTRANSFERBILL_URL = "/asset/publicTransferBill";
    public final static String ASSET_RECOVERDEFAULTNOTIFYCONFIG_URL = "/asset/recoverDefaultNotifyConfig";
    /**
     * Refund deposit, refund order callback and refund order sit together. REFUNDDEPOSIT sorts
     * first, then REFUNDORDERCALLBACK, then REFUNDORDER_URL.
     */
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
    /**
     * Settle path for deposits; refund deposit is a separate endpoint earlier in this group.
     */
    public final static String ASSET_SETTLEDEPOSIT_URL = "/asset/settleDeposit";
    public final static String ASSET_SHOWBILLDETAILFORCLIENT_URL = "/asset/showBillDetailForClient";
    /**
     * SHOWBILLFORCLIENTV2 sorts ahead of SHOWBILLFORCLIENT_URL. The V2 path is a separate string.
     */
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
    /**
     * Payment urge path; the list paths for urge payment info, users and urge payments appear
     * earlier in this group.
     */
    public final static String ASSET_URGPAYMENT_URL = "/asset/urgPayment";
    public final static String ASSET_USECUSTOMNOTIFYCONFIG_URL = "/asset/useCustomNotifyConfig";
    public final static String ASSET_VERIFYSHARINGBILL_URL = "/asset/verifySharingBill";
    /**
     * Two /audit paths: displayFlag and list.
     */
    public final static String AUDIT_DISPLAYFLAG_URL = "/audit/displayFlag";
    public final static String AUDIT_LIST_URL = "/audit/list";
    /**
     * The non-admin /banner group. Its owner-scoped create and delete paths differ from the
     * /admin/banner paths declared near the start.
     */
    public final static String BANNER_CLICKBANNER_URL = "/banner/clickBanner";
    public final static String BANNER_CREATEBANNERBYOWNER_URL = "/banner/createBannerByOwner";
    public final static String BANNER_DELETEBANNERBYOWNER_URL = "/banner/deleteBannerByOwner";
    public final static String BANNER_GETBANNERBYIDCOMMAND_URL = "/banner/getBannerByIdCommand";
    public final static String BANNER_GETBANNERS_URL = "/banner/getBanners";

    /**
     * Opens the /contract group, declared with public static final and blank lines between
     * entries.
     */
    public static final String CONTRACT_LISTCUSTOMERCONTRACTS_URL = "/contract/listCustomerContracts";

    public static final String CONTRACT_LISTENTERPRISECUSTOMERCONTRACTS_URL = "/contract/listEnterpriseCustomerContracts";

    public static final String CONTRACT_LISTINDIVIDUALCUSTOMERCONTRACTS_URL = "/contract/listIndividualCustomerContracts";

    public static final String CONTRACT_LISTSYNCERRORMSG_URL = "/contract/listSyncErrorMsg";

    public static final String CONTRACT_MYCONTRACTS_URL = "/contract/myContracts";

    public static final String CONTRACT_POSTCONTRACTVALUES_URL = "/contract/postContractValues";

    /**
     * Opens the /contract/reportForm sub-group. The three-level prefix survives as
     * CONTRACT_REPORTFORM_.
     */
    public static final String CONTRACT_REPORTFORM_CONTRACTSTATICSEARLYWARNING_URL = "/contract/reportForm/contractStaticsEarlyWarning";

    public static final String CONTRACT_REPORTFORM_CONTRACTSTATICSLISTTIMEDIMENSION_URL = "/contract/reportForm/contractStaticsListTimeDimension";

    public static final String CONTRACT_REPORTFORM_EXCUTECONTRACTREPORTFORMJOB_URL = "/contract/reportForm/excuteContractReportFormJob";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSCOMMUNITYTOTAL_URL = "/contract/reportForm/exportContractStaticsCommunityTotal";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSINFO_URL = "/contract/reportForm/exportContractStaticsInfo";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSTIMEDIMENSION_URL = "/contract/reportForm/exportContractStaticsTimeDimension";

    public static final String CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSTOTAL_URL = "/contract/reportForm/exportContractStaticsTotal";

    public static final String CONTRACT_REPORTFORM_GETTOTALCONTRACTSTATICS_URL = "/contract/reportForm/getTotalContractStatics";

    public static final String CONTRACT_REPORTFORM_SEARCHCONTRACTSTATICSLIST_URL = "/contract/reportForm/searchContractStaticsList";

    /**
     * Review path for contracts; suspend and update paths follow further down.
     */
    public static final String CONTRACT_REVIEWCONTRACT_URL = "/contract/reviewContract";

    public static final String CONTRACT_SAVECONTRACTDOCUMENTWORD_URL = "/contract/saveContractDocumentWord";

    public static final String CONTRACT_SEARCHCONTRACTCHARGINGSCHEME_URL = "/contract/searchContractChargingScheme";

    public static final String CONTRACT_SEARCHCONTRACTDEPOSITDEDUCTIONDETAILS_URL = "/contract/searchContractDepositDeductionDetails";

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
     * Two sync paths: syncContractsFromThirdPart and syncContracts. FROMTHIRDPART sorts ahead of
     * _URL.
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
     * The plain update path; other update paths with longer last segments precede it in ASCII
     * order.
     */
    public static final String CONTRACT_UPDATECONTRACT_URL = "/contract/updateContract";

    public static final String CONTRACT_UPDATEPAYMENTBILLITEMBYID_URL = "/contract/updatePaymentBillItemById";

    public static final String CONTRACT_UPLOADCONTRACTTEMPLATEWORD_URL = "/contract/uploadContractTemplateWord";

    /**
     * The prefix here begins with upper-case letters, unlike the lower-case prefixes around it.
     * The name upper-cases it, so the value is the only exact record.
     */
    public static final String CORPWECHAT_BINDCOMMUNITY_URL = "/CorpWeChat/bindCommunity";

    public static final String CORPWECHAT_BINDCORP_URL = "/CorpWeChat/bindCorp";

    public static final String CORPWECHAT_GETAPPINFO_URL = "/CorpWeChat/getAppInfo";

    public static final String CORPWECHAT_GETBOUNDCORPINFO_URL = "/CorpWeChat/getBoundCorpInfo";

    public static final String CORPWECHAT_GETCORPACCESSTOKEN_URL = "/CorpWeChat/getCorpAccessToken";

    public static final String CORPWECHAT_GETCORPWXSUITEACCESSTOKEN_URL = "/CorpWeChat/getCorpWxSuiteAccessToken";

    public static final String CORPWECHAT_GETPERMANENTCODE_URL = "/CorpWeChat/getPermanentCode";

    /**
     * The last segment HandleCallback starts with a capital H. The name drops the case; the value
     * keeps it.
     */
    public static final String CORPWECHAT_HANDLECALLBACK_URL = "/CorpWeChat/HandleCallback";

    public static final String CORPWECHAT_ISAPPMANAGER_URL = "/CorpWeChat/isAppManager";

    public static final String CORPWECHAT_ISCORPBOUND_URL = "/CorpWeChat/isCorpBound";

    /**
     * The /coupon/post and /course/post paths share the last segment post; ECARD_POST_URL and
     * REALESTATE_POST_URL further down do the same. The prefix alone tells them apart.
     */
    public static final String COUPON_POST_URL = "/coupon/post";

    public static final String COURSE_POST_URL = "/course/post";

    /**
     * Two /credit paths: delete and list credit auths.
     */
    public static final String CREDIT_DELETECREDITAUTH_URL = "/credit/deleteCreditAuth";

    public static final String CREDIT_LISTCREDITAUTHS_URL = "/credit/listCreditAuths";

    /**
     * Opens the /customer group, with public static final and blank lines between entries.
     */
    public static final String CUSTOMER_ALLOTENTERPRISECUSTOMER_URL = "/customer/allotEnterpriseCustomer";

    public static final String CUSTOMER_APPROVALCUSTOMERMAINTAINVALUE_URL = "/customer/approvalCustomerMaintainValue";

    public static final String CUSTOMER_BATCHSYNCTHIRDCUSTOMERINFO_URL = "/customer/batchSyncThirdCustomerInfo";

    public static final String CUSTOMER_CHANGECUSTOMERAPTITUDE_URL = "/customer/changeCustomerAptitude";

    public static final String CUSTOMER_CHANGECUSTOMERTRACKER_URL = "/customer/changeCustomerTracker";

    public static final String CUSTOMER_CHANGESUBTABFORMFIELD_URL = "/customer/changeSubTabFormField";

    public static final String CUSTOMER_CHECKCUSTOMERCURRENTUSERADMIN_URL = "/customer/checkCustomerCurrentUserAdmin";

    /**
     * CHECKHASTHIRDVENDORPARAM sorts ahead of CHECKHASTHIRDVENDOR_URL. The same pair appears under
     * /saleoppty.
     */
    public static final String CUSTOMER_CHECKHASTHIRDVENDORPARAM_URL = "/customer/checkHasThirdVendorParam";

    public static final String CUSTOMER_CHECKHASTHIRDVENDOR_URL = "/customer/checkHasThirdVendor";

    public static final String CUSTOMER_CLEARTRANSLATEDATA_URL = "/customer/clearTranslateData";

    public static final String CUSTOMER_COMBINECUSTOMER_URL = "/customer/combineCustomer";

    public static final String CUSTOMER_CREATECRMCUSTOMERTRACKING_URL = "/customer/createCrmCustomerTracking";

    public static final String CUSTOMER_CREATECRMENTRYINFO_URL = "/customer/createCrmEntryInfo";

    /**
     * The create path for customer accounts; delete, get and list paths are further down in this
     * group. The four share the CUSTOMERACCOUNT stem.
     */
    public static final String CUSTOMER_CREATECUSTOMERACCOUNT_URL = "/customer/createCustomerAccount";

    public static final String CUSTOMER_CREATECUSTOMERAPPLYPROJECT_URL = "/customer/createCustomerApplyProject";

    public static final String CUSTOMER_CREATECUSTOMERCERTIFICATE_URL = "/customer/createCustomerCertificate";

    public static final String CUSTOMER_CREATECUSTOMERCOMMERCIAL_URL = "/customer/createCustomerCommercial";

    public static final String CUSTOMER_CREATECUSTOMERDEPARTUREINFO_URL = "/customer/createCustomerDepartureInfo";

    public static final String CUSTOMER_CREATECUSTOMERECONOMICINDICATOR_URL = "/customer/createCustomerEconomicIndicator";

    public static final String CUSTOMER_CREATECUSTOMERENTRYADDRESSLOG_URL = "/customer/createCustomerEntryAddressLog";

    /**
     * CREATECUSTOMERENTRYINFOLIST sorts ahead of CREATECUSTOMERENTRYINFO_URL. The list path is
     * separate.
     */
    public static final String CUSTOMER_CREATECUSTOMERENTRYINFOLIST_URL = "/customer/createCustomerEntryInfoList";

    public static final String CUSTOMER_CREATECUSTOMERENTRYINFO_URL = "/customer/createCustomerEntryInfo";

    /**
     * Shares the createCustomerFromOpportunity idea with
     * SALEOPPTY_CREATECRMCUSTOMERFROMOPPORTUNITY_URL, but the paths differ:
     * /customer/createCustomerFromOpportunity and /saleoppty/createCrmCustomerFromOpportunity.
     */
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

    /**
     * Create paths for organization and super admins sit together. The delete path for
     * organization admins appears further down; no delete path for super admins is declared here.
     */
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

    /**
     * The delete path for customer values; the get path is CUSTOMER_GETCUSTOMERVALUEBYID_URL
     * further down.
     */
    public static final String CUSTOMER_DELETECUSTOMERVALUE_URL = "/customer/deleteCustomerValue";

    public static final String CUSTOMER_DELETEENTERPRISECUSTOMER_URL = "/customer/deleteEnterpriseCustomer";

    public static final String CUSTOMER_DELETEORGANIZATIONADMIN_URL = "/customer/deleteOrganizationAdmin";

    public static final String CUSTOMER_DELETEPOTENTIALCUSTOMER_URL = "/customer/deletePotentialCustomer";

    /**
     * The easy search path for enterprise customers, separate from
     * CUSTOMER_EXPORTENTERPRISECUSTOMER_URL and others with the same ENTERPRISECUSTOMER stem.
     */
    public static final String CUSTOMER_EASYSEARCHENTERPRISECUSTOMERS_URL = "/customer/easySearchEnterpriseCustomers";

    public static final String CUSTOMER_EXPORTENTERPRISECUSTOMER_URL = "/customer/exportEnterpriseCustomer";

    public static final String CUSTOMER_FINDCUSTOMERLOGISTICSLINEBYID_URL = "/customer/findCustomerLogisticsLineById";

    public static final String CUSTOMER_FOLLOWCUSTOMER_URL = "/customer/followCustomer";

    public static final String CUSTOMER_GETCRMCUSTOMERAPPID_URL = "/customer/getCrmCustomerAppId";

    public static final String CUSTOMER_GETCRMCUSTOMERBYORGANIZATIONID_URL = "/customer/getCrmCustomerByOrganizationId";

    /**
     * The last segment getCrmCustomerFormCustomerId uses the word Form. The value is the path to
     * send; the name upper-cases it unchanged.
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
     * Two import paths: CRM super admins and enterprise customer data. Each is a separate literal.
     */
    public static final String CUSTOMER_IMPORTCRMSUPERADMINS_URL = "/customer/importCrmSuperAdmins";

    public static final String CUSTOMER_IMPORTENTERPRISECUSTOMERDATA_URL = "/customer/importEnterpriseCustomerData";

    /**
     * INITVENDORPARAM sorts ahead of INITVENDOR_URL. The two paths are distinct.
     */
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
     * CUSTOMER_LISTCUSTOMERENTRYINFOSWITHOUTAUTH_URL and CUSTOMER_LISTCUSTOMERENTRYINFOS_URL
     * differ by WITHOUTAUTH. 'W' sorts ahead of '_'.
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
     * The last /customer entry.
     */
    public static final String CUSTOMER_LISTCUSTOMERRENTALBILLS_URL = "/customer/listCustomerRentalBills";

	/**
	 * Opens the /dz group, indented with tabs. The multi-level prefixes survive as name prefixes.
	 */
	public final static String DZ_CRLAND_LISTPMTASKADDRESS_URL = "/dz/crland/listPmTaskAddress";
	/**
	 * A four-level path; the name keeps all four levels as DZ_DATACENTER_..._.
	 */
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
	 * The first of the /test/ sub-path entries in this group. These have their own sub-segment in
	 * the value and the name.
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
	 * AUTH1 sorts ahead of AUTH_ because '1' (0x31) is below '_'. The auth1 and auth paths are
	 * separate.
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
	/**
	 * Opens the /dz/ncp sub-group.
	 */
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
	 * SENDSMSVERIFICATIONCODEV2 sorts ahead of SENDSMSVERIFICATIONCODE_URL. The two paths are
	 * distinct.
	 */
	public final static String DZ_SENDSMSVERIFICATIONCODEV2_URL = "/dz/sendSmsVerificationCodeV2";
	public final static String DZ_SENDSMSVERIFICATIONCODE_URL = "/dz/sendSmsVerificationCode";
	public final static String DZ_WUKUANG_LISTVIDEOMONITORCONFIGS_URL = "/dz/wukuang/listVideoMonitorConfigs";
	public final static String ECARD_POST_URL = "/ecard/post";
	/**
	 * Opens the /energy group.
	 */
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
	/**
	 * DELETEREADINGLOGSBYMETERID sorts ahead of DELETEREADINGLOG_URL. The two paths are separate.
	 */
	public final static String ENERGY_DELETEREADINGLOGSBYMETERID_URL = "/energy/deleteReadingLogsByMeterId";
	public final static String ENERGY_DELETEREADINGLOG_URL = "/energy/deleteReadingLog";
	public final static String ENERGY_DOWNLOADTASKINFO_URL = "/energy/downloadTaskInfo";
	public final static String ENERGY_EXPIRETASKSMANUALLY_URL = "/energy/expireTasksManually";
	/**
	 * The QRCode segment is written with capitals in the value; the name upper-cases it to QRCODE.
	 */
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
	public final static String ENERGY_GETMETERINFO_URL = "/energy/getMeterInfo";
	public final static String ENERGY_GETMETERSIMPLEINFO_URL = "/energy/getMeterSimpleInfo";
	public final static String ENERGY_GETMETER_URL = "/energy/getMeter";
	public final static String ENERGY_GETNEXTCONSUMPTIONDAY_URL = "/energy/getNextConsumptionDay";
	public final static String ENERGY_GETPLAN_URL = "/energy/getPlan";
	public final static String ENERGY_GETPREVIOUSREADINGOFTHEMETER_URL = "/energy/getPreviousReadingOfTheMeter";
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
	 * SYNALL sorts ahead of SYNC because 'A' is below 'C', and SYNCONLINEDATA sorts ahead of
	 * SYNDELETE because 'C' is below 'D'. These interleave the syn and sync paths.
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
	/**
	 * The upload path for task info; ENERGY_DOWNLOADTASKINFO_URL is the download path earlier.
	 */
	public final static String ENERGY_UPLOADTASKINFO_URL = "/energy/uploadTaskInfo";
	/**
	 * Opens the /enterprise group. Its paths differ from /admin/enterprise even where the action
	 * matches.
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
	/**
	 * Shares its last segment with ADMIN_COMMUNITY_SYNCINDEX_URL, whose value is
	 * /admin/community/syncIndex.
	 */
	public final static String ENTERPRISE_SYNCINDEX_URL = "/enterprise/syncIndex";
	/**
	 * Opens the /equipment group.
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
	/**
	 * The last /equipment entry before the /newOrg group.
	 */
	public final static String EQUIPMENT_DELETEEQUIPMENTINSPECTIONPLAN_URL = "/equipment/deleteEquipmentInspectionPlan";

	/**
	 * Opens the /newOrg group. The lines below have no indentation and no space before the equals
	 * sign; this formatting has no effect on the values.
	 */
	public static final String NEWORG_BATCHREMOVEMEMBERSFROMLABEL_URL= "/newOrg/batchRemoveMembersFromLabel";
public static final String NEWORG_CHANGEPARENTORGANIZATION_URL= "/newOrg/changeParentOrganization";
public static final String NEWORG_CREATEORUPDATEDEPARTMENT_URL= "/newOrg/createOrUpdateDepartment";
public static final String NEWORG_CREATEORUPDATEJOBLEVEL_URL= "/newOrg/createOrUpdateJobLevel";
public static final String NEWORG_CREATEORUPDATELABELGROUP_URL= "/newOrg/createOrUpdateLabelGroup";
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
 * Opens the /news group. The ForWeb paths sit beside their plain counterparts.
 */
public static final String NEWS_ADDNEWSCOMMENTFORWEB_URL= "/news/addNewsCommentForWeb";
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
 * The prefix OAAuthorization begins with capitals; the name upper-cases it unchanged.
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
/**
 * Opens the /oauth2api group; the digit 2 survives as OAUTH2API.
 */
public static final String OAUTH2API_GETUSERINFOFORZHENZHIHUI_URL= "/oauth2api/getUserInfoForZhenZhiHui";
public static final String OAUTH2API_GETUSERINFO_URL= "/oauth2api/getUserInfo";
public static final String OAUTH2API_TRD_AUTHENTICATIONINFO_URL= "/oauth2api/trd/authenticationInfo";
public static final String OAUTH2API_TRD_USERINFO_URL= "/oauth2api/trd/userInfo";
/**
 * The segment YS is upper-case in the value; the name copies it.
 */
public static final String OAUTH2API_YS_AUTHENTICATIONINFO_URL= "/oauth2api/YS/authenticationInfo";
public static final String OAUTH2CLI_CREATEOAUTH2SERVER_URL= "/oauth2cli/createOAuth2Server";
public static final String OAUTH2CLI_GETOAUTH2SERVER_URL= "/oauth2cli/getOAuth2Server";
public static final String OAUTH2CLI_UPDATEOAUTH2SERVER_URL= "/oauth2cli/updateOAuth2Server";
public static final String OCR_RECOGNIZEBUSINESSCARD_URL= "/ocr/recognizeBusinessCard";
/**
 * Opens the /officecubicle group.
 */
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
/**
 * Shares its last segment with ADMIN_FLOW_GETPROJECTCUSTOMIZE_URL, whose value is
 * /admin/flow/getProjectCustomize.
 */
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
/**
 * The segment reOrderCity has a capital O. The name drops the case; the value keeps it.
 */
public static final String OFFICECUBICLE_REORDERCITY_URL= "/officecubicle/reOrderCity";
public static final String OFFICECUBICLE_SEARCHCUBICLEORDERS_URL= "/officecubicle/searchCubicleOrders";
public static final String OFFICECUBICLE_SEARCHSPACEORDERS_URL= "/officecubicle/searchSpaceOrders";
public static final String OFFICECUBICLE_SEARCHSPACES_URL= "/officecubicle/searchSpaces";
public static final String OFFICECUBICLE_UPDATESPACE_URL= "/officecubicle/updateSpace";
public static final String OFFLINEPACKAGE_UPDATEVERSION_URL= "/offlinePackage/updateVersion";
public static final String ONLINEMISSION_EXECUTEMISSION_URL= "/onlineMission/executeMission";
/**
 * The prefix OPAuthorization begins with capitals; the name upper-cases it unchanged.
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
 * Opens the /openapi group.
 */
public static final String OPENAPI_ADDUSERORDERCOUNT_URL= "/openapi/addUserOrderCount";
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
public static final String OPENAPI_CONTRACT_LISTCONTRACTS_URL= "/openapi/contract/listContracts";
public static final String OPENAPI_CREATEBUSINESSGROUP_URL= "/openapi/createBusinessGroup";
/**
 * Shares its last segment with RESERVER_CREATERESERVERORDER_URL, whose value is
 * /reserver/createReserverOrder.
 */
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
/**
 * BYUIDS sorts ahead of BYUID_, and both ahead of GETUSERORGANIZATIONAUTHINFO_URL. The three paths
 * are distinct.
 */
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
public static final String OPENAPI_LISTBUILDINGSBYKEYWORDANDNAMESPACE_URL= "/openapi/listBuildingsByKeywordAndNameSpace";
public static final String OPENAPI_LISTBUILDINGSBYKEYWORD_URL= "/openapi/listBuildingsByKeyword";
public static final String OPENAPI_LISTBUSINESSBYCOMMONITYID_URL= "/openapi/listBusinessByCommonityId";
/**
 * Shares its last segment with REGION_LISTREGIONBYKEYWORD_URL, whose value is
 * /region/listRegionByKeyword.
 */
public static final String OPENAPI_LISTREGIONBYKEYWORD_URL= "/openapi/listRegionByKeyword";
public static final String OPENAPI_LISTREGION_URL= "/openapi/listRegion";
public static final String OPENAPI_LISTUSERBYIDENTIFIER_URL= "/openapi/listUserByIdentifier";
public static final String OPENAPI_LISTUSERBYKEYWORD_URL= "/openapi/listUserByKeyword";
/**
 * The last /openapi entry.
 */
public static final String OPENAPI_LISTUSERSOFENTERPRISE_URL= "/openapi/listUsersOfEnterprise";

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

    /**
     * Continues the /portal group with final static.
     */
    final static String PORTAL_LISTPORTALVERSIONUSERS_URL = "/portal/listPortalVersionUsers";
    final static String PORTAL_LISTSCOPES_URL = "/portal/listScopes";
    final static String PORTAL_LISTSERVICEMODULEAPPSBYMODULEID_URL = "/portal/listServiceModuleAppsByModuleId";
    final static String PORTAL_LISTSERVICEMODULEAPPSFORPORTAL_URL = "/portal/listServiceModuleAppsForPortal";
    final static String PORTAL_LISTSERVICEMODULEAPPSWITHCONDITON_URL = "/portal/listServiceModuleAppsWithConditon";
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
    /**
     * The last segment test2 carries a digit; the name copies it.
     */
    final static String PROMOTION_TEST2_URL = "/promotion/test2";
    final static String PURCHASE_CREATEORUPDATEPURCHASEORDER_URL = "/purchase/createOrUpdatePurchaseOrder";
    final static String PURCHASE_DELETEPURCHASEORDER_URL = "/purchase/deletePurchaseOrder";
    final static String PURCHASE_ENTRYWAREHOUSE_URL = "/purchase/entryWarehouse";
    final static String PURCHASE_GETPURCHASEORDER_URL = "/purchase/getPurchaseOrder";
    final static String PURCHASE_GETWAREHOUSEMATERIALPURCHASEHISTORY_URL = "/purchase/getWarehouseMaterialPurchaseHistory";
    final static String PURCHASE_SEARCHPURCHASES_URL = "/purchase/searchPurchases";
    /**
     * The segment getQRCodeInfo keeps its capitals; the prefix /qrcode is lower-case.
     */
    final static String QRCODE_GETQRCODEINFO_URL = "/qrcode/getQRCodeInfo";
    final static String QRCODE_NEWQRCODEFORACTIVITY_URL = "/qrcode/newQRCodeForActivity";
    final static String QRCODE_NEWQRCODE_URL = "/qrcode/newQRCode";
    /**
     * Opens the /quality group.
     */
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
    /**
     * Opens the /questionnaire group.
     */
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
    final static String QUESTIONNAIRE_LISTUSERSBYIDENTIFIERS_URL = "/questionnaire/listUsersbyIdentifiers";
    final static String QUESTIONNAIRE_RESCOPEQUESIONNAIRERANGES_URL = "/questionnaire/reScopeQuesionnaireRanges";
    final static String QUESTIONNAIRE_RESENDQUESIONNAIREMESSAGES_URL = "/questionnaire/reSendQuesionnaireMessages";
    /**
     * Shares the last segment post with COUPON_POST_URL and others.
     */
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
    /**
     * The bare segment list, like ADMIN_ACTIVITY_LIST_URL.
     */
    final static String REGION_LIST_URL = "/region/list";
    final static String REGION_REGIONTREE_URL = "/region/regionTree";
    final static String REGION_UPDATEREGIONCODE_URL = "/region/updateRegionCode";
    /**
     * Opens the /relocation/admin sub-group.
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
     * REMINDTEST sorts ahead of REMIND_ because 'T' is below '_'.
     */
    final static String REMINDTEST_DECODEREMINDIDENTIFIER_URL = "/remindtest/decodeRemindIdentifier";
    final static String REMINDTEST_GETREMINDRELATEDINFO_URL = "/remindtest/getRemindRelatedInfo";
    final static String REMINDTEST_GETREMINDUSERRELATEDINFO_URL = "/remindtest/getRemindUserRelatedInfo";
    /**
     * Opens the /remind group.
     */
    final static String REMIND_ADDREMINDTRUSTEE_URL = "/remind/addRemindTrustee";
    final static String REMIND_BATCHADDREMINDTRUSTEE_URL = "/remind/batchAddRemindTrustee";
    final static String REMIND_BATCHSORTREMINDCATEGORIES_URL = "/remind/batchSortRemindCategories";
    final static String REMIND_BATCHSORTREMINDS_URL = "/remind/batchSortReminds";
    final static String REMIND_CREATEORUPDATEREMINDCATEGORY_URL = "/remind/createOrUpdateRemindCategory";
    final static String REMIND_CREATEORUPDATEREMINDCOLLEAGUEGROUP_URL = "/remind/createOrUpdateRemindColleagueGroup";
    final static String REMIND_CREATEORUPDATEREMIND_URL = "/remind/createOrUpdateRemind";
    final static String REMIND_CREATEORUPDATEUSERREMINDTAG_URL = "/remind/createOrUpdateUserRemindTag";
    final static String REMIND_CREATEREMINDBROWSINGLOG_URL = "/remind/createRemindBrowsingLog";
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
    /**
     * Opens the /rental group.
     */
    final static String RENTAL_ADDRENTALBILL_URL = "/rental/addRentalBill";
    /**
     * V2 and V3 sort ahead of the plain name.
     */
    final static String RENTAL_ADDRENTALITEMBILLV2_URL = "/rental/addRentalItemBillV2";
    final static String RENTAL_ADDRENTALITEMBILLV3_URL = "/rental/addRentalItemBillV3";
    final static String RENTAL_ADDRENTALITEMBILL_URL = "/rental/addRentalItemBill";
    final static String RENTAL_ADDRENTALORDERUSINGINFOV2_URL = "/rental/addRentalOrderUsingInfoV2";
    final static String RENTAL_ADDRENTALORDERUSINGINFO_URL = "/rental/addRentalOrderUsingInfo";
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
    /**
     * The name ends with URL twice, because the last segment getRefundUrl upper-cases to
     * GETREFUNDURL.
     */
    final static String RENTAL_ADMIN_GETREFUNDURL_URL = "/rental/admin/getRefundUrl";
    final static String RENTAL_ADMIN_GETRENTALBILL_URL = "/rental/admin/getRentalBill";
    final static String RENTAL_ADMIN_GETRENTALORDERBYID_URL = "/rental/admin/getRentalOrderById";
    final static String RENTAL_ADMIN_GETRESOURCEACCOUNTSETTING_URL = "/rental/admin/getResourceAccountSetting";
    final static String RENTAL_ADMIN_GETRESOURCEATTACHMENT_URL = "/rental/admin/getResourceAttachment";
    final static String RENTAL_ADMIN_GETRESOURCELISTFORPCPORTAL_URL = "/rental/admin/getResourceListForPCPortal";
    final static String RENTAL_ADMIN_GETRESOURCELIST_URL = "/rental/admin/getResourceList";
    final static String RENTAL_ADMIN_GETRESOURCEORDERRULE_URL = "/rental/admin/getResourceOrderRule";

    /**
     * Switches to public static final.
     */
    public static final String RENTAL_ADMIN_GETRESOURCEPREVIEWIMAGE_URL = "/rental/admin/getResourcePreviewImage";
    public static final String RENTAL_ADMIN_GETRESOURCEPRICERULE_URL = "/rental/admin/getResourcePriceRule";
    public static final String RENTAL_ADMIN_GETRESOURCERENTALRULE_URL = "/rental/admin/getResourceRentalRule";
    public static final String RENTAL_ADMIN_GETRESOURCERULE_URL = "/rental/admin/getResourceRule";
    public static final String RENTAL_ADMIN_GETRESOURCESHOPSETTING_URL = "/rental/admin/getResourceShopSetting";
    public static final String RENTAL_ADMIN_GETRESOURCESITENUMBERS_URL = "/rental/admin/getResourceSiteNumbers";
    public static final String RENTAL_ADMIN_GETRESOURCETIMERULE_URL = "/rental/admin/getResourceTimeRule";
    public static final String RENTAL_ADMIN_GETRESOURCETYPELIST_URL = "/rental/admin/getResourceTypeList";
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
     * V2 and V3 sort ahead of the plain name.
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
    public static final String RENTAL_RENEWRENTALORDERV2_URL = "/rental/renewRentalOrderV2";
    public static final String RENTAL_RENEWRENTALORDER_URL = "/rental/renewRentalOrder";
    /**
     * The /repeat path.
     */
    public static final String REPEAT_TESTEXPRESSIONANALYZE_URL = "/repeat/testExpressionAnalyze";
    /**
     * Opens the /report group.
     */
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
    /**
     * Opens the /requisition group.
     */
    public static final String REQUISITION_CREATEREQUISITION_URL = "/requisition/createRequisition";
    public static final String REQUISITION_DELETEREQUISITIONVALUES_URL = "/requisition/deleteRequisitionValues";
    public static final String REQUISITION_GETAPPROVALRUNNINGFORM_URL = "/requisition/getApprovalRunningForm";
    public static final String REQUISITION_GETGENERALFORMBYCUSTOMERID_URL = "/requisition/getGeneralFormByCustomerId";
    public static final String REQUISITION_GETREQUISITIONDETAIL_URL = "/requisition/getRequisitionDetail";
    public static final String REQUISITION_GETREQUISITIONVALUEBYID_URL = "/requisition/getRequisitionValueById";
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
    public static final String RICHTEXT_GETRICHTEXTBYTOKEN_URL = "/richText/getRichTextByToken";
    public static final String RICHTEXT_GETRICHTEXT_URL = "/richText/getRichText";
    public static final String RICHTEXT_UPDATERICHTEXT_URL = "/richText/updateRichText";
    public static final String ROUTER_GETROUTERSUPPORTEDAPPS_URL = "/router/getRouterSupportedApps";
    /**
     * The digit 4 in the segment survives upper-casing.
     */
    public static final String ROUTER_LISTROUTER4ROUTERCOMPONENT_URL = "/router/listRouter4RouterComponent";
    public static final String ROUTER_SEARCHROUTER_URL = "/router/searchRouter";
    public static final String ROUTER_UPDATEROUTER_URL = "/router/updateRouter";
    /**
     * Opens the /salary group.
     */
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
     * Opens the /saleoppty group.
     */
    public static final String SALEOPPTY_BATCHCHANGEOPPORTUNITYTRACKER_URL = "/saleoppty/batchChangeOpportunityTracker";
    public static final String SALEOPPTY_BATCHCREATEORUPDATEOPPORTUNITYREMINDCYCLE_URL = "/saleoppty/batchCreateOrUpdateOpportunityRemindCycle";
    public static final String SALEOPPTY_BATCHDELETESALEOPPORTUNITYVALUE_URL = "/saleoppty/batchDeleteSaleOpportunityValue";
    public static final String SALEOPPTY_BATCHSYNCTHIRDOPPORTUNITYINFO_URL = "/saleoppty/batchSyncThirdOpportunityInfo";
    public static final String SALEOPPTY_CHANGEOPPORTUNITYSTEP_URL = "/saleoppty/changeOpportunityStep";
    public static final String SALEOPPTY_CHANGEOPPORTUNITYTRACKER_URL = "/saleoppty/changeOpportunityTracker";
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
    /**
     * The last entry.
     */
    public static final String SALEOPPTY_DELETEOPPORTUNITYREMINDCYCLE_URL = "/saleoppty/deleteOpportunityRemindCycle";
}
