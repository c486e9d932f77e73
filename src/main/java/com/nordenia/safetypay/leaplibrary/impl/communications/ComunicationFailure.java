/*
 * Sends a one-off SOAP notification that the server could not be reached, built from device
 * details and the connection URL of the proxy held by CommunicationHubSync. sendNotification opens
 * a POST connection, fills an XML envelope, writes it, reads the whole reply into memory and
 * prints it, then closes streams and disconnects. It reads the shared CommunicationHubSync
 * instance, so CommunicationHubSync.create must have run before this is called. Any exception, an
 * HTTP 500 reply included, is caught and dropped, so callers get no result or error back.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceInformation;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.SessionException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class ComunicationFailure {

    private static final String PATH = "http://203.0.113.10/ConnectivityCheck/ConnectivityService.asmx";

    public static void sendNotification () {
        // These start as null so the finally block can tell which resources were actually opened
        // and close only those.
        HttpURLConnection connection = null;
        OutputStream output = null;
        InputStream responseInput = null;

        try {
            System.out.println("urlConection: " + PATH);

            URL url = new URL(PATH);
            // The connection is wrapped by Firebase Performance so the request is traced like the
            // app's other network calls.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("SOAPAction", "\"http://tempuri.org/NotifyConnectivityProblem\"");

            String deviceId = DeviceInformation.getDeviceId(MobileLibraryFactory.getInstance().getContext());
            String os = DeviceInformation.getOS();
            String model = DeviceInformation.getModel();
            Date date = new Date();
            // IsoDate formats the current time as a string for the timeStamp element; the meaning
            // of the second argument is defined in IsoDate.
            String timeStamp = IsoDate.dateToString(date, 3);
            // getInstance returns null until CommunicationHubSync.create has run; the
            // NullPointerException this would throw is absorbed by the catch below.
            String ip = CommunicationHubSync.getInstance().getProxy().makeConnectionUrl();
            String serverUrl = CommunicationHubSync.getInstance().getProxy().makeConnectionUrl();
            String description = "Could not connect to the server";

            // The values are inserted as they are, with no XML escaping, so the envelope is only
            // well-formed while they contain no markup characters.
            StringBuffer sb = new StringBuffer();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n");
            sb.append("<soap:Body>\n");
            sb.append("<NotifyConnectivityProblem xmlns=\"http://tempuri.org/\">\n");
            sb.append("<deviceId>" + deviceId + "</deviceId>\n");
            sb.append("<os>" + os + "</os>\n");
            sb.append("<deviceModel>" + model + "</deviceModel>\n");
            sb.append("<ip>" + ip + "</ip>\n");
            sb.append("<timeStamp>" + timeStamp + "</timeStamp>\n");
            sb.append("<serverUrl>" + serverUrl + "</serverUrl>\n");
            sb.append("<description>" + description + "</description>\n");
            sb.append("</NotifyConnectivityProblem>\n");
            sb.append("</soap:Body>\n");
            sb.append("</soap:Envelope>");

            System.out.println("xml: " + sb.toString());

            byte[] buffer = sb.toString().getBytes();
            output = connection.getOutputStream();
            output.write(buffer);
            output.flush();

            // Only a 500 is turned into a SessionException here; for other error codes
            // getInputStream below throws an IOException, and both end in the catch.
            if (connection.getResponseCode() == 500) {
                throw new SessionException("HttpResponseCode:" +
                        connection.getResponseCode() + " - HttpResponseMessage: " +
                        connection.getResponseMessage());
            }
            responseInput = connection.getInputStream();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bt;

            // Copies the reply one byte at a time until read returns -1 at end of stream.
            while ((bt = responseInput.read()) != -1)
                baos.write(bt);

            byte[] response = baos.toByteArray();

            String text = new String(response, 0, response.length, "UTF-8");
            System.out.println("text: " + text);

            baos.close();

        } catch (Exception e) {
            // the notification is best effort; failures are ignored
        } finally {
            // Closes in reverse order of opening, and a failure while closing is ignored so that
            // disconnect is still reached.
            try {
                if (responseInput != null)
                    responseInput.close();

                if (output != null)
                    output.close();

                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
            }
        }
    }

}
