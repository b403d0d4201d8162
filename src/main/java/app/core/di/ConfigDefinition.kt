package app.core.di

import app.core.config.ConnectivityReceiver

/**
 * Ignores both parameters; the one connectivity receiver that every screen registers.
 */
internal object ConfigDefinition : (Any, Any) -> ConnectivityReceiver {
    override fun invoke(p1: Any, p2: Any): ConnectivityReceiver = ConnectivityReceiver()
}
