package app.scanner

import android.view.SurfaceHolder

/**
 * The action runs on every surfaceCreated, so it fires again each time the surface is recreated.
 */
internal class SurfaceCreatedCallback(
    private val doWhenSurfaceCreated: () -> Unit,
) : SurfaceHolder.Callback {
    /**
     * Size changes and destruction are deliberately ignored.
     */
    override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {}
    override fun surfaceCreated(p0: SurfaceHolder) {
        doWhenSurfaceCreated.invoke()
    }

    override fun surfaceDestroyed(p0: SurfaceHolder) {}
}
