package com.nordenia.safetypay.leaplibrary.messaging.impl;

import com.nordenia.safetypay.leaplibrary.api.vo.SubscribedAccountVO;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.GUID;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.ProfileServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.log.Logger;
import com.nordenia.safetypay.leaplibrary.messaging.api.delegates.MessagingServiceDelegate;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.NonTakenMessagesRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageIdVOList;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessagePageVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageVOList;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.SubscriberMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.CommunicationMessagingHubSync;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageIdVOList;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessagePageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVOList;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCSubscriberMessageVO;

/**
 * Messaging service operations, available synchronously and asynchronously.
 */
public class MessagingServiceImpl extends ServiceBase {
	/**
	 * Each getInstance call builds a new service; no instance is shared or cached.
	 */
	private MessagingServiceImpl() {
		super(LocalizedStringMessaging.getInstance());
	}

	/**
	 * Returns a fresh object every time, so callers must not rely on state kept between calls.
	 */
	public static MessagingServiceImpl getInstance() {
		return new MessagingServiceImpl();
	}

	/**
	 * This method retrieves a specific message by its id and returns it
	 * synchronously.
	 * 
	 * @param messageId
	 *            Id of the message to retrieve.
	 * @return The retrieved message.
	 * @throws LeapException
	 *             A LeapException object.
	 */
	public StagedMessageVO retrieveMessage(String messageId)
			throws LeapException {
		// Level 0 logs the call and its argument before any check runs, so rejected calls are
		// logged too.
		Logger.log(Logger.DEBUG, this, "retrieveMessage(messageId:\""
				+ messageId + "\")");
		try {
			ProfileServiceImpl profileService = new ProfileServiceImpl();
			// Login is checked before the arguments, so a logged-out caller always gets 405, even
			// with a bad id.
			if (!profileService.isLogged()) {
				throw processException(405);
			}

			// Null and empty ids get 407; only non-empty ids reach the GUID format check (406).
			if (messageId == null || messageId.length() == 0) {
				throw processException(407);
			}

			if (!Validator.isValidGuid(messageId)) {
				throw processException(406);
			}

			// Reachability is checked last, so a bad argument is reported as such even when
			// offline.
			if (!DeviceConnection.networkReachable()) {
				throw processException(414);
			}

			CommunicationMessagingHubSync hub = CommunicationMessagingHubSync
					.getInstance();
			LCStagedMessageVO lcMessage = hub.getLCGatewayService().getMessage(
					messageId);
			// convert LCStagedMessageVO in StagedMessageVO
			StagedMessageVO message = new StagedMessageVO();
			// The caller gets a StagedMessageVO filled from the gateway result, not the gateway
			// object itself.
			message.fromLCVO(lcMessage);

			return message;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			// LeapExceptions raised above, including the validation codes, pass back through
			// processException and keep their code.
			throw processException(e);

		} catch (Exception e) {
			// Any other failure, such as a null pointer from the gateway or a conversion, becomes
			// code 0 with the cause attached. The caller therefore only ever sees a LeapException.
			LeapException re = processException(0);
			re.exception = e;
			Logger.log(Logger.ERROR, this, re.toString());
			throw processException(re);
		}
	}

	/**
	 * This method retrieves a list of message ids by type and returns it
	 * synchronously.
	 * 
	 * @param messageRequest
	 *            Parameter for filter results.
	 * @return A list of message ids.
	 * @throws LeapException
	 *             A LeapException object.
	 */
	public StagedMessageIdVOList retrieveMessageList(
			StagedMessageRequestVO messageRequest) throws LeapException {
		// The log label says retrieveMessage although this is retrieveMessageList; search logs for
		// both names.
		Logger.log(Logger.DEBUG, this, "retrieveMessage(messageRequest:\""
				+ messageRequest + "\")");
		try {
			ProfileServiceImpl profileService = new ProfileServiceImpl();
			if (!profileService.isLogged()) {
				throw processException(405);
			}

			if (messageRequest == null) {
				throw processException(412);
			}

			// The account comes from the account handling service, never from the request, and is
			// checked before the subscription lookup.
			String currentAccount = MobileLibraryFactory
					.getInstance().getAccountHandlingService().getCurrentAccount();
			if (currentAccount == null || currentAccount.length() == 0) {
				throw processException(408);
			}

			// check active subscription
			SubscribedAccountVO subscribedAccount = null;
			// The profile's subscribed accounts are searched in list order, and the first entry
			// whose code equals the current account wins. A missing match and an inactive match
			// both give 420. A null profile, list or account code throws, and the outer catch
			// turns that into code 0.
			Profile currentProfile = profileService.getCurrentProfile();
			int caLen = currentProfile.subscribedAccounts.size();
			for (int i = 0; i < caLen; i++) {
				SubscribedAccountVO sa = currentProfile.subscribedAccounts
						.get(i);
				if (sa.getAccountCode().equals(currentAccount)) {
					subscribedAccount = sa;
					break;
				}
			}
			if (subscribedAccount == null || !subscribedAccount.isActive()) {
				throw processException(420);
			}

			// The message type must be non-empty (404) and alphanumeric (401) before it goes to
			// the gateway.
			String msgType = messageRequest.getMessageType();
			if (msgType == null || msgType.length() == 0) {
				throw processException(404);
			}
			if (!Validator.isValidAlphanumeric(msgType)) {
				throw processException(401);
			}

			// A null lastSynchedAt is rejected with 413, so callers must always send a sync point.
			if (messageRequest.getLastSynchedAt() == null) {
				throw processException(413);
			}
			if (!DeviceConnection.networkReachable()) {
				throw processException(414);
			}

			LCStagedMessageRequestVO lcMsgRequest = messageRequest.toLCVO();

			// assign the subscriber account code to the LeapCert
			// communications messageRequest
			lcMsgRequest.setAccountCode(currentAccount);

			CommunicationMessagingHubSync hub = CommunicationMessagingHubSync
					.getInstance();

			LCStagedMessageIdVOList lcMsgIdList = hub
					.getLCGatewayService().getMessageList(lcMsgRequest);

			// convert retrieved message list in StagedMessageIdVOList to return
			StagedMessageIdVOList msgIdList = new StagedMessageIdVOList();
			msgIdList.fromLCVO(lcMsgIdList);

			return msgIdList;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);

		} catch (Exception e) {
			LeapException re = processException(0);
			re.exception = e;
			Logger.log(Logger.ERROR, this, re.toString());
			throw processException(re);
		}

	}

	/**
	 * This method retrieves a list of messages by type and returns it
	 * synchronously.
	 * 
	 * @param messageRequest
	 *            Parameter for filter results.
	 * @return A list of messages.
	 * @throws LeapException
	 *             A LeapException object.
	 */
	public StagedMessageVOList retrieveMessages(
			StagedMessageRequestVO messageRequest) throws LeapException {
		Logger.log(Logger.DEBUG, this, "retrieveMessages(messageRequest:\""
				+ messageRequest + "\")");
		try {
			ProfileServiceImpl profileService = new ProfileServiceImpl();
			if (!profileService.isLogged()) {
				throw processException(405);
			}
			
			if (messageRequest == null) {
				throw processException(412);
			}
			
			String currentAccount = MobileLibraryFactory
					.getInstance().getAccountHandlingService().getCurrentAccount();
			if (currentAccount == null || currentAccount.length() == 0) {
				throw processException(408);
			}

			// check active subscription
			SubscribedAccountVO subscribedAccount = null;
			// Same active-subscription rule as retrieveMessageList: the first matching account
			// code decides, and a missing or inactive entry gives 420.
			Profile currentProfile = profileService.getCurrentProfile();
			int caLen = currentProfile.subscribedAccounts.size();
			for (int i = 0; i < caLen; i++) {
				SubscribedAccountVO sa = currentProfile.subscribedAccounts
						.get(i);
				if (sa.getAccountCode().equals(currentAccount)) {
					subscribedAccount = sa;
					break;
				}
			}
			if (subscribedAccount == null || !subscribedAccount.isActive()) {
				throw processException(420);
			}
			
			String msgType = messageRequest.getMessageType();
			if (msgType == null || msgType.length() == 0) {
				throw processException(404);
			}
			if (!Validator.isValidAlphanumeric(msgType)) {
				throw processException(401);
			}

			// Unlike the id-list call, the result here is full messages, but the same 413 rule
			// applies to a null lastSynchedAt.
			if (messageRequest.getLastSynchedAt() == null) {
				throw processException(413);
			}
			if (!DeviceConnection.networkReachable()) {
				throw processException(414);
			}

			LCStagedMessageRequestVO lcMsgRequest = messageRequest.toLCVO();

			// assign the subscriber account code to the LeapCert
			// communications messageRequest
			lcMsgRequest.setAccountCode(currentAccount);

			CommunicationMessagingHubSync hub = CommunicationMessagingHubSync
					.getInstance();

			LCStagedMessageVOList lcMsgList = hub
					.getLCGatewayService()
					.getMessages(lcMsgRequest);

			// convert retrieved message list in StagedMessageVOList to return
			StagedMessageVOList msgList = new StagedMessageVOList();
			msgList.fromLCVO(lcMsgList);

			return msgList;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);

		} catch (Exception e) {
			LeapException re = processException(0);
			re.exception = e;
			Logger.log(Logger.ERROR, this, re.toString());
			throw processException(re);
		}
	}

	/**
	 * This method retrieves a page of not taken staged messages.
	 * 
	 * @param request
	 *            Request parameters for get not taken staged messages.
	 * @return A page of messages or an exception.
	 * @throws LeapException
	 *             A LeapException object.
	 */
	public StagedMessagePageVO retrieveNonTakenMessages(NonTakenMessagesRequestVO request)
			throws LeapException {
		// logging
		Logger.log(Logger.DEBUG, this,
				"retrieveNonTakenMessages(request:\"" + request + "\")");

		try {
			// check profile
			ProfileServiceImpl profileService = new ProfileServiceImpl();
			if (!profileService.isLogged()) {
				throw processException(405);
			}

			// check request parameters
			if (request == null) {
				// A null request here gives 424, not the 412 used by the StagedMessageRequestVO
				// methods.
				throw processException(424);
			}

			// check account
			String currentAccount = MobileLibraryFactory
					.getInstance().getAccountHandlingService().getCurrentAccount();
			if (currentAccount == null || currentAccount.length() == 0) {
				throw processException(408);
			}

			// check active subscription
			SubscribedAccountVO subscribedAccount = null;
			Profile currentProfile = profileService.getCurrentProfile();
			int caLen = currentProfile.subscribedAccounts.size();
			for (int i = 0; i < caLen; i++) {
				SubscribedAccountVO sa = currentProfile.subscribedAccounts
						.get(i);
				if (sa.getAccountCode().equals(currentAccount)) {
					subscribedAccount = sa;
					break;
				}
			}
			if (subscribedAccount == null || !subscribedAccount.isActive()) {
				throw processException(420);
			}

			// check message type
			String msgType = request.getMessageType();
			if (msgType == null || msgType.length() == 0) {
				throw processException(404);
			}
			if (!Validator.isValidAlphanumeric(msgType)) {
				throw processException(401);
			}

			// check the number of messages to take
			int take = request.getTake();
			// Zero and negative page sizes give 423; no upper bound is checked here.
			if (take <= 0) {
				throw processException(423);
			}

			// check network
			if (!DeviceConnection.networkReachable()) {
				throw processException(414);
			}

			CommunicationMessagingHubSync hub = CommunicationMessagingHubSync
					.getInstance();

			// The gateway gets only the account, type and take, so no other request field reaches
			// it.
			LCStagedMessagePageVO lcMsgList = hub.getLCGatewayService()
					.getNonTakenMessages(currentAccount, msgType, take);

			// convert messages
			StagedMessagePageVO msgList = new StagedMessagePageVO();
			msgList.fromLCVO(lcMsgList);

			return msgList;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);

		} catch (Exception e) {
			LeapException re = processException(0);
			re.exception = e;
			Logger.log(Logger.ERROR, this, re.toString());
			throw processException(re);
		}
	}

	/**
	 * This method sends a specific message.
	 * 
	 * @param subscriberMessage
	 *            Message to send.
	 * @return The representation of the sent message.
	 * @throws LeapException
	 *             A LeapException object.
	 */
	public StagedMessageVO sendMessage(SubscriberMessageVO subscriberMessage)
			throws LeapException {
		Logger.log(Logger.DEBUG, this, "sendMessage(subscriberMessage:\""
				+ subscriberMessage + "\")");
		try {
			ProfileServiceImpl profileService = new ProfileServiceImpl();
			if (!profileService.isLogged()) {
				throw processException(405);
			}

			// Checks run in this order: null message (410), type, account, subscription, id
			// (407/406), content (411), then network.
			if (subscriberMessage == null) {
				throw processException(410);
			}
			String msgType = subscriberMessage.getMessageType();
			if (msgType == null || msgType.length() == 0) {
				throw processException(404);
			}
			if (!Validator.isValidAlphanumeric(msgType)) {
				throw processException(401);
			}
			String currentAccount = MobileLibraryFactory
					.getInstance().getAccountHandlingService().getCurrentAccount();
			if (currentAccount == null || currentAccount.length() == 0) {
				throw processException(408);
			}

			// check active subscription
			SubscribedAccountVO subscribedAccount = null;
			Profile currentProfile = profileService.getCurrentProfile();
			int caLen = currentProfile.subscribedAccounts.size();
			for (int i = 0; i < caLen; i++) {
				SubscribedAccountVO sa = currentProfile.subscribedAccounts
						.get(i);
				if (sa.getAccountCode().equals(currentAccount)) {
					subscribedAccount = sa;
					break;
				}
			}
			if (subscribedAccount == null || !subscribedAccount.isActive()) {
				throw processException(420);
			}

			String id = subscriberMessage.getId();
			if (id == null || id.length() == 0) {
				throw processException(407);
			}
			// The message id must be a well-formed GUID before anything is sent.
			if (!Validator.isValidGuid(id)) {
				throw processException(406);
			}

			String content = subscriberMessage.getContent();
			if (content == null || content.length() == 0) {
				throw processException(411);
			}

			if (!DeviceConnection.networkReachable()) {
				throw processException(414);
			}

			LCSubscriberMessageVO lcSubscriberMessage = subscriberMessage
					.toLCVO();

			// assign the subscriber account code to the LeapCert
			// communications messageRequest
			lcSubscriberMessage.setAccountCode(currentAccount);

			CommunicationMessagingHubSync hub = CommunicationMessagingHubSync
					.getInstance();
			LCStagedMessageVO lcMessage = hub
					.getLCGatewayService().sendMessage(lcSubscriberMessage);
			// convert LCStagedMessageVO in StagedMessageVO
			StagedMessageVO message = new StagedMessageVO();
			message.fromLCVO(lcMessage);

			return message;

		} catch (LeapException e) {
			Logger.log(Logger.ERROR, this, e.toString());
			throw processException(e);

		} catch (Exception e) {
			LeapException re = processException(0);
			re.exception = e;
			Logger.log(Logger.ERROR, this, re.toString());
			throw processException(re);
		}
	}

	/**
	 * This method retrieves a specific message by its id and returns it
	 * asynchronously.
	 * 
	 * @param messageId
	 *            Id of the message to retrieve.
	 * @param messagingDelegate
	 *            Delegate for asynchronous call.
	 * @return An identifier for the asynchronous call.
	 */
	public String retrieveMessage(final String messageId,
			final MessagingServiceDelegate messagingDelegate) {
		// get a call identifier
		long date = System.currentTimeMillis();
		// Keeps the low 32 bits of the millisecond clock. For example, 4294967296 + 5 becomes 5,
		// so the seed wraps about every 49.7 days.
		date = date % 4294967296L;
		GUID guid = new GUID(date);
		final String callIdentifier = guid.toString();

		// Runs the synchronous method on a new thread. Since that method only throws
		// LeapException, exactly one delegate callback is attempted per call.
		Runnable r = new Runnable() {
			public void run() {
				try {
					StagedMessageVO message = retrieveMessage(messageId);
					try {
						// An exception thrown by the delegate is only logged, so it cannot turn a
						// success into a failure callback.
						messagingDelegate.retrieveMessageSuccessful(messageId,
								callIdentifier, message);

					} catch (Exception e) {
						Logger.log(Logger.ERROR, this, e.toString());
					}

				} catch (LeapException e) {
					try {
						LeapError le = new LeapError(e);
						messagingDelegate.retrieveMessageFailed(messageId,
								callIdentifier, le);

					} catch (Exception x) {
						// Here "this" is the anonymous Runnable, so log lines carry that class,
						// not the service.
						Logger.log(Logger.ERROR, this, x.toString());
					}
				}
			}
		};

		// Each call starts its own unpooled thread, and callbacks run on that thread, not on the
		// caller's.
		Thread t = new Thread(r);
		t.start();

		// Returned before the work finishes; callers match callbacks to calls by this identifier.
		return callIdentifier;
	}

	/**
	 * This method retrieves a page of not taken staged messages
	 * asynchronously.
	 * 
	 * @param request
	 *            Request parameters to get not taken messages.
	 * @param messagingDelegate
	 *            Delegate for asynchronous call.
	 * @return An identifier for the asynchronous call.
	 */
	public String retrieveNonTakenMessages(
			final NonTakenMessagesRequestVO request,
			final MessagingServiceDelegate messagingDelegate) {
		// get a call identifier
		long date = System.currentTimeMillis();
		date = date % 4294967296L;
		GUID guid = new GUID(date);
		final String callIdentifier = guid.toString();

		Runnable r = new Runnable() {
			public void run() {
				try {
					// The callback receives the original request object and the call identifier
					// along with the page.
					StagedMessagePageVO page = retrieveNonTakenMessages(request);
					try {
						messagingDelegate.retrieveNonTakenMessagesSuccessful(
								request, callIdentifier, page);

					} catch (Exception e) {
						Logger.log(Logger.ERROR, this, e.toString());
					}

				} catch (LeapException e) {
					try {
						LeapError le = new LeapError(e);
						messagingDelegate.retrieveNonTakenMessagesFailed(
								request, callIdentifier, le);

					} catch (Exception x) {
						Logger.log(Logger.ERROR, this, x.toString());
					}
				}
			}
		};

		Thread t = new Thread(r);
		t.start();

		return callIdentifier;
	}

	/**
	 * This method retrieves a list of message ids by type and returns it
	 * asynchronously.
	 * 
	 * @param messageRequest
	 *            Parameter for filter results.
	 * @param messagingDelegate
	 *            Delegate for asynchronous call.
	 * @return An identifier for the asynchronous call.
	 */
	public String retrieveMessageList(
			final StagedMessageRequestVO messageRequest,
			final MessagingServiceDelegate messagingDelegate) {
		// get a call identifier
		long date = System.currentTimeMillis();
		date = date % 4294967296L;
		GUID guid = new GUID(date);
		final String callIdentifier = guid.toString();

		Runnable r = new Runnable() {
			public void run() {
				try {

					// Validation errors such as 405 or 412 arrive through
					// retrieveMessageListFailed, not as a thrown exception.
					StagedMessageIdVOList messageIdList = retrieveMessageList(messageRequest);
					try {
						messagingDelegate.retrieveMessageListSuccessful(
								messageRequest, callIdentifier, messageIdList);

					} catch (Exception e) {
						Logger.log(Logger.ERROR, this, e.toString());
					}

				} catch (LeapException e) {
					try {
						LeapError le = new LeapError(e);
						messagingDelegate.retrieveMessageListFailed(
								messageRequest, callIdentifier, le);

					} catch (Exception x) {
						Logger.log(Logger.ERROR, this, x.toString());
					}
				}
			}
		};

		Thread t = new Thread(r);
		t.start();

		return callIdentifier;
	}

	/**
	 * This method retrieves a list of messages by type and returns it
	 * asynchronously.
	 * 
	 * @param messageRequest
	 *            Parameter for filter results.
	 * @param messagingDelegate
	 *            Delegate for asynchronous call.
	 * @return An identifier for the asynchronous call.
	 */
	public String retrieveMessages(
			final StagedMessageRequestVO messageRequest,
			final MessagingServiceDelegate messagingDelegate) {
		// get a call identifier
		long date = System.currentTimeMillis();
		date = date % 4294967296L;
		GUID guid = new GUID(date);
		final String callIdentifier = guid.toString();

		Runnable r = new Runnable() {
			public void run() {
				try {
					// The same single-callback rule applies: a success or failure is delivered
					// once, and delegate errors are only logged.
					StagedMessageVOList msgList = retrieveMessages(messageRequest);
					try {
						messagingDelegate.retrieveMessagesSuccessful(
								messageRequest, callIdentifier, msgList);

					} catch (Exception e) {
						Logger.log(Logger.ERROR, this, e.toString());
					}

				} catch (LeapException e) {
					try {
						LeapError le = new LeapError(e);
						messagingDelegate.retrieveMessagesFailed(
								messageRequest, callIdentifier, le);

					} catch (Exception x) {
						Logger.log(Logger.ERROR, this, x.toString());
					}
				}
			}
		};

		Thread t = new Thread(r);
		t.start();

		return callIdentifier;
	}

	/**
	 * This method sends a specific message asynchronously.
	 * 
	 * @param subscriberMessage
	 *            Message to send.
	 * @param messagingDelegate
	 *            Delegate for asynchronous call.
	 * @return An identifier for the asynchronous call.
	 */
	public String sendMessage(final SubscriberMessageVO subscriberMessage,
			final MessagingServiceDelegate messagingDelegate) {
		// get a call identifier
		long date = System.currentTimeMillis();
		date = date % 4294967296L;
		GUID guid = new GUID(date);
		final String callIdentifier = guid.toString();

		Runnable r = new Runnable() {
			public void run() {
				try {
					// A message rejected by validation is passed back unchanged to
					// sendMessageFailed.
					StagedMessageVO message = sendMessage(subscriberMessage);
					try {
						messagingDelegate.sendMessageSuccessful(
								subscriberMessage, callIdentifier, message);

					} catch (Exception e) {
						Logger.log(Logger.ERROR, this, e.toString());
					}

				} catch (LeapException e) {
					try {
						LeapError le = new LeapError(e);
						messagingDelegate.sendMessageFailed(subscriberMessage,
								callIdentifier, le);

					} catch (Exception x) {
						Logger.log(Logger.ERROR, this, x.toString());
					}
				}
			}
		};

		Thread t = new Thread(r);
		t.start();

		return callIdentifier;
	}
}
