/*
 * Adapts a lambda to SurfaceHolder.Callback, running it on every surfaceCreated call and ignoring
 * surface change and destroy events.
 */
package app.scanner

import android.view.SurfaceHolder

internal class SurfaceCreatedCallback(
    private val doWhenSurfaceCreated: () -> Unit,
) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceCreated(holder: SurfaceHolder) {
        doWhenSurfaceCreated.invoke()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
