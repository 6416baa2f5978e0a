/*
 * Carries one alarm rule as three nullable boxed fields behind plain getters and setters. It is
 * Serializable and prints itself as JSON.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import com.taltevo.tachikoma.commons.util.json.JsonHelper;

import java.io.Serializable;

public class AlarmRuleDTO implements Serializable {
    /**
     * The UID is fixed, so serialized instances stay readable after a recompile as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6423565482203922197L;
    private Byte autoAlarmCheck;
    /**
     * AlarmLevel has no constant for a value outside 1 to 3, and AlarmLevel.fromCode returns null
     * for one.
     */
    private Byte level;          // 报警等级 1:低风险 2:中风险 3:高风险
    private Integer levelRule;

    public Byte getAutoAlarmCheck() {
        return autoAlarmCheck;
    }

    public void setAutoAlarmCheck(Byte autoAlarmCheck) {
        this.autoAlarmCheck = autoAlarmCheck;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public Integer getLevelRule() {
        return levelRule;
    }

    public void setLevelRule(Integer levelRule) {
        this.levelRule = levelRule;
    }
    /**
     * Renders the object through JsonHelper.toJson, so logs show the field values as JSON and not
     * an identity hash.
     */
    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
