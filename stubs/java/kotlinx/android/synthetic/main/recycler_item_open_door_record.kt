// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the view accessors that the
// kotlin-android-extensions compiler plugin would generate for layout recycler_item_open_door_record, only the ids used.

@file:Suppress("ObjectPropertyName", "unused")
package kotlinx.android.synthetic.main.recycler_item_open_door_record

import com.taltevo.android.R
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.name: android.widget.TextView get() = containerView!!.findViewById(R.id.name)
val LayoutContainer.time: android.widget.TextView get() = containerView!!.findViewById(R.id.time)
