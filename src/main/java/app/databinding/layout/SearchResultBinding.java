/*
 * Binds the search result layout to a SearchResultModel by routing clicks on five containers to
 * model actions. The constructor maps views once, clears the tags of the eight tagged views,
 * builds OnClickCallback objects with source IDs 1 to 5 and calls invalidateAll, after which the
 * first executeBindings pass attaches them. onCallbackClick chooses the action from the source ID
 * and reads the model at click time, so a later setViewModel takes effect without reattaching
 * listeners.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.generated.callback.OnClickCallback;
import app.status.arch.binding.common.BR;
import com.mivi.video_status.R;
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultModel;

public class SearchResultBinding extends SearchResultBase implements OnClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view IDs to bindings array slots 8 to 15; slots 0 to 7 are the tagged views cleared in
     * the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so hasPendingBindings is true at once; invalidateAll in the constructor then
     * narrows it to 2, the bit that makes executeBindings attach listeners, while setViewModel
     * adds bit 1.
     */
    public long mDirtyFlags = -1L;

    public final FrameLayout rootFrame;

    public final View.OnClickListener onDownloadClick;

    public final View.OnClickListener onDownloadClick3;

    public final View.OnClickListener onShareClick;

    public final View.OnClickListener onCategoriesClick;

    public final View.OnClickListener onSearchClick;

    static {
        sViewsWithIds.put(R.id.dashboard_viewPager, 8);
        sViewsWithIds.put(R.id.share_layouts, 9);
        sViewsWithIds.put(R.id.favorite, 10);
        sViewsWithIds.put(R.id.galary_logo, 11);
        sViewsWithIds.put(R.id.galary_download_progress, 12);
        sViewsWithIds.put(R.id.share_progress, 13);
        sViewsWithIds.put(R.id.download_progress, 14);
        sViewsWithIds.put(R.id.lottie_animations_search, 15);
    }

    public SearchResultBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the array length, one slot for each index 0 to 15 used below.
        this(root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    // The views of the layout are looked up once and handed on to the base constructor.
    private SearchResultBinding(View root, Object[] bindings) {
        super(null, root, 0, (LinearLayout) bindings[2], (ViewPager2) bindings[8], (RelativeLayout) bindings[7], (ProgressBar) bindings[14], (LinearLayout) bindings[10], (ProgressBar) bindings[12], (ImageView) bindings[11], (LinearLayout) bindings[15], (LinearLayout) bindings[4], (SwipeRefreshLayout) bindings[0], (RelativeLayout) bindings[6], (LinearLayout) bindings[9], (ProgressBar) bindings[13], (LinearLayout) bindings[3], (RelativeLayout) bindings[5]);
        this.bottomNavigationLayout.setTag(null);
        this.downloadLayout.setTag(null);
        this.rootFrame = (FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        this.searchLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.downloadButtonLayout.setTag(null);
        this.categoriesLayout.setTag(null);
        this.shareLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Source IDs route in onCallbackClick as follows: 1 to showCategories, 2 to
        // searchActivity, and 3 to 5 to downloadVideo.
        this.onDownloadClick = new OnClickCallback(this, 5);
        this.onDownloadClick3 = new OnClickCallback(this, 3);
        this.onShareClick = new OnClickCallback(this, 4);
        this.onCategoriesClick = new OnClickCallback(this, 1);
        this.onSearchClick = new OnClickCallback(this, 2);
        // This comes after the callbacks are built, so the first executeBindings() pass installs non-null
        // listeners.
        invalidateAll();
    }

    /**
     * Only BR.viewModel is taken. Any other ID returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        // The variable is cast to SearchResultModel, so an object of another type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SearchResultModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit remains, until executeBindings zeroes the flags.
            if (mDirtyFlags != 0L) {
                return true;
            }
            else return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, the base being built with a local field count of 0.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright, so any pending bit 1 is dropped; nothing is lost since
            // executeBindings acts only on bit 2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(SearchResultModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Only bit 1 is added, so the pass this requests clears the flags and leaves the
            // listeners as they are.
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock so bits set during the pass carry over to the
        // next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // For example, flags of 2 from the constructor attach all five listeners here, while flags
        // of 1 after setViewModel skip this branch.
        if ((dirtyFlags & 2L) != 0) {
            this.downloadLayout.setOnClickListener(this.onDownloadClick);
            this.searchLayout.setOnClickListener(this.onSearchClick);
            this.downloadButtonLayout.setOnClickListener(this.onShareClick);
            this.categoriesLayout.setOnClickListener(this.onCategoriesClick);
            this.shareLayout.setOnClickListener(this.onDownloadClick3);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Each case reads mViewModel at click time and skips the call when it is null; an unknown
        // source ID does nothing.
        switch (sourceId) {
            case 1: {
                SearchResultModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.showCategories();
                }
                break;
            }
            case 2: {
                SearchResultModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.searchActivity();
                }
                break;
            }
            case 3: {
                SearchResultModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.downloadVideo(callbackArg_0);
                }
                break;
            }
            case 4: {
                SearchResultModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.downloadVideo(callbackArg_0);
                }
                break;
            }
            case 5: {
                SearchResultModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.downloadVideo(callbackArg_0);
                }
                break;
            }
            default: {
            }
        }
    }
}
