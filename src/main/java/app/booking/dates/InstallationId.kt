/*
 * Gives the app a per-install identifier. The first call writes a random UUID string to a file
 * named INSTALLATION in the app's files directory. Each later call reads that file once and then
 * returns the copy cached in memory. The lock stops concurrent first calls from racing on the file
 * write.
 */
package app.booking.dates

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

object InstallationId {
    private var cachedInstallationId: String? = null

    /**
     * Any I/O failure during the read or the write is rethrown as an unchecked RuntimeException,
     * which leaves the cache null so the next call tries again.
     */
    @Synchronized
    fun getInstallationId(context: Context): String {
        if (cachedInstallationId == null) {
            val INSTALLATION = "INSTALLATION"
            val installation = File(context.filesDir, INSTALLATION)
            try {
                if (!File(context.filesDir, INSTALLATION).exists()) writeInstallationFile(
                    installation
                )
                cachedInstallationId = readInstallationFile(installation)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        return cachedInstallationId!!
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        val raf = RandomAccessFile(installation, "r")
        val bytes = ByteArray(raf.length().toInt())
        raf.readFully(bytes)
        raf.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        val id = UUID.randomUUID().toString()
        out.write(id.toByteArray())
        out.close()
    }
}
