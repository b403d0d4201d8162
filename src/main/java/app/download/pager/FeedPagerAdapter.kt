/*
 * Pager adapter that makes one page fragment per list item and picks its data by the host
 * activity's type: feed items under DashBoardActivity, search results under any other host.
 * createFragment and getItemCount make the same activity check, so the page count and the pages
 * come from the same list. reloadFragment and refreshSearchResults find the shown page's fragment
 * by tag, using the activity's clickPosition as the item id, and call a pause method on it.
 */
package app.download.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.fragment.DashboardFragment
import com.n.pkw_245304.uiView.ui.model.FunnyModel
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.ui.search_result_activity.fragment.SearchResultFragment

class FeedPagerAdapter(
    fm: FragmentActivity,
    list: ArrayList<FunnyModel.FeedsBean?>,
    searchResult: ArrayList<SearchVideoModel.DataBean>
) :
    FragmentStateAdapter(fm) {
    private var currentFragment: Fragment? = null
    private val activity: FragmentActivity = fm
    private val feeds: ArrayList<FunnyModel.FeedsBean?>? = list
    private val searchVideo: ArrayList<SearchVideoModel.DataBean>? = searchResult
    override fun createFragment(position: Int): Fragment {
        // Keeps the most recently created fragment, which may be a neighbour of the shown page.
        currentFragment = if (activity is DashBoardActivity) {
            feeds?.get(position)?.let { DashboardFragment.newInstance(it)!! }
        } else searchVideo?.get(position)?.let { SearchResultFragment.newInstance(it)!! }
        return currentFragment as Fragment
    }

    /**
     * The shown page's fragment, by the "f" + item id tag that FragmentStateAdapter gives it; null
     * before the list has one.
     */
    private fun shownFragment() = activity.supportFragmentManager.findFragmentByTag(
        "f" + if (activity is DashBoardActivity) activity.clickPosition else (activity as SearchResultActivity).clickPosition)

    /**
     * Calls the pause method that fits the host type; if no fragment has that tag, or it is of
     * another class, the safe cast gives null and nothing runs.
     */
    fun reloadFragment() {
        if (activity is DashBoardActivity) {
            (shownFragment() as? DashboardFragment)?.pauseIfPlaying()
        } else {
            (shownFragment() as? SearchResultFragment)?.pauseFromControls()
        }

    }

    /**
     * Only a search host does anything here; under a dashboard this call does nothing.
     */
    fun refreshSearchResults() {
        if (activity is SearchResultActivity) {
            (shownFragment() as? SearchResultFragment)?.pauseFromActivity()
        }
    }

    override fun getItemCount(): Int {
        // Both lists are set from constructor parameters that can't be null, so the !! finds a
        // value.
        return (if (activity is DashBoardActivity) this.feeds?.size else searchVideo?.size)!!
    }

}
