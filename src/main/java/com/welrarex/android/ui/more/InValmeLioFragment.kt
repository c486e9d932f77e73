/*
 * Shows a PDF menu in a full-size dialog, one page at a time, through a pager adapter. When the
 * view is created, the PDF is first copied into the app cache. The copy comes from a stream the
 * view model opens, or from the bundled asset when that stream is null or the copy throws. The
 * cached file is then opened read-only in a PdfRenderer, which is handed to the adapter and kept
 * in a field. That way onDestroyView can close the adapter's open page before closing the
 * renderer. The view model must be set through build before the view is created, since both the
 * cache copy and the analytics values read it.
 */
package com.welrarex.android.ui.more

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.databinding.InValmeLioFragmentBinding
import com.welrarex.android.di.GlideApp
import com.welrarex.android.ui.home.bookingCard.InValmeLioAdapter
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.utils.getLanguageCode
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class InValmeLioFragment : BaseDialogFragmentHilt() {

    /**
     * Set in onCreateView and always read with safe calls, so code that needs the view is skipped
     * when there is no view.
     */
    private var binding: InValmeLioFragmentBinding? = null
    private lateinit var inValmeLioPagerAdapter : InValmeLioAdapter
    /**
     * Null before onViewCreated and again after onDestroyView has closed it.
     */
    private var pdfRenderer: PdfRenderer? = null

    companion object {
        const val tag = "InValmeLioFragment"

        /**
         * mainViewModel is lateinit and is assigned here, so reading it before this assignment
         * throws. retainInstance keeps this instance, and the assigned field, across configuration
         * changes.
         */
        fun build(mainViewModel: MainViewModel): InValmeLioFragment {
            return InValmeLioFragment().apply {
                this.mainViewModel = mainViewModel
                retainInstance = true
            }
        }
    }

    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.in_flight_menu_fragment, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.include?.dialogImgbtnLeft?.setOnClickListener {
            dismiss()
        }
        binding?.include?.dialogRightControl?.visibility = View.INVISIBLE
        binding?.include?.dialogTitle?.text = getString(R.string.in_flight_menu)

        // onViewCreated runs on the main thread, so the whole cache copy finishes before the
        // descriptor and renderer open the cached file.
        val mFileDescriptor = ParcelFileDescriptor.open(
            getCacheDownloadedPDF(),
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        val mPdfRenderer = PdfRenderer(mFileDescriptor)
        // Stored in the field before the adapter is built, so the renderer can still be closed if
        // building the adapter fails.
        pdfRenderer = mPdfRenderer

        // The adapter keeps the currently open page in currentPage, which onDestroyView closes
        // before it closes the renderer.
        inValmeLioPagerAdapter = InValmeLioAdapter(
            binding?.inValmeLioPager,
            requireContext(),
            mPdfRenderer
        )

        binding?.inValmeLioPager?.adapter = inValmeLioPagerAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter keeps its last page open, and an open page keeps the renderer from closing.
        // The renderer also closes the file descriptor it was given.
        if (::inValmeLioPagerAdapter.isInitialized) {
            inValmeLioPagerAdapter.currentPage?.close()
            inValmeLioPagerAdapter.currentPage = null
        }
        pdfRenderer?.close()
        pdfRenderer = null
    }

    // Copies the PDF bundled in the assets into the cache directory
    fun getCachePDFFallback(): File {
        // Uses the same cache file name as getCacheDownloadedPDF, so each copy replaces whatever
        // the other wrote.
        val outputFile = File(requireContext().cacheDir, "in_flight_menu.pdf")

        try {
            requireContext().assets.open("pdf/in_flight_menu.pdf").use { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    // read returns -1 at end of stream. A 2500-byte asset is copied as 1024, 1024
                    // and 452 bytes before the loop stops.
                    var size = inputStream.read(buffer)
                    while (size > 0) {
                        outputStream.write(buffer, 0, size)
                        size = inputStream.read(buffer)
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("PDF", "Couldn't open file")
        }

        return outputFile
    }

    // Copies the downloaded PDF into the cache directory, falling back to the bundled one
    fun getCacheDownloadedPDF(): File {
        val outputFile = File(requireContext().cacheDir, "in_flight_menu.pdf")

        try {
            // A null stream means there is no downloaded menu. It goes straight to the bundled
            // asset before any bytes are written.
            val pdfInputStream: FileInputStream =
                mainViewModel.openFileStream(requireActivity().applicationContext, "flight_menu")
                    ?: return getCachePDFFallback()

            pdfInputStream.use { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var size = inputStream.read(buffer)
                    while (size > 0) {
                        outputStream.write(buffer, 0, size)
                        size = inputStream.read(buffer)
                    }
                }
            }
        } catch (ex: Exception) {
            // A failed copy falls back to the bundled PDF, which overwrites the partial file.
            Log.e("PDF", "Couldn't open file")
            return getCachePDFFallback()
        }

        return outputFile
    }

    override fun size(): DIALOG_SIZE {
        return DIALOG_SIZE.FULL
    }

    fun refresh() {

    }

    /**
     * The loading animation is loaded into the image view only while it has no drawable, so
     * repeated calls reuse the first load. GONE takes the progress bar out of the layout rather
     * than only hiding it.
     */
    fun showProgressDialog(show: Boolean) {
        val imgView = binding?.progressGif
        if (imgView != null && imgView.drawable == null) {
            GlideApp.with(this)
                .load(R.drawable.welrarex_loading)
                .into(imgView)
        }
        if (show) {
            hideKeyboard()
            binding?.progressBar?.visibility = View.VISIBLE
        } else {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * Extra analytics values for this screen. They read mainViewModel, so build must have set it
     * first.
     */
    override fun extraKeyValuePairs(): List<KeyValuePair> {
        return arrayListOf(
            KeyValuePair("customer_type", mainViewModel.analyticsCustomerType()),
            KeyValuePair("language_code", getLanguageCode(requireContext())),
            KeyValuePair("page_name", "In Flight Menu")
        )
    }

    override fun analyticsViewName(): String {
        return "in_flight_menu_view"
    }

}
