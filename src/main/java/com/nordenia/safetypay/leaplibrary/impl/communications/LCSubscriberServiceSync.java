/*
 * Synchronous client for the subscriber JSON-RPC methods. Each public method builds a JSON params
 * object, calls the Proxy's JSONRPCClient with the current session id and the URL from
 * makeConnectionUrl, and parses the "Result" member of the reply into a value object or a string.
 * On a SessionException the method reloads the subscriber id and device password from the
 * "Session" shared preferences into the Proxy, calls login, and retries once with the session id
 * login left on the Proxy. Any exception inside the try is turned into a LeapException by
 * processException, then logged at error level and thrown; this includes a failed retry and a
 * malformed reply. The Proxy is shared state, so a re-login here changes the session id and
 * password that every other user of it sees.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCActivationRequestVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCActivationResponseVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCClearanceLevelVOList;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCDeactivationRequestVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCDeactivationResponseVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLinkedAccountProfileVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCProfileVO;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import org.json.JSONObject;

public class LCSubscriberServiceSync {
	/**
	 * Remote method names sent as the JSON-RPC method; each public method below uses exactly one
	 * of them, for both the first attempt and the retry.
	 */
	private final String getProfileMethod = "SubscriberService.GetProfile";
	private final String getLinkedAccountProfileMethod = "SubscriberService.GetLinkedAccountProfile";
	private final String getClearancesMethod = "SubscriberService.GetClearances";
	private final String updateProfileMethod = "SubscriberService.UpdateProfile";
	private final String updateLinkedAccountProfileMethod = "SubscriberService.UpdateLinkedAccountProfile";
	private final String activateUserAccountMethod = "SubscriberService.ActivateUserAccount";
	private final String deactivateUserAccountMethod = "SubscriberService.DeactivateUserAccount";
	private final String getWaitingSplashImgMethod = "SubscriberService.GetWaitingSplashImg";
	private final String wipeCommandACKMethod = "SubscriberService.WipeCommandACK";
	
	/**
	 * Key read from each reply to get the payload; the names after it are the keys of the params
	 * object the server receives.
	 */
	private final String resultParam = "Result";
	private final String accountCodeParam = "accountCode";
	private final String updatedProfileParam = "updatedProfile";
	private final String updatedLinkedAccountProfileParam = "updatedLinkedAccountProfile";
	private final String activationRequestParam = "activationRequest";
	private final String deactivationRequestParam = "deactivationRequest";
	private final String wipeCommandIdParam = "wipeCommandId";
	
	/**
	 * Source of the client, URL, session id and credentials; it is consulted on every call, so a
	 * re-login done by any method is seen by later calls.
	 */
	private Proxy proxy;
	
	/**
	 * The proxy is stored without a check; a null proxy fails on the first call before the try, so
	 * that NullPointerException is not mapped to a LeapException.
	 */
	public LCSubscriberServiceSync(Proxy proxy) {
		super();
		this.proxy = proxy;
	}
	
	/**
	 * The instanceof checks run in order and the first match wins, so NoConnectionException is
	 * tested before ConnectionException; only that branch also calls
	 * ComunicationFailure.sendNotification. A JSONRPCException keeps its own error code with
	 * source "LeapCentral". Anything else gets code 0, such as a JSONException from a missing
	 * Result key or a NullPointerException from a null request.
	 */
	private LeapException processException(Exception ex) {
		LeapException lex = null;
		if (ex instanceof NoConnectionException) {
			ComunicationFailure.sendNotification();
			lex = new LeapException(330, "LeapMobileLibrary", ex);
		} else if (ex instanceof ConnectionException) {
			lex = new LeapException(329, "LeapMobileLibrary", ex);
		} else if (ex instanceof JSONRPCException){
			JSONRPCException jrex = (JSONRPCException)ex;
			lex = new LeapException(jrex.getErrorCode(), "LeapCentral", ex);
		} else {
			lex = new LeapException(0, "LeapMobileLibrary", ex);
		}
		return lex;
	}
	
	/**
	 * Sends the activation request and returns the parsed response. The client, URL and session id
	 * are read before the try, so a failure from the Proxy at that point propagates without being
	 * mapped or logged.
	 */
	public LCActivationResponseVO activateUserAccount(LCActivationRequestVO activationRequest) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		// Snapshot used only for the first attempt; the retry reads the id again because login
		// replaces it.
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(activationRequestParam, activationRequest.toJSON()); 
			JSONObject jsonResultVal = null;
			try {
				jsonResultVal = jsonRpcClient.execute(sid, connectionUrl, activateUserAccountMethod,paramO);
			} catch (SessionException e) {
				// On the re-login path, the subscriber id and password are restored from the
				// "Session" preferences before login is called, and a missing key yields null. The
				// password key is the one ProxyImpl writes after each login. Only one retry is
				// made: a second SessionException, or a failure in login, falls to the outer
				// catch.
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				// connectionUrl and paramO are reused unchanged; only the session id is fresh.
				jsonResultVal = jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, activateUserAccountMethod,paramO);
			}				
		    // Parsing the response value.
		    LCActivationResponseVO response = new LCActivationResponseVO();
		    // getJSONObject throws if Result is absent or is not an object, which ends as a
		    // LeapException with code 0.
		    response.fromJSON(jsonResultVal.getJSONObject(resultParam));
		    return response;
		} catch (Exception ex) {
			// Every failure is logged here at error level before it reaches the caller.
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Same call, re-login and single-retry pattern as activateUserAccount; the request's toJSON
	 * form is sent under deactivationRequest.
	 */
	public LCDeactivationResponseVO deactivateUserAccount(LCDeactivationRequestVO deactivationRequest) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(deactivationRequestParam, deactivationRequest.toJSON()); 
			JSONObject jsonResultVal = null;
			try {
				jsonResultVal = jsonRpcClient.execute(sid, connectionUrl, deactivateUserAccountMethod,paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonResultVal = jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, deactivateUserAccountMethod,paramO);
			}				
		    // Parsing the response value.
			LCDeactivationResponseVO response = new LCDeactivationResponseVO();
		    // Result must be a JSON object; otherwise the JSONException becomes a LeapException
		    // with code 0.
		    response.fromJSON(jsonResultVal.getJSONObject(resultParam));
		    return response;
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Fetches the clearance levels for one account. Unlike the other getters, it reads Result as a
	 * JSON array and hands it to LCClearanceLevelVOList.fromJSON.
	 */
	public LCClearanceLevelVOList getClearances(String accountCode) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			// With org.json, putting a null accountCode removes the key instead of storing it, so
			// the server then receives no accountCode at all.
			paramO.put(accountCodeParam, accountCode); 
			JSONObject jsonResultVal = null;
			try {
				jsonResultVal = jsonRpcClient.execute(sid, connectionUrl, getClearancesMethod ,paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonResultVal = jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, getClearancesMethod ,paramO);
			}				
		    // Parsing the response value.
		    LCClearanceLevelVOList response = new LCClearanceLevelVOList();
		    response.fromJSON(jsonResultVal.getJSONArray(resultParam));
		    return response;
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Fetches the linked-account profile for accountCode, using the same retry path, and parses
	 * Result as an object.
	 */
	public LCLinkedAccountProfileVO getLinkedAccountProfile(String accountCode) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(accountCodeParam, accountCode); 
			JSONObject jsonResultVal = null;
			try {
				jsonResultVal = jsonRpcClient.execute(sid, connectionUrl, getLinkedAccountProfileMethod, paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonResultVal = jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, getLinkedAccountProfileMethod, paramO);
			}				
		    // Parsing the response value.
		    LCLinkedAccountProfileVO response = new LCLinkedAccountProfileVO();
		    response.fromJSON(jsonResultVal.getJSONObject(resultParam));
		    return response;
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Fetches the current subscriber's profile. The params object is sent empty, so the session id
	 * is the only input the request carries.
	 */
	public LCProfileVO getProfile() throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			JSONObject jsonResultVal = null;
			try {
				jsonResultVal = jsonRpcClient.execute(sid, connectionUrl, getProfileMethod, paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonResultVal = jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, getProfileMethod, paramO);
			}				
		    // Parsing the response value.
		    LCProfileVO response = new LCProfileVO();
		    response.fromJSON(jsonResultVal.getJSONObject(resultParam));
		    return response;
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}		
	}
	
	/**
	 * Returns the Result member for accountCode as a string; getString throws if Result is
	 * missing, giving a LeapException with code 0.
	 */
	public String getWaitingSplashImg(String accountCode) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(accountCodeParam, accountCode); 
			JSONObject jsonResultVal = null;
			try {
				jsonResultVal = jsonRpcClient.execute(sid, connectionUrl, getWaitingSplashImgMethod ,paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonResultVal = jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, getWaitingSplashImgMethod ,paramO);
			}				
		    // Parsing the response value.
		    return jsonResultVal.getString(resultParam);
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Sends both the updated profile and accountCode in one params object. The reply is discarded,
	 * so returning normally means only that neither attempt threw.
	 */
	public void updateLinkedAccountProfile(LCLinkedAccountProfileVO updatedLinkedAccountProfile,String accountCode) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(updatedLinkedAccountProfileParam, updatedLinkedAccountProfile.toJSON()); 
			paramO.put(accountCodeParam, accountCode);
			try {
				jsonRpcClient.execute(sid, connectionUrl, updateLinkedAccountProfileMethod, paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, updateLinkedAccountProfileMethod, paramO);
			}				
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Sends the updated profile under updatedProfile; the reply is ignored, so only an exception
	 * signals failure.
	 */
	public void updateProfile(LCProfileVO updatedProfile) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(updatedProfileParam, updatedProfile.toJSON()); 
			try {
				jsonRpcClient.execute(sid, connectionUrl, updateProfileMethod, paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, updateProfileMethod, paramO);
			}				
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
	
	/**
	 * Acknowledges the wipe command with the given id; as with the updates, nothing in the reply
	 * is read.
	 */
	public void wipeCommandACK(String wipeCommandId) throws LeapException {
		JSONRPCClient jsonRpcClient = this.proxy.getJsonRpcClient();
		String connectionUrl = proxy.makeConnectionUrl();
		String sid = this.proxy.getSessionId();	 
		try {
			JSONObject paramO = new JSONObject();
			paramO.put(wipeCommandIdParam, wipeCommandId); 
			try {
				jsonRpcClient.execute(sid, connectionUrl, wipeCommandACKMethod, paramO);
			} catch (SessionException e) {
				Context ctx = MobileLibraryFactory.getInstance().getContext();
				SharedPreferences sessionPrefs = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = sessionPrefs.getString("devicePassword", null);
				String subscriberId = sessionPrefs.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				jsonRpcClient.execute(this.proxy.getSessionId(), connectionUrl, wipeCommandACKMethod, paramO);
			}				
		} catch (Exception ex) {
			LeapException le = processException(ex);
			Logger.log(Logger.ERROR, this, le.toString());
			throw le;
		}
	}
}
