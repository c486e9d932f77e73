/*
 * Holds one account: its type, the numeric agent and person ids, the holder's name and customer
 * number, a BigDecimal amount with its currency, type and expiry, and the account's payment
 * methods and profiles.
 */
package com.welrarex.android.models.vclub;

import java.math.BigDecimal;
import java.util.List;

public class VClubUser {

    public String          accountType;
    public long            agentID;
    public long            personID;
    public String          title;
    public String          firstName;
    public String          lastName;
    public String          customerNumber;
    public BigDecimal      amount;
    public String          currency;
    public String          expirationDate;
    public String          amountType;
    public List<FormOfPayment>   fop;
    public List<VClubProfile> profiles;


}
