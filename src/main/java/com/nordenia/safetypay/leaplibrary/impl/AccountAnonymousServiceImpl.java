/*
 * Handles anonymous accounts: signup, login and logout. Each one checks its inputs and then hands
 * off to SignupServiceImpl or LoginServiceImpl. Signup makes a new device id and builds the alias
 * "anonymous" plus that id. It returns the id, which the caller must keep and later pass to login,
 * because login rebuilds the same alias from it. Every method logs on entry and passes
 * LeapExceptions back through processException. Any other exception becomes error code 0 with the
 * original attached.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.commons.utils.ShortGUID;
import com.nordenia.safetypay.leaplibrary.commons.utils.Validator;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import java.util.UUID;

public class AccountAnonymousServiceImpl extends ServiceBase {

    public AccountAnonymousServiceImpl() {
        super(LocalizedStringBase.getInstance());
    }

    public void login(String deviceId, String accountCode, String deviceToken, boolean cpvMode) throws LeapException {
        Logger.log(Logger.DEBUG, this, "login()");

        try {
            // The alias is built before deviceId is checked, so a null id gives "anonymousnull"
            // here. That value is never used, because the null check below throws first.
            String alias = "anonymous" + deviceId;

            // The account code is checked before the device id, so a call where both are bad
            // reports 313 or 311, not 370 or 369.
            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }

            if (deviceId == null || deviceId.length() == 0){
                throw processException(370);
            }

            if (!Validator.isValidShortGuid(deviceId)) {
                throw processException(369);
            }

            LoginServiceImpl loginServiceImpl = new LoginServiceImpl();

            // An empty string goes in the third argument slot, and the constant 4 is passed
            // through unchanged.
            loginServiceImpl.login(alias, accountCode, "", deviceToken, cpvMode, 4);
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            // A non-LeapException is wrapped as code 0, and the original is kept in the exception
            // field so the cause survives the rethrow.
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        }
    }

    public void logout() throws LeapException {
        Logger.log(Logger.DEBUG, this, "logout()");

        try {
            // Logout needs no anonymous-specific state and just delegates to a new
            // LoginServiceImpl.
            LoginServiceImpl loginServiceImpl = new LoginServiceImpl();

            loginServiceImpl.logout();
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        }
    }

    // Output: returns deviceId.
    public String signup(String corporateId, String accountCode, String activationCode) throws LeapException {
        Logger.log(Logger.DEBUG, this, "signup()");

        try {
            String deviceId = null;
            // The id is generated before any validation, so a call that fails validation throws it
            // away, and each call gets a different id.
            deviceId = UUID.randomUUID().toString();
            deviceId = ShortGUID.convertGUIDToShortGUID(deviceId);
            String alias =  "anonymous" + deviceId;

            if (accountCode == null || accountCode.length() == 0){
                throw processException(313);
            }

            if (!Validator.isValidAccountCode(accountCode)) {
                throw processException(311);
            }

            if (activationCode == null || activationCode.length() == 0){
                throw processException(312);
            }

            // Anonymous signup sends an empty pin, question and answer, and null for both
            // device-id fields. The server-side alias is the same as the local alias.
            String pin = "";
            String question = "";
            String answer = "";
            String anonymousDeviceId = null;
            String encodedDeviceId = null;
            String serverSideAlias = alias;

            SignupServiceImpl signupServiceImpl = new SignupServiceImpl();

            signupServiceImpl.signup(alias, accountCode, activationCode,
                    pin,
                    question,
                    answer,
                    corporateId,
                    anonymousDeviceId,
                    encodedDeviceId,
                    serverSideAlias,
                    4
            );

            // The id is returned only after signupServiceImpl.signup returns without throwing. A
            // later login needs this exact value, since login checks that it is a short GUID.
            return deviceId;
        } catch (LeapException le) {
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        } catch (Exception e) {
            LeapException le = processException(0);
            le.exception = e;
            Logger.log(Logger.ERROR, this, le.toString());
            throw processException(le);
        }
    }

}
