/*
 * Enumerates baggage and service rule codes. bagCodes holds the names of the bag subset as plain
 * strings, so a constant is checked against it by name, for example BGB1.name, and not as an enum
 * value.
 */
package app.util

enum class BaggageRules {
    BGB1, BGBN, BGP1, BGPN,
    BGA1, BGAN, XS25, FBG1, FBG2, FBG3, FBG4,
    FBG5, OBJT, CRB1, CRRB, CRRY, CRRO, INV0,
    INV1, INV2, AY, CBOC, CBOP, CBX1, CBX2,
    TJ1X, TJ2X, CCRO, CRIX, CRP1, DNI, MXVD, DNR,
    MXVI, UKIN, INFB, INFT, ININ, INME, CTAW, MOBA, MOFL,
    MOSP, INCA, OTPG, PER1, PTAW, VCG1, VCU1, VSC1, VCA1, VCU2,
    VUP3, VUP1, FAPA, USCR, UMNR, WCHR, EMOA, SVAN, RF10, SPT1, SPT2,
    WCHC, WCHP, WHBL, PTBW;

    companion object {
        val bagCodes = listOf("BGB1", "BGP1", "BGBN", "BGPN", "FBG1", "FBG2",
            "FBG3", "FBG4", "FBG5")
    }
}
