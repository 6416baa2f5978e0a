// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_activity_home, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_activity_home

import com.taltevo.android.R

val android.app.Activity.tabhost: androidx.fragment.app.FragmentTabHost get() = findViewById(android.R.id.tabhost)
val android.app.Activity.img_tikong_action: android.widget.ImageView get() = findViewById(R.id.img_tikong_action)
val android.app.Activity.layout_tikong: android.widget.RelativeLayout get() = findViewById(R.id.layout_tikong)
