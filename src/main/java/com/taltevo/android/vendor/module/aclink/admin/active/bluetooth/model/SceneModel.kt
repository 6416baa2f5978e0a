/*
 * Mutable holder of a scene's owner id, owner type and name, with defaults.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model

class SceneModel {

    var ownerId = 0L

    var ownerType: Byte = 0

    var sceneName: String = ""

}
