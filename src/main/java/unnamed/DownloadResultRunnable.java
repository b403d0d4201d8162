/*
 * Runs one of four failure handlers chosen by id, each of which hides a download progress bar,
 * shows the exception's message as a toast and clears the single-download flag on an activity.
 * Cases 0 and 2 reach the activity through a callback's chain of getters and use the
 * download_progress bar, which must exist. Cases 1 and 3 cast target straight to a dashboard or
 * search-result activity and hide galary_download_progress only if it is found. argument carries
 * the exception, and target's type must match id or the cast fails.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.n.arch.base.BaseActivity;
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity;
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity;

import com.mivi.video_status.R;
import app.download.task.DownloadCallback;
import app.search.download.DownloadResultCallback;

import kotlin.jvm.internal.Intrinsics;

/** Reports a failed download on the UI thread; {@link #id} selects which screen is updated. */
public final class DownloadResultRunnable implements Runnable {
    /**
     * Selects the case in run: 0 to 3 are handled, and any other value throws a
     * NullPointerException when run.
     */
    public final int id;
    /**
     * Cast per case: DownloadCallback for 0, DashBoardActivity for 1, DownloadResultCallback for
     * 2, SearchResultActivity for 3.
     */
    public final Object target;
    /**
     * The Exception whose message is shown; it may be null.
     */
    public final Object argument;

    @Override
    public final void run() {
        BaseActivity activity;
        switch (this.id) {
            case 0:
                // If the layout has no download_progress view, the check below throws before the
                // toast or the flag change happen.
                ProgressBar progressBar = ((DownloadCallback) this.target).getOwner().getActivity().getActivity().findViewById(R.id.download_progress);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "activity.download_progress");
                progressBar.setVisibility(View.GONE);
                activity = ((DownloadCallback) this.target).getOwner().getActivity().getActivity();
                Exception exc = (Exception) this.argument;
                String message;
                // A null exception or a null message is shown as an empty string, as in case 3.
                if (exc == null || (message = exc.getMessage()) == null)
                    message = "";
                if (message != null) {
                    // Cases 0, 2 and 3 pass true as the second toast argument, while case 1 passes
                    // false.
                    activity.showToast(message, true);
                    ((DownloadCallback) this.target).getOwner().getActivity().getActivity().setSingleDownload(false);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            // This case clears the download flag before the message check, unlike case 0.
            case 1:
                ((DashBoardActivity) this.target).setSingleDownload(false);
                activity = (DashBoardActivity) this.target;
                exc = (Exception) this.argument;
                if (exc == null || (message = exc.getMessage()) == null)
                    message = "";
                if (message != null) {
                    activity.showToast(message, false);
                    // Looked up after the toast and hidden only if found, so a missing bar is
                    // skipped without error.
                    ProgressBar progressBar2 = ((DashBoardActivity) this.target).findViewById(R.id.galary_download_progress);
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            case 2:
                // Same order as case 0: the bar is hidden first, then the toast is shown, and the
                // flag is cleared last.
                ProgressBar progressBar3 = ((DownloadResultCallback) this.target).getCoroutine().getParent().getActivity().findViewById(R.id.download_progress);
                Intrinsics.checkExpressionValueIsNotNull(progressBar3, "activity.download_progress");
                progressBar3.setVisibility(View.GONE);
                activity = ((DownloadResultCallback) this.target).getCoroutine().getParent().getActivity();
                Exception exc2 = (Exception) this.argument;
                if (exc2 == null || (message = exc2.getMessage()) == null)
                    message = "";
                if (message != null) {
                    activity.showToast(message, true);
                    ((DownloadResultCallback) this.target).getCoroutine().getParent().getActivity().setSingleDownload(false);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            // Like the cases above, a missing exception or message shows an empty string.
            case 3:
                ((SearchResultActivity) this.target).setSingleDownload(false);
                activity = (SearchResultActivity) this.target;
                exc = (Exception) this.argument;
                if (exc == null || (message = exc.getMessage()) == null)
                    message = "";
                activity.showToast(message, true);
                ProgressBar progressBar4 = ((SearchResultActivity) this.target).findViewById(R.id.galary_download_progress);
                if (progressBar4 != null) {
                    progressBar4.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    /**
     * Nothing is checked here; a wrong id or a target of the wrong type only shows up when run
     * executes.
     */
    public DownloadResultRunnable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }
}
