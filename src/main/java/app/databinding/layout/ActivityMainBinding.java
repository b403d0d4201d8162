/*
 * Binds the main layout to a MainViewModel by routing clicks on five container views to view-model
 * actions. Construction maps the layout's views once, clears their tags, builds five
 * OnClickCallback objects with source IDs 1 to 5 and marks everything dirty; the first
 * executeBindings pass then attaches those callbacks. At click time onCallbackClick picks the
 * action from the source ID and reads the view model then, so setViewModel never has to reattach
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.generated.callback.OnClickCallback;
import app.status.arch.binding.common.BR;
import com.mivi.video_status.R;
import com.n.pkw_245304.uiView.ui.dashboard.activity.MainViewModel;

public class ActivityMainBinding extends ActivityMainBase implements OnClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view IDs to bindings array slots 7 to 16; the lower slots 0 to 6 belong to the tagged
     * views that the private constructor clears with setTag(null).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until the first executeBindings() pass. Bit value 1 means
     * the view model changed, and bit value 2 means a full rebind that installs listeners.
     */
    public long mDirtyFlags = -1L;

    public final FrameLayout rootFrame;

    public final View.OnClickListener onDownloadClick;

    public final View.OnClickListener onDownloadClick4;

    public final View.OnClickListener onSearchClick;

    public final View.OnClickListener onDownloadClick3;

    public final View.OnClickListener onCategoriesClick;

    static {
        sViewsWithIds.put(R.id.dashboard_viewPager, 7);
        sViewsWithIds.put(R.id.bottom_navigation_layout, 8);
        sViewsWithIds.put(R.id.categories_list, 9);
        sViewsWithIds.put(R.id.share_layouts_main, 10);
        sViewsWithIds.put(R.id.favorite, 11);
        sViewsWithIds.put(R.id.galary_logo, 12);
        sViewsWithIds.put(R.id.galary_download_progress, 13);
        sViewsWithIds.put(R.id.share_progress, 14);
        sViewsWithIds.put(R.id.download_progress, 15);
        sViewsWithIds.put(R.id.lottie_animations, 16);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the array length, one slot for each index 0 to 16 used below.
        this(root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    // The views of the layout are looked up once and handed on to the base constructor.
    private ActivityMainBinding(View root, Object[] bindings) {
        super(null, root, 0, (LinearLayout) bindings[8], (RecyclerView) bindings[9], (ViewPager2) bindings[7], (RelativeLayout) bindings[6], (ProgressBar) bindings[15], (LinearLayout) bindings[11], (ProgressBar) bindings[13], (ImageView) bindings[12], (LinearLayout) bindings[16], (LinearLayout) bindings[3], (RelativeLayout) bindings[5], (LinearLayout) bindings[10], (ProgressBar) bindings[14], (LinearLayout) bindings[2], (SwipeRefreshLayout) bindings[0], (RelativeLayout) bindings[4]);
        // Clears the lookup tags on the seven tagged views, slots 0 to 6, once they have been
        // found.
        this.downloadLayout.setTag(null);
        this.rootFrame = (FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        this.searchLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.categoriesLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.downloadButtonLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // The second argument is the source ID that onCallbackClick switches on; for example, a
        // click on searchLayout arrives as sourceId 2 and calls searchActivity.
        this.onDownloadClick = new OnClickCallback(this, 5);
        this.onDownloadClick4 = new OnClickCallback(this, 4);
        this.onSearchClick = new OnClickCallback(this, 2);
        this.onDownloadClick3 = new OnClickCallback(this, 3);
        this.onCategoriesClick = new OnClickCallback(this, 1);
        // This comes after the callbacks are built, so the first executeBindings() pass installs non-null
        // listeners.
        invalidateAll();
    }

    /**
     * Only BR.viewModel is taken. Any other ID returns false to show it was not consumed.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * True while any dirty bit remains, such as bit 2 from invalidateAll or bit 1 from
     * setViewModel, until executeBindings clears them.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            else return false;
        }
    }

    /**
     * No observable fields are tracked, since the base is built with a local field count of 0, so
     * no field change ever asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 from setViewModel is replaced; that
            // loses nothing because executeBindings acts only on bit 2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is recorded under the lock, but executeBindings reads only bit 2, so the pass
            // this requests clears the flags without touching views.
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so bits set by another thread during the
        // pass wait for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Worked case: after construction the flags are 2, so this branch attaches all five
        // listeners; a later setViewModel leaves only 1, and the branch is skipped.
        if ((dirtyFlags & 2L) != 0) {
            this.downloadLayout.setOnClickListener(this.onDownloadClick);
            this.searchLayout.setOnClickListener(this.onSearchClick);
            this.shareLayout.setOnClickListener(this.onDownloadClick4);
            this.categoriesLayout.setOnClickListener(this.onCategoriesClick);
            this.downloadButtonLayout.setOnClickListener(this.onDownloadClick3);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Each case reads mViewModel afresh and does nothing when it is null; IDs 3, 4 and 5 all
        // call downloadVideo with the clicked view, and an unknown ID is ignored.
        switch (sourceId) {
            case 1: {
                MainViewModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.showCategories();
                }
                break;
            }
            case 2: {
                MainViewModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.searchActivity();
                }
                break;
            }
            case 3: {
                MainViewModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.downloadVideo(callbackArg_0);
                }
                break;
            }
            case 4: {
                MainViewModel viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.downloadVideo(callbackArg_0);
                }
                break;
            }
            case 5: {
                MainViewModel viewModel = this.mViewModel;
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
