/*
 * Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer), which Robolectric
 * lacks: Android 15's renderer needs the native PDF library and ParcelFileDescriptor.detachFd, neither
 * of which the host has. It lets the app's code run, not render: it reads the document from the file
 * descriptor it is given, counts its page objects and takes each page's size from its /MediaBox;
 * render leaves the bitmap as it is (blank).
 */
package com.welrarex.android.ui.more

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import java.io.FileInputStream

/**
 * Page sizes are read once, when the renderer is built, and pages look them up by index.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject private lateinit var real: PdfRenderer

    /** Each page's width and height in points. */
    internal val pageSizes = mutableListOf<IntArray>()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // Left open: closing the stream would close the descriptor the caller owns.
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        // Each match runs lazily from one "obj" to the nearest "endobj"; DOT_MATCHES_ALL lets a
        // body span lines. Only objects written out as plain text are seen.
        for (obj in Regex("""\bobj\b(.*?)\bendobj\b""", RegexOption.DOT_MATCHES_ALL).findAll(text)) {
            val body = obj.groupValues[1]
            // The lookahead keeps the /Pages tree node from counting as a page.
            if (!Regex("""/Type\s*/Page(?![A-Za-z])""").containsMatchIn(body)) continue
            val box = Regex("""/MediaBox\s*\[([^\]]*)]""").find(body)?.groupValues?.get(1)
                ?.trim()?.split(Regex("""\s+"""))?.map { it.toDouble() }
            // Size is upper-right minus lower-left, truncated: [0 0 595.3 842] gives 595 x 842. A
            // box that is missing or not four numbers gives 612 x 792.
            pageSizes += if (box?.size == 4) intArrayOf((box[2] - box[0]).toInt(), (box[3] - box[1]).toInt())
            else intArrayOf(612, 792)
        }
    }

    @Implementation
    fun getPageCount(): Int = pageSizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // Checked here, so ShadowPage can index pageSizes without its own check.
        if (index !in pageSizes.indices) throw IllegalArgumentException("Invalid page index")
        // Page has no public constructor. It is built with the real renderer so that its shadow
        // can reach this one's pageSizes.
        return PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(real, index)
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private lateinit var size: IntArray

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<ShadowPdfRenderer>(renderer).pageSizes[index]
        }

        @Implementation
        fun getWidth(): Int = size[0]

        @Implementation
        fun getHeight(): Int = size[1]

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        }

        @Implementation
        fun close() {
        }
    }
}
