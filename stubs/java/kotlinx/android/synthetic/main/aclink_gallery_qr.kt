// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_gallery_qr, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_gallery_qr

import com.taltevo.android.R

val androidx.fragment.app.Fragment.tv_ac_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_ac_name)
val androidx.fragment.app.Fragment.tv_owner_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_owner_name)
val androidx.fragment.app.Fragment.tv_auth_type: android.widget.TextView get() = requireView().findViewById(R.id.tv_auth_type)
val androidx.fragment.app.Fragment.btn_view: com.google.android.material.button.MaterialButton get() = requireView().findViewById(R.id.btn_view)
val androidx.fragment.app.Fragment.iv_QR: android.widget.ImageView get() = requireView().findViewById(R.id.iv_QR)
val androidx.fragment.app.Fragment.iv_refresh: android.widget.ImageView get() = requireView().findViewById(R.id.iv_refresh)
val androidx.fragment.app.Fragment.refresh_container: android.widget.LinearLayout get() = requireView().findViewById(R.id.refresh_container)
val androidx.fragment.app.Fragment.container: android.widget.LinearLayout get() = requireView().findViewById(R.id.container)
