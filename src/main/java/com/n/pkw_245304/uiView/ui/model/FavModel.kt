/*
 * Holds three mutable string fields describing one video and a date.
 */
package com.n.pkw_245304.uiView.ui.model

import androidx.annotation.Keep

@Keep
class FavModel (
    var videoName: String,
    var videoURL: String,
    var date: String
)
