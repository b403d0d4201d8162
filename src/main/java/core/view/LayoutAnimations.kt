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
fun View.showSideLayout() = animateWith(R.anim.anim2, FadeOutListener(this))

fun View.hideSideLayout() = animateWith(R.anim.anim, FadeInListener(this))

fun View.showBottomLayout() = animateWith(R.anim.anim, FadeInListener(this))

fun View.hideBottomLayout() = animateWith(R.anim.anim2, FadeOutListener(this))

private fun View.animateWith(anim: Int, listener: Animation.AnimationListener) {
    val animation = AnimationUtils.loadAnimation(context, anim)
    animation.setAnimationListener(listener)
    startAnimation(animation)
}
