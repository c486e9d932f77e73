/*
 * Manages the logged-in user's subscribed accounts. It activates and deactivates them through
 * CommunicationHubSync, fetches clearances and account resources, checks activation codes, and
 * tracks the current account. The current account is cached in a static field, loaded lazily from
 * the "currentAccount" key in the "Session" preferences. Only setCurrentAccountInternal writes it
 * back to those preferences. Each public operation has a static busy flag that is set on entry and
 * cleared in finally. Activation and deactivation change the active Profile from
 * ProfileServiceImpl and then save it with ProfileDAOImp. Some methods check login through the
 * "isLogged" preference string, others through ProfileServiceImpl.isLogged().
 */
package com.nordenia.safetypay.leaplibrary.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.api.vo.AccountResourceVO;
import com.nordenia.safetypay.leaplibrary.api.vo.ClearanceLevelVOList;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.impl.communications.CommunicationHubSync;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCAccountResourceVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCActivationRequestVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCActivationResponseVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCClearanceLevelVOList;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCDeactivationRequestVO;
import com.nordenia.safetypay.leaplibrary.impl.dao.ProfileDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.entities.AccountResource;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.entities.SubscribedAccount;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class AccountHandlingServiceImpl extends ServiceBase {
    /**
     * This cache is shared by all instances. Null means it has not been loaded yet, and the
     * getters fill it from preferences on first use. setCurrentAccount changes only this field,
     * while setCurrentAccountInternal also persists it.
     */
    private static String currentAccount = null;

    /**
     * There is one flag per operation, and all are static, so they apply across every instance. If
     * a flag is already true, its method throws its own code (366, 338, 339, 341, 340, 372).
     * Otherwise the method sets the flag, and the finally block always resets it to false.
     */
    private static boolean accountResourcesFlag = false;
    private static boolean activateAccountFlag = false;
    private static boolean deactivateAccountFlag = false;
    private static boolean getClearancesFlag = false;
    private static boolean setCurrentAccountFlag = false;
    private static boolean validateActivationCodeFlag = false;

    public  AccountHandlingServiceImpl() {
        super(LocalizedStringBase.getInstance());
    }

    /**
     * Scans the active profile's subscribedAccounts linearly, comparing account codes with equals.
     * It ignores the active field. A null profile or list throws NullPointerException, which
     * setCurrentAccount wraps as code 0.
     */
    private boolean isSubscribed(String accountCode) {
        ProfileServiceImpl profileServiceImpl = new ProfileServiceImpl();
        Profile currentProfile = profileServiceImpl.getActiveProfile();
        List<SubscribedAccount> subscribedAccounts = currentProfile.subscribedAccounts;
        for (int i = 0; i < subscribedAccounts.size(); i++) {
            if (subscribedAccounts.get(i).accountCode.equals(accountCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * StringTokenizer splits on its default whitespace delimiters, and joining the tokens removes
     * all whitespace. The result matches the input only if there was none: "ab cd" becomes "abcd"
     * and fails, while "abcd" passes.
     */
    private boolean validateCorporateId(String corporateId) {
        StringTokenizer strTok = new StringTokenizer(corporateId);
        String newStr = "";
        while (strTok.hasMoreElements()) {
            newStr += strTok.nextElement();
        }
        return corporateId.equals(newStr);
    }

    public AccountResourceVO accountResource(String icon) throws LeapException {
        Logger.log(Logger.DEBUG, this, "accountResource()");

        try {
            // The busy flag is tested and set before any other check, so even calls that fail
            // validation hold it until finally runs.
            if (accountResourcesFlag == true) {
                throw processException(366);
            } else {
                accountResourcesFlag = true;
            }

            Context ctx = MobileLibraryFactory.getInstance().getContext();
            SharedPreferences settings = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);

            // The login state is stored as a string. Boolean.parseBoolean gives false for null or
            // for anything other than "true" in any case, so a missing key counts as logged out.
            String isLoggedStr = settings.getString("isLogged", null);
            boolean isLoggedB = Boolean.parseBoolean(isLoggedStr);

            if (!isLoggedB) {
                throw processException(314);
            }

            if (icon == null || icon.length() == 0){
                throw processException(365);
            }

            if (!DeviceConnection.networkReachable()) {
                throw processException(318);
            }

            // currentAccount can still be null after this if the preference was never written. It
            // is passed to the server unchanged.
            if (currentAccount == null) {
                currentAccount = settings.getString("currentAccount", null);
            }

            // communication
            CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();
            LCAccountResourceVO accountResourceLC = communicationHubSync.getLCAccountService().getResource(icon, currentAccount);

            AccountResource accountResource = new AccountResource();
            // The server object becomes an AccountResource entity first, and that entity produces
            // the public VO returned to the caller.
            accountResource.fromLCVO(accountResourceLC);

            return accountResource.toVO();
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } finally {
            accountResourcesFlag = false;
        }
    }

    public void activateAccount(String accountCode, String activationCode, String corporateId) throws LeapException {
        Logger.log(Logger.DEBUG, this, "activateAccount()");

        try {
            // Validation order sets which error wins: busy flag, login, account code, activation
            // code, corporate id (310, then 377 for any whitespace), then network.
            if (activateAccountFlag == true) {
                throw processException(338);
            } else {
                activateAccountFlag = true;
            }

            ProfileServiceImpl profileServiceImpl = MobileLibraryFactory.getInstance().getProfileService();

            if (!profileServiceImpl.isLogged()) {
                throw processException(314);
            }

            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }

            if (activationCode == null || activationCode.length() == 0){
                throw processException(312);
            }

            if (corporateId == null || corporateId.length() == 0){
                throw processException(310);
            }

            if (!validateCorporateId(corporateId)) {
                throw processException(377);
            }

            if (!DeviceConnection.networkReachable()) {
                throw processException(318);
            }

            //communication
            CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();

            LCActivationRequestVO activationRequestVO = new LCActivationRequestVO();
            activationRequestVO.accountCode = accountCode;
            activationRequestVO.activationCode = activationCode;
            // The corporate id is sent to the server in the subscriberAlias field.
            activationRequestVO.subscriberAlias = corporateId;

            // The server call comes before any local change. If it throws, the profile is not
            // touched.
            LCActivationResponseVO activationResponseVO = communicationHubSync.getLCSubscriberService().activateUserAccount(activationRequestVO);

            // save account code to current profile
            Profile currentProfile = profileServiceImpl.getActiveProfile();

            SubscribedAccount subscribedAccount = (SubscribedAccount) currentProfile.createSubscribedAccountVO();
            // The stored code is the one the server returned, not the argument. No duplicate check
            // is made, so activating the same code again adds another entry.
            subscribedAccount.accountCode = activationResponseVO.accountCode;
            subscribedAccount.corporateId = corporateId;
            subscribedAccount.active = true;

            currentProfile.subscribedAccounts.add(subscribedAccount);

            // The in-memory active profile is updated first and then saved to storage, so later
            // reads in this session see the new account.
            profileServiceImpl.setActiveProfile(currentProfile);

            ProfileDAOImp profileDAOImp = new ProfileDAOImp();

            profileDAOImp.save(currentProfile);

        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } finally {
            activateAccountFlag = false;
        }
    }

    public void deactivateAccount(String accountCode, String activationCode) throws LeapException {
        Logger.log(Logger.DEBUG, this, "deactivateAccount()");

        try {
            if (deactivateAccountFlag == true) {
                throw processException(339);
            } else {
                deactivateAccountFlag = true;
            }

            ProfileServiceImpl profileServiceImpl = MobileLibraryFactory.getInstance().getProfileService();

            if (!profileServiceImpl.isLogged()) {
                throw processException(314);
            }

            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }

            // Look up the subscribed account to deactivate
            Profile currentProfile = profileServiceImpl.getActiveProfile();
            // The account is looked up before the activation code and network checks, using the
            // profile fetched here for the removal below.
            SubscribedAccount subscribedAccount = currentProfile.findSubscribedAccount(accountCode);

            if (activationCode == null || activationCode.length() == 0){
                throw processException(312);
            }

            if (!DeviceConnection.networkReachable()) {
                throw processException(318);
            }

            // communication
            CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();

            LCDeactivationRequestVO deactivateAccountRequest = new LCDeactivationRequestVO();
            deactivateAccountRequest.accountCode = accountCode;
            deactivateAccountRequest.activationCode = activationCode;

            // The local entry is removed only after the server deactivation returns normally. A
            // server failure leaves the profile and storage unchanged.
            communicationHubSync.getLCSubscriberService().deactivateUserAccount(deactivateAccountRequest);
            // remove account from current profile
            currentProfile.subscribedAccounts.remove(subscribedAccount);
            // Same order as activation: update the active profile in memory, then save it.
            profileServiceImpl.setActiveProfile(currentProfile);

            ProfileDAOImp profileDAOImp = new ProfileDAOImp();

            profileDAOImp.save(currentProfile);
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } finally {
            deactivateAccountFlag = false;
        }
    }

    public ClearanceLevelVOList getClearances(String accountCode) throws LeapException {
        Logger.log(Logger.DEBUG, this, "getClearances()");
        // The result is declared outside the try so the return runs after finally has cleared the
        // busy flag.
        ClearanceLevelVOList clearanceLevelVOList;
        try {
            if (getClearancesFlag == true) {
                throw processException(341);
            } else {
                getClearancesFlag = true;
            }

            ProfileServiceImpl profileServiceImp = MobileLibraryFactory.getInstance().getProfileService();

            if (!profileServiceImp.isLogged()) {
                throw processException(314);
            }

            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }

            // Validate that the account is subscribed and active
            Profile currentProfile = profileServiceImp.getActiveProfile();
            // The account must be present and active, otherwise the call fails with 362 before any
            // network use.
            SubscribedAccount subscribedAccount = currentProfile.findSubscribedAccount(accountCode);
            if (subscribedAccount == null || !subscribedAccount.active) {
                throw processException(362);
            }

            if (!DeviceConnection.networkReachable()) {
                throw processException(318);
            }

            // communication
            CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();

            LCClearanceLevelVOList lcClearanceLevelVOList = communicationHubSync.getLCSubscriberService().getClearances(accountCode);
            clearanceLevelVOList = new ClearanceLevelVOList();
            // The server list is converted into the public ClearanceLevelVOList.
            clearanceLevelVOList.fromLCVO(lcClearanceLevelVOList);
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } finally {
            getClearancesFlag = false;
        }
        return clearanceLevelVOList;
    }

    public String getCurrentAccount() throws LeapException {
        Logger.log(Logger.DEBUG, this, "getCurrentAccount()");

        // This method has no busy flag and no network call. It only checks the "isLogged"
        // preference and returns the cached account, loading it if needed. The result may be null
        // if no account was ever stored.
        Context ctx = MobileLibraryFactory.getInstance().getContext();
        SharedPreferences settings = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);

        String isLoggedStr = settings.getString("isLogged", null);
        boolean isLoggedB = Boolean.parseBoolean(isLoggedStr);

        if (!isLoggedB) {
            throw processException(314);
        }

        if (currentAccount == null) {
            currentAccount = settings.getString("currentAccount", null);
        }

        return currentAccount;
    }

    public void setCurrentAccount(String accountCode) throws LeapException {
        try {

            // The order of checks is: busy flag 340, login 314, code 313/311, then subscription
            // 362. isSubscribed ignores the active field, so the lookup below checks it again and
            // returns 362 for an inactive account.
            if (setCurrentAccountFlag == true) {
                throw processException(340);
            } else {
                setCurrentAccountFlag = true;
            }

            Context ctx = MobileLibraryFactory.getInstance().getContext();
            SharedPreferences settings = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);

            String isLoggedStr = settings.getString("isLogged", null);
            boolean isLoggedB = Boolean.parseBoolean(isLoggedStr);

            if (!isLoggedB) {
                throw processException(314);
            }

            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }
            if (!isSubscribed(accountCode)) {
                throw processException(362);
            }

            ProfileServiceImpl profileServiceImp = MobileLibraryFactory.getInstance().getProfileService();

            Profile currentProfile = profileServiceImp.getActiveProfile();

            SubscribedAccount subscribedAccount = currentProfile.findSubscribedAccount(accountCode);

            if (subscribedAccount == null || !subscribedAccount.active) {
                throw processException(362);
            }

            // The application code goes to the server along with the account code so the server
            // can decide whether this switch needs a wipe.
            String applicationId = MobileLibraryFactory.getInstance().getApplicationCode();

            // If validateSwitch throws, the exception is swallowed and the token stays "", so the
            // switch continues as if no wipe were pending.
            String serverToken = "";
            try {
                // communication
                serverToken = CommunicationHubSync.getInstance().getLCAccountService().validateSwitch(accountCode, applicationId);
            } catch (Exception ex) {
                // a failed switch validation is treated as no wipe command
            }

            // A non-empty token means a wipe is requested. The "PoisonPill" event runs first with
            // the current subscriber and account code, then the wipe is acknowledged with the
            // token. Finally 368 is thrown, so the account never becomes current.
            if (serverToken != null && serverToken.length() != 0) {
                List<Object> parameters = new ArrayList<Object>();
                parameters.add(profileServiceImp.getCurrentSubscriber());
                parameters.add(accountCode);
                MobileLibraryFactory.getInstance().executeEvent("PoisonPill", parameters);
                // confirm it was wiped
                CommunicationHubSync.getInstance().getLCSubscriberService().wipeCommandACK(serverToken);
                throw processException(368);
            }

            // The cache is loaded first so the comparison below sees the stored value, not just an
            // unloaded null.
            if (currentAccount == null) {
                currentAccount = settings.getString("currentAccount", null);
            }

            // The "SetCurrentAccount" event fires, with null parameters, only when the code
            // actually changes. Choosing the same account again does nothing.
            if (!accountCode.equals(currentAccount)) {
                currentAccount = accountCode;

                // notify other libraries
                // event: SetCurrentAccount
                MobileLibraryFactory.getInstance().executeEvent("SetCurrentAccount", null);
            }
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } finally {
            setCurrentAccountFlag = false;
        }
    }

    // internal use
    public void setCurrentAccountInternal(String accountCode) {
        // This path has no login, validation, subscription or wipe checks, and fires no event.
        // commit writes synchronously, and its boolean result is ignored. The cache is updated
        // after the write, so both hold the same value.
        Context ctx = MobileLibraryFactory.getInstance().getContext();
        SharedPreferences settings = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("currentAccount", accountCode);
        editor.commit();

        currentAccount = accountCode;
    }

    public boolean validateActivationCode(String activationCode, String accountCode) throws LeapException {
        Logger.log(Logger.DEBUG, this, "validateActivationCode()");

        // The default true is never returned on a failure path, because every failure throws. The
        // returned value is always the server's answer.
        boolean isValid = true;

        try {
            if (validateActivationCodeFlag == true) {
                throw processException(372);
            } else {
                validateActivationCodeFlag = true;
            }

            // No login check is made here, unlike the other operations. Only the account code,
            // activation code and network are checked before the server call.
            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }

            if (activationCode == null || activationCode.length() == 0){
                throw processException(312);
            }

            if (!DeviceConnection.networkReachable()) {
                throw processException(318);
            }
            //communication
            CommunicationHubSync communicationHubSync = CommunicationHubSync.getInstance();
            // The activation code is sent first and the account code second, the reverse of this
            // method's parameter order.
            isValid = communicationHubSync.getLCLoginService().validateActivationCode(activationCode, accountCode);
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } finally {
                validateActivationCodeFlag = false;
        }
        return isValid;
    }

}
