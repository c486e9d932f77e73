/*
 * Moves StoreableObject data between JSON text and files in the app's private files directory,
 * with the object supplying the file name and doing the conversion. Reading throws
 * FileNotFoundException when the file has not been written yet.
 */
package com.pritarel.tma.base.data.local.storage

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException

class TMAStorageHelper {

    companion object {

        @Throws(FileNotFoundException::class)
        fun readFromFile(context: Context, storeableObject: StoreableObject) {
            val json = context.openFileInput(storeableObject.fileName).bufferedReader().use {
                it.readText()
            }
            storeableObject.populateFromJson(json)
        }

        @Throws(IOException::class)
        fun saveToFile(context: Context, storeableObject: StoreableObject) {
            // FileWriter creates the file or truncates an existing one, so each save replaces the
            // whole file.
            val fileWriter = FileWriter(File(context.filesDir, storeableObject.fileName))
            fileWriter.buffered().apply {
                write(storeableObject.toJson())
                close()
            }
        }
    }
}
