/*
 * Pairs a passport MRZ scan result, which may be null, with the passenger index scannedForPax it
 * belongs to. toString prints the label PaxPassportScan in place of the class name.
 */
package app.util

import com.ralrimex.passportScan.mrz.dataModel.PassportMrz

data class TravelDocData(
        val scannedForPax: Int,
        val passportMrz: PassportMrz?) {
    override fun toString(): String {
        val strBuilder = StringBuilder()

        strBuilder.append("PaxPassportScan")
        strBuilder.append("(")

        strBuilder.append("scannedForPax=$scannedForPax, ")

        strBuilder.append("passportMrz=$passportMrz")

        strBuilder.append(")")

        return strBuilder.toString()
    }
}
