/*
 * Loads three reference collections (booking classes, fees and fare infos) from a remote service,
 * keeps ETag-tagged copies in local DAOs, localizes their text, and holds the results in public
 * in-memory lists. Each load* method subscribes to a NetworkBoundResource built by its matching
 * fetch* method. Successful data and cached data both pass through a process* method that rewrites
 * names through LocalizationRepository. buildBookingClasses then joins booking classes to fare
 * infos and SSRs by code, so booking classes and fare infos must be loaded before it runs, and
 * findBookingClass only sees what the last build produced. The init block also fills two parallel
 * country-code lists used by mapFareClassCode.
 */
package com.pritarel.tma.base.repository

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.neovisionaries.i18n.CountryCode
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao
import com.pritarel.tma.base.data.local.database.dao.FeeDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.content.BookingClassFireStore
import com.pritarel.tma.base.models.content.FareInfo
import com.pritarel.tma.base.models.content.FeeFirestore
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRFireStore
import com.pritarel.tma.base.models.ssr.toSSR
import io.reactivex.Flowable
import retrofit2.Response
import io.reactivex.disposables.CompositeDisposable
import app.network3.NetworkBoundResource
import okhttp3.Headers
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade

/**
 * Firestore and every DAO are nullable. With a null DAO the cache writes are skipped, loadFromDb
 * returns null and the empty checks report empty.
 */
class FirestoreContentRepository(
    val tmaService: TMAService,
    private val firestore: FirebaseFirestore?,
    private val fireAuth: FirebaseAuth,
    private val storage: FirebaseStorage,
    private val bookingClassDao: BookingClassDao?,
    private val feeDao: FeeDao?,
    private val fareInfoDao: FareInfoDao?,
    private val contentFirestoreDao: ContentFirestoreDao?,
    private val localizationRepository: LocalizationRepository,
    private val schedulersFacade: SchedulersFacade,
    private val sharedPreferencesHelper: PreferencesHelper,
    private val remoteConfig: RemoteConfig
) {
    /**
     * Sorts fare infos by ascending order, so orders 3, 1, 2 come out as 1, 2, 3.
     */
    private class FareInfoOrderComparator : Comparator<FareInfo> {
        override fun compare(f1: FareInfo, f2: FareInfo): Int {
            return compareValues(f1.order, f2.order)
        }
    }

    /**
     * Sorts country codes alphabetically by getName(), which sets the order of fareCodes and
     * fareClassCodes.
     */
    private class FareClassOrderComparator : Comparator<CountryCode> {
        override fun compare(f1: CountryCode, f2: CountryCode): Int {
            return compareValues(f1.getName(), f2.getName())
        }
    }

    /**
     * Subscriptions from all three loaders go into this one container, so they can be disposed of
     * together.
     */
    val disposables by lazy {
        CompositeDisposable()
    }
    private var rawBookingClasses = ArrayList<BookingClassFireStore>()
    private var rawFareInfos = ArrayList<FareInfo>()
    private var rawFees = ArrayList<FeeFirestore>()
    private var rawFareClasses = ArrayList<CountryCode>()
    /**
     * fareCodes and fareClassCodes are parallel lists: the name at index i belongs to the alpha-2
     * code at the same index. Both are filled only once, in init.
     */
    private val fareCodes = ArrayList<String>()
    private val fareClassCodes = ArrayList<String>()

    /**
     * This list is reassigned to the response list in saveResponseHeaders and cleared and refilled
     * in processFareInfos. buildBookingClasses reads it by id.
     */
    var fareInfos = ArrayList<FareInfo>()
    var fees = ArrayList<FeeFirestore>()
    /**
     * These are the localized raw classes that buildBookingClasses turns into bookingClasses.
     */
    var bookingClassesFirestore = ArrayList<BookingClassFireStore>()
    var bookingClasses = ArrayList<BookingClass>()
    // setups
    init {
        // values() on an enum returns a fresh array, so sorting it in place leaves the enum itself
        // unchanged.
        val fareClasses = CountryCode.values().also {
            if (it.size > 1) {
                it.sortWith(FareClassOrderComparator())
            }
        }

        fareClasses.forEach {
            // Only officially assigned codes other than UNDEFINED are kept. Each kept code adds
            // its name and its alpha-2 code at the same index.
            if (it.alpha2 != CountryCode.UNDEFINED.alpha2 && it.assignment == CountryCode.Assignment.OFFICIALLY_ASSIGNED) {
                fareCodes.add(it.getName())
                fareClassCodes.add(it.alpha2)
            }
        }
    }

    //region EMPTY
    fun isFeesEmpty(): Boolean {
        // This is true when the DAO is null or has no rows, and false only when stored fees exist.
        return !(feeDao?.all?.isNotEmpty() ?: false)
    }

    fun isFareInfosEmpty(): Boolean {
        return !(fareInfoDao?.all?.isNotEmpty() ?: false)
    }

    fun isBookingClassesEmpty(): Boolean {
        return !(bookingClassDao?.all?.isNotEmpty() ?: false)
    }

    fun hasEmptyCodeShareFares(): Boolean {
        // A null DAO counts as having empty code-share fares.
        return bookingClassDao?.isAnyCodeShareFareEmpty ?: true
    }
    //endregion

    //region LOAD
    @SuppressLint("CheckResult")
    fun loadFireStoreBookingClasses(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        emptyCache: Boolean = false,
        ignoreCache: Boolean = false
    ) {
        // emptyCache is passed on as forceRefresh, which makes the request send "refresh" in place
        // of the stored ETag. The work runs on the io scheduler and the results arrive on the main
        // scheduler.
        disposables
            .add(
                fetchBookingClasses(tmaPreferences, emptyCache, ignoreCache)
                    .subscribeOn(schedulersFacade.ioScheduler)
                    .observeOn(schedulersFacade.mainScheduler)
                    .subscribe({
                        // An error (a 304 included) carries the cached rows that saveCallResult has
                        // already processed, so only a success is processed here. The tracker is
                        // still incremented so a caller counting finished loads sees this one
                        // complete.
                        if (it.isSuccessful) it.data?.let { data ->
                            processBookingClasses(data)
                        }
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    }, { t ->
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        // An error also bumps the tracker, so the tracker counts finished loads,
                        // not successful ones.
                        Log.d("BOOKINGCLASSLOADING","Loading bookingclass error ${t.localizedMessage}")
                    })
            )
    }


    /**
     * The anonymous subclass supplies the hooks for this collection: the DB read, the remote call,
     * the header and row persistence, and the localization step.
     */
    private fun fetchBookingClasses(
        tmaPreferences: TMAPreferences,
        forceRefresh: Boolean,
        ignoreCache: Boolean = false
    ): Flowable<Resource<ArrayList<BookingClassFireStore>>> {
        return object :
            NetworkBoundResource<ArrayList<BookingClassFireStore>>(
                remoteConfig
            ) {

            /**
             * This localizes the rows and copies them into bookingClassesFirestore.
             */
            override fun saveCallResult(item: ArrayList<BookingClassFireStore>?) {
                item?.let {
                    processBookingClasses(it)
                }
            }

            override fun saveResponseHeaders(
                data: ArrayList<BookingClassFireStore>,
                headers: Headers
            ) {
                // The cache is replaced only when the response has rows, so an empty body keeps
                // the old rows. Deleting before inserting stops codes that are no longer returned
                // from staying in the cache.
                if (!data.isNullOrEmpty()) {
                    bookingClassesFirestore = data
                    bookingClassDao?.deleteAll()
                    bookingClassDao?.insertAll(data)
                }

                // The ETag is stored under "bookingClass", the same key createCall reads. An empty
                // tag is ignored, so the previous tag stays in place.
                headers?.get("ETag")?.also {
                    if (it.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("bookingClass", it)
                    }
                }
            }

            /**
             * ignoreCache = true turns off fetching, so only the DB copy is offered.
             */
            override fun shouldFetch(): Boolean {
                return !ignoreCache
            }

            /**
             * A copy of the DAO rows is returned, or null when there is no DAO.
             */
            override fun loadFromDb(): ArrayList<BookingClassFireStore>? {
                return bookingClassDao?.all?.let { ArrayList(it) }
            }

            override fun createCall(): Flowable<Response<ArrayList<BookingClassFireStore>>> {
                // When forceRefresh is set, the literal "refresh" goes out in place of the last
                // stored ETag for this collection.
                return tmaService.getFireStoreBookingClasses(
                    if (forceRefresh) "refresh" else tmaPreferences.getETagForCollection("bookingClass"),
                    remoteConfig.defaultHeaderMap()
                )
            }
        }.load(true)
    }

    @SuppressLint("CheckResult")
    fun loadFireStoreFee(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        emptyCache: Boolean = false,
        ignoreCache: Boolean = false
    ) {
        disposables
            .add(
                fetchFees(tmaPreferences, emptyCache, ignoreCache)
                    .subscribeOn(schedulersFacade.ioScheduler)
                    .observeOn(schedulersFacade.mainScheduler)
                    .subscribe({
                        // Same rule as booking classes: the cached fees of an error are already
                        // processed.
                        if (it.isSuccessful) it.data?.let { data ->
                            processFees(data)
                        }
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    }, { t ->
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("FEESLOADING","Loading fees error ${t.localizedMessage}")
                    })
            )
    }


    /**
     * This mirrors fetchBookingClasses for fees, using the ETag key "fees" and feeDao.
     */
    private fun fetchFees(
        tmaPreferences: TMAPreferences,
        forceRefresh: Boolean,
        ignoreCache: Boolean = false
    ): Flowable<Resource<ArrayList<FeeFirestore>>> {
        return object :
            NetworkBoundResource<ArrayList<FeeFirestore>>(remoteConfig) {

            override fun saveCallResult(item: ArrayList<FeeFirestore>?) {
                item?.let {
                    processFees(it)
                }
            }

            override fun saveResponseHeaders(
                data: ArrayList<FeeFirestore>,
                headers: Headers
            ) {
                // Only a non-empty response replaces the fees and their cached rows.
                if (!data.isNullOrEmpty()) {
                    fees = data
                    feeDao?.deleteAll()
                    feeDao?.insertAll(data)
                }

                // An empty ETag is skipped, so the last tag for "fees" is kept.
                headers?.get("ETag")?.also {
                    if (it.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("fees", it)
                    }
                }
            }

            override fun shouldFetch(): Boolean {
                return !ignoreCache
            }

            override fun loadFromDb(): ArrayList<FeeFirestore>? {
                return feeDao?.all?.let { ArrayList(it) }
            }

            override fun createCall(): Flowable<Response<ArrayList<FeeFirestore>>> {
                // Either "refresh" or the stored "fees" ETag is sent with the default headers.
                return tmaService.getFireStoreFees(
                    if (forceRefresh) "refresh" else tmaPreferences.getETagForCollection("fees"),
                    remoteConfig.defaultHeaderMap()
                )
            }
        }.load(true)
    }

    @SuppressLint("CheckResult")
    fun loadFirestoreFareInfos(
        tmaPreferences: TMAPreferences,
        liveTracker: LiveTracker,
        emptyCache: Boolean = false,
        ignoreCache: Boolean = false
    ) {
        disposables
            .add(
                fetchFareInfos(tmaPreferences, emptyCache, ignoreCache)
                    .subscribeOn(schedulersFacade.ioScheduler)
                    .observeOn(schedulersFacade.mainScheduler)
                    .subscribe({
                        // The cached fare infos of an error (a 304 included) are already processed.
                        if (it.isSuccessful) it.data?.let { data ->
                            processFareInfos(data)
                        }
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                    }, { t ->
                        liveTracker.value = (liveTracker.value ?: 0) + 1
                        Log.d("FAREINFOLOADING","Loading fares error ${t.localizedMessage}")
                    })
            )
    }


    /**
     * This mirrors fetchBookingClasses for fare infos, using the ETag key "fares" and fareInfoDao.
     */
    private fun fetchFareInfos(
        tmaPreferences: TMAPreferences,
        forceRefresh: Boolean,
        ignoreCache: Boolean = false
    ): Flowable<Resource<ArrayList<FareInfo>>> {
        return object :
            NetworkBoundResource<ArrayList<FareInfo>>(remoteConfig) {

            override fun saveCallResult(item: ArrayList<FareInfo>?) {
                item?.let { processFareInfos(it) }
            }

            override fun saveResponseHeaders(
                data: ArrayList<FareInfo>,
                headers: Headers
            ) {
                // Only a non-empty response replaces fareInfos and the cached rows.
                if (!data.isNullOrEmpty()) {
                    fareInfos = data
                    fareInfoDao?.deleteAll()
                    fareInfoDao?.insertAll(data)
                }

                headers?.get("ETag")?.also {
                    if (it.isNotEmpty()) {
                        tmaPreferences.setETagForCollection("fares", it)
                    }
                }
            }

            override fun shouldFetch(): Boolean {
                return !ignoreCache
            }

            override fun loadFromDb(): ArrayList<FareInfo>? {
                return fareInfoDao?.all?.let { ArrayList(it) }
            }

            override fun createCall(): Flowable<Response<ArrayList<FareInfo>>> {
                // Either "refresh" or the stored "fares" ETag is sent.
                return tmaService.getFireStoreFares(
                    if (forceRefresh) "refresh" else tmaPreferences.getETagForCollection("fares"),
                    remoteConfig.defaultHeaderMap()
                )
            }
        }.load(true)
    }


    //endregion

    //region PROCESS
    private fun processBookingClasses(raw: List<BookingClassFireStore>) {
        // map changes each element in place and returns the same object, so the input list and the
        // result share instances. Clearing bookingClassesFirestore below still keeps the items,
        // because map built a new list.
        val bookingClasses = raw
            .map {
                it.name = localizationRepository.getLocalized(it.name)
                // If localization gives an empty name, fallbackName is used instead.
                if(it.name.isEmpty()) {
                    it.name = it.fallbackName
                }

                it.domesticName = localizationRepository.getLocalized(it.domesticName ?: "")
                // A null or empty localized domesticName falls back to fallbackName.
                if(!(it.domesticName?.isNotEmpty() ?: false)) {
                    it.domesticName = it.fallbackName
                }

                it.baggage = localizationRepository.getLocalized(it.baggage)
                it
            }.toList()

        // Empty input leaves the previous booking classes as they were.
        if (bookingClasses.isNotEmpty()) {
            bookingClassesFirestore.clear()
            bookingClassesFirestore.addAll(bookingClasses)

            Resource.success(bookingClasses)
        }
    }

    private fun processFareInfos(raw: List<FareInfo>) {
        val infos = raw
            .map {
                it.name = localizationRepository.getLocalized(it.name)
                if(it.name.isEmpty()) {
                    it.name = it.fallbackName
                }

                // A null description stays null. A null disclaimer or bottomDisclaimer is instead
                // localized from an empty string.
                if (it.description != null)
                    it.description = localizationRepository.getLocalized(it.description ?: "")

                it.disclaimer = localizationRepository.getLocalized(it.disclaimer ?: "")

                it.bottomDisclaimer = localizationRepository.getLocalized(it.bottomDisclaimer ?: "")

                // buildBookingClasses matches fare references against id, so copying code into id
                // is what links booking classes to these fare infos.
                it.id = it.code
                it
            }.toList()

        // Empty input keeps the previous fareInfos.
        if (infos.isNotEmpty()) {
            fareInfos.clear()
            fareInfos.addAll(infos)

            // Sorting by order fixes the order of fareInfos. buildBookingClasses itself follows
            // each booking class's own reference order.
            if( fareInfos.size > 1) {
                fareInfos.sortWith(FareInfoOrderComparator())
            }

            Resource.success(fareInfos)
        }
    }

    private fun processFees(raw: List<FeeFirestore>) {
        val rawFees = raw
            .map {
                it.name = localizationRepository.getLocalized(it.name)
                if(it.name.isEmpty()) {
                    it.name = it.fallbackName
                }
                it
            }.toList()

        // Empty input keeps the previous fees.
        if (rawFees.isNotEmpty()) {
            fees.clear()
            fees.addAll(rawFees)

            Resource.success(rawFees)
        }
    }
    //endregion

    // build bookingclasses
    fun buildBookingClasses(ssrsFirestore: List<SSRFireStore>) {
        // The list is rebuilt from scratch on every call, so earlier results never linger.
        bookingClasses.clear()

        // Each booking class resolves its fare, domestic fare, code-share and SSR codes by lookup,
        // and unknown codes are dropped. For example, fares ["A","Z"] with only A present in
        // fareInfos gives faresList [A].
        bookingClassesFirestore.forEach {
            val faresList = ArrayList<FareInfo>()
            val domesticFareList = ArrayList<FareInfo>()
            val codeShareDomesticFareList = ArrayList<FareInfo>()
            val ssrs = ArrayList<SSR>()

            it.fares.forEach { f ->
                fareInfos.firstOrNull { fi -> fi.id == f }?.also { fareInfo ->
                    faresList.add(fareInfo)
                }
            }

            it.domesticFares.forEach { f ->
                fareInfos.firstOrNull { fi -> fi.id == f }?.also { fareInfo ->
                    domesticFareList.add(fareInfo)
                }
            }

            // codeShareFares may be null, and then the code-share list stays empty.
            it.codeShareFares?.forEach { f ->
                fareInfos.firstOrNull { fi -> fi.id == f }?.also { fareInfo ->
                    codeShareDomesticFareList.add(fareInfo)
                }
            }

            // SSR codes are matched against SSRFireStore.code and converted with toSSR.
            it.ssrs.forEach { set ->
                ssrsFirestore.firstOrNull { ssrfs -> ssrfs.code == set }?.also { ssr ->
                    ssrs.add(ssr.toSSR())
                }
            }

            bookingClasses.add(
                BookingClass(
                    it.name,
                    (if (it.domesticName?.isNotEmpty() == true) it.domesticName else "") ?: "",
                    it.code,
                    faresList,
                    ssrs,
                    it.active,
                    it.baggage,
                    domesticFareList,
                    codeShareDomesticFareList,
                    it.subtitle,
                    it.benefitsHeaders
                )
            )
        }
    }

    /**
     * Matching ignores case, and an empty code never matches. Any non-null code returns a
     * BookingClass: either the match, or a placeholder with empty names and no fares or SSRs.
     */
    fun findBookingClass(code: String?): BookingClass? {
        if (code == null) return null
        val bookingClass = bookingClasses.firstOrNull {
            (if (code.isNotEmpty()) it.code.lowercase() == code.lowercase() else false)
        }
        if (bookingClass != null) {
            return bookingClass
        }

        // no match: an empty booking class carrying the requested code
        return BookingClass(
            "",
            "",
            code,
            fares = arrayListOf(),
            ssrs = arrayListOf()
        )
    }

    /**
     * A null input returns "". A match ignores case, so "de" finds "DE" and returns the name
     * stored at that index. An unknown code is returned unchanged.
     */
    fun mapFareClassCode(fareClassCode: String?): String? {
        if (fareClassCode == null) return ""
        val index =
            fareClassCodes.indexOfFirst { it.lowercase() == fareClassCode.lowercase() }
        return if (index > -1) fareCodes[index] else fareClassCode
    }

    /**
     * This returns a child reference under the storage root for the given image name.
     */
    fun getAddonUrl(imageName: String): StorageReference = storage.reference.child(imageName)

    /**
     * Matching is exact and case-sensitive, and the first fee with the code wins.
     */
    fun findFee(code: String): FeeFirestore? {
        return fees.firstOrNull { f -> f.code == code }
    }

    private var unusedFares: List<FareInfo> = emptyList()

    // Fees of the current cart; resetBooking empties them.
    private var cartFees: List<FeeFirestore> = emptyList()

    /**
     * This keeps the given list as it is, without copying it.
     */
    fun setCart(fees: List<FeeFirestore>) {
        cartFees = fees
    }

}
