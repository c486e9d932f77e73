/*
 * Stand-in for the SafetyPay mobile library's list of the messages for the user.
 */
package com.nordenia.safetypay.leaplibrary.messaging.api.vo;

import java.util.ArrayList;

public class MessageForUserVOList extends ArrayList<MessageForUserVO> {

    private static final long serialVersionUID = 1L;
}
