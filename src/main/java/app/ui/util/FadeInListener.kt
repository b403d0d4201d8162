/*
 * Makes a view visible as soon as its animation starts, so a fade-in is seen from the first frame.
 */
package app.ui.util

import android.view.View
import android.view.animation.Animation

class FadeInListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
