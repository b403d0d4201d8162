/*
 * Hides the view with GONE only when the animation ends, so it fades out before leaving the
 * layout.
 */
package app.ui.util

import android.view.View
import android.view.animation.Animation

class FadeOutListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
