/*
 * Shows each page of a PDF as a zoomable image in a ViewPager. instantiateItem opens the page for
 * its position on the shared PdfRenderer, renders it into a bitmap and hands that to Glide, so
 * currentPage only ever holds the most recently opened page.
 */
package com.welrarex.android.ui.home.bookingCard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.utils.widget.ZoomableImageView

class InValmeLioAdapter(val viewPager: ViewPager?,
                          val context: Context,
                          val pdfRenderer: PdfRenderer) : PagerAdapter() {


    /**
     * Last opened page, closed before the next one opens because PdfRenderer allows only one open
     * page at a time.
     */
    var currentPage: PdfRenderer.Page? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.in_flight_image, viewPager, false)
        view.tag = position

        if (position < pdfRenderer.pageCount) {
            currentPage?.close()
            currentPage = pdfRenderer.openPage(position)
            // Fixed square target; with no clip or transform passed, the page is drawn across the
            // whole bitmap.
            val bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
            currentPage?.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            GlideApp.with(view.context)
                .load(bitmap)
                .into(view.findViewById(R.id.in_flight_image) as ZoomableImageView)

            viewPager?.addView(view)
        }
        PhotoViewAttacher(view.findViewById(R.id.in_flight_image) as ZoomableImageView).update()
        return view
    }

    override fun getCount(): Int = pdfRenderer.pageCount

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * instantiateItem returns the view itself as the page key, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
