/*
 * Declares an empty package-private abstract class with no members.
 */
package ralralor;

abstract class LineMarker {}
