/*
 * Carries the account code, message type and last-synchronized time of a staged-message request,
 * and maps them to and from a JSON object with the keys AccountCode, MessageType and
 * LastSynchedAt. The date goes through IsoDate with the same second argument in both directions.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LCStagedMessageRequestVO implements JSONAble {

	private String accountCode = "";

	private String messageType = "";

	/**
	 * Defaults to the moment the object is constructed, until it is set or read from JSON.
	 */
	private Date lastSynchedAt = new Date ();

	@Override
	public void fromJSON (JSONObject json) throws JSONException {

		// All three keys are required, and a missing one throws JSONException straight to the
		// caller. Fields assigned before the failure keep their new values.
		this.accountCode = json.getString ("AccountCode");
		this.messageType = json.getString ("MessageType");
		this.lastSynchedAt = IsoDate.stringToDate (json.getString ("LastSynchedAt"), 3);

	}

	public String getAccountCode () {

		return accountCode;

	}

	public Date getLastSynchedAt () {

		return lastSynchedAt;

	}

	public String getMessageType () {

		return messageType;

	}

	public void setAccountCode (String accountCode) {

		this.accountCode = accountCode;

	}

	public void setLastSynchedAt (Date lastSynchedAt) {

		this.lastSynchedAt = lastSynchedAt;

	}

	public void setMessageType (String messageType) {

		this.messageType = messageType;

	}

	@Override
	public JSONObject toJSON () {

		JSONObject retorno;

		// Unlike fromJSON, any exception here is rethrown unchecked, so toJSON declares none.
		try {

			retorno = new JSONObject ();
			retorno.put ("AccountCode", this.accountCode);
			retorno.put ("MessageType", this.messageType);
			retorno.put ("LastSynchedAt", IsoDate.dateToString (this.lastSynchedAt, 3));

			return retorno;

		}
		catch (Exception e) {

			throw rethrow (e);

		}

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {

		throw (T) thrown;

	}

}
