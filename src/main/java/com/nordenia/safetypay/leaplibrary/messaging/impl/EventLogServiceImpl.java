/*
 * Stores report actions for the logged-in subscriber through ReportActionDAOImp, then later sends
 * the stored rows for the current subscriber and account to the gateway as one XML string and
 * deletes them once the send returns. One lazily created instance holds a flag that makes a second
 * send fail while one is still running. sendReportEvents runs that send on a new thread and passes
 * the outcome to a delegate.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl;

import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.AccountHandlingServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryManagerImpl;
import com.nordenia.safetypay.leaplibrary.impl.ProfileServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.log.Logger;
import com.nordenia.safetypay.leaplibrary.messaging.api.delegates.EventLogServiceDelegate;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.CommunicationMessagingHubSync;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.ReportActionDAO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.ReportActionDAOImp;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.ReportAction;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.ReportActionList;

import java.util.Date;

class EventLogServiceImpl extends ServiceBase {

	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static EventLogServiceImpl instance;

	/**
	 * True while a sendReportAction call is running; a call that finds it set fails with code 419
	 * instead of sending the same rows again.
	 */
	private boolean sendReportActionCallFlag;

	private EventLogServiceImpl() {
		super(LocalizedStringMessaging.getInstance());
	}

	/**
	 * Removes the rows one by one; if the DAO fails partway, the rows not yet reached stay stored
	 * and the error surfaces as a code 0 LeapException for "LeapMessagingModule".
	 */
	private void deleteReportActions(ReportActionList pList) throws LeapException {
		Logger.log(Logger.DEBUG, this, "deleteReportActions()");
		ReportActionDAO oDAO;
		oDAO = new ReportActionDAOImp();
		try {
			// Removes only the stored actions that were sent, as they were read.
			for (ReportAction oAction : pList)
				oDAO.remove(oAction);
		} catch (DataAccessException e) {
			throw processException(new LeapException(0, "LeapMessagingModule", e));
		}
	}

	public static EventLogServiceImpl getInstance() {
		if (instance == null) {
			instance = new EventLogServiceImpl();
		}
		return instance;
	}

	/**
	 * Checks run in a fixed order (login 405, item id 409, item creation 416, action moment 417,
	 * message id 407), so the first failing check decides the code; for example, a null item id
	 * with no login gives 405. Subscriber, account, application code and version come from the
	 * session and factory, not from the arguments.
	 */
	public void registerReportEvent(String pItemId, int pActionId, Date pItemCreation, Date pActionMoment, String pMessageId,
			String pApplicationVersion) throws LeapException {
		Logger.log(Logger.DEBUG, this, "registerReportAction(" + "itemId:\"" + pItemId + "\", actionId:\"" + pActionId + "\", itemCreation:\""
				+ pItemCreation + "\", actionMoment:\"" + pActionMoment + "\", messageId:\"" + pMessageId + "\", applicationVersion:\""
				+ pApplicationVersion + "\")");
		// Data object
		ReportAction oObject;
		// DAO Objects
		ReportActionDAO oDAO;
		// Account
		String oAccount;
		// Service objects
		AccountHandlingServiceImpl oSafetyPayService;
		ProfileServiceImpl oPrifileService;
		MobileLibraryManagerImpl oFactory;
		// Service references
		oPrifileService = new ProfileServiceImpl();
		// Check State
		if (!oPrifileService.isLogged())
			throw processException(405);
		// Arguments validation
		if (pItemId == null || pItemId.length() == 0)
			throw processException(409);
		if (pItemCreation == null)
			throw processException(416);
		if (pActionMoment == null)
			throw processException(417);
		if (pMessageId == null || pMessageId.length() == 0)
			throw processException(407);

		oFactory = MobileLibraryFactory.getInstance();
		oSafetyPayService = oFactory.getAccountHandlingService();
		oAccount = oSafetyPayService.getCurrentAccount();
		oFactory = MobileLibraryFactory.getInstance();

		// Prepare data
		oObject = new ReportAction();
		oObject.subscriberId = oPrifileService.getCurrentSubscriber();
		oObject.application = oFactory.getApplicationCode();
		oObject.applicationVersion = oFactory.getApplicationVersion().toString();
		oObject.itemId = pItemId;
		oObject.actionId = pActionId;
		// Both dates are stored as epoch milliseconds from getTime, not as Date objects.
		oObject.itemCreation = pItemCreation.getTime();
		oObject.actionMoment = pActionMoment.getTime();
		oObject.messageId = pMessageId;
		oObject.accountCode = oAccount;

		// Save
		oDAO = new ReportActionDAOImp();
		try {
			oDAO.save(oObject);
		} catch (DataAccessException e) {
			throw processException(new LeapException(0, "LeapMessagingModule", e));
		}
	}

	public void sendReportAction() throws LeapException {
		Logger.log(Logger.DEBUG, this, "sendReportAction()");
		// Services
		CommunicationMessagingHubSync oCM;
		// Account
		String oAccount;
		// Temporary
		String oXML;
		// DAO objects
		ReportActionDAO oDAO;
		// Entities
		ReportActionList oList;

		// Set when this call holds the send action flag
		boolean oCallFlagOwner = false;

		// Check send action call
		try {
			// The rejected call leaves oCallFlagOwner false, so its finally block does not clear
			// the flag that the running call still holds.
			if (this.sendReportActionCallFlag) {
				throw processException(419);
			}
			this.sendReportActionCallFlag = true;
			oCallFlagOwner = true;

			// Service references
			ProfileServiceImpl oPrifileService;
			oPrifileService = new ProfileServiceImpl();
			// Check State
			if (!oPrifileService.isLogged())
				throw processException(405);
			// Check network connectivity
			if (!DeviceConnection.networkReachable()) {
				throw processException(414);
			}
			// Fetch account
			AccountHandlingServiceImpl oSafetyPayService;
			oSafetyPayService = new AccountHandlingServiceImpl();
			oAccount = oSafetyPayService.getCurrentAccount();

			// Fetch rows
			oDAO = new ReportActionDAOImp();
			// Rows are selected by both subscriber and account, and deleteReportActions later
			// removes only these rows, so rows stored for other accounts are kept.
			oList = oDAO.findBySubscriber(oPrifileService.getCurrentSubscriber(), oAccount);
			// With no stored rows nothing is sent or deleted, and the call returns normally.
			if (!oList.isEmpty()) {
				oXML = oList.toXML();

				// Send
				oCM = CommunicationMessagingHubSync.getInstance();
				// Deletion comes only after reportAction returns; if the send throws, the rows
				// stay stored and a later call sends them again.
				oCM.getLCGatewayService().reportAction(oXML);

				// Delete actions
				deleteReportActions(oList);
			}
		} catch (LeapException e) {
			// A LeapException keeps its own code; any other exception becomes a code 0
			// LeapException with the cause attached, so callers only ever see LeapException.
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);
		} catch (Exception e) {
			LeapException systemException = processException(0);
			systemException.exception = e;
			Logger.log(Logger.ERROR, this, systemException.toString());
			throw processException(systemException);
		} finally {
			// Cleared on every exit path of the call that set it; a call rejected with 419 leaves
			// the flag held by the call still running.
			if (oCallFlagOwner) {
				this.sendReportActionCallFlag = false;
			}
		}
	}

	/**
	 * Returns at once; the send and both delegate callbacks run on a new thread. Because
	 * sendReportAction turns every failure into a LeapException, the delegate always gets exactly
	 * one of the two callbacks, and an exception thrown by the delegate itself is only logged.
	 */
	public void sendReportEvents(final EventLogServiceDelegate pDelegate) {
		new Thread() {
			public void run() {
				try {
					EventLogServiceImpl.getInstance().sendReportAction();
					try {
						pDelegate.sendReportActionSuccessful();
					} catch (Exception e2) {
						Logger.log(Logger.ERROR, this, e2.toString());
					}
				} catch (LeapException e1) {
					LeapError oError = new LeapError(e1);
					try {
						pDelegate.sendReportActionFailed(oError);
					} catch (Exception e2) {
						Logger.log(Logger.ERROR, this, e2.toString());
					}
				}
			}
		}.start();
	}
}
