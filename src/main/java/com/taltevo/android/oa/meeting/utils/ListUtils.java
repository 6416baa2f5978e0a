/*
 * Static helpers that convert meeting data between the server DTOs and the shapes used by the
 * app's upload and contact widgets, and that compare or search those lists. Attachments convert
 * both ways between UploadFileInfo and MeetingAttachmentDTO by copying URL, URI, name and size.
 * Invitees convert both ways between Contact and MeetingInvitationDTO, and one way from
 * OAContactsSelected. The class holds no state, and the conversion methods build new lists instead
 * of changing their input.
 */
package com.taltevo.android.oa.meeting.utils;

import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ListUtils {

    /**
     * 比较两个附件列表是否包含相同的文件，按contentUrl匹配，不考虑顺序
     */
    public static boolean isSimepleList(List<MeetingAttachmentDTO> oldList, List<MeetingAttachmentDTO> newList) {

        final int oldSize = oldList.size();
        final int newSize = newList.size();

        // Lists of different lengths can never hold the same files, so this returns before any
        // matching is done.
        if (oldSize != newSize) {
            return false;
        }

        // With equal sizes, this block runs only when both lists are non-empty; two empty lists
        // skip it and reach the final return true.
        if (oldSize > 0 && newSize > 0) {
            // Each old item only has to appear somewhere in the new list, so old [a, b] against
            // new [b, a] finds both URLs and returns true. Matching runs from old to new only, and
            // equal sizes are the only check made in the other direction.
            for (int i = 0; i < oldSize; i++) {
                MeetingAttachmentDTO dto1 = oldList.get(i);
                for (int j = 0; j < newSize; j++) {
                    MeetingAttachmentDTO dto2 = newList.get(j);
                    if (dto1.getContentUrl().equals(dto2.getContentUrl())) {
                        break;
                    }
                    // The last new index has been reached without a break, so this old URL is
                    // absent and the lists differ.
                    if (j == newSize - 1) {
                        return false;
                    }
                }
                // Reaching the last old index means every old URL found a match.
                if (i == oldSize - 1) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static List<MeetingAttachmentDTO> getMeetingAttachments(List<UploadFileInfo> uploadFileInfos) {

        List<UploadFileInfo> fileInfos = uploadFileInfos;
        // A null input is treated as an empty list, so the result is an empty list and never null.
        if (fileInfos == null) {
            fileInfos = new ArrayList<>();
        }

        List<MeetingAttachmentDTO> meetingAttachmentDTOS = new ArrayList<>();

        MeetingAttachmentDTO meetingAttachmentDTO;
        for (UploadFileInfo fileInfo : fileInfos) {
            meetingAttachmentDTO = new MeetingAttachmentDTO();
            meetingAttachmentDTO.setContentUrl(fileInfo.getUrl());
            meetingAttachmentDTO.setContentUri(fileInfo.getUri());
            meetingAttachmentDTO.setContentName(fileInfo.getFileName());
            // A null size becomes 0. Any other size is narrowed from long to int by intValue, so a
            // size above Integer.MAX_VALUE wraps around.
            meetingAttachmentDTO.setContentSize(fileInfo.getSize() == null ? 0 : fileInfo.getSize().intValue());
            meetingAttachmentDTOS.add(meetingAttachmentDTO);
        }
        return meetingAttachmentDTOS;
    }

    public static List<UploadFileInfo> getUploadFileInfos(List<MeetingAttachmentDTO> meetingAttachmentDTOS) {

        List<UploadFileInfo> uploadFileInfos = new ArrayList<>();

        UploadFileInfo uploadFileInfo;
        for (MeetingAttachmentDTO meetingAttachmentDTO : meetingAttachmentDTOS) {
            uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.setUrl(meetingAttachmentDTO.getContentUrl());
            uploadFileInfo.setUri(meetingAttachmentDTO.getContentUri());
            uploadFileInfo.setFileName(meetingAttachmentDTO.getContentName());
            // A null attachment size becomes 0L. Other sizes widen from int to long without loss.
            uploadFileInfo.setSize(meetingAttachmentDTO.getContentSize() == null ? 0L : meetingAttachmentDTO.getContentSize().longValue());
            uploadFileInfos.add(uploadFileInfo);
        }
        return uploadFileInfos;
    }

    public static ArrayList<MeetingInvitationDTO> transMeetingInvitationDTOList(List<Contact> list) {
        if (list == null) {
            // A null input gives null, not an empty list, so callers must check the result.
            return null;
        }
        ArrayList<MeetingInvitationDTO> dtoList = new ArrayList<>();

        MeetingInvitationDTO dto;
        for (Contact contact : list) {
            dto = transMeetingInvitationDTO(contact);
            // A null contact also maps to a null DTO, so this check keeps null entries out of the
            // result.
            if (contact != null) {
                dtoList.add(dto);
            }
        }
        return dtoList;
    }

    public static MeetingInvitationDTO transMeetingInvitationDTO(Contact contact) {
        if (contact == null) {
            return null;
        }
        // The contact's id becomes sourceId and its display name becomes sourceName. The avatar
        // ends up as the contact's avatar, because the second setContactAvatar call replaces the
        // first.
        MeetingInvitationDTO dto = new MeetingInvitationDTO();
        dto.setContactAvatar("MEMBER_DETAIL");
        dto.setContactAvatar(contact.getAvatar());
        dto.setSourceId(contact.getId());
        dto.setSourceName(contact.getDisplayName());
        return dto;
    }

    public static ArrayList<Contact> transContactList(List<MeetingInvitationDTO> list) {
        if (list == null) {
            return null;
        }
        ArrayList<Contact> dtoList = new ArrayList<>();

        Contact contact;
        for (MeetingInvitationDTO dto : list) {
            contact = transContact(dto);
            if (contact != null) {
                dtoList.add(contact);
            }
        }
        return dtoList;
    }

    public static Contact transContact(MeetingInvitationDTO dto) {
        if (dto == null) {
            return null;
        }
        Contact contact = new Contact();
        // The single sourceId fills both id and detailId on the Contact.
        contact.setId(dto.getSourceId());
        contact.setDetailId(dto.getSourceId());
        contact.setAvatar(dto.getContactAvatar());
        contact.setDisplayName(dto.getSourceName());
        return contact;
    }

    /**
     * Returns the index of the first entry whose id and name both equal dto's, or -1 when the list
     * is null, empty or has no match.
     */
    public static int indexOf(MeetingInvitationDTO dto, List<MeetingInvitationDTO> list) {
        if (list == null || list.isEmpty()) {
            return -1;
        }

        // A null name is compared as "" and a null id as 0. For example, a dto with no id and the
        // name "A" matches an item with id 0 and the name "A".
        String oldName = dto.getSourceName() == null ? "" : dto.getSourceName();
        Long oldId = dto.getSourceId() == null ? 0L : dto.getSourceId();

        for (int index = 0; index < list.size(); index++) {
            MeetingInvitationDTO item = list.get(index);

            Long itemId = item.getSourceId() == null ? 0L : item.getSourceId();
            String itemName = item.getSourceName() == null ? "" : item.getSourceName();

            if (itemId.equals(oldId) && itemName.equals(oldName)) {
                return index;
            }
        }

        return -1;
    }

    public static MeetingInvitationDTO transMeetingInvitationDTO(OAContactsSelected contactsSelected) {
        // Returns null when either the selection or its member detail is missing, because the DTO
        // is built only from that detail.
        if (contactsSelected == null || contactsSelected.getDetailDTO() == null) {
            return null;
        }
        OrganizationMemberDetailDTO detailDTO = contactsSelected.getDetailDTO();

        MeetingInvitationDTO dto = new MeetingInvitationDTO();
        dto.setContactAvatar("MEMBER_DETAIL");
        dto.setContactAvatar(detailDTO.getAvatar());
        // The member's detailId becomes sourceId and its contact name becomes sourceName, matching
        // the fields that transContact reads back.
        dto.setSourceId(detailDTO.getDetailId());
        dto.setSourceName(detailDTO.getContactName());
        return dto;
    }

    public static List<Long> getContactIds(List<OAContactsSelected> contacts) {
        // A null or empty input returns an empty list. Otherwise each id is added in input order,
        // including repeats.
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(contacts)) {
            for (OAContactsSelected contact : contacts) {
                ids.add(contact.getDetailDTO().getDetailId());
            }
        }
        return ids;
    }

    public static List<Long> getMeetingInvitationIds(List<MeetingInvitationDTO> contacts) {
        // Collects each invitee's sourceId in list order. Null or empty input gives an empty list.
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(contacts)) {
            for (MeetingInvitationDTO contact : contacts) {
                ids.add(contact.getSourceId());
            }
        }
        return ids;
    }
}
