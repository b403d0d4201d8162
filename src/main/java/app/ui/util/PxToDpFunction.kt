/*
 * Converts pixels to dp, reading the Context from a Ref holder on each call.
 */
package app.ui.util

import android.content.Context
import android.util.DisplayMetrics
import kotlin.jvm.internal.Ref

// Divides a pixel value by the screen density scale.
class PxToDpFunction(private val contextSource: Ref.ObjectRef<*>) : Function1<Number, Float> {
    override operator fun invoke(p1: Number): Float {
        val context = contextSource.element as Context
        // The input is truncated to Int first; at 320 dpi the scale is 2, so 101.7 px gives 50.5
        // dp.
        return p1.toInt().toFloat() / (context.getResources().getDisplayMetrics()
            .densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

}
