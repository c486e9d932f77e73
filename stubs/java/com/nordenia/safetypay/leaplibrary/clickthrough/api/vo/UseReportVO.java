/*
 * Stand-in for the SafetyPay mobile library's use report (click-through) as the app hands it to
 * the click-through service: what was done where and when.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.api.vo;

import java.util.Date;

public class UseReportVO {

    public Date postedAt;

    public String view;

    public String action;

    public String actionParameters;

    public String elementName;

    public String navigateFrom;

    public String navigateTo;

    public String location;

    public int position;
}
