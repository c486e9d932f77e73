/*
 * Loads an image from a local path or an https URL and decodes it downsampled toward the screen
 * width. Remote images are downloaded to a temporary file, decoded, and then deleted.
 */
package app.util2

import device.DeviceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import java.io.File

object BitmapLoader {

    /**
     * Doubles the sample size until the sampled width drops below reqWidth. For example, outWidth
     * 4000 and reqWidth 1080 go through 1, 2 and 4, and stop at 4 since 4000/4 = 1000 < 1080.
     */
    fun calculateInSampleSize(opts: BitmapFactory.Options, reqWidth: Int): Int {
        var sampleSize = 1
        while (reqWidth <= opts.outWidth / sampleSize) sampleSize *= 2
        return sampleSize
    }

    private fun decodeScaledBitmap(path: String, reqWidth: Int): Bitmap? {
        val options =
            BitmapFactory.Options().apply {
                // The first decode only fills the bounds fields without allocating pixels. The
                // second decode, with inJustDecodeBounds reset, decodes at the chosen sample size.
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, this)
                inSampleSize = calculateInSampleSize(this, reqWidth)
                inJustDecodeBounds = false
            }
        return BitmapFactory.decodeFile(path, options)
    }

    private fun isRemoteUrl(fileUrl: String?): Boolean = URLUtil.isHttpsUrl(fileUrl)

    private fun resolveLocalPath(fileDownloader: FileDownloader, fileUrl: String?): String? =
        if (isRemoteUrl(fileUrl)) fileUrl?.let { fileDownloader.downloadToFile(it) } else fileUrl

    private fun localFileExists(fileUrl: String?): Boolean =
        fileUrl != null && (isRemoteUrl(fileUrl) || File(fileUrl).exists())

    @JvmStatic
    fun loadBitmap(
        fileDownloader: FileDownloader,
        fileUrl: String?,
        deviceInfo: DeviceInfo,
    ): Bitmap? {
        // https URLs pass here without any check, while local paths must exist as files.
        if (!localFileExists(fileUrl)) return null

        val localPath = resolveLocalPath(fileDownloader, fileUrl) ?: return null
        val bitmap = decodeScaledBitmap(localPath, deviceInfo.displayMetrics.widthPixels)

        if (isRemoteUrl(fileUrl)) fileDownloader.deleteFile(localPath)
        return bitmap
    }
}
