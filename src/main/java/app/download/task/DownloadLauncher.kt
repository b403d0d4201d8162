package app.download.task

import android.view.View
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File
import kotlin.jvm.internal.Ref

// The refs are read only when the download starts, so the caller may still change them.
internal class DownloadLauncher(
  val activity: DashBoardActivity,
  val urlProvider: Ref.ObjectRef<String>,
  val nameProvider: Ref.ObjectRef<String>,
  val pathProvider: Ref.ObjectRef<File>,
  val viewModel: MainViewModel,
  val rootView : View
) {
    /**
     * Suspends until the download call returns. Any exception from it is rethrown by await.
     */
    suspend fun download(scope: CoroutineScope) {
        scope.async { DownloadCoroutine(this@DownloadLauncher).download() }.await()
    }
}
