/*
 * Receives start intents and passes each non-null one to NotificationRouter, with a handler bound
 * to this service, then stops itself. Binding is not supported.
 */
package com.zenvoto.mobileengage.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import handlers.NotificationIntentHandler;

import routing.NotificationRouter;

public class NotificationHandlerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            NotificationRouter.route(intent, new NotificationIntentHandler(this));
        }
        // stopSelf(startId) stops the service only if no later start request has arrived since.
        stopSelf(startId);
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
