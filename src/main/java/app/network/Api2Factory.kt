/*
 * Koin definition ignoring both arguments, building a fresh Api2 each call.
 */
package app.network

import com.n.pkw_245304.uiView.utils.Api2

internal object Api2Factory : (Any, Any) -> Api2 {
    override fun invoke(p1: Any, p2: Any): Api2 = NetworkClients.createApi2()
}
