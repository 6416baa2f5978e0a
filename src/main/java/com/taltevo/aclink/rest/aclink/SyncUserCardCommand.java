/*
 * Names one card by id together with its owner scope, given as owner id plus owner type byte, for
 * a user card sync.
 */
package com.taltevo.aclink.rest.aclink;

public class SyncUserCardCommand {
    /**
     * This is a boxed Long, so a request without a card id holds null.
     */
    private Long cardId;
    private Long ownerId;
    private Byte ownerType;

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }
}
