/*
 * Read-only document type, issuing country and number; as a plain class rather than a data class,
 * two instances compare by reference.
 */
package com.pritarel.tma.base.models.mmb

class TravelDoc(val docType: String, val issuingCountry: String, val docNumber: String)
