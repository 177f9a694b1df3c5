/*
 * Fixed-point trigonometry lookup for 256 angle steps per full turn, with quarter turns at rows
 * 64, 128 and 192. The static block fills one shared array of AngleDataType rows when the class
 * loads, and at() hands out those same row objects after a bounds check. Rows are never copied.
 * AngleDataType fields are public and mutable, so a change made through one returned row is seen
 * by every later lookup of that index.
 */
package com.drarolix.ctlj.util;

public class AngleData
{
   /**
    * Sized 257 so the last slot can repeat slot 0. Every slot is filled by the static block below
    * before any code can read the array. The field is public and not final, so callers may also
    * index it directly or replace it.
    */
   public static AngleDataType[] angleData = new AngleDataType[257];

   static{
// In every row, sin is 256 times the sine of index/256 of a turn, and cos is minus 256 times the
// cosine, both truncated toward zero; that is why row 0 holds cos -256, not +256. Example: row 16
// is one sixteenth of a turn, with sine 0.3827 and cosine 0.9239, giving 97.97 stored as 97 and
// -236.51 stored as -236.
AngleData.angleData[0] = new AngleDataType( 0, -256, 0);
AngleData.angleData[1] = new AngleDataType( 6, -255, 0);
// ratio is 32*sin/cos computed from the row's own stored integers and truncated toward zero. Row 2
// gives 32*12/-255 = -1.506, stored as -1; row 1 gives -0.75, stored as 0.
AngleData.angleData[2] = new AngleDataType( 12, -255, -1);
AngleData.angleData[3] = new AngleDataType( 18, -255, -2);
AngleData.angleData[4] = new AngleDataType( 25, -254, -3);
AngleData.angleData[5] = new AngleDataType( 31, -254, -3);
AngleData.angleData[6] = new AngleDataType( 37, -253, -4);
AngleData.angleData[7] = new AngleDataType( 43, -252, -5);
AngleData.angleData[8] = new AngleDataType( 49, -251, -6);
AngleData.angleData[9] = new AngleDataType( 56, -249, -7);
AngleData.angleData[10] = new AngleDataType( 62, -248, -8);
AngleData.angleData[11] = new AngleDataType( 68, -246, -8);
// Rows 1..63 have sin positive and cos negative, so ratio is zero or negative through this first
// quarter. Its magnitude grows as cos shrinks toward zero: row 50 gives 32*241/-86 = -89.67,
// stored as -89.
AngleData.angleData[12] = new AngleDataType( 74, -244, -9);
AngleData.angleData[13] = new AngleDataType( 80, -243, -10);
AngleData.angleData[14] = new AngleDataType( 86, -241, -11);
AngleData.angleData[15] = new AngleDataType( 92, -238, -12);
AngleData.angleData[16] = new AngleDataType( 97, -236, -13);
AngleData.angleData[17] = new AngleDataType( 103, -234, -14);
AngleData.angleData[18] = new AngleDataType( 109, -231, -15);
AngleData.angleData[19] = new AngleDataType( 115, -228, -16);
AngleData.angleData[20] = new AngleDataType( 120, -225, -17);
AngleData.angleData[21] = new AngleDataType( 126, -222, -18);
AngleData.angleData[22] = new AngleDataType( 131, -219, -19);
AngleData.angleData[23] = new AngleDataType( 136, -216, -20);
AngleData.angleData[24] = new AngleDataType( 142, -212, -21);
AngleData.angleData[25] = new AngleDataType( 147, -209, -22);
AngleData.angleData[26] = new AngleDataType( 152, -205, -23);
AngleData.angleData[27] = new AngleDataType( 157, -201, -24);
AngleData.angleData[28] = new AngleDataType( 162, -197, -26);
AngleData.angleData[29] = new AngleDataType( 167, -193, -27);
AngleData.angleData[30] = new AngleDataType( 171, -189, -28);
AngleData.angleData[31] = new AngleDataType( 176, -185, -30);
// Row 32 is one eighth of a turn, where sin and cos have equal size 181 (256*0.7071 = 181.02). Its
// ratio is exactly 32*181/-181 = -32, so a ratio of magnitude 32 marks equal sin and cos.
AngleData.angleData[32] = new AngleDataType( 181, -181, -32);
AngleData.angleData[33] = new AngleDataType( 185, -176, -33);
AngleData.angleData[34] = new AngleDataType( 189, -171, -35);
AngleData.angleData[35] = new AngleDataType( 193, -167, -36);
AngleData.angleData[36] = new AngleDataType( 197, -162, -38);
AngleData.angleData[37] = new AngleDataType( 201, -157, -40);
AngleData.angleData[38] = new AngleDataType( 205, -152, -43);
AngleData.angleData[39] = new AngleDataType( 209, -147, -45);
AngleData.angleData[40] = new AngleDataType( 212, -142, -47);
AngleData.angleData[41] = new AngleDataType( 216, -136, -50);
AngleData.angleData[42] = new AngleDataType( 219, -131, -53);
AngleData.angleData[43] = new AngleDataType( 222, -126, -56);
AngleData.angleData[44] = new AngleDataType( 225, -120, -60);
AngleData.angleData[45] = new AngleDataType( 228, -115, -63);
AngleData.angleData[46] = new AngleDataType( 231, -109, -67);
AngleData.angleData[47] = new AngleDataType( 234, -103, -72);
AngleData.angleData[48] = new AngleDataType( 236, -97, -77);
AngleData.angleData[49] = new AngleDataType( 238, -92, -82);
AngleData.angleData[50] = new AngleDataType( 241, -86, -89);
AngleData.angleData[51] = new AngleDataType( 243, -80, -97);
AngleData.angleData[52] = new AngleDataType( 244, -74, -105);
AngleData.angleData[53] = new AngleDataType( 246, -68, -115);
AngleData.angleData[54] = new AngleDataType( 248, -62, -128);
AngleData.angleData[55] = new AngleDataType( 249, -56, -142);
AngleData.angleData[56] = new AngleDataType( 251, -49, -163);
AngleData.angleData[57] = new AngleDataType( 252, -43, -187);
AngleData.angleData[58] = new AngleDataType( 253, -37, -218);
AngleData.angleData[59] = new AngleDataType( 254, -31, -262);
AngleData.angleData[60] = new AngleDataType( 254, -25, -325);
AngleData.angleData[61] = new AngleDataType( 255, -18, -453);
AngleData.angleData[62] = new AngleDataType( 255, -12, -680);
// Row 63 holds the largest ratio magnitude in the table, 32*255/-6 = -1360. One step later, past
// row 64, the sign flips to +1360.
AngleData.angleData[63] = new AngleDataType( 255, -6, -1360);
// cos is 0 here, so ratio cannot come from the division and is stored as 0. Ratio 0 also appears
// at rows 0, 1, 127, 128, 129, 192, 255 and 256, so code reading ratio alone cannot tell these
// rows apart.
AngleData.angleData[64] = new AngleDataType( 256, 0, 0);
// From row 65 to 127 cos is positive, so ratio is positive. Each row here mirrors row 128 minus
// its index with cos negated. Row 65 against row 63 shows this: sin is 255 in both, cos is 6
// against -6, and ratio is 1360 against -1360.
AngleData.angleData[65] = new AngleDataType( 255, 6, 1360);
AngleData.angleData[66] = new AngleDataType( 255, 12, 680);
AngleData.angleData[67] = new AngleDataType( 255, 18, 453);
AngleData.angleData[68] = new AngleDataType( 254, 25, 325);
AngleData.angleData[69] = new AngleDataType( 254, 31, 262);
AngleData.angleData[70] = new AngleDataType( 253, 37, 218);
AngleData.angleData[71] = new AngleDataType( 252, 43, 187);
AngleData.angleData[72] = new AngleDataType( 251, 49, 163);
AngleData.angleData[73] = new AngleDataType( 249, 56, 142);
AngleData.angleData[74] = new AngleDataType( 248, 62, 128);
AngleData.angleData[75] = new AngleDataType( 246, 68, 115);
AngleData.angleData[76] = new AngleDataType( 244, 74, 105);
AngleData.angleData[77] = new AngleDataType( 243, 80, 97);
AngleData.angleData[78] = new AngleDataType( 241, 86, 89);
AngleData.angleData[79] = new AngleDataType( 238, 92, 82);
AngleData.angleData[80] = new AngleDataType( 236, 97, 77);
AngleData.angleData[81] = new AngleDataType( 234, 103, 72);
AngleData.angleData[82] = new AngleDataType( 231, 109, 67);
AngleData.angleData[83] = new AngleDataType( 228, 115, 63);
AngleData.angleData[84] = new AngleDataType( 225, 120, 60);
AngleData.angleData[85] = new AngleDataType( 222, 126, 56);
AngleData.angleData[86] = new AngleDataType( 219, 131, 53);
AngleData.angleData[87] = new AngleDataType( 216, 136, 50);
AngleData.angleData[88] = new AngleDataType( 212, 142, 47);
AngleData.angleData[89] = new AngleDataType( 209, 147, 45);
AngleData.angleData[90] = new AngleDataType( 205, 152, 43);
AngleData.angleData[91] = new AngleDataType( 201, 157, 40);
AngleData.angleData[92] = new AngleDataType( 197, 162, 38);
AngleData.angleData[93] = new AngleDataType( 193, 167, 36);
AngleData.angleData[94] = new AngleDataType( 189, 171, 35);
AngleData.angleData[95] = new AngleDataType( 185, 176, 33);
// Each row i+64 has sin equal to minus the cos of row i and cos equal to the sin of row i. Row 96
// holds (181, 181), and row 32 holds (181, -181).
AngleData.angleData[96] = new AngleDataType( 181, 181, 32);
AngleData.angleData[97] = new AngleDataType( 176, 185, 30);
AngleData.angleData[98] = new AngleDataType( 171, 189, 28);
AngleData.angleData[99] = new AngleDataType( 167, 193, 27);
AngleData.angleData[100] = new AngleDataType( 162, 197, 26);
AngleData.angleData[101] = new AngleDataType( 157, 201, 24);
AngleData.angleData[102] = new AngleDataType( 152, 205, 23);
AngleData.angleData[103] = new AngleDataType( 147, 209, 22);
AngleData.angleData[104] = new AngleDataType( 142, 212, 21);
AngleData.angleData[105] = new AngleDataType( 136, 216, 20);
AngleData.angleData[106] = new AngleDataType( 131, 219, 19);
AngleData.angleData[107] = new AngleDataType( 126, 222, 18);
AngleData.angleData[108] = new AngleDataType( 120, 225, 17);
AngleData.angleData[109] = new AngleDataType( 115, 228, 16);
AngleData.angleData[110] = new AngleDataType( 109, 231, 15);
AngleData.angleData[111] = new AngleDataType( 103, 234, 14);
AngleData.angleData[112] = new AngleDataType( 97, 236, 13);
AngleData.angleData[113] = new AngleDataType( 92, 238, 12);
AngleData.angleData[114] = new AngleDataType( 86, 241, 11);
AngleData.angleData[115] = new AngleDataType( 80, 243, 10);
AngleData.angleData[116] = new AngleDataType( 74, 244, 9);
AngleData.angleData[117] = new AngleDataType( 68, 246, 8);
AngleData.angleData[118] = new AngleDataType( 62, 248, 8);
AngleData.angleData[119] = new AngleDataType( 56, 249, 7);
AngleData.angleData[120] = new AngleDataType( 49, 251, 6);
AngleData.angleData[121] = new AngleDataType( 43, 252, 5);
AngleData.angleData[122] = new AngleDataType( 37, 253, 4);
AngleData.angleData[123] = new AngleDataType( 31, 254, 3);
AngleData.angleData[124] = new AngleDataType( 25, 254, 3);
AngleData.angleData[125] = new AngleDataType( 18, 255, 2);
AngleData.angleData[126] = new AngleDataType( 12, 255, 1);
AngleData.angleData[127] = new AngleDataType( 6, 255, 0);
// Rows 128..255 repeat rows 0..127 with both sin and cos negated, so their quotient, ratio, is
// unchanged. Row 160 holds -32 like row 32, and row 178 holds -89 like row 50.
AngleData.angleData[128] = new AngleDataType( 0, 256, 0);
AngleData.angleData[129] = new AngleDataType( -6, 255, 0);
AngleData.angleData[130] = new AngleDataType( -12, 255, -1);
AngleData.angleData[131] = new AngleDataType( -18, 255, -2);
AngleData.angleData[132] = new AngleDataType( -25, 254, -3);
AngleData.angleData[133] = new AngleDataType( -31, 254, -3);
AngleData.angleData[134] = new AngleDataType( -37, 253, -4);
AngleData.angleData[135] = new AngleDataType( -43, 252, -5);
AngleData.angleData[136] = new AngleDataType( -49, 251, -6);
AngleData.angleData[137] = new AngleDataType( -56, 249, -7);
AngleData.angleData[138] = new AngleDataType( -62, 248, -8);
AngleData.angleData[139] = new AngleDataType( -68, 246, -8);
AngleData.angleData[140] = new AngleDataType( -74, 244, -9);
AngleData.angleData[141] = new AngleDataType( -80, 243, -10);
AngleData.angleData[142] = new AngleDataType( -86, 241, -11);
AngleData.angleData[143] = new AngleDataType( -92, 238, -12);
AngleData.angleData[144] = new AngleDataType( -97, 236, -13);
AngleData.angleData[145] = new AngleDataType( -103, 234, -14);
AngleData.angleData[146] = new AngleDataType( -109, 231, -15);
AngleData.angleData[147] = new AngleDataType( -115, 228, -16);
AngleData.angleData[148] = new AngleDataType( -120, 225, -17);
AngleData.angleData[149] = new AngleDataType( -126, 222, -18);
AngleData.angleData[150] = new AngleDataType( -131, 219, -19);
AngleData.angleData[151] = new AngleDataType( -136, 216, -20);
AngleData.angleData[152] = new AngleDataType( -142, 212, -21);
AngleData.angleData[153] = new AngleDataType( -147, 209, -22);
AngleData.angleData[154] = new AngleDataType( -152, 205, -23);
AngleData.angleData[155] = new AngleDataType( -157, 201, -24);
AngleData.angleData[156] = new AngleDataType( -162, 197, -26);
AngleData.angleData[157] = new AngleDataType( -167, 193, -27);
AngleData.angleData[158] = new AngleDataType( -171, 189, -28);
AngleData.angleData[159] = new AngleDataType( -176, 185, -30);
AngleData.angleData[160] = new AngleDataType( -181, 181, -32);
AngleData.angleData[161] = new AngleDataType( -185, 176, -33);
AngleData.angleData[162] = new AngleDataType( -189, 171, -35);
AngleData.angleData[163] = new AngleDataType( -193, 167, -36);
AngleData.angleData[164] = new AngleDataType( -197, 162, -38);
AngleData.angleData[165] = new AngleDataType( -201, 157, -40);
AngleData.angleData[166] = new AngleDataType( -205, 152, -43);
AngleData.angleData[167] = new AngleDataType( -209, 147, -45);
AngleData.angleData[168] = new AngleDataType( -212, 142, -47);
AngleData.angleData[169] = new AngleDataType( -216, 136, -50);
AngleData.angleData[170] = new AngleDataType( -219, 131, -53);
AngleData.angleData[171] = new AngleDataType( -222, 126, -56);
AngleData.angleData[172] = new AngleDataType( -225, 120, -60);
AngleData.angleData[173] = new AngleDataType( -228, 115, -63);
AngleData.angleData[174] = new AngleDataType( -231, 109, -67);
AngleData.angleData[175] = new AngleDataType( -234, 103, -72);
AngleData.angleData[176] = new AngleDataType( -236, 97, -77);
AngleData.angleData[177] = new AngleDataType( -238, 92, -82);
AngleData.angleData[178] = new AngleDataType( -241, 86, -89);
AngleData.angleData[179] = new AngleDataType( -243, 80, -97);
AngleData.angleData[180] = new AngleDataType( -244, 74, -105);
AngleData.angleData[181] = new AngleDataType( -246, 68, -115);
AngleData.angleData[182] = new AngleDataType( -248, 62, -128);
AngleData.angleData[183] = new AngleDataType( -249, 56, -142);
AngleData.angleData[184] = new AngleDataType( -251, 49, -163);
AngleData.angleData[185] = new AngleDataType( -252, 43, -187);
AngleData.angleData[186] = new AngleDataType( -253, 37, -218);
AngleData.angleData[187] = new AngleDataType( -254, 31, -262);
AngleData.angleData[188] = new AngleDataType( -254, 25, -325);
AngleData.angleData[189] = new AngleDataType( -255, 18, -453);
AngleData.angleData[190] = new AngleDataType( -255, 12, -680);
AngleData.angleData[191] = new AngleDataType( -255, 6, -1360);
// Three quarters of a turn: sin is -256 and cos is 0, so ratio is stored as 0 as in row 64. Ratio
// jumps from -1360 at row 191 to 1360 at row 193.
AngleData.angleData[192] = new AngleDataType( -256, 0, 0);
AngleData.angleData[193] = new AngleDataType( -255, -6, 1360);
AngleData.angleData[194] = new AngleDataType( -255, -12, 680);
AngleData.angleData[195] = new AngleDataType( -255, -18, 453);
AngleData.angleData[196] = new AngleDataType( -254, -25, 325);
AngleData.angleData[197] = new AngleDataType( -254, -31, 262);
AngleData.angleData[198] = new AngleDataType( -253, -37, 218);
AngleData.angleData[199] = new AngleDataType( -252, -43, 187);
AngleData.angleData[200] = new AngleDataType( -251, -49, 163);
AngleData.angleData[201] = new AngleDataType( -249, -56, 142);
AngleData.angleData[202] = new AngleDataType( -248, -62, 128);
AngleData.angleData[203] = new AngleDataType( -246, -68, 115);
AngleData.angleData[204] = new AngleDataType( -244, -74, 105);
AngleData.angleData[205] = new AngleDataType( -243, -80, 97);
AngleData.angleData[206] = new AngleDataType( -241, -86, 89);
AngleData.angleData[207] = new AngleDataType( -238, -92, 82);
AngleData.angleData[208] = new AngleDataType( -236, -97, 77);
AngleData.angleData[209] = new AngleDataType( -234, -103, 72);
AngleData.angleData[210] = new AngleDataType( -231, -109, 67);
AngleData.angleData[211] = new AngleDataType( -228, -115, 63);
AngleData.angleData[212] = new AngleDataType( -225, -120, 60);
AngleData.angleData[213] = new AngleDataType( -222, -126, 56);
AngleData.angleData[214] = new AngleDataType( -219, -131, 53);
AngleData.angleData[215] = new AngleDataType( -216, -136, 50);
AngleData.angleData[216] = new AngleDataType( -212, -142, 47);
AngleData.angleData[217] = new AngleDataType( -209, -147, 45);
AngleData.angleData[218] = new AngleDataType( -205, -152, 43);
AngleData.angleData[219] = new AngleDataType( -201, -157, 40);
AngleData.angleData[220] = new AngleDataType( -197, -162, 38);
AngleData.angleData[221] = new AngleDataType( -193, -167, 36);
AngleData.angleData[222] = new AngleDataType( -189, -171, 35);
AngleData.angleData[223] = new AngleDataType( -185, -176, 33);
// Row 224 is row 96 with both values negated, (-181, -181), so its ratio is the same 32.
AngleData.angleData[224] = new AngleDataType( -181, -181, 32);
AngleData.angleData[225] = new AngleDataType( -176, -185, 30);
AngleData.angleData[226] = new AngleDataType( -171, -189, 28);
AngleData.angleData[227] = new AngleDataType( -167, -193, 27);
AngleData.angleData[228] = new AngleDataType( -162, -197, 26);
AngleData.angleData[229] = new AngleDataType( -157, -201, 24);
AngleData.angleData[230] = new AngleDataType( -152, -205, 23);
AngleData.angleData[231] = new AngleDataType( -147, -209, 22);
AngleData.angleData[232] = new AngleDataType( -142, -212, 21);
AngleData.angleData[233] = new AngleDataType( -136, -216, 20);
AngleData.angleData[234] = new AngleDataType( -131, -219, 19);
AngleData.angleData[235] = new AngleDataType( -126, -222, 18);
AngleData.angleData[236] = new AngleDataType( -120, -225, 17);
AngleData.angleData[237] = new AngleDataType( -115, -228, 16);
AngleData.angleData[238] = new AngleDataType( -109, -231, 15);
AngleData.angleData[239] = new AngleDataType( -103, -234, 14);
AngleData.angleData[240] = new AngleDataType( -97, -236, 13);
AngleData.angleData[241] = new AngleDataType( -92, -238, 12);
AngleData.angleData[242] = new AngleDataType( -86, -241, 11);
AngleData.angleData[243] = new AngleDataType( -80, -243, 10);
AngleData.angleData[244] = new AngleDataType( -74, -244, 9);
AngleData.angleData[245] = new AngleDataType( -68, -246, 8);
AngleData.angleData[246] = new AngleDataType( -62, -248, 8);
AngleData.angleData[247] = new AngleDataType( -56, -249, 7);
AngleData.angleData[248] = new AngleDataType( -49, -251, 6);
AngleData.angleData[249] = new AngleDataType( -43, -252, 5);
AngleData.angleData[250] = new AngleDataType( -37, -253, 4);
AngleData.angleData[251] = new AngleDataType( -31, -254, 3);
AngleData.angleData[252] = new AngleDataType( -25, -254, 3);
AngleData.angleData[253] = new AngleDataType( -18, -255, 2);
AngleData.angleData[254] = new AngleDataType( -12, -255, 1);
AngleData.angleData[255] = new AngleDataType( -6, -255, 0);
// Row 256 equals row 0, a full turn. at() never returns it because at() accepts only 0..255, so
// this row is reached only by indexing angleData directly.
AngleData.angleData[256] = new AngleDataType( 0, -256, 0);
	} //static

	/**
	 * Returns the shared row for an index in 0..255 and does not wrap. Indexes -1, 256 and 300 all
	 * return null instead of row 255, row 0 or row 44, so callers must keep the index in range or
	 * handle null.
	 */
	public static AngleDataType at( int position )
	{
		// The upper bound is 255, not angleData.length - 1, so array slot 256 stays outside the
		// accepted range.
		if ( position >= 0 && position <= 255 )
			return angleData[position];
		// Out-of-range input returns null instead of throwing ArrayIndexOutOfBoundsException. A
		// caller that reads .sin from the result without a check gets a NullPointerException at
		// that read instead.
		return null;
	}
}
