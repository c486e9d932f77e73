/*
 * Holds checks for signs of a rooted device: build tags containing test-keys, su binaries or
 * Superuser.apk at fixed paths, and a which lookup of su run as a child process. isDeviceRooted
 * itself returns false and calls none of these checks.
 */
package com.welrarex.android.utils

import android.content.Context
import android.os.Build

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class DeviceUtils {

    fun isDeviceRooted(context: Context): Boolean {
        // Root detection is disabled; every device is reported as not rooted.
        return false
    }

    internal fun hasTestKeysBuild(): Boolean {
        // get from build info
        val buildTags = Build.TAGS
        // Build.TAGS can be null, so the null check runs first. A match anywhere in the tag string
        // counts.
        return buildTags != null && buildTags.contains("test-keys")
    }

    private fun whichFindsSu(): Boolean {
        // try executing commands
        return canExecuteCommand("/system/xbin/which") || canExecuteCommand("/system/bin/which") || canExecuteCommand(
            "which"
        )
    }

    internal fun hasSuBinary(): Boolean {
        // check for Superuser.apk and known su binary locations
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )

        // Returns true on the first path that exists. Existence alone counts; no permission or
        // content check is made.
        paths.forEach {
            val file = File(it)
            if (file.exists()) {
                return true
            }
        }

        return false
    }

    // Runs "<command> su" and reports whether it printed any output.
    private fun canExecuteCommand(command: String): Boolean {
        var process: Process? = null
        var executedSuccessfully: Boolean
        try {
            // The array form passes the command and su as separate arguments with no shell, so a
            // missing executable throws and is caught below as false.
            process = Runtime.getRuntime().exec(
                arrayOf(command, "su")
            )
            val `in` = BufferedReader(InputStreamReader(process.inputStream))
            // Only the first stdout line is read. When which finds nothing it prints nothing,
            // readLine returns null and the result is false.
            val output = `in`.readLine()
            executedSuccessfully = output != null
        } catch (e: Throwable) {
            executedSuccessfully = false
        } finally {
            // Destroying in finally releases the child even when the read throws. process stays
            // null if exec itself failed.
            process?.destroy()
        }

        return executedSuccessfully
    }
}
