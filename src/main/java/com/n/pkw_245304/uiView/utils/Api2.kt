/*
 * Retrofit interface for three GET endpoints, categories, videos and languages, each taking the
 * API token and package as query parameters. The returned Call does nothing until executed or
 * enqueued, then yields the matching model: GetVideoCategories, SearchVideoModel or LanguageModel.
 */
package com.n.pkw_245304.uiView.utils

import com.n.pkw_245304.uiView.ui.model.GetVideoCategories
import com.n.pkw_245304.uiView.ui.model.LanguageModel
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Api2 {
    /**
     * Every parameter is a non-null type, so each call sends all of its query keys.
     */
    @GET("categories")
    fun getCategories(
        @Query("token") token: String,
        @Query("package") apiPackage: String,
        @Query("type") type: String,
        @Query("search") search: String
    ): Call<GetVideoCategories>

    /**
     * type orders the videos ("latest", "popular", "random"); 0 for categoryId or languageId means
     * any.
     */
    @GET("videos")
    fun getSearchVideos(
        @Query("token") token: String,
        @Query("package") apiPackage: String,
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("category_id") categoryId: Int,
        @Query("search") search: String,
        @Query("language_id") languageId: Int
    ): Call<SearchVideoModel>

    @GET("languages")
    fun getlanguage(
        @Query("token") token: String,
        @Query("package") apiPackage: String
    ): Call<LanguageModel>
}
