package com.welrarex.android.models;

import java.util.List;
import java.util.Map;

/**
 * Holds installment settings, most of them keyed by a string.
 */
public class InstallmentsModel {
    public Map<String, Integer> installments;
    public Map<String, List<String>> installmentMethodCodes;
    public Map<String, Map<String, Boolean>> installmentAvailability;
    public Map<String, Map<String, String>> installmentFees;
    public Boolean installmentFeeEnabled;
}
