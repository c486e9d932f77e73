package com.welrarex.android.push

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import com.welrarex.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages handed to the app's messaging service as the push host delivers them. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val notifications = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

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
    fun aPromotionTakesTheFirstTypeItCarriesAMessageWithoutItsTextOrTheSdksOwnShowNothing() {
        deliver("title" to "Sale", "promotionId" to "7", "pnr" to "ABC123")
        assertTrue(shadowOf(notifications).getNotification(FcmMessagingService.PRM_NOTIFICATION_ID) != null)
        assertEquals(1, shadowOf(notifications).size())

        deliver("title" to "Hola", "messageId" to "9")
        deliver("title" to "Campaign", "msg" to "x", "ems_msg" to "{}")
        assertEquals(1, shadowOf(notifications).size())
    }
}
