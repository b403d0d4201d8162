package com.n.pkw_245304.uiView.ui.model

import androidx.annotation.Keep

@Keep
class GetVideoCategories(
    var data: List<DataBean>? = null
) {
    /**
     * custom is the label of the shuffle entry shown before the categories.
     */
    @Keep
    class DataBean(
        var id: Int = 0,
        var name: String? = null,
        var icon: String? = null,
        var custom: String? = null
    )
}
