package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessagePageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVOList;

/**
 * Instances of class {@link StagedMessagePageVO} serve as wrappers for a page of staged messages and a logic pending flag that
 * signals whether there are more messages to be retrieved.
 */
public class StagedMessagePageVO {

	// Attributes
	private LCStagedMessageVOList messages;

	/**
	 * Defaults to false, so a page that was never filled reports that no further messages remain.
	 */
	private boolean pending;

	/**
	 * Copies the values in an instance of class {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessagePageVO
	 * LCStagedMessagePageVO} into the current {@link StagedMessagePageVO} instance.
	 * 
	 * @param pLCStagedMessagePageVO
	 *            {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessagePageVO LCStagedMessagePageVO}
	 *            whose values are to be copied into this instance.
	 */
	public void fromLCVO(LCStagedMessagePageVO pLCStagedMessagePageVO) {
		// The list reference is shared with the source object, not copied; later changes to either
		// list are seen by both. A null source causes a NullPointerException.
		this.messages = pLCStagedMessagePageVO.getMessages();
		this.pending = pLCStagedMessagePageVO.isPending();
	}

	// *** Getters ***
	/**
	 * Gets the messages.
	 * 
	 * @return Messages.
	 */
	public LCStagedMessageVOList getMessages() {
		return this.messages;
	}

	/**
	 * Checks if there are more messages to be retrieved.
	 * 
	 * @return Flag that indicates whether there are more messages to be retrieved.
	 */
	public boolean isPending() {
		return this.pending;
	}

	// *** Setters ***
	/**
	 * Sets the messages.
	 * 
	 * @param pLCStagedMessageVOList
	 *            Messages.
	 */
	public void setMessages(LCStagedMessageVOList pLCStagedMessageVOList) {
		this.messages = pLCStagedMessageVOList;
	}

	/**
	 * Sets the flag whether there are more messages to be retrieved.
	 * 
	 * @param pPending
	 *            Flag that indicates whether there are more messages to be retrieved.
	 */
	public void setPending(boolean pPending) {
		this.pending = pPending;
	}

}
