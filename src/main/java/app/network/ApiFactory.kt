/*
 * Koin definition ignoring both arguments, building an Api through NetworkClients.
 */
package app.network

import com.n.pkw_245304.uiView.utils.Api

internal object ApiFactory : (Any, Any) -> Api {
    override fun invoke(p1: Any, p2: Any): Api = NetworkClients.createApi()
}
