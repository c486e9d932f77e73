package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVO;
import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVOList;

import java.util.ArrayList;

/**
 * List of staged messages
 */

public class StagedMessageVOList extends ArrayList<StagedMessageVO> {

	// Constants
	private static final long serialVersionUID = 4956096788969939819L;

	/**
	 * Method <b>fromLCVO</b> replaces the contents of this list with the messages of an instance of the class
	 * {@link com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageVOList LCStagedMessageVOList}.
	 */
	public void fromLCVO(LCStagedMessageVOList pLCStagedMessageVOList) {
		LCStagedMessageVO oRequest;
		StagedMessageVO oDomainVO;
		// Clear current contents
		this.removeAll(this);
		int iLength = pLCStagedMessageVOList.size();
		// The size is read once up front, so the source list must not change while the loop runs.
		for (int i = 0; i < iLength; i++) {
			oRequest = pLCStagedMessageVOList.get(i);
			// Copy domain object into value object
			oDomainVO = new StagedMessageVO();
			// Each entry gets a fresh StagedMessageVO, which keeps entries from sharing state.
			oDomainVO.fromLCVO(oRequest);
			// Add the conversion to the list
			this.add(oDomainVO);
		}
	} // End method fromLCVO

}
