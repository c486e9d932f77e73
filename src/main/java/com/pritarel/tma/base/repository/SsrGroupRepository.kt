/*
 * Loads SSR groups through a NetworkBoundResource, localizes them and keeps them sorted in
 * ssrGroups, while the fetched list is written to the optional DAO. loadGroups fetches on the I/O
 * scheduler, delivers on the main scheduler and increments the LiveTracker on each emission and on
 * an error. processGroups rewrites group and subgroup text in place through
 * LocalizationRepository, drops the infant group and two subgroup codes, and sorts both levels by
 * order. Unless refresh is set, each request sends the ETag stored for "ssrGroup", and a non-empty
 * ETag from the response replaces it.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import app.network3.NetworkBoundResource
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.ssr.FlowLocalizedSuffix
import com.pritarel.tma.base.models.ssr.SSRGroup
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Flowable
import retrofit2.Response
import okhttp3.Headers

class SsrGroupRepository(
        private val tmaService: TMAService,
        private val ssrGroupDao: SSRGroupDao?,
        private val firestore: FirebaseFirestore?,
        private val localizationRepository: LocalizationRepository,
        private val schedulersFacade: SchedulersFacade,
        private val remoteConfig: RemoteConfig
) {
    private val disposables by lazy { CompositeDisposable() }
    /**
     * saveResponseHeaders can make this the very list that is later passed to processGroups;
     * processGroups builds its result as a new list before clearing this one, so that case still
     * works.
     */
    var ssrGroups = mutableListOf<SSRGroup>()

    fun loadGroups(tmaPreferences: TMAPreferences,
                   liveTracker: LiveTracker,
                   refresh: Boolean = false,
                   isEmpty: Boolean = false) {
        val disposable = createFetchObservable(tmaPreferences, refresh, isEmpty)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .subscribe(
                        { resource: Resource<ArrayList<SSRGroup>?> ->
                            // -- an error (a 304 included) carries the cached groups that
                            // saveCallResult has already processed
                            if (resource.isSuccessful) {
                                resource.data?.let { processGroups(it) }
                            }
                            // A null tracker value counts as 0, so the counter rises once per
                            // emission, not once per call.
                            liveTracker.value = (liveTracker.value ?: 0) + 1
                        },
                        { error: Throwable ->
                            liveTracker.value = (liveTracker.value ?: 0) + 1
                            Log.d("SSRGROUPLOADING", "Loading ssrGroups ${error.localizedMessage}")
                        })
        disposables.add(disposable)
    }

    private fun createFetchObservable(tmaPreferences: TMAPreferences, refresh: Boolean, isEmpty: Boolean): Flowable<Resource<ArrayList<SSRGroup>?>> {
        return object : NetworkBoundResource<java.util.ArrayList<SSRGroup>?>(remoteConfig) {
            override fun saveCallResult(data: java.util.ArrayList<SSRGroup>?) {
                if (data != null) {
                    // Cached groups handed over on an error are localized here; the subscriber
                    // localizes only a successful result, so each group is processed once.
                    processGroups(data)
                }
            }

            override fun saveResponseHeaders(data: ArrayList<SSRGroup>?, headers: Headers) {
                if (!data.isNullOrEmpty()) {
                    // ssrGroups now refers to the unlocalized response list itself until
                    // processGroups replaces its contents.
                    ssrGroups = data
                    // With a null DAO these calls do nothing, so no rows are cached.
                    ssrGroupDao?.deleteAll()
                    ssrGroupDao?.insertAll(data)
                }

                if (headers != null) {
                    val eTag = headers["ETag"]
                    // A missing or empty ETag keeps the stored one for the next non-refresh
                    // request.
                    if (!eTag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("ssrGroup", eTag)
                    }
                }
            }

            override fun shouldFetch() = !isEmpty

            /**
             * Yields null instead of an empty list when no DAO was given.
             */
            override fun loadFromDb() = ssrGroupDao?.all?.let { ArrayList(it) }

            override fun createCall(): Flowable<Response<java.util.ArrayList<SSRGroup>?>> {
                // With refresh set, the literal "refresh" is sent instead of the ETag stored for
                // "ssrGroup".
                return tmaService.getFireStoreSSRGroups(
                        if (refresh) "refresh" else tmaPreferences.getETagForCollection("ssrGroup"),
                        this.remoteConfig.defaultHeaderMap()) as Flowable<Response<java.util.ArrayList<SSRGroup>?>>
            }
        }.load(true)
    }

    /**
     * The SSRGroup objects of the input are changed in place, and a second pass would use already
     * localized names as lookup keys, which is why each group must come through here only once.
     */
    private fun processGroups(list: List<SSRGroup>) {
        // First pass: localizes every group, including infant_group, which is dropped only
        // afterwards; identifier is never rewritten, so that filter still matches the raw id. The
        // stable sort keeps input order for equal order values.
        val groups = list.map { group ->
            FlowLocalizedSuffix.values().forEach { flowSuffix ->
                // -- create alternate names for localized names of this flow
                val nameLocalized = localizationRepository.getLocalized(group.name + flowSuffix.name)
                // The suffix lookups run before name is overwritten below because their keys use
                // the raw name. For example, name "bags" and a suffix entry X look up "bagsX", and
                // a non-empty result is stored under "nameX".
                if (nameLocalized.isNotEmpty()) {
                    group.alternateNames["name${flowSuffix.name}"] = nameLocalized
                }
            }

            // -- take the localized value if not empty, fallback to default otherwise
            val localizedName = localizationRepository.getLocalized(group.name)
            // When the localization and fallBackName are both empty, the raw name, which is also
            // the lookup key, is kept.
            if (localizedName.isNotEmpty()) {
                group.name = localizedName
            } else if (group.fallBackName.isNotEmpty()) {
                group.name = group.fallBackName
            }

            // -- localize generic subtitle
            val localizedSubtitle = localizationRepository.getLocalized(group.subtitle)
            if (localizedSubtitle.isNotEmpty()) {
                group.subtitle = localizedSubtitle
            }


            // Groups whose subGroups is null skip the discount localization; an empty localization
            // keeps discountTitle.
            group.subGroups?.forEach { subGroup ->
                subGroup.additionalDiscount.apply {
                    val localizedDiscountTitle = localizationRepository.getLocalized(discountTitle)
                    if (localizedDiscountTitle.isNotEmpty()) {
                        discountTitle = localizedDiscountTitle
                    }
                }
            }
            group

        }.filter { it.identifier != "infant_group" }
                .sortedBy { it.order }
                .toList()

        // Second pass over the filtered groups: drops the on_time_guarantee and child_trolley
        // subgroups, localizes the rest and sorts them by order.
        groups.forEach { group ->
            val subGroups = group.subGroups
                    ?.filter { it.code != "on_time_guarantee" && it.code != "child_trolley" }
                    ?.map { subGroup ->
                        FlowLocalizedSuffix.values().forEach { flowLocalizedSuffix ->
                            val titleLocalized = localizationRepository
                                    .getLocalized(subGroup.title + flowLocalizedSuffix.name)
                            // Like the group names, these suffix keys are built from title and
                            // domesticTitle before either is overwritten below.
                            if (titleLocalized.isNotEmpty()) {
                                subGroup.alternateNames["title${flowLocalizedSuffix.name}"] = titleLocalized
                            }

                            val domesticTitleLocalised  = localizationRepository
                                    .getLocalized("${subGroup.domesticTitle}${flowLocalizedSuffix.name}")
                            if (domesticTitleLocalised.isNotEmpty()) {
                                subGroup.alternateNames["domesticTitle${flowLocalizedSuffix.name}"] = domesticTitleLocalised
                            }

                        }

                        val localizedTitle = localizationRepository.getLocalized(subGroup.title)
                        if (localizedTitle.isNotEmpty()) {
                            subGroup.title = localizedTitle
                        } else if (subGroup.fallBackTitle.isNotEmpty()) {
                            subGroup.title = subGroup.fallBackTitle
                        }

                        // The chain falls back to fallBackTitle and then to the title resolved
                        // just above, so this step must follow it. Example: with no localization
                        // and an empty fallBackTitle, domesticTitle ends up equal to title.
                        subGroup.domesticTitle = localizationRepository
                                .getLocalized(subGroup.domesticTitle ?: "")
                                .takeIf { it.isNotEmpty() }
                                ?: subGroup.fallBackTitle.takeIf { it.isNotEmpty() }
                                ?: subGroup.title

                        // A subtitle with no localization and an empty fallBackSubTitle becomes
                        // "", not its raw key.
                        subGroup.subtitle = localizationRepository
                                .getLocalized(subGroup.subtitle)
                                .takeIf { it.isNotEmpty() }
                                ?: subGroup.fallBackSubTitle.takeIf { it.isNotEmpty() }
                                ?: ""

                        // Falls back to the subtitle resolved above, which can be "".
                        subGroup.domesticSubtitle = localizationRepository
                                .getLocalized(subGroup.domesticSubtitle ?: "")
                                .takeIf { it.isNotEmpty() }
                                ?: subGroup.fallBackSubTitle.takeIf { it.isNotEmpty() }
                                ?: subGroup.subtitle

                        subGroup.description = localizationRepository
                                .getLocalized(subGroup.description)
                                .takeIf { it.isNotEmpty() }
                                ?: subGroup.description

                        subGroup.bottomDescription = localizationRepository
                                .getLocalized(subGroup.bottomDescription)
                                .takeIf { it.isNotEmpty() }
                                ?: subGroup.bottomDescription

                        // Falls back to the already localized description, not to its own raw
                        // value.
                        subGroup.domesticDescription = localizationRepository
                                .getLocalized(subGroup.domesticDescription ?: "")
                                .takeIf { it.isNotEmpty() }
                                ?: subGroup.description

                        // A null or blank domesticImage takes the general image.
                        if (subGroup.domesticImage.isNullOrBlank()) {
                            subGroup.domesticImage = subGroup.image
                        }
                        subGroup
                    }
                    ?.sortedBy { it.order }
                    ?.toMutableList()
            // A group whose subGroups was null keeps null; otherwise it gets the new filtered,
            // sorted list.
            group.subGroups = subGroups
        }

        // An empty result, such as an input holding only infant_group, keeps the previous
        // ssrGroups.
        if (groups.isNotEmpty()) {
            // -- save on in-memory variable
            ssrGroups.clear()
            ssrGroups.addAll(groups)
            Resource.success(groups)
        }
    }

    val isCacheEmpty: Boolean
        get() {
            // Queries the DAO at each access; a null DAO or a result with no rows both give true.
            return ssrGroupDao?.all.isNullOrEmpty()
        }
}
