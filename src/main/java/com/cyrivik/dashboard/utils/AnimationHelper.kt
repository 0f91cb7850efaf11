package com.cyrivik.dashboard.utils

import android.content.Context
import android.view.View

/**
 * Turns a two-faced view around its vertical axis: the face now shown rotates out to 90 degrees
 * and is hidden, then the other face rotates in from -90. reverse false turns front to back, true
 * turns back to front. Faces are shown and hidden through alpha, and both end at rotation 0.
 */
fun Context.flipView(front: View, back: View, reverse: Boolean) {
    val from = if (reverse) back else front
    val to = if (reverse) front else back
    val half = resources.getInteger(android.R.integer.config_shortAnimTime).toLong() / 2
    val distance = 8000 * resources.displayMetrics.density
    front.cameraDistance = distance
    back.cameraDistance = distance
    from.animate().cancel()
    to.animate().cancel()
    to.alpha = 0f
    from.animate().rotationY(90f).setDuration(half).withEndAction {
        from.alpha = 0f
        from.rotationY = 0f
        to.rotationY = -90f
        to.alpha = 1f
        to.animate().rotationY(0f).setDuration(half).start()
    }.start()
}
