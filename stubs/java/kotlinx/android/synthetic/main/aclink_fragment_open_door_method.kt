// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout aclink_fragment_open_door_method, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.aclink_fragment_open_door_method.view

import com.taltevo.android.R

val android.view.View.chart: com.github.mikephil.charting.charts.PieChart get() = findViewById(R.id.chart)
val android.view.View.tv_ble_count: android.widget.TextView get() = findViewById(R.id.tv_ble_count)
val android.view.View.tv_remote_count: android.widget.TextView get() = findViewById(R.id.tv_remote_count)
val android.view.View.tv_qr_scan_count: android.widget.TextView get() = findViewById(R.id.tv_qr_scan_count)
val android.view.View.tv_facial_count: android.widget.TextView get() = findViewById(R.id.tv_facial_count)
val android.view.View.tv_password_count: android.widget.TextView get() = findViewById(R.id.tv_password_count)
