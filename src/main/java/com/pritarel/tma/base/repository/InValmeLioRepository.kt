/*
 * Holds the dependencies for InValmeLio items: the remote service, a DAO, localization, schedulers
 * and remote config. It also holds a lazily created disposable container and a private item list.
 */
package com.pritarel.tma.base.repository

import io.reactivex.disposables.CompositeDisposable
import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.models.content.InValmeLio

class InValmeLioRepository(private val tmaService: TMAService,
                             private val inValmeLioDao: InValmeLioDao,
                             private val localizationRepository: LocalizationRepository,
                             private val schedulersFacade: SchedulersFacade,
                             private val remoteConfig: RemoteConfig) {

    /**
     * Created on first access, so it costs nothing until it is used.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Starts empty and is private, so only code in this class can fill it.
     */
    private var menuItems = ArrayList<InValmeLio>()
}
