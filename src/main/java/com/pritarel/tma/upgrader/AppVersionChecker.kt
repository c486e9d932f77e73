/*
 * Decides from remote version codes whether the running app must or may update. It starts a Play
 * in-app update when Play services are available and otherwise falls back to a dialog supplied by
 * the caller. The minimum code is checked first: if it is above the current version, an immediate
 * update is forced and the check stops. Otherwise the latest code may offer a flexible update.
 */
package com.pritarel.tma.upgrader

import android.app.Activity
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.pritarel.tma.base.models.content.FirebaseAppVersion

private const val TAG = "Google Play Console"
private const val MY_REQUEST_CODE = 2
private const val PLAY_SERVICES_RESOLUTION_REQUEST = 1


internal fun AppCompatActivity.checkApplicationVersion(
  appVersion: FirebaseAppVersion?,
  currVersion: Int,
  action: OnShowUpgradeDialog,
  reCheck: Boolean = false
)
{
  appVersion ?: return

  try
  {

    val minVersionCode = appVersion.min_version_code
    if (!minVersionCode.isNullOrBlank())
    {
      val minCode = minVersionCode.toInt()
      // Example with minimum "40", latest "45" and current 42: 40 is not above 42, so control
      // falls through to the optional check, where 45 > 42 offers the flexible update.
      if (minCode > currVersion)
      {
        if (checkPlayServices(this))
        {
          this.requestInAppUpdate(isFlexible = false)
        }
        else
        {
          action.showOkDialog(appVersion)
        }
        return
      }
    }

    val versionCode = appVersion.version_code
    // With reCheck set, only the mandatory minimum is enforced.
    if (!reCheck && !versionCode.isNullOrBlank())
    {
      val code = versionCode.toInt()
      if (code > currVersion)
      {
        if (checkPlayServices(this))
        {
          this.requestInAppUpdate()
        }
        else
        {
          action.showConfirmDialog(appVersion)
        }
      }
    }

  } catch (e: Exception)
  {
    // Unparsable version codes are ignored
  }
}

/**
 * Returns true only on SUCCESS. For a user-resolvable problem it also shows Play's own error
 * dialog, and the caller then shows its fallback dialog as well.
 */
private fun checkPlayServices(activity: AppCompatActivity): Boolean
{
  val googleAPI = GoogleApiAvailability.getInstance()
  val result = googleAPI.isGooglePlayServicesAvailable(activity)
  if (result != ConnectionResult.SUCCESS)
  {
    if (googleAPI.isUserResolvableError(result))
    {
      googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST)
        ?.show()
    }
    return false
  }
  return true
}

/*
  The following functions can be used to check for available updates in the Google Play Store
  in-app and prompt the user to update, all natively without the need to open the store.
 */

fun Activity.requestInAppUpdate(isFlexible: Boolean = true)
{
  // Update info arrives asynchronously. The flow starts only if an update is available and this
  // type is allowed, and its result comes back to the activity under MY_REQUEST_CODE.
  val updateType = if (!isFlexible) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
  val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
  val appUpdateInfoTask = appUpdateManager.appUpdateInfo

  appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
      && appUpdateInfo.isUpdateTypeAllowed(updateType)
    )
    {
      appUpdateManager.startUpdateFlowForResult(
        appUpdateInfo,
        updateType,
        this,
        MY_REQUEST_CODE
      )

      Log.e(TAG, "Update available")
    }
    else
    {
      Log.e(TAG, "No Update Available")
    }
  }
}
