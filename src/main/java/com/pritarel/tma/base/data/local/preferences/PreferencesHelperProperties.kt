package com.pritarel.tma.base.data.local.preferences

import com.pritarel.tma.base.models.authentification.AccessToken

/*
 * Property forms of PreferencesHelper's getters and setters, for the callers that read and write
 * them as properties.
 */
var PreferencesHelper.deviceId: String?
    get() = getDeviceId()
    set(value) = setDeviceId(value ?: "")

/**
 * Both get and set go straight to the helper; the property keeps no copy.
 */
var PreferencesHelper.accessToken: AccessToken
    get() = getAccessToken()
    set(value) = setAccessToken(value)

/**
 * Read-only: no setter is exposed through this form.
 */
val PreferencesHelper.userName: String
    get() = getUserName()

val PreferencesHelper.stringAccessToken: String?
    get() = getStringAccessToken()

/**
 * The setter takes a non-null String.
 */
var PreferencesHelper.integrityToken: String
    get() = getIntegrityToken()
    set(value) = setIntegrityToken(value)
