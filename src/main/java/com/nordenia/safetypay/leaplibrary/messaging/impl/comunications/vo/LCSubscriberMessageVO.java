/*
 * Represents a message addressed to a subscriber account and converts it to and from a flat JSON
 * object with twelve keys. fromJSON requires every key and lets JSONException reach the caller.
 * toJSON tests each reference field for null and writes JSON null in its place, so null fields
 * still appear as keys. TTL and the two flags are primitives and are written directly.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSubscriberMessageVO implements JSONAble {

	private String id = "";

	private String accountCode = "";

	private String messageType = "";

	private String mensaje = "";

	private String priority = "";

	/**
	 * Defaults to construction time. If it is set to null, toJSON writes PostedAt as JSON null and
	 * does not call IsoDate.
	 */
	private Date postedAt = new Date ();

	private int ttl = 0;

	private boolean isEncrypted = false;

	private boolean isSigned = false;

	private String cypher = "";

	private String padOffSet = "";

	private String messageEncoding = "";

	@Override
	public void fromJSON (JSONObject json) throws JSONException {

		// Keys are read in this order, and any missing or mistyped key throws JSONException to the
		// caller. Fields read before the failing key have already been overwritten.
		this.id = json.getString ("Id");
		this.accountCode = json.getString ("AccountCode");
		this.messageType = json.getString ("MessageType");
		this.mensaje = json.getString ("Mensaje");
		this.priority = json.getString ("Priority");
		// Parsed with the same IsoDate argument 3 that toJSON uses when writing PostedAt.
		this.postedAt = IsoDate.stringToDate (json.getString ("PostedAt"), 3);
		this.ttl = json.getInt ("TTL");
		this.isEncrypted = json.getBoolean ("IsEncrypted");
		this.isSigned = json.getBoolean ("IsSigned");
		this.cypher = json.getString ("Cypher");
		this.padOffSet = json.getString ("PADOffset");
		this.messageEncoding = json.getString ("MessageEncoding");

	}

	public String getAccountCode () {

		return accountCode;

	}

	public String getCypher () {

		return cypher;

	}

	public String getId () {

		return id;

	}

	public String getMensaje () {

		return mensaje;

	}

	public String getMessageEncoding () {

		return messageEncoding;

	}

	public String getMessageType () {

		return messageType;

	}

	public String getPadOffSet () {

		return padOffSet;

	}

	public Date getPostedAt () {

		return postedAt;

	}

	public String getPriority () {

		return priority;

	}

	public int getTtl () {

		return ttl;

	}

	public boolean isEncrypted () {

		return isEncrypted;

	}

	public boolean isSigned () {

		return isSigned;

	}

	public void setAccountCode (String accountCode) {

		this.accountCode = accountCode;

	}

	public void setCypher (String cypher) {

		this.cypher = cypher;

	}

	public void setEncrypted (boolean isEncrypted) {

		this.isEncrypted = isEncrypted;

	}

	public void setId (String id) {

		this.id = id;

	}

	public void setMensaje (String mensaje) {

		this.mensaje = mensaje;

	}

	public void setMessageEncoding (String messageEncoding) {

		this.messageEncoding = messageEncoding;

	}

	public void setMessageType (String messageType) {

		this.messageType = messageType;

	}

	public void setPadOffSet (String padOffSet) {

		this.padOffSet = padOffSet;

	}

	public void setPostedAt (Date postedAt) {

		this.postedAt = postedAt;

	}

	public void setPriority (String priority) {

		this.priority = priority;

	}

	public void setSigned (boolean isSigned) {

		this.isSigned = isSigned;

	}

	public void setTtl (int ttl) {

		this.ttl = ttl;

	}

	@Override
	public JSONObject toJSON () {

		JSONObject jComida;

		try {

			// Each reference field below is tested for null and replaced by JSONObject.NULL, so
			// the key is still written, as JSON null. For example, with id null and accountCode
			// "A1", the object gets "Id": null and "AccountCode": "A1".
			jComida = new JSONObject ();
			if (this.id == null) {

				jComida.put ("Id", JSONObject.NULL);

			}
			else {

				jComida.put ("Id", this.id);

			}
			if (this.accountCode == null) {

				jComida.put ("AccountCode", JSONObject.NULL);

			}
			else {

				jComida.put ("AccountCode", this.accountCode);

			}
			if (this.messageType == null) {

				jComida.put ("MessageType", JSONObject.NULL);

			}
			else {

				jComida.put ("MessageType", this.messageType);

			}
			if (this.messageEncoding == null) {

				jComida.put ("MessageEncoding", JSONObject.NULL);

			}
			else {

				jComida.put ("MessageEncoding", this.messageEncoding);

			}
			if (this.mensaje == null) {

				jComida.put ("Mensaje", JSONObject.NULL);

			}
			else {

				// A new String with the same characters is put, so the JSON text is the same as
				// for the field itself.
				jComida.put ("Mensaje", new String (this.mensaje));

			}
			if (this.priority == null) {

				jComida.put ("Priority", JSONObject.NULL);

			}
			else {

				jComida.put ("Priority", this.priority);

			}
			if (this.postedAt == null) {

				jComida.put ("PostedAt", JSONObject.NULL);

			}
			else {

				// Only the date needs conversion; the null check above keeps a null date from
				// reaching IsoDate.
				jComida.put ("PostedAt", IsoDate.dateToString (this.postedAt, 3));

			}
			// Primitives cannot be null, so TTL and both flags are written without a check; an
			// unset message writes 0, false and false.
			jComida.put ("TTL", this.ttl);
			jComida.put ("IsEncrypted", this.isEncrypted);
			jComida.put ("IsSigned", this.isSigned);
			if (this.cypher == null) {

				jComida.put ("Cypher", JSONObject.NULL);

			}
			else {

				jComida.put ("Cypher", this.cypher);

			}
			if (this.padOffSet == null) {

				jComida.put ("PADOffset", JSONObject.NULL);

			}
			else {

				jComida.put ("PADOffset", this.padOffSet);

			}

			return jComida;

		}
		catch (Exception e) {

			// Any exception raised while building the object is rethrown unchecked, so toJSON
			// declares none.
			throw rethrow (e);

		}

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {

		throw (T) thrown;

	}

}
