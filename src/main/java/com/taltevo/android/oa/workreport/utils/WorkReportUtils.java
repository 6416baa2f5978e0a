/*
 * Converts work report receivers into OAContactsSelected entries. Each receiver's detail id, name
 * and avatar are copied into a new OrganizationMemberDetailDTO, which is wrapped and marked with
 * select status 1, and the list order is kept.
 */
package com.taltevo.android.oa.workreport.utils;

import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WorkReportUtils {

    public static List<OAContactsSelected> getSelectedStaticListByContacts(List<WorkReportReceiverDTO> receiverDTOS){
        List<OAContactsSelected> userInfos = new ArrayList<>();
        // CollectionUtils.isNotEmpty treats null and empty alike, so either input skips the loop
        // and returns a new empty list, never null.
        if (CollectionUtils.isNotEmpty(receiverDTOS)) {
            for (int i = 0; i < receiverDTOS.size(); i++) {
                WorkReportReceiverDTO receiverDTO = receiverDTOS.get(i);
                OrganizationMemberDetailDTO contactDTO = new OrganizationMemberDetailDTO();
                contactDTO.setDetailId(receiverDTO.getDetailId());
                contactDTO.setContactName(receiverDTO.getName());
                contactDTO.setAvatar(receiverDTO.getContactAvatar());

                OAContactsSelected selected = new OAContactsSelected(contactDTO);
                selected.setSelectStatus(1);
                userInfos.add(selected);
            }
        }
        return userInfos;
    }
}
