/*
 * Lists the kinds of seat-map units, each with a fixed integer code used instead of the ordinal.
 */
package com.pritarel.tma.base.models.seatsv2

enum class SeatTypeV2(val value: Int) {
    None(0),
    NormalSeat(1),
    LargeSeat(2),
    Couchette(3),
    Compartment(4),
    Table(5),
    Wall(6),
    Window(7),
    Door(8),
    Stairs(9),
    Wing(10),
    /**
     * No entry has code 11, so from here on value is one more than ordinal: Other has ordinal 11
     * but value 12.
     */
    Other(12),
    BulkHead(13),
    BedOneOfThree(14),
    BedTwoOfThree(15),
    BedThreeOfThree(16),
    BedOneOfTwo(17),
    BedTwoOfTwo(18),
    Bed(19),
    Exit(20),
    LabelRuler(21),
    GenericUnitResizableArea(22),
    Lavatory(23),
    LavatoryWithHandicappedFacilities(24),
    Luggage(25),
    MovableCompartmentDivider(26),
    Bar(27),
    Closet(28),
    Galley(29),
    MovieScreen(30),
    Storage(31)
}
