/*
 * Runs one small UI action, picked by id, on the activity or view held in target. Cases 0 and 1
 * warn that a download is already running on the dashboard or search-result screen. Case 2
 * switches the search-result screen to its bottom sheet with fade animations. Cases 3 and 4
 * re-enable a view, and only case 4 accepts null; ViewVisibilityLambda posts case 4 five seconds
 * after disabling a view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity;
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity;

import com.mivi.video_status.R;

import core.view.LayoutAnimationsKt;
import kotlin.jvm.internal.Intrinsics;

/** Small UI actions posted to the main thread; {@link #id} selects the action. */
public final class UiStateRunnable implements Runnable {
    public final int id;
    /**
     * Typed per id: DashBoardActivity for 0, SearchResultActivity for 1 and 2, View for 3 and 4.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((DashBoardActivity) this.target).showToast("Already a video is downloading.", false);
                return;
            case 1:
                ((SearchResultActivity) this.target).showToast("Already a video is downloading.", false);
                return;
            case 2:
                // target is null-checked before each lookup. With a null target, every layout passed
                // on is null.
                SearchResultActivity searchResultActivity = (SearchResultActivity) this.target;
                LinearLayout linearLayout = searchResultActivity != null ? searchResultActivity.findViewById(R.id.share_layouts) : null;
                // checkExpressionValueIsNotNull throws when its value is null, so a null target or
                // a missing share_layouts view ends the case here before any animation.
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "searchResultActivity?.share_layouts");
                LayoutAnimationsKt.fadeOutSideLayout(linearLayout);
                linearLayout = searchResultActivity != null ? searchResultActivity.findViewById(R.id.search) : null;
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "searchResultActivity?.search");
                LayoutAnimationsKt.fadeOutSideLayout(linearLayout);
                linearLayout = searchResultActivity != null ? searchResultActivity.findViewById(R.id.bottom_sheet_layout) : null;
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "searchResultActivity?.bottom_sheet_layout");
                LayoutAnimationsKt.fadeInBottomLayout(linearLayout);
                // bottom_sheet_layout is looked up again rather than reused, and it is made
                // visible after its fade-in has started.
                linearLayout = searchResultActivity != null ? searchResultActivity.findViewById(R.id.bottom_sheet_layout) : null;
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "searchResultActivity?.bottom_sheet_layout");
                // The bottom sheet is shown, while categories and search are hidden.
                linearLayout.setVisibility(View.VISIBLE);
                // show_categories is optional: it is hidden only when both the activity and the
                // view exist.
                if (!(searchResultActivity == null || (linearLayout = searchResultActivity.findViewById(R.id.show_categories)) == null)) {
                    linearLayout.setVisibility(View.GONE);
                }
                linearLayout = searchResultActivity != null ? searchResultActivity.findViewById(R.id.search) : null;
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "searchResultActivity?.search");
                linearLayout.setVisibility(View.GONE);
                if (searchResultActivity != null) {
                    // Called last, after every layout change above.
                    searchResultActivity.categroiesListHideSetup();
                    return;
                }
                return;
            case 3:
                ((View) this.target).setEnabled(true);
                return;
            case 4:
                View view2 = (View) this.target;
                if (view2 != null) {
                    view2.setEnabled(true);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public UiStateRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
