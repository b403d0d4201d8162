/*
 * Retrofit interface for the feed: getfunnyVideo sends a GET to feed, relative to the Retrofit
 * base URL, with its ten arguments as query parameters, and the returned Call yields a FunnyModel
 * when executed or enqueued.
 */
package com.n.pkw_245304.uiView.utils

import com.n.pkw_245304.uiView.ui.model.FunnyModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {
    /**
     * The feed: each call answers the next batch of count videos.
     */
    @GET("feed")
    fun getfunnyVideo(
        @Query("refresh") refresh: String,
        @Query("count") count: String,
        @Query("hd") hd: String,
        @Query("quality") quality: String,
        @Query("adult") adult: String,
        @Query("width") width: String,
        @Query("height") height: String,
        @Query("platform") platform: String,
        @Query("key") key: String,
        @Query("app_id") appId: String
    ): Call<FunnyModel>
}
