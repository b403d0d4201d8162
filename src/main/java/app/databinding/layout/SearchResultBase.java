/*
 * Abstract binding base for the search result layout that keeps the seven container views
 * receiving click listeners and the current SearchResultModel. The subclass constructor casts each
 * view out of the mapped bindings array and passes it in; the remaining view arguments are
 * accepted but not kept.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultModel;

public abstract class SearchResultBase extends ViewDataBinding {

    public final LinearLayout bottomNavigationLayout;

    public final RelativeLayout downloadLayout;

    public final LinearLayout searchLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final RelativeLayout downloadButtonLayout;

    public final LinearLayout categoriesLayout;

    public final RelativeLayout shareLayout;

    /**
     * Written by the subclass setViewModel and read on every click; a null value makes clicks do
     * nothing.
     */
    public SearchResultModel mViewModel;

    public SearchResultBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomNavigationLayout, ViewPager2 dashboardViewPager, RelativeLayout downloadLayout, ProgressBar downloadProgress, LinearLayout favorite, ProgressBar galaryDownloadProgress, ImageView galaryLogo, LinearLayout lottieAnimationsSearch, LinearLayout search, SwipeRefreshLayout refreshLayout, RelativeLayout downloadButtonLayout, LinearLayout shareLayouts, ProgressBar shareProgress, LinearLayout categoriesLayout, RelativeLayout shareLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigationLayout = bottomNavigationLayout;
        this.downloadLayout = downloadLayout;
        // The parameter named search is stored as searchLayout.
        this.searchLayout = search;
        this.refreshLayout = refreshLayout;
        this.downloadButtonLayout = downloadButtonLayout;
        this.categoriesLayout = categoriesLayout;
        this.shareLayout = shareLayout;
    }

}
