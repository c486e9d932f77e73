package app.tracking

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point of the screens built on TrackingActivity: it gives them the Hilt view model
 * factory (through the generated Hilt_BaseActivity).
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity()
