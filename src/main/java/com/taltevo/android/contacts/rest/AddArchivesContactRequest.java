/*
 * Sends an add-or-update command for an archives contact to /archives/addArchivesContact and, when
 * the response arrives, copies the returned contact into three local caches: contact details,
 * department member lists and label member lists. The command's detail id decides whether this is
 * an update. On an update, the previous record is looked up in OAContactsCache to find and remove
 * the contact from its old department. This lookup happens before the new record is written to
 * that cache. A new detail DTO is then built from the response, stored, appended to the new
 * department, and placed into exactly the cached labels that the response lists.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.AddArchivesContactCommand;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesAddArchivesContactRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.org.OrgJobPositionDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

public class AddArchivesContactRequest extends RestRequestBase {
    private static final String TAG = AddArchivesContactRequest.class.getSimpleName();

    public AddArchivesContactRequest(Context context, AddArchivesContactCommand command) {
        super(context, command);
        setApi("/archives/addArchivesContact");
        setResponseClazz(ArchivesAddArchivesContactRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        RestResponseBase responseBase = this.getRestResponse();
        // Only a response of the expected class is handled. Any other response leaves the caches
        // as they are.
        if (responseBase != null && responseBase instanceof ArchivesAddArchivesContactRestResponse){
            ArchivesAddArchivesContactRestResponse response = (ArchivesAddArchivesContactRestResponse) responseBase;
            ArchivesContactDTO dto = response.getResponse();
            updateDetailDto(dto);
        }
    }

    private void updateDetailDto(ArchivesContactDTO dto){
        Context context = getContext();
        AddArchivesContactCommand command = (AddArchivesContactCommand) getCommand();
        Long organizationId = command.getOrganizationId();
        Long detailId = command.getDetailId();
        // A null or non-positive detail id means a new contact. For example, detailId 42 takes the
        // update path, while null or 0 skips removal from an old department.
        boolean isUpdate = detailId != null && detailId > 0;//true:更新，false:新增
        List<OrganizationDTO> departments = dto.getDepartments();
        List<LabelDTO> dtoLabels = dto.getLabels();

        // If the response lists no departments, the contact is filed directly under the
        // organization id with an empty department name. Otherwise only the first listed
        // department is used.
        Long departmentId = organizationId;
        String departmentName = "";
        if (departments != null && departments.isEmpty() == false){
            OrganizationDTO departmentDTO = departments.get(0);
            departmentId = departmentDTO.getId();
            departmentName = departmentDTO.getName();
        }

        //update the old oeganization
        if (isUpdate) {
            OrganizationMemberDetailDTO preDetailDTO = OAContactsCache.query(context, organizationId, detailId);
            Long preDepartmentId = preDetailDTO == null ? null : preDetailDTO.getDepartmentId();
            // The old department id comes from the record cached before this request. If that
            // record or its department is missing, the removal step is skipped.
            if (departmentId != null && preDepartmentId != null) {
                OrganizationDTO oldOrganizationDTO = OAOrganizationCache.query(context, organizationId, preDepartmentId);
                if (oldOrganizationDTO != null) {
                    List<OrganizationMemberDetailDTO> oldDepartmentUsers = oldOrganizationDTO.getMemberList();
                    // indexOf1 looks for the previous record in the old department's list, and any
                    // result above -1 is treated as the position to remove.
                    int index = ListUtils.indexOf1(preDetailDTO, oldDepartmentUsers);
                    if (index > -1) {
                        oldDepartmentUsers.remove(index);
                    }
                    // The department is written back whether or not a member was removed.
                    OAOrganizationCache.update(context, organizationId, oldOrganizationDTO);
                }
            }
        }

        // The department id and name come from the parameters worked out above, not from the
        // response.
        OrganizationMemberDetailDTO detailDto = createDetailDto(dto, organizationId, departmentId, departmentName);
        //update the cache of contact detail
        OAContactsCache.update(context, detailDto);

        //update the cache of the new oeganization
        OrganizationDTO newOrganizationDTO = OAOrganizationCache.query(context, organizationId, departmentId);
        // If the target department is not cached, the contact is not added to any department list.
        // A missing member list is created and attached before the contact is appended.
        if (newOrganizationDTO != null){
            List<OrganizationMemberDetailDTO> departmentUsers = newOrganizationDTO.getMemberList();
            if (departmentUsers == null){
                departmentUsers = new ArrayList<>();
                newOrganizationDTO.setMemberList(departmentUsers);
            }
            // The new record is appended without a duplicate check. When an update keeps the same
            // department, the earlier removal of the old record keeps the list from holding both
            // copies, provided the old record was found.
            departmentUsers.add(detailDto);
            OAOrganizationCache.update(context, organizationId, newOrganizationDTO);
        }

        // For each cached label, the contact is first removed if it is present and then re-added
        // if the response lists that label. For example, a contact that was in label A, with a
        // response listing only B, ends up in B alone.
        List<LabelDTO> allLabels = OAContactLabelCache.queryAll(context, organizationId);
        if (allLabels != null) {
            for (LabelDTO originDTO : allLabels) {
                List<OrganizationMemberDetailDTO> originMembers = originDTO.getMembers();
                int detailIndex = ListUtils.indexOf1(detailDto, originMembers);
                int labelIndex = ListUtils.indexOf(originDTO, dtoLabels);
                if (detailIndex > -1) {
                    originMembers.remove(detailIndex);
                }
                if (labelIndex > -1) {
                    originMembers.add(detailDto);
                }
            }
            // All labels are written back together, including labels that did not change.
            OAContactLabelCache.updateAll(context, organizationId, allLabels);
        }
    }

    /**
     * Copies the response fields into a detail DTO.
     */
    private OrganizationMemberDetailDTO createDetailDto(ArchivesContactDTO dto, long organizationId, long departmentId, String departmentName){
        OrganizationMemberDetailDTO detailDto = new OrganizationMemberDetailDTO();
        detailDto.setAvatar(dto.getAvatar());
        detailDto.setContactName(dto.getContactName());
        detailDto.setContactToken(dto.getContactToken());
        detailDto.setTopOrganizationId(organizationId);
        detailDto.setDepartmentId(departmentId);
        detailDto.setDepartmentName(departmentName);
        detailDto.setDetailId(dto.getDetailId());
        detailDto.setTargetId(dto.getTargetId());
        detailDto.setFullDepartmentName(dto.getFullPathDptName());
        detailDto.setFullInitial(dto.getFullInitial());
        detailDto.setFullPinyin(dto.getFullPinyin());
        detailDto.setJobPositionNames(getJobPositionNames(dto.getJobPositions()));
        detailDto.setRegionCode(dto.getRegionCode());
        detailDto.setInitial(dto.getInitial());
        detailDto.setTargetType(dto.getTargetType());
        detailDto.setWorkEmail(dto.getWorkEmail());
        detailDto.setVisibleFlag(dto.getVisibleFlag());
        return detailDto;
    }

    /**
     * Keeps only non-empty position names, in their original order, and returns an empty list when
     * jobPositions is null. For example, names "Manager", "" and null give just ["Manager"].
     */
    private List<String> getJobPositionNames(List<OrgJobPositionDTO> jobPositions){
        List<String> jobPositionNames = new ArrayList<>();
        if (jobPositions != null){
            OrgJobPositionDTO jobPosition;
            String jobPositionName;
            for (int i = 0; i < jobPositions.size(); i++){
                jobPosition = jobPositions.get(i);
                jobPositionName = jobPosition.getName();
                if (TextUtils.isEmpty(jobPositionName) == false){
                    jobPositionNames.add(jobPositionName);
                }
            }
        }
        return jobPositionNames;
    }
}
