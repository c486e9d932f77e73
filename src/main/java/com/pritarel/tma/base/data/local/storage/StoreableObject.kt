/*
 * Declares objects that describe their own file name and convert themselves to and from JSON, and
 * reload themselves from app storage through TMAStorageHelper.
 */
package com.pritarel.tma.base.data.local.storage

import android.content.Context
import java.io.FileNotFoundException

abstract class StoreableObject {

    abstract val fileName: String

    abstract fun toJson(): String

    abstract fun populateFromJson(json: String)

    fun saveAsJson() {
        // Intentionally does nothing
    }

    @Throws(FileNotFoundException::class)
    fun fillFromJson(context: Context) {
        TMAStorageHelper.readFromFile(context, this)
    }
}
