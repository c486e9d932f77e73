/*
 * Maps its single constant to the config key "predict_predict_service_url".
 */
package predict

import config.KeyProvider
import java.util.Locale

enum class PredictServiceUrl: KeyProvider {
    PREDICT_SERVICE_URL;
    override val key: String
        get() = "predict_${this.name.lowercase(Locale.ROOT)}"
}
