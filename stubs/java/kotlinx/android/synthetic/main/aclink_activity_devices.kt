// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_activity_devices, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_activity_devices

import com.taltevo.android.R

val android.app.Activity.smart_refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.smart_refresh_layout)
val android.app.Activity.txt_search: android.widget.EditText get() = findViewById(R.id.txt_search)
val android.app.Activity.recycler_view: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler_view)
