/*
 * Posts use report batches to the server as a JSON-RPC call through the Proxy's client, session id
 * and URL. An expired session triggers one login and retry, and every failure is converted into a
 * LeapException and thrown.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication;

import com.nordenia.safetypay.leaplibrary.clickthrough.impl.LocalizedStringClickthrough;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.vo.LCUseReportVOList;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.communications.ComunicationFailure;
import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;
import com.nordenia.safetypay.leaplibrary.log.Logger;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class LCClickthroughServiceSync {

	private Proxy proxy;

	public LCClickthroughServiceSync(Proxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * Checks the exception types in order and the first match wins: no connection also sends a
	 * failure notification and gets code 330, another connection error 329, a JSON-RPC error keeps
	 * the server's code under the "LeapCentral" domain, and anything else code 0.
	 */
	private LeapException processException(Exception e) {
		LeapException result = null;
		if(e instanceof NoConnectionException) {
			ComunicationFailure.sendNotification();
			result = new LeapException(330, LocalizedStringClickthrough.DOMAIN_CLICK_THROUGH_MODULE, e);
		} else if(e instanceof ConnectionException) {
			result = new LeapException(329, LocalizedStringClickthrough.DOMAIN_CLICK_THROUGH_MODULE, e);
		} else if(e instanceof JSONRPCException) {
			int code = ((JSONRPCException) e).getErrorCode();
			result = new LeapException(code, "LeapCentral", e);

		} else {
			result = new LeapException(0, LocalizedStringClickthrough.DOMAIN_CLICK_THROUGH_MODULE, e);
		}
		return result;
	}

	/**
	 * Lombok's SneakyThrows lets the checked LeapException below be thrown without a throws
	 * clause.
	 */
	@SneakyThrows
	public void postUseReportList(LCUseReportVOList useReports, String accountCode, String applicationCode) {
		Logger.log(Logger.DEBUG, this, "postUseReportList(useReports:\""+useReports.toString()+"\", accountCode:\""+accountCode+"\", applicationCode:\""+applicationCode+"\")");

		JSONRPCClient client = proxy.getJsonRpcClient();
		String url = proxy.makeConnectionUrl();
		String sessionId = proxy.getSessionId();

		try {
			JSONObject parameters = new JSONObject();
			// The request parameters are the report list as JSON plus the account and application
			// codes.
			parameters.put("useReports", useReports.toJSON());
			parameters.put("accountCode", accountCode);
			parameters.put("applicationCode", applicationCode);

			try {
				client.execute(sessionId, url, "GatewayService.PostUseReport", parameters);
			} catch(SessionException e) {
				// Expired session: log in again and retry once
				Logger.log(Logger.ERROR, this, e.toString());
				proxy.login();
				// The retry reads a fresh session id after login but reuses the URL; a second
				// failure falls through to the outer catch.
				client.execute(proxy.getSessionId(), url, "GatewayService.PostUseReport", parameters);
			}
		} catch(Exception e) {
			LeapException ex = processException(e);
			Logger.log(Logger.ERROR, this, ex.toString());
			throw ex;
		}
	}
}
