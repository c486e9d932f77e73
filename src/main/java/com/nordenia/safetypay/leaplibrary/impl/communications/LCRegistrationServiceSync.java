/*
 * Wraps the registration, profile, PIN-recovery and push-token calls of a JSON-RPC service in
 * blocking methods that take the client, URL, session id and application code from a shared Proxy.
 * Each method builds a JSONObject of parameters, calls the service and, where it returns
 * something, reads the "Result" field. Only isEmailValid, registerSubscriber and reloadProfile
 * retry after a SessionException: they load the stored device password and current subscriber from
 * the "Session" preferences into the proxy, call proxy.login() and call once more. Exceptions
 * raised inside each method's try block are turned into a LeapException, logged at ERROR and
 * rethrown. Registration and profile reload store the returned device password in the proxy.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.device.DeviceInformation;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCRegistrationResponseVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCReloadProfileVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberRegistrationVO;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class LCRegistrationServiceSync {

    /**
     * Every method reads the client, URL, session id and application code from this proxy at call
     * time; registerSubscriber and reloadProfile write the device password back to it.
     */
    private Proxy proxy;

    public LCRegistrationServiceSync(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Converts a caught exception into a LeapException. A lost connection also sends the
     * ComunicationFailure notification and gets 330, other connection errors get 329, server
     * JSON-RPC errors keep their own code under "LeapCentral", and anything else gets 0.
     */
    private LeapException processException(Exception e) {
        LeapException lcex;

        if (e instanceof NoConnectionException) {
            ComunicationFailure.sendNotification();
            lcex = new LeapException(330,
                    "LeapMobileLibrary", e);
        } else if (e instanceof ConnectionException) {
            lcex = new LeapException(329,
                    "LeapMobileLibrary", e);
        } else if (e instanceof JSONRPCException) {
            int errorCode = ((JSONRPCException) e).getErrorCode();
            lcex = new LeapException(errorCode, "LeapCentral", e);
        } else {
            lcex = new LeapException(0,
                    "LeapMobileLibrary", e);
        }

        return lcex;
    }

    /**
     * Retrieves the base url from leap central
     */
    @SneakyThrows
    public String getBaseURL() {


        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        // The call goes out with an empty parameter object. getString throws if "Result" is
        // absent, and the catch converts that failure.
        JSONObject params = new JSONObject();

        try {
            JSONObject json = rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.GetBaseURL", params);
            return json.getString("Result");
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }

    }

    /**
     * Retrieves the terms url from leap central
     * @param language - requested language of the terms document
     */
    @SneakyThrows
    public String getTermsURL(String language) {


        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        JSONObject params = new JSONObject();

        try {
            // JSONObject.put drops a key whose value is null, so a null language sends no
            // "requestedLanguage" at all.
            params.put("requestedLanguage", language);
            JSONObject json = rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.GetTermsURL", params);
            return json.getString("Result");
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }

    }

    /**
     * Asks the server about this device's id and returns the boolean under "Result", with no
     * SessionException retry. The id is read before the try, so a failure while reading it is not
     * converted to LeapException.
     */
    @SneakyThrows
    public boolean isDeviceInUse() {
        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        String uid = DeviceInformation.getDeviceId(MobileLibraryFactory.getInstance().getContext());

        try {
            JSONObject params = new JSONObject();
            params.put("UID", uid);
            JSONObject json = rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.IsDeviceInUse", params);
            return json.getBoolean("Result");
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

    /**
     * Returns the server's boolean for the e-mail. It is the only lookup in this class that
     * recovers from a SessionException, by restoring stored credentials, logging in and retrying
     * once.
     */
    @SneakyThrows
    public boolean isEmailValid(String email) {
        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();

        try {
            JSONObject params = new JSONObject();
            params.put("email", email);
            JSONObject json;

            try {
                json = rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.IsEmailValid", params);
            } catch (SessionException sex) {
                // getString returns null for a missing key, so after a fresh install the proxy
                // receives nulls before proxy.login() runs.
                SharedPreferences prefs = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
                String devicePassword = prefs.getString("devicePassword", null);
                String subscriberId = prefs.getString("currentSubscriber", null);
                proxy.setSubscriberId(subscriberId);
                proxy.setDevicePassword(devicePassword);
                proxy.login();
                json = rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "RegistrationService.IsEmailValid", params);
            }

            return json.getBoolean("Result");
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

    /**
     * Sends only the e-mail and ignores the reply, so a normal return only means no exception was
     * raised.
     */
    @SneakyThrows
    public void recoverPin(String email) {
        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        JSONObject params = new JSONObject();

        try {
            params.put("email", email);
            rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.RecoverPIN", params);
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }

    }


    /**
     * Sends the push token together with the application code to
     * PushRegistrationService.RegisterToken. There is no session retry, and the reply is not read.
     */
    @SneakyThrows
    public void registerPushToken(String token) {
        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        String applicationCode = proxy.getApplicationCode();

        try {
            JSONObject params = new JSONObject();
            params.put("applicationCode", applicationCode);
            params.put("pushToken", token);
            rpcClient.execute(sessionId, jsonRpcUrl, "PushRegistrationService.RegisterToken", params);
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }

    }


    /**
     * Writes the device fields, the application code and the region into the caller's regInfo in
     * place, replacing any values the caller set, before serialising it under
     * "registrationRequest".
     */
    @SneakyThrows
    public LCRegistrationResponseVO registerSubscriber(LCSubscriberRegistrationVO regInfo) {

        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        Context context = MobileLibraryFactory.getInstance().getContext();

        regInfo.uid = DeviceInformation.getDeviceId(context);
        regInfo.deviceType = DeviceInformation.getDeviceType();
        regInfo.vendor = DeviceInformation.getVendor();
        regInfo.model = DeviceInformation.getModel();
        regInfo.os = DeviceInformation.getOS();
        regInfo.osVersion = DeviceInformation.getOSVersion();
        regInfo.provider = DeviceInformation.getProvider(context);
        regInfo.applicationCode = proxy.getApplicationCode();
        // The connection URL is sent as the region, the same as in the subscriber login call.
        regInfo.leapCentralRegion = jsonRpcUrl;


        // Device and proxy reads made before this try are not converted by processException; their
        // exceptions escape through @SneakyThrows.
        try {
            JSONObject params = new JSONObject();
            params.put("registrationRequest", regInfo.toJSON());
            JSONObject json;

            try {
                json = rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.RegisterSubscriber", params);
            } catch (SessionException sex) {
                SharedPreferences prefs = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                String devicePassword = prefs.getString("devicePassword", null);
                String subscriberId = prefs.getString("currentSubscriber", null);
                proxy.setSubscriberId(subscriberId);
                proxy.setDevicePassword(devicePassword);
                proxy.login();
                json = rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "RegistrationService.RegisterSubscriber", params);
            }

            LCRegistrationResponseVO response = new LCRegistrationResponseVO();
            response.fromJSON(json.getJSONObject("Result"));

            // Only the device password is stored here. Unlike subscriber login, the subscriber id
            // is not set and proxy.login() is not called.
            proxy.setDevicePassword(response.devicePassword);

            return response;
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

    /**
     * Perform reload profile operation
     *
     * @param email subscriber e-mail
     * @param pin subscriber PIN
     * @return response
     */
    @SneakyThrows
    public LCReloadProfileVO reloadProfile(String email, String pin) throws LeapException {

        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        Context context = MobileLibraryFactory.getInstance().getContext();
        String sessionId = proxy.getSessionId();

        String uid = DeviceInformation.getDeviceId(context);
        String applicationCode = proxy.getApplicationCode();
        String deviceType = DeviceInformation.getDeviceType();
        String vendor = DeviceInformation.getVendor();
        String model = DeviceInformation.getModel();
        String os = DeviceInformation.getOS();
        String osVersion = DeviceInformation.getOSVersion();
        String provider = DeviceInformation.getProvider(context);
        String leapCentralRegion = jsonRpcUrl; //the connection url is sent as the region

        // The current session id is sent as it is; there is no logout first, unlike the subscriber
        // login methods.
        try {
            JSONObject params = new JSONObject();

            // These are the same flat parameters that LoginService.SubscriberLogin sends, without
            // accountCode.
            params.put("email", email);
            params.put("pin", pin);
            params.put("applicationCode", applicationCode);
            params.put("UID", uid);
            params.put("deviceType", deviceType);
            params.put("vendor", vendor);
            params.put("model", model);
            params.put("os", os);
            params.put("osVersion", osVersion);
            params.put("provider", provider);
            params.put("leapCentralRegion", leapCentralRegion);

            JSONObject json;

            try {
                json = rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.ReloadProfile", params);
            } catch (SessionException sex) {
                SharedPreferences prefs = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                String devicePassword = prefs.getString("devicePassword", null);
                String subscriberId = prefs.getString("currentSubscriber", null);
                proxy.setSubscriberId(subscriberId);
                proxy.setDevicePassword(devicePassword);
                proxy.login();
                json = rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "RegistrationService.ReloadProfile", params);
            }

            LCReloadProfileVO response = new LCReloadProfileVO();
            response.fromJSON(json.getJSONObject("Result"));

            // The returned device password replaces the one in the proxy, so later session
            // recoveries that go through proxy.login() depend on the stored preferences rather
            // than on this value.
            proxy.setDevicePassword(response.devicePassword);

            return response;
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

    /**
     * Perform reset password operation
     *
     * @param email subscriber e-mail
     * @param secret_answer answer to the subscriber's secret question
     */
    @SneakyThrows
    public void resetPassword(String email, String secret_answer) {

        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();

        try {
            JSONObject params = new JSONObject();

            // These keys start with capital letters, unlike the parameters of the other calls in
            // this class.
            params.put("Email", email);
            params.put("SecretAnswer", secret_answer);

            // The reply is ignored and a SessionException is not retried; it is converted and
            // rethrown like any other failure.
            rpcClient.execute(sessionId, jsonRpcUrl, "RegistrationService.ResetPassword", params);
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }
}
