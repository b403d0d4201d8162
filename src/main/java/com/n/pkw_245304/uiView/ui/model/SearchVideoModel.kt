/*
 * Holds a video search reply as a list of DataBean entries with five string fields. A DataBean
 * crosses a Parcel as one string array, which CREATOR unpacks by position.
 */
package com.n.pkw_245304.uiView.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SearchVideoModel(
    var data: ArrayList<DataBean> = ArrayList()
) {
    @Keep
    class DataBean(
        var name: String? = null,
        var video: String? = null,
        var thumb: String? = null,
        var view_counter: String? = null,
        var file_size: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The slot order name, video, thumb, view_counter, file_size must match the indexes
            // read in createFromParcel; null fields stay null.
            dest.writeStringArray(arrayOf(name, video, thumb, view_counter, file_size))
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DataBean> {
                override fun createFromParcel(source: Parcel): DataBean {
                    val fields = source.createStringArray()!!
                    return DataBean(fields[0], fields[1], fields[2], fields[3], fields[4])
                }

                override fun newArray(size: Int): Array<DataBean?> = arrayOfNulls(size)
            }
        }
    }
}
