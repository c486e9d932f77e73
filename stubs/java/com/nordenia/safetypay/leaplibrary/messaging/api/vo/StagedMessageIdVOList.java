/*
 * Stand-in for the SafetyPay mobile library's list of staged message ids, filled from the
 * gateway's answer (LCStagedMessageIdVOList of the first commit).
 */
package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo.LCStagedMessageIdVOList;

import java.util.ArrayList;

public class StagedMessageIdVOList extends ArrayList<String> {

    private static final long serialVersionUID = 1L;

    /** Replaces the contents with the ids of {@code list}, in its order. */
    public void fromLCVO(LCStagedMessageIdVOList list) {
        clear();
        addAll(list);
    }
}
