/*
 * Holds the inputs for one download: the activity, the model, the clicked view and three Ref
 * holders. Their elements are read later as the URL, the file name and the optional target
 * directory. Invoking it runs VideoDownloadCoroutine, which reads all of these through its parent
 * reference.
 */
package app.search.download

import android.view.View
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultActivity
import com.n.pkw_245304.uiView.ui.search_result_activity.SearchResultModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DownloadCoroutine internal constructor(
    val activity: SearchResultActivity,
    val urlProvider: Ref.ObjectRef<*>,
    val nameProvider: Ref.ObjectRef<*>,
    val pathProvider: Ref.ObjectRef<*>,
    val model: SearchResultModel,
    val view: View
) {
    // Runs the download in a child coroutine and waits until it is done.
    suspend operator fun invoke() {
        coroutineScope {
            val job = async {
                VideoDownloadCoroutine(this@DownloadCoroutine)()
            }
            // await rethrows any failure from the child coroutine into the caller.
            job.await()
        }
    }
}
