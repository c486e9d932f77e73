/*
 * Stand-in for the SafetyPay mobile library's list of stored subscribers' summaries.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

import java.util.ArrayList;

public class SubscriberInfoVOList extends ArrayList<SubscriberInfoVO> {

    private static final long serialVersionUID = 1L;
}
