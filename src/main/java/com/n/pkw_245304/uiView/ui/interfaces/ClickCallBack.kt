/*
 * Declares one callback that hands an integer position to its implementer.
 */
package com.n.pkw_245304.uiView.ui.interfaces

import androidx.annotation.Keep

@Keep
interface ClickCallBack {
    fun clickCallback(position: Int)
}
