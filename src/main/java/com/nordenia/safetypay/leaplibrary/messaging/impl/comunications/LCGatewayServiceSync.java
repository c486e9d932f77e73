/*
 * Wraps the Gateway JSON-RPC methods for staged messages behind blocking calls that share one
 * Proxy. Each public method builds a JSONObject of parameters and executes it with the proxy's
 * client, URL and session id. On a SessionException it reloads the stored credentials from the
 * "Session" shared preferences, logs in again and retries once. The "Result" field is parsed into
 * a value object, and any exception is converted by processException into a LeapException. That
 * LeapException is logged and rethrown unchecked through sneakyThrow, so no public method declares
 * a checked exception.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.communications.ComunicationFailure;
import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;
import com.nordenia.safetypay.leaplibrary.log.Logger;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageIdVOList;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessagePageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageRequestVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVOList;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCSubscriberMessageVO;

import org.json.JSONObject;

/**
 * Holds no state of its own beyond the proxy; the re-login steps change the subscriber, password
 * and session on that shared proxy, so other users of the same proxy see the new session.
 */
public class LCGatewayServiceSync {
	/**
	 * Proxy which lets perform the connection to the Leap services.
	 *
	 * @uml.property  name="proxy"
	 * @uml.associationEnd  multiplicity="(0 1)" readOnly="true"
	 */
	private Proxy proxy;
	
	/**
	 * Constructor for LCGatewayServiceSync
	 * @param proxy Proxy which lets perform the connection to the Leap services
	 */
	public LCGatewayServiceSync(Proxy proxy) {
		super();
		this.proxy = proxy;
	}

	/**
	 * Transforms an Exception in a Leap's Exception
	 * @param e Exception thrown
	 * @return LeapException Leap's Exception
	 */
	private LeapException processException(Exception e) {
		// Maps failures to a LeapException by checking the most specific transport cases first:
		// NoConnectionException is tested before ConnectionException, so its own branch and code
		// apply even if it is a subtype of ConnectionException.
		LeapException result;
		if (e instanceof NoConnectionException) {
			// Only the no-connection case raises the communication-failure notification; the other
			// branches just wrap the exception.
			ComunicationFailure.sendNotification();
			result = new LeapException(422, "LeapMessagingModule", e);
		} else if (e instanceof ConnectionException) {
			result = new LeapException(421, "LeapMessagingModule", e);
		} else if (e instanceof JSONRPCException) {
			JSONRPCException rpcException = (JSONRPCException) e;
			// Server-side RPC errors keep the error code the server returned and are tagged
			// "LeapCentral" rather than the module name.
			result = new LeapException(rpcException.getErrorCode(), "LeapCentral", e);
		} else {
			// Any other exception, such as a JSON parsing failure or a NullPointerException from a
			// null argument, falls through to code 0.
			result = new LeapException(0, "LeapMessagingModule", e);
		}

		return result;
	}
	
	/**
	 * Returns the staged message ids matching the request, parsed from the "Result" JSON array.
	 */
	public LCStagedMessageIdVOList getMessageList(LCStagedMessageRequestVO messageRequest) {
		Logger.log(Logger.DEBUG, this, "getMessageList(messageRequest:\"" + messageRequest + "\")");
		LCStagedMessageIdVOList result = null;

		// These proxy reads happen outside the try block, so anything they throw reaches the
		// caller without being wrapped in a LeapException.
		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();
		try {
			JSONObject params = new JSONObject();
			// A null messageRequest fails here inside the try block and is therefore reported as a
			// LeapException with code 0.
			params.put("messageRequest", messageRequest.toJSON());
			String method = "GatewayService.GetMesageList";
			JSONObject response;
			try {
				// The first attempt uses the session id captured before the try block.
				response = client.execute(sessionId, url, method, params);
			} catch (SessionException e) {
				// Session expired. Relogin and try again.
				SharedPreferences preferences = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
				// Both values default to null when the preferences hold no entry, and the null is
				// passed on to the proxy unchanged.
				String password = preferences.getString("devicePassword", null);
				String subscriberId = preferences.getString("currentSubscriber", null);
				// Subscriber and password are set on the proxy before login, which is the order
				// login needs to pick up the stored credentials.
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				// The session id is read again after login so the retry uses the session that
				// login left on the proxy; a second SessionException is not caught here and goes
				// to the outer handler.
				response = client.execute(proxy.getSessionId(), url, method, params);
			}

			result = new LCStagedMessageIdVOList();
			// A response without a "Result" array makes getJSONArray throw, which is wrapped like
			// any other failure.
			result.fromJSON(response.getJSONArray("Result"));
		} catch (Exception e) {
			LeapException finalException = processException(e);
			Logger.log(Logger.ERROR, this, finalException.toString());
			// sneakyThrow always throws, and writing it as a throw statement tells the compiler
			// this path ends, so result is never returned half-built.
			throw sneakyThrow(finalException);
		}

		return result;
	}
	
	/**
	 * Same request and retry flow as getMessageList, but returns the full staged messages instead
	 * of only their ids.
	 */
	public LCStagedMessageVOList getMessages(LCStagedMessageRequestVO messageRequest) {
		Logger.log(Logger.DEBUG, this, "LCStagedMessageRequestVO(messageRequest:\"" + messageRequest + "\")");
		LCStagedMessageVOList result = null;

		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();
		try {
			JSONObject params = new JSONObject();
			params.put("messageRequest", messageRequest.toJSON());
			String method = "GatewayService.GetMessages";
			JSONObject response;
			try {
				response = client.execute(sessionId, url, method, params);
			} catch (SessionException e) {
				// Session expired. Relogin and try again.
				SharedPreferences preferences = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = preferences.getString("devicePassword", null);
				String subscriberId = preferences.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				response = client.execute(proxy.getSessionId(), url, method, params);
			}

			result = new LCStagedMessageVOList();
			result.fromJSON(response.getJSONArray("Result"));
		} catch (Exception e) {
			LeapException finalException = processException(e);
			Logger.log(Logger.ERROR, this, finalException.toString());
			throw sneakyThrow(finalException);
		}

		return result;
	}
	
	/**
	 * Fetches one staged message by id, following the same single re-login-and-retry flow.
	 */
	public LCStagedMessageVO getMessage(String messageId) {
		Logger.log(Logger.DEBUG, this, "getMessage(messageId:\"" + messageId + "\")");
		LCStagedMessageVO result = null;

		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();
		try {
			JSONObject params = new JSONObject();
			params.put("messageId", messageId);
			String method = "GatewayService.GetMessage";
			JSONObject response;
			try {
				response = client.execute(sessionId, url, method, params);
			} catch (SessionException e) {
				// Session expired. Relogin and try again.
				SharedPreferences preferences = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = preferences.getString("devicePassword", null);
				String subscriberId = preferences.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				response = client.execute(proxy.getSessionId(), url, method, params);
			}

			result = new LCStagedMessageVO();
			// Here "Result" is read as a single JSON object, not an array.
			result.fromJSON(response.getJSONObject("Result"));
		} catch (Exception e) {
			LeapException finalException = processException(e);
			Logger.log(Logger.ERROR, this, finalException.toString());
			throw sneakyThrow(finalException);
		}
		return result;
	}
	
	/**
	 * Requests a page of messages for an account and message type; take is sent as a JSON number
	 * and the reply is parsed as one page object.
	 */
	public LCStagedMessagePageVO getNonTakenMessages(String accountCode, String messageType, int take) {
		Logger.log(Logger.DEBUG, this, "getNonTakenMessages(accountCode:\"" + accountCode + ", messageType:\"" + messageType + ", take: " + take + "\")");
		LCStagedMessagePageVO result = null;

		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();
		try {
			JSONObject params = new JSONObject();
			params.put("accountCode", accountCode);
			params.put("messageType", messageType);
			params.put("take", take);
			
			String method = "GatewayService.GetNonTakenMessages";
			JSONObject response;
			try {
				response = client.execute(sessionId, url, method, params);
			} catch (SessionException e) {
				// Session expired. Relogin and try again.
				SharedPreferences preferences = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = preferences.getString("devicePassword", null);
				String subscriberId = preferences.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				response = client.execute(proxy.getSessionId(), url, method, params);
			}

			result = new LCStagedMessagePageVO();
			result.fromJSON(response.getJSONObject("Result"));
		} catch (Exception e) {
			LeapException finalException = processException(e);
			Logger.log(Logger.ERROR, this, finalException.toString());
			throw sneakyThrow(finalException);
		}
		return result;
	}
	
	/**
	 * Sends a message to the ReportAction method, returns nothing and has no result to parse.
	 */
	public void reportAction(String mensaje) { 
		Logger.log(Logger.DEBUG, this, "reportAction(message:\"" + mensaje + "\")");

		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();
		try {
			JSONObject params = new JSONObject();
			params.put("mensaje", mensaje);

			String method = "GatewayService.ReportAction";
			try {
				// The response is discarded, so only exceptions tell the caller that the call
				// failed.
				client.execute(sessionId, url, method, params);
			} catch (SessionException e) {
				// Session expired. Relogin and try again.
				SharedPreferences preferences = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = preferences.getString("devicePassword", null);
				String subscriberId = preferences.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				client.execute(proxy.getSessionId(), url, method, params);
			}

		} catch (Exception e) {
			LeapException finalException = processException(e);
			Logger.log(Logger.ERROR, this, finalException.toString());
			throw sneakyThrow(finalException);
		}
	}
	
	/**
	 * Sends the subscriber's message as JSON and returns the staged message the server builds from
	 * the "Result" object.
	 */
	public LCStagedMessageVO sendMessage(LCSubscriberMessageVO message) {
		Logger.log(Logger.DEBUG, this, "sendMessage(message:\"" + message + "\")");
		LCStagedMessageVO result = null;

		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();
		try {
			JSONObject params = new JSONObject();
			params.put("message", message.toJSON());
			String method = "GatewayService.SendMessage";
			JSONObject response;
			try {
				response = client.execute(sessionId, url, method, params);
			} catch (SessionException e) {
				// Session expired. Relogin and try again.
				SharedPreferences preferences = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
				String password = preferences.getString("devicePassword", null);
				String subscriberId = preferences.getString("currentSubscriber", null);
				proxy.setSubscriberId(subscriberId);
				proxy.setDevicePassword(password);
				proxy.login();
				response = client.execute(proxy.getSessionId(), url, method, params);
			}

			result = new LCStagedMessageVO();
			result.fromJSON(response.getJSONObject("Result"));
		} catch (Exception e) {
			LeapException finalException = processException(e);
			Logger.log(Logger.ERROR, this, finalException.toString());
			throw sneakyThrow(finalException);
		}
		return result;
	}

	/**
	 * Throws the given exception without requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at runtime, so the original LeapException is thrown
		// as-is; at each call site T is inferred as RuntimeException, so no throws clause is
		// required.
		throw (T) thrown;
	}
}
