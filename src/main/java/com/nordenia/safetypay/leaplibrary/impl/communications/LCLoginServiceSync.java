/*
 * Wraps the device and subscriber login calls of a JSON-RPC service in blocking methods that read
 * the client, URL, session id, application code and credentials from a shared Proxy. Each method
 * builds a JSONObject of parameters and runs it through the proxy's JSONRPCClient. Most methods
 * catch SessionException, copy the device password and current subscriber saved in the private
 * "Session" SharedPreferences into the proxy, call proxy.login() and retry once. The two
 * subscriber login methods first log out any open session, then store the credentials returned by
 * the server in the proxy and log in again with them. Failures in those two methods and in
 * validateActivationCode are mapped to LeapException, logged and rethrown.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.device.DeviceInformation;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCDeviceVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLoginRequestVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLoginResponseVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberLoginResponseVO;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class LCLoginServiceSync {

    /**
     * Read at call time by every method, so changes made to the proxy elsewhere take effect on the
     * next call; several methods also write credentials and the session id back into it.
     */
    private Proxy proxy;

    public LCLoginServiceSync(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Maps any failure to a LeapException with a code and a source tag. NoConnectionException also
     * triggers ComunicationFailure.sendNotification() and gets 330, any other ConnectionException
     * gets 329, a JSONRPCException keeps the server's own error code with source "LeapCentral",
     * and everything else gets 0. If one of these exception types extends another, the order of
     * the checks decides which code it gets.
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

    @SneakyThrows
    public void ackNewPassword() {

        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        String applicationCode = proxy.getApplicationCode();

        JSONObject params = new JSONObject();
        params.put("applicationCode", applicationCode);

        try {
            rpcClient.execute(sessionId, jsonRpcUrl, "LoginService.AckNewPassword", params);
        } catch (SessionException sex) {
            // On a SessionException, loads the stored device password and current subscriber into
            // the proxy (getString gives null for a missing key) and logs in before retrying once;
            // a second failure propagates.
            SharedPreferences prefs = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
            String devicePassword = prefs.getString("devicePassword", null);
            String subscriberId = prefs.getString("currentSubscriber", null);
            proxy.setSubscriberId(subscriberId);
            proxy.setDevicePassword(devicePassword);
            proxy.login();
            // The retry asks the proxy for the session id again, because the local sessionId still
            // holds the value the server rejected.
            rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "LoginService.AckNewPassword", params);
        }
    }

    /**
     * Perform log in operation, LeapMobileLibrary is able perform it automatically, under most circumstances a developer shouldn't use this method
     *
     * @return LCLoginResponse
     * @see com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLoginResponseVO.java
     */
    @SneakyThrows
    public LCLoginResponseVO login() {

        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();
        // The device id comes from DeviceInformation, not the proxy, so it is computed from the
        // library context on every login.
        String deviceUID = DeviceInformation.getDeviceId(MobileLibraryFactory.getInstance().getContext());
        String subscriberId = proxy.getSubscriberId();
        String devicePassword = proxy.getDevicePassword();
        String applicationCode = proxy.getApplicationCode();

        JSONObject params = new JSONObject();
        params.put("deviceUID", deviceUID);
        params.put("subscriberId", subscriberId);
        params.put("devicePassword", devicePassword);
        params.put("applicationCode", applicationCode);


        // There is no SessionException retry here, and failures escape unconverted through
        // @SneakyThrows.
        JSONObject json = rpcClient.execute(sessionId, jsonRpcUrl, "LoginService.DeviceLogin", params);
        LCLoginResponseVO response = new LCLoginResponseVO();
        // The payload sits under "Result"; getJSONObject throws if that key is missing or does not
        // hold an object.
        response.fromJSON(json.getJSONObject("Result"));

        // The logging flag in the response switches Logger output on or off for every later log
        // call.
        Logger.setLogEnable(response.isloggingEnabled);

        return response;

    }

    /**
     * Perform log out operation, LeapMobileLibrary is able perform it automatically, under most circumstances a developer shouldn't use this method
     *
     */
    @SneakyThrows
    public void logout() {

        JSONRPCClient rpcClient = proxy.getJsonRpcClient();
        String jsonRpcUrl = proxy.makeConnectionUrl();
        String sessionId = proxy.getSessionId();

        JSONObject params = new JSONObject();
        // The session id is sent twice: as the call's session and as the "sessionId" parameter
        // naming the session to end.
        params.put("sessionId", sessionId);

        try {
            rpcClient.execute(sessionId, jsonRpcUrl, "LoginService.Logout", params);
        } catch (SessionException sex) {
            SharedPreferences prefs = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
            String devicePassword = prefs.getString("devicePassword", null);
            String subscriberId = prefs.getString("currentSubscriber", null);
            proxy.setSubscriberId(subscriberId);
            proxy.setDevicePassword(devicePassword);
            proxy.login();
            // The parameter is updated to the new session before the retry, so the retry names the
            // session the proxy now holds and not the one that was rejected.
            params.put("sessionId", proxy.getSessionId());
            rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "LoginService.Logout", params);
        }
    }

    /**
     * Perform subscriber log in operation
     *
     * @param email subscriber e-mail
     * @param pin subscriber PIN
     * @param accountCode company specific account code
     *
     * @return LCSubscriberLoginResponseVO response @see com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberLoginResponseVO.java
     */
    @SneakyThrows
    public LCSubscriberLoginResponseVO subsrciberLogin (String email, String pin, String accountCode) {

        // The whole flow, including logout(), the nested retry and the final proxy.login(), sits
        // inside this try. Any exception from it is converted by processException, logged at ERROR
        // and rethrown.
        try {
            JSONRPCClient rpcClient = proxy.getJsonRpcClient();
            String jsonRpcUrl = proxy.makeConnectionUrl();
            String sessionId = proxy.getSessionId();

            Context context = MobileLibraryFactory.getInstance().getContext();

            String uid = DeviceInformation.getDeviceId(context);
            String applicationCode = proxy.getApplicationCode();
            String deviceType = DeviceInformation.getDeviceType();
            String vendor = DeviceInformation.getVendor();
            String model = DeviceInformation.getModel();
            String os = DeviceInformation.getOS();
            String osVersion = DeviceInformation.getOSVersion();
            String provider = DeviceInformation.getProvider(context);
            String leapCentralRegion = jsonRpcUrl; //the connection url is sent as the region

            //when there is still a session call logout
            if(sessionId != null && sessionId.length() > 0) {
                logout();
                // Clearing both the proxy and the local copy makes SubscriberLogin go out with a
                // null session id.
                proxy.setSessionId(null);
                sessionId = null;
            }

            JSONObject params = new JSONObject();
            params.put("email", email);
            params.put("pin", pin);
            params.put("accountCode", accountCode);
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
                // A SessionException here uses the same recovery as the other methods: stored
                // credentials, proxy.login(), then one retry with the proxy's session id.
                json = rpcClient.execute(sessionId, jsonRpcUrl, "LoginService.SubscriberLogin", params);
            } catch (SessionException sex) {
                SharedPreferences prefs = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                String devicePassword = prefs.getString("devicePassword", null);
                String subscriberId = prefs.getString("currentSubscriber", null);
                proxy.setSubscriberId(subscriberId);
                proxy.setDevicePassword(devicePassword);
                proxy.login();
                json = rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "LoginService.SubscriberLogin", params);
            }

            LCSubscriberLoginResponseVO response = new LCSubscriberLoginResponseVO();
            // getJSONObject throws if "Result" is missing or is not an object, and that ends in
            // the outer catch.
            response.fromJSON(json.getJSONObject("Result"));



            // The credentials issued in the response replace those in the proxy before login, so
            // after a normal return the proxy has run its login with the new subscriber. If the
            // response lacked these fields, the proxy receives whatever values fromJSON left in
            // them.
            proxy.setDevicePassword(response.devicePassword);
            proxy.setSubscriberId(response.subscriberId);
            proxy.login();

            return response;
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

    /**
     * Perform subscriber log in operation
     *
     * @param email subscriber e-mail
     * @param pin subscriber PIN
     * @param accountCode company specific account code
     *
     * @return LCSubscriberLoginResponseVO response @see com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberLoginResponseVO.java
     */
    @SneakyThrows
    public LCSubscriberLoginResponseVO subsrciberLoginV2 (String email, String pin, String accountCode) {

        // Follows the same steps as subsrciberLogin: logout, call, one session retry, then store
        // the returned credentials and log in. It differs in the request format: login and device
        // data go as nested "LoginInfo" and "DeviceInfo" objects, an "LFDKVersion" string is
        // added, and no region is sent.
        try {
            JSONRPCClient rpcClient = proxy.getJsonRpcClient();
            String jsonRpcUrl = proxy.makeConnectionUrl();
            String sessionId = proxy.getSessionId();

            Context context = MobileLibraryFactory.getInstance().getContext();

            String uid = DeviceInformation.getDeviceId(context);
            String applicationCode = proxy.getApplicationCode();
            String deviceType = DeviceInformation.getDeviceType();
            String vendor = DeviceInformation.getVendor();
            String model = DeviceInformation.getModel();
            String os = DeviceInformation.getOS();
            String osVersion = DeviceInformation.getOSVersion();
            String provider = DeviceInformation.getProvider(context);
            // This fixed value is sent as "LFDKVersion" on every call.
            String lfdkVersion = "3.5";

            //when there is still a session call logout
            if(sessionId != null && sessionId.length() > 0) {
                logout();
                proxy.setSessionId(null);
                sessionId = null;
            }

            LCLoginRequestVO loginRequest = new LCLoginRequestVO();

            loginRequest.accountCode = accountCode;
            loginRequest.applicationCode = applicationCode;
            loginRequest.email = email;
            loginRequest.pin = pin;

            LCDeviceVO deviceRequest = new LCDeviceVO();
            deviceRequest.deviceType = deviceType;
            deviceRequest.model = model;
            deviceRequest.os = os;
            deviceRequest.osVersion = osVersion;
            deviceRequest.provider = provider;
            deviceRequest.uid = uid;
            deviceRequest.vendor = vendor;

            JSONObject params = new JSONObject();
            // The field names inside the nested objects are decided by each VO's toJSON.
            params.put("LoginInfo", loginRequest.toJSON());
            params.put("DeviceInfo", deviceRequest.toJSON());
            params.put("LFDKVersion", lfdkVersion);

            JSONObject json;

            try {
                json = rpcClient.execute(sessionId, jsonRpcUrl, "LoginService.SubscriberLoginV2", params);
            } catch (SessionException sex) {
                SharedPreferences prefs = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                String devicePassword = prefs.getString("devicePassword", null);
                String subscriberId = prefs.getString("currentSubscriber", null);
                proxy.setSubscriberId(subscriberId);
                proxy.setDevicePassword(devicePassword);
                proxy.login();
                // The retry reuses the params object unchanged; the session travels only as the
                // execute argument.
                json = rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "LoginService.SubscriberLoginV2", params);
            }

            LCSubscriberLoginResponseVO response = new LCSubscriberLoginResponseVO();
            response.fromJSON(json.getJSONObject("Result"));

            // As in subsrciberLogin, the proxy holds the server-issued password and subscriber id
            // before proxy.login() runs.
            proxy.setDevicePassword(response.devicePassword);
            proxy.setSubscriberId(response.subscriberId);
            proxy.login();

            return response;
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

    /**
     * Validate activation code
     *
     *
     * @param activationCode - user's activation code
     * @param accountCode - account code of company
     *
     * @return is code valid or not
     */
    @SneakyThrows
    public boolean validateActivationCode(String activationCode, String accountCode) {
        // Reads the boolean under "Result". A missing or non-boolean value makes getBoolean throw,
        // and the catch below converts, logs and rethrows it.
        try {
            JSONRPCClient rpcClient = proxy.getJsonRpcClient();
            String jsonRpcUrl = proxy.makeConnectionUrl();
            String sessionId = proxy.getSessionId();

            JSONObject params = new JSONObject();
            params.put("activationCode", activationCode);
            params.put("accountCode", accountCode);

            JSONObject json;

            try {
                // The activation and account codes are passed through unchanged; JSONObject.put
                // drops a key whose value is null, so a null code is not sent.
                json = rpcClient.execute(sessionId, jsonRpcUrl, "LoginService.ValidateActivationCode", params);
            } catch (SessionException sex) {
                // Recovery on SessionException: stored credentials go into the proxy,
                // proxy.login() runs, and the call is retried once with the proxy's session id.
                SharedPreferences prefs = MobileLibraryFactory.getInstance().
                        getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
                String devicePassword = prefs.getString("devicePassword", null);
                String subscriberId = prefs.getString("currentSubscriber", null);
                proxy.setSubscriberId(subscriberId);
                proxy.setDevicePassword(devicePassword);
                proxy.login();
                json = rpcClient.execute(proxy.getSessionId(), jsonRpcUrl, "LoginService.ValidateActivationCode", params);
            }

            return json.getBoolean("Result");
        } catch (Exception ex) {
            LeapException lcEx = processException(ex);
            Logger.log(Logger.ERROR, this, lcEx.toString());
            throw lcEx;
        }
    }

}
