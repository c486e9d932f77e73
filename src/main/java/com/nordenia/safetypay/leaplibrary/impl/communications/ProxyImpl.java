/*
 * Holds the session state the service clients share: the application code, device password,
 * channel, base URL and JSONRPCClient from the constructor, plus a session id and subscriber id
 * that start null. login delegates to the LCLoginServiceSync obtained from CommunicationHubSync
 * and keeps the returned session id in memory only. It then acknowledges the new password and
 * stores the new device password both on the object and in the "Session" shared preferences.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLoginResponseVO;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;

class ProxyImpl implements Proxy {
	private String sessionId;
	private String applicationCode;
	private String devicePassword;
	private String channel;
	private String url;
	private String subscriberId;
	private JSONRPCClient jsonRpcClient;
	
	public ProxyImpl(String applicationCode, String devicePassword, String channel, String url, JSONRPCClient jsonRpcClient) {
		super();
		this.applicationCode = applicationCode;
		this.devicePassword = devicePassword;
		this.channel = channel;
		this.url = url;	
		this.jsonRpcClient = jsonRpcClient;
	}

	@Override
	public void ackNewPassword() {
		LCLoginServiceSync loginService = CommunicationHubSync.getInstance().getLCLoginService();
		loginService.ackNewPassword();
	}

	@Override
	public String getApplicationCode() {
		return applicationCode;
	}

	@Override
	public String getDevicePassword() {
		return devicePassword;
	}

	@Override
	public JSONRPCClient getJsonRpcClient() {
		return jsonRpcClient;
	}

	@Override
	public String getSessionId() {
		return sessionId;
	}

	@Override
	public String getSubscriberId() {
		return subscriberId;
	}

	@Override
	public void login() {
		// Order matters: the session id is stored first, and the new device password replaces the
		// old one only after ackNewPassword has been called.
		LCLoginServiceSync loginService = CommunicationHubSync.getInstance().getLCLoginService();
		LCLoginResponseVO loginResponse = loginService.login();
		this.sessionId = loginResponse.sessionId;
		loginService.ackNewPassword();
		setDevicePassword(loginResponse.newDevicePasswod);
		Context ctx = MobileLibraryFactory.getInstance().getContext();
        SharedPreferences.Editor sessionEditor = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE).edit();
        sessionEditor.putString("devicePassword", this.devicePassword);
        sessionEditor.commit();
	}

	@Override
	public void logout() {
		LCLoginServiceSync loginService = CommunicationHubSync.getInstance().getLCLoginService();
		loginService.logout();
	}

	@Override
	public String makeConnectionUrl() {
		return url + channel;
	}

	@Override
	public void setDevicePassword(String devicePassword) {
		this.devicePassword = devicePassword;
		Context ctx = MobileLibraryFactory.getInstance().getContext();
        SharedPreferences.Editor sessionEditor = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE).edit();
        sessionEditor.putString("devicePassword", this.devicePassword);
        sessionEditor.commit();
	}

	@Override
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void setSubscriberId(String subscriberId) {
		// Kept in memory only, unlike the device password.
		this.subscriberId = subscriberId;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}
}
