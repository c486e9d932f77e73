package com.nordenia.safetypay.leaplibrary.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.nordenia.safetypay.leaplibrary.commons.device.DeviceConnection;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.impl.UtilityServiceImpl;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.dao.LogDAO;
import com.nordenia.safetypay.leaplibrary.impl.dao.LogDAOImp;
import com.nordenia.safetypay.leaplibrary.impl.entities.Log;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.NoConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Base64;

/**
 * As a standard logger implementation, it's implemented as a single object way, with functions like log and sendLog. This logger can be used within any application and it can send automatically logs stack traces and other immediate information. For eg. while a transaction is running and an error is occurred this injected error is going to be stored on a local repository and then submitted to a web service.
 */
public class Logger {

	/**
	 * Level values passed to log and stored with each Log entry.
	 */
	public static final int DEBUG = 0;
	public static final int ERROR = 1;
	public static final int INFO = 2;
	
	/**
	 * Logging is off until setLogEnable(true); until then every log call is ignored.
	 */
	private static boolean logEnabled = false;
	private static boolean isSending = false;
	
	public static final int MAX_LOG_BATCH_SIZE = 50;
	public static final int MAX_LOG_QUEUE_SIZE = 20;
	
	/**
	 * These limits are mutable copies of the defaults, changed through the setters below.
	 */
	private static int maxLogBatchSize = MAX_LOG_BATCH_SIZE;
	private static int maxLogQueveSize = MAX_LOG_QUEUE_SIZE;
	
	/**
	 * This counter is refreshed from the store after each save and reduced after each batch is
	 * sent.
	 */
	private static int logQueueSize = 0;
	
	private static String baseUrl = null;
	private static boolean gettingBaseUrl = false;
	
	private static final String AES_KEY = "LOG_AES_KEY_PLACEHOLDER";
	
	/**
	 * Loads the base url
	 */
	public static void getBaseURL(){
		
		// This flag keeps a second caller from starting a lookup while one is in progress. It is a
		// plain static field with no synchronization.
		if(!gettingBaseUrl){
			gettingBaseUrl = true;
			try {
				baseUrl = new UtilityServiceImpl().getBaseURL();
			} catch (Exception e) {
			} finally {
				gettingBaseUrl = false;
			}
		}
		
	}
	
	/**
	 * Allready implemented logger method for catching level
	 * @param level
	 * @param e
	 */
	public static void log( int level, String e ) {
		log( new Log( e, "", level) );
	}
	
	/**
	 * Allready implemented logger method for sending logs to the log webservice
	 */
	public static void sendLog(){
		// Nothing is sent when the network is unreachable or a send is already running. The work
		// runs on a background thread and the flag is cleared in finally, so a failed send does
		// not block later ones.
		if( DeviceConnection.networkReachable() ){
			if(!isSending){
			isSending = true;
				Thread hilo = new Thread(){
					public void run() {
						try{
							
							if(baseUrl != null && baseUrl.length()!= 0){
								sendMessage();
							}else{
								//try to recover the baseurl
								getBaseURL();
								// sendMessage is called even if the lookup failed. It then
								// returns without posting or clearing any batch.
								sendMessage();
							}
							
						} catch ( Exception e ) {
						} finally {
							isSending = false;
						}
					};
				};
				hilo.start();
			}
		}
	}
	
	/**
	 * Sends stored logs in batches of up to maxLogBatchSize until the store is empty. It stops
	 * early when no current account or subscriber is stored in the "Session" preferences.
	 */
	public static void sendMessage() throws DataAccessException, NoConnectionException, IOException, InvalidCipherTextException{
		LogDAO logDAO = new LogDAOImp();
		List<String> logs = logDAO.find( maxLogBatchSize );
		
		// get AccountCode
		SharedPreferences sesionInfo = MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
		String accountCode = sesionInfo.getString("currentAccount", null);
		String subscriberId = sesionInfo.getString("currentSubscriber", null);
		
		if ( accountCode == null || accountCode.length() <= 0 ) {
			isSending = false;
			return;
		}
		
		if ( subscriberId == null || subscriberId.length() <= 0 ) {
			isSending = false;
			return;
		}
		
		if ( baseUrl == null || baseUrl.length() <= 0 ) {
			isSending = false;
			return;
		}
		
		
		int size = logs.size();
		// The AES key is the 16-byte MD5 digest of the key string.
		byte[] keyBytes = AES_KEY.getBytes();		
		byte[] key = new byte[16];
		
		MD5Digest md5 = new MD5Digest();	
		md5.update(keyBytes,0,keyBytes.length);
		md5.doFinal(key, 0);
		KeyParameter k = new KeyParameter( key );

		PaddedBufferedBlockCipher	aes = new PaddedBufferedBlockCipher( new CBCBlockCipher( new AESEngine() ) );
		
		// Each batch joins its lines with "\n", is AES-CBC encrypted with padding, Base64-encoded,
		// posted, and then removed from the store. The next batch is read after removal.
		while ( logs != null && size > 0 ) {			
			StringBuffer buffer = new StringBuffer();
			
			for( String log : logs ){
				buffer.append( log + "\n");
			}
			
			// The cipher is re-initialised before each batch, since doFinal resets it.
			aes.init( true, k );			
			
			keyBytes = buffer.toString().getBytes();			
			// The output is sized for the padded result; len is the byte count actually written,
			// which is copied out below.
			key = new byte[ aes.getOutputSize(keyBytes.length) ] ;
			
			int len = aes.processBytes(keyBytes,0,keyBytes.length,key,0);				
			len += aes.doFinal(key,len);	
			
			keyBytes = new byte[len];
			
			System.arraycopy(key, 0, keyBytes, 0, len);
			
			String logBase64 = new String( Base64.encode( keyBytes ) );

			sendPost( logBase64, subscriberId, accountCode );			
			
			logDAO.cleanLogs( size );
			logs = logDAO.find( maxLogBatchSize );
			logQueueSize -= size;
			size = logs.size();
		}
		isSending = false;
	}
	
	public static void sendPost( String logRaw, String subscriberId, String accountCode ) throws NoConnectionException, IOException  {
		
		HttpURLConnection httpConnection = null;
		OutputStream output = null;
		InputStream input = null;
		
		// With no base URL the call returns quietly and nothing is posted.
		if ( baseUrl == null || baseUrl.length() <=0) {
			return;
		}		
		
		byte[] buffer = null;
		
		try {
			try {
				URL url = new URL(baseUrl + "/logreport.aspx");

				httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			} catch (Exception e) {
				throw new NoConnectionException(e);
			}
			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type", "text/xml");
			httpConnection.setRequestProperty("Connection", "keep-alive");
			httpConnection.setDoOutput(true);			
			
			String applicationCode = MobileLibraryFactory.getInstance().getApplicationCode();
			
			StringBuffer xmlData = new StringBuffer();
			// Attribute values are escaped. The Base64 content needs no escaping, because Base64
			// uses no XML special characters.
			xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			xmlData.append("<Log xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
			xmlData.append(" AccountCode=\""+ escapeXml(accountCode) + "\""	);
			xmlData.append(" SubscriberId=\""+ escapeXml(subscriberId) + "\"");
			xmlData.append(" ApplicationCode=\""	+ escapeXml(applicationCode) + "\"");
			xmlData.append(">");
			xmlData.append("<Content>"+ logRaw + "</Content>");		
			xmlData.append("</Log>");		
			
			buffer = xmlData.toString().getBytes();					
			output = httpConnection.getOutputStream();
			output.write(buffer);
			output.flush();

			// Read data
			input = httpConnection.getInputStream();
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			int inputr;
			
			// The response body is read fully but not otherwise used; the read makes the request
			// complete and surfaces HTTP errors as IOException.
			while ((inputr = input.read()) != -1)
				bytearrayoutputstream.write(inputr);

			buffer = bytearrayoutputstream.toByteArray();
			
			bytearrayoutputstream.close();
			bytearrayoutputstream = null;
		} finally {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
			if (httpConnection != null)
				httpConnection.disconnect();
		}
	}
	
	/**
	 * Escapes a value for use inside a double-quoted XML attribute
	 * @param value
	 */
	private static String escapeXml( String value ) {
		// A null value becomes the text "null". The "&" is replaced first so that the entities
		// added afterwards are not escaped again.
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Allready implemented set property method for log enabling and disabling
	 * @param enabled
	 */
	public static void setLogEnable( boolean enabled ){
		logEnabled = enabled;
	}
	
	/**
	 * Allready implemented set property method for the max number of logs sent per batch
	 * @param size
	 */
	public static void setMaxLogBatchSize( int size ){
		maxLogBatchSize = size;
	}
	
	/**
	 * Allready implemented set property method for the max number of logs queued before sending
	 * @param size
	 */
	public static void setMaxLogQueveSize( int size ){
		maxLogQueveSize = size;
	}
	
	/**
	 * Allready implemented logger method
	 * @param level
	 * @param object
	 * @param e
	 */
	public static void log( int level, Object object, String e ) {
		log( new Log( e, object.getClass().getName(), level) );
	}
	
	/**
	 * Allready implemented logger method
	 * @param e
	 */
	public static void log( Exception e ) {
		log( new Log( e ) );		
	}
	
	/**
	 * Allready implemented logger method for persisting a log
	 * @param log
	 */
	public static void log( Log log ) {
		if ( logEnabled ) {
			LogDAO logDAO = new LogDAOImp();
			try {
				
				String message = log.toString();
				// A new entry is saved only while the queue is below its limit; entries logged
				// once it is full are dropped. Reaching the limit triggers a send.
				if(logQueueSize < maxLogQueveSize){
					logDAO.save( message );
					logQueueSize = logDAO.getLogSize();
				}
				if ( logQueueSize >= maxLogQueveSize )
					sendLog();
				
			} catch (DataAccessException e) {
				e.printStackTrace();	
			} catch ( NullPointerException np) {
				np.printStackTrace();
			}
		}
	}
}
