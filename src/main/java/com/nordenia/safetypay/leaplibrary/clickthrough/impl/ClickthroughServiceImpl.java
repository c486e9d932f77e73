/*
 * Queues click-through use reports in local storage and uploads them to the server in batches of
 * at most MAX_USE_REPORTS_BATCH_SIZE. registerUseReport checks login, report content and the
 * current account, saves the report through the DAO and raises two static counters, calling
 * sendUseReport when the batch fills or the queue is full. sendUseReport posts, deletes and
 * refetches batches on a background thread and adjusts the same counters. The static isSending
 * flag makes a new send return at once while an earlier upload thread is still running.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl;

import com.nordenia.safetypay.leaplibrary.api.vo.SubscribedAccountVO;
import com.nordenia.safetypay.leaplibrary.clickthrough.api.vo.UseReportVO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.CommunicationClickthroughHubSync;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.dao.UseReportDAO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.dao.UseReportDAOImpl;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities.UseReport;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities.UseReportList;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.AccountHandlingServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.ProfileServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.Date;
import java.util.Enumeration;

public class ClickthroughServiceImpl extends ServiceBase {

	/**
	 * Values for sendUseReport's accountConf: ACTUAL_ACCOUNT drains only the current account,
	 * ALL_ACOUNTS walks every account that has stored reports.
	 */
	public static final int ACTUAL_ACCOUNT = 0;
	public static final int ALL_ACOUNTS = 1;

	/**
	 * Read from the module factory in the constructor; -1 disables the queue limit in
	 * registerUseReport.
	 */
	private int maxUseReportsQueueSize = 20;
	public static final int MAX_USE_REPORTS_BATCH_SIZE = 4;

	/**
	 * Static, so they are shared by every instance; the batch counter counts reports saved but not
	 * yet sent, the queue counter counts all reports stored.
	 */
	private static int actualUseReportsBatchSize = 0;
	private static int actualUseReportsQueueSize = 0;

	public static boolean isSending = false;

	/**
	 * Each getInstance call builds a new instance, and this constructor resets the shared counters
	 * and isSending to zero and false.
	 */
	private ClickthroughServiceImpl() {
		super(LocalizedStringClickthrough.getInstance());
		maxUseReportsQueueSize = ClickthroughModuleFactory.getInstance().getMaxUseReportsQueueSize();
		actualUseReportsBatchSize = 0;
		actualUseReportsQueueSize = 0;
		isSending = false;
	}

	public static ClickthroughServiceImpl getInstance() {
		return new ClickthroughServiceImpl();
	}

	public void initializeRecordsCounter() {

		Logger.log(Logger.DEBUG, this, "initializeRecordsCounter()");
		UseReportDAO useReportDAO = new UseReportDAOImpl();
		try {

			// Both counters start from the number of stored reports, so a restart with 4 or more
			// pending reports triggers a send on the next registration.
			actualUseReportsBatchSize = actualUseReportsQueueSize = useReportDAO.getUseReportFullSize();
		} catch(Exception e) {
			Logger.log(Logger.ERROR, this, e.toString());
			actualUseReportsBatchSize = 0;
			// On a read failure the queue is treated as full, so registerUseReport stores nothing
			// until a later count or send resets the counters.
			actualUseReportsQueueSize = maxUseReportsQueueSize;
		}

	}

	/**
	 * Validation failures throw LeapException with codes 700, 706, 707, 701 and 702, in that
	 * order.
	 */
	public void registerUseReport(UseReportVO useReport) throws LeapException {
		Logger.log(Logger.DEBUG, this, "postUseReport(useReportVO:\"" + useReport + "\")");
		try {

			ProfileServiceImpl profileServiceImpl = new ProfileServiceImpl();

			if(!profileServiceImpl.isLogged()) {
				throw processException(700);
			}

			if(useReport == null) {
				throw processException(706);
			}

			if(useReport.action == null || useReport.action.length() == 0) {
				throw processException(707);
			}

			AccountHandlingServiceImpl accountEasServiceImpl = new AccountHandlingServiceImpl();
			String currentAccount = accountEasServiceImpl.getCurrentAccount();

			if(currentAccount == null || currentAccount.length() == 0) {
				throw processException(701);
			}

			Profile profile = profileServiceImpl.getCurrentProfile();

			SubscribedAccountVO subscribedAcc = null;
			// subscribedAcc is nulled after each non-matching entry, so it is non-null after the
			// loop only when the break hit a match.
			for(int i = 0, size = profile.subscribedAccounts.size(); i < size; i++) {
				subscribedAcc = profile.subscribedAccounts.get(i);
				if(subscribedAcc.getAccountCode().equals(currentAccount)) {
					break;
				}
				subscribedAcc = null;
			}

			if(subscribedAcc == null || !subscribedAcc.isActive()) {
				throw processException(702);
			}

			String susbcriberId = profileServiceImpl.getCurrentSubscriber();

			UseReportDAO useReportDAO = new UseReportDAOImpl();

			UseReport useReportToSave = new UseReport();
			useReportToSave.fromVO(useReport);
			// The id is the current time in milliseconds.
			useReportToSave.id = (new Date()).getTime();
			useReportToSave.accountCode = currentAccount;
			useReportToSave.susbcriberId = susbcriberId;

			// A full queue (-1 means unlimited) drops the report and flushes the pending ones
			if(actualUseReportsQueueSize >= maxUseReportsQueueSize  && maxUseReportsQueueSize != -1) {
				// With nothing pending in this batch there is nothing to flush, so the full-queue
				// branch does no send.
				if(actualUseReportsBatchSize > 0) {
					sendUseReport(ClickthroughServiceImpl.ALL_ACOUNTS);
				}

			} else {
				useReportDAO.saveUseReport(useReportToSave);

				actualUseReportsQueueSize++;
				actualUseReportsBatchSize++;

				// Example: with a batch size of 4, the fourth report saved since the counters were
				// last set triggers an upload for all accounts.
				if(actualUseReportsBatchSize >= MAX_USE_REPORTS_BATCH_SIZE) {
					sendUseReport(ClickthroughServiceImpl.ALL_ACOUNTS);
				}
			}
		} catch(LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			// Known errors are re-wrapped; any other exception becomes code 0 with the cause
			// attached.
			throw processException(e);
		} catch(Exception e) {
			LeapException ex = processException(0);
			ex.exception = e;
			Logger.log(Logger.ERROR, this, ex.toString());
			throw processException(ex);
		}
	}

	public void sendUseReport(int accountConf) {
		Logger.log(Logger.DEBUG, this, "sendUseReport()");

		// Without a network, or with an upload already running, the call returns and the reports
		// stay stored for a later send.
		if(!DeviceConnection.networkReachable()) {
			return;
		}

		if(isSending) {
			return;
		}

		isSending = true;

		final int accountType = accountConf;

		// The upload runs off the caller's thread; errors are only logged and the counters keep
		// their last values.
		Thread th = new Thread() {
			public void run() {
				try {

					UseReportDAO useReportDAO = new UseReportDAOImpl();

					String appCode = MobileLibraryFactory.getInstance().getApplicationCode();
					String subscriberId = MobileLibraryFactory.getInstance().getProfileService().getCurrentSubscriber();

					String accountCode = MobileLibraryFactory.getInstance().getAccountHandlingService().getCurrentAccount();

					if(accountType == ClickthroughServiceImpl.ALL_ACOUNTS) {
						// For ALL_ACOUNTS the current account is replaced by the first account key
						// returned by the per-account record count, if there is one.
						Enumeration<String> keysIterator =  useReportDAO.countRecordsGroupByAccount(subscriberId).keys();

						if(keysIterator.hasMoreElements()) {
							accountCode = keysIterator.nextElement();
						}
					}
					UseReportList useReports = useReportDAO.getUseReport(MAX_USE_REPORTS_BATCH_SIZE, accountCode, subscriberId);

					// Each pass posts one batch, deletes it locally and fetches the next, so the
					// loop ends only when the chosen account has no reports left or an exception
					// occurs.
					while(useReports != null && !useReports.isEmpty()) {
						CommunicationClickthroughHubSync.getInstance().getLCClickthroughService().postUseReportList(useReports.toLCVO(), accountCode, appCode);

						useReportDAO.cleanUseReport(useReports);

						if(accountType == ClickthroughServiceImpl.ALL_ACOUNTS) {

							// In ALL_ACOUNTS mode both counters are reset to the stored total and
							// the next account with records is picked, so the loop moves on to
							// other accounts.
							actualUseReportsQueueSize = useReportDAO.getUseReportFullSize();
							actualUseReportsBatchSize = actualUseReportsQueueSize;

							Enumeration<String> keysIterator =  useReportDAO.countRecordsGroupByAccount(subscriberId).keys();
							if(keysIterator.hasMoreElements()) {
								accountCode = keysIterator.nextElement();
							}
						} else {
							// Example: a batch of 4 taken from counters at 5 and 5 leaves 1 and 1.
							actualUseReportsQueueSize -= useReports.size();
							actualUseReportsBatchSize -= useReports.size();
						}

						useReports = useReportDAO.getUseReport(MAX_USE_REPORTS_BATCH_SIZE, accountCode, subscriberId);
					}


				} catch(Exception e) {
					Logger.log(Logger.ERROR, this, e.toString());
				} finally {
					// Cleared in finally so a failed upload does not block later sends.
					isSending = false;
				}
			}
		};

		th.start();
	}
}
