/*
 * Makes one JSON-RPC 1.1 call over HTTP POST and returns the "result" object of the reply. execute
 * builds the request envelope and opens an instrumented connection with 60-second timeouts. It
 * writes the UTF-8 body, maps HTTP 500 and 408 to session and no-connection exceptions, then reads
 * and parses the whole reply. Other failures during the exchange are wrapped as
 * ConnectionException. After the connection is released, an "error" member becomes a
 * JSONRPCException whose code getErrorCode pulls from the message.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.impl;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.ConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-RPC Client implementation This class is an simple implementation for
 * Mobile Devices needs. Currently it just supports a simple JSON
 *  instance. Requests are sent with the POST Http Method.
 * 
 */
class JSONRPCClientImpl implements JSONRPCClient {
	
	boolean debug;
	private final static String TAG = "JSON-RPC";
	
	
	public JSONRPCClientImpl(boolean debug)
	{
		this.debug=debug;
	}
	
	/**
	 * Takes the text between the first and second commas of the message. Any failure returns 0,
	 * such as a message with no comma, where the end index is -1 and substring throws.
	 */
	private int getErrorCode(String error) {
		int errorCodeBeginIndex = error.indexOf(",") + 1;
		int errorCodeEndIndex = error.indexOf(",", errorCodeBeginIndex);
		int result = 0;
		try {
			
			// Inner spaces become zeros before parsing, so "Fault, 1 2 ,x" yields " 1 2 ", trimmed
			// to "1 2", parsed as 102.
			result = Integer.parseInt(error.substring(errorCodeBeginIndex,
					errorCodeEndIndex).trim().replace(' ', '0'));
		} catch (Exception e) {

		}
		
		return result;

	}

	/**
	 * JSON-RPC Request execution method
	 * 
	 * @param standardmerchantId
	 * @param url
	 * @param method
	 * @param params
	 * @return
	 * @throws ConnectionException
	 * @throws JSONRPCException
	 *             for example: NoSuchRequestHandler
	 * @throws NoConnectionException
	 */
	public JSONObject execute(String standardmerchantId, String url,
			String method, JSONObject params) {
		HttpURLConnection httpConnection = null;
		OutputStream output = null;
		InputStream input = null;
		byte[] buffer;
		JSONObject jsonRPCResponse = null;
		try {
			// Create JSON request
			JSONObject jsonRPCRequest = new JSONObject();
			// A null merchant id is sent as JSON null; otherwise it is wrapped in braces, so "abc"
			// is sent as the string "{abc}".
			if (standardmerchantId == null)
				jsonRPCRequest.put("id", JSONObject.NULL);
			else
				jsonRPCRequest.put("id", "{" + standardmerchantId + "}");

			jsonRPCRequest.put("version", "1.1");
			jsonRPCRequest.put("method", method);
			jsonRPCRequest.put("params", params);
						
			// Open connection
			try {
				URL urlConn = new URL(url);
				httpConnection = (HttpURLConnection)  FirebasePerfUrlConnection.instrument(urlConn.openConnection());
				httpConnection.setConnectTimeout(60000);
				httpConnection.setReadTimeout(60000);
			} catch (Exception e) {
				// Any failure building the URL or opening the connection is reported as no
				// connection rather than a general connection error.
				throw new NoConnectionException(e);
			}
			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type", "application/Json");
			httpConnection.setRequestProperty("Connection", "keep-alive");
			httpConnection.setDoOutput(true);

			// Write data
			
			buffer = jsonRPCRequest.toString().getBytes("UTF-8");
			output = httpConnection.getOutputStream();
			output.write(buffer);
			output.flush();

			// The status is checked before getInputStream, because HttpURLConnection throws
			// IOException there for error statuses, which would be wrapped as ConnectionException
			// instead.
			if (httpConnection.getResponseCode() == 500) 
			{
				throw new SessionException("HttpResponseCode:"+ httpConnection.getResponseCode()+" - HttpResponseMessage: "+ httpConnection.getResponseMessage() );
			}
			else if (httpConnection.getResponseCode() == 408) 
			{
				throw new NoConnectionException("HttpResponseCode:"+ httpConnection.getResponseCode()+" - HttpResponseMessage: "+ httpConnection.getResponseMessage() ); 
			}

			// Read data
			input = httpConnection.getInputStream();
			

			
			
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			int inputr ;
			while ((inputr = input.read()) != -1)
				bytearrayoutputstream.write(inputr);

			buffer = bytearrayoutputstream.toByteArray();
			String responseRpc = new String(buffer, 0, buffer.length, "UTF-8");

			bytearrayoutputstream.close();

			// parse response

			if (responseRpc.length() == 0) {
				jsonRPCResponse = new JSONObject();
				jsonRPCResponse.put("result", JSONObject.NULL);

			} else if (!responseRpc.startsWith("{")) {
				// A body with leading whitespace is also rejected here. This exception is caught
				// below and wrapped in ConnectionException.
				throw new JSONRPCException("JSON-RPC response invalid");
			} else {
				jsonRPCResponse = new JSONObject(responseRpc);
			}

		}
		catch (SessionException e) 
		{
			// These two are rethrown as they are, so the catch-all below does not wrap them in
			// ConnectionException.
			throw e;
		}
		
		catch (NoConnectionException e) 
		{
			throw e;	
		}
		catch (Exception e) {
			throw new ConnectionException(e);
		}

		finally {
			// An IOException while closing is only printed, so a response already parsed is still
			// used.
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
				if (httpConnection != null)
					httpConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Error Handling
		try {
			// jsonRPCResponse is non-null here, since every path that leaves it null has already
			// thrown.
			if (jsonRPCResponse.has("error")) {
				String errMsg = jsonRPCResponse.getJSONObject("error").getString(
						"message");
				int errCode = getErrorCode(errMsg);
				throw new JSONRPCException(errCode, errMsg);
			}

			// Return result
			return jsonRPCResponse.getJSONObject("result");
		} catch (JSONException e) {
			throw JSONRPCClientImpl.<RuntimeException>sneakyThrow(e);
		}

	}

	// Rethrows the JSON error unchanged, as this method declares no checked exceptions
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T erases to Throwable, so the cast never fails at run time and the checked exception
		// escapes unchanged; the return type only lets callers write throw.
		throw (T) thrown;
	}

}
