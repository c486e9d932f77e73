/*
 * Models one validation outcome for a pnr and passengerNumber as a tree of sections, where each
 * section holds subsections, one document paragraph and a showWarning flag that is false by
 * default.
 */
package com.pritarel.tma.base.models.timatic

import java.util.ArrayList

data class TimaticValidation(
    var pnr: String,
    var result: String?,
    var sections: ArrayList<Section> = ArrayList(),
    var reference: String,
    var passengerNumber: String
) {

    data class Section(
        val name: String?,
        val subSection: ArrayList<SubSection>,
        val documentParagraph: DocumentParagraph,
        val showWarning: Boolean = false
    )

    data class SubSection(
        val subsectionName: String?,
        val subsectionType: String?,
        val message: String? = ""
    )

    data class DocumentParagraph(
        val paragraphType: String?,
        val paragraphText: String?
    )
}
