// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_fragment_aclink_500_config_test_qr, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_fragment_aclink_500_config_test_qr

import kotlinx.android.extensions.LayoutContainer
import com.taltevo.android.R

val LayoutContainer.tv_qr_name: android.widget.TextView get() = containerView!!.findViewById(R.id.tv_qr_name)
val LayoutContainer.iv_QR: android.widget.ImageView get() = containerView!!.findViewById(R.id.iv_QR)
val LayoutContainer.refresh_container: android.widget.LinearLayout get() = containerView!!.findViewById(R.id.refresh_container)
val LayoutContainer.iv_refresh: android.widget.ImageView get() = containerView!!.findViewById(R.id.iv_refresh)
