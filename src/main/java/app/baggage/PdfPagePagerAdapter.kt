/*
 * Shows each page of a PDF as a ViewPager page, rendered by PdfRenderer into a bitmap that is
 * loaded into a zoomable image view. instantiateItem opens, renders and closes one page at a time
 * and then attaches the view, and destroyItem detaches it.
 */
package app.baggage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.config.ImageLoader
import app.ui.binding.ZoomableImageBinding

class PdfPagePagerAdapter(private val viewPager: ViewPager?,
                          private val context: Context,
                          private val pdfRenderer: PdfRenderer): PagerAdapter() {
    private var currentPage: PdfRenderer.Page? = null

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return pdfRenderer.pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ZoomableImageBinding.inflate(LayoutInflater.from(context), viewPager, false)
        binding.root.tag = position

        // A position at or past the page count returns a view that was never rendered or attached.
        if (position < pdfRenderer.pageCount) {
            // close the opened page if there is any
            currentPage?.close()

            // open next page for rendering
            val page = pdfRenderer.openPage(position)

            // The bitmap is always 1000 by 1000, and a null transform stretches the page to fill
            // it.
            val bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            // PdfRenderer allows only one open page at a time, so closing the page here lets the
            // next openPage succeed.
            page.close()

            ImageLoader
                    .with(binding.root.context)
                    .load(bitmap)
                    .into(binding.image)

            // display the page
            viewPager?.addView(binding.root)

            // The page is closed once rendered, so no page stays open.
            currentPage = null
        }

        z3.j_2(binding.image).P()

        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
