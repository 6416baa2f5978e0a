// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_fragment_password, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_fragment_password

import com.taltevo.android.R

val androidx.fragment.app.Fragment.top_layout: android.widget.FrameLayout get() = requireView().findViewById(R.id.top_layout)
val androidx.fragment.app.Fragment.smart_refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.smart_refresh_layout)
val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val androidx.fragment.app.Fragment.single_container: android.widget.LinearLayout get() = requireView().findViewById(R.id.single_container)
val androidx.fragment.app.Fragment.tv_door_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_door_name)
val androidx.fragment.app.Fragment.tv_owner_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_owner_name)
val androidx.fragment.app.Fragment.tv_password: android.widget.TextView get() = requireView().findViewById(R.id.tv_password)
val androidx.fragment.app.Fragment.tv_toggle_pwd: android.widget.ImageView get() = requireView().findViewById(R.id.tv_toggle_pwd)
val androidx.fragment.app.Fragment.tv_tag_temp_auth: android.widget.TextView get() = requireView().findViewById(R.id.tv_tag_temp_auth)
