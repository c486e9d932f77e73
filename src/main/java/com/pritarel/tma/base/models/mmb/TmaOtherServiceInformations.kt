/*
 * Mutable holder for one entry's severity, type code, subtype and free text, all kept as plain
 * strings.
 */
package com.pritarel.tma.base.models.mmb

data class TmaOtherServiceInformations(
    var osiSeverity: String,
    var osiTypeCode: String,
    var subType: String,
    var text: String
)
