/*
 * Abstract binding base for the main dashboard layout that keeps the six container views which
 * receive click listeners, plus the current view model. The subclass constructor casts each view
 * out of the mapped bindings array and passes it in; the other view arguments reach this
 * constructor but are not kept in fields.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.n.pkw_245304.uiView.ui.dashboard.activity.MainViewModel;

public abstract class ActivityMainBase extends ViewDataBinding {

    public final RelativeLayout downloadLayout;

    public final LinearLayout searchLayout;

    public final RelativeLayout shareLayout;

    public final LinearLayout categoriesLayout;

    public final RelativeLayout downloadButtonLayout;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Written by the subclass setViewModel and read at click time; while it is null, clicks on the
     * containers do nothing.
     */
    public MainViewModel mViewModel;

    public ActivityMainBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomNavigationLayout, RecyclerView categoriesList, ViewPager2 dashboardViewPager, RelativeLayout downloadLayout, ProgressBar downloadProgress, LinearLayout favorite, ProgressBar galaryDownloadProgress, ImageView galaryLogo, LinearLayout lottieAnimations, LinearLayout search, RelativeLayout shareLayout, LinearLayout shareLayouts, ProgressBar shareProgress, LinearLayout categoriesLayout, SwipeRefreshLayout refreshLayout, RelativeLayout downloadButtonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadLayout = downloadLayout;
        // The parameter named search becomes the searchLayout field.
        this.searchLayout = search;
        this.shareLayout = shareLayout;
        this.categoriesLayout = categoriesLayout;
        this.refreshLayout = refreshLayout;
        this.downloadButtonLayout = downloadButtonLayout;
    }

}
