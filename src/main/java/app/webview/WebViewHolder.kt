/*
 * Open base class that keeps a ContextHolder and a UI Handler.
 */
package app.webview

import android.os.Handler
import app.web.bridge.ContextHolder

open class WebViewHolder(
    private val webViewProvider: ContextHolder,
    private val uiHandler: Handler,
)
