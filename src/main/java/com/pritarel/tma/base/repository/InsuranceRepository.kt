/*
 * Loads insurance entries in one of two ways, then swaps localization keys in each entry for
 * localized text and keeps the result in the shared insuranceList. The main way goes through the
 * app's service, with a local database fallback. An older suspend path reads a Firestore
 * collection directly. loadFireStoreInsurance subscribes to the flowable built by
 * loadFirestoreArbitraryValuesRX, doing the work on the io scheduler and handling results on the
 * ui scheduler. The resource's callbacks either save fetched data and its ETag or fall back to
 * database rows, and the subscription is kept in disposables.
 */
package com.pritarel.tma.base.repository

import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.InsuranceDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.insurance.Insurance
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

import kotlinx.coroutines.tasks.await

import okhttp3.Headers

import retrofit2.Response

@Singleton
class InsuranceRepository(
    private val tmaService: TMAService,
    private val insuranceDao: InsuranceDao,
    private val firestore: FirebaseFirestore,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade
) {

    /**
     * Holds each subscription made by loadFireStoreInsurance; created lazily on the first load.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Shared cache written by both load paths and by the resource callbacks: sometimes replaced by
     * a new list object, sometimes cleared and refilled, so a caller holding an old reference may
     * not see later data.
     */
    var insuranceList: MutableList<Insurance> = arrayListOf()

    fun loadFireStoreInsurance(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        refresh: Boolean = false
    ) {
        // Fetching and database work run on io; the success handler sets a LiveData value, so it
        // runs on ui.
        val disposable = loadFirestoreArbitraryValuesRX(tmaPreferences, refresh)
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe({ result ->
                //Process Success result
                with((result.data as? ArrayList<Insurance>)
                    ?.map {
                        // terms["text"] is only translated when the terms map is non-empty; its
                        // value is used as a localization key and stays as-is if the lookup
                        // returns an empty string.
                        if (it.terms.isNotEmpty()) {
                            it.terms["text"]?.let { termsKey ->
                                val termsText = localizationRepository.getLocalized(termsKey)
                                if (termsText.isNotEmpty()) {
                                    it.terms["text"] = termsText
                                }
                            }
                        }
                        // Same rule for yesText and for each listing's text: an empty localized
                        // string leaves the key in place.
                        val yesText = localizationRepository.getLocalized(it.yesText)
                        if (yesText.isNotEmpty()) {
                            it.yesText = yesText
                        }
                        it.listings.forEach { listing ->
                            val text = localizationRepository.getLocalized(listing.text)
                            if (text.isNotEmpty()) {
                                listing.text = text
                            }
                        }
                        // Entries are changed in place and returned, so the mapped list holds the
                        // same objects.
                        it
                    } ?: listOf()) {
                    // An empty result, or data that isn't an ArrayList<Insurance>, leaves
                    // insuranceList unchanged.
                    if (isNotEmpty()) {
                        insuranceList.clear()
                        insuranceList.addAll(this)
                        Resource.success(insuranceList)
                    }
                }
                Log.d("InsuranceRepository", "Final result: " + insuranceList.size)
                // Counts each successful emission, even an empty one, so a null tracker becomes 1;
                // the error branch never increments it.
                liveTracker.value = (liveTracker.value ?: 0) + 1
            }, {
                //Process Error
                Log.d("ARBITRARYVALUESLOADING", "Loading arbitraryvalues " + it.localizedMessage)
            })
        disposables.add(disposable)
    }

    private fun loadFirestoreArbitraryValuesRX(
        tmaPreferences: TMAPreferences,
        refresh: Boolean = false
    ): Flowable<Resource<ArrayList<Insurance>>> {
        return object : NetworkBoundFlowableResource<ArrayList<Insurance>>() {
            override fun saveCallResult(data: ArrayList<Insurance>, headers: Headers?) {
                // Only a non-empty response replaces the cache and the table; deleteAll runs
                // before insertAll so the table holds exactly the latest response.
                if (!data.isNullOrEmpty()) {
                    insuranceList = data
                    insuranceDao.deleteAll()
                    insuranceDao.insertAll(data)
                    Log.d(
                        "InsuranceRepository",
                        "API retrun result: " + if (insuranceList.size > 0) insuranceList[0] else "NULL"
                    )
                }
                // The ETag is saved for the "insurance" collection even when the body is empty, so
                // the next createCall sends it.
                headers?.get("ETag")?.run {
                    if (isNotEmpty())
                        tmaPreferences.setETagForCollection(
                            "insurance",
                            this
                        )
                }
            }

            override fun onFetchFailed(dbData: ArrayList<Insurance>?) {
                // On failure, the cache takes the database rows when they are non-null; otherwise
                // it keeps its previous contents.
                dbData?.run { insuranceList = this }
                Log.d(
                    "InsuranceRepository", "Failed- LocalDB retrun: " + if (insuranceList.size > 0)
                        insuranceList[0]
                    else "NULL"
                )
            }

            override fun loadFromDb(): ArrayList<Insurance> {
                val list = arrayListOf<Insurance>()
                // DAO rows are copied into a new ArrayList to match the resource's declared type.
                list.addAll(insuranceDao.all)
                Log.d(
                    "InsuranceRepository", "localDB retrun result: " + if (list.size > 0)
                        list[0]
                    else "NULL"
                )
                return list
            }

            override fun createCall(): Flowable<Response<ArrayList<Insurance>>> {
                // When refresh is set, the literal "refresh" is sent instead of the stored ETag; a
                // missing device id is sent as an empty string.
                return tmaService.getFireStoreInsurance(
                    if (refresh) "refresh" else tmaPreferences.getETagForCollection(
                        "insurance"
                    ), mapOf("device-id" to (tmaPreferences.getDeviceId() ?: ""))
                )
            }

            /**
             * Returning true means every load tries the network call.
             */
            override fun shouldFetch() = true
        }.loadData(true)
    }


    @Deprecated("Deprecated due to cost issues, use loadFireStoreInsurance() instead given that endpoint exists")
    suspend fun load(): Resource<List<Insurance>> {
        val data =
            firestore.collection("insurance").get().await().documents.filter {
                it.exists()
            }.mapNotNull { snapshot ->
                try {
                    snapshot.toObject(Insurance::class.java)?.apply {
                        if (this.terms.isNotEmpty()) {
                            this.terms["text"]?.let {
                                val termsText = localizationRepository.getLocalized(it)
                                if (termsText.isNotEmpty()) {
                                    this.terms["text"] = termsText
                                }
                            }
                        }
                        val yesText = localizationRepository.getLocalized(this.yesText)
                        if (yesText.isNotEmpty()) {
                            this.yesText = yesText
                        }
                        this.listings.forEach { listing ->
                            val text = localizationRepository.getLocalized(listing.text)
                            if (text.isNotEmpty()) {
                                listing.text = text
                            }
                        }
                    }
                } catch (error: Exception) {
                    Log.d("MAINTAG", "load:  ${error.localizedMessage}")
                    null
                }
            }.toMutableList()

        // As in the flowable path, the cache is only replaced when the result is non-empty; an
        // empty result returns an error and leaves the cache intact.
        return if (data.isNotEmpty()) {
            insuranceList.clear()
            insuranceList.addAll(data)
            Resource.success(insuranceList)
        } else {
            Resource.error("arbitrary list is empty")
        }
    }
}
