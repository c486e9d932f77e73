/*
 * Represents one staged message, with its identity, body, delivery metadata, cypher, PAD offset,
 * note, encryption and signing flags and a taken flag, and converts it to and from a flat JSON
 * object. fromJSON and toJSON use the same thirteen keys. Fields start as empty strings, zero,
 * false and the construction time, and that is what an unset message serialises.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LCStagedMessageVO implements JSONAble {

	private String id = "";

	private String messageType = "";

	private String messageEncoding = "";

	private String mensaje = "";

	private String priority = "";

	private Date postedAt = new Date ();

	/**
	 * Value of the TTL key, copied as an int with no unit conversion in either direction.
	 */
	private int ttl = 0;

	private boolean isEncrypted = false;

	private boolean isSigned = false;

	private String cypher = "";

	private String padOffSet = "";

	private String messageNote = "";

	/**
	 * Read from and written to the Taken key. This class only stores it and never changes it on
	 * its own.
	 */
	private boolean taken = false;

	@Override
	public void fromJSON (JSONObject json) {

		// Every key is mandatory: a missing key or a wrong type makes the org.json getter throw.
		// That exception is rethrown unchecked, and fields assigned before the failure remain
		// updated.
		try {

			this.id = json.getString ("Id");
			this.messageType = json.getString ("MessageType");
			this.messageEncoding = json.getString ("MessageEncoding");
			this.mensaje = json.getString ("Mensaje");
			this.priority = json.getString ("Priority");
			// PostedAt is parsed through IsoDate with argument 3, the same argument toJSON uses
			// when writing it.
			this.postedAt = IsoDate.stringToDate (json.getString ("PostedAt"), 3);
			this.ttl = json.getInt ("TTL");
			this.isEncrypted = json.getBoolean ("IsEncrypted");
			this.isSigned = json.getBoolean ("IsSigned");
			this.cypher = json.getString ("Cypher");
			// The JSON key is spelled PADOffset while the field is padOffSet, and both directions
			// use this key spelling.
			this.padOffSet = json.getString ("PADOffset");
			this.messageNote = json.getString ("MessageNote");
			this.taken = json.getBoolean ("Taken");

		}
		catch (Exception e) {

			// The throw in front of rethrow tells the compiler the block ends here; rethrow itself
			// never returns.
			throw rethrow (e);

		}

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

	public String getMessageNote () {

		return messageNote;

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

	public boolean isTaken () {

		return taken;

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

	public void setMessageNote (String messageNote) {

		this.messageNote = messageNote;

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

	public void setTaken (boolean taken) {

		this.taken = taken;

	}

	public void setTtl (int ttl) {

		this.ttl = ttl;

	}

	@Override
	public JSONObject toJSON () throws JSONException {

		JSONObject retorno;

		retorno = new JSONObject ();
		retorno.put ("Id", this.id);
		retorno.put ("MessageType", this.messageType);
		retorno.put ("MessageEncoding", this.messageEncoding);
		retorno.put ("Mensaje", this.mensaje);
		retorno.put ("Priority", this.priority);
		// Only the date is converted; every other value is put exactly as stored.
		retorno.put ("PostedAt", IsoDate.dateToString (this.postedAt, 3));
		retorno.put ("TTL", this.ttl);
		retorno.put ("IsEncrypted", this.isEncrypted);
		retorno.put ("IsSigned", this.isSigned);
		retorno.put ("Cypher", this.cypher);
		retorno.put ("PADOffset", this.padOffSet);
		retorno.put ("MessageNote", this.messageNote);
		retorno.put ("Taken", this.taken);

		return retorno;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {

		throw (T) thrown;

	}

}
