package app.bootstrap

import app.config.TextFormatter

open class SdkBootstrap(
    config: TextFormatter,
     component: FooterBarBinding? = null
) {

    /**
     * The injected component is used as is; only when none is passed is one built from the config.
     */
    private val sdk: FooterBarBinding = component ?: FooterBarBinding(config)

    init {
        // Set up the dependency container.
        DependencyProvider.setup(sdk)

        // Initialize the SDK through the component's scheduler.
        DependencyProvider.getComponent().scheduler().execute { initializeSdk(this,config) }
    }

    /**
     * Runs later on the component's scheduler, so init returns before the SDK is initialized.
     */
    private fun initializeSdk(bootstrap: SdkBootstrap, config: TextFormatter) {
        bootstrap.sdk.initialize(config)
    }
}
