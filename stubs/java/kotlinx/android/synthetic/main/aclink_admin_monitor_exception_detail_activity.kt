// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_admin_monitor_exception_detail_activity, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_admin_monitor_exception_detail_activity

import com.taltevo.android.R

val android.app.Activity.tv_type: android.widget.TextView get() = findViewById(R.id.tv_type)
val android.app.Activity.tv_camera_info: android.widget.TextView get() = findViewById(R.id.tv_camera_info)
val android.app.Activity.tv_owner_name: android.widget.TextView get() = findViewById(R.id.tv_owner_name)
val android.app.Activity.tv_create_time: android.widget.TextView get() = findViewById(R.id.tv_create_time)
val android.app.Activity.img: android.widget.ImageView get() = findViewById(R.id.img)
