/*
 * Adds an analytics property to HostContext that returns Analytics.getInstance().
 */
package app.analytics3

import app.analytics.Analytics
import app.host.HostContext

internal val HostContext.analytics: Analytics
    get() {
        return Analytics.getInstance()
    }
