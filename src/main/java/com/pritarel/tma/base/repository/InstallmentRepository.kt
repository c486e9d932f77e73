/*
 * Loads the installment list, translates each name through LocalizationRepository, and keeps the
 * result in the public `installments` list that findInstallment searches. fetchInstallments builds
 * a NetworkBoundResource. It reads the DAO, calls TMAService with either the stored "installments"
 * ETag or "refresh", rewrites the DAO table and stores the new ETag. loadInstallments runs that
 * flow on the IO scheduler and handles results on the main scheduler. After each success or error
 * it adds one to the caller's liveTracker counter.
 */
package com.pritarel.tma.base.repository

import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.installments.Installment
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.utils.SchedulersFacade
import app.booking.dates.SingleLiveEvent
import io.reactivex.Flowable
import retrofit2.Response

class InstallmentRepository(
    private val tmaService: TMAService,
    private val installmentsDao: InstallmentDao,
    private val firestore: FirebaseFirestore?,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val remoteConfig: RemoteConfig
) {

    /**
     * Created on first use by DisposablesFactory and collects every subscription made by
     * loadInstallments.
     */
    private val disposables: CompositeDisposable by lazy(DisposablesFactory)
    /**
     * Changed only through main-scheduler work: replaced in saveResponseHeaders, then cleared and
     * refilled in localizeInstallments.
     */
    var installments: MutableList<Installment> = mutableListOf()

    private fun fetchInstallments(
        tmaPreferences: TMAPreferences,
        forceReload: Boolean,
        loadDefaultOnly: Boolean
    ): Flowable<Resource<ArrayList<Installment>>> {
        return object : NetworkBoundResource<ArrayList<Installment>>(remoteConfig) {
            override fun shouldFetch(): Boolean {
                // With loadDefaultOnly set, no network fetch is requested.
                return !loadDefaultOnly
            }

            override fun loadFromDb(): ArrayList<Installment> {
                // Copies the DAO rows into a new ArrayList.
                return arrayListOf<Installment>().apply { addAll(installmentsDao.all) }
            }

            override fun createCall(): Flowable<Response<ArrayList<Installment>>> {
                // With forceReload, the literal "refresh" is sent in place of the stored
                // "installments" ETag.
                return tmaService.getFireStoreInstallments(if (forceReload) {
                    "refresh"
                } else {
                    tmaPreferences.getETagForCollection("installments")
                }, remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(data: ArrayList<Installment>?) {
                data?.let {
                    // Localizing runs on the main scheduler, the same one the subscriber in
                    // loadInstallments observes on, because it rewrites the shared `installments`
                    // list.
                    schedulersFacade.getMainScheduler().scheduleDirect { localizeInstallments(data) }
                }
            }

            override fun saveResponseHeaders(data: ArrayList<Installment>, headers: Headers) {
                // An empty response leaves both the in-memory list and the DAO table as they were.
                if (data.isNotEmpty()) {
                    schedulersFacade.getMainScheduler().scheduleDirect { installments = data }

                    // deleteAll runs before insertAll, so the table ends up holding exactly the
                    // fetched rows.
                    installmentsDao.deleteAll()
                    installmentsDao.insertAll(data)
                }

                headers?.let {
                    val newETag = headers.get("ETag")
                    // A missing or empty ETag keeps the previously stored tag for the next
                    // request.
                    if (!newETag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("installments", newETag)
                    }
                }
            }
        }.load(true)
    }

    /**
     * map returns the same Installment objects, so names are changed in place. For example, a name
     * with the translation "3 months" becomes that text, while a name with no translation gets ""
     * back and keeps its own text. The result of Resource.success is discarded.
     */
    private fun localizeInstallments(data: List<Installment>) {
        val localizedInstallments = data.map {
            val name = localizationRepository.getLocalized(it.name)
            if (name.isNotEmpty()) {
                it.name = name
            }
            it
        }.toList()
        if (localizedInstallments.isNotEmpty()) {
            // localizedInstallments is a separate list built by map, so clearing `installments`
            // first loses nothing even when `data` is that same list.
            installments.clear()
            installments.addAll(localizedInstallments)
            Resource.success(installments)
        }
    }

    fun findInstallment(code: String): Installment? {
        // Returns null when no code matches, including before anything has been loaded.
        return installments.firstOrNull { it.code == code }
    }

    fun isInstallmentsEmpty(): Boolean {
        // Checks the DAO table, not the in-memory list.
        return installmentsDao.all.isEmpty()
    }

    fun loadInstallments(
        tmaPreferences: TMAPreferences,
        liveTracker: SingleLiveEvent<Int>,
        forceReload: Boolean = false,
        loadDefaultOnly: Boolean = false
    ) {

        disposables.add(
            fetchInstallments(tmaPreferences, forceReload, loadDefaultOnly)
                .subscribeOn(schedulersFacade.getIoScheduler())
                .observeOn(schedulersFacade.getMainScheduler())
                .subscribe(
                    { data ->
                        // 304: the installments are unchanged
                        if (data.error.errorCode != 304) {
                            // Only non-304 results with data are localized into `installments`.
                            data.data?.let {
                                localizeInstallments(it)
                            }
                        }
                        // Runs for every emission, including 304 results, so the counter counts
                        // completed loads.
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    },
                    InstallmentLoadErrorHandler(liveTracker)
                )
        )
    }

    private object DisposablesFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }


    /**
     * Counts a failure on liveTracker the same way as a success, so anyone waiting on the counter
     * still advances, and logs the message.
     */
    private class InstallmentLoadErrorHandler(
        private val liveTracker: SingleLiveEvent<Int>
    ) : (Throwable) -> Unit {
        private fun logError(throwable: Throwable) {
            liveTracker.value = (liveTracker.value ?: 0) + 1
            Log.d("INSTALLMENTLOADING", "Loading installments ${throwable.localizedMessage}")
        }

        override operator fun invoke(throwable: Throwable) = logError(throwable)
    }
}
