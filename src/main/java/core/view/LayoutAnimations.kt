package core.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.util.FadeInListener
import app.ui.util.FadeOutListener
import com.mivi.video_status.R

/**
 * Side layouts (share buttons, search bar) fade out of the way while a bottom layout (categories
 * bar, filters sheet) is open, and fade back when it collapses.
 */
fun View.fadeOutSideLayout() = animateWith(R.anim.anim2, FadeOutListener(this))

fun View.fadeInSideLayout() = animateWith(R.anim.anim, FadeInListener(this))

fun View.fadeInBottomLayout() = animateWith(R.anim.anim, FadeInListener(this))

fun View.fadeOutBottomLayout() = animateWith(R.anim.anim2, FadeOutListener(this))

private fun View.animateWith(anim: Int, listener: Animation.AnimationListener) {
    val animation = AnimationUtils.loadAnimation(context, anim)
    animation.setAnimationListener(listener)
    startAnimation(animation)
}
