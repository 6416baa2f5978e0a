/*
 * Enum of main-screen tab kinds, each paired with a fully qualified class name string and an
 * action-bar flag. fromName matches the trimmed config name against the constant names, ignoring
 * case: " Me " gives ME, and an unknown or null name gives null. The class names are plain
 * strings, so renaming a combo class does not update them here.
 */
package com.taltevo.android.vendor.main;

/**
 * The kinds of main-screen tab that the app config ("combos": names, comma separated) may list,
 * each with the combo class that builds it and whether its page keeps an action bar.
 * STATION is a web page tab (no combo of its own; its page decides by isShowActionBar).
 */
public enum ComboType {
    CONTAINER("com.taltevo.android.vendor.main.combo.ContainerCombo", false),
    APPLICATION("com.taltevo.android.vendor.main.combo.ApplicationCombo", true),
    MESSAGE("com.taltevo.android.vendor.main.combo.MessageCombo", true),
    ME("com.taltevo.android.vendor.main.combo.AccountCombo", false),
    STATION(null, true);

    private final String comboClassName;
    private final boolean showActionBar;

    ComboType(String comboClassName, boolean showActionBar) {
        this.comboClassName = comboClassName;
        this.showActionBar = showActionBar;
    }

    public String getComboClassName() {
        return comboClassName;
    }

    public boolean isShowActionBar() {
        return showActionBar;
    }

    /** The type of a config name, in any case; null when the name is none of them. */
    public static ComboType fromName(String name) {
        if (name != null) {
            for (ComboType type : values()) {
                if (type.name().equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return null;
    }
}
