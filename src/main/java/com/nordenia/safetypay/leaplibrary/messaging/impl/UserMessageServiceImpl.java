/*
 * Fetches the "MessageForUser" messages staged for the current account since the last stored sync
 * point, turns each message body from XML into a MessageForUserVO and stores a new sync point.
 * Checks run in order (login, current account, active subscription, network), and each failure has
 * its own error code. A static flag makes a call that finds another fetch in progress fail with
 * 418. The delegate overload runs the same fetch on a new thread and hands either the list or a
 * LeapError to the delegate.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl;

import com.nordenia.safetypay.leaplibrary.api.vo.SubscribedAccountVO;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.AccountHandlingServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.ProfileServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.log.Logger;
import com.nordenia.safetypay.leaplibrary.messaging.api.delegates.UserMessageServiceDelegate;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.MessageForUserVO;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.MessageForUserVOList;
import com.nordenia.safetypay.leaplibrary.messaging.api.vo.StagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.CommunicationMessagingHubSync;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.M4ULastSyncDAO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.dao.M4ULastSyncDAOImp;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.M4ULastSync;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Date;

class UserMessageServiceImpl extends ServiceBase {
    /**
     * Static, so it is shared by every instance; getInstance builds a new object on each call. It
     * is true while a synchronous fetch is running.
     */
    private static boolean getMessagesToUserCallFlag = false;

    private UserMessageServiceImpl() {
        super(LocalizedStringMessaging.getInstance());
    }

    public static UserMessageServiceImpl getInstance() {
        return new UserMessageServiceImpl();
    }

    /**
     * A LeapException is logged and passed through processException; any other exception is
     * wrapped as code 0 with the cause attached.
     */
    public MessageForUserVOList getMessagesToUser() throws LeapException {
        Logger.log(Logger.DEBUG, this, "getMessagesToUser()");
        // only the call that raised the flag may clear it
        boolean flagTaken = false;
        try {
            // check if getMessagesToUser is already being called
            if (getMessagesToUserCallFlag == true) {
                // A call rejected here leaves flagTaken false, so its finally block does not reset
                // the flag while the first call is still running.
                throw this.processException(418);
            } else {
                getMessagesToUserCallFlag = true;
                flagTaken = true;
            }

            // check profile
            ProfileServiceImpl profileService = new ProfileServiceImpl();
            if (!profileService.isLogged()) {
                throw processException(405);
            }

            // check account
            AccountHandlingServiceImpl accountService = new AccountHandlingServiceImpl();
            String currentAccount = accountService.getCurrentAccount();
            if (currentAccount == null || currentAccount.length() == 0) {
                throw processException(408);
            }

            // check active subscription
            SubscribedAccountVO subscribedAccount = null;
            Profile currentProfile = profileService.getCurrentProfile();
            int caLen = currentProfile.subscribedAccounts.size();
            // Linear search for the subscription whose account code equals the current account,
            // stopping at the first match. No match, or an inactive match, gives 420.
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

            if (!DeviceConnection.networkReachable()) {
                throw processException(414);
            }

            M4ULastSyncDAO m4uLastSyncDAO = new M4ULastSyncDAOImp();
            M4ULastSync m4uLastSync = m4uLastSyncDAO.find(
                    currentProfile.subscriberId, currentAccount);
            // With no stored record, the sync point starts at the epoch, Date(0), so the request
            // covers every message since then. The record is only written by the save further
            // down.
            if (m4uLastSync == null) {
                m4uLastSync = new M4ULastSync();
                m4uLastSync.subscriberId = currentProfile.subscriberId;
                m4uLastSync.accountCode = currentAccount;
                m4uLastSync.lastSync = new Date(0);
            }

            // get messages
            LCStagedMessageRequestVO lcStagedMessageRequestVO = new LCStagedMessageRequestVO();
            lcStagedMessageRequestVO.setAccountCode(currentAccount);
            lcStagedMessageRequestVO.setMessageType("MessageForUser");
            lcStagedMessageRequestVO.setLastSynchedAt(m4uLastSync.lastSync);

            CommunicationMessagingHubSync hub = CommunicationMessagingHubSync
                    .getInstance();

            // Taken before the request, so the next sync point never moves past the moment this
            // fetch began.
            Date fetchStartedAt = new Date();

            ArrayList messages = hub
                    .getLCGatewayService()
                    .getMessages(lcStagedMessageRequestVO);

            // Denies all types, then allows null, primitives, MessageForUserVO, String, Date and
            // the api.vo package. XML that names any other type fails to deserialize and ends in
            // the generic catch as code 0. processAnnotations applies MessageForUserVO's XStream
            // annotations.
            XStream stream = new XStream();
            stream.addPermission(NoTypePermission.NONE);
            stream.addPermission(NullPermission.NULL);
            stream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            stream.allowTypes(new Class[] { MessageForUserVO.class,
                    String.class, Date.class });
            stream.allowTypesByWildcard(new String[] {
                    "com.nordenia.safetypay.leaplibrary.messaging.api.vo.*" });
            stream.processAnnotations(MessageForUserVO.class);

            // A single StagedMessageVO is refilled by fromLCVO for each element; only its message
            // text is read afterwards.
            StagedMessageVO msgVO = new StagedMessageVO();
            MessageForUserVO msgForUser;
            MessageForUserVOList msgsForUser = new MessageForUserVOList();
            int msgSize = messages.size();
            for (int i = 0; i < msgSize; i++) {
                // Each element must be an LCStagedMessageVO; any other type throws
                // ClassCastException, which is reported as code 0.
                msgVO.fromLCVO((LCStagedMessageVO) messages.get(i));
                msgForUser = (MessageForUserVO) stream.fromXML(msgVO
                        .getMessage());
                msgsForUser.add(msgForUser);
            }

            // The new sync point is the device time taken before the fetch, not a time reported by
            // the gateway.
            m4uLastSync.lastSync = fetchStartedAt;

            // Reached only after every message has been converted. Any failure above leaves the
            // stored sync point unchanged, so the next call asks for the same range again.
            m4uLastSyncDAO.save(m4uLastSync);

            return msgsForUser;

        } catch (LeapException e) {
            Logger.log(Logger.ERROR, this, e.toString());
            throw processException(e);

        } catch (Exception e) {
            LeapException re = processException(0);
            re.exception = e;
            Logger.log(Logger.ERROR, this, re.toString());
            throw processException(re);

        } finally {
            // Runs on success and on every error path, but only for the call that raised the flag.
            if (flagTaken) {
                getMessagesToUserCallFlag = false;
            }
        }
    }

    public void getMessagesToUser(
            final UserMessageServiceDelegate userMessageDelegate) {
        // Calls toString on the delegate, so a null delegate throws NullPointerException on the
        // caller's thread before any thread starts.
        Logger.log(Logger.DEBUG, this,
                "getMessagesToUser(delegate:\"" + userMessageDelegate.toString()
                        + "\")");

        Runnable r = new Runnable() {
            public void run() {
                try {
                    // Uses a fresh instance, but the flag is static, so an overlapping
                    // asynchronous call can reach the delegate as a 418 failure.
                    MessageForUserVOList messages = UserMessageServiceImpl
                            .getInstance().getMessagesToUser();
                    try {
                        // Exceptions thrown by either delegate callback are only logged, so a
                        // failing success callback never leads to the failure callback being
                        // called.
                        userMessageDelegate.getMessagesToUserSuccessful(messages);
                    } catch (Exception e) {
                        Logger.log(Logger.ERROR, this, e.toString());
                    }

                } catch (LeapException e) {
                    try {
                        LeapError le = new LeapError(e);
                        userMessageDelegate.getMessagesToUserFailed(le);

                    } catch (Exception x) {
                        Logger.log(Logger.ERROR, this, x.toString());
                    }
                }
            }
        };

        Thread t = new Thread(r);
        t.start();
    }
}
