package app.res

import android.app.Application

object TealiumManager {

    /**
     * Reading this before initialize runs throws UninitializedPropertyAccessException.
     */
    lateinit var tealium: g8.I_2

    /**
     * Must run once before setCustomerId, getVisitorId or dispatchPending, since each of them
     * reads the instance built here.
     */
    fun initialize(application: Application) {
        val tealiumConfig = g8.J_2(
            application,
            "acmeair",
            "main",
            g8.n.PROD,
            modules = setOf(q8.e_2.d),
            dispatchers = setOf(f8.b_2.a(g8.m_2.a)),
        )
        tealiumConfig.v("PLACEHOLDER_ID")
        tealiumConfig.w("customer_id")
        tealium = g8.I_2.b("acmeair", tealiumConfig)
    }

    fun setCustomerId(id: String) {
        tealium.n().u("customer_id", id, m8.c_2.c)
    }

    fun getVisitorId(): String {
        return tealium.q()
    }

    fun dispatchPending() {
        tealium.s()
    }
}
