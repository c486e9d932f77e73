package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that set themselves up in three steps: views, observers and listeners, run
 * in that order once onCreate has set the content.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * onPostCreate runs after onCreate and any state restore, so the content views exist by now.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Observers and listeners may use views, so views are set up first.
        initViews()
        initObservers()
        initListeners()
    }

    abstract fun initObservers()

    abstract fun initViews()

    abstract fun initListeners()
}
