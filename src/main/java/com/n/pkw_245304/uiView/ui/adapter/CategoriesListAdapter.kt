/*
 * Feeds a RecyclerView with one fixed shuffle row followed by one row per category, each showing a
 * label, a Glide-loaded icon and an underline. The first onCreateViewHolder call captures the host
 * context, the selected category id from DashBoardActivity or SearchResultActivity, and a 100dp
 * icon size, and binding relies on all three. Binding gives the row whose id matches that
 * selection a visible underline and white text. The shuffle row gets that look when the selection
 * is -1. Clicks go to the ClickCallBack with the row's category id or -1.
 */
package com.n.pkw_245304.uiView.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils
import com.bumptech.glide.Glide
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.GetVideoCategories
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity

@Keep
class CategoriesListAdapter(
    var categoriesist: ArrayList<out GetVideoCategories.DataBean?>,
    var clickCallBack: ClickCallBack
) :
    RecyclerView.Adapter<CategoriesListAdapter.ViewHolder>() {
    /**
     * Selected category id, read once from the host activity; -1 selects the shuffle row, and null
     * highlights nothing.
     */
    var CATEGORIES_LIST: Int? = null
    var context: Context? = null
    /**
     * Stays true until the first onCreateViewHolder call, so host state is captured only once and
     * later changes in the activity are not seen.
     */
    var condition = true
    var DP: Int? = null
    /**
     * Text colour of unselected rows; whitecolor marks the selected row.
     */
    var color = Color.parseColor("#FFD1CECE")
    var whitecolor = Color.parseColor("#FFFFFF")
    override fun getItemCount(): Int {
        // One extra slot for the shuffle row, so an empty list still gives a count of 1.
        return categoriesist.size + 1
    }

    // Position 0 is the fixed shuffle entry; categories start at position 1
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            // With no categories the shuffle row is left unbound and keeps whatever the inflated
            // layout shows.
            if (categoriesist.size == 0) return
            holder.textView?.text = categoriesist[position]!!.custom
            if (context != null) {
                Glide.with(context!!).load(R.drawable.shuffle).into(holder.imageVIew!!)
            }
            // The shuffle row is highlighted only when the selection is -1, the same value its
            // click reports.
            if (CATEGORIES_LIST == null || CATEGORIES_LIST != -1) {
                holder.underLine?.visibility = (View.GONE)
                holder.textView?.setTextColor(color)
            } else {
                holder.underLine?.visibility = (View.VISIBLE)
                holder.textView?.setTextColor(whitecolor)
            }
        } else {
            holder.textView?.text = categoriesist[position - 1]!!.name
            if (context != null) {
                // DP is set in onCreateViewHolder, which always runs for a holder before it is
                // bound, so the !! holds.
                Glide.with(context!!).load(categoriesist[position - 1]!!.icon).override(
                    DP!!,
                    DP!!
                ).into(holder.imageVIew!!)
            }
            var ID_CHECK = categoriesist[position - 1]?.id
            // For example, with CATEGORIES_LIST = 7 only the category whose id is 7 gets the
            // underline and white text.
            if (CATEGORIES_LIST == null || ID_CHECK != CATEGORIES_LIST) {
                holder.underLine?.visibility = (View.GONE)
                holder.textView?.setTextColor(color)
            } else {
                holder.underLine?.visibility = (View.VISIBLE)
                holder.textView?.setTextColor(whitecolor)
            }

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (condition) {
            context = parent.context
            if (context is DashBoardActivity) {
                CATEGORIES_LIST = (context as DashBoardActivity).CATEGORIES_LIST
            } else {
                // Any host other than DashBoardActivity must be a SearchResultActivity, or this
                // cast throws.
                CATEGORIES_LIST = (context as SearchResultActivity).CATEGORY_ID
            }
            condition = false
            // 100dp converted to pixels; this sizes every category icon.
            DP = ViewUtils.helpers.dpToPx(100, context!!)
        }
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.dashboard_bottom_menu_item, parent, false)
        return ViewHolder(v)
    }

    @Keep
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var textView: TextView? = itemView.findViewById(R.id.dashboard_bottom_menu_text)
        var imageVIew: ImageView? = itemView.findViewById(R.id.image_cat)
        var underLine: View? = itemView.findViewById(R.id.under_line)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The shuffle row reports -1. Other rows report the id at layoutPosition - 1.
                    if (layoutPosition == 0)
                        clickCallBack.clickCallback(-1)
                    else
                        clickCallBack.clickCallback(categoriesist[layoutPosition - 1]!!.id)
                }
            })
        }
    }

}
