package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageRequestVO;

import java.util.Date;

/**
 * Instances of class {@link StagedMessageRequestVO} serve as wrappers for requests used to qualify operations performed upon staged
 * messages.
 */
public class StagedMessageRequestVO {

	// Attributes
	private String messageType = "";
	/**
	 * Null until set, and passed as null into the request built by toLCVO; callers must decide
	 * what a missing sync date means.
	 */
	private Date lastSynchedAt = null;

	// *** Getters ***
	/**
	 * Gets the last synched at member pointing out the last synchronization date between client and server.
	 * 
	 * @return Last synchronization date between client and server.
	 */
	public Date getLastSynchedAt() {
		return this.lastSynchedAt;
	}

	/**
	 * Gets message type qualifier.
	 * 
	 * @return Message type qualifier.
	 */
	public String getMessageType() {
		return this.messageType;
	}

	// *** Setters ***
	/**
	 * Sets the last synched at member pointing out the last synchronization date between client and server.
	 * 
	 * @param pLastSynchedAt
	 *            Last synchronization date between client and server.
	 */
	public void setLastSynchedAt(Date pLastSynchedAt) {
		this.lastSynchedAt = pLastSynchedAt;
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
	 * Creates and returns an instance of class {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageRequestVO
	 * LCStagedMessageRequestVO} with current values of {@link StagedMessageRequestVO}.
	 * 
	 * @return Instance of class
	 *         {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageRequestVO LCStagedMessageRequestVO}
	 *         whose values are copied from those of this instance.
	 */
	public LCStagedMessageRequestVO toLCVO() {
		LCStagedMessageRequestVO oLCVO;
		oLCVO = new LCStagedMessageRequestVO();
		oLCVO.setMessageType(this.messageType);
		// The Date reference itself is handed over, so mutating it afterwards also changes the
		// request that was built.
		oLCVO.setLastSynchedAt(this.lastSynchedAt);
		return oLCVO;
	}
}
