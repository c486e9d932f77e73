/*
 * Wraps one Tealium instance: initialize builds it for the production environment with the visitor
 * service and Collect dispatcher, and the other methods forward to it. Because tealium is
 * lateinit, initialize must run first, or any other call throws.
 */
package app.res

import android.app.Application
import com.tealium.collectdispatcher.Collect
import com.tealium.core.Dispatchers
import com.tealium.core.Environment
import com.tealium.core.Expiry
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.visitorservice.VisitorService

object TealiumManager {

    lateinit var tealium: Tealium

    fun initialize(application: Application) {
        val tealiumConfig = TealiumConfig(
            application,
            "acmeair",
            "main",
            Environment.PROD,
            modules = setOf(VisitorService),
            dispatchers = setOf(Dispatchers.Collect),
        )
        tealiumConfig.dataSourceId = "PLACEHOLDER_ID"
        // Matches the data layer key that setCustomerId writes, so the stored customer id
        // identifies the visitor.
        tealiumConfig.visitorIdentityKey = "customer_id"
        tealium = Tealium.create("acmeair", tealiumConfig)
    }

    fun setCustomerId(id: String) {
        tealium.dataLayer.putString("customer_id", id, Expiry.FOREVER)
    }

    fun resetVisitor() {
        tealium.resetVisitorId()
    }

    fun getVisitorId(): String {
        return tealium.visitorId
    }

    fun dispatchPending() {
        tealium.sendQueuedDispatches()
    }
}
