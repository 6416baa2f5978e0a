/*
 * Immutable holder pairing a chosen building's name and id with floorNum.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event

class ChooseBuildingEvent(val buildingName: String, val buildingId: Long, val floorNum: Long)
