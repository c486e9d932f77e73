/*
 * Hands the screen the CameraX ProcessCameraProvider through LiveData. The first call to
 * getProviderLiveData creates the LiveData and asks CameraX for the provider. When the future
 * completes, publishProvider runs on the main executor and sets the value. Later calls return the
 * same LiveData, so the provider is requested once per view model.
 */
package app.camera

import android.app.Application
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

class CameraViewModel(application: Application) : AndroidViewModel(application) {
    private var providerLiveData: MutableLiveData<ProcessCameraProvider>? = null

    /**
     * The LiveData is created only on the first call. The listener runs on the main executor,
     * where setting the value is allowed.
     */
    fun getProviderLiveData(): LiveData<ProcessCameraProvider> {
        if (providerLiveData == null) {
            providerLiveData = MutableLiveData<ProcessCameraProvider>()
            val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
                ProcessCameraProvider.getInstance(getApplication())
            cameraProviderFuture.addListener(
                { publishProvider(this, cameraProviderFuture) },
                ContextCompat.getMainExecutor(getApplication())
            )
        }
        return providerLiveData!!
    }

    companion object {
        private const val TAG = "CameraXViewModel"

        private fun publishProvider(
            viewModel: CameraViewModel,
            cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
        ) {
            try {
                // get() does not block here, since the listener runs only after the future
                // completes. A failure is logged and the LiveData stays empty.
                viewModel.providerLiveData!!.value = cameraProviderFuture.get()
            } catch (e: ExecutionException) {
                Log.e(TAG, "Unhandled exception", e)
            } catch (e: InterruptedException) {
                Log.e(TAG, "Unhandled exception", e)
            }
        }
    }
}
