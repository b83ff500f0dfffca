/*
 * Holds fixed integer tables that other classes read directly. The first block is a long list of
 * single int fields with small values, from 0 to 71, many of them repeated. The second block is a
 * list of int arrays, most of whose values are above two billion. The class has no methods. Every
 * field is a public static final blank final, filled exactly once by the single static initializer
 * at the end of the class. Because none of these fields gets its value at its declaration, none is
 * a compile-time constant. Each read from outside therefore goes through this class at run time,
 * and the first such read triggers its initialization.
 */
package app.resources;

/**
 * Declared abstract, so no code can create an instance of it with new, and all members are static
 * and reached through the class name. The class has no instance state, so a subclass would share
 * these same static fields rather than get copies of them.
 */
public abstract class ResourceIds {
    /**
     * Each int field from here on is a blank final. It gets its single value in the static block
     * below. The compiler rejects the class if any one of them is left unassigned there or is
     * assigned twice. Adding a field therefore requires adding its assignment, and deleting an
     * assignment breaks compilation.
     */
    public static final int indexA;
    public static final int indexA0;
    public static final int indexA2;
    public static final int indexA3;
    public static final int indexA4;
    public static final int indexA5;
    public static final int indexA6;
    /**
     * Values are not unique across fields: indexB, indexB4, indexN and indexF5 all end up as 7.
     * Code that holds only the number cannot tell which field it came from, and comparing two of
     * these fields with == can be true even when they are different fields.
     */
    public static final int indexB;
    public static final int indexB0;
    public static final int indexB2;
    public static final int indexB4;
    public static final int indexB5;
    public static final int indexB6;
    public static final int indexC;
    public static final int indexC0;
    public static final int indexC1;
    public static final int indexC2;
    public static final int indexC4;
    public static final int indexC5;
    public static final int indexC6;
    public static final int indexD0;
    public static final int indexD2;
    public static final int indexD3;
    public static final int indexD4;
    public static final int indexD5;
    public static final int indexD6;
    public static final int indexE0;
    public static final int indexE2;
    public static final int indexE3;
    public static final int indexE5;
    public static final int indexE6;
    public static final int indexF0;
    public static final int indexF2;
    public static final int indexF3;
    public static final int indexF5;
    public static final int indexF6;
    public static final int indexG;
    public static final int indexG0;
    public static final int indexG2;
    public static final int indexG4;
    public static final int indexG5;
    public static final int indexG6;
    public static final int indexH;
    public static final int indexH0;
    public static final int indexH1;
    public static final int indexH2;
    public static final int indexH3;
    public static final int indexH4;
    public static final int indexH5;
    public static final int indexH6;
    public static final int indexI;
    public static final int indexI0;
    public static final int indexI1;
    public static final int indexI3;
    public static final int indexI4;
    public static final int indexI5;
    public static final int indexI6;
    public static final int indexJ;
    public static final int indexJ0;
    public static final int indexJ1;
    public static final int indexJ2;
    public static final int indexJ3;
    public static final int indexJ4;
    public static final int indexJ5;
    public static final int indexJ6;
    public static final int indexK;
    public static final int indexK0;
    public static final int indexK2;
    public static final int indexK4;
    public static final int indexK5;
    public static final int indexK6;
    public static final int indexL;
    public static final int indexL0;
    public static final int indexL2;
    public static final int indexL5;
    public static final int indexL6;
    public static final int indexM;
    public static final int indexM0;
    public static final int indexM2;
    public static final int indexM3;
    public static final int indexM5;
    public static final int indexM6;
    public static final int indexN;
    public static final int indexN0;
    public static final int indexN3;
    public static final int indexN5;
    public static final int indexN6;
    public static final int indexO;
    public static final int indexO0;
    public static final int indexO2;
    public static final int indexO3;
    public static final int indexO4;
    public static final int indexO5;
    public static final int indexO6;
    public static final int indexP;
    public static final int indexP0;
    public static final int indexP2;
    public static final int indexP3;
    public static final int indexP4;
    public static final int indexP5;
    public static final int indexP6;
    public static final int indexQ;
    public static final int indexQ0;
    public static final int indexQ2;
    public static final int indexQ3;
    public static final int indexQ4;
    public static final int indexQ5;
    public static final int indexR;
    public static final int indexR0;
    public static final int indexR2;
    public static final int indexR4;
    public static final int indexR5;
    public static final int indexR6;
    public static final int indexS;
    public static final int indexS0;
    public static final int indexS2;
    public static final int indexS4;
    public static final int indexS5;
    public static final int indexS6;
    public static final int indexT;
    public static final int indexT0;
    public static final int indexT2;
    public static final int indexT4;
    public static final int indexT5;
    public static final int indexT6;
    public static final int indexU;
    public static final int indexU0;
    public static final int indexU2;
    public static final int indexU4;
    public static final int indexU5;
    public static final int indexV;
    public static final int indexV0;
    public static final int indexV2;
    public static final int indexV4;
    public static final int indexV5;
    public static final int indexW;
    public static final int indexW0;
    public static final int indexW4;
    public static final int indexW5;
    public static final int indexX;
    public static final int indexX2;
    public static final int indexX4;
    public static final int indexX5;
    public static final int indexY;
    public static final int indexY2;
    public static final int indexY5;
    public static final int indexZ;
    public static final int indexZ0;
    public static final int indexZ2;
    public static final int indexZ5;
    /**
     * Java names are case-sensitive, so the lowercase-suffix fields from here on are separate from
     * their uppercase look-alikes. For example, indexa0 is set to 20 and indexA0 to 18, and each
     * is assigned on its own line in the static block.
     */
    public static final int indexa0;
    public static final int indexa1;
    public static final int indexa3;
    public static final int indexa6;
    public static final int indexb0;
    public static final int indexb1;
    public static final int indexb2;
    public static final int indexb3;
    public static final int indexb6;
    public static final int indexc0;
    public static final int indexc2;
    public static final int indexc3;
    public static final int indexc6;
    public static final int indexd1;
    public static final int indexd2;
    public static final int indexd3;
    public static final int indexd6;
    public static final int indexe1;
    public static final int indexe2;
    public static final int indexe3;
    public static final int indexe6;
    public static final int indexf3;
    public static final int indexf6;
    public static final int indexg1;
    public static final int indexg3;
    public static final int indexg6;
    public static final int indexh1;
    public static final int indexh2;
    public static final int indexh6;
    public static final int indexi0;
    public static final int indexi1;
    public static final int indexi2;
    public static final int indexi5;
    public static final int indexi6;
    public static final int indexj0;
    public static final int indexj2;
    public static final int indexj3;
    public static final int indexj5;
    public static final int indexj6;
    public static final int indexk0;
    public static final int indexk2;
    public static final int indexk3;
    public static final int indexk4;
    public static final int indexk5;
    public static final int indexk6;
    public static final int indexl0;
    public static final int indexl2;
    public static final int indexl3;
    public static final int indexl5;
    public static final int indexl6;
    public static final int indexm0;
    public static final int indexm2;
    public static final int indexm3;
    public static final int indexm5;
    public static final int indexm6;
    public static final int indexn0;
    public static final int indexn3;
    public static final int indexn5;
    public static final int indexn6;
    public static final int indexo0;
    public static final int indexo2;
    public static final int indexo3;
    public static final int indexo5;
    public static final int indexo6;
    public static final int indexp0;
    public static final int indexp2;
    public static final int indexp3;
    public static final int indexp5;
    public static final int indexp6;
    public static final int indexq0;
    public static final int indexq2;
    public static final int indexq3;
    public static final int indexq4;
    public static final int indexq5;
    public static final int indexq6;
    public static final int indexr0;
    public static final int indexr2;
    public static final int indexr3;
    public static final int indexr5;
    public static final int indexr6;
    public static final int indexs0;
    public static final int indexs2;
    public static final int indexs3;
    public static final int indexs5;
    public static final int indexs6;
    public static final int indext0;
    public static final int indext2;
    public static final int indext5;
    public static final int indext6;
    public static final int indexu0;
    public static final int indexu2;
    public static final int indexu4;
    public static final int indexu5;
    public static final int indexu6;
    /**
     * The bare lowercase fields indexv to indexz are the only unsuffixed lowercase ones. Their
     * values, 1 to 5, run straight on into indexA = 6, indexB = 7 and indexC = 8.
     */
    public static final int indexv;
    public static final int indexv0;
    public static final int indexv2;
    public static final int indexv4;
    public static final int indexv6;
    public static final int indexw;
    public static final int indexw0;
    public static final int indexw2;
    public static final int indexw3;
    public static final int indexw4;
    public static final int indexw5;
    public static final int indexw6;
    public static final int indexx;
    public static final int indexx0;
    public static final int indexx2;
    public static final int indexx3;
    public static final int indexx4;
    public static final int indexx6;
    public static final int indexy;
    public static final int indexy0;
    public static final int indexy1;
    public static final int indexy2;
    public static final int indexy4;
    public static final int indexy5;
    public static final int indexy6;
    public static final int indexz;
    public static final int indexz0;
    public static final int indexz1;
    public static final int indexz2;
    public static final int indexz3;
    public static final int indexz4;
    public static final int indexz5;
    public static final int indexz6;
    /**
     * The array fields are blank finals as well, each set once in the static block. Here final
     * fixes only which array object the field refers to; it does not fix the element values. Those
     * values can still be written through the field, and every reader shares the same array
     * object. A write made anywhere is therefore seen by all later readers for the rest of the
     * run.
     */
    public static final int[] attrIdsA;
    public static final int[] attrIdsB;
    public static final int[] attrIdsC;
    public static final int[] attrIdsD;
    public static final int[] attrIdsE;
    public static final int[] attrIdsF;
    public static final int[] attrIdsG;
    public static final int[] attrIdsH;
    public static final int[] attrIdsI;
    public static final int[] attrIdsJ;
    public static final int[] attrIdsK;
    public static final int[] attrIdsL;
    public static final int[] attrIdsM;
    public static final int[] attrIdsN;
    public static final int[] attrIdsO;
    public static final int[] attrIdsP;
    public static final int[] attrIdsQ;
    public static final int[] attrIdsR;
    public static final int[] attrIdsS;
    public static final int[] attrIdsT;
    public static final int[] attrIdsU;
    /**
     * attrIdsLargeD, attrIdsLargeE and attrIdsLargeF are fields separate from attrIdsD, attrIdsE
     * and attrIdsF. Their contents differ: attrIdsD is empty, while attrIdsLargeD holds 17 values.
     */
    public static final int[] attrIdsLargeD;
    public static final int[] attrIdsLargeE;
    public static final int[] attrIdsLargeF;
    public static final int[] attrIdsd0;
    public static final int[] attrIdse0;
    public static final int[] attrIdsf0;
    public static final int[] attrIdsg0;
    public static final int[] attrIdsh0;
    public static final int[] attrIdsX0;
    public static final int[] attrIdsY0;
    public static final int[] attrIdsc1;
    public static final int[] attrIdsf1;
    public static final int[] attrIdsj1;
    public static final int[] attrIdsk1;
    public static final int[] attrIdsl1;
    public static final int[] attrIdsm1;
    public static final int[] attrIdsn1;
    public static final int[] attrIdso1;
    public static final int[] attrIdsp1;
    public static final int[] attrIdsq1;
    public static final int[] attrIdsr1;
    public static final int[] attrIdss1;
    public static final int[] attrIdst1;
    public static final int[] attrIdsu1;
    public static final int[] attrIdsv1;
    public static final int[] attrIdsw1;
    public static final int[] attrIdsx1;
    public static final int[] attrIdsA1;
    public static final int[] attrIdsB1;
    public static final int[] attrIdsD1;
    public static final int[] attrIdsE1;
    public static final int[] attrIdsF1;
    public static final int[] attrIdsG1;
    public static final int[] attrIdsK1;
    public static final int[] attrIdsL1;
    public static final int[] attrIdsM1;
    public static final int[] attrIdsN1;
    public static final int[] attrIdsO1;
    public static final int[] attrIdsP1;
    public static final int[] attrIdsQ1;
    public static final int[] attrIdsR1;
    public static final int[] attrIdsS1;
    public static final int[] attrIdsT1;
    public static final int[] attrIdsU1;
    public static final int[] attrIdsV1;
    public static final int[] attrIdsW1;
    public static final int[] attrIdsX1;
    public static final int[] attrIdsY1;
    public static final int[] attrIdsZ1;
    public static final int[] attrIdsa2;
    public static final int[] attrIdsf2;
    public static final int[] attrIdsg2;
    public static final int[] attrIdsn2;
    public static final int[] attrIdsI2;
    public static final int[] attrIdsN2;
    public static final int[] attrIdsW2;
    public static final int[] attrIdsh3;
    public static final int[] attrIdsi3;
    public static final int[] attrIdst3;
    public static final int[] attrIdsu3;
    public static final int[] attrIdsv3;
    public static final int[] attrIdsy3;
    public static final int[] attrIdsB3;
    public static final int[] attrIdsC3;
    public static final int[] attrIdsG3;
    public static final int[] attrIdsK3;
    public static final int[] attrIdsL3;
    public static final int[] attrIdsR3;
    public static final int[] attrIdsS3;
    public static final int[] attrIdsT3;
    public static final int[] attrIdsU3;
    public static final int[] attrIdsV3;
    public static final int[] attrIdsW3;
    public static final int[] attrIdsX3;
    public static final int[] attrIdsY3;
    public static final int[] attrIdsZ3;
    public static final int[] attrIdsa4;
    public static final int[] attrIdsb4;
    public static final int[] attrIdsc4;
    public static final int[] attrIdsd4;
    public static final int[] attrIdse4;
    public static final int[] attrIdsf4;
    public static final int[] attrIdsg4;
    public static final int[] attrIdsh4;
    public static final int[] attrIdsi4;
    public static final int[] attrIdsj4;
    public static final int[] attrIdsl4;
    public static final int[] attrIdsm4;
    public static final int[] attrIdsn4;
    public static final int[] attrIdso4;
    public static final int[] attrIdsp4;
    public static final int[] attrIdsr4;
    public static final int[] attrIdss4;
    public static final int[] attrIdst4;
    public static final int[] attrIdsE4;
    public static final int[] attrIdsF4;
    public static final int[] attrIdsL4;
    public static final int[] attrIdsM4;
    public static final int[] attrIdsN4;
    public static final int[] attrIdsY4;
    public static final int[] attrIdsZ4;
    public static final int[] attrIdsa5;
    public static final int[] attrIdsb5;
    public static final int[] attrIdsc5;
    public static final int[] attrIdsd5;
    public static final int[] attrIdse5;
    public static final int[] attrIdsf5;
    public static final int[] attrIdsg5;
    public static final int[] attrIdsh5;
    public static final int[] attrIdsv5;
    public static final int[] attrIdsx5;
    public static final int[] attrIdsQ6;
    public static final int[] attrIdsU6;
    public static final int[] attrIdsV6;
    public static final int[] attrIdsW6;
    public static final int[] attrIdsX6;
    public static final int[] attrIdsY6;
    public static final int[] attrIdsZ6;
    public static final int[] attrIdsa7;
    public static final int[] attrIdsb7;
    /**
     * attrIdsc7 is the last array field declared and also the last one assigned in the static
     * block. Declaration order and assignment order line up, so the two lists can be checked
     * against each other when a field is added.
     */
    public static final int[] attrIdsc7;

    static {
        // The JVM runs this block once, when the class is first initialized, for example on the
        // first read of any field from another class. Other threads wait until it finishes, so no
        // reader can see a field before its assignment here. The statements run top to bottom.
        // Every right-hand side is a literal or a new array built from literals, so no assignment
        // depends on another one.
        indexA = 6;
        // Fields ending in 0 mostly count up along the letters. indexi0 through indexz0 give 0 to
        // 17, and indexA0 through indexT0 continue with 18 to 37. indexU0 = 39 then skips 38, and
        // indexW0 = 41 is the largest value. indexZ0 = 0, indexa0 = 20, indexb0 = 21 and indexc0 =
        // 23 fall outside this run and repeat values already taken: indexc0 matches indexF0, for
        // instance.
        indexA0 = 18;
        // Fields ending in 2 form several short runs that each restart at 0. indexJ2 to indexM2
        // give 0 to 3, indexX2 to indexZ2 give 0 to 2, indexb2 to indexe2 give 0 to 3, and indexh2
        // to indexm2 give 0 to 5. indexo2 through indexz2 followed by indexA2 through indexE2 give
        // 0 to 16, which is why indexA2 is 12.
        indexA2 = 12;
        // Fields ending in 3 also restart at 0 in runs. indexD3 to indexF3 give 0 to 2, indexH3 to
        // indexJ3 give 0 to 2, indexM3 to indexQ3 give 0 to 4, and indexj3 to indexn3 give 0 to 4,
        // after which indexo3 to indexs3 jump to 6 to 10. As a result indexA3 and indexE3 both
        // hold 1.
        indexA3 = 1;
        // Fields ending in 4 run from indexu4 = 0 through indexz4 = 5 and continue with indexA4 =
        // 6 through indexD4 = 9. Separately, indexG4 to indexK4 give 2 to 6 and indexO4 to indexX4
        // give 0 to 9, while indexk4 and indexq4 are both 0. So indexA4, indexK4 and indexU4 share
        // the value 6.
        indexA4 = 6;
        // Fields ending in 5 run from indexi5 = 0 through indexs5 = 10. indext5 = 12 and indexu5 =
        // 14 each skip one value. indexw5 and indexy5 restart at 0, and indexz5 = 1 leads straight
        // into indexA5 = 2 through indexZ5 = 27 with no gap.
        indexA5 = 2;
        // Fields ending in 6 give 0 to 2 for indexR6 to indexT6, 28 to 53 for indexa6 to indexz6,
        // and 54 to 59 for indexA6 to indexF6. indexG6 then jumps to 62, and indexP6 = 71 is the
        // largest value any index field takes. Values 3 to 27, 60 and 61 belong to no field in
        // this group.
        indexA6 = 54;
        indexB = 7;
        indexB0 = 19;
        indexB2 = 13;
        indexB4 = 7;
        indexB5 = 3;
        indexB6 = 55;
        indexC = 8;
        indexC0 = 20;
        // Among fields ending in 1, indexC1 stands alone at 0. The others come in short runs that
        // restart at 0: indexH1 to indexJ1 give 0 to 2, indexd1 and indexe1 give 0 and 1, indexg1
        // to indexi1 give 0 to 2, and indexy1 and indexz1 give 0 and 1. indexa1 = 1 and indexb1 =
        // 2 sit outside those runs.
        indexC1 = 0;
        indexC2 = 14;
        indexC4 = 8;
        indexC5 = 4;
        indexC6 = 56;
        indexD0 = 21;
        indexD2 = 15;
        indexD3 = 0;
        indexD4 = 9;
        indexD5 = 5;
        indexD6 = 57;
        indexE0 = 22;
        indexE2 = 16;
        indexE3 = 1;
        indexE5 = 6;
        indexE6 = 58;
        indexF0 = 23;
        // indexF2 = 19 follows indexE2 = 16, so no field ending in 2 holds 17 or 18. indexG2 = 20
        // and indexH2 = 21 continue from 19.
        indexF2 = 19;
        indexF3 = 2;
        indexF5 = 7;
        indexF6 = 59;
        // The bare uppercase fields start here at 0 and rise by one per letter up to indexZ = 19.
        // This run overlaps the other one made of indexv to indexz and indexA to indexC. For
        // example, indexL = 5 equals indexz, and indexM = 6 equals indexA.
        indexG = 0;
        indexG0 = 24;
        indexG2 = 20;
        indexG4 = 2;
        indexG5 = 8;
        // The jump from indexF6 = 59 to indexG6 = 62 is the only gap inside the 54 to 71 stretch
        // of the fields ending in 6.
        indexG6 = 62;
        indexH = 1;
        indexH0 = 25;
        indexH1 = 0;
        indexH2 = 21;
        indexH3 = 0;
        indexH4 = 3;
        indexH5 = 9;
        indexH6 = 63;
        indexI = 2;
        indexI0 = 26;
        indexI1 = 1;
        indexI3 = 1;
        indexI4 = 4;
        indexI5 = 10;
        indexI6 = 64;
        indexJ = 3;
        indexJ0 = 27;
        indexJ1 = 2;
        indexJ2 = 0;
        indexJ3 = 2;
        indexJ4 = 5;
        indexJ5 = 11;
        indexJ6 = 65;
        indexK = 4;
        indexK0 = 28;
        indexK2 = 1;
        indexK4 = 6;
        indexK5 = 12;
        indexK6 = 66;
        indexL = 5;
        indexL0 = 29;
        indexL2 = 2;
        indexL5 = 13;
        indexL6 = 67;
        indexM = 6;
        indexM0 = 30;
        indexM2 = 3;
        indexM3 = 0;
        indexM5 = 14;
        indexM6 = 68;
        indexN = 7;
        indexN0 = 31;
        indexN3 = 1;
        indexN5 = 15;
        indexN6 = 69;
        indexO = 8;
        indexO0 = 32;
        indexO2 = 1;
        indexO3 = 2;
        indexO4 = 0;
        indexO5 = 16;
        indexO6 = 70;
        indexP = 9;
        indexP0 = 33;
        indexP2 = 2;
        indexP3 = 3;
        indexP4 = 1;
        indexP5 = 17;
        indexP6 = 71;
        indexQ = 10;
        indexQ0 = 34;
        indexQ2 = 3;
        indexQ3 = 4;
        indexQ4 = 2;
        indexQ5 = 18;
        indexR = 11;
        indexR0 = 35;
        indexR2 = 4;
        indexR4 = 3;
        indexR5 = 19;
        // indexR6 = 0, indexS6 = 1 and indexT6 = 2 restart the 6 group at the bottom, well below
        // the 54 and up held by indexA6 to indexP6.
        indexR6 = 0;
        indexS = 12;
        indexS0 = 36;
        indexS2 = 6;
        indexS4 = 4;
        indexS5 = 20;
        indexS6 = 1;
        indexT = 13;
        indexT0 = 37;
        indexT2 = 7;
        indexT4 = 5;
        indexT5 = 21;
        indexT6 = 2;
        indexU = 14;
        // indexU0 = 39 follows indexT0 = 37, so no field ending in 0 holds 38. indexV0 and indexW0
        // carry on at 40 and 41.
        indexU0 = 39;
        indexU2 = 8;
        indexU4 = 6;
        indexU5 = 22;
        indexV = 15;
        indexV0 = 40;
        indexV2 = 9;
        indexV4 = 7;
        indexV5 = 23;
        indexW = 16;
        indexW0 = 41;
        indexW4 = 8;
        indexW5 = 24;
        indexX = 17;
        indexX2 = 0;
        indexX4 = 9;
        indexX5 = 25;
        indexY = 18;
        indexY2 = 1;
        indexY5 = 26;
        indexZ = 19;
        indexZ0 = 0;
        indexZ2 = 2;
        indexZ5 = 27;
        // indexa0 = 20 and indexb0 = 21 repeat the values of indexC0 and indexD0, even though
        // their letters come far apart in the 0 group's run.
        indexa0 = 20;
        indexa1 = 1;
        indexa3 = 3;
        indexa6 = 28;
        indexb0 = 21;
        indexb1 = 2;
        indexb2 = 0;
        indexb3 = 4;
        indexb6 = 29;
        indexc0 = 23;
        indexc2 = 1;
        indexc3 = 5;
        indexc6 = 30;
        indexd1 = 0;
        indexd2 = 2;
        indexd3 = 6;
        indexd6 = 31;
        indexe1 = 1;
        indexe2 = 3;
        indexe3 = 7;
        indexe6 = 32;
        indexf3 = 8;
        indexf6 = 33;
        indexg1 = 0;
        indexg3 = 9;
        indexg6 = 34;
        indexh1 = 1;
        indexh2 = 0;
        indexh6 = 35;
        indexi0 = 0;
        indexi1 = 2;
        indexi2 = 1;
        indexi5 = 0;
        indexi6 = 36;
        indexj0 = 1;
        indexj2 = 2;
        indexj3 = 0;
        indexj5 = 1;
        indexj6 = 37;
        indexk0 = 2;
        indexk2 = 3;
        indexk3 = 1;
        indexk4 = 0;
        indexk5 = 2;
        indexk6 = 38;
        indexl0 = 3;
        indexl2 = 4;
        indexl3 = 2;
        indexl5 = 3;
        indexl6 = 39;
        indexm0 = 4;
        indexm2 = 5;
        indexm3 = 3;
        indexm5 = 4;
        indexm6 = 40;
        indexn0 = 5;
        indexn3 = 4;
        indexn5 = 5;
        indexn6 = 41;
        indexo0 = 6;
        indexo2 = 0;
        indexo3 = 6;
        indexo5 = 6;
        indexo6 = 42;
        indexp0 = 7;
        indexp2 = 1;
        indexp3 = 7;
        indexp5 = 7;
        indexp6 = 43;
        indexq0 = 8;
        indexq2 = 2;
        indexq3 = 8;
        indexq4 = 0;
        indexq5 = 8;
        indexq6 = 44;
        indexr0 = 9;
        indexr2 = 3;
        indexr3 = 9;
        indexr5 = 9;
        indexr6 = 45;
        indexs0 = 10;
        indexs2 = 4;
        indexs3 = 10;
        indexs5 = 10;
        indexs6 = 46;
        indext0 = 11;
        indext2 = 5;
        // indext5 = 12 skips 11 after indexs5 = 10, and indexu5 = 14 skips 13. Within the
        // lowercase part of the 5 group, 11 and 13 are therefore left unused, though indexJ5 = 11
        // and indexL5 = 13 use them in the uppercase part.
        indext5 = 12;
        indext6 = 47;
        indexu0 = 12;
        indexu2 = 6;
        indexu4 = 0;
        indexu5 = 14;
        indexu6 = 48;
        // indexv = 1 opens the bare lowercase run, so it shares its value with indexH = 1 from the
        // other unsuffixed run.
        indexv = 1;
        indexv0 = 13;
        indexv2 = 7;
        indexv4 = 1;
        indexv6 = 49;
        indexw = 2;
        indexw0 = 14;
        indexw2 = 8;
        indexw3 = 0;
        indexw4 = 2;
        indexw5 = 0;
        indexw6 = 50;
        indexx = 3;
        indexx0 = 15;
        indexx2 = 9;
        indexx3 = 1;
        indexx4 = 3;
        indexx6 = 51;
        indexy = 4;
        indexy0 = 16;
        indexy1 = 0;
        indexy2 = 10;
        indexy4 = 4;
        indexy5 = 0;
        indexy6 = 52;
        indexz = 5;
        indexz0 = 17;
        indexz1 = 1;
        indexz2 = 11;
        indexz3 = 0;
        indexz4 = 5;
        indexz5 = 1;
        indexz6 = 53;
        // attrIdsA holds 29 values in ascending order, from 2130968666 to 2130970038. Every
        // literal in this block, the largest being 2130970125, is below Integer.MAX_VALUE
        // (2147483647). Each therefore fits an int as written, with no long suffix and no cast.
        attrIdsA = new int[]{2130968666, 2130968673, 2130968674, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
                2130968937, 2130968977, 2130969018, 2130969019, 2130969056, 2130969242, 2130969250, 2130969259,
                2130969260, 2130969265, 2130969291, 2130969318, 2130969448, 2130969578, 2130969678, 2130969697,
                2130969698, 2130969873, 2130969877, 2130970024, 2130970038};
        // attrIdsB and attrIdsC have length 1, so index 0 is their only valid position. Reading
        // index 1 throws ArrayIndexOutOfBoundsException, and the same holds for attrIdsd0,
        // attrIdsv1 and the other one-value arrays below.
        attrIdsB = new int[]{16842931};
        attrIdsC = new int[]{16843071};
        // attrIdsD and attrIdsN are empty. A loop over either runs zero times, and any indexed
        // read throws ArrayIndexOutOfBoundsException. Each new int[0] creates its own object, so
        // attrIdsD == attrIdsN is false even though both are empty.
        attrIdsD = new int[0];
        // attrIdsE repeats five values from attrIdsA: 2130968666, 2130968673, 2130969242,
        // 2130969877 and 2130970038. It adds 2130968844, which attrIdsA lacks. The same literal
        // may appear in several arrays, and each array keeps its own ascending order.
        attrIdsE = new int[]{2130968666, 2130968673, 2130968844, 2130969242, 2130969877, 2130970038};
        attrIdsF = new int[]{2130969089, 2130969299};
        // attrIdsG puts one value near 16.8 million (16842994) ahead of seven values above 2.13
        // billion. In this and the other mixed arrays, the smaller values come first, which is
        // simply ascending order.
        attrIdsG = new int[]{16842994, 2130968754, 2130968757, 2130969437, 2130969438, 2130969574, 2130969798, 2130969817};
        // attrIdsH and attrIdsa5 list the same six values in the same order, but they are two
        // separate arrays. For these two, == is false and java.util.Arrays.equals is true. A write
        // into one leaves the other unchanged.
        attrIdsH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        attrIdsI = new int[]{16842960, 16843161};
        // 16843161, the first value of attrIdsJ, is also the last value of attrIdsI and the only
        // value of attrIdsb5. A value's position depends on the array: it is index 0 in attrIdsJ
        // and attrIdsb5 but index 1 in attrIdsI.
        attrIdsJ = new int[]{16843161, 16843849, 16843850, 16843851};
        attrIdsK = new int[]{16842964, 16843919, 16844096, 2130969056, 2130969090, 2130969426, 2130969427, 2130969428,
                2130969863};
        attrIdsL = new int[]{2130969854, 2130969855, 2130969859, 2130969860};
        attrIdsM = new int[]{2130969418, 2130969419, 2130969420};
        attrIdsN = new int[0];
        attrIdsO = new int[]{16843033, 2130969842, 2130970021, 2130970022};
        attrIdsP = new int[]{16843074, 2130970013, 2130970014, 2130970015};
        attrIdsQ = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        attrIdsR = new int[]{16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969034, 2130969035,
                2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969060, 2130969126,
                2130969166, 2130969175, 2130969347, 2130969430, 2130969928, 2130969983};
        // attrIdsS holds over a hundred values, ascending from 16842839 to 2130970122. After its
        // two smaller values comes a long, mostly consecutive run starting at 2130968578, with
        // occasional skips such as 2130968590 to 2130968592.
        attrIdsS = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                2130968609, 2130968610, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968651,
                2130968715, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968759, 2130968760,
                2130968790, 2130968801, 2130968858, 2130968859, 2130968860, 2130968862, 2130968863, 2130968864,
                2130968865, 2130968890, 2130968892, 2130968914, 2130968947, 2130969009, 2130969014, 2130969015,
                2130969021, 2130969026, 2130969046, 2130969047, 2130969052, 2130969053, 2130969055, 2130969259,
                2130969279, 2130969433, 2130969434, 2130969435, 2130969436, 2130969439, 2130969440, 2130969441,
                2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969621, 2130969622,
                2130969623, 2130969677, 2130969679, 2130969705, 2130969707, 2130969708, 2130969709, 2130969761,
                2130969767, 2130969769, 2130969770, 2130969830, 2130969831, 2130969891, 2130969951, 2130969953,
                2130969954, 2130969955, 2130969957, 2130969958, 2130969959, 2130969960, 2130969971, 2130969972,
                2130970041, 2130970042, 2130970044, 2130970045, 2130970098, 2130970113, 2130970114, 2130970115,
                2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122};
        attrIdsT = new int[]{2130968667, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130968684,
                2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969262,
                2130969263, 2130969505, 2130969585, 2130969589, 2130970096, 2130970097};
        attrIdsU = new int[]{16843065, 2130969247, 2130969292, 2130969518, 2130969790, 2130969792, 2130970054, 2130970057,
                2130970062};
        // attrIdsLargeD has 17 ascending values. It shares 2130969614, 2130969616 and 2130969617
        // with attrIdsLargeF and attrIdsP1, where they also sit next to each other.
        attrIdsLargeD = new int[]{2130968621, 2130968675, 2130969056, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
                2130969114, 2130969115, 2130969251, 2130969513, 2130969577, 2130969614, 2130969616, 2130969617,
                2130969719};
        attrIdsLargeE = new int[]{16843072, 2130968922, 2130969312};
        attrIdsLargeF = new int[]{16843039, 16843040, 16843840, 2130968675, 2130968701, 2130968702, 2130968703, 2130968704,
                2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969183, 2130969454, 2130969455,
                2130969456, 2130969614, 2130969616, 2130969617, 2130969620, 2130969776, 2130969784, 2130969789};
        attrIdsd0 = new int[]{2130968630};
        attrIdse0 = new int[]{2130969704, 2130969787};
        attrIdsf0 = new int[]{16843071, 16843072, 2130968764, 2130968765, 2130968766, 2130968769, 2130968770, 2130968772,
                2130968938, 2130968939, 2130968941, 2130968942, 2130968944};
        attrIdsg0 = new int[]{16843016, 2130968787, 2130968788, 2130968789};
        attrIdsh0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968793, 2130968794,
                2130968798, 2130968799, 2130968802, 2130968803, 2130968804, 2130968806, 2130968807, 2130968808,
                2130968809, 2130968810, 2130968811, 2130968812, 2130968817, 2130968818, 2130968819, 2130968821,
                2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130969075,
                2130969248, 2130969266, 2130969271, 2130969730, 2130969776, 2130969784, 2130969794, 2130969973,
                2130969988};
        attrIdsX0 = new int[]{2130968792, 2130968813, 2130968814, 2130968815, 2130969773, 2130969818, 2130969820};
        attrIdsY0 = new int[]{2130969293, 2130969295, 2130969296};
        attrIdsc1 = new int[]{2130968833, 2130968836};
        attrIdsf1 = new int[]{2130968834, 2130969485, 2130969774};
        attrIdsj1 = new int[]{2130968849, 2130968850, 2130968851, 2130968945, 2130969092, 2130969093, 2130969094, 2130969095,
                2130969096, 2130969097, 2130969098, 2130969099, 2130969107, 2130969177, 2130969508, 2130969745,
                2130969747, 2130969864, 2130970024, 2130970026, 2130970027, 2130970034, 2130970037, 2130970040};
        attrIdsk1 = new int[]{2130969356, 2130969357};
        attrIdsl1 = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969343};
        attrIdsm1 = new int[]{16843015, 2130968751, 2130968761, 2130968762};
        // attrIdsn1, attrIdso1, attrIdsq1 and attrIdsV1 all contain a long run starting at
        // 2130969358, but the run is not identical in each. For example, attrIdsq1 skips
        // 2130969376 and 2130969399, which attrIdsn1 includes. Values at the same position
        // therefore differ from one array to the next, and one array cannot stand in for another.
        attrIdsn1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638,
                2130968695, 2130968696, 2130968697, 2130968785, 2130968927, 2130968928, 2130969033, 2130969142,
                2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150,
                2130969151, 2130969152, 2130969153, 2130969154, 2130969156, 2130969157, 2130969158, 2130969159,
                2130969160, 2130969236, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
                2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
                2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
                2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
                2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
                2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403,
                2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412,
                2130969413, 2130969416, 2130969422, 2130969568, 2130969569, 2130969629, 2130969643, 2130969675,
                2130969699, 2130969700, 2130969701, 2130970065, 2130970067, 2130970069, 2130970103};
        attrIdso1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968695, 2130968696, 2130968697,
                2130968785, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968924, 2130968927,
                2130968928, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
                2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969156, 2130969157,
                2130969158, 2130969159, 2130969160, 2130969236, 2130969350, 2130969358, 2130969359, 2130969360,
                2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
                2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
                2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
                2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
                2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400,
                2130969401, 2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409,
                2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969417, 2130969422};
        attrIdsp1 = new int[]{2130968930, 2130969648};
        attrIdsq1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968635, 2130968638, 2130968695, 2130968696, 2130968697, 2130968785, 2130968923, 2130968927,
                2130968928, 2130969004, 2130969033, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
                2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
                2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969236, 2130969358, 2130969359,
                2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
                2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
                2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
                2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
                2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969400, 2130969401,
                2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410,
                2130969411, 2130969412, 2130969413, 2130969416, 2130969422, 2130969568, 2130969569, 2130969629,
                2130969643, 2130969675, 2130969701, 2130970067, 2130970069};
        attrIdsr1 = new int[]{2130969342, 2130969862};
        attrIdss1 = new int[]{16842931, 2130969353, 2130969354, 2130969355, 2130969404, 2130969414, 2130969415};
        attrIdst1 = new int[]{2130968649, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968978,
                2130968979, 2130968980, 2130969515};
        attrIdsu1 = new int[]{2130968646, 2130968648, 2130968692, 2130968857, 2130969038, 2130969182, 2130969829, 2130969994};
        // attrIdsv1 holds only 2130969056. The same literal also appears in attrIdsA, attrIdsK,
        // attrIdsLargeD, attrIdsw1, attrIdsA1 and several arrays further down. Each occurrence is
        // written out on its own, so editing one array leaves the others as they are.
        attrIdsv1 = new int[]{2130969056};
        attrIdsw1 = new int[]{2130968848, 2130969056, 2130969100, 2130969101, 2130969248, 2130969794, 2130969808};
        attrIdsx1 = new int[]{2130968699, 2130968700};
        attrIdsA1 = new int[]{16842766, 2130968675, 2130968676, 2130968714, 2130969056, 2130969075, 2130969116, 2130969117,
                2130969248, 2130969264, 2130969507, 2130969695, 2130969730, 2130969776, 2130969784, 2130969794,
                2130970087};
        // attrIdsB1 holds only 2130968699, which is the first element of attrIdsx1 = {2130968699,
        // 2130968700}. The two are separate objects, so attrIdsx1[0] equals attrIdsB1[0], but the
        // arrays themselves are not the same.
        attrIdsB1 = new int[]{2130968699};
        attrIdsD1 = new int[]{2130969329, 2130969431};
        attrIdsE1 = new int[]{2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173};
        attrIdsF1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969165, 2130969174, 2130969175, 2130969176,
                2130970074};
        attrIdsG1 = new int[]{16843017, 16843264, 2130969179};
        attrIdsK1 = new int[]{16842755, 16842960, 16842961};
        // attrIdsL1 is attrIdsK1 with its middle value, 16842960, left out. Positions do not carry
        // over between them: index 1 holds 16842960 in attrIdsK1 but 16842961 in attrIdsL1.
        attrIdsL1 = new int[]{16842755, 16842961};
        attrIdsM1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        attrIdsN1 = new int[]{16843173, 16844052};
        attrIdsO1 = new int[]{2130968633, 2130968711, 2130968733, 2130968946, 2130968968, 2130969286, 2130969287, 2130969288,
                2130969289, 2130969609, 2130969732, 2130969733, 2130969742, 2130970105};
        attrIdsP1 = new int[]{2130969454, 2130969455, 2130969456, 2130969614, 2130969616, 2130969617, 2130969620};
        attrIdsQ1 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968970, 2130969181, 2130969568, 2130969570, 2130970065, 2130970067,
                2130970069};
        // attrIdsR1 and attrIdsT1 share their first 16 values and both have 21 entries. They
        // differ only at the tail: attrIdsR1 ends with 2130970107 through 2130970111, and
        // attrIdsT1 with 2130970106 through 2130970110. So index 16 holds 2130970107 in attrIdsR1
        // but 2130970106 in attrIdsT1.
        attrIdsR1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968970, 2130969181, 2130969568, 2130969570, 2130970067, 2130970069, 2130970107,
                2130970108, 2130970109, 2130970110, 2130970111};
        attrIdsS1 = new int[]{2130968970, 2130969033, 2130969181, 2130969340, 2130969570, 2130969629, 2130969632, 2130969633,
                2130969634, 2130969635, 2130969821, 2130970067};
        attrIdsT1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968970, 2130969181, 2130969568, 2130969570, 2130970067, 2130970069, 2130970106,
                2130970107, 2130970108, 2130970109, 2130970110};
        attrIdsU1 = new int[]{2130969181, 2130969570, 2130969571, 2130969572, 2130969590, 2130969592, 2130969593, 2130970071,
                2130970072, 2130970073, 2130970100, 2130970101, 2130970102};
        // attrIdsV1 shares the 2130969358 run with attrIdsn1 but skips 2130969392, going straight
        // from 2130969391 to 2130969393. Every later element of the run is therefore one position
        // earlier than it would be with no gap.
        attrIdsV1 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968695, 2130968696, 2130968697, 2130968785, 2130968927, 2130968928, 2130969236, 2130969358,
                2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
                2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
                2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
                2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
                2130969391, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
                2130969400, 2130969401, 2130969402, 2130969403, 2130969405, 2130969406, 2130969407, 2130969408,
                2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969416, 2130969422, 2130969506,
                2130969510, 2130969517, 2130969521};
        attrIdsW1 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969019, 2130969024, 2130969511, 2130969793};
        attrIdsX1 = new int[]{16842931, 16842996, 16842997, 16843137};
        attrIdsY1 = new int[]{2130969290, 2130969294};
        attrIdsZ1 = new int[]{16843436, 16843437};
        attrIdsa2 = new int[]{2130968668, 2130968669, 2130968670, 2130968671};
        attrIdsf2 = new int[]{2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462};
        attrIdsg2 = new int[]{16843296, 16843916, 2130969813, 2130969814, 2130969815, 2130969816};
        attrIdsn2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968956,
                2130969056, 2130969265, 2130969267, 2130969268, 2130969269, 2130969272, 2130969273, 2130969730,
                2130969776, 2130969784, 2130969865, 2130969866, 2130970039};
        attrIdsI2 = new int[]{16842766, 2130968791, 2130969773, 2130969820};
        attrIdsN2 = new int[]{16843277, 2130968983, 2130968984, 2130968985, 2130968986, 2130969584, 2130969706, 2130970123,
                2130970124, 2130970125};
        attrIdsW2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969310, 2130969322, 2130969323, 2130969330,
                2130969331, 2130969335};
        attrIdsh3 = new int[]{16843237, 2130968768, 2130968793, 2130968795, 2130968796, 2130968797, 2130968798, 2130969730,
                2130969776, 2130969784, 2130969856, 2130969865, 2130969866};
        attrIdsi3 = new int[]{16843015, 2130968751, 2130968753, 2130968755, 2130968756, 2130968761, 2130968784, 2130968800,
                2130969078, 2130969086, 2130970090};
        attrIdst3 = new int[]{2130969857, 2130969858};
        attrIdsu3 = new int[]{2130969020, 2130969022, 2130969023, 2130969025, 2130969348};
        attrIdsv3 = new int[]{2130968761, 2130970090};
        // attrIdsy3 holds the pair 2130969776 and 2130969784. The same pair sits side by side in
        // attrIdsh0, attrIdsA1, attrIdsn2, attrIdsh3 and many later arrays, always in that order.
        attrIdsy3 = new int[]{2130969776, 2130969784};
        attrIdsB3 = new int[]{2130969997, 2130969998, 2130969999, 2130970058, 2130970059, 2130970060};
        // attrIdsC3 and attrIdsG3 differ only in their first value: 16843958 here and 16842804 in
        // attrIdsG3. Both end with 16844159 and 2130969430, and both are in ascending order.
        attrIdsC3 = new int[]{16843958, 16844159, 2130969430};
        attrIdsG3 = new int[]{16842804, 16844159, 2130969430};
        attrIdsK3 = new int[]{2130968835, 2130969341};
        attrIdsL3 = new int[]{2130969449, 2130969451, 2130969577, 2130969874, 2130970025};
        attrIdsR3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        attrIdsS3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968632, 2130968931,
                2130969272, 2130969273, 2130969588, 2130969791, 2130970047};
        attrIdsT3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969694, 2130969867};
        attrIdsU3 = new int[]{2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527};
        attrIdsV3 = new int[]{2130968635, 2130968638, 2130969033, 2130969567, 2130969569, 2130969629, 2130969699, 2130969700,
                2130969701, 2130970067};
        attrIdsW3 = new int[]{2130969591, 2130969594};
        attrIdsX3 = new int[]{2130968642, 2130968969, 2130969350, 2130969528, 2130969568, 2130969795};
        attrIdsY3 = new int[]{2130968989, 2130969351};
        attrIdsZ3 = new int[]{2130969925, 2130969926, 2130969927};
        attrIdsa4 = new int[]{16843093, 16843097, 16843173, 2130969453, 2130969776};
        attrIdsb4 = new int[]{2130968675, 2130969056, 2130969308, 2130969309, 2130969314, 2130969315, 2130969319, 2130969320,
                2130969321, 2130969333, 2130969334, 2130969335, 2130969346, 2130969512};
        attrIdsc4 = new int[]{2130969239, 2130969317, 2130969514, 2130969614, 2130969620};
        attrIdsd4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968717, 2130969022, 2130969023, 2130969044,
                2130969056, 2130969239, 2130969309, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316,
                2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
                2130969332, 2130969335, 2130969336, 2130969512, 2130969776, 2130969784, 2130969868, 2130969869,
                2130969870, 2130969871, 2130970048};
        attrIdse4 = new int[]{2130968832, 2130969924};
        attrIdsf4 = new int[]{2130968650, 2130969030, 2130969031, 2130969032, 2130969429, 2130969502, 2130969509, 2130969573,
                2130969582, 2130969596, 2130969731, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841,
                2130970049, 2130970050, 2130970051};
        attrIdsg4 = new int[]{16843126, 16843465, 2130969608};
        attrIdsh4 = new int[]{2130969853};
        attrIdsi4 = new int[]{16842972, 16843551, 2130969392, 2130969568, 2130970103};
        attrIdsj4 = new int[]{2130969485};
        attrIdsl4 = new int[]{2130969519, 2130970094};
        attrIdsm4 = new int[]{2130969613, 2130969619};
        attrIdsn4 = new int[]{16842948, 16842987, 16842993, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
                2130969352, 2130969728, 2130969828, 2130969843};
        attrIdso4 = new int[]{2130969301};
        attrIdsp4 = new int[]{2130968706};
        attrIdsr4 = new int[]{16842804, 16843087, 16843088, 2130968990, 2130968992, 2130969056, 2130969178, 2130969249,
                2130969577, 2130969865, 2130969866, 2130970023};
        attrIdss4 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636, 2130968637,
                2130968652, 2130968837, 2130968921, 2130968991, 2130969184, 2130969239, 2130969249, 2130969274,
                2130969349, 2130969702, 2130969703, 2130969753, 2130969754, 2130969760, 2130969872, 2130969881,
                2130970089, 2130970104};
        attrIdst4 = new int[]{2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968957, 2130968958, 2130968959,
                2130968960, 2130968961};
        attrIdsE4 = new int[]{2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130969776,
                2130969784, 2130969865, 2130969866};
        attrIdsF4 = new int[]{16843039, 16843040, 16843840, 2130968675, 2130968701, 2130968950, 2130969776, 2130969784};
        attrIdsL4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969237, 2130969238, 2130969344, 2130969345,
                2130969520, 2130969995, 2130969996, 2130970000, 2130970001, 2130970002, 2130970010, 2130970011,
                2130970012, 2130970016, 2130970017, 2130970018, 2130970054, 2130970055, 2130970056, 2130970061};
        attrIdsM4 = new int[]{2130969825, 2130969826, 2130969827};
        attrIdsN4 = new int[]{16843039, 2130968612, 2130968639, 2130968672, 2130968675, 2130968676, 2130969056, 2130969503,
                2130969776, 2130969784};
        attrIdsY4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969678};
        attrIdsZ4 = new int[]{16842960, 2130968929};
        // attrIdsa5 repeats the six values of attrIdsH exactly. Because it is a separate new
        // array, the two can drift apart if either is later written to.
        attrIdsa5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        attrIdsb5 = new int[]{16843161};
        attrIdsc5 = new int[]{2130968998};
        attrIdsd5 = new int[]{16843044, 16843045, 16843074, 2130969797, 2130969836, 2130969887, 2130969888, 2130969892,
                2130970003, 2130970004, 2130970005, 2130970053, 2130970063, 2130970064};
        // attrIdse5 holds only 2130970090, which is also the last element of attrIdsi3 and of
        // attrIdsv3.
        attrIdse5 = new int[]{2130970090};
        attrIdsf5 = new int[]{16842754, 16842994, 16843087};
        attrIdsg5 = new int[]{2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902,
                2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910,
                2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969918, 2130969919,
                2130969921, 2130969922, 2130969923};
        attrIdsh5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969166, 2130969175, 2130969928, 2130969983};
        attrIdsv5 = new int[]{2130969978};
        // attrIdsx5 is one of the largest arrays here, with over 70 values. It starts with seven
        // values below 16.85 million, and its pair 2130969776 and 2130969784 sits just before a
        // final stretch that begins at 2130969846.
        attrIdsx5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968722, 2130968723,
                2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
                2130968732, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130969065,
                2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969079,
                2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969087, 2130969088, 2130969091,
                2130969243, 2130969244, 2130969245, 2130969246, 2130969255, 2130969256, 2130969257, 2130969258,
                2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969645, 2130969646, 2130969647,
                2130969691, 2130969692, 2130969693, 2130969776, 2130969784, 2130969846, 2130969847, 2130969848,
                2130969849, 2130969850, 2130969851, 2130969852, 2130969878, 2130969879, 2130969880};
        attrIdsQ6 = new int[]{16842804, 2130969073, 2130969074};
        attrIdsU6 = new int[]{16842927, 16843072, 2130968752, 2130968846, 2130968847, 2130968932, 2130968933, 2130968934,
                2130968935, 2130968936, 2130968937, 2130969448, 2130969450, 2130969504, 2130969512, 2130969575,
                2130969576, 2130969678, 2130969873, 2130969875, 2130969876, 2130970024, 2130970028, 2130970029,
                2130970030, 2130970031, 2130970032, 2130970033, 2130970035, 2130970036};
        attrIdsV6 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968675};
        attrIdsW6 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130970065};
        attrIdsX6 = new int[]{16842960, 2130968658, 2130968925, 2130968926, 2130969050, 2130969351, 2130969565, 2130969629,
                2130969844, 2130970066, 2130970068};
        attrIdsY6 = new int[]{2130968929, 2130969715, 2130969716, 2130969717, 2130969718};
        attrIdsZ6 = new int[]{16842752, 16842970, 2130969615, 2130969618, 2130969993};
        attrIdsa7 = new int[]{16842964, 2130968675, 2130968676};
        // attrIdsb7 holds only 16842948. That value opens attrIdsn1, attrIdso1, attrIdsq1,
        // attrIdsV1 and attrIdsn4, and it is the second element of attrIdsW1.
        attrIdsb7 = new int[]{16842948};
        // Last assignment in the block. Once it completes, class initialization is finished and
        // every field above holds its value. If any statement in this block threw, initialization
        // would fail with ExceptionInInitializerError, and later uses of the class would fail with
        // NoClassDefFoundError.
        attrIdsc7 = new int[]{16842960, 16842994, 16842995};
    }
}
