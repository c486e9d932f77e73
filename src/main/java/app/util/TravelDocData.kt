package app.util

import app.document.PassportData

data class TravelDocData(
        val scannedForPax: Int,
        val passportMrz: PassportData?) {
    /**
     * Prints the label PaxPassportScan instead of the class name, so logs show that label.
     */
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
