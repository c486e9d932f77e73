package com.nordenia.safetypay.entities;

import java.util.List;

/**
 * One way to pay, with both free-text instructions and ordered steps. Fields are filled by
 * deserializing the payment reply.
 */
public class PaymentLocation {
    
    /**
     * ID to identify this information
     */
    private String id;
    
    /**
     * Name to identify this information
     */
    private String name;
    
    /**
     * Text instructions
     */
    private List<PaymentInstruction> paymentInstructions;
    
    /**
     * Text instructions by steps
     */
    private List<PaymentStep> paymentSteps;
    
    /**
     * Get ID
     * @return 
     */
    public String getId() {
        return id;
    }

    /**
     * Get name
     * @return String name
     */
    public String getName() {
        return name;
    }

    /**
     * Get payment instruction list
     * @return List
     */
    public List<PaymentInstruction> getPaymentInstructions() {
        // Can be null if the reply omitted instructions. The list itself is returned.
        return paymentInstructions;
    }

    /**
     * Get all the steps for one location
     * @return List
     */
    public List<PaymentStep> getPaymentSteps() {
        // Can be null if the reply omitted steps. The list itself is returned, in the reply's
        // order.
        return paymentSteps;
    }

    /**
     * Set id
     * @param id 
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set name
     * @param name 
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set Payment location instructions 
     * @param paymentInstructions 
     */
    public void setPaymentInstructions(List<PaymentInstruction> paymentInstructions) {
        // The list is stored as given, without a copy.
        this.paymentInstructions = paymentInstructions;
    }

    /**
     * Set payment location steps
     * @param paymentSteps 
     */
    public void setPaymentSteps(List<PaymentStep> paymentSteps) {
        // The list is stored as given, without a copy.
        this.paymentSteps = paymentSteps;
    }
    
}
