/*
 * Installment configuration. The four maps start as empty HashMaps, so lookups need no null check;
 * installmentFeeEnabled is a Boolean that stays null until set.
 */
package com.welrarex.android.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallmentsModel {
    public Map<String, Integer> installments = new HashMap<>();
    public Map<String, List<String>> installmentMethodCodes = new HashMap<>();
    public Map<String, Map<String, Boolean>> installmentAvailability = new HashMap<>();
    public Map<String, Map<String, String>> installmentFees = new HashMap<>();
    public Boolean installmentFeeEnabled;
}
