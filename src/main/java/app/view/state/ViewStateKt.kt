package app.view.state

import android.view.View
import android.view.ViewGroup
import androidx.core.view.b0_2
import androidx.core.view.c0_2

private val stateTagKey: Int = TagIds.stateTag
private val flagTagKey: Int = TagIds.flagTag

/**
 * Resets the state held on the views of this view's hierarchy.
 */
fun View.resetDescendants() {
    c0_2.a(this).forEach { getOrCreateState(it).reset() }
}

/**
 * Resets the state held on the views of this view group.
 */
fun ViewGroup.resetChildren() {
    b0_2.a(this).forEach { getOrCreateState(it).reset() }
}

private fun getOrCreateState(view: View): ViewState {
    // Creates the state lazily and stores it under the view's tag, so later calls on the same view
    // reuse that instance.
    return (view.getTag(stateTagKey) as ViewState?) ?: ViewState().also {
        view.setTag(stateTagKey, it)
    }
}

fun View.setFlag(value: Boolean) {
    // Stored as a boxed Boolean under its own key, separate from the state tag.
    setTag(flagTagKey, value)
}
