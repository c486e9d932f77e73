/*
 * Pairs a resident card scan result, which may be null, with the passenger index scannedForPax it
 * was scanned for. toString prints the label PaxResidentCardScan in place of the class name.
 */
package app.util

import app.document.ResidentCardData

data class PaxDocumentData(
        val scannedForPax: Int,
        val residentCard: ResidentCardData?
) {
    override fun toString(): String {
        val strBuilder = StringBuilder()

        strBuilder.append("PaxResidentCardScan")
        strBuilder.append("(")

        strBuilder.append("scannedForPax=$scannedForPax, ")

        strBuilder.append("residentCard=$residentCard")

        strBuilder.append(")")

        return strBuilder.toString()
    }
}
