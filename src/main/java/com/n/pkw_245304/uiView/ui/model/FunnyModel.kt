/*
 * Holds a feed reply: feed entries, each with an id and lists of video and cover URL holders. Only
 * FeedsBean is Parcelable; it writes the id and then each list's URL strings, and CREATOR reads
 * them back in that order, wrapping each string in a new UrlBean.
 */
package com.n.pkw_245304.uiView.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class FunnyModel(
    var feeds: List<FeedsBean>? = null
) {
    @Keep
    class FeedsBean(
        var ugcSoundPhotoId: String? = null,
        var main_mv_urls: List<UrlBean>? = null,
        var cover_thumbnail_urls: List<UrlBean>? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ugcSoundPhotoId)
            // A null list is written as null and createStringArrayList reads it back as null.
            dest.writeStringList(main_mv_urls?.map { it.url })
            dest.writeStringList(cover_thumbnail_urls?.map { it.url })
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FeedsBean> {
                override fun createFromParcel(source: Parcel): FeedsBean = FeedsBean(
                    source.readString(),
                    source.createStringArrayList()?.map { UrlBean(it) },
                    source.createStringArrayList()?.map { UrlBean(it) }
                )

                override fun newArray(size: Int): Array<FeedsBean?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    class UrlBean(
        var url: String? = null
    )
}
