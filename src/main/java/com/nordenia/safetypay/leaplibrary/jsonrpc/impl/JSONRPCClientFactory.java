/*
 * Creates a JSON-RPC client: a plain one or one with an AES-encrypted body. If a non-null client
 * is passed in, that instance is returned instead, and the other arguments are ignored.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.impl;

import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;

public class JSONRPCClientFactory {

	public static JSONRPCClient createJSONRPCClient(boolean debug, JSONRPCClient client) {
		if (client != null)
			return client;
		return new JSONRPCClientImpl(debug);
	}

	public static JSONRPCClient createJSONRPCClientAES(boolean debug, String password, String IV, JSONRPCClient client) {
		if (client != null)
			return client;
		return new JSONRPCClientAESImpl(debug, password, IV);
	}

}
