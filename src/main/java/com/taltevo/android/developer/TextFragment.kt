/*
 * Developer screen that fills one TextView with every string resource in R.string and its current
 * value. The text is built in onActivityCreated, once the fragment_text layout exists.
 */
package com.taltevo.android.developer

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.taltevo.android.R

class TextFragment : Fragment(R.layout.fragment_text) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reflection yields one field per string resource, and each field name is resolved back to
        // an id through getIdentifier.
        val fields = R.string::class.java.fields
        val builder = StringBuilder()
        // Lists every string resource as "name: value"
        for (i in fields.indices) {
            // For example, a resource named title with the value Home adds the line "title: Home".
            builder.append(fields[i].name).append(": ").append(
                resources.getString(
                    resources.getIdentifier(
                        fields[i].name,
                        "string",
                        requireContext().packageName
                    )
                )
            ).append("\n")
        }
        // The layout must hold a TextView with the id text.
        val view = requireView().findViewById<TextView>(R.id.text)
        view.text = builder.toString()
    }
}
