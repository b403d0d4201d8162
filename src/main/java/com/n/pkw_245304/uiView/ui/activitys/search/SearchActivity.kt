/*
 * Runs a search screen where every edit to the query text calls SearchViewModel.searchVideos. That
 * call receives the API client, the shared result list, the grid, its adapter and the empty-state
 * layout. Results fill a two-column grid backed by `list`, and tapping one opens
 * SearchResultActivity with the whole list and the tapped index. Network callbacks show or hide an
 * offline overlay and keep INTERNET_AVAILABLE in step.
 */
package com.n.pkw_245304.uiView.ui.activitys.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.status.arch.binding.common.BR
import app.databinding.layout.SearchActivityBase
import app.dashboard.adapter.SearchVideoAdapter
import app.search.viewmodel.SearchMarker
import app.search.viewmodel.SearchViewModel
import com.mivi.video_status.R
import com.n.arch.base.BaseActivity
import com.n.pkw_245304.uiView.ui.interfaces.ClickCallBack
import com.n.pkw_245304.uiView.ui.model.SearchVideoModel
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static
import org.koin.android.ext.android.inject

class SearchActivity :
    BaseActivity<SearchActivityBase, SearchViewModel>(),
    ClickCallBack,
    SearchMarker {

    var adapter: SearchVideoAdapter? = null
    /**
     * The adapter, the view model's search and the intent in clickCallback all use this one list
     * object, so what is shown is also what gets passed on.
     */
    var list: ArrayList<SearchVideoModel.DataBean> = ArrayList()
    var INTERNET_AVAILABLE: Boolean = false

    /**
     * Koin resolves the client on the first apiLazy.value access, which happens at the first text
     * change.
     */
    private val apiLazy: Lazy<Api2> = inject<Api2>()

    override fun getViewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutID(): Int {
        return R.layout.search_activity
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showToolbar(false)
        val manager: RecyclerView.LayoutManager = GridLayoutManager(this, 2)
        val viewModel = viewModel
        // Registers this activity as the view model's navigator before any search can run.
        viewModel?.setNavigator(this)
        findViewById<RecyclerView>(R.id.video_search_list).layoutManager = manager
        // The adapter gets this activity as its click callback, so taps on results arrive in
        // clickCallback.
        adapter = SearchVideoAdapter(list, this)
        findViewById<RecyclerView>(R.id.video_search_list).adapter = adapter
       findViewById<EditText>(R.id.search_quiry).addTextChangedListener(object : TextWatcher{
           override fun beforeTextChanged(
               s: CharSequence?,
               start: Int,
               count: Int,
               after: Int
           ) {
           }

           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

           }

           // Fires after every edit, so each keystroke sends a search, and clearing the field
           // searches with "". The empty-state texts are rewritten on each edit so they name the
           // current query: typing "cat" gives "Sorry!  cat this keyword" followed by the second
           // line.
           override fun afterTextChanged(s: Editable?) {
               findViewById<TextView>(R.id.title_no_description)?.text = "Sorry!  $s this keyword\n" +
                       " No video found in our list"
               findViewById<TextView>(R.id.title_no_video)?.text = "NO VIDEO FOUND!"
               val adapter = this@SearchActivity.adapter
               // The adapter is a public mutable field, so it is read once into a local and
               // checked; no search runs while it is null.
               if (adapter != null) {
                   viewModel?.searchVideos(
                       apiLazy.value,
                       "$s",
                       list,
                       findViewById<RecyclerView>(R.id.video_search_list),
                       adapter,
                       findViewById<LinearLayout>(R.id.no_video_layout)
                   )
               }

            }
       })
    }

    /**
     * The whole current result list and the tapped index are passed on. The extra under
     * Static.context is always true from here.
     */
    override fun clickCallback(position: Int) {
        startActivity(
            Intent(this, SearchResultActivity::class.java)
                .putExtra(Static.searchPosition, position)
                .putParcelableArrayListExtra(Static.searchList, list)
                .putExtra(Static.context, true)
        )
    }

    //real-time internet update
    override fun networkAvailable() {

        // Hides the offline overlay when the connection returns.
        findViewById<FrameLayout>(R.id.network_not_available_layout)?.visibility = View.GONE
        INTERNET_AVAILABLE = true
    }

    override fun networkUnavailable() {

        INTERNET_AVAILABLE = false
        // Each call sets a new click listener on the retry button, replacing the previous one.
        findViewById<FrameLayout>(R.id.network_not_available_layout)?.visibility = View.VISIBLE
        (
    findViewById<TextView>(R.id.no_network_retry_button))
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Opens the system Settings screen with request code 0 so the user can turn a
                    // connection on.
                    startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)

                }

            })
    }
}
