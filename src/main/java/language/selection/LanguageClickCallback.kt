/*
 * Maps a tap in the language list to a LANGUAGE_ID on the search activity, then asks the owner's
 * activity to refresh through updateApi(true).
 */
package language.selection

import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.LanguageModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity

class LanguageClickCallback(
    private val resultActivity: SearchResultActivity,
    private val languages: List<LanguageModel.DataBean.VideoCategoriesBean>,
    private val owner: LanguageResponseCallback
) : ClickCallBack {
    override fun clickCallback(position: Int) {
        // Position -1 selects id 0; any other position must be a valid index into languages.
        if (position == -1)
            resultActivity.LANGUAGE_ID = 0
        else{
            resultActivity.LANGUAGE_ID = languages[position].id
        }
        owner.activity?.updateApi(true)
    }
}
