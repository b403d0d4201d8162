/*
 * Builds a menu list of one fixed shuffle entry followed by one row per video category, and
 * highlights whichever entry matches selectedId. createHolder stores the parent's context and
 * computes DP before each MenuHolder is built. The holder's init then casts that context to
 * SearchResultActivity and seeds selectedId from LANGUAGE_ID, so holders must be created through
 * createHolder. Binding picks an icon by category name, shows the name, and sets the underline and
 * text colour. Clicks are forwarded to clickCallBack with the position shifted back by one to a
 * category index.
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
import app.ui.util.ViewUtils
import com.bumptech.glide.Glide
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.LanguageModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity

class BottomMenuAdapter(
    val clickCallBack: ClickCallBack,
    private val videoCategories: List<LanguageModel.DataBean.VideoCategoriesBean>
) :
    RecyclerView.Adapter<BottomMenuAdapter.MenuHolder>() {

    /**
     * Id of the highlighted entry; 0 selects the shuffle entry at position 0, and any other value
     * selects the category whose id equals it.
     */
    private var selectedId: Int = 0

    fun setSelectedId(id: Int) {
        selectedId = id
    }

    var DP = 0
    var context: Context? = null
    override fun getItemCount(): Int {
        // One extra row for the shuffle entry, so an empty category list still yields a count of
        // 1.
        return videoCategories.size+1
    }

    override fun onBindViewHolder(holder: MenuHolder, p: Int) {

        // Position 0 is the shuffle entry; categories start at position 1
        if (p == 0) {
            // With no categories there is no element to read the label from, so the shuffle row is
            // left unbound.
            if (videoCategories.isEmpty()) return
            // The shuffle label comes from the all field of the first category, since p is 0 here.
            holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.text=videoCategories[p].all
            Glide.with(context!!).load(R.drawable.shuffle).into(
                holder.itemView.findViewById<ImageView>(R.id.image_cat)
            )
            if (selectedId == 0) {
                holder.itemView.findViewById<View>(R.id.under_line)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.setTextColor(context!!.resources.getColor(R.color.white))
            } else {
                holder.itemView.findViewById<View>(R.id.under_line)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.setTextColor(
                    Color.parseColor("#FFD1CECE")
                )
            }
        } else {
            // Positions from 1 onward map to category index p - 1; for example, position 3 shows
            // videoCategories[2].
            val nm = videoCategories[p - 1].name
            // Names not matched by any branch load no icon.
            when (nm) {
                "\u0939\u093f\u0902\u0926\u0940" -> holder.loadImage("https://i.pinimg.com/originals/e2/ef/7d/e2ef7de14d3014439fa036ded5b6c74e.png")
                "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40" -> holder.loadImage("https://www.shabdkosh.net/images/pa_icon.png")
                "English" -> holder.loadImage("https://static.thenounproject.com/png/1454057-200.png")
                "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0" -> holder.loadImage("https://charbase.com/images/glyph/2693")
                "\u092e\u0930\u093e\u0920\u0940" -> holder.loadImage("https://st4.depositphotos.com/7968596/25752/v/450/depositphotos_257528960-stock-illustration-outline-marathi-language-vector-icon.jpg")
                "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd" -> holder.loadImage("https://w0.pngwave.com/png/457/113/tamil-script-vowel-length-language-tamil-png-clip-art.png")
                "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1" -> holder.loadImage("https://upload.wikimedia.org/wikipedia/commons/thumb/6/69/Icon_%E0%B2%95.svg/120px-Icon_%E0%B2%95.svg.png")
                "\u09ac\u09be\u0982\u09b2\u09be" -> holder.loadImage("https://cdn5.vectorstock.com/i/1000x1000/07/99/bengali-language-isolated-icon-simple-element-vector-28230799.jpg")
            }
            holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.text = nm

            // Both branches set the visibility and the colour, so a recycled holder never keeps a
            // previous row's highlight.
            if(videoCategories[p-1].id==selectedId){
                holder.itemView.findViewById<View>(R.id.under_line)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.setTextColor(context!!.resources.getColor(R.color.white))
            }else{
                holder.itemView.findViewById<View>(R.id.under_line)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text)?.setTextColor(Color.parseColor("#FFD1CECE"))

            }
        }
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MenuHolder {
        return createHolder(p0)
    }

    fun createHolder(parent: ViewGroup): MenuHolder {
        // The context must be stored before MenuHolder is constructed, because its init block and
        // loadImage both read it.
        context = parent.context
        // DP holds the pixel size ViewUtils gives for 100 dp, and loadImage uses it as the Glide
        // override size.
        DP = ViewUtils.helpers.dpToPx(100, context!!)
        return MenuHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.dashboard_bottom_menu_item, parent, false)
        )
    }

    inner class MenuHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.findViewById<TextView>(R.id.dashboard_bottom_menu_text).textSize = 16F
            // Each new holder re-reads LANGUAGE_ID, so the context must be a SearchResultActivity
            // or the cast throws. This also replaces any value passed to setSelectedId before the
            // holder was built.
            setSelectedId((context as SearchResultActivity).LANGUAGE_ID)
            // Position 0 (shuffle) sends -1, and position k sends category index k - 1. A holder
            // with no layout position (-1) sends 0.
            itemView.setOnClickListener { if (layoutPosition == -1) clickCallBack.clickCallback(0) else clickCallBack.clickCallback(layoutPosition - 1) }
        }

        fun loadImage(s: String) {
            Glide.with(context!!).load(s).override(DP).into(itemView.findViewById<ImageView>(R.id.image_cat))
        }
    }


}
