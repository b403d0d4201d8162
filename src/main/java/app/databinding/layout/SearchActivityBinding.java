/*
 * Binding for the search layout that maps its views once, clears the root frame's tag and marks
 * itself dirty through invalidateAll. It holds no listeners or tracked fields, so each rebind pass
 * only resets the dirty flags.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.viewmodel.SearchViewModel;
import app.status.arch.binding.common.BR;
import com.mivi.video_status.R;

public class SearchActivityBinding extends SearchActivityBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view IDs to bindings array slots 1 to 7; slot 0 is the tagged root frame.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with all bits set, so hasPendingBindings() is true until executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;

    public final FrameLayout rootFrame;

    static {
        sViewsWithIds.put(R.id.video_list, 1);
        sViewsWithIds.put(R.id.search_quiry, 2);
        sViewsWithIds.put(R.id.search_progressBar, 3);
        sViewsWithIds.put(R.id.video_search_list, 4);
        sViewsWithIds.put(R.id.no_video_layout, 5);
        sViewsWithIds.put(R.id.title_no_video, 6);
        sViewsWithIds.put(R.id.title_no_description, 7);
    }

    public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the array length, covering slots 0 to 7.
        this(root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // The views of the layout are looked up once and handed on to the base constructor.
    private SearchActivityBinding(View root, Object[] bindings) {
        super(null, root, 0, (LinearLayout) bindings[5], (ProgressBar) bindings[3], (EditText) bindings[2], (TextView) bindings[7], (TextView) bindings[6], (LinearLayout) bindings[1], (RecyclerView) bindings[4]);
        // Slot 0 holds the root frame, the only tagged view, so it is the only one whose tag is
        // cleared.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is taken, cast to SearchViewModel, so an object of another type throws
        // ClassCastException; other IDs return false.
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, and again after invalidateAll, until executeBindings sets
            // the flags to 0.
            if (mDirtyFlags != 0L) {
                return true;
            }
            else return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base is built with a local field count of 0 and no fields are
        // observed.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(SearchViewModel viewModel) {
    }

    /**
     * Clears the flags without touching any view. hasPendingBindings() then stays false until invalidateAll runs.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
