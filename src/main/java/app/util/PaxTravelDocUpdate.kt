/*
 * Pairs a visa scan result, which may be null, with the passenger index scannedForPax. toString
 * prints the label PaxVisaScan in place of the class name.
 */
package app.util

import app.document.VisaData

data class PaxTravelDocUpdate(
        val scannedForPax: Int,
        val visa: VisaData?
) {
    override fun toString(): String {
        val strBuilder = StringBuilder()

        strBuilder.append("PaxVisaScan")
        strBuilder.append("(")

        strBuilder.append("scannedForPax=$scannedForPax, ")

        strBuilder.append("visa=$visa")

        strBuilder.append(")")

        return strBuilder.toString()
    }
}
