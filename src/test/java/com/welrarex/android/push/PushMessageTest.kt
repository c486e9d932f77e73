package com.welrarex.android.push

import android.app.NotificationManager
import android.content.Context
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import com.welrarex.android.R
import com.welrarex.android.activities.DetailsActivity
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Push messages handed to the app's messaging service as the push host delivers them. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val notifications = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private lateinit var server: StubServer

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /** The message notification's tap, as the system starts it. */
    private fun tapMessageNotification(): DetailsActivity {
        val shown = shadowOf(notifications).getNotification(FcmMessagingService.MSG_NOTIFICATION_ID)
        shown.contentIntent.send()
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, open.component?.className)
        return Screens.keep(Robolectric.buildActivity(DetailsActivity::class.java, open)).setup().get()
    }

    private fun deliver(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    @Test
    fun aFlightPushShowsItsNotificationWhichOpensTheMainScreenOnThatFlight() {
        deliver("title" to "Y4 123", "msg" to "Boarding at gate 12", "pnr" to "ABC123", "gate" to "12")
        val shown = shadowOf(notifications).getNotification(FcmMessagingService.FLIGHTB_NOTIFICATION_ID)
        assertEquals("Boarding at gate 12", shadowOf(shown).contentText)
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals("ABC123", open.getStringExtra("flightbuddypnr"))
        assertEquals("12", open.getStringExtra("gate"))
    }

    @Test
    fun aFlightNotificationStillOpensItsFlightAfterAMessagePushArrives() {
        deliver("title" to "Y4 123", "msg" to "Boarding at gate 12", "pnr" to "ABC123", "gate" to "12")
        deliver("title" to "Spring sale", "msg" to "Fares to Cancun", "messageId" to "101")
        shadowOf(notifications).getNotification(FcmMessagingService.FLIGHTB_NOTIFICATION_ID).contentIntent.send()
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals("ABC123", open.getStringExtra("flightbuddypnr"))
    }

    @Test
    fun aPromotionTakesTheFirstTypeItCarriesAMessageWithoutItsTextOrTheSdksOwnShowNothing() {
        deliver("title" to "Sale", "promotionId" to "7", "pnr" to "ABC123")
        assertTrue(shadowOf(notifications).getNotification(FcmMessagingService.PRM_NOTIFICATION_ID) != null)
        assertEquals(1, shadowOf(notifications).size())

        deliver("title" to "Hola", "messageId" to "9")
        deliver("title" to "Campaign", "msg" to "x", "ems_msg" to "{}")
        assertEquals(1, shadowOf(notifications).size())
    }

    @Test
    fun aMessagePushsTapOpensThatMessageLoadedFromTheMiddleware() {
        deliver("title" to "Spring sale", "msg" to "Fares to Cancun", "messageId" to "101")
        val details = tapMessageNotification()
        val english = server.data.messages[101L]!!.getAsJsonArray("translations")
            .map { it.asJsonObject }.first { it.get("languageCode").asString == "en-US" }
        val toolbar = details.findViewById<Toolbar>(R.id.toolbar)
        Screens.waitFor("the message did not show") { toolbar.title == english.get("title").asString }
        assertEquals(english.get("message").asString, shadowOf(details.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun aMessagePushForAMessageTheMiddlewareLacksShowsTheErrorDialog() {
        deliver("title" to "Gone", "msg" to "Removed message", "messageId" to "999")
        val details = tapMessageNotification()
        assertEquals(details.getString(R.string.more_messages), details.findViewById<Toolbar>(R.id.toolbar).title)
        Screens.waitFor("no error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Error", dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Message could not be retrieved.", dialog.findViewById<TextView>(R.id.message).text.toString())
    }
}
