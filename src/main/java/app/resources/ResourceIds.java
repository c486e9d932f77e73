/*
 * Holds a table of integers that other code reads by name. There are several hundred public static
 * int fields and many public static int arrays, with no methods beyond a constructor. The arrays
 * get their contents from their own initializers, and the int fields get theirs from the static
 * block at the end. Java runs these in textual order during class initialization, so the arrays
 * are built first and both are complete before any outside read returns. Nothing is final, so any
 * caller can reassign a field or overwrite an array element, and later readers see the change. No
 * code here links a field value to a particular array or position.
 */
package app.resources;

/**
 * The class is abstract but has a public constructor, so new ResourceIds() does not compile and
 * only a subclass can create an instance. Every member is static, so readers go through the class
 * name and never need an instance. The first read of any field triggers class initialization,
 * which fills every array and then runs the static block once for the loading class loader.
 * Readers in other classes therefore never see an array that is only partly built.
 */
public abstract class ResourceIds {

    /**
     * Each int field is declared without an initializer, so it holds 0 until the static block
     * assigns its value. The fields are not final, so they are not compile-time constants: they
     * cannot be used as switch case labels, and other classes read the current field value at run
     * time rather than a copy fixed when they were compiled. Values are small, non-negative and
     * repeat freely. attrA1, attrD5, attrE and attrE4 are all set to 0, so a value alone does not
     * tell which field it came from.
     */
    public static int attrA0;
    /**
     * attrA1 through attrW1 are set to 0 through 22, one apart in alphabetical order: attrA1 = 0,
     * attrB1 = 1, and so on up to attrW1 = 22. attrY1 and attrZ1 start again at 0 and 1.
     */
    public static int attrA1;
    public static int attrA2;
    public static int attrA3;
    /**
     * attrA6 = 4 through attrG6 = 10 rise by one, then attrH6 = 12 and attrI6 = 14 each skip a
     * value. The later uppercase fields ending in 6 restart: attrK6 and attrM6 are both 0, and
     * attrN6 = 1 climbs by one up to attrZ6 = 13.
     */
    public static int attrA6;
    public static int attrA7;
    public static int attrB0;
    public static int attrB1;
    public static int attrB3;
    public static int attrB6;
    public static int attrB7;
    public static int attrC0;
    public static int attrC1;
    public static int attrC3;
    public static int attrC6;
    public static int attrC7;
    public static int attrD0;
    public static int attrD1;
    public static int attrD3;
    /**
     * attrD5 = 0 through attrK5 = 7 step by one in alphabetical order. attrS5 and attrV5 are both
     * 0, and attrW5 = 1 up to attrZ5 = 4 then continue that second run.
     */
    public static int attrD5;
    public static int attrD6;
    public static int attrD7;
    /**
     * Fields with a single letter after the prefix form short runs that restart at 0: attrE = 0 up
     * to attrP = 11, attrT = 0 and attrU = 1, and attrW = 0 up to attrZ = 3. Two names with equal
     * values, such as attrE and attrT, are distinct fields and can be changed independently.
     */
    public static int attrE;
    public static int attrE0;
    public static int attrE1;
    public static int attrE3;
    public static int attrE4;
    public static int attrE5;
    public static int attrE6;
    public static int attrE7;
    public static int attrF;
    public static int attrF0;
    public static int attrF1;
    public static int attrF3;
    public static int attrF4;
    public static int attrF5;
    public static int attrF6;
    public static int attrF7;
    public static int attrG;
    public static int attrG0;
    public static int attrG1;
    public static int attrG3;
    public static int attrG4;
    public static int attrG5;
    public static int attrG6;
    public static int attrG7;
    public static int attrH;
    public static int attrH0;
    public static int attrH1;
    public static int attrH3;
    public static int attrH4;
    public static int attrH5;
    public static int attrH6;
    public static int attrH7;
    public static int attrI;
    public static int attrI0;
    public static int attrI1;
    public static int attrI4;
    public static int attrI5;
    public static int attrI6;
    public static int attrI7;
    public static int attrJ;
    public static int attrJ0;
    public static int attrJ1;
    public static int attrJ3;
    public static int attrJ5;
    public static int attrJ7;
    public static int attrK;
    public static int attrK0;
    public static int attrK1;
    public static int attrK3;
    public static int attrK4;
    public static int attrK5;
    public static int attrK6;
    public static int attrK7;
    public static int attrL;
    public static int attrL0;
    public static int attrL1;
    public static int attrL3;
    public static int attrL4;
    public static int attrL7;
    public static int attrM;
    public static int attrM0;
    public static int attrM1;
    public static int attrM3;
    public static int attrM4;
    public static int attrM6;
    public static int attrM7;
    public static int attrN;
    public static int attrN0;
    public static int attrN1;
    public static int attrN3;
    public static int attrN4;
    public static int attrN6;
    public static int attrN7;
    public static int attrO;
    public static int attrO0;
    public static int attrO1;
    public static int attrO3;
    public static int attrO4;
    public static int attrO6;
    public static int attrO7;
    public static int attrP;
    public static int attrP0;
    public static int attrP1;
    public static int attrP3;
    public static int attrP4;
    public static int attrP6;
    public static int attrP7;
    /**
     * attrQ0 = 22 sits in the uppercase run attrA0 = 6 through attrZ0 = 31, which rises by exactly
     * one per letter with no gaps.
     */
    public static int attrQ0;
    public static int attrQ1;
    public static int attrQ3;
    public static int attrQ4;
    public static int attrQ6;
    public static int attrQ7;
    public static int attrR0;
    public static int attrR1;
    public static int attrR3;
    public static int attrR4;
    public static int attrR6;
    public static int attrR7;
    public static int attrS0;
    public static int attrS1;
    public static int attrS2;
    public static int attrS3;
    public static int attrS4;
    public static int attrS5;
    public static int attrS6;
    public static int attrS7;
    public static int attrT;
    public static int attrT0;
    public static int attrT1;
    public static int attrT2;
    public static int attrT4;
    public static int attrT6;
    public static int attrT7;
    public static int attrU;
    public static int attrU0;
    public static int attrU1;
    public static int attrU2;
    public static int attrU4;
    public static int attrU6;
    public static int attrU7;
    public static int attrV0;
    public static int attrV1;
    public static int attrV2;
    public static int attrV3;
    public static int attrV4;
    public static int attrV5;
    public static int attrV6;
    public static int attrV7;
    public static int attrW;
    public static int attrW0;
    public static int attrW1;
    public static int attrW3;
    public static int attrW4;
    public static int attrW5;
    public static int attrW6;
    public static int attrW7;
    public static int attrX;
    public static int attrX0;
    public static int attrX3;
    public static int attrX4;
    public static int attrX5;
    public static int attrX6;
    public static int attrX7;
    public static int attrY;
    public static int attrY0;
    public static int attrY1;
    public static int attrY2;
    public static int attrY5;
    public static int attrY6;
    public static int attrY7;
    public static int attrZ;
    public static int attrZ0;
    public static int attrZ1;
    public static int attrZ2;
    public static int attrZ5;
    public static int attrZ6;
    /**
     * The lowercase fields ending in 0 run attra0 = 4 up to attrq0 = 20 one apart. attru0 = 0
     * through attrz0 = 5 form a separate run that, together with attrA0 = 6 through attrZ0 = 31,
     * covers every value from 0 to 31 once.
     */
    public static int attra0;
    public static int attra1;
    public static int attra3;
    public static int attra4;
    public static int attra6;
    public static int attra7;
    public static int attra8;
    public static int attrb0;
    public static int attrb1;
    public static int attrb4;
    public static int attrb6;
    public static int attrb7;
    public static int attrb8;
    public static int attrc0;
    public static int attrc1;
    public static int attrc3;
    public static int attrc6;
    public static int attrc7;
    public static int attrc8;
    public static int attrd0;
    public static int attrd1;
    public static int attrd3;
    public static int attrd4;
    public static int attrd6;
    public static int attrd7;
    public static int attre0;
    public static int attre1;
    public static int attre3;
    public static int attre4;
    public static int attre6;
    public static int attre7;
    public static int attrf0;
    public static int attrf1;
    public static int attrf3;
    public static int attrf6;
    public static int attrf7;
    public static int attrg0;
    public static int attrg1;
    public static int attrg3;
    public static int attrg4;
    public static int attrg5;
    public static int attrg6;
    public static int attrg7;
    public static int attrh0;
    public static int attrh1;
    public static int attrh3;
    public static int attrh4;
    public static int attrh6;
    public static int attrh7;
    public static int attri0;
    public static int attri1;
    public static int attri3;
    public static int attri4;
    public static int attri6;
    public static int attri7;
    public static int attrj0;
    public static int attrj3;
    public static int attrj6;
    public static int attrj7;
    public static int attrk0;
    public static int attrk1;
    public static int attrk3;
    public static int attrk4;
    public static int attrk6;
    public static int attrk7;
    /**
     * The lowercase single-letter fields repeat the restart pattern: attrl = 0 up to attrs = 7 by
     * one, then attrv = 0, attrw = 1 and attrx = 2. attrl therefore shares its value 0 with attrE,
     * attrT, attrW and attrv.
     */
    public static int attrl;
    public static int attrl0;
    public static int attrl1;
    public static int attrl3;
    public static int attrl4;
    public static int attrl6;
    public static int attrl7;
    public static int attrm;
    public static int attrm0;
    public static int attrm1;
    public static int attrm3;
    public static int attrm4;
    public static int attrm5;
    public static int attrm6;
    public static int attrm7;
    public static int attrn;
    public static int attrn0;
    public static int attrn1;
    public static int attrn2;
    public static int attrn3;
    public static int attrn6;
    public static int attrn7;
    public static int attro;
    public static int attro0;
    public static int attro1;
    public static int attro2;
    public static int attro3;
    public static int attro6;
    public static int attro7;
    public static int attrp;
    public static int attrp0;
    public static int attrp1;
    public static int attrp3;
    public static int attrp4;
    public static int attrp5;
    public static int attrp6;
    public static int attrp7;
    public static int attrq;
    public static int attrq0;
    public static int attrq1;
    public static int attrq3;
    public static int attrq4;
    public static int attrq5;
    public static int attrq6;
    public static int attrq7;
    public static int attrr;
    public static int attrr2;
    public static int attrr3;
    public static int attrr4;
    public static int attrr5;
    public static int attrr6;
    public static int attrr7;
    public static int attrs;
    public static int attrs3;
    public static int attrs4;
    public static int attrs5;
    public static int attrs6;
    public static int attrs7;
    public static int attrt1;
    public static int attrt2;
    /**
     * attrc3 = 0 through attrs3 = 16 rise by one, but attrt3 = 19 and attru3 = 20 skip 17 and 18.
     * attrw3 = 0, attrx3 = 1 and attry3 = 2 start a new run.
     */
    public static int attrt3;
    public static int attrt4;
    public static int attrt5;
    public static int attrt6;
    public static int attrt7;
    public static int attru0;
    public static int attru1;
    public static int attru2;
    public static int attru3;
    public static int attru5;
    public static int attru6;
    public static int attru7;
    public static int attrv;
    public static int attrv0;
    public static int attrv5;
    public static int attrv7;
    public static int attrw;
    public static int attrw0;
    public static int attrw1;
    public static int attrw3;
    public static int attrw5;
    public static int attrw6;
    public static int attrw7;
    public static int attrx;
    public static int attrx0;
    public static int attrx1;
    public static int attrx3;
    public static int attrx5;
    public static int attrx6;
    public static int attrx7;
    public static int attry0;
    public static int attry1;
    public static int attry2;
    public static int attry3;
    public static int attry5;
    public static int attry6;
    public static int attry7;
    public static int attrz0;
    public static int attrz2;
    public static int attrz6;
    public static int attrz7;
    /**
     * This array is built with the long form new int[] {...}. The shorter {...} form used by most
     * arrays here produces an identical array. Its 29 values are listed in ascending order, from
     * 2130968652 to 2130969814. Valid indices run from 0 to 28, and reading index 29 or any
     * negative index throws ArrayIndexOutOfBoundsException.
     */
    public static int styleablea[] = new int[] {
        2130968652, 2130968659, 2130968660, 2130968894, 2130968895, 2130968896, 2130968897,
        2130968898, 2130968899, 2130968937, 2130968963, 2130968964, 2130969003, 2130969119, 2130969126, 2130969133,
        2130969134, 2130969138, 2130969160, 2130969192, 2130969331, 2130969444, 2130969497, 2130969516, 2130969517,
        2130969661, 2130969665, 2130969801, 2130969814
    };
    /**
     * styleableb and styleablec each hold one value, so only index 0 is valid for either.
     * styleablec's value 16843071 is also the first entry of styleables0. The two are separate
     * array objects, so writing to one leaves the other unchanged.
     */
    public static int styleableb[] = {
        16842931
    };
    public static int styleablec[] = {
        16843071
    };
    /**
     * The array has length zero. A for-each loop over it runs no iterations, and any index read
     * throws ArrayIndexOutOfBoundsException, including index 0.
     */
    public static int styleabled[] = new int[0];
    /**
     * Five of these six values also appear in styleablea. The exception is 2130968831. The shared
     * values sit at different positions: 2130968652 is index 0 in both, but 2130969119 is index 3
     * here and index 13 in styleablea, so positions do not carry over between the arrays.
     */
    public static int styleablee[] = new int[] {
        2130968652, 2130968659, 2130968831, 2130969119, 2130969665, 2130969814
    };
    public static int styleablef[] = {
        2130969030, 2130969175
    };
    /**
     * The array starts with 16842994 and then moves to values from 2130968713 upward. In each
     * array here that mixes both ranges, the smaller values come first because the entries are
     * listed in ascending order.
     */
    public static int styleableg[] = {
        16842994, 2130968713, 2130968714, 2130969319, 2130969320, 2130969440, 2130969597,
        2130969601
    };
    /**
     * styleableh holds exactly the same six values in the same order as styleableN5, but the two
     * are distinct objects. styleableh == styleableN5 is false, and java.util.Arrays.equals on
     * them is true until one of them is written.
     */
    public static int styleableh[] = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * The last entry here, 16843161, is also the first entry of styleablej and the only entry of
     * styleableO5.
     */
    public static int styleablei[] = {
        16842960, 16843161
    };
    public static int styleablej[] = {
        16843161, 16843849, 16843850, 16843851
    };
    /**
     * The first three entries, 16842964, 16843919 and 16844096, are below 2130968576; the
     * remaining five are above it. Index 3 is therefore the first position holding a value from
     * the upper range.
     */
    public static int styleablek[] = {
        16842964, 16843919, 16844096, 2130969003, 2130969031, 2130969309, 2130969310, 2130969649
    };
    public static int styleablet[] = {
        2130969637, 2130969638, 2130969640, 2130969641
    };
    public static int styleableu[] = {
        2130969304, 2130969305, 2130969306
    };
    public static int styleabley[] = {
        16843033, 2130969624, 2130969799, 2130969800
    };
    public static int styleablez[] = {
        16843074, 2130969795, 2130969796, 2130969797
    };
    /**
     * All seven values are below 2130968576. 16842804, the first entry here, is also the first
     * entry of styleableB, styleablet0, styleablej4, styleableZ7 and styleablee8.
     */
    public static int styleableA[] = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static int styleableB[] = {
        16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968979,
        2130968980, 2130968981, 2130968982, 2130968984, 2130968985, 2130968986, 2130968987, 2130969007, 2130969062,
        2130969095, 2130969104, 2130969220, 2130969312, 2130969716, 2130969771
    };
    /**
     * Only the first two entries, 16842839 and 16842926, lie below 2130968578. Every later entry
     * is at least that large and rises strictly, so a binary search with
     * java.util.Arrays.binarySearch finds a value's index in this array.
     */
    public static int styleableC[] = {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593,
        2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
        2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616,
        2130968619, 2130968620, 2130968621, 2130968622, 2130968645, 2130968688, 2130968706, 2130968707, 2130968708,
        2130968709, 2130968710, 2130968716, 2130968717, 2130968778, 2130968788, 2130968844, 2130968845, 2130968846,
        2130968848, 2130968849, 2130968850, 2130968851, 2130968868, 2130968870, 2130968881, 2130968909, 2130968954,
        2130968959, 2130968960, 2130968969, 2130968974, 2130968991, 2130968992, 2130968996, 2130968997, 2130968999,
        2130969133, 2130969152, 2130969315, 2130969316, 2130969317, 2130969318, 2130969321, 2130969322, 2130969323,
        2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969472, 2130969473, 2130969474,
        2130969496, 2130969498, 2130969524, 2130969526, 2130969527, 2130969528, 2130969552, 2130969572, 2130969574,
        2130969575, 2130969612, 2130969613, 2130969680, 2130969739, 2130969741, 2130969742, 2130969743, 2130969745,
        2130969746, 2130969747, 2130969748, 2130969759, 2130969760, 2130969816, 2130969817, 2130969820, 2130969821,
        2130969864, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887,
        2130969888, 2130969889
    };
    public static int styleableD[] = {
        2130968653, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130969135,
        2130969136, 2130969388, 2130969451, 2130969862, 2130969863
    };
    public static int styleableQ[] = {
        16843065, 2130969124, 2130969161, 2130969401, 2130969586, 2130969588, 2130969829,
        2130969832, 2130969834
    };
    public static int styleableR[] = {
        2130968661, 2130969003, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052,
        2130969127, 2130969443, 2130969465, 2130969467, 2130969468
    };
    public static int styleableS[] = {
        16843072, 2130969186
    };
    /**
     * Entries 13 through 19 of this array are 2130969338, 2130969339, 2130969340, 2130969465,
     * 2130969467, 2130969468 and 2130969471. These are the whole of styleableG2 in the same order.
     * For example, styleableG2[0] equals styleableV[13].
     */
    public static int styleableV[] = {
        16843039, 16843040, 16843840, 2130968661, 2130968675, 2130968676, 2130968677, 2130968678,
        2130968679, 2130968681, 2130968682, 2130968683, 2130969113, 2130969338, 2130969339, 2130969340, 2130969465,
        2130969467, 2130969468, 2130969471, 2130969579, 2130969582
    };
    /**
     * The array has a single entry, 2130968628, so index 0 is the only valid index.
     */
    public static int styleabler0[] = {
        2130968628
    };
    /**
     * styleablez5 holds 2130968900 through 2130968906 as seven consecutive values. This array has
     * five of them and lacks 2130968902 and 2130968905, so equal indices into the two arrays give
     * different values after the second entry.
     */
    public static int styleables0[] = {
        16843071, 16843072, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757,
        2130968758, 2130968900, 2130968901, 2130968903, 2130968904, 2130968906
    };
    public static int styleablet0[] = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968781,
        2130968782, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795,
        2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808, 2130968824,
        2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130969019, 2130969125, 2130969139,
        2130969144, 2130969539, 2130969579, 2130969582, 2130969593, 2130969761, 2130969776
    };
    public static int styleablej1[] = {
        2130968780, 2130968800, 2130968801, 2130968802, 2130969576, 2130969602, 2130969604
    };
    public static int styleabler1[] = {
        2130969162, 2130969164, 2130969165
    };
    public static int styleables1[] = {
        2130968820, 2130968823
    };
    public static int styleablev1[] = {
        2130968821, 2130969376, 2130969577
    };
    public static int styleablez1[] = {
        2130968835, 2130968836, 2130968837, 2130968907, 2130969033, 2130969034, 2130969035,
        2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969047, 2130969106, 2130969392, 2130969547,
        2130969549, 2130969650, 2130969801, 2130969803, 2130969804, 2130969811, 2130969815
    };
    public static int styleableX1[] = {
        2130969234, 2130969235
    };
    public static int styleablea2[] = {
        16843173, 16843551, 16844359, 2130968629, 2130969216
    };
    public static int styleableb2[] = {
        16843015, 2130968711, 2130968718, 2130968719
    };
    /**
     * This array matches styleablef2 for its first 13 entries, from 16842948 to 16843072. At index
     * 13 this array holds 16843551, while styleablef2 holds 16843189, because styleablef2 has
     * 16843189 and 16843190 inserted there. Every later position is offset as a result.
     */
    public static int styleablec2[] = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635,
        2130968670, 2130968671, 2130968672, 2130968773, 2130968889, 2130968890, 2130968978, 2130969075, 2130969076,
        2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
        2130969086, 2130969087, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969115, 2130969236,
        2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
        2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
        2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
        2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
        2130969283, 2130969284, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
        2130969297, 2130969308, 2130969434, 2130969435, 2130969480, 2130969488, 2130969494, 2130969518, 2130969519,
        2130969520, 2130969837, 2130969839, 2130969841, 2130969870
    };
    /**
     * Like styleablec2, this array contains every value from 2130969236 to 2130969281 with none
     * skipped, followed by 2130969283 and 2130969284.
     */
    public static int styleabled2[] = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968670, 2130968671, 2130968672, 2130968773,
        2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968886, 2130968889, 2130968890, 2130969075,
        2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
        2130969085, 2130969086, 2130969087, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969115,
        2130969227, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
        2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
        2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
        2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
        2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
        2130969280, 2130969281, 2130969283, 2130969284, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
        2130969293, 2130969294, 2130969297, 2130969302, 2130969308
    };
    public static int styleablee2[] = {
        2130968892, 2130969493
    };
    /**
     * Within the run from 2130969236 upward, this array lacks 2130969254 and 2130969277, which
     * styleablec2 and styleabled2 both contain. Counting positions from one array therefore does
     * not give the same values in the other.
     */
    public static int styleablef2[] = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968634, 2130968635, 2130968670, 2130968671, 2130968672, 2130968773, 2130968885, 2130968889, 2130968890,
        2130968953, 2130968978, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
        2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969089, 2130969090, 2130969091,
        2130969092, 2130969093, 2130969115, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
        2130969251, 2130969252, 2130969253, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
        2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
        2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279,
        2130969280, 2130969281, 2130969283, 2130969284, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
        2130969293, 2130969294, 2130969297, 2130969308, 2130969434, 2130969435, 2130969480, 2130969488, 2130969494,
        2130969520, 2130969839, 2130969841
    };
    public static int styleableg2[] = {
        2130969215, 2130969648
    };
    public static int styleableh2[] = {
        16842931, 2130969231, 2130969232, 2130969233, 2130969282, 2130969295, 2130969296
    };
    public static int styleablei2[] = {
        2130968643, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
        2130968938, 2130968939, 2130968940, 2130969398
    };
    public static int styleablej2[] = {
        2130968641, 2130968642, 2130968669, 2130968843, 2130968983, 2130969112, 2130969611,
        2130969783
    };
    public static int styleablek2[] = {
        2130969003
    };
    public static int styleablel2[] = {
        2130968834, 2130969003, 2130969041, 2130969125, 2130969593, 2130969598
    };
    public static int styleablem2[] = {
        2130968673, 2130968674
    };
    public static int styleablep2[] = {
        16842766, 2130968661, 2130968662, 2130968687, 2130969003, 2130969019, 2130969053,
        2130969054, 2130969125, 2130969137, 2130969390, 2130969514, 2130969539, 2130969579, 2130969582, 2130969593,
        2130969857
    };
    public static int styleableq2[] = {
        2130968673
    };
    public static int styleables2[] = {
        2130969203, 2130969313
    };
    public static int styleablev2[] = {
        2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102
    };
    public static int styleablew2[] = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969094, 2130969103, 2130969104,
        2130969105, 2130969846
    };
    public static int styleablex2[] = {
        16843017, 16843264, 2130969107
    };
    /**
     * styleableC2 is this array without its middle entry 16842960, so index 1 holds 16842960 here
     * and 16842961 there.
     */
    public static int styleableB2[] = {
        16842755, 16842960, 16842961
    };
    public static int styleableC2[] = {
        16842755, 16842961
    };
    public static int styleableD2[] = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static int styleableE2[] = {
        16843173, 16844052
    };
    public static int styleableF2[] = {
        2130968631, 2130968684, 2130968705, 2130968908, 2130968928, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969463, 2130969541, 2130969542, 2130969543, 2130969872
    };
    /**
     * These seven values appear as one block at indices 13 to 19 of styleableV. This array holds
     * its own copy of them, so writing to either array leaves the other as it was.
     */
    public static int styleableG2[] = {
        2130969338, 2130969339, 2130969340, 2130969465, 2130969467, 2130969468, 2130969471
    };
    public static int styleableH2[] = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968930, 2130969111, 2130969434, 2130969436, 2130969837, 2130969839,
        2130969841
    };
    /**
     * This array has 21 entries and shares its first 16 with styleableK2. The last five differ:
     * here they are 2130969874 to 2130969878, while in styleableK2 they are 2130969873 to
     * 2130969877.
     */
    public static int styleableI2[] = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968930, 2130969111, 2130969434, 2130969436, 2130969839, 2130969841, 2130969874, 2130969875,
        2130969876, 2130969877, 2130969878
    };
    public static int styleableJ2[] = {
        2130968930, 2130968978, 2130969111, 2130969213, 2130969436, 2130969480, 2130969482,
        2130969483, 2130969484, 2130969485, 2130969605, 2130969839
    };
    public static int styleableK2[] = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968930, 2130969111, 2130969434, 2130969436, 2130969839, 2130969841, 2130969873, 2130969874,
        2130969875, 2130969876, 2130969877
    };
    public static int styleableL2[] = {
        2130969111, 2130969436, 2130969437, 2130969438, 2130969453, 2130969455, 2130969456,
        2130969843, 2130969844, 2130969845, 2130969866, 2130969867, 2130969868
    };
    /**
     * This array's run from 2130969236 skips 2130969270, unlike styleablec2 and styleabled2.
     * Entries after that point sit one position earlier than a full run would place them.
     */
    public static int styleableM2[] = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968670, 2130968671, 2130968672, 2130968773, 2130968889, 2130968890, 2130969115, 2130969236, 2130969237,
        2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
        2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
        2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969271, 2130969272, 2130969273, 2130969274,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284,
        2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969297, 2130969308,
        2130969389, 2130969394, 2130969400, 2130969404
    };
    public static int styleableN2[] = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968964, 2130968972, 2130969395,
        2130969592
    };
    public static int styleableO2[] = {
        16842931, 16842996, 16842997, 16843137
    };
    public static int styleableP2[] = {
        2130969159, 2130969163
    };
    public static int styleableQ2[] = {
        16843436, 16843437
    };
    /**
     * Four consecutive values, 2130968654 to 2130968657, with no gaps.
     */
    public static int styleableR2[] = {
        2130968654, 2130968655, 2130968656, 2130968657
    };
    public static int styleableW2[] = {
        2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353
    };
    public static int styleableX2[] = {
        16843296, 2130969599, 2130969600
    };
    public static int styleableb3[] = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662,
        2130968916, 2130969003, 2130969138, 2130969140, 2130969141, 2130969142, 2130969145, 2130969146, 2130969539,
        2130969579, 2130969582, 2130969651, 2130969652
    };
    public static int styleablev3[] = {
        2130968779, 2130969576, 2130969604
    };
    public static int styleablez3[] = {
        16843277, 2130968942, 2130968943, 2130968944, 2130968945, 2130969450, 2130969525,
        2130969891, 2130969892, 2130969893
    };
    public static int styleableI3[] = {
        16843191, 16843192, 16843193, 16843194, 2130969184, 2130969196, 2130969197, 2130969204,
        2130969205, 2130969209
    };
    public static int styleableT3[] = {
        16843237, 2130968755, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786,
        2130969539, 2130969579, 2130969582, 2130969639, 2130969651, 2130969652
    };
    public static int styleableU3[] = {
        2130968718, 2130968770, 2130969858
    };
    public static int styleableY3[] = {
        2130968965, 2130968970, 2130968971, 2130968973, 2130969221
    };
    public static int styleableZ3[] = {
        2130968718, 2130969858
    };
    public static int styleablec4[] = {
        2130969579, 2130969582
    };
    public static int styleablef4[] = {
        16843958, 16844159, 2130969312
    };
    public static int styleablej4[] = {
        16842804, 16844159, 2130969312
    };
    public static int styleablen4[] = {
        2130968822, 2130969214
    };
    public static int styleableo4[] = {
        2130969332, 2130969334, 2130969443, 2130969662, 2130969802
    };
    public static int styleableu4[] = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static int styleablev4[] = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968630, 2130968893,
        2130969145, 2130969146, 2130969452, 2130969587, 2130969823
    };
    public static int styleablew4[] = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969513,
        2130969655
    };
    /**
     * Six consecutive values, 2130969405 to 2130969410. styleablev2 and styleableW2 have the same
     * gap-free form with their own ranges.
     */
    public static int styleablex4[] = {
        2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410
    };
    public static int styleabley4[] = {
        2130968634, 2130968635, 2130968978, 2130969433, 2130969435, 2130969480, 2130969518,
        2130969519, 2130969520, 2130969839
    };
    public static int styleablez4[] = {
        2130969454, 2130969457
    };
    public static int styleableA4[] = {
        2130968639, 2130968929, 2130969227, 2130969411, 2130969434, 2130969594
    };
    public static int styleableB4[] = {
        2130968946, 2130969228
    };
    public static int styleableC4[] = {
        2130969713, 2130969714, 2130969715
    };
    public static int styleableD4[] = {
        16843093, 16843097, 16843173, 2130969337, 2130969579
    };
    public static int styleableJ4[] = {
        2130968661, 2130969003, 2130969182, 2130969183, 2130969188, 2130969189, 2130969193,
        2130969194, 2130969195, 2130969207, 2130969208, 2130969209, 2130969219, 2130969396
    };
    public static int styleableY4[] = {
        2130969118, 2130969191, 2130969397, 2130969465, 2130969471
    };
    public static int styleableZ4[] = {
        16842931, 16842964, 16842973, 16843039, 2130968690, 2130968970, 2130968971, 2130968989,
        2130969003, 2130969118, 2130969183, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969195,
        2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969206, 2130969209,
        2130969210, 2130969396, 2130969579, 2130969582, 2130969656, 2130969657, 2130969658, 2130969659, 2130969824
    };
    public static int styleablea5[] = {
        2130968819, 2130969712
    };
    public static int styleableb5[] = {
        2130968644, 2130968975, 2130968976, 2130968977, 2130969311, 2130969385, 2130969393,
        2130969439, 2130969448, 2130969459, 2130969540, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623,
        2130969825, 2130969826, 2130969827
    };
    public static int styleablec5[] = {
        16843126, 16843465, 2130969462
    };
    public static int styleabled5[] = {
        2130969636
    };
    public static int styleablee5[] = {
        16842972, 16843551, 2130969270, 2130969434, 2130969870
    };
    public static int styleablef5[] = {
        2130969376
    };
    public static int styleableh5[] = {
        2130969402, 2130969861
    };
    public static int styleablei5[] = {
        2130969464, 2130969470
    };
    public static int styleablej5[] = {
        16842948, 16842987, 16842993, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
        2130969229, 2130969538, 2130969610, 2130969625
    };
    public static int styleablek5[] = {
        2130969177
    };
    public static int styleablel5[] = {
        2130968680
    };
    public static int styleablen5[] = {
        16842970, 16843039, 16843296, 16843364, 2130968824, 2130968884, 2130968947, 2130969114,
        2130969147, 2130969226, 2130969521, 2130969522, 2130969550, 2130969551, 2130969660, 2130969669, 2130969871
    };
    public static int styleableo5[] = {
        2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968917, 2130968918,
        2130968919, 2130968920, 2130968921
    };
    /**
     * The first seven entries, 2130968900 to 2130968906, are consecutive. The last four,
     * 2130969579, 2130969582, 2130969651 and 2130969652, also end styleableb3 in the same order.
     */
    public static int styleablez5[] = {
        2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906,
        2130969579, 2130969582, 2130969651, 2130969652
    };
    public static int styleableA5[] = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969116, 2130969117, 2130969217,
        2130969218, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969792, 2130969793, 2130969794,
        2130969798, 2130969829, 2130969830, 2130969831, 2130969833
    };
    public static int styleableB5[] = {
        2130969607, 2130969608, 2130969609
    };
    public static int styleableC5[] = {
        16843039, 2130968612, 2130968636, 2130968658, 2130968661, 2130968662, 2130969003,
        2130969386
    };
    public static int styleableL5[] = {
        16842930, 16843126, 16843131, 16843362, 2130969497
    };
    public static int styleableM5[] = {
        16842960, 2130968891
    };
    /**
     * The contents are identical to styleableh but the array is a separate object, so a change
     * made through one name is not visible through the other.
     */
    public static int styleableN5[] = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * The single entry 16843161 also appears in styleablei and styleablej.
     */
    public static int styleableO5[] = {
        16843161
    };
    public static int styleableP5[] = {
        2130968948
    };
    public static int styleableQ5[] = {
        16843044, 16843045, 16843074, 2130969596, 2130969618, 2130969676, 2130969677, 2130969681,
        2130969789, 2130969790, 2130969791, 2130969828, 2130969835, 2130969836
    };
    public static int styleableR5[] = {
        2130969858
    };
    public static int styleableT5[] = {
        16842754, 16842994, 16843087
    };
    /**
     * Values rise by one from 2130969684 to 2130969705, then continue with 2130969707, 2130969709,
     * 2130969710 and 2130969711, skipping 2130969706 and 2130969708.
     */
    public static int styleableU5[] = {
        2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690,
        2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
        2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969707, 2130969709, 2130969710,
        2130969711
    };
    public static int styleablev6[] = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969095, 2130969104, 2130969716, 2130969771
    };
    public static int styleableJ6[] = {
        2130969766
    };
    public static int styleableL6[] = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968694,
        2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703,
        2130968704, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130969011, 2130969012,
        2130969013, 2130969014, 2130969015, 2130969016, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027,
        2130969028, 2130969029, 2130969032, 2130969120, 2130969121, 2130969122, 2130969123, 2130969129, 2130969130,
        2130969131, 2130969132, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969490, 2130969491,
        2130969492, 2130969510, 2130969511, 2130969512, 2130969579, 2130969582, 2130969627, 2130969628, 2130969629,
        2130969630, 2130969631, 2130969666, 2130969667, 2130969668
    };
    public static int styleableZ7[] = {
        16842804, 2130969017, 2130969018
    };
    public static int styleabled8[] = {
        16842927, 16843072, 2130968712, 2130968832, 2130968833, 2130968894, 2130968895,
        2130968896, 2130968897, 2130968898, 2130968899, 2130969331, 2130969333, 2130969387, 2130969396, 2130969441,
        2130969442, 2130969497, 2130969661, 2130969663, 2130969664, 2130969801, 2130969805, 2130969806, 2130969807,
        2130969808, 2130969809, 2130969810, 2130969812, 2130969813
    };
    public static int styleablee8[] = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661
    };
    public static int styleablef8[] = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969837
    };
    public static int styleableg8[] = {
        16842960, 2130968651, 2130968887, 2130968888, 2130968994, 2130969228, 2130969431,
        2130969480, 2130969626, 2130969838, 2130969840
    };
    public static int styleableh8[] = {
        2130968891, 2130969534, 2130969535, 2130969536, 2130969537
    };
    public static int styleablei8[] = {
        16842752, 16842970, 2130969466, 2130969469, 2130969781
    };
    public static int styleablej8[] = {
        16842964, 2130968661, 2130968662
    };
    public static int styleablek8[] = {
        16842948
    };
    /**
     * This array, the last one declared, is initialized before the static block below runs, as are
     * all the arrays above it. Its three values, 16842960, 16842994 and 16842995, are in ascending
     * order.
     */
    public static int styleablel8[] = {
        16842960, 16842994, 16842995
    };

    /**
     * The constructor only calls Object's constructor and sets up no per-instance state. All data
     * lives in static members, and an instance can only exist as part of a subclass.
     */
    public ResourceIds() {
        super();
    }

    /**
     * The static initializer runs once, after every array initializer above, while the class is
     * being initialized. Each statement stores a literal and none reads another field, so
     * reordering these lines changes no value. A field left out of this block would keep 0.
     */
    static
    {
        // attrA0 = 6 continues the zero-based run begun by attru0 through attrz0, which are set to
        // 0 through 5 near the end of this block.
        attrA0 = 6;
        attrA1 = 0;
        attrA2 = 2;
        attrA3 = 1;
        attrA6 = 4;
        attrA7 = 40;
        attrB0 = 7;
        attrB1 = 1;
        attrB3 = 2;
        attrB6 = 5;
        attrB7 = 41;
        attrC0 = 8;
        attrC1 = 2;
        attrC3 = 3;
        attrC6 = 6;
        attrC7 = 42;
        attrD0 = 9;
        attrD1 = 3;
        attrD3 = 4;
        attrD5 = 0;
        attrD6 = 7;
        attrD7 = 43;
        attrE = 0;
        attrE0 = 10;
        attrE1 = 4;
        attrE3 = 6;
        attrE4 = 0;
        attrE5 = 1;
        attrE6 = 8;
        attrE7 = 44;
        attrF = 1;
        attrF0 = 11;
        attrF1 = 5;
        attrF3 = 7;
        attrF4 = 1;
        attrF5 = 2;
        attrF6 = 9;
        attrF7 = 45;
        attrG = 2;
        attrG0 = 12;
        attrG1 = 6;
        attrG3 = 8;
        attrG4 = 2;
        attrG5 = 3;
        attrG6 = 10;
        attrG7 = 46;
        attrH = 3;
        attrH0 = 13;
        attrH1 = 7;
        attrH3 = 9;
        attrH4 = 3;
        attrH5 = 4;
        // attrH6 jumps from attrG6 = 10 to 12, and attrI6 below jumps to 14. In this group, values
        // are not always one apart from their alphabetical neighbours.
        attrH6 = 12;
        attrH7 = 47;
        attrI = 4;
        attrI0 = 14;
        attrI1 = 8;
        attrI4 = 4;
        attrI5 = 5;
        attrI6 = 14;
        attrI7 = 48;
        attrJ = 5;
        attrJ0 = 15;
        attrJ1 = 9;
        attrJ3 = 0;
        attrJ5 = 6;
        attrJ7 = 49;
        attrK = 6;
        attrK0 = 16;
        attrK1 = 10;
        attrK3 = 1;
        attrK4 = 0;
        attrK5 = 7;
        attrK6 = 0;
        attrK7 = 50;
        attrL = 7;
        attrL0 = 17;
        attrL1 = 11;
        attrL3 = 2;
        attrL4 = 1;
        attrL7 = 51;
        attrM = 8;
        attrM0 = 18;
        attrM1 = 12;
        attrM3 = 3;
        attrM4 = 2;
        attrM6 = 0;
        attrM7 = 52;
        attrN = 9;
        attrN0 = 19;
        attrN1 = 13;
        attrN3 = 4;
        attrN4 = 3;
        attrN6 = 1;
        attrN7 = 53;
        attrO = 10;
        attrO0 = 20;
        attrO1 = 14;
        attrO3 = 5;
        attrO4 = 4;
        attrO6 = 2;
        attrO7 = 54;
        attrP = 11;
        attrP0 = 21;
        attrP1 = 15;
        attrP3 = 6;
        attrP4 = 5;
        attrP6 = 3;
        attrP7 = 55;
        attrQ0 = 22;
        attrQ1 = 16;
        attrQ3 = 7;
        attrQ4 = 6;
        attrQ6 = 4;
        attrQ7 = 56;
        attrR0 = 23;
        attrR1 = 17;
        attrR3 = 8;
        attrR4 = 7;
        attrR6 = 5;
        // attrR7 = 59 follows attrQ7 = 56. The fields ending in 7 rise by one from attra7 = 14 to
        // attrz7 = 39, and then from attrA7 = 40 to attrQ7 = 56, so 57 and 58 are used by no field
        // in that group.
        attrR7 = 59;
        attrS0 = 24;
        attrS1 = 18;
        attrS2 = 0;
        attrS3 = 9;
        attrS4 = 8;
        attrS5 = 0;
        attrS6 = 6;
        attrS7 = 60;
        attrT = 0;
        attrT0 = 25;
        attrT1 = 19;
        attrT2 = 1;
        attrT4 = 9;
        attrT6 = 7;
        attrT7 = 61;
        attrU = 1;
        attrU0 = 26;
        attrU1 = 20;
        attrU2 = 2;
        attrU4 = 10;
        attrU6 = 8;
        attrU7 = 62;
        attrV0 = 27;
        attrV1 = 21;
        attrV2 = 3;
        attrV3 = 0;
        attrV4 = 11;
        attrV5 = 0;
        attrV6 = 9;
        attrV7 = 63;
        attrW = 0;
        attrW0 = 28;
        attrW1 = 22;
        attrW3 = 1;
        attrW4 = 12;
        attrW5 = 1;
        attrW6 = 10;
        attrW7 = 64;
        attrX = 1;
        attrX0 = 29;
        attrX3 = 2;
        attrX4 = 13;
        attrX5 = 2;
        attrX6 = 11;
        attrX7 = 65;
        attrY = 2;
        attrY0 = 30;
        attrY1 = 0;
        attrY2 = 0;
        attrY5 = 3;
        attrY6 = 12;
        attrY7 = 66;
        attrZ = 3;
        attrZ0 = 31;
        attrZ1 = 1;
        attrZ2 = 1;
        attrZ5 = 4;
        attrZ6 = 13;
        attra0 = 4;
        attra1 = 32;
        attra3 = 2;
        attra4 = 0;
        attra6 = 5;
        attra7 = 14;
        // attra8 = 0, attrb8 = 1 and attrc8 = 2 are the only fields ending in 8, and they form a
        // run of their own.
        attra8 = 0;
        attrb0 = 5;
        attrb1 = 33;
        attrb4 = 1;
        attrb6 = 6;
        attrb7 = 15;
        attrb8 = 1;
        attrc0 = 6;
        attrc1 = 34;
        attrc3 = 0;
        attrc6 = 7;
        attrc7 = 16;
        attrc8 = 2;
        attrd0 = 7;
        attrd1 = 35;
        attrd3 = 1;
        attrd4 = 0;
        attrd6 = 8;
        attrd7 = 17;
        attre0 = 8;
        attre1 = 36;
        attre3 = 2;
        attre4 = 1;
        attre6 = 9;
        attre7 = 18;
        attrf0 = 9;
        attrf1 = 37;
        attrf3 = 3;
        attrf6 = 10;
        attrf7 = 19;
        attrg0 = 10;
        // attrg1 = 39 skips 38 after attrf1 = 37. The lowercase fields ending in 1 run from attra1
        // = 32 up to attri1 = 41 with that single gap.
        attrg1 = 39;
        attrg3 = 4;
        attrg4 = 0;
        attrg5 = 0;
        attrg6 = 11;
        attrg7 = 20;
        attrh0 = 11;
        attrh1 = 40;
        attrh3 = 5;
        attrh4 = 1;
        attrh6 = 12;
        attrh7 = 21;
        attri0 = 12;
        attri1 = 41;
        attri3 = 6;
        attri4 = 2;
        attri6 = 13;
        attri7 = 22;
        attrj0 = 13;
        attrj3 = 7;
        attrj6 = 14;
        attrj7 = 23;
        attrk0 = 14;
        attrk1 = 0;
        attrk3 = 8;
        attrk4 = 0;
        attrk6 = 15;
        attrk7 = 24;
        attrl = 0;
        attrl0 = 15;
        attrl1 = 1;
        attrl3 = 9;
        attrl4 = 1;
        attrl6 = 16;
        attrl7 = 25;
        attrm = 1;
        attrm0 = 16;
        attrm1 = 2;
        attrm3 = 10;
        attrm4 = 2;
        attrm5 = 0;
        attrm6 = 17;
        attrm7 = 26;
        attrn = 2;
        attrn0 = 17;
        attrn1 = 3;
        attrn2 = 0;
        attrn3 = 11;
        attrn6 = 18;
        attrn7 = 27;
        attro = 3;
        attro0 = 18;
        attro1 = 4;
        attro2 = 1;
        attro3 = 12;
        attro6 = 19;
        attro7 = 28;
        attrp = 4;
        attrp0 = 19;
        attrp1 = 5;
        attrp3 = 13;
        attrp4 = 0;
        attrp5 = 0;
        attrp6 = 20;
        attrp7 = 29;
        attrq = 5;
        attrq0 = 20;
        attrq1 = 6;
        attrq3 = 14;
        attrq4 = 1;
        attrq5 = 1;
        attrq6 = 21;
        attrq7 = 30;
        attrr = 6;
        attrr2 = 0;
        attrr3 = 15;
        attrr4 = 2;
        attrr5 = 2;
        attrr6 = 22;
        attrr7 = 31;
        attrs = 7;
        attrs3 = 16;
        attrs4 = 3;
        attrs5 = 3;
        attrs6 = 23;
        attrs7 = 32;
        attrt1 = 0;
        attrt2 = 0;
        // attrt3 is 19 rather than 17. It and attru3 = 20 break the one-step run that ends at
        // attrs3 = 16.
        attrt3 = 19;
        attrt4 = 4;
        attrt5 = 4;
        attrt6 = 24;
        attrt7 = 33;
        attru0 = 0;
        attru1 = 1;
        attru2 = 1;
        attru3 = 20;
        attru5 = 5;
        attru6 = 25;
        attru7 = 34;
        attrv = 0;
        attrv0 = 1;
        attrv5 = 6;
        attrv7 = 35;
        attrw = 1;
        attrw0 = 2;
        attrw1 = 0;
        attrw3 = 0;
        attrw5 = 7;
        attrw6 = 0;
        attrw7 = 36;
        attrx = 2;
        attrx0 = 3;
        attrx1 = 1;
        attrx3 = 1;
        attrx5 = 8;
        attrx6 = 1;
        attrx7 = 37;
        attry0 = 4;
        attry1 = 2;
        attry2 = 0;
        attry3 = 2;
        attry5 = 9;
        attry6 = 2;
        attry7 = 38;
        attrz0 = 5;
        attrz2 = 1;
        // attrw6 = 0 through attrz6 = 3 restart low. Meanwhile attra6 = 5 through attru6 = 25 rise
        // by one, so attrz6 shares 3 with attrP6 and attrZ5.
        attrz6 = 3;
        // This is the last assignment. When it completes, class initialization finishes and every
        // field holds the value stored here, unless other code later reassigns it.
        attrz7 = 39;
    }

}
