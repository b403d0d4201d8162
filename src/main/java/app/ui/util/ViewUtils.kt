/*
 * Exposes one shared UiHelpers instance with small view, storage permission and Android version
 * helpers.
 */
package app.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object ViewUtils {

    val helpers: UiHelpers = UiHelpers()

    class UiHelpers {
        // Disables an enabled view and re-enables it 5000 ms later; on a view that is already
        // disabled it does nothing, so no second timer is queued.
        fun disableTemporarily(view: View) {
            if (view.isEnabled) {
                view.isEnabled = false
                // Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, such as the main thread.
                val handler = Handler()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        view.isEnabled = true
                    }
                }, 5000)
            }
        }

        fun dpToPx(dp: Int, context: Context): Int {
            // Multiplies before dividing, in integer math: 10 dp at 240 dpi gives 10*240/160 = 15
            // px, and any remainder is dropped.
            return dp * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
        }

        fun requestStoragePermission(activity: Activity) {
            val appContext = activity.applicationContext
            if (appContext != null) {
                if (ContextCompat.checkSelfPermission(
                        appContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The activity receives 420 back as the request code in its permission result
                    // callback.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        420
                    )
                }
            }
        }

        // SDK above O_MR1 (27) means API 28 and newer.
        fun isAndroidPieOrLater(): Boolean {
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1
        }

        /**
         * Stand-in for the ad service, which is not part of this app: it shows no ad.
         */
        fun showInterstitialAdd(activity: Activity) {
        }
    }
}
