/*
 * Sends a delete command for one or more archives contacts to /archives/deleteArchivesContacts and
 * then clears each id from the local caches. The cache updates read only the command, not the
 * response body. For each id, the cached detail record is read first, because it supplies the
 * department and is needed for matching in the member lists. The contact is removed from its
 * department's member list and from every label, and its detail record is deleted last, after the
 * other lookups that depend on it.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.DeleteArchivesContactsCommand;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

public class DeleteArchivesContactsRequest extends RestRequestBase {

    public DeleteArchivesContactsRequest(Context context, DeleteArchivesContactsCommand command) {
        super(context, command);
        setApi("/archives/deleteArchivesContacts");
    }

    @Override
    protected void onBackgroundResult() {
        DeleteArchivesContactsCommand command = (DeleteArchivesContactsCommand) getCommand();
        List<Long> detailIds = command.getDetailIds();
        // Every id of the command is removed from the caches.
        if (detailIds != null && detailIds.size() > 0){
            for (Long detailId : detailIds) {
                deleteDetailDto(detailId);
            }
        }
    }

    private void deleteDetailDto(Long detailId){
        // A null id in the list is skipped, and the remaining ids are still processed.
        if (detailId == null){
            return;
        }
        Context context = getContext();
        Long organizationId = ((DeleteArchivesContactsCommand) getCommand()).getOrganizationId();
        OrganizationMemberDetailDTO detailDto = OAContactsCache.query(context, organizationId, detailId);

        // With no cached detail record, the department and label steps are skipped, but the delete
        // at the end still runs.
        Long departmentId = detailDto == null ? null : detailDto.getDepartmentId();
        //update the old oeganization
        if (departmentId != null) {
            OrganizationDTO departmentDto = OAOrganizationCache.query(context, organizationId, departmentId);
            if (departmentDto != null) {
                List<OrganizationMemberDetailDTO> departmentUsers = departmentDto.getMemberList();
                // The department's member list is searched for the cached record, and only a
                // result above -1 is removed.
                int index = ListUtils.indexOf1(detailDto, departmentUsers);
                if (index > -1) {
                    departmentUsers.remove(index);
                }
                // The department is written back even when the contact was not in its member list.
                OAOrganizationCache.update(context, organizationId, departmentDto);
            }
        }

        List<LabelDTO> allLabels = OAContactLabelCache.queryAll(context, organizationId);
        // The cached record is needed to match members, so the label step needs both the labels
        // and the record to be present.
        if (allLabels != null && detailDto != null) {
            for (LabelDTO originDTO : allLabels) {
                List<OrganizationMemberDetailDTO> originMembers = originDTO.getMembers();
                int detailIndex = ListUtils.indexOf1(detailDto, originMembers);
                if (detailIndex > -1) {
                    originMembers.remove(detailIndex);
                }
            }
            // All labels are written back after the loop, once for each deleted id.
            OAContactLabelCache.updateAll(context, organizationId, allLabels);
        }
        //delete the cache of contact detail
        OAContactsCache.delete(context, organizationId, detailId);
    }
}
