/*
 * Stand-in for FlowBinding 0.x (reactivecircus.flowbinding.android.widget): the text of a TextView as a Flow,
 * one value per change (and the current text first when emitImmediately); the watcher is removed when the
 * collector stops.
 */
package reactivecircus.flowbinding.android.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

fun TextView.textChanges(emitImmediately: Boolean = false): Flow<CharSequence> = callbackFlow<CharSequence> {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            offer(s)
        }

        override fun afterTextChanged(s: Editable) = Unit
    }
    if (emitImmediately) offer(text)
    // FlowBinding checks for the main thread first; this stub adds the watcher from any thread.
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}.conflate()
