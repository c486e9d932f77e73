/*
 * Wraps the Account service's two JSON-RPC calls, GetResource and ValidateSwitch, sending each
 * through the shared Proxy, which supplies the client, the connection URL and the session id. Each
 * method builds a JSON params object and executes the call. On a SessionException it copies the
 * subscriber id and device password from the private "Session" shared preferences into the proxy,
 * logs in again and retries once with the proxy's new session id. Any failure, including a failed
 * retry or a malformed reply, is turned into a LeapException by processException, logged at error
 * level and rethrown.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCAccountResourceVO;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import org.json.JSONObject;

public class LCAccountServiceSync {
    /**
     * The proxy used to communicate with the server
     */
    private Proxy proxy;

    /**
     * Constructor that receives the proxy used to communicate with the server for the Account
     * Service
     *
     * @param proxy
     */
    public LCAccountServiceSync(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Convert the remote exception to a local one.
     *
     * @param exception
     * @return
     */
    private LeapException processException(Exception exception) {
        // The first matching instanceof branch wins, so the order of the checks decides which code
        // an exception gets.
        LeapException ex;
        if (exception instanceof NoConnectionException) {
        	// Only the no-connection case also fires ComunicationFailure.sendNotification, before
        	// the exception is built.
        	ComunicationFailure.sendNotification();
            ex = new LeapException(330, "LeapMobileLibrary", exception);
        } else if (exception instanceof ConnectionException) {
        	ex = new LeapException(329, "LeapMobileLibrary", exception);
        } else if (exception instanceof JSONRPCException) {
            // Server-side errors keep the error code from the JSON-RPC reply and are tagged
            // LeapCentral; anything unmatched gets code 0.
            ex = new LeapException(((JSONRPCException) exception).getErrorCode(), "LeapCentral", exception);
        } else {
            ex = new LeapException(0, "LeapMobileLibrary", exception);
        }
        return ex;
    }

    /**
     * Returns the account resource for keyName and accountCode, built by
     * LCAccountResourceVO.fromJSON from the reply's Result object.
     */
    public LCAccountResourceVO getResource(String keyName, String accountCode) throws LeapException {
        JSONRPCClient client = proxy.getJsonRpcClient();
        String url = proxy.makeConnectionUrl();
        // Read once for the first attempt; after a relogin the id is fetched again from the proxy
        // rather than reused.
        String sessionId = this.proxy.getSessionId();
        try {
            JSONObject params = new JSONObject();
            params.put("keyName", keyName);
            params.put("accountCode", accountCode);
            
            JSONObject jsonReturn;
            try {
                jsonReturn = client.execute(sessionId, url,
                    "AccountService.GetResource", params);
            } catch (SessionException ex) {
                SharedPreferences settings =
                    MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
                
                // getString returns null when a key was never stored, and those nulls are then
                // passed to the proxy before login.
                String password = settings.getString("devicePassword", null);
                String currentSubscriber = settings.getString("currentSubscriber", null);
                        
                proxy.setSubscriberId(currentSubscriber);
                proxy.setDevicePassword(password);
                proxy.login();
                
                // Only one retry: a second SessionException is not caught here and reaches the
                // outer catch, becoming a LeapException.
                jsonReturn =
                    client.execute(this.proxy.getSessionId(), url, "AccountService.GetResource",
                                   params);
            }
            LCAccountResourceVO account = new LCAccountResourceVO();
            // getJSONObject throws if Result is missing or not an object, and the outer catch maps
            // that to code 0.
            account.fromJSON(jsonReturn.getJSONObject("Result"));
            return account;
        } catch (Exception ex) {
            LeapException le = processException(ex);
            Logger.log(Logger.ERROR, this, le.toString());
            throw le;
        }
    }

    /**
     * Unlike getResource, logs in from the stored credentials before the first call every time,
     * and logs in once more and retries if the server still reports a SessionException.
     */
    public String validateSwitch(String accountCode, String applicationCode) throws LeapException {
        JSONRPCClient client = proxy.getJsonRpcClient();
        String url = proxy.makeConnectionUrl();
        this.proxy.getSessionId();
        try {
            JSONObject params = new JSONObject();
            params.put("accountCode", accountCode);
            params.put("applicationCode", applicationCode);
            JSONObject jsonReturn;
            try {
                SharedPreferences settings =
                    MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
                
                String password = settings.getString("devicePassword", null);
                String currentSubscriber = settings.getString("currentSubscriber", null);
                        
                proxy.setSubscriberId(currentSubscriber);
                proxy.setDevicePassword(password);
                proxy.login();
                
                jsonReturn =
                    client.execute(this.proxy.getSessionId(), url,
                                   "AccountService.ValidateSwitch", params);
            } catch (SessionException ex) {
                SharedPreferences settings =
                    MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
                
                String password = settings.getString("devicePassword", null);
                String currentSubscriber = settings.getString("currentSubscriber", null);
                        
                proxy.setSubscriberId(currentSubscriber);
                proxy.setDevicePassword(password);
                proxy.login();
                
                jsonReturn =
                    client.execute(this.proxy.getSessionId(), url,
                                   "AccountService.ValidateSwitch", params);
            }
            // A missing or JSON-null Result yields null instead of an exception; otherwise the
            // value is read as a string.
            String value = null;
            if (!jsonReturn.isNull("Result")) {
                value = jsonReturn.getString("Result");
            }
            return value;
        } catch (Exception ex) {
            LeapException le = processException(ex);
            Logger.log(Logger.ERROR, this, le.toString());
            throw le;
        }
    }
}
