/*
 * Declares a repository whose constructor keeps a TMAService, a PreferencesHelper and a
 * RemoteConfig as private properties, with no members.
 */
package com.pritarel.tma.base.repository

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService

class PreferencesRepository(
    private val TMAService: TMAService,
    private val sharedPreferencesHelper: PreferencesHelper,
    private val remoteConfig: RemoteConfig
)
