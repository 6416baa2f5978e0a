// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_activity_moredian_device, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_activity_moredian_device

import com.taltevo.android.R

val android.app.Activity.tv_name: android.widget.TextView get() = findViewById(R.id.tv_name)
val android.app.Activity.tv_description: android.widget.TextView get() = findViewById(R.id.tv_description)
val android.app.Activity.tv_address: android.widget.TextView get() = findViewById(R.id.tv_address)
val android.app.Activity.tv_delete: android.widget.TextView get() = findViewById(R.id.tv_delete)
val android.app.Activity.tv_config: android.widget.TextView get() = findViewById(R.id.tv_config)
val android.app.Activity.layout_show_details: android.widget.TextView get() = findViewById(R.id.layout_show_details)
val android.app.Activity.layout_location: android.widget.LinearLayout get() = findViewById(R.id.layout_location)
