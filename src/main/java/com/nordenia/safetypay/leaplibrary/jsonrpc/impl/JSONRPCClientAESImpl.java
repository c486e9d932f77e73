/*
 * Sends a JSON-RPC 1.1 call as an HTTP POST whose body is AES-encrypted inside a small binary
 * envelope, then decrypts and parses the reply in the same format. execute builds the request,
 * writes the envelope header and ciphertext, and reads the reply header before decrypting the rest
 * block by block. The key comes from encodePassword, and the same password and IV fields are used
 * in both directions. Failures are sorted into session, no-connection and generic connection
 * exceptions, and a reply carrying an error member becomes a JSONRPCException whose code
 * getErrorCode pulls from the message.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.impl;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.nordenia.safetypay.leaplibrary.commons.utils.ArrayUtil;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

class JSONRPCClientAESImpl implements JSONRPCClient {

    private static final String TAG = "JSON-RPC";

    boolean debug = false;

    /**
     * Secret text that encodePassword turns into the AES key on every call.
     */
    String password;

    /**
     * Its bytes are the CBC initialisation vector for both encryption and decryption, so it must
     * encode to 16 bytes.
     */
    String IV;

    public JSONRPCClientAESImpl(boolean debug, String password, String IV) {
        this.debug = debug;
        this.password = password;
        this.IV = IV;
    }

    /**
     * Builds a 32-byte AES-256 key: the 20-byte SHA-1 digest of the password, followed by the
     * first 12 of the 16 MD5 digest bytes.
     */
    private byte[] encodePassword(byte[] password) throws NoSuchAlgorithmException {
        byte[] keyAes = new byte[32];
        MessageDigest sha = MessageDigest.getInstance("SHA-1");

        sha.update(password);
        System.arraycopy(sha.digest(), 0, keyAes, 0, 20);

        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(password);
        System.arraycopy(md.digest(), 0, keyAes, 20, 12);

        return keyAes;
    }

    /**
     * Takes the text between the first and second comma, trims it, turns inner spaces into '0' and
     * parses it. For "Err, 12 ,x" it returns 12. With no comma, or with text that does not parse,
     * it returns 0.
     */
    private int getErrorCode(String message) {
        int codeResult = 0;
        int position = message.indexOf(",") + 1;
        int intLastPosition = message.indexOf(",", position);
        try {
            String strCodeError = message.substring(position, intLastPosition);
            strCodeError = strCodeError.trim();
            strCodeError = strCodeError.replace(' ', '0');
            codeResult = Integer.parseInt(strCodeError);
        } catch (Exception ex) {
            codeResult = 0;
        }
        return codeResult;
    }

    /**
     * The request id is "{tag}", or JSON null when tag is null. A reply with an error member
     * throws JSONRPCException, and otherwise its result object is returned.
     */
    @Override
    public JSONObject execute(String tag, String url, String method, JSONObject params)
            throws JSONException, SessionException, NoConnectionException, ConnectionException, JSONRPCException {
        JSONObject data = null;
        JSONObject request = null;
        URL object = null;
        InputStream inputResponse = null;
        OutputStream osrequest = null;
        HttpURLConnection con = null;
        try {
            // build JSON-RPC request
            request = new JSONObject();
            if (tag == null) {
                request.put("id", JSONObject.NULL);
            } else {
                request.put("id", "{" + tag + "}");
            }
            request.put("version", "1.1");
            request.put("method", method);
            request.put("params", params);

            if (debug) {
                String debugResult = "URL= " + url + " REQUEST= " + request.toString();
            }

            try {
                // Failures while opening the connection are reported as NoConnectionException
                try {
                    object = new URL(url);
                    con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                    con.setConnectTimeout(60 * 1000);
                    con.setReadTimeout(60 * 1000);
                } catch (Exception e) {
                    throw new NoConnectionException(e);
                }

                //Define connection parameters
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/Json");
                con.setRequestProperty("Connection", "keep-alive");
                con.setDoInput(true);
                con.setDoOutput(true);

                // Index of the last filled slot of pBuffer while the reply is read; -1 means the
                // block is empty.
                int inStreamTotal = -1;
                String headNameAES = "ROENV";
                String algSymetricAES = "AES";
                // AES/CBC/NoPadding accepts only whole 16-byte blocks, so this byte array must be
                // a multiple of 16 long.
                byte[] requestToEncrypt = ArrayUtil.toBlock16b(request.toString().getBytes("UTF-8"));
                // Connection transfers the information
                osrequest = con.getOutputStream();
                byte[] pBuffer = new byte[16];

                //Write the head of the message
                osrequest.write(headNameAES.getBytes("US-ASCII"), 0, 5);
                // Envelope header: "ROENV", one byte giving the algorithm name length (3), "AES",
                // then four bytes holding the length of the padded plaintext.
                pBuffer[0] = Byte.parseByte("" + algSymetricAES.length());
                osrequest.write(pBuffer, 0, 1);
                osrequest.write(algSymetricAES.getBytes("US-ASCII"), 0, 3);

                byte[] aux4bytes = ArrayUtil.intToByteArray(requestToEncrypt.length, false);
                osrequest.write(aux4bytes, 0, 4);

                //Encrypt the message
                SecretKeySpec key = new SecretKeySpec(encodePassword(password.getBytes()), "AES");
                Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
                aesCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes()));
                // Closing the cipher stream finishes the last block and also closes osrequest.
                try (CipherOutputStream out = new CipherOutputStream(osrequest, aesCipher)) {
                    out.write(requestToEncrypt);
                    out.flush();
                }

                // Message encrypted
                if (con.getResponseCode() == 500) {
                    // HTTP 500 is reported as a session problem, not as a connection failure.
                    throw new SessionException("HttpResponseCode:" + con.getResponseCode() + " - HttpResponseMessage: " + con.getResponseMessage());
                } else {
                    inputResponse = con.getInputStream();
                }

                // The reply uses the same envelope. If fewer than five magic bytes arrive, the
                // result is JSON null.
                if (inputResponse.read(pBuffer, 0, 5) == 5) {
                    //Reading head of message
                    inputResponse.read(pBuffer, 0, 1);
                    // The name length is only used to skip the algorithm name; decryption always
                    // uses AES.
                    int sizeAlg = (int) pBuffer[0];
                    inputResponse.read(pBuffer, 0, sizeAlg);
                    inputResponse.read(pBuffer, 0, 4);
                    // Length of the real plaintext, used below to cut off the block padding.
                    int sizeDecrypted = ArrayUtil.byteArrayToInt(pBuffer, false);

                    //Decrypt the message
                    aesCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV.getBytes()));
                    ByteArrayOutputStream responseDecrypt = new ByteArrayOutputStream();
                    // Bytes are collected into pBuffer one at a time. When the 17th byte arrives,
                    // the full 16-byte block is decrypted first and the index restarts at 0.
                    int inStreamLeft = inStreamTotal;
                    while ((inStreamLeft = inputResponse.read()) != -1) {
                        if (inStreamTotal == 15) {
                            responseDecrypt.write(aesCipher.update(pBuffer), 0, 16);
                            inStreamTotal = -1;
                        }
                        inStreamTotal++;
                        pBuffer[inStreamTotal] = (byte) inStreamLeft;
                    }
                    //Write the last block of the message
                    if (inStreamTotal >= 0) {
                        // Decrypts the block still held in pBuffer once the stream ends.
                        responseDecrypt.write(aesCipher.update(pBuffer), 0, 16);
                    }
                    // Keeps only sizeDecrypted bytes. For example, a 40-byte reply arrives as 48
                    // bytes in three blocks, and the last 8 bytes are dropped.
                    String response = new String(responseDecrypt.toByteArray(), 0, sizeDecrypted, "UTF-8");
                    responseDecrypt.close();
                    if (debug) {
                        String debugResponse = "URL= " + url + " RESPONSE= " + response;
                    }
                    data = new JSONObject(response);
                } else {
                    data = new JSONObject();
                    data.put("result", JSONObject.NULL);
                }
            } finally {
                // Each close step runs whatever happened above. An IOException here is printed and
                // not thrown.
                try {
                    if (inputResponse != null) {
                        inputResponse.close();
                    }
                    if (osrequest != null) {
                        osrequest.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (SessionException ex) {
            // Session and no-connection errors pass through unchanged. Any other failure,
            // including crypto, I/O or JSON parse errors, becomes a ConnectionException.
            throw ex;
        } catch (NoConnectionException ex) {
            throw ex;
        } catch (Exception e) {
            throw new ConnectionException(e);
        }
        if (data.has("error")) {
            String message = data.getJSONObject("error").getString("message");
            int code = getErrorCode(message);
            throw new JSONRPCException(code, message);
        } else {
            return data.getJSONObject("result");
        }
    }
}
