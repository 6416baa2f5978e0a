/*
 * Request holder for adding items to a rental bill. It carries the bill id, chosen site items,
 * attachments, rental type, user name, address id, site files, a group visit use string and rule
 * ids. Fields are set one at a time and have no getters. Each list setter stores the caller's list
 * reference, not a copy.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;
public class AddRentalItemBillCommand {

    private Long rentalBillId;
    /**
     * SiteItemDTO entries; AttachmentDTO also holds SiteItemDTO lists, in its goodItems field.
     */
    private List<SiteItemDTO> rentalItems;
    private List<AttachmentDTO> rentalAttachments;
    private Byte rentalType;
    private String userName;
    private Long addressId;
    private List<RentalSiteFileDTO> rentalSiteFiles;
    private String groupVisitUseInfo;
    /**
     * Plain list of rule ids as boxed Longs; nothing here checks for duplicates or null entries.
     */
    private List<Long> rentalSiteRuleIds;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public void setRentalItems(List<SiteItemDTO> rentalItems) {
        this.rentalItems = rentalItems;
    }

    public void setRentalAttachments(List<AttachmentDTO> rentalAttachments) {
        this.rentalAttachments = rentalAttachments;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setRentalSiteFiles(List<RentalSiteFileDTO> rentalSiteFiles) {
        this.rentalSiteFiles = rentalSiteFiles;
    }

    public void setGroupVisitUseInfo(String groupVisitUseInfo) {
        this.groupVisitUseInfo = groupVisitUseInfo;
    }

    public void setRentalSiteRuleIds(List<Long> rentalSiteRuleIds) {
        this.rentalSiteRuleIds = rentalSiteRuleIds;
    }
}
