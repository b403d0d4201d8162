/*
 * On each broadcast it checks the active network through ConnectivityManager and calls
 * networkAvailable or networkUnavailable on the one listener set last; with none set, the
 * broadcast is ignored.
 */
package app.core.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Connectivity receiver: tells the listener whether the active network is connected.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    interface Listener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network makes the check null, not true, so it counts as unavailable.
        if (manager.activeNetworkInfo?.isConnected == true) {
            listener?.networkAvailable()
        } else {
            listener?.networkUnavailable()
        }
    }
}
