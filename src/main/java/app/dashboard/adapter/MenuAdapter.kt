/*
 * Shows a row of menu labels, gives the first three positions fixed icons, and highlights the
 * label whose text equals the host activity's VIDEO_TYPE with white text and a visible underline.
 * createViewHolder stores the parent's context before building each MenuViewHolder, because the
 * holder's init block casts that context to SearchResultActivity and copies VIDEO_TYPE into
 * selectedItem, which onBindViewHolder then reads. Taps are passed to clickCallBack as the
 * holder's layout position, and the adapter itself does not change the selection.
 */
package app.dashboard.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity

class MenuAdapter(
    val clickCallBack: ClickCallBack,
    private val items: ArrayList<String>,
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    /**
     * Null until the first holder is created; loadIcon skips loading while it is null.
     */
    var context: Context? = null
    /**
     * Matched against item text rather than position, so every item with equal text is
     * highlighted; empty leaves all items unhighlighted.
     */
    var selectedItem: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return createViewHolder(parent)
    }

    /**
     * Context must be assigned before the MenuViewHolder constructor runs, since its init reads
     * it.
     */
    fun createViewHolder(parent: ViewGroup): MenuViewHolder {
        context = parent.context
        return MenuViewHolder(
            LayoutInflater.from(parent.context).inflate(
                com.mivi.video_status.R.layout.dashboard_bottom_menu_item, parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MenuViewHolder, i: Int) {
        holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text).text = items[i]
        // Icons are tied to positions 0, 1 and 2, so reordering items changes which label gets
        // which icon.
        if (i == 0) {
            loadIcon(R.drawable.l_letter_cat, holder.itemView.findViewById<ImageView>(R.id.image_cat))
        } else if (i == 1) {
            loadIcon(R.drawable.p_letter, holder.itemView.findViewById<ImageView>(R.id.image_cat))
        } else if (i == 2) {
            loadIcon(R.drawable.r_letter, holder.itemView.findViewById<ImageView>(R.id.image_cat))
        }

        // Both non-selected branches apply the same fixed colour and hide the underline, resetting
        // recycled views.
        if (selectedItem.isNotEmpty()) {
            if (selectedItem == items[i]) {
                holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text).setTextColor(
                    context!!.resources
                        .getColor(com.mivi.video_status.R.color.white)
                )
                holder.itemView.findViewById<View>(R.id.under_line)?.visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)
                    ?.setTextColor(Color.parseColor("#FFD1CECE"))
                holder.itemView.findViewById<View>(R.id.under_line)?.visibility =
                    View.GONE
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.setTextColor(Color.parseColor("#FFD1CECE"))
            holder.itemView.findViewById<View>(R.id.under_line)?.visibility = View.GONE
        }
    }

    /**
     * Loads the drawable through Glide into the given view using the stored context.
     */
    fun loadIcon(icon: Int, imageView: ImageView) {
        if (context != null) {
            Glide.with(context!!).load(icon).into(imageView)
        }
    }

    inner class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Throws ClassCastException unless the RecyclerView lives in a SearchResultActivity;
            // re-reads VIDEO_TYPE for every new holder.
            val videoAcitivity = context as SearchResultActivity
            selectedItem = videoAcitivity.VIDEO_TYPE

            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so it reflects the holder's current
                // position.
                clickCallBack.clickCallback(layoutPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
