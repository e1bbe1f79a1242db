package app.base.core.ext

import android.view.View

/** Turns the view by [degrees] more, animated. */
fun View.rotateBy(degrees: Float) {
    animate().rotationBy(degrees)
}
