/*
 * Shows search result videos with a thumbnail, title, view count and file size per row, and
 * reports row clicks to the listener by position. createHolder records the parent's context before
 * inflating, and onBindViewHolder uses that context for Glide, so thumbnails depend on a holder
 * having been created first.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import java.util.ArrayList

class SearchVideoAdapter(
    private val items: ArrayList<SearchVideoModel.DataBean>,
    val listener: ClickCallBack
) :
    RecyclerView.Adapter<SearchVideoAdapter.SearchVideoHolder>() {

    var context: Context? = null
    fun createHolder(parent: ViewGroup): SearchVideoHolder {
        context = parent.context
        return SearchVideoHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.search_video_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(c: SearchVideoHolder, p: Int) {
        // If context is still null, the thumbnail load is skipped instead of failing.
        context?.let { Glide.with(it).load(items[p].thumb) }
            ?.into(c.itemView.findViewById<ImageView>(R.id.search_video_thumb))
        // A null name shows as an empty title.
        c.itemView.findViewById<TextView>(R.id.search_video_title).text = items[p].name ?: ""
        c.itemView.findViewById<TextView>(R.id.search_video_views).text = items[p].view_counter.toString()
        c.itemView.findViewById<TextView>(R.id.search_video_download).text = items[p].file_size.toString()
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): SearchVideoHolder {
        return createHolder(p0)
    }

    inner class SearchVideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The raw layoutPosition is passed on, which is -1 when the holder has no layout
            // position.
            itemView.setOnClickListener { listener.clickCallback(layoutPosition) }
        }
    }
}
