/*
 * Shows the in-flight menu PDF as swipeable pages in a full-size dialog, backed by a copy in the
 * cache directory. When the view is created it renders the cached file if one exists; otherwise it
 * starts a download through the view model. One live data reports percentage progress and another
 * reports the result: success renders the PDF and failure shows a retry button. getMenuPdfFile
 * fills the cache from the view model's stream or falls back to a bundled asset. Each view model
 * call is guarded by isInitialized because only Factory.newInstance sets the field.
 */
package app.valmelio

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.analytics.Analytics
import app.baggage.PdfPagePagerAdapter
import app.booking.BookingViewModel
import app.config.ImageLoader
import app.hilt.BaseDialogFragment
import app.res.DrawableRes
import app.res.IntResourceIds
import app.res.LayoutResourceIds
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.ui.binding.PhotoGalleryBinding
import app.util.AppHelpers
import app.util.ViewUtils
import java.io.File
import java.io.FileOutputStream

class ValmeLioFragment : BaseDialogFragment() {

    private var binding: PhotoGalleryBinding? = null
    private lateinit var mainViewModel: BookingViewModel
    private var pdfAdapter: PdfPagePagerAdapter? = null
    private var pdfRenderer: PdfRenderer? = null

    override fun getDialogSizeMode() = DialogSizeMode.FULL

    override fun getScreenName() = "in_flight_menu_view"

    override fun getExtraItems(): List<AnalyticsParam> {

        // A fragment not made through newInstance, such as one the system recreates, has no view
        // model, so "anonymous" is reported in place of a user id.
        val customerType = if (::mainViewModel.isInitialized) mainViewModel.getUserId() else "anonymous"
        val customerTypeParam = AnalyticsParam(key = "customer_type", value = customerType)
        val languageParam = AnalyticsParam(key = "language_code", value = AppHelpers.getLocaleCode(requireContext()))
        val pageParam = AnalyticsParam(key = "page_name", value = "In Flight Menu")
        return listOf(customerTypeParam, languageParam, pageParam)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.titleBar?.rightIcon?.setOnClickListener {
            T2()
        }
        binding?.titleBar?.statusContainer?.visibility = View.INVISIBLE
        binding?.titleBar?.detailContainer?.text = P0(IntResourceIds.in_flight_menu)

        val cacheDirectory = context?.cacheDir
        val file = File(cacheDirectory, "new_flight_menu.pdf")
        if (!file.exists()) {
            // A non-null progress value is taken to mean a download is already running, so no
            // second download is started. The cast requires the value to be an Int or null.
            val progress = if (::mainViewModel.isInitialized) mainViewModel.getTimaticLiveData().value as Int? else null

            if (progress != null) {
                Log.d("PDF", "File already downloading")
            } else {
                setLoading(true)
                if (::mainViewModel.isInitialized) {
                    mainViewModel.downloadValmeLio(requireContext())
                }
            }
        } else {
            renderPdf()
        }

        // Both observers are tied to viewLifecycleOwner, so they are removed along with the view.
        if (::mainViewModel.isInitialized) {
            mainViewModel.getTimaticLiveData().observe(viewLifecycleOwner) { value ->
                value?.let { showProgress(it) }
            }
        }

        if (::mainViewModel.isInitialized) {
            mainViewModel.getContentLiveData().observe(viewLifecycleOwner) { result ->
                setLoading(false)
                // Loading is cleared on either outcome. Success renders the file that is now
                // cached, and failure shows the retry button.
                if (result.isSuccessful) {
                    if (::mainViewModel.isInitialized) {
                        mainViewModel.getTimaticLiveData().o(null)
                    }
                    renderPdf()
                } else {
                    binding?.retryButton?.visibility = View.VISIBLE
                    if (::mainViewModel.isInitialized) {
                        mainViewModel.getTimaticLiveData().o(null)
                    }
                }
            }
        }

        binding?.retryButton?.let {
            // Retry hides itself and shows 0% before downloading again, so progress left over from
            // the failed attempt does not stay on screen.
            ViewUtils.setOnClick(it) {
                binding?.retryButton?.visibility = View.GONE
                showProgress(0)
                if (::mainViewModel.isInitialized) {
                    mainViewModel.downloadValmeLio(requireContext())
                }
            }
        }

    }

    override fun M1() {
        super.M1()
        // The class's simple name is cut to at most 255 characters before it is passed to
        // Analytics.setScreen.
        val screen = ValmeLioFragment::class.java.simpleName.take(255)
        Analytics.setScreen(screen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate(inflater, LayoutResourceIds.photo_gallery, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pdfAdapter = null
        // Closing the renderer here releases the opened PDF along with the view, and a later view
        // creation opens a new one.
        pdfRenderer?.close()
        pdfRenderer = null
    }

    private fun showProgress(progress: Int) {
        setLoading(true)
        // Every progress update also turns loading on, so the dots stay visible while updates
        // arrive. For example, 42 sets the bar to 42 and the text to "42%".
        binding?.progressBar?.progress = progress
        binding?.counterText?.text = "$progress%"
    }

    fun setLoading(
        loading: Boolean
    ) {

        val dotsContainer = binding?.dotsContainer
        // Nothing happens when the dots already match the requested state. For example,
        // loading=true while the dots are VISIBLE is a no-op. The thumbnail animation is loaded
        // only while the thumbnail has no drawable.
        if (dotsContainer == null || (dotsContainer.visibility == View.VISIBLE) != loading) {
            val thumbnail = binding?.thumbnail
            if (thumbnail != null && thumbnail.drawable == null) {
                ImageLoader.with(this)
                    .load(DrawableRes.loading_animation)
                    .into(thumbnail)
            }

            if (loading) {
                hideKeyboard()
                dotsContainer?.visibility = View.VISIBLE
            } else {
                dotsContainer?.visibility = View.GONE
            }
        }
    }

    private fun renderPdf() {
        // Whatever getMenuPdfFile returns is opened; if every copy step failed the file may be
        // missing and opening throws.
        val fileDescriptor = ParcelFileDescriptor.open(
            getMenuPdfFile(),
            ParcelFileDescriptor.MODE_READ_ONLY
        )

        val renderer = PdfRenderer(fileDescriptor)

        // The new adapter is attached before the previous renderer is closed, and the field then
        // holds the new renderer, so onDestroyView always closes the current one.
        pdfAdapter = PdfPagePagerAdapter(binding?.photoPager, requireContext(), renderer)
        binding?.photoPager?.adapter = pdfAdapter
        pdfRenderer?.close()
        pdfRenderer = renderer
    }

    private fun getMenuPdfFile(): File {

        val cacheDirectory = requireContext().cacheDir
        val file = File(cacheDirectory, "new_flight_menu.pdf")

        // An existing cache file is reused as it is, whether it came from a download or from the
        // bundled asset.
        if (file.exists()) {
            return file
        }

        try {
            // Without a downloaded menu, fall back to the one bundled in the assets
            val inputStream = (if (::mainViewModel.isInitialized) mainViewModel.openFileStream(requireActivity().applicationContext, "flight_menu") else null)
                ?: return copyBundledPdf()
            inputStream.use {
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // The loop copies in chunks of up to 1024 bytes and stops once read returns -1
                    // (or 0). A 2500-byte stream, for example, might take reads of 1024, 1024 and
                    // 452.
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        output.write(buffer, 0, length)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("PDF", "Couldn't open file")
            // A partly written file is deleted so that a later exists() check does not mistake it
            // for a complete menu.
            file.delete()
            return copyBundledPdf()
        }


        return file
    }

    private fun copyBundledPdf(): File {

        val cacheDirectory = requireContext().cacheDir
        val file = File(cacheDirectory, "new_flight_menu.pdf")

        try {
            // FileOutputStream truncates any file already at this cache path, so the asset
            // replaces it completely.
            requireContext().assets.open("pdf/in_flight_menu.pdf").use { inputStream ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        output.write(buffer, 0, length)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("PDF", "Couldn't open file")
            // The file is removed if the copy fails, and the same File is still returned below.
            file.delete()
        }

        return file
    }

    companion object Factory {
        fun newInstance(
            mainViewModel: BookingViewModel
        ): ValmeLioFragment {
            val fragment = ValmeLioFragment()
            // The view model is only ever assigned here, which is why every other use of it first
            // checks isInitialized.
            fragment.mainViewModel = mainViewModel
            fragment.I2(true)
            return fragment
        }
    }
}
