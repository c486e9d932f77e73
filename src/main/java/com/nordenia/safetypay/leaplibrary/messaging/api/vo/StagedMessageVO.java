package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO;

import java.util.Date;

import org.bouncycastle.util.encoders.Base64;

/**
 * Instances of class {@link StagedMessageVO} serve as wrappers for staged messages. The message payload is kept Base64 encoded.
 */
public class StagedMessageVO {

	// Attributes
	private boolean isEncrypted = false;
	private boolean isSigned = false;
	private boolean taken = false;
	/**
	 * Defaults of zero, false and empty string apply to any field that fromLCVO or a setter does
	 * not overwrite.
	 */
	private int ttl = 0;
	private String cypher = "";
	private String id = "";
	/**
	 * Always holds the Base64 form of the payload; the getters decode it and the setters encode
	 * it, so never assign raw text to this field directly.
	 */
	private String message = "";
	private String messageEncoding = "";
	private String messageType = "";
	private String messageNote = "";
	private String padOffSet = "";
	private String priority = "";
	private Date postedAt = null;

	// *** Getters ***
	/**
	 * Retrieves the cypher used to encrypt the message.
	 * 
	 * @return Cypher used to encrypt the message.
	 */
	public String getCypher() {
		return this.cypher;
	}

	/**
	 * Gets the message token used to identify the message
	 * 
	 * @return Token used to identify the message
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Gets message as instance of class {@link String}.
	 * 
	 * @return Message as instance of class {@link String}.
	 */
	public String getMessage() {
		String oMensaje;
		// Null and empty strings skip decoding and come back unchanged, so an empty message reads
		// as "" and a null one as null.
		if (this.message != null && this.message.length() > 0) {
			byte[] oDecoded = Base64.decode(this.message.getBytes());
			// Bytes are turned into text with the platform default charset, the same one
			// setMessage uses to encode, so both ends must run with matching defaults for
			// non-ASCII text to survive.
			oMensaje = new String(oDecoded);
		} else {
			oMensaje = this.message;
		}
		return oMensaje;
	}

	/**
	 * Gets message as an instance of "byte[]".
	 * 
	 * @return message as an instance of "byte[]", or <b>null</b> if there is no message.
	 */
	public byte[] getMessageBytes() {
		byte[] oMessageBytes = null;
		// Unlike getMessage, an empty message yields null here instead of an empty array.
		if (this.message != null && this.message.length() > 0) {
			oMessageBytes = Base64.decode(this.message.getBytes());
		}
		return oMessageBytes;
	}

	/**
	 * Retrieves the message encoding.
	 * 
	 * @return Message encoding.
	 */
	public String getMessageEncoding() {
		return this.messageEncoding;
	}

	/**
	 * Gets optional developer specific notes on the contents and content format of the message.
	 * 
	 * @return Developer notes on the contents and content format of the message.
	 */
	public String getMessageNote() {
		return this.messageNote;
	}

	/**
	 * Gets message type qualifier.
	 * 
	 * @return Message type qualifier.
	 */
	public String getMessageType() {
		return this.messageType;
	}

	/**
	 * Retrieves the pad offset of the cypher.
	 * 
	 * @return Pad offset of the cypher.
	 */
	public String getPadOffSet() {
		return this.padOffSet;
	}

	/**
	 * Retrieves the date and time at which the message was posted.
	 * 
	 * @return Date and time at which the message was posted.
	 */
	public Date getPostedAt() {
		return this.postedAt;
	}

	/**
	 * Retrieves message's priority level.
	 * 
	 * @return Message's priority level.
	 */
	public String getPriority() {
		return this.priority;
	}

	/**
	 * Gets the time to live of the message.
	 * 
	 * @return Time to live of the message.
	 */
	public int getTtl() {
		return this.ttl;
	}

	/**
	 * Gets isEncrypted.
	 * 
	 * @return <b>true</b> if the message payload is encrypted or <b>false</b> otherwise. The default is <b>false</b>.
	 */
	public boolean isIsEncrypted() {
		return this.isEncrypted;
	}

	/**
	 * Gets isSigned.
	 * 
	 * @return <b>true</b> if the message payload is signed or <b>false</b> otherwise. The default is <b>false</b>.
	 */
	public boolean isIsSigned() {
		return this.isSigned;
	}

	/**
	 * Gets taken.
	 * 
	 * @return <b>true</b> if the message was taken, <b>false</b> otherwise. The default is <b>false</b>.
	 */
	public boolean isTaken() {
		return this.taken;
	}

	/**
	 * Sets the cypher used to encrypt the message.
	 * 
	 * @param pCypher
	 *            Cypher.
	 */
	public void setCypher(String pCypher) {
		this.cypher = pCypher;
	}

	/**
	 * Sets message token used to identify message
	 * 
	 * @param pId
	 *            Message token used to identify message
	 */
	public void setId(String pId) {
		this.id = pId;
	}

	/**
	 * Sets isEncrypted.
	 * 
	 * @param pIsEncrypted
	 *            <b>true</b> if the message payload is encrypted or <b>false</b> otherwise.
	 */
	public void setIsEncrypted(boolean pIsEncrypted) {
		this.isEncrypted = pIsEncrypted;
	}

	/**
	 * Sets isSigned.
	 * 
	 * @param pIsSigned
	 *            <b>true</b> if the message payload is signed or <b>false</b> otherwise.
	 */
	public void setIsSigned(boolean pIsSigned) {
		this.isSigned = pIsSigned;
	}

	/**
	 * Sets message as an instance of "String".
	 * 
	 * @param pMessage
	 *            Message as instance of class {@link String}.
	 */
	public void setMessage(String pMessage) {
		// Prepare message
		if (pMessage != null && pMessage.length() != 0) {
			// A message has been sent encode it in Base 64
			byte[] oEncoded = Base64.encode(pMessage.getBytes());
			// Encodes with the platform default charset; for example "hi" becomes the bytes 68 69
			// and is stored as "aGk=".
			this.message = new String(oEncoded);
		} else {
			// Null and empty strings are stored as given, without encoding.
			this.message = pMessage;
		}
	}

	/**
	 * Sets the message encoding.
	 * 
	 * @param pMessageEncoding
	 *            Message encoding.
	 */
	public void setMessageEncoding(String pMessageEncoding) {
		this.messageEncoding = pMessageEncoding;
	}

	/**
	 * Sets optional developer specific notes on the contents and content format of the message.
	 * 
	 * @param pMessageNote
	 *            Developer notes on the contents and content format of the message.
	 */
	public void setMessageNote(String pMessageNote) {
		this.messageNote = pMessageNote;
	}

	/**
	 * Sets message type qualifier.
	 * 
	 * @param pMessageType
	 *            Message type qualifier.
	 */
	public void setMessageType(String pMessageType) {
		this.messageType = pMessageType;
	}

	/**
	 * Sets the pad offset of the cypher.
	 * 
	 * @param pPadOffSet
	 *            Pad offset of the cypher.
	 */
	public void setPadOffSet(String pPadOffSet) {
		this.padOffSet = pPadOffSet;
	}

	/**
	 * Sets the date and time at when the message was posted.
	 * 
	 * @param pPostedAt
	 *            Date and time at when the message was posted.
	 */
	public void setPostedAt(Date pPostedAt) {
		this.postedAt = pPostedAt;
	}

	/**
	 * Sets message's priority level.
	 * 
	 * @param pPriority
	 *            Message's priority level.
	 */
	public void setPriority(String pPriority) {
		this.priority = pPriority;
	}

	/**
	 * Sets taken.
	 * 
	 * @param pTaken
	 *            <b>true</b> if the message was taken, <b>false</b> otherwise.
	 */
	public void setTaken(boolean pTaken) {
		this.taken = pTaken;
	}

	/**
	 * Sets the time to live of the message.
	 * 
	 * @param pTtl
	 *            Time to live of the message.
	 */
	public void setTtl(int pTtl) {
		this.ttl = pTtl;
	}

	/**
	 * Sets message as a byte array.
	 * 
	 * @param pMessage
	 *            Message as a byte array.
	 */
	public void setMessage(byte[] pMessage) {
		// Prepare message
		byte[] oEncoded = Base64.encode(pMessage);
		// No null check is made, unlike the String overload, so a null array is handed straight to
		// the encoder.
		this.message = new String(oEncoded);
	}

	/**
	 * Copies the values in an instance of class {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO
	 * LCStagedMessageVO} into the current {@link StagedMessageVO} instance.
	 * 
	 * @param pLCStagedMessageVO
	 *            {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO LCStagedMessageVO} whose
	 *            values are to be copied into this instance.
	 */
	public void fromLCVO(LCStagedMessageVO pLCStagedMessageVO) {
		this.id = pLCStagedMessageVO.getId();
		this.messageType = pLCStagedMessageVO.getMessageType();
		this.messageEncoding = pLCStagedMessageVO.getMessageEncoding();
		// The source value is copied as is, not re-encoded, so it must already be Base64 for
		// getMessage and getMessageBytes to decode it.
		this.message = pLCStagedMessageVO.getMensaje();
		this.priority = pLCStagedMessageVO.getPriority();
		this.postedAt = pLCStagedMessageVO.getPostedAt();
		this.ttl = pLCStagedMessageVO.getTtl();
		this.isEncrypted = pLCStagedMessageVO.isEncrypted();
		this.isSigned = pLCStagedMessageVO.isSigned();
		this.cypher = pLCStagedMessageVO.getCypher();
		this.padOffSet = pLCStagedMessageVO.getPadOffSet();
		this.messageNote = pLCStagedMessageVO.getMessageNote();
		// Every field is overwritten, including the defaults; a null source causes a
		// NullPointerException before any field is set.
		this.taken = pLCStagedMessageVO.isTaken();
	}
}
