/*
 * Fills a five-column grid with one of three lists, chosen by a value that newInstance stores in a
 * companion field: a fixed sort menu (Latest, Popular, Random), languages fetched from the server,
 * or video categories fetched from the server. The hosting SearchResultActivity supplies the API
 * client and the category list, listens to touches on the grid, and receives the menu choice.
 * Because the choice sits in the companion, it is shared by every instance and read only when the
 * view is created, so newInstance must run before that.
 */
package com.n.pkw_245304.uiView.bottm_sheet_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import language.selection.LanguageResponseCallback
import app.dashboard.adapter.MenuAdapter
import com.mivi.video_status.R
import com.n.pkw_245304.uiView.ui.adapter.CategoriesListAdapter
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.GetVideoCategories
import com.n.pkw_245304.uiView.ui.model.LanguageModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
class BottomSheetFragment : Fragment() {
    companion object {
        /**
         * The value is 1 for the menu, 2 for languages, and anything else for categories; each
         * newInstance call overwrites it for all instances.
         */
        private var position: Int = 0
        fun setPosition(position: Int) {
            this.position = position
        }

        /**
         * For example, newInstance(2) returns a fragment that shows the language list once its
         * view exists.
         */
        fun newInstance(i: Int): Fragment {
            setPosition(i)
            return BottomSheetFragment()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.bottom_sheet_list,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host must be a SearchResultActivity; this cast and the ones in the helpers throw
     * otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.bottom_sheet_list)?.layoutManager =
            GridLayoutManager(context, 5)
        requireView().findViewById<RecyclerView>(R.id.bottom_sheet_list)
            ?.addOnItemTouchListener(activity as SearchResultActivity)

                if (position == 1) {
            catChoiceAdapter()
        } else if (position == 2) {
            getLanguageAdapter()
        } else {
            categoriesAdapter()
        }
    }

    @Keep
    private fun categoriesAdapter() {
        val activity = activity as SearchResultActivity
        val cat_adapter = activity.cat_adapter
        // The adapter wraps the activity's own list object, so items that getCategoriesApi appends
        // appear after notifyDataSetChanged without a new list being handed over.
        val adapter = CategoriesListAdapter(activity.categoriesist, activity)
        requireView().findViewById<RecyclerView>(R.id.bottom_sheet_list)?.adapter = adapter
        getCategoriesApi(
            activity.api2,
            activity.findViewById<LinearLayout>(R.id.show_categories),
            activity.categoriesist,
            adapter
        )
    }

    /**
     * Tapping row i sets the activity's VIDEO_TYPE to the i-th label, for example 1 gives
     * "Popular", and then refreshes through updateApi(true).
     */
    fun catChoiceAdapter() {
        val menuItemList: ArrayList<String> =
            java.util.ArrayList(java.util.Arrays.asList(*arrayOf<String>("Latest", "Popular", "Random")))
        val dialogCallback: ClickCallBack = object : ClickCallBack {
            @Keep override fun clickCallback(position: Int) {
                val activity = activity as SearchResultActivity
                activity.VIDEO_TYPE = menuItemList[position] ?: ""
                activity.updateApi(true)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.bottom_sheet_list)?.adapter =
            MenuAdapter(dialogCallback, menuItemList)
    }


    @Keep
    fun getCategoriesApi(
        api: Api2, showCategories: LinearLayout, categoriesist: ArrayList<GetVideoCategories.DataBean?>,
        catAdapter: CategoriesListAdapter
    ) {
        // Only HTTP 200 appends data: a null body or null data appends nothing but still notifies
        // the adapter. Any other status, or a failed call, hides the show_categories layout. Items
        // are appended, never replaced, so repeated calls on the same list add duplicates.
        api.getCategories(Static.apiToken, Static.apiPackage, Static.type, "")
            .enqueue(object : Callback<GetVideoCategories?> {
                override fun onResponse(
                    call: Call<GetVideoCategories?>,
                    response: Response<GetVideoCategories?>
                ) {
                    try {
                        if (response.code() == 200) {

                            categoriesist?.addAll(response.body()?.data ?: ArrayList())
                            catAdapter?.notifyDataSetChanged()
                        } else {

                            showCategories?.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<GetVideoCategories?>, t: Throwable) {

                    showCategories?.visibility = View.GONE
                }
            })
    }

    fun getLanguageAdapter() {
        val activity = activity as SearchResultActivity
        // This method sets no adapter itself; the holder, which starts with an empty list, goes to
        // LanguageResponseCallback along with the activity and this fragment.
        val responseArrayList = Ref.ObjectRef<ArrayList<LanguageModel.DataBean.VideoCategoriesBean>>()
        responseArrayList.element = ArrayList()
        val api = activity.api2
        api.getlanguage(Static.apiToken, Static.apiPackage)
            .enqueue(LanguageResponseCallback(responseArrayList, activity, this))
    }
}
