package com.n.pkw_245304.uiView.ui.model

import androidx.annotation.Keep

@Keep
class LanguageModel(
    var data: DataBean? = null
) {
    @Keep
    class DataBean(
        var video_categories: List<VideoCategoriesBean>? = null
    ) {
        /**
         * all is the label of the entry that stands for every language.
         */
        @Keep
        class VideoCategoriesBean(
            var id: Int = 0,
            var name: String? = null,
            var all: String? = null
        )
    }
}
