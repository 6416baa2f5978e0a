/*
 * Declares no fields of its own. Its toString passes this object to StringHelper.toJsonString.
 */
package com.taltevo.officeauto.rest.meeting.equipment;

import com.taltevo.util.StringHelper;

/**
 * A piece of meeting-room equipment.
 */
public class MeetingEquipmentDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
