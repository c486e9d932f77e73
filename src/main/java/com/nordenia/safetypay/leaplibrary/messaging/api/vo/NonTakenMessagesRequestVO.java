package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

/**
 * Instances of class {@link NonTakenMessagesRequestVO} serve as wrappers for requests used to qualify operations performed upon non-taken
 * messages.
 */
public class NonTakenMessagesRequestVO {

	// Attributes
	private String messageType;
	/**
	 * Left at zero unless set; toString reports only the message type, so take never appears in
	 * logs.
	 */
	private int take;

	// *** Getters ***
	/**
	 * Gets messageType.
	 * 
	 * @return Message type.
	 */
	public String getMessageType() {
		return messageType;
	}

	public int getTake() {
		return take;
	}

	// *** Setters ***

	/**
	 * Sets messageType.
	 * 
	 * @param pMessageType
	 *            Message type.
	 */
	public void setMessageType(String pMessageType) {
		messageType = pMessageType;
	}

	public void setTake(int pTake) {
		take = pTake;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		// Only messageType is printed, so two requests that differ in take produce the same text.
		b.append("NonTakenMessagesRequestVO [messageType=").append(messageType).append("]");
		return b.toString();
	}

}
