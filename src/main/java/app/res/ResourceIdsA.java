/*
 * Holds a table of integer identifiers as public static fields with no methods, so callers read
 * them directly as ResourceIdsA.idX. Every value shares the high half 0x7F0D and differs only in
 * the low 16 bits. The names fall into seven groups (idLowerX, idX, idLowerX0, idX0, idLowerX1,
 * idX1, idLowerX2). Each group takes its own ascending, non-overlapping band of low values,
 * ordered by letter within the band.
 */
package app.res;

/**
 * Declared abstract with no constructor code, so it is never instantiated and all access goes
 * through the static fields. None of the fields is final, so any class can reassign one, and every
 * later reader then sees the new value instead of the literal written here.
 */
public abstract class ResourceIdsA {

	/**
	 * The idLower letter group spans low values 0x001E to 0x003A. Some values are skipped (0x001F,
	 * 0x002D, 0x002F), so a value is not simply the base plus the letter's index.
	 */
	public static int idLowerA = 0x7F0D001E;
	/**
	 * The idLowerX0 group runs from 0x0065 to 0x0095 and the idLowerX1 group from 0x00B4 to
	 * 0x0121. They alternate with the idX0 and idX1 bands, so no two bands overlap.
	 */
	public static int idLowerA0 = 0x7F0D0065;
	public static int idLowerA1 = 0x7F0D00B4;
	public static int idLowerA2 = 0x7F0D0161;

	/**
	 * The idX group sits in 0x003B to 0x0063, directly above the idLower band. The idX0 and idX1
	 * groups likewise keep their own bands, 0x0096 to 0x00B3 and 0x0123 to 0x0160.
	 */
	public static int idA0 = 0x7F0D0096;
	public static int idA1 = 0x7F0D0123;
	public static int idA = 0x7F0D003B;

	public static int idLowerB = 0x7F0D0020;
	public static int idLowerB0 = 0x7F0D0066;
	public static int idLowerB1 = 0x7F0D00B5;
	public static int idLowerB2 = 0x7F0D0163;

	public static int idB0 = 0x7F0D0097;
	public static int idB1 = 0x7F0D0124;
	public static int idB = 0x7F0D003D;

	public static int idLowerC = 0x7F0D0021;
	public static int idLowerC0 = 0x7F0D0067;
	public static int idLowerC1 = 0x7F0D00B6;
	public static int idLowerC2 = 0x7F0D0164;

	public static int idC0 = 0x7F0D009A;
	public static int idC1 = 0x7F0D0127;
	public static int idC = 0x7F0D003E;

	public static int idLowerD = 0x7F0D0022;
	public static int idLowerD0 = 0x7F0D0068;
	public static int idLowerD1 = 0x7F0D00B7;
	public static int idLowerD2 = 0x7F0D017D;

	public static int idD0 = 0x7F0D009B;
	public static int idD1 = 0x7F0D0128;
	public static int idD = 0x7F0D003F;

	public static int idLowerE = 0x7F0D0023;
	public static int idLowerE0 = 0x7F0D006A;
	public static int idLowerE1 = 0x7F0D00B8;
	public static int idLowerE2 = 0x7F0D017E;

	public static int idE0 = 0x7F0D009C;
	public static int idE1 = 0x7F0D0129;
	public static int idE = 0x7F0D0040;

	public static int idLowerF = 0x7F0D0024;
	public static int idLowerF0 = 0x7F0D006B;
	public static int idLowerF1 = 0x7F0D00B9;
	public static int idLowerF2 = 0x7F0D017F;

	public static int idF0 = 0x7F0D009D;
	public static int idF1 = 0x7F0D012A;
	public static int idF = 0x7F0D0041;

	public static int idLowerG = 0x7F0D0025;
	public static int idLowerG0 = 0x7F0D006C;
	public static int idLowerG1 = 0x7F0D00BF;
	public static int idLowerG2 = 0x7F0D0181;

	public static int idG0 = 0x7F0D009E;
	public static int idG1 = 0x7F0D012E;
	public static int idG = 0x7F0D0043;

	public static int idLowerH = 0x7F0D0026;
	public static int idLowerH0 = 0x7F0D006D;
	public static int idLowerH1 = 0x7F0D00C0;
	public static int idLowerH2 = 0x7F0D0187;

	public static int idH0 = 0x7F0D009F;
	public static int idH1 = 0x7F0D0133;
	public static int idH = 0x7F0D0044;

	public static int idLowerI = 0x7F0D0027;
	public static int idLowerI0 = 0x7F0D007F;
	public static int idLowerI1 = 0x7F0D00C1;
	public static int idLowerI2 = 0x7F0D0189;

	public static int idI0 = 0x7F0D00A0;
	public static int idI1 = 0x7F0D0134;
	public static int idI = 0x7F0D0045;

	public static int idLowerJ = 0x7F0D0028;
	public static int idLowerJ0 = 0x7F0D0080;
	public static int idLowerJ1 = 0x7F0D00C2;

	public static int idJ0 = 0x7F0D00A1;
	public static int idJ1 = 0x7F0D0135;
	public static int idJ = 0x7F0D004B;

	public static int idLowerK = 0x7F0D0029;
	public static int idLowerK0 = 0x7F0D0081;
	public static int idLowerK1 = 0x7F0D00C3;

	public static int idK0 = 0x7F0D00A3;
	public static int idK1 = 0x7F0D0136;
	public static int idK = 0x7F0D004C;

	public static int idLowerL = 0x7F0D002A;
	public static int idLowerL0 = 0x7F0D0082;
	public static int idLowerL1 = 0x7F0D00C6;

	public static int idL0 = 0x7F0D00A4;
	public static int idL1 = 0x7F0D0137;
	public static int idL = 0x7F0D004F;

	public static int idLowerM = 0x7F0D002B;
	public static int idLowerM0 = 0x7F0D0083;
	public static int idLowerM1 = 0x7F0D00CA;

	public static int idM0 = 0x7F0D00A5;
	/**
	 * The M block declares no idM here; it is declared after idN1. Its value 0x0050 still falls
	 * between idL (0x004F) and idN (0x0051), so value order follows the letter, not the order of
	 * declaration.
	 */
	public static int idM1 = 0x7F0D014D;

	public static int idLowerN = 0x7F0D002C;
	public static int idLowerN0 = 0x7F0D0084;
	public static int idLowerN1 = 0x7F0D00CB;

	public static int idN0 = 0x7F0D00A6;
	public static int idN1 = 0x7F0D014E;
	public static int idM = 0x7F0D0050;
	public static int idN = 0x7F0D0051;

	public static int idLowerO = 0x7F0D002E;
	public static int idLowerO0 = 0x7F0D0086;
	public static int idLowerO1 = 0x7F0D00CC;

	public static int idO0 = 0x7F0D00A7;
	public static int idO1 = 0x7F0D014F;
	public static int idO = 0x7F0D0052;

	public static int idLowerP = 0x7F0D0030;
	public static int idLowerP0 = 0x7F0D0088;
	public static int idLowerP1 = 0x7F0D00CD;

	public static int idP0 = 0x7F0D00A8;
	public static int idP1 = 0x7F0D0150;
	public static int idP = 0x7F0D0053;

	public static int idLowerQ = 0x7F0D0031;
	public static int idLowerQ0 = 0x7F0D0089;
	public static int idLowerQ1 = 0x7F0D00CF;

	public static int idQ0 = 0x7F0D00A9;
	public static int idQ1 = 0x7F0D0151;
	public static int idQ = 0x7F0D0054;

	public static int idLowerR = 0x7F0D0032;
	public static int idLowerR0 = 0x7F0D008A;
	public static int idLowerR1 = 0x7F0D00D0;

	public static int idR0 = 0x7F0D00AA;
	public static int idR1 = 0x7F0D0153;
	public static int idR = 0x7F0D0059;

	public static int idLowerS = 0x7F0D0033;
	public static int idLowerS0 = 0x7F0D008B;
	public static int idLowerS1 = 0x7F0D00D3;

	public static int idS0 = 0x7F0D00AB;
	public static int idS1 = 0x7F0D0154;
	public static int idS = 0x7F0D005A;

	public static int idLowerT = 0x7F0D0034;
	public static int idLowerT0 = 0x7F0D008D;
	public static int idLowerT1 = 0x7F0D00D4;

	public static int idT0 = 0x7F0D00AC;
	public static int idT1 = 0x7F0D0155;
	public static int idT = 0x7F0D005B;

	public static int idLowerU = 0x7F0D0035;
	public static int idLowerU0 = 0x7F0D008E;
	public static int idLowerU1 = 0x7F0D00D5;

	public static int idU0 = 0x7F0D00AD;
	public static int idU1 = 0x7F0D0156;
	public static int idU = 0x7F0D005C;

	public static int idLowerV = 0x7F0D0036;
	public static int idLowerV0 = 0x7F0D008F;
	/**
	 * Gaps inside a band can be large: idLowerV1 jumps from idLowerU1's 0x00D5 to 0x00EE. Deriving
	 * a field from its neighbour by adding 1 would give a value that no field here holds.
	 */
	public static int idLowerV1 = 0x7F0D00EE;

	public static int idV0 = 0x7F0D00AE;
	public static int idV1 = 0x7F0D0158;
	public static int idV = 0x7F0D005D;

	public static int idLowerW = 0x7F0D0037;
	public static int idLowerW0 = 0x7F0D0091;
	public static int idLowerW1 = 0x7F0D010E;

	public static int idW0 = 0x7F0D00AF;
	public static int idW1 = 0x7F0D015A;
	public static int idW = 0x7F0D0060;

	public static int idLowerX = 0x7F0D0038;
	public static int idLowerX0 = 0x7F0D0092;
	public static int idLowerX1 = 0x7F0D010F;

	public static int idX0 = 0x7F0D00B1;
	public static int idX1 = 0x7F0D015B;
	public static int idX = 0x7F0D0061;

	public static int idLowerY = 0x7F0D0039;
	public static int idLowerY0 = 0x7F0D0094;
	public static int idLowerY1 = 0x7F0D0120;

	public static int idY0 = 0x7F0D00B2;
	public static int idY1 = 0x7F0D015F;
	public static int idY = 0x7F0D0062;

	public static int idLowerZ = 0x7F0D003A;
	public static int idLowerZ0 = 0x7F0D0095;
	public static int idLowerZ1 = 0x7F0D0121;

	public static int idZ0 = 0x7F0D00B3;
	public static int idZ1 = 0x7F0D0160;
	/**
	 * idZ (0x7F0D0063) is the highest value in the idX band. The next band starts at idLowerA0
	 * (0x7F0D0065), so 0x0064 is held by no field.
	 */
	public static int idZ = 0x7F0D0063;
}
