/*
 * Seven public static, non-final int identifiers share the high half 0x7F10. Low values 0x0003 and
 * 0x0004 are skipped.
 */
package app.res;

public abstract class ResourceIdsB {

	public static int idLowerA = 0x7F100000;
	public static int idLowerB = 0x7F100001;
	public static int idLowerC = 0x7F100002;
	public static int idLowerD = 0x7F100005;
	public static int idLowerE = 0x7F100006;
	public static int idLowerF = 0x7F100007;
	public static int idLowerG = 0x7F100008;

}
