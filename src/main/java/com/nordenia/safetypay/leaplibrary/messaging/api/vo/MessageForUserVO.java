package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Instances of class {@link MessageForUserVO} serve as a wrapper for messages that must be displayed to subscribers.
 */
@XStreamAlias("MessageForUser")
public class MessageForUserVO {

	// Attributes
	@XStreamAlias("PostedAt")
	@XStreamAsAttribute
	private String postedAt = "";

	/**
	 * Every field is written by XStream as an XML attribute of the MessageForUser element, so each
	 * value must be a plain string; nested structure cannot be stored here.
	 */
	@XStreamAlias("IssuingEntity")
	@XStreamAsAttribute
	private String issuingEntity = "";

	@XStreamAlias("MessageText")
	@XStreamAsAttribute
	private String messageText = "";

	/**
	 * Fields default to an empty string, so a message built without calling a setter still
	 * serializes every attribute as an empty value rather than leaving it out.
	 */
	@XStreamAlias("AdditionalData")
	@XStreamAsAttribute
	private String additionalData = "";

	// *** Getters ***
	/**
	 * Returns the additional data associated to the message
	 * 
	 * @return String containing additional data associated to the message.
	 */
	public String getAdditionalData() {
		return this.additionalData;
	}

	/**
	 * Returns the name of the entity that issued the message
	 * 
	 * @return String containing the name of the entity that issued the message.
	 */
	public String getIssuingEntity() {
		return this.issuingEntity;
	}

	/**
	 * Returns the message text
	 * 
	 * @return String containing message text.
	 */
	public String getMessageText() {
		return this.messageText;
	}

	/**
	 * Returns the date and time at which the message was posted
	 * 
	 * @return String containing date and time at which the message was posted.
	 */
	public String getPostedAt() {
		return this.postedAt;
	}

	// *** Setters ***
	/**
	 * Sets the additional data associated to the message
	 * 
	 * @param pAdditionalData
	 *            Additional data associated to the message.
	 */
	public void setAdditionalData(String pAdditionalData) {
		// No null check is made; passing null replaces the empty-string default.
		this.additionalData = pAdditionalData;
	}

	/**
	 * Sets the name of the entity that issued this message
	 * 
	 * @param pIssuingEntity
	 *            Name of the entity that issued this message.
	 */
	public void setIssuingEntity(String pIssuingEntity) {
		this.issuingEntity = pIssuingEntity;
	}

	/**
	 * Sets the message text
	 * 
	 * @param pMessageText
	 *            Message text.
	 */
	public void setMessageText(String pMessageText) {
		this.messageText = pMessageText;
	}

	/**
	 * Sets the date and time at when the message was posted
	 * 
	 * @param pPostedAt
	 *            Date and time at when the message was posted.
	 */
	public void setPostedAt(String pPostedAt) {
		this.postedAt = pPostedAt;
	}

}
