/*
 * Starts the download through the activity's videoProvider, passing the URL and name refs as an
 * array, a DownloadCallback and the path ref; a null provider skips it.
 */
package app.download.task

internal class DownloadCoroutine(val activity: DownloadLauncher){

    suspend fun download() {
        activity.activity.videoProvider
            ?.executeDownload(
                arrayOf(
                    activity.urlProvider.element,
                    activity.nameProvider.element
                ),
                DownloadCallback(this),
                activity.pathProvider.element
            )
    }
}
