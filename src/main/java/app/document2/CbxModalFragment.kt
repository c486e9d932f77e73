/*
 * Sets up a percentage crop whose scan callback reads machine-readable zone text from recognized
 * text, using MultiLineBlockFilter as its applicability check. It first joins the kept entries of
 * a two-way grouping, each padded to 44 characters. If that string starts with V and parses as a
 * valid TD3 zone, the callback returns visa data. Otherwise it joins a three-way grouping and
 * tries a border crossing card. Returning null means nothing was recognized.
 */
package app.document2

import app.valvono.config.DocumentCropConfig
import app.document.toVisaData
import app.scanner.cleanOcrLines
import app.scanner.isValidTd3
import app.scanner.isValidTd3Strict
import app.scanner.padMrzLine
import app.scanner.parseMrzOrNull
import kotlin.collections.p_2

class CbxModalFragment(docName: String, minConfidence: Double) : DocumentCropConfig.PercentCrop(
    /* docName = */ docName,
    /* leftRight = */ Pair(70, 13),
    /* topBottom = */ Pair(25, 55),
    heightScale = 0.45f,
    appliesTo = MultiLineBlockFilter::hasMultiLineBlock,
    onScanResult = { mlText ->
        val lines = mlText
            .b()
            .flatMap { p_2.u0(it.d()) }

        val blocks = p_2.q0(lines, 2)
            .filter { it.d() >= minConfidence }
            .map { it.e().padMrzLine(44) }
            .joinToString("")

        if (blocks.startsWith("V")) {
            // A visa candidate must clean, parse and pass isValidTd3. Any failure falls through to
            // the three-way attempt rather than ending the callback.
            blocks
                .cleanOcrLines()
                ?.parseMrzOrNull()
                ?.takeIf { it.isValidTd3() }
                ?.let { mrz ->
                    if (mrz.issuingCountry == "USA") {
                        // For US-issued visas the visa number is read from a separate line
                        val startsWithV = Regex("^[A-Z0-9][0-9]{7}$")
                        // The check is case-insensitive: one letter or digit, then seven digits,
                        // so "a1234567" becomes "A1234567". With no match, the visa yields null
                        // and falls through.
                        val matchingLine = p_2.P(lines, 2)
                            .firstOrNull { it.d() >= minConfidence && startsWithV.matches(it.e().uppercase()) }
                            ?.e()?.uppercase()
                        if (!matchingLine.isNullOrEmpty()) {
                            mrz.toVisaData(VisaType.US_VISA, matchingLine)
                        } else null
                    } else {
                        mrz.toVisaData(VisaType.NON_US_VISA)
                    }
                }
                ?.let { return@PercentCrop it }
        }

        val rows = p_2.q0(lines, 3)
            .filter { it.d() >= minConfidence }
            .joinToString("") { it.e() }

        if (rows.startsWith("V") && rows.length > 85) {
            // Needs over 85 characters and strict validation. This value, or null, is the final
            // answer.
            rows
                .cleanOcrLines()
                ?.parseMrzOrNull()
                ?.takeIf { it.isValidTd3Strict() }
                ?.toVisaData(VisaType.US_BORDER_CROSSING_CARD)
        } else null

    }

)
