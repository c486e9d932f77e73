package com.nordenia.safetypay.entities;

import java.math.BigDecimal;
import java.util.List;

/**
 * It contains the payment information (The CPDKPayment was already done), with 
 * the payment ID, available ways to pay and detailed information to generate 
 * a custom instructions
 */
public class CPDKPaymentTransaction {
    
    /**
     * Convenience fee to charge for these payment
     */
    private BigDecimal convenienceFee;
    
    /**
     * SafetyPay payment ID
     */
    private String operationId;
    
    /**
     * Array with information to pay
     */
    private List<PaymentLocation> paymentLocations;

    /**
     * Get convenience fee
     * @return BigDecimal Convenience fee
     */
    public BigDecimal getConvenienceFee() {
        // The fee is a BigDecimal, so it keeps exact decimal values as deserialized from the
        // reply.
        return convenienceFee;
    }

    /**
     * Get operation ID
     * @return String Operation ID
     */
    public String getOperationId() {
        // The operation ID returned by SafetyPay for this payment.
        return operationId;
    }

    /**
     * Get the List with payment information
     * @return List
     */
    public List<PaymentLocation> getPaymentLocations() {
        // Can be null if the reply had no paymentLocations. The list itself is returned, not a
        // copy.
        return paymentLocations;
    }

    /**
     * Set convenience fee information
     * @param convenienceFee 
     */
    public void setConvenienceFee(BigDecimal convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    /**
     * Set operation ID
     * @param operationId 
     */
    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    /**
     * Set the List of payment locations information
     * @param paymentLocations 
     */
    public void setPaymentLocations(List<PaymentLocation> paymentLocations) {
        // The list is stored as given, so later changes by the caller are seen here.
        this.paymentLocations = paymentLocations;
    }
    
}
