package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.welrarex.android.R

/** State of the screen that sends the user to the new app. */
class DiscoverNewAppViewModel : ViewModel() {

    /** The store page of the new app, opened by the store app on the device. */
    fun getStoreUrl(context: Context): String =
        "market://details?id=" + context.getString(R.string.new_app_package_name)
}
