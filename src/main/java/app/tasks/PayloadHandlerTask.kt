/*
 * Turns a push payload carried in an intent into an in-app message. The run method pulls embedded
 * JSON out of the intent's payload bundle. It then finds a template, either from a local file or
 * by downloading the landing URL. The template goes to showInAppMessage together with the session
 * id taken from the user JSON. That method executes the message at once when an activity is
 * available and queues it otherwise. JSON that cannot be parsed ends the work silently.
 */
package app.tasks

import android.content.Intent
import android.os.Bundle
import core.Analytics
import inapp.InAppMessageAction
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import app.util2.JsonUtils

class PayloadHandlerTask : Runnable {
    private val intent: Intent

    /**
     * Returns the sid field of the JSON string stored under "u". It returns null when the key is
     * missing, or when the JSON does not parse or has no sid.
     */
    private fun getSessionId(payload: Bundle?): String? {
        if (payload != null && payload.containsKey("u")) {
            return try {
                val encodedUser = payload.getString("u")
                val jsonUser = JSONObject(encodedUser!!)
                jsonUser.getString("sid")
            } catch (error: JSONException) {
                null
            }
        }

        return null
    }

    private fun showInAppMessage(
        campaignId: String,
        templatePath: String,
        sessionId: String?,
        landingUrl: String?
    ) {
        val action = InAppMessageAction(
            Analytics.getDependencies().getInAppController(),
            campaignId,
            templatePath,
            sessionId,
            landingUrl,
            Analytics.getDependencies().getClock()
        )
        val interactionDispatchQueue = Analytics.getDependencies().getPendingActionQueue()
        val activity = Analytics.getDependencies().getActivityProvider().get()
        // With no current activity, the action waits in the pending queue instead of being
        // dropped.
        if (activity == null) {
            interactionDispatchQueue.enqueue(action)
        } else {
            action.execute(activity)
        }
    }

    constructor(intent: Intent) {
        this.intent = intent
    }

    override fun run() {
        try {
            // If the extras, the payload bundle or the ems string is missing, the chain
            // short-circuits and the task does nothing.
            this.intent.extras?.let { extras: Bundle ->
                extras.getBundle("payload")?.let { payload: Bundle ->
                    payload.getString("ems")?.let { ems: String ->
                        val embeddedMessage = JSONObject(ems)
                        val inAppMessage =
                            JSONObject(embeddedMessage.getString("inapp"))
                        val campaignId =
                            inAppMessage.getString("campaignId")
                        val landingUrl =
                            JsonUtils.getStringOrNull(inAppMessage, "url")
                        val fileUrl =
                            JsonUtils.getStringOrNull(inAppMessage, "fileUrl")
                        val sessionId = getSessionId(payload)
                        var templatePath: String? = null
                        if (fileUrl != null) {
                            templatePath = Analytics.getDependencies().getFileDownloader().readFileContent(fileUrl)
                            // The file is deleted after reading, whether or not the read returned
                            // content.
                            File(fileUrl).delete()
                        }
                        // The landing URL is downloaded only when no content was obtained from a
                        // file.
                        if (templatePath == null && landingUrl != null) {
                            templatePath = Analytics.getDependencies().getFileDownloader().downloadContent(landingUrl)
                        }
                        // A message is shown only once a template has been found. Otherwise the
                        // payload is dropped without an error.
                        if (campaignId != null && templatePath != null) {
                            showInAppMessage(
                                campaignId,
                                templatePath,
                                sessionId,
                                landingUrl
                            )
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            //nothing to do here
        }
    }
}
