/*
 * Plain data holder for one pager page, filled through setters and read by the pager adapter and
 * by the landscape bar-code page, which rebuilds it from JSON. The adapter checks the standalone
 * handler first, so a model that has one is drawn from that handler alone and its id, key and
 * handler list are ignored.
 */
package com.taltevo.android.vendor.modual.card;

import com.taltevo.rest.user.SmartCardHandler;

import java.util.List;

/**
 * One card of the smart-card pager: the user's main card (id, key, the handlers its code serves)
 * or a standalone handler shown as a card of its own.
 */
public class CardModel {
    private Long smartCardId;
    private String smartCardKey;
    private List<SmartCardHandler> smartCardHandlers;
    private SmartCardHandler standaloneHandler;

    public Long getSmartCardId() {
        return smartCardId;
    }

    public void setSmartCardId(Long smartCardId) {
        this.smartCardId = smartCardId;
    }

    public String getSmartCardKey() {
        return smartCardKey;
    }

    public void setSmartCardKey(String smartCardKey) {
        this.smartCardKey = smartCardKey;
    }

    public List<SmartCardHandler> getSmartCardHandlers() {
        return smartCardHandlers;
    }

    public void setSmartCardHandlers(List<SmartCardHandler> smartCardHandlers) {
        this.smartCardHandlers = smartCardHandlers;
    }

    public SmartCardHandler getStandaloneHandler() {
        return standaloneHandler;
    }

    public void setStandaloneHandler(SmartCardHandler standaloneHandler) {
        this.standaloneHandler = standaloneHandler;
    }
}
