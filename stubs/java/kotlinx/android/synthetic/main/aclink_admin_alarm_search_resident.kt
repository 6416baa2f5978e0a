// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_admin_alarm_search_resident, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_admin_alarm_search_resident

import com.taltevo.android.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.searchView: androidx.appcompat.widget.SearchView get() = findViewById(R.id.searchView)
val android.app.Activity.smart_refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.smart_refresh_layout)
val android.app.Activity.recycler_view: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler_view)
val android.app.Activity.btn_cancel: android.widget.Button get() = findViewById(R.id.btn_cancel)
