package app.scanner

import app.document.PassportParser.Companion.fromMrzDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A passport's machine-readable zone, as the text recogniser hands it over, read into the check-in form's data. */
@RunWith(RobolectricTestRunner::class)
class MrzReadingTest {
    // OCR output: a noise line, spaces inside the lines and the filler read as «.
    private val ocrText = "REPUBLIC\n" +
        "P<MEX LOPEZ<GARCIA<<ANA<MARIA«««<<<<<<<<<<<<<\n" +
        "G123456786MEX9004126F3501014<<<<<<<<<<<<<<<6\n\n"

    @Test
    fun aScannedPassportFillsTheTravelDocument() {
        // cleanOcrLines drops the noise line, the spaces and the « fillers. Only then must the
        // zone parse to non-null.
        val mrz = ocrText.cleanOcrLines().parseMrzOrNull()!!

        assertTrue(mrz.isValidTd3())
        val passport = mrz.fromMrzDocument()
        assertEquals("G12345678", passport.getPassportNumber())
        assertEquals("LOPEZ GARCIA", passport.getLastName())
        assertEquals("ANA MARIA", passport.getFirstName())
        // The zone's three-letter issuer "MEX" comes back as the two-letter "MX".
        assertEquals("MX", passport.getNormalizedIssueCountry())
        // Expiry stays as the zone's YYMMDD digits.
        assertEquals("350101", passport.getDateOfExpiry())
    }

    @Test
    fun aMisreadZoneIsRejected() {
        // A digit read into the given names fails the format check; a cut-off zone does not parse.
        val misread = ocrText.replace("ANA<MARIA", "ANA<MAR1A").cleanOcrLines().parseMrzOrNull()!!

        assertFalse(misread.isValidTd3())
        // Two short lines are not a whole zone, so parsing gives null instead of a zone that fails
        // the check.
        assertNull("P<MEX<<<<<<<<<<<\n1234".cleanOcrLines().parseMrzOrNull())
    }
}
