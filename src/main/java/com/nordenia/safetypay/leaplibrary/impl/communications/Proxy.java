/*
 * Contract the Leap Central service clients rely on for session, credentials, URL and JSON-RPC
 * client. The subscriber service reads the getters on each call and uses the setters with login to
 * recover a session.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;

/**
 * Interface used by different Leap Central services.
 */
public interface Proxy {
	String getSessionId();
	String getDevicePassword();
	void setDevicePassword(String devicePassword);
	String getApplicationCode();
	String getSubscriberId();
	void setSubscriberId(String subscriberId);
	void setSessionId(String sessionId);
	void ackNewPassword();
	String makeConnectionUrl();
	JSONRPCClient getJsonRpcClient();
	void login();
	void setUrl(String serverUrl);
	void logout();
}
