package com.pritarel.tma.base.models.payment

data class TDSRequest (
    var paReq: String? = null,
    var acsUrl: String? = null,
    var version: String? = null,
    var transactionId: String? = null,
    var status: String? = null
) {
    /**
     * True only when acsUrl is neither null nor empty; version and paReq are not checked.
     */
    fun TDSAvailable(): Boolean {
        return acsUrl.isNullOrEmpty() == false
    }

    /**
     * A null version counts as not version 2; otherwise version text whose major part is 2 passes,
     * so "2.1.0" returns true and "1.0.2" returns false.
     */
    fun isVersion2(): Boolean {
        if (version == null) return false

        return version!!.substringBefore('.') == "2"
    }
}
