package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCSubscriberMessageVO;

import java.util.Date;

import org.bouncycastle.util.encoders.Base64;

/**
 * Instances of class {@link SubscriberMessageVO} serve as wrappers for messages that must be posted from the device. The content is kept
 * Base64 encoded.
 */
public class SubscriberMessageVO {

	// Attributes
	private String content = "";
	/**
	 * As with content, these defaults are what toLCVO sends for any field that was never set.
	 */
	private boolean isEncrypted = false;
	private boolean isSigned = false;
	private int ttl = 0;
	private String id = "";
	private String messageType = "";
	private String cypher = "";
	private String padOffSet = "";
	private String messageEncoding = "";
	private String priority = "";
	private Date postedAt = null;

	// *** Getters ***
	/**
	 * Gets content as instance of class {@link String}.
	 * 
	 * @return String containing content information.
	 */
	public String getContent() {
		String oContent;
		// Null and empty content skip decoding and are returned unchanged.
		if (this.content != null && this.content.length() != 0) {
			// A message has been sent. Decode it from Base 64
			byte[] oDecoded = Base64.decode(this.content.getBytes());
			// Uses the platform default charset, matching setContent; messageEncoding plays no
			// part in this conversion.
			oContent = new String(oDecoded);
		} else {
			oContent = this.content;
		}
		return oContent;
	}

	/**
	 * Gets content as a byte array.
	 * 
	 * @return content as a byte array.
	 */
	public byte[] getContentBytes() {
		byte[] oContent = null;
		if (this.content != null && this.content.length() != 0) {
			// A message has been sent. Decode it from Base 64
			oContent = Base64.decode(this.content.getBytes());
		} else {
			if (this.content == null) {
				oContent = null;
			} else {
				// Empty content comes back as an empty array, whereas null stays null.
				oContent = this.content.getBytes();
			}
		}
		return oContent;
	}

	/**
	 * Retrieves the cypher used to encrypt the message.
	 * 
	 * @return Cypher used to encrypt the message.
	 */
	public String getCypher() {
		return this.cypher;
	}

	/**
	 * Getter for the message identification
	 * 
	 * @return String.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Getter for the message encoding, i.e. "ISO-8859-1".
	 * 
	 * @return String.
	 */
	public String getMessageEncoding() {
		return this.messageEncoding;
	}

	/**
	 * Getter for the type of message with string format.
	 * 
	 * @return String.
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
	 * Retrieves the date and time in which the message was posted.
	 * 
	 * @return Date and time in which the message was posted.
	 */
	public Date getPostedAt() {
		return this.postedAt;
	}

	/**
	 * Getter for the priority information.
	 * 
	 * @return String.
	 */
	public String getPriority() {
		return this.priority;
	}

	/**
	 * Gets ttl.
	 * 
	 * @return int.
	 */
	public int getTtl() {
		return this.ttl;
	}

	/**
	 * Retrieves information as to whether the message has been encrypted.
	 * 
	 * @return Boolean flag that shows whether the message has been encrypted.
	 */
	public boolean isIsEncrypted() {
		return this.isEncrypted;
	}

	/**
	 * Retrieves information as to whether the message has been signed.
	 * 
	 * @return Boolean flag that shows whether the message has been signed.
	 */
	public boolean isIsSigned() {
		return this.isSigned;
	}

	// *** Setters ***
	/**
	 * Sets content.
	 * 
	 * @param pContent
	 *            Content as an instance of {@link String}.
	 */
	public void setContent(String pContent) {
		if (pContent != null && pContent.length() != 0) {
			// A message has been entered. Encode it in Base 64
			byte[] oEncoded = Base64.encode(pContent.getBytes());
			// Stored as Base64 of the default-charset bytes; for example "ab" is stored as "YWI=".
			this.content = new String(oEncoded);
		} else {
			this.content = pContent;
		}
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
	 * Sets the message identification
	 * 
	 * @param pId
	 *            String identifying the message.
	 */
	public void setId(String pId) {
		this.id = pId;
	}

	/**
	 * Sets isEncrypted.
	 * 
	 * @param pIsEncrypted
	 *            Flag. <b>True</b> means that the message is encrypted.
	 */
	public void setIsEncrypted(boolean pIsEncrypted) {
		this.isEncrypted = pIsEncrypted;
	}

	/**
	 * Sets isSigned.
	 * 
	 * @param pIsSigned
	 *            Flag. <b>True</b> means that the message is signed.
	 */
	public void setIsSigned(boolean pIsSigned) {
		this.isSigned = pIsSigned;
	}

	/**
	 * Sets message encoding
	 * 
	 * @param pMessageEncoding
	 *            String with message encoding data, i.e. "ISO-8859-1".
	 */
	public void setMessageEncoding(String pMessageEncoding) {
		this.messageEncoding = pMessageEncoding;
	}

	/**
	 * Setter for the type of message with string format.
	 * 
	 * @param pMessageType
	 *            String with message type.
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
	 * Setter for the priority information.
	 * 
	 * @param pPriority
	 *            Message priority.
	 */
	public void setPriority(String pPriority) {
		this.priority = pPriority;
	}

	/**
	 * Sets the time to live of the message.
	 * 
	 * @param pTtl
	 *            Value for the Time to Live.
	 */
	public void setTtl(int pTtl) {
		this.ttl = pTtl;
	}

	/**
	 * Sets content.
	 * 
	 * @param pContent
	 *            Content as a byte array.
	 */
	public void setContent(byte[] pContent) {
		// A message has been entered. Encode it in Base 64
		byte[] oEncoded = Base64.encode(pContent);
		// No null check, unlike the String overload.
		this.content = new String(oEncoded);
	}

	/**
	 * Creates and returns an instance of class {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCSubscriberMessageVO
	 * LCSubscriberMessageVO} with current values of {@link SubscriberMessageVO}.
	 * 
	 * @return Instance of class {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCSubscriberMessageVO
	 *         LCSubscriberMessageVO} whose values are copied from those of this instance.
	 */
	public LCSubscriberMessageVO toLCVO() {
		LCSubscriberMessageVO oLCVO = new LCSubscriberMessageVO();
		oLCVO.setId(this.id);
		oLCVO.setMessageType(this.messageType);
		// The stored Base64 text is passed on directly, so the receiving object gets the content
		// still encoded.
		oLCVO.setMensaje(this.content);
		oLCVO.setPriority(this.priority);
		oLCVO.setPostedAt(this.postedAt);
		oLCVO.setTtl(this.ttl);
		oLCVO.setEncrypted(this.isEncrypted);
		oLCVO.setSigned(this.isSigned);
		oLCVO.setCypher(this.cypher);
		oLCVO.setPadOffSet(this.padOffSet);
		oLCVO.setMessageEncoding(this.messageEncoding);
		return oLCVO;
	}

}
