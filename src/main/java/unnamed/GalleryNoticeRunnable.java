/*
 * Runs after a video is stored, choosing by id between the dashboard screen (0) and the
 * search-result screen (1). Both cases first clear the activity's single-download flag, then hide
 * galary_download_progress if it is present, then show a toast with argument appended after an
 * arrow on a new line. saved picks the toast wording: the already-saved text when true, the saved
 * text when false.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity;
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity;

import com.mivi.video_status.R;

/** Tells the user where a video was saved; {@link #id} selects the screen. */
public final class GalleryNoticeRunnable implements Runnable {
    public final int id;
    public final Object target;
    /**
     * Cast to String and appended to the toast; a null value appears as the word null through
     * string concatenation.
     */
    public final Object argument;
    /**
     * True when the video was already in the gallery; only the toast text depends on it.
     */
    public final boolean saved;

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((DashBoardActivity) this.target).setSingleDownload(false);
                if (this.saved) {
                    ProgressBar progressBar = ((DashBoardActivity) this.target).findViewById(R.id.galary_download_progress);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    ((DashBoardActivity) this.target).showToast("Video Already Save into Gallery.\n->" + ((String) this.argument), false);
                    return;
                }
                ProgressBar progressBar2 = ((DashBoardActivity) this.target).findViewById(R.id.galary_download_progress);
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.GONE);
                }
                ((DashBoardActivity) this.target).showToast("Save Video into Gallery.\n->" + ((String) this.argument), false);
                return;
            case 1:
                ((SearchResultActivity) this.target).setSingleDownload(false);
                if (this.saved) {
                    ProgressBar progressBar3 = ((SearchResultActivity) this.target).findViewById(R.id.galary_download_progress);
                    if (progressBar3 != null) {
                        progressBar3.setVisibility(View.GONE);
                    }
                    ((SearchResultActivity) this.target).showToast("Video Already Save into Gallery.\n->" + ((String) this.argument), false);
                    return;
                }
                ProgressBar progressBar4 = ((SearchResultActivity) this.target).findViewById(R.id.galary_download_progress);
                if (progressBar4 != null) {
                    progressBar4.setVisibility(View.GONE);
                }
                ((SearchResultActivity) this.target).showToast("Save Video into Gallery.\n->" + ((String) this.argument), false);
                return;
            default:
                // Any id other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    /**
     * target must be the activity type that id selects, or run fails on its cast.
     */
    public GalleryNoticeRunnable(int id, Object target, Object argument, boolean saved) {
        this.id = id;
        this.target = target;
        this.argument = argument;
        this.saved = saved;
    }
}
