/*
 * Loads the list of PDF records through a NetworkBoundResource that reads the database and calls
 * the remote service with a stored ETag. On a non-empty response it rewrites the database and the
 * in-memory list. The same save step deletes cached flight-menu files and starts a download of the
 * thumbnail record, streaming it into app storage while logging progress. fetchPdfs is the entry
 * point: it subscribes on the io scheduler, delivers on the main scheduler, and bumps a counter in
 * the supplied SingleLiveEvent once per finished load, whether it succeeded or failed.
 */
package com.pritarel.tma.base.repository

import android.content.Context
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pritarel.tma.base.data.local.database.dao.PDFDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import app.network3.NetworkBoundResource
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import com.pritarel.tma.base.utils.SchedulersFacade
import app.booking.dates.SingleLiveEvent
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

class PdfRepository(private val tmaService: TMAService,
                    private val pdfArbitraryValueDao: PDFDao,
                    private val localizationRepository: LocalizationRepository,
                    private val schedulersFacade: SchedulersFacade,
                    private val remoteConfig: RemoteConfig) {

    /**
     * Latest PDF records. fetchPdfs refills this same list in place, while the resource's save
     * hooks assign a new list reference, so a caller holding the old reference stops seeing those
     * replacements.
     */
    var pdfs: MutableList<PDFArbitraryValue> = mutableListOf()
    /**
     * Created on first use; each fetchPdfs subscription is added here.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Returns at once for an empty url; otherwise streams the file into context.filesDir under
     * fileName, with the work on the io scheduler and the callbacks on the main scheduler.
     */
    private fun downloadPdf(
        context: Context,
        url: String,
        preferences: TMAPreferences,
        fileName: String?
    ) {
        if (url.isEmpty()) {
            return
        }

        val valmeLio = File(context.filesDir, fileName)

        if (valmeLio.exists()) {
        }
        // The download can emit a progress value for every 1024-byte chunk; throttleFirst passes
        // only the first value in each one-second window, and LATEST backpressure keeps only the
        // newest pending value if the main thread falls behind.
        createDownloadObservable(url, valmeLio)
            .throttleFirst(1, TimeUnit.SECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .subscribe(
                PdfProgressLogger,
                PdfErrorLogger,
                { onDownloadComplete() }
            )
    }

    /**
     * Prints each progress percentage that gets through the throttle to standard output.
     */
    private object PdfProgressLogger : Consumer<Int> {
        override fun accept(progress: Int?) {
            println("Downloadpdf: $progress%")
        }
    }

    /**
     * Prints the failure message; after an error the completion callback is not called.
     */
    private object PdfErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            println("Downloadpdf: error! ${error.message}")
        }
    }


    private fun onDownloadComplete() {
        println("Downloadpdf: success!")
    }

    /**
     * Builds a fresh client for each download, allowing 60 s to connect, 10 min between reads and
     * 2 min for writes. Observable.create defers the request until subscription, so it runs on the
     * scheduler chosen by subscribeOn.
     */
    private fun createDownloadObservable(url: String, outFile: File): Observable<Int> {
        val okHttpBuilder = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .build()

        Log.e("PDF", "Downloading file internal")
        return Observable.create { emitter ->
            streamDownloadToFile(
                url,
                okHttpBuilder,
                outFile,
                emitter
            )
        }
    }

    /**
     * Runs the request synchronously through the Firebase Performance OkHttp wrapper, then copies
     * the body to outFile. A non-2xx status or a missing body is only logged, so the emitter
     * receives neither a value nor a terminal event.
     */
    private fun streamDownloadToFile(
        url: String,
        okHttpBuilder: OkHttpClient,
        outFile: File,
        emitter: ObservableEmitter<Int>
    ) {
        val okHttpClient = FirebasePerfOkHttpClient.execute(
            okHttpBuilder.newCall(
                Request.Builder().url(url).build()
            )
        )

        val responseBody = okHttpClient.body
        val statusCode = okHttpClient.code
        // Any code from 200 to 299 counts as success; for example, 304 takes the logging branch.
        if (statusCode !in 200..299 || responseBody == null) {
            Log.e("PDF", "Save file error: " + outFile.name + " url didn't work")
        } else {
            val contentLength = responseBody.contentLength()

            val inputStream = responseBody.byteStream()
            var totalFileSize = 0

            // use closes the file stream even if a read or write throws; such an exception escapes
            // Observable.create and reaches PdfErrorLogger.
            outFile.outputStream().use { fileOut ->
                val data = ByteArray(1024)
                // read returns -1 at end of stream, which ends the loop.
                var limit = inputStream.read(data)

                while (limit >= 0) {
                    fileOut.write(data, 0, limit)

                    totalFileSize += limit
                    limit = inputStream.read(data)

                    // Percentage of the declared length, computed in Long arithmetic: after 51,200
                    // of 102,400 bytes, 51200*100/102400 gives 50.
                    val progress = (totalFileSize * 100 / contentLength).toInt()

                    emitter.onNext(progress)
                }
            }

            // Completion triggers onDownloadComplete on the main scheduler.
            emitter.onComplete()
            Log.e("PDF", "Save file complete: " + outFile.name)
            outFile.exists()
            Log.e("a", "a")
        }
    }

    /**
     * A non-empty result replaces the contents of pdfs, and an empty or null result leaves them as
     * they were. Success and failure both add one to liveTracker, reading null as 0, so two
     * finished loads starting from null leave it at 2.
     */
    fun fetchPdfs(
        context: Context,
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false,
        useCacheOnly: Boolean = false
    ) {
        // This local name shadows the field, which is why the callbacks write through this.pdfs.
        val pdfs = createPdfLoadObservable(context, tmaPreferences, refresh, useCacheOnly)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .subscribe(
                {
                    val pdfList: MutableList<PDFArbitraryValue> = it.data?.toMutableList() ?: mutableListOf()
                    if (pdfList.isNotEmpty()) {
                        this.pdfs.clear()
                        this.pdfs.addAll(pdfList)
                        Resource.success(this.pdfs)
                    }
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                },
                {
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("PDFVALUESLOADING", "Loading pdfarbitraryvalues " + it.localizedMessage)
                }
            )
        disposables.add(pdfs)
    }

    /**
     * The overrides supply the database read, the fetch decision, the network call and the save
     * hooks; load(true) produces the stream that fetchPdfs subscribes to, and each emission's data
     * is read as the list.
     */
    private fun createPdfLoadObservable(
        context: Context,
        preferences: TMAPreferences,
        refresh: Boolean,
        useCacheOnly: Boolean
    ) =
        object : NetworkBoundResource<ArrayList<PDFArbitraryValue>>(remoteConfig) {
            override fun loadFromDb(): ArrayList<PDFArbitraryValue> {
                Log.e("PDF", "Load from db")
                return ArrayList(pdfArbitraryValueDao.all)
            }

            // With useCacheOnly set, shouldFetch is false, so only the database copy is offered.
            override fun shouldFetch(): Boolean = !useCacheOnly

            override fun saveCallResult(data: ArrayList<PDFArbitraryValue>?) {
                if (data != null) {
                    this@PdfRepository.pdfs = data
                }
            }

            // The literal "refresh" takes the place of the stored ETag when refresh is true.
            override fun createCall() =
                tmaService.getFireStorePDF(
                    if (refresh) "refresh" else preferences.getETagForCollection("pdfArbitraryValue"),
                    remoteConfig.defaultHeaderMap()
                )

            // Only a non-empty response changes anything. It replaces the in-memory list, then the
            // table through deleteAll followed by insertAll, so no stale rows remain. It then
            // deletes the flight-menu files and starts the thumbnail download. The ETag is stored
            // whether or not data was empty.
            override fun saveResponseHeaders(data: ArrayList<PDFArbitraryValue>, headers: Headers) {
                if (data.isNotEmpty()) {
                    Log.e("PDF", "save call")
                    pdfs = data
                    pdfArbitraryValueDao.deleteAll()
                    pdfArbitraryValueDao.insertAll(data)

                    val locale = localizationRepository.settingsRepository.getStoredLanguage().value
                    val valmeLioValue = data.firstOrNull { it.type == "flight_menu" }


                    val oldValmeLioPDF = File(context.cacheDir, "in_flight_menu.pdf")
                    val newValmeLioPDF = File(context.cacheDir, "new_flight_menu.pdf")
                    // Falls back to the name "flight_menu" when no record has type flight_menu.
                    val valmeLio = File(context.filesDir, valmeLioValue?.name ?: "flight_menu")


                    // Each file is deleted only if present, so a missing file causes no error.
                    if (oldValmeLioPDF.exists()) {
                        oldValmeLioPDF.delete()
                    }

                    if (newValmeLioPDF.exists()) {
                        newValmeLioPDF.delete()
                    }

                    if (valmeLio.exists()) {
                        valmeLio.delete()
                    }


                    val value = data.firstOrNull {
                        it.type == "flight_menu_thumbnail"
                    }

                    // Only the first record of type flight_menu_thumbnail is downloaded; when
                    // there is none, nothing is fetched.
                    if (value != null) {
                        Log.e("PDF", "Downloading thumbnail")
                        // Use the URL for the current language, falling back to English
                        val internal = value.urlValue[locale]
                        // Example: with locale "de" and a missing or empty "de" entry, the "en"
                        // URL is used; if that is missing too, the URL is "" and downloadPdf
                        // returns without downloading.
                        val url = if (!internal.isNullOrEmpty()) {
                            value.urlValue[locale] ?: ""
                        } else {
                            value.urlValue["en"] ?: ""
                        }

                        // The file lands in filesDir under the record's name, which is where
                        // openInputStream(context, name) looks.
                        downloadPdf(context, url, preferences, value.name)
                    }
                }
                if (headers != null) {
                    val eTag = headers["ETag"]
                    // An absent or empty ETag leaves the previously stored one in place, and the
                    // next createCall sends that value.
                    if (eTag != null && eTag.isNotEmpty()) {
                        preferences.setETagForCollection("pdfArbitraryValue", eTag)
                    }
                }
            }
        }.load(true)

    /**
     * A get method to return an InputStream object given a file name.
     *
     * @param fileName The name of the file to open; can not contain path separators.
     * @return The resulting [java.io.FileInputStream], or null if it could not be opened.
     */
    fun openInputStream(context: Context, fileName: String): FileInputStream? {
        return try {
            context.openFileInput(fileName)
        } catch (e: Exception) {
            null
        }
    }
}
