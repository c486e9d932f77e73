/*
 * Talks to the third-party payment SOAP service and builds a fixed local fee for it. postRequest
 * picks the server URL by environment and appends the service path. It posts an envelope from
 * createRequestBody and returns the raw XML body as a string, which a SAX handler such as
 * ThirdPartyHandler can then parse. getLocalTPPFee needs no network and returns a fee object with
 * a service charge and a tax.
 */
package com.welrarex.android.utils.soap;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.PassengerFee;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.ArbitrarySettingsDAO;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TPPService {
  
	private static MediaType TEXT = MediaType.parse("text/xml; charset=utf-8");

	// Escapes XML special characters so values cannot alter the SOAP envelope
	private static String escapeXml(String value)
	{
		// A null value passes through, and string concatenation then writes the text "null" into
		// the envelope.
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first, so the "&" in entities added by the later replacements
		// is not escaped a second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Only PNR and token vary; the user name in the envelope is fixed.
	 */
	private static RequestBody createRequestBody(String token, String PNR)
	{
		String xml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">"
		  + "<soapenv:Header/><soapenv:Body><tem:GetReferencesRQbyPNR>"
		  + "<tem:PNR>"+escapeXml(PNR)+"</tem:PNR>"
		  + "<tem:userName>sample_user</tem:userName>"
	   	  + "<tem:token>"+escapeXml(token)+"</tem:token>"
	   	  + "</tem:GetReferencesRQbyPNR></soapenv:Body></soapenv:Envelope>";
		
		return RequestBody.create(TEXT, xml);
	}

	/**
	 * International gives 86 + 14 = 100 MXN and domestic gives 43 + 7 = 50 MXN, as two
	 * BookingServiceCharge entries under charge codes 3RPT and MO.
	 */
	public static PassengerFee getLocalTPPFee(boolean isInternational) {
		PassengerFee fee = new PassengerFee();
		fee.setFeeCode("3RPT");
		fee.setFeeType("SSRFee");
		fee.setSSRCode("3RPT");
		fee.setNote("Added Service Fee 3RPT");

		// Service charge
		List<BookingServiceCharge> list = new ArrayList<BookingServiceCharge>();
		BookingServiceCharge bsc = new BookingServiceCharge();
		bsc.ChargeType = "ServiceCharge";
		bsc.CollectType = "SellerChargeable";
		bsc.ChargeCode = "3RPT";
		if(isInternational){
			bsc.Amount = new BigDecimal(86);
		} else {
			bsc.Amount = new BigDecimal(43);
		}
		bsc.CurrencyCode = "MXN";
		list.add(bsc);

		// Tax charge
		BookingServiceCharge bsc2 = new BookingServiceCharge();
		bsc2.ChargeType = "Tax";
		bsc2.CollectType = "SellerChargeable";
		bsc2.ChargeCode = "MO";

		if(isInternational){
			bsc2.Amount = new BigDecimal(14);
		} else {
			bsc2.Amount = new BigDecimal(7);
		}

		bsc2.CurrencyCode = "MXN";
		list.add(bsc2);

		fee.setServiceCharges(list);

		return fee;
	}

	
	/**
	 * Runs the call synchronously and blocks the calling thread for up to the 25-second connect
	 * and read timeouts. On an IOException it prints the trace and returns an empty string instead
	 * of throwing.
	 */
	public static String postRequest(String token, String PNR)
	{ 
    	OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(25, TimeUnit.SECONDS);
		builder.readTimeout(25, TimeUnit.SECONDS);
		OkHttpClient  client = builder.build();

		String tppUrl;
		if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST) {
			// The TEST environment passes false to the URL lookup; every other environment passes
			// true.
			tppUrl = ArbitrarySettingsDAO.getThirdPartyPaymentServerURL(false);
		} else {
			tppUrl = ArbitrarySettingsDAO.getThirdPartyPaymentServerURL(true);
		}

		final String tppQuery = "/ServiceGNR.svc";
		tppUrl = tppUrl.concat(tppQuery);
    	
    	try 
		{
			Request.Builder with = new Request.Builder();
			with.url(tppUrl);
			// The SOAPAction value names the same GetReferencesRQbyPNR operation as the body
			// element.
			with.addHeader("SOAPAction", "http://tempuri.org/IServiceGNR/GetReferencesRQbyPNR");
			with.post(createRequestBody(token,PNR));

			Response response = FirebasePerfOkHttpClient.execute(client.newCall(with.build()));

    		return response.body().string();
		} 
		catch (IOException e) 
		{
    		e.printStackTrace();
		}
    	
    	return "";
	}


    
}
