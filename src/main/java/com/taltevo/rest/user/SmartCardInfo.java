/*
 * Describes one smart card: its id and key, two lists of SmartCardHandler entries, a description
 * link, base items, display configs and a route URL. All fields are set and read through plain
 * accessors with no defaults, so each list may be null as well as empty and callers must handle
 * both. The lists are stored by reference, so changes made to a list after setting it show through
 * the getter. toString prints the whole structure as JSON through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SmartCardInfo {
    private Long smartCardId;
    private String smartCardKey;
    private List<SmartCardHandler> smartCardHandlers;
    /**
     * Same element type as smartCardHandlers, but the two lists are kept apart and nothing here
     * merges them.
     */
    private List<SmartCardHandler> standaloneHandlers;
    private String smartCardDescLink;
    private List<SmartCardHandlerItem> baseItems;
    private List<SmartCardDisplayConfig> displayConfigs;
    private String smartCardRouteUrl;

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

    public List<SmartCardHandler> getStandaloneHandlers() {
        return standaloneHandlers;
    }

    public void setStandaloneHandlers(List<SmartCardHandler> standaloneHandlers) {
        this.standaloneHandlers = standaloneHandlers;
    }

    public String getSmartCardDescLink() {
        return smartCardDescLink;
    }

    public void setSmartCardDescLink(String smartCardDescLink) {
        this.smartCardDescLink = smartCardDescLink;
    }

    public List<SmartCardHandlerItem> getBaseItems() {
        return baseItems;
    }

    public void setBaseItems(List<SmartCardHandlerItem> baseItems) {
        this.baseItems = baseItems;
    }

    public List<SmartCardDisplayConfig> getDisplayConfigs() {
        return displayConfigs;
    }

    public void setDisplayConfigs(List<SmartCardDisplayConfig> displayConfigs) {
        this.displayConfigs = displayConfigs;
    }

    public String getSmartCardRouteUrl() {
        return smartCardRouteUrl;
    }

    public void setSmartCardRouteUrl(String smartCardRouteUrl) {
        this.smartCardRouteUrl = smartCardRouteUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
