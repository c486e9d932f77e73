/*
 * Downloads https content into uniquely named files in the app cache, opens monitored HTTP
 * streams, and reads local or remote text into strings. openStream is the one network entry point:
 * downloadToFile copies its bytes to a temp file and fetchText reads them as text. Both readFile
 * and fetchText go through readAll.
 */
package app.util2

import network.ConnectionHelper
import android.content.Context
import android.webkit.URLUtil
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

open class FileDownloader(private val context: Context) {

    /**
     * Throws IllegalArgumentException when the file is missing rather than ignoring it.
     */
    open fun deleteFile(filePath: String) {
        val file = File(filePath)
        if (file.exists()) file.delete()
        else throw IllegalArgumentException("File $filePath does not exists.")
    }

    /**
     * Returns null for non-https URLs or when the stream can't be opened. On success it returns
     * the path of the newly written cache file, which the caller is left to delete.
     */
    open fun downloadToFile(fileUrl: String): String? {
        if (!URLUtil.isHttpsUrl(fileUrl)) return null
        val tempFile = createTempFile()
        openStream(fileUrl)?.use { input ->
            FileOutputStream(tempFile, false).use { output ->
                val buffer = ByteArray(4096)
                var n = input.read(buffer)
                while (n != -1) {
                    output.write(buffer, 0, n)
                    n = input.read(buffer)
                }
            }
            return tempFile.toURI().toURL().path
        }
        return null
    }

    open fun openStream(fileUrl: String): InputStream? =
        try {
            val url = URL(fileUrl)
            val rawConnection = url.openConnection()
            ConnectionHelper.prepare(rawConnection)
            // The connection is wrapped by Firebase Performance Monitoring, and the cast assumes
            // an HTTP connection; only IOException is turned into null.
            val connection = FirebasePerfUrlConnection.instrument(rawConnection) as HttpURLConnection
            connection.doInput = true
            connection.connect()
            connection.inputStream
        } catch (e: IOException) {
            null
        }

    open fun readFile(fileUrl: String): String? {
        val br = BufferedReader(FileReader(fileUrl))
        return br.use { readAll(it) }
    }

    /**
     * Fetches remote content as a UTF-8 string. Returns null if the connection
     * cannot be opened.
     */
    open fun fetchText(url: String): String? {
        val stream = openStream(url) ?: return null
        return stream.bufferedReader(Charsets.UTF_8).use { readAll(it) }
    }

    private fun createTempFile(): File {
        val tempFile = File(context.cacheDir, UUID.randomUUID().toString())
        tempFile.createNewFile()
        return tempFile
    }

    private fun readAll(reader: BufferedReader): String {
        val sb = StringBuilder()
        // Lines are rejoined with the platform separator and the last character is removed, so
        // lines "a" and "b" give "a", a separator, then "b". Empty input gives an empty string.
        val nl = System.getProperty("line.separator")
        var line = reader.readLine()
        while (line != null) {
            sb.append(line)
            sb.append(nl)
            line = reader.readLine()
        }
        // Drop the trailing separator
        if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }
}
