/*
 * Records an OCR failure's time, which defaults to the creation moment in epoch milliseconds.
 */
package com.welrarex.android.utils.volarispresentation.mrz.orc

class OcrResultFailure(val timeRequired: Long = System.currentTimeMillis())
