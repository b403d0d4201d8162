/*
 * Handles the reply to a language list request by filling a shared item list and putting a
 * BottomMenuAdapter into the bottom sheet's RecyclerView. A 200 reply shows the list, and any
 * other code or a failed call hides it. The languageItems reference comes from the caller, so its
 * contents are cleared and refilled in place rather than replaced. Taps on the new adapter go
 * through LanguageClickCallback, which reaches back to this object's activity to refresh.
 */
package language.selection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapter.BottomMenuAdapter
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.bottm_sheet_view.BottomSheetFragment
import com.n.pkw_245304.uiView.ui.model.LanguageModel
import com.n.pkw_245304.uiView.ui.model.LanguageModel.DataBean.VideoCategoriesBean
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

class LanguageResponseCallback(
    private val languageItems: Ref.ObjectRef<ArrayList<VideoCategoriesBean>>,
    val activity: SearchResultActivity?,
    private val bottomSheet: BottomSheetFragment
) : Callback<LanguageModel> {
    override fun onResponse(call: Call<LanguageModel>, response: Response<LanguageModel>) {
        if (response.code() == 200) {
            bottomSheet.view?.findViewById<RecyclerView>(R.id.bottom_sheet_list)?.visibility = View.VISIBLE
            // A null body, data or category list leaves the list visible with its old contents.
            response.body()?.data?.video_categories?.let { languages ->
                // Once the sheet is gone there is no list left to fill.
                val selectorActivity: SearchResultActivity = bottomSheet.activity as? SearchResultActivity ?: return
                languageItems.element.clear()
                languageItems.element.addAll(languages)
                // The adapter is kept on the activity as well as set on the view.
                selectorActivity.languageAdapter = BottomMenuAdapter(
                    LanguageClickCallback(
                        selectorActivity,
                        languages,
                        this@LanguageResponseCallback
                    ), videoCategories = languageItems.element
                )
                bottomSheet.view?.findViewById<RecyclerView>(R.id.bottom_sheet_list)?.adapter = selectorActivity.languageAdapter
            }
        } else {
            bottomSheet.view?.findViewById<RecyclerView>(R.id.bottom_sheet_list)?.visibility = View.GONE
        }
    }

    /**
     * A failed call hides the list just as a non-200 reply does.
     */
    override fun onFailure(call: Call<LanguageModel>, t: Throwable) {
        bottomSheet.view?.findViewById<RecyclerView>(R.id.bottom_sheet_list)?.visibility = View.GONE
    }

}
