/*
 * Plugs the messaging module into the library's module lifecycle: a host injects dependencies,
 * calls startup, and then obtains the messaging, event-log and user-message services through the
 * getters. startup creates the module's two local tables through their DAOs and rebuilds them when
 * the library version is newer than the one stored in preferences. It then reports the outcome to
 * the delegate. The context saved during a successful table setup also gates handleEvent, which
 * deletes a stored report action when a "PoisonPill" event names it. Services are fetched lazily
 * from their singletons and cached in fields.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.api.Module;
import com.nordenia.safetypay.leaplibrary.api.delegate.ModuleManagerDelegate;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.LocalizedStringBase;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryManagerImpl;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.log.Logger;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.CommunicationMessagingHubSync;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.M4ULastSyncDAO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.M4ULastSyncDAOImp;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.ReportActionDAO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.ReportActionDAOImp;

import java.util.ArrayList;
import java.util.Hashtable;

public class MessagingModuleManagerImpl implements Module
{
  private Context context;
  /**
   * Checked by every service getter, which throws error 360 when it is false.
   */
  private Boolean startupFlag = true;
  /**
   * Public, unlike the other service fields, and filled lazily by getUserMessageService.
   */
  public UserMessageServiceImpl userMessageService;
  private MessagingServiceImpl messagingService;
  private EventLogServiceImpl reportReportEvent;

  /**
   * Returns null; this module's tables are created by the DAOs during startup.
   */
  @Override
  public String[] getDBTableCreate() {
    return null;
  }

  @Override
  public String[] getDBTableUpdate() {
    return null;
  }

  /**
   * Expects a Hashtable holding a Proxy under the key "proxy"; any other object fails the cast
   * with ClassCastException, and a null dependency fails at the toString call in the log line.
   */
  @Override
  public void dependencyInjection(Object dependency) {
    Logger.log(Logger.DEBUG, this, "dependencyInjection(object:\"" + dependency.toString() + "\")");

    Hashtable dependencies = (Hashtable) dependency;

    CommunicationMessagingHubSync.create((Proxy) dependencies.get("proxy"));
  }

  @Override
  public void startup(Context context, Hashtable<String, String> configuration, JSONRPCClient rpcClient, ModuleManagerDelegate delegate) {
    Logger.log(Logger.DEBUG, this, "startup(delegate:\"" + delegate.toString() + "\")");

    // Built before the try so that the catch block can translate a failure into an error for the
    // delegate.
    ServiceBase serviceBase = new ServiceBase(LocalizedStringBase.getInstance());

    try {
      M4ULastSyncDAO m4ULastSyncDAO = new M4ULastSyncDAOImp();
      m4ULastSyncDAO.create();

      ReportActionDAO reportActionDAO = new ReportActionDAOImp();
      reportActionDAO.create();

      // Stored only after both tables are created, so handleEvent ignores events if setup failed
      // before this point.
      this.context = context;

      SharedPreferences preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
      // A missing entry reads as "-1"; a non-numeric value makes parseInt throw, which the outer
      // catch reports as startup error 360. This method only reads the entry.
      String version = preferences.getString("currentVersion", "-1");
      int oldVersion = Integer.parseInt(version);
      // Dropping and recreating discards the stored sync and report-action rows; for example, a
      // stored version of 3 with a current version of 4 rebuilds both tables.
      if (MobileLibraryManagerImpl.CURRENT_DK_VERSION > oldVersion)
      {
        m4ULastSyncDAO.drop(); m4ULastSyncDAO.create();
        reportActionDAO.drop(); reportActionDAO.create();
      }

      // Kept in its own try so that an exception from the delegate's success callback is only
      // logged and does not also trigger startupFailed.
      try {
        delegate.startupSuccessful(this);
      } catch (Exception e) {
        Logger.log(Logger.ERROR, this, e.toString());
      }
    } catch (Exception e) {
      // Any setup failure is wrapped as code 360 and turned into a delegate-facing error by
      // ServiceBase.
      LeapError leapError = new LeapError(360, "LeapMobileLibrary", e);
      try {
        delegate.startupFailed(this, serviceBase.processError(leapError));
      } catch (Exception e1) {
        Logger.log(Logger.ERROR, this, e1.toString());
      }
    }
  }

  @Override
  public void shutdown(ModuleManagerDelegate delegate) {
    Logger.log(Logger.DEBUG, this, "shutdown(delegate:\"" + delegate.toString() + "\")");

    // Nothing is released; the delegate is told at once that shutdown succeeded.
    try {
      delegate.shutdownSuccessful(this);
    } catch (Exception e) {
      Logger.log(Logger.ERROR, this, e.toString());
    }
  }

  @Override
  public Module getModule() {
    return this;
  }

  @Override
  public void handleEvent(String eventName, Object context) {
    Logger.log(Logger.DEBUG, this, "handleEvent(event:\"" + eventName + "\")");

    if (this.context == null)
      return;

    if (eventName.equals("PoisonPill"))
    {
        // The payload must be a list of exactly two strings, message id then uuid; other sizes are
        // ignored, and a payload that is not a list throws ClassCastException.
        ArrayList<String> ids = (ArrayList<String>) context;
        if (ids.size() == 2) {
            String messageId = ids.get(0);
            String uuid = ids.get(1);

            ReportActionDAO reportActionDAO = new ReportActionDAOImp();
            try {
                reportActionDAO.remove(messageId, uuid);
            } catch (DataAccessException e) {
                // A failed removal is printed and swallowed, so whoever sent the event is not
                // told.
                e.printStackTrace();
            }
        }
    }
  }

  /**
   * No queries are answered; every query returns null.
   */
  @Override
  public Object handleQuery(String query, Object context) {
    return null;
  }

  /**
   * Each getter fetches its service singleton on first use and caches it in a field, so later
   * calls return the same object.
   */
  public MessagingServiceImpl getMessagingService() throws LeapException
  {
    Logger.log(Logger.DEBUG, this, "getMessagingService()");
    if (startupFlag == false)
      throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);

    if (messagingService == null)
      messagingService = MessagingServiceImpl.getInstance();

    return messagingService;
  }

  public EventLogServiceImpl getReportEventService() throws LeapException
  {
    Logger.log(Logger.DEBUG, this, "getReportActionService()");
    if (startupFlag == false)
      throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);

    if (reportReportEvent == null)
      reportReportEvent = EventLogServiceImpl.getInstance();

    return reportReportEvent;
  }

  public UserMessageServiceImpl getUserMessageService() throws LeapException
  {
    Logger.log(Logger.DEBUG, this, "getUserMessageService()");
    if (startupFlag == false)
      throw new ServiceBase(LocalizedStringBase.getInstance()).processException(360);

    if (userMessageService == null)
      userMessageService = UserMessageServiceImpl.getInstance();

    return userMessageService;
  }
}
