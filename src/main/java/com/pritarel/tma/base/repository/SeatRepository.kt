/*
 * Loads seat configuration through a NetworkBoundResource, keeps it in the seats list, and stores
 * the placeholder images as local PNG files. In loadSeats, seats with a placeholder image are sent
 * to cacheSeatImage, unless the load is a refresh. Their placeholderImage is then rewritten to
 * point at the local file. cacheSeatImage first asks Firebase Storage for the file and falls back
 * to downloadSeatBitmap on the I/O scheduler. The request hooks write the response into seats, the
 * DAO and the stored "seatConfig" ETag, and every emission or error adds one to the LiveTracker
 * counter.
 */
package com.pritarel.tma.base.repository

import retrofit2.Response
import io.reactivex.Flowable
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.seats.SeatDisplay
import com.pritarel.tma.base.models.seats.SeatFirestore
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import app.network3.NetworkBoundResource
import okhttp3.Headers
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class SeatRepository(
        private val tmaService: TMAService,
        private val seatDao: SeatFirestoreDao?,
        private val firestore: FirebaseFirestore?,
        private val storage: FirebaseStorage,
        private val schedulersFacade: SchedulersFacade,
        private val remoteConfig: RemoteConfig
) {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The hooks can replace this reference entirely, while loadSeats clears and refills whatever
     * list it holds at that moment.
     */
    var seats: java.util.ArrayList<SeatFirestore> = arrayListOf()

    fun isSeatsEmpty(): Boolean {
        // A null DAO counts as empty.
        return seatDao?.all.isNullOrEmpty()
    }

    private fun downloadSeatBitmap(seatDisplay: SeatDisplay, context: Context?): Bitmap? {
        var bitmap: Bitmap? = null

        // The same path rule is used in cacheSeatImage and loadSeats:
        // filesDir/<placeholderImage>.png. With a null context, the string template writes "null"
        // as the directory.
        val imageFile = File("${context?.filesDir}/${seatDisplay.placeholderImage}" + ".png")
        // Any exception, whether from the network, decoding or file I/O, is printed and swallowed.
        // The result is null if decoding never completed, and otherwise the bitmap even if the
        // write failed.
        try {
            val inputStream = URL(seatDisplay.image).openStream() // Download Image from URL
            bitmap = BitmapFactory.decodeStream(inputStream) // Decode Bitmap
            val outputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun cacheSeatImage(seatDisplay: SeatDisplay, context: Context?) {
        val imageFile = File("${context?.filesDir}/${seatDisplay.placeholderImage}" + ".png")

        // The storage path uses the same placeholder name under "seats/", so both sources write to
        // one local file.
        val imgRef = storage.reference.child("seats/${seatDisplay.placeholderImage}.png")
        imgRef.getFile(imageFile)
                .addOnSuccessListener {
                    // A storage fetch that reports success but leaves no file still falls back to
                    // the direct URL download.
                    if (!imageFile.exists()) {
                        schedulersFacade.ioScheduler.scheduleDirect { downloadSeatBitmap(seatDisplay, context) }
                    }
                }
                .addOnFailureListener {
                    schedulersFacade.ioScheduler.scheduleDirect { downloadSeatBitmap(seatDisplay, context) }
                }

        // This check runs right away, before the storage task reports back, so a file that is not
        // yet on disk also starts a direct download.
        if (!imageFile.exists()) {
            schedulersFacade.ioScheduler.scheduleDirect { downloadSeatBitmap(seatDisplay, context) }
        }
    }

    fun loadSeats(context: Context?, tmaPreferences: TMAPreferences, liveTracker: LiveTracker, fromRefresh: Boolean = false, withCache: Boolean = false, skipCache: Boolean = false) {
        // fromRefresh is not passed on here. In the request, withCache chooses between "refresh"
        // and the stored ETag, and skipCache turns off fetching.
        disposables.add(buildSeatsRequest(tmaPreferences, withCache, skipCache)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe({ seatsResponse ->

                    // Point placeholder images at the locally cached files
                    val seatsUpdated = seatsResponse.data?.map {
                        // The seat objects are changed in place. For example, "window" becomes
                        // "<filesDir>/window.png", and a refresh leaves the name unchanged.
                        if (it.seatDisplay.placeholderImage.isNotEmpty()) {
                            if (!fromRefresh) {
                                cacheSeatImage(it.seatDisplay, context)
                                it.seatDisplay.placeholderImage = "${context?.filesDir}/${it.seatDisplay.placeholderImage}" + ".png"
                            } else {
                                it.seatDisplay.placeholderImage = it.seatDisplay.placeholderImage
                            }
                        }
                        it
                    }?.toList() ?: arrayListOf()

                    // A null or empty response keeps the previous seats.
                    if (seatsUpdated.isNotEmpty()) {
                        seats.clear()
                        seats.addAll(seatsUpdated)
                        Resource.success(seats)
                    }

                    liveTracker.value = (liveTracker.value ?: 0) + 1
                }, {
                    liveTracker.value = (liveTracker.value ?: 0) + 1
                    Log.d("SEATLOADING", "Loading seats ${it.localizedMessage}")
                }))
    }

    private fun buildSeatsRequest(tmaPreferences: TMAPreferences, withCache: Boolean, skipCache: Boolean): Flowable<Resource<ArrayList<SeatFirestore>>> {
        return object : NetworkBoundResource<java.util.ArrayList<SeatFirestore>>(remoteConfig) {

            override fun saveCallResult(item: java.util.ArrayList<SeatFirestore>?) {
                item?.let {
                    // Replaces the list reference instead of copying into it.
                    seats = it
                }
            }

            override fun saveResponseHeaders(data: ArrayList<SeatFirestore>, headers: Headers) {
                if (data.isNotEmpty()) {
                    seats = data
                    // The old rows are deleted only when the response has data, so an empty
                    // response keeps the cache.
                    seatDao?.deleteAll()
                    seatDao?.insertAll(data)
                }
                val header = headers?.get("ETag")
                header?.let {
                    if (it.isNotEmpty()) {
                        // The same "seatConfig" key is read back in createCall.
                        tmaPreferences.setETagForCollection("seatConfig", it)
                    }
                }
            }

            override fun loadFromDb(): java.util.ArrayList<SeatFirestore>? {
                return seatDao?.all?.let { java.util.ArrayList(it) }
            }

            override fun shouldFetch(): Boolean {
                // With skipCache set, shouldFetch reports false.
                return !skipCache
            }

            override fun createCall(): Flowable<Response<java.util.ArrayList<SeatFirestore>>> {
                return tmaService.getFirestoreSeats(
                        if (withCache) "refresh" else tmaPreferences.getETagForCollection("seatConfig"),
                        remoteConfig.defaultHeaderMap()
                )
            }

        }.load(true)
    }
}
