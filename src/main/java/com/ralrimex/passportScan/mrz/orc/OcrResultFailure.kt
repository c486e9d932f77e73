package com.ralrimex.passportScan.mrz.orc

/**
 * Describes a failed optical character recognition (OCR) attempt.
 *
 */
class OcrResultFailure(val timeRequired: Long = System.currentTimeMillis())
