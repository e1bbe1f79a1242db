package app.common.core.ext

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner

/**
 * Runs [block] for this view unless the screen it belongs to is already destroyed, so a delayed
 * callback (an animation end, a posted step) does not work on a view that is gone. A view with
 * no lifecycle owner in its tree (not attached yet) runs it.
 */
inline fun View.withLifecycle(block: () -> Unit) {
    val owner = ViewTreeLifecycleOwner.get(this)
    if (owner != null && owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    block()
}
