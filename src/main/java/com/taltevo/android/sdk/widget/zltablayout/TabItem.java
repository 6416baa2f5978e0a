/*
 * Mutable description of one tab, filled through chained setters and read back when the tab views
 * are built.
 */
package com.taltevo.android.sdk.widget.zltablayout;

/**
 * One tab of a {@link ZLTabLayout}: an id the screen reads back, its name, its position among the
 * tabs and, for icon tabs, the normal and selected icon URLs. The setters return the item, so a
 * tab can be built in one expression.
 */
public class TabItem {

    /**
     * Zero until set; nothing here checks that ids are unique among the tabs.
     */
    private int id;
    private String name;
    /**
     * Defaults to zero when setPosition is never called, so unset items all report the first
     * position.
     */
    private int position;
    /**
     * Null until set; the icon tab views clear their image when the URL they choose is null or
     * empty.
     */
    private String normalIconUrl;
    private String selectedIconUrl;

    public int getId() {
        return id;
    }

    public TabItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public TabItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public TabItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public TabItem setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
        return this;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public TabItem setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
        return this;
    }
}
