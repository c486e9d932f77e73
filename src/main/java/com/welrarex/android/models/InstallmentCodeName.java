/*
 * One installment option: a code, a name, a BigDecimal fee and total cost, and the installment
 * count stored as a String. The empty constructor leaves every field null.
 */
package com.welrarex.android.models;

import java.math.BigDecimal;

public class InstallmentCodeName {
    public String code;
    public String name;
    public BigDecimal fee;
    public BigDecimal totalCost;
    public String instalments;

    public InstallmentCodeName(String code, String name, BigDecimal fee, BigDecimal totalCost, String instalments)
    {
        this.code         = code;
        this.name         = name;
        this.fee          = fee;
        this.totalCost    = totalCost;
        this.instalments  = instalments;
    }

    public InstallmentCodeName() {}
}
