/*
 * Plain holder for optional device and platform details; every field is nullable and defaults to
 * null, and most are var so values can be filled in later.
 */
package profile

import java.util.Locale

data class DeviceProfile(
    var platform: Platform? = null,
    var osName: String? = null,
    var osVersion: String? = null,

    var deviceManufacturer: String? = null,
    var deviceModel: String? = null,
    var deviceHardware: String? = null,

    var rooted: Boolean? = null,
    var locale: Locale? = null,
    var viewportWidth: Int? = null,
    var viewportHeight: Int? = null,
    val googlePlayServicesMissing: Boolean? = null
)
