/*
 * Fetches localization sets per language, keeps them in localizationList and the DAO, and merges
 * one or two of them into the `localizations` map that getLocalized reads. fetchLocalizations
 * mirrors the installment flow: it reads the DAO, calls TMAService with the stored "localizations"
 * ETag or "refresh", and rewrites the table. The tag is stored after that. loadLocalizations, on
 * success and on error alike, picks the set for the stored language and, when different, the set
 * for the system language. It calls mergeKeys with them and posts the outcome to
 * localizationLiveData. Where the app package name contains "hkexpress", sets are matched by
 * LangCode.value instead of the LangCode itself. refreshLocalizations redoes the merge without any
 * network call.
 */
package com.pritarel.tma.base.repository

import io.reactivex.disposables.CompositeDisposable
import okhttp3.Headers
import retrofit2.Response
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.firestore.LocalizationsFireStore
import com.pritarel.tma.base.models.language.LangCode
import app.network3.NetworkBoundResource
import com.pritarel.tma.base.utils.SchedulersFacade
import app.booking.dates.SingleLiveEvent
import io.reactivex.Flowable

class LocalizationRepository constructor(
    private val tmaService: TMAService,
    private val localizationDao: LocalizationDao?,
    private val firestore: FirebaseFirestore?,
    val settingsRepository: LanguageManager,
    private val schedulersFacade: SchedulersFacade,
    val remoteConfig: RemoteConfig,
) {
    /**
     * Flat key-to-text map built by mergeKeys; getLocalized returns "" for every key until a merge
     * has had non-empty data.
     */
    private val localizations = mutableMapOf<String, String>()

    /**
     * Latest downloaded or cached sets, one per language code; the language selection reads it.
     */
    private var localizationList: ArrayList<LocalizationsFireStore> = arrayListOf()
    /**
     * Set to success after a load or refresh, and to error when the load fails.
     */
    val localizationLiveData: SingleLiveEvent<Resource<Boolean>> =
        SingleLiveEvent()
    private val disposables: CompositeDisposable by lazy(DisposablesFactory)


    private fun fetchLocalizations(
        tmaPreferences: TMAPreferences,
        forceReload: Boolean,
        loadDefaultOnly: Boolean
    ): Flowable<Resource<ArrayList<LocalizationsFireStore>>> {
        return object :
            NetworkBoundResource<ArrayList<LocalizationsFireStore>>(remoteConfig) {
            override fun shouldFetch(): Boolean {
                return !loadDefaultOnly
            }

            /**
             * A null DAO gives a null cache result.
             */
            override fun loadFromDb() = localizationDao?.all?.let {
                arrayListOf<LocalizationsFireStore>().apply {
                    addAll(it)
                }
            }

            override fun createCall(): Flowable<Response<ArrayList<LocalizationsFireStore>>> {
                return tmaService.getFireStoreLocalizations(if (forceReload) {
                    "refresh"
                } else {
                    tmaPreferences.getETagForCollection("localizations")
                }, remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(data: ArrayList<LocalizationsFireStore>?) {
                data?.let {
                    // Kept in memory only; the DAO is written in saveResponseHeaders.
                    localizationList = it
                }
            }

            override fun saveResponseHeaders(data: ArrayList<LocalizationsFireStore>, headers: Headers) {
                // An empty response keeps the current list and the DAO rows.
                if (data.isNotEmpty()) {
                    localizationList = data
                    localizationDao?.deleteAll()
                    localizationDao?.insertAll(data)
                }

                headers?.let {
                    val newETag = headers["ETag"]
                    // Only a non-empty ETag replaces the stored "localizations" tag.
                    if (!newETag.isNullOrEmpty()) {
                        tmaPreferences.setETagForCollection("localizations", newETag)
                    }
                }
            }
        }.load(true)
    }

    fun getLocalized(key: String): String {
        // Tries the exact key, then its lowercase form. For example, "Title" absent but "title"
        // present returns the "title" text; if neither exists, it returns "".
        return localizations[key] ?: localizations[key.lowercase()] ?: ""
    }

    fun isLocalizationsEmpty(): Boolean {
        // Reflects the merged map, not the DAO or localizationList.
        return localizations.isEmpty()
    }



    fun loadLocalizations(
        tmaPreferences: TMAPreferences,
        forceReload: Boolean = false,
        loadDefaultOnly: Boolean = false
    ) {
        // Without Firestore nothing is subscribed, so localizationLiveData is not updated.
        if (firestore == null) return
       disposables.add(
           fetchLocalizations(tmaPreferences, forceReload, loadDefaultOnly)

                .subscribeOn(schedulersFacade.getIoScheduler())
                .observeOn(schedulersFacade.getMainScheduler())

                .subscribe(
                    {
                        // Runs before the stored and system languages are read.
                        settingsRepository.initLanguage()

                       val appPackageName =  firestore?.app?.applicationContext?.packageName
                        // A null package name counts as not matching.
                        val isPackageHKExpress = appPackageName?.contains("hkexpress", ignoreCase=true) == true

                        //the lang key with .value
                        val selectedCode: LangCode = settingsRepository.getStoredLanguage()
                        // Typed Any so it can hold either the LangCode or its value; matching uses
                        // its toString, ignoring case.
                        var selectedLang: Any = selectedCode

                        if(isPackageHKExpress) {
                            selectedLang = selectedCode.value
                        }

                        // Takes the first set whose code matches, or null when none does.
                        val localizationsForSelected:LocalizationsFireStore? = localizationList.filter {
                            it.code.equals(selectedLang.toString(), true)
                        }.getOrNull(0)

                        var localizationsForOther:LocalizationsFireStore? = null

                        val systemCode: LangCode = settingsRepository.resolveSystemLanguage()
                        var systemLang: Any = systemCode

                        if(isPackageHKExpress) {
                            systemLang = systemCode.value
                        }

                        // The system-language set is looked up only when it differs; otherwise it
                        // stays null and mergeKeys gets no fallback.
                        if(systemLang != selectedLang){

                            localizationsForOther = localizationList.filter {
                                it.code.equals(systemLang.toString(), true)
                            }.getOrNull(0)
                        }

                        // Merges the selected set's keys with the system set as fallback; a null
                        // or empty selected set leaves the previous map unchanged.
                        mergeKeys(localizationsForSelected?.keys, localizationsForOther?.keys)

                        localizationLiveData.value =
                            Resource.success(true)
                    },
                    {
                        // The error path repeats the selection over whatever localizationList
                        // already holds, such as a cached or earlier list, so texts can still be
                        // merged before the error is posted.
                        settingsRepository.initLanguage()
                        // The non-null assertion holds because loadLocalizations returns early
                        // when firestore is null.
                        val path = firestore!!.app.applicationContext.packageName
                        val isPackageHKExpress:Boolean = (path.contains("hkexpress", ignoreCase = true))
                        val selectedCode: LangCode = settingsRepository.getStoredLanguage()
                        var selectedLang: Any = selectedCode
                        if(isPackageHKExpress) {
                            selectedLang = selectedCode.value
                        }
                        val localizationsForSelected:LocalizationsFireStore? = localizationList.filter {
                            it.code.equals(selectedLang.toString(), true)
                        }.getOrNull(0)

                        var localizationsForOther:LocalizationsFireStore? = null

                        val systemCode: LangCode = settingsRepository.resolveSystemLanguage()
                        var systemLang: Any = systemCode
                        if(isPackageHKExpress) {
                            systemLang = systemCode.value
                        }
                        if(systemLang != selectedLang){

                            localizationsForOther = localizationList.filter {
                                it.code.equals(systemLang.toString(), true)
                            }.getOrNull(0)
                        }

                        mergeKeys(localizationsForSelected?.keys, localizationsForOther?.keys)
                        // Posts error even when the merge above produced usable texts.
                        localizationLiveData.value = Resource.error(BaseError(), true)
                        Log.d("LOCLOADING", "Loading localizations ${it.localizedMessage}")
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * Rebuilds `localizations` from the current localizationList with no network call. It always
     * matches by the LangCode itself, without the "hkexpress" switch to its value.
     */
    fun refreshLocalizations() {
        settingsRepository.initLanguage()

        val selectedLang: LangCode = settingsRepository.getStoredLanguage()

        val localizationsForSelected:LocalizationsFireStore? = localizationList.filter {
            it.code.equals(selectedLang.toString(), true)
        }.getOrNull(0)

        var localizationsForOther:LocalizationsFireStore? = null

        val systemLang: LangCode = settingsRepository.resolveSystemLanguage()
        if(systemLang != selectedLang){
            localizationsForOther = localizationList.filter {
                it.code.equals(systemLang.toString(), true)
            }.getOrNull(0)
        }

        mergeKeys(localizationsForSelected?.keys, localizationsForOther?.keys)
        localizationLiveData.value = Resource.success(true)
    }

    /**
     * Only keys present in `data` end up in the map; keys that exist only in dataDefault are
     * dropped. Example: data {"a"="", "b"="x"} with dataDefault {"a"="A", "c"="C"} gives a="A" and
     * b="x", and no "c".
     */
    fun mergeKeys(
        data: MutableMap<String, String>?,
        dataDefault: MutableMap<String, String>?,
    ) {
        if (data?.isNotEmpty() == true) {
            localizations.clear()
            data.forEach {
                // prefer the non-empty text from data, else dataDefault's; escaped "\n" sequences become line breaks
                val altValue = dataDefault?.get(it.key)
                // Example: data has "title"="Hi", dataDefault has "title"="" → "Hi" is kept
                // because its own text is not empty.
                val finalValue = if(it.value.isNotEmpty()) it.value else altValue ?: it.value

                localizations[it.key] = finalValue.replace("\\n", "\n")
            }
        } else {
            // Null or empty primary data leaves the existing map untouched.
            Log.e("", "Localizations Default is empty.")
        }
    }

    /**
     * Lazy initializer for `disposables`; each call makes a new CompositeDisposable.
     */
    private object DisposablesFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable {
            return CompositeDisposable()
        }
    }
}
