package com.n.pkw_245304.uiView.utils

/**
 * Intent extra keys, the video API's credentials and the download folder. The base URLs read the
 * system property "video.api.url", so a run points the app at the server it is given.
 */
object Static {
    const val searchPosition = "search_position"
    const val searchList = "search_list"
    const val context = "context"
    const val categoriesId = "categories_id"
    const val languageId = "language_id"
    const val videoType = "video_type"
    const val handling = "handling"

    const val apiToken = "API_TOKEN_PLACEHOLDER"
    const val apiPackage = "com.mivi.video_status"
    const val type = "video"
    const val fileSaveFolderName = "VideoStatus"

    fun VIDEO_BASEURL_1(): String = System.getProperty("video.api.url", "http://localhost:8080/")

    fun VIDEO_BASEURL_2(): String = VIDEO_BASEURL_1()
}
