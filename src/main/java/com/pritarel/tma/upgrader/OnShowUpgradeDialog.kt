/*
 * Fallback dialogs: confirm for optional updates, OK for required ones.
 */
package com.pritarel.tma.upgrader

import com.pritarel.tma.base.models.content.FirebaseAppVersion

interface OnShowUpgradeDialog
{
  fun showConfirmDialog(appVersion: FirebaseAppVersion)

  fun showOkDialog(appVersion: FirebaseAppVersion)
}
