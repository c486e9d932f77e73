/*
 * Mutable corporate record of eight string fields, such as cost center and order number, each
 * empty by default.
 */
package com.pritarel.tma.base.models.corporate

data class CorporateTAC(
    var costCenter : String = "",
    var customerNumber : String = "",
    var department : String = "",
    var employeeNumber : String = "",
    var orderNumber : String = "",
    var freeText : String = "",
    var travelOrderIdentity : String = "",
    var projectNumber : String = "")
