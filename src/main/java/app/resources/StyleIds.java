/*
 * Supplies fixed lookup data with no behaviour of its own: 373 int constants that are zero-based
 * positions, and 143 int arrays whose entries those positions select. Nothing in the class ties a
 * given constant to a given array, so the pairing lives entirely in the reading code. A position
 * is valid only when it is below the length of the array it is used with. All fields are public
 * static final and set by initialisers, so the arrays are built once when the class initialises
 * and every reader shares those same instances. The literal-initialised ints are compile-time
 * constants, while the arrays are not.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public final class StyleIds {

	/**
	 * Holds 15, the sixteenth entry counting from zero, so any array read with it needs at least
	 * 16 entries. ARRAY_2, with one entry, would throw ArrayIndexOutOfBoundsException at [15]
	 * instead of returning a value.
	 */
	public static final int INDEX_1 = 15;
	/**
	 * A static final int set from a literal is a compile-time constant, so javac copies 37 into
	 * each class that reads INDEX_2. Editing the value here reaches those classes only after they
	 * are recompiled as well.
	 */
	public static final int INDEX_2 = 37;
	/**
	 * Holds 11, as does INDEX_7 below. Equal values do not mean equal lookups: position 11 yields
	 * 2130969045 from ARRAY_1 but 2130968966 from ARRAY_27.
	 */
	public static final int INDEX_3 = 11;
	public static final int INDEX_4 = 6;
	/**
	 * Zero selects the first entry and is in range for any non-empty array. ARRAY_4 and ARRAY_14
	 * have no entries, so even [0] throws against them.
	 */
	public static final int INDEX_5 = 0;
	public static final int INDEX_6 = 3;
	/**
	 * Shares the value 11 with INDEX_3 yet is a separate field, so changing one leaves the other
	 * at 11. When an array read with either of them is reordered, the two have to be checked and
	 * edited independently.
	 */
	public static final int INDEX_7 = 11;
	/**
	 * 65 is in range only for arrays of 66 or more entries. In this class those are ARRAY_19
	 * (127), ARRAY_39 (124), ARRAY_40 (115), ARRAY_42 (123), ARRAY_67 (76) and ARRAY_133 (74); the
	 * next longest, ARRAY_30, has just 42.
	 */
	public static final int INDEX_8 = 65;
	public static final int INDEX_9 = 16;
	public static final int INDEX_10 = 39;
	public static final int INDEX_11 = 12;
	public static final int INDEX_12 = 7;
	public static final int INDEX_13 = 4;
	public static final int INDEX_14 = 12;
	public static final int INDEX_15 = 66;
	public static final int INDEX_16 = 17;
	/**
	 * 40 fits ARRAY_30, whose 42 entries span positions 0 to 41, as well as the six longest
	 * arrays. INDEX_25 below, at 41, lands on ARRAY_30's last entry, 2130970039.
	 */
	public static final int INDEX_17 = 40;
	public static final int INDEX_18 = 0;
	public static final int INDEX_19 = 13;
	public static final int INDEX_20 = 8;
	public static final int INDEX_21 = 5;
	public static final int INDEX_22 = 13;
	public static final int INDEX_23 = 67;
	public static final int INDEX_24 = 18;
	public static final int INDEX_25 = 41;
	public static final int INDEX_26 = 1;
	public static final int INDEX_27 = 14;
	public static final int INDEX_28 = 9;
	public static final int INDEX_29 = 0;
	public static final int INDEX_30 = 6;
	public static final int INDEX_31 = 14;
	public static final int INDEX_32 = 68;
	public static final int INDEX_33 = 19;
	public static final int INDEX_34 = 15;
	public static final int INDEX_35 = 10;
	public static final int INDEX_36 = 7;
	public static final int INDEX_37 = 15;
	public static final int INDEX_38 = 69;
	public static final int INDEX_39 = 20;
	public static final int INDEX_40 = 16;
	public static final int INDEX_41 = 8;
	public static final int INDEX_42 = 16;
	public static final int INDEX_43 = 70;
	public static final int INDEX_44 = 0;
	public static final int INDEX_45 = 21;
	public static final int INDEX_46 = 0;
	public static final int INDEX_47 = 19;
	public static final int INDEX_48 = 9;
	public static final int INDEX_49 = 17;
	public static final int INDEX_50 = 71;
	public static final int INDEX_51 = 1;
	public static final int INDEX_52 = 23;
	public static final int INDEX_53 = 0;
	public static final int INDEX_54 = 20;
	public static final int INDEX_55 = 0;
	public static final int INDEX_56 = 10;
	public static final int INDEX_57 = 18;
	public static final int INDEX_58 = 72;
	public static final int INDEX_59 = 2;
	public static final int INDEX_60 = 1;
	public static final int INDEX_61 = 21;
	public static final int INDEX_62 = 0;
	public static final int INDEX_63 = 1;
	public static final int INDEX_64 = 11;
	public static final int INDEX_65 = 19;
	/**
	 * 73 is the largest value among the index constants and is exactly the last position of
	 * ARRAY_133, which has 74 entries numbered 0 to 73. It also stays in range for the five longer
	 * arrays, so any array long enough for this constant is long enough for every other index
	 * constant here.
	 */
	public static final int INDEX_66 = 73;
	public static final int INDEX_67 = 3;
	public static final int INDEX_68 = 1;
	public static final int INDEX_69 = 2;
	public static final int INDEX_70 = 12;
	public static final int INDEX_71 = 20;
	public static final int INDEX_72 = 4;
	/**
	 * INDEX_73 and INDEX_74 hold the same 0 on adjacent lines. Declaration order says nothing
	 * about value order: INDEX_66, at 73, sits between neighbours holding 19 and 3.
	 */
	public static final int INDEX_73 = 0;
	public static final int INDEX_74 = 0;
	public static final int INDEX_75 = 3;
	public static final int INDEX_76 = 13;
	public static final int INDEX_77 = 21;
	public static final int INDEX_78 = 0;
	public static final int INDEX_79 = 5;
	public static final int INDEX_80 = 3;
	public static final int INDEX_81 = 1;
	public static final int INDEX_82 = 0;
	public static final int INDEX_83 = 1;
	public static final int INDEX_84 = 0;
	public static final int INDEX_85 = 4;
	public static final int INDEX_86 = 14;
	public static final int INDEX_87 = 22;
	public static final int INDEX_88 = 1;
	public static final int INDEX_89 = 6;
	public static final int INDEX_90 = 2;
	public static final int INDEX_91 = 1;
	public static final int INDEX_92 = 2;
	public static final int INDEX_93 = 1;
	public static final int INDEX_94 = 5;
	public static final int INDEX_95 = 15;
	public static final int INDEX_96 = 23;
	public static final int INDEX_97 = 2;
	public static final int INDEX_98 = 7;
	public static final int INDEX_99 = 0;
	public static final int INDEX_100 = 2;
	public static final int INDEX_101 = 3;
	public static final int INDEX_102 = 6;
	public static final int INDEX_103 = 16;
	/**
	 * 24 is one past the last position of ARRAY_24, whose 24 entries are numbered 0 to 23, so
	 * reading ARRAY_24[24] throws. Arrays with 25 or more entries, such as ARRAY_1 with 29 or
	 * ARRAY_102 with 36, accept it.
	 */
	public static final int INDEX_104 = 24;
	public static final int INDEX_105 = 8;
	public static final int INDEX_106 = 0;
	public static final int INDEX_107 = 7;
	public static final int INDEX_108 = 17;
	public static final int INDEX_109 = 25;
	public static final int INDEX_110 = 9;
	public static final int INDEX_111 = 1;
	public static final int INDEX_112 = 1;
	public static final int INDEX_113 = 0;
	public static final int INDEX_114 = 8;
	public static final int INDEX_115 = 18;
	public static final int INDEX_116 = 26;
	public static final int INDEX_117 = 10;
	public static final int INDEX_118 = 0;
	public static final int INDEX_119 = 2;
	public static final int INDEX_120 = 2;
	public static final int INDEX_121 = 1;
	public static final int INDEX_122 = 9;
	public static final int INDEX_123 = 19;
	public static final int INDEX_124 = 27;
	public static final int INDEX_125 = 11;
	public static final int INDEX_126 = 1;
	public static final int INDEX_127 = 3;
	public static final int INDEX_128 = 3;
	public static final int INDEX_129 = 2;
	public static final int INDEX_130 = 20;
	/**
	 * 28 is the last position of ARRAY_1, which has 29 entries, where it yields 2130970089.
	 * ARRAY_115 is also 29 long, and the same position there yields 2130970160.
	 */
	public static final int INDEX_131 = 28;
	public static final int INDEX_132 = 12;
	public static final int INDEX_133 = 3;
	public static final int INDEX_134 = 4;
	public static final int INDEX_135 = 4;
	public static final int INDEX_136 = 21;
	public static final int INDEX_137 = 29;
	public static final int INDEX_138 = 13;
	public static final int INDEX_139 = 4;
	public static final int INDEX_140 = 5;
	public static final int INDEX_141 = 5;
	public static final int INDEX_142 = 0;
	public static final int INDEX_143 = 2;
	public static final int INDEX_144 = 22;
	public static final int INDEX_145 = 30;
	public static final int INDEX_146 = 14;
	public static final int INDEX_147 = 5;
	public static final int INDEX_148 = 6;
	public static final int INDEX_149 = 7;
	public static final int INDEX_150 = 1;
	public static final int INDEX_151 = 3;
	public static final int INDEX_152 = 23;
	public static final int INDEX_153 = 31;
	public static final int INDEX_154 = 15;
	public static final int INDEX_155 = 6;
	public static final int INDEX_156 = 7;
	public static final int INDEX_157 = 8;
	public static final int INDEX_158 = 2;
	public static final int INDEX_159 = 4;
	public static final int INDEX_160 = 24;
	public static final int INDEX_161 = 32;
	public static final int INDEX_162 = 16;
	public static final int INDEX_163 = 7;
	public static final int INDEX_164 = 8;
	public static final int INDEX_165 = 9;
	public static final int INDEX_166 = 5;
	public static final int INDEX_167 = 25;
	public static final int INDEX_168 = 33;
	public static final int INDEX_169 = 17;
	public static final int INDEX_170 = 8;
	public static final int INDEX_171 = 9;
	public static final int INDEX_172 = 10;
	public static final int INDEX_173 = 6;
	public static final int INDEX_174 = 26;
	public static final int INDEX_175 = 34;
	public static final int INDEX_176 = 18;
	public static final int INDEX_177 = 9;
	public static final int INDEX_178 = 10;
	public static final int INDEX_179 = 0;
	public static final int INDEX_180 = 35;
	public static final int INDEX_181 = 19;
	public static final int INDEX_182 = 10;
	public static final int INDEX_183 = 11;
	/**
	 * Position 0 is the only valid position for single-entry arrays such as ARRAY_2, ARRAY_25 or
	 * ARRAY_47, and there it yields their one value. Any larger index constant throws against
	 * those arrays.
	 */
	public static final int INDEX_184 = 0;
	/**
	 * 1 is the last position of every two-entry array; in ARRAY_84 it gives 2130969824. It is also
	 * the first position that single-entry arrays reject.
	 */
	public static final int INDEX_185 = 1;
	public static final int INDEX_186 = 0;
	public static final int INDEX_187 = 36;
	public static final int INDEX_188 = 20;
	public static final int INDEX_189 = 11;
	public static final int INDEX_190 = 12;
	public static final int INDEX_191 = 1;
	public static final int INDEX_192 = 2;
	public static final int INDEX_193 = 1;
	public static final int INDEX_194 = 37;
	public static final int INDEX_195 = 21;
	public static final int INDEX_196 = 12;
	public static final int INDEX_197 = 13;
	public static final int INDEX_198 = 2;
	public static final int INDEX_199 = 3;
	public static final int INDEX_200 = 0;
	public static final int INDEX_201 = 2;
	/**
	 * 38 fits ARRAY_30 (42 entries) but not ARRAY_102 (36 entries, positions 0 to 35). The same
	 * constant can be valid for one mid-sized array and fail for another.
	 */
	public static final int INDEX_202 = 38;
	public static final int INDEX_203 = 22;
	public static final int INDEX_204 = 13;
	public static final int INDEX_205 = 14;
	public static final int INDEX_206 = 3;
	public static final int INDEX_207 = 4;
	public static final int INDEX_208 = 1;
	public static final int INDEX_209 = 3;
	public static final int INDEX_210 = 39;
	public static final int INDEX_211 = 23;
	public static final int INDEX_212 = 14;
	public static final int INDEX_213 = 15;
	public static final int INDEX_214 = 4;
	public static final int INDEX_215 = 2;
	public static final int INDEX_216 = 4;
	public static final int INDEX_217 = 40;
	public static final int INDEX_218 = 24;
	public static final int INDEX_219 = 15;
	public static final int INDEX_220 = 16;
	public static final int INDEX_221 = 5;
	public static final int INDEX_222 = 3;
	public static final int INDEX_223 = 5;
	public static final int INDEX_224 = 41;
	public static final int INDEX_225 = 25;
	public static final int INDEX_226 = 16;
	public static final int INDEX_227 = 17;
	public static final int INDEX_228 = 6;
	public static final int INDEX_229 = 4;
	public static final int INDEX_230 = 6;
	/**
	 * 42 equals the length of ARRAY_30 and so lies one past its end. No array here has between 43
	 * and 73 entries, so from this value upward only the six arrays of 74 or more entries can be
	 * read with it.
	 */
	public static final int INDEX_231 = 42;
	public static final int INDEX_232 = 26;
	public static final int INDEX_233 = 17;
	public static final int INDEX_234 = 18;
	public static final int INDEX_235 = 7;
	public static final int INDEX_236 = 5;
	public static final int INDEX_237 = 7;
	public static final int INDEX_238 = 43;
	public static final int INDEX_239 = 18;
	public static final int INDEX_240 = 19;
	public static final int INDEX_241 = 0;
	public static final int INDEX_242 = 8;
	public static final int INDEX_243 = 6;
	public static final int INDEX_244 = 8;
	public static final int INDEX_245 = 44;
	public static final int INDEX_246 = 19;
	public static final int INDEX_247 = 20;
	public static final int INDEX_248 = 1;
	public static final int INDEX_249 = 9;
	public static final int INDEX_250 = 7;
	public static final int INDEX_251 = 9;
	public static final int INDEX_252 = 45;
	public static final int INDEX_253 = 20;
	public static final int INDEX_254 = 21;
	public static final int INDEX_255 = 2;
	public static final int INDEX_256 = 8;
	public static final int INDEX_257 = 10;
	public static final int INDEX_258 = 46;
	public static final int INDEX_259 = 21;
	public static final int INDEX_260 = 22;
	public static final int INDEX_261 = 3;
	public static final int INDEX_262 = 0;
	public static final int INDEX_263 = 9;
	public static final int INDEX_264 = 12;
	public static final int INDEX_265 = 47;
	public static final int INDEX_266 = 0;
	public static final int INDEX_267 = 0;
	public static final int INDEX_268 = 22;
	public static final int INDEX_269 = 23;
	public static final int INDEX_270 = 4;
	public static final int INDEX_271 = 1;
	public static final int INDEX_272 = 14;
	public static final int INDEX_273 = 48;
	public static final int INDEX_274 = 1;
	public static final int INDEX_275 = 1;
	public static final int INDEX_276 = 23;
	public static final int INDEX_277 = 5;
	public static final int INDEX_278 = 2;
	public static final int INDEX_279 = 49;
	public static final int INDEX_280 = 2;
	public static final int INDEX_281 = 2;
	public static final int INDEX_282 = 24;
	public static final int INDEX_283 = 0;
	public static final int INDEX_284 = 6;
	public static final int INDEX_285 = 3;
	public static final int INDEX_286 = 0;
	public static final int INDEX_287 = 50;
	public static final int INDEX_288 = 3;
	public static final int INDEX_289 = 3;
	public static final int INDEX_290 = 25;
	public static final int INDEX_291 = 1;
	public static final int INDEX_292 = 4;
	public static final int INDEX_293 = 51;
	public static final int INDEX_294 = 4;
	public static final int INDEX_295 = 4;
	public static final int INDEX_296 = 26;
	public static final int INDEX_297 = 0;
	public static final int INDEX_298 = 5;
	public static final int INDEX_299 = 0;
	public static final int INDEX_300 = 52;
	public static final int INDEX_301 = 5;
	public static final int INDEX_302 = 5;
	public static final int INDEX_303 = 27;
	public static final int INDEX_304 = 1;
	public static final int INDEX_305 = 6;
	public static final int INDEX_306 = 1;
	public static final int INDEX_307 = 53;
	public static final int INDEX_308 = 6;
	public static final int INDEX_309 = 6;
	public static final int INDEX_310 = 28;
	public static final int INDEX_311 = 2;
	public static final int INDEX_312 = 7;
	public static final int INDEX_313 = 2;
	public static final int INDEX_314 = 54;
	public static final int INDEX_315 = 7;
	public static final int INDEX_316 = 7;
	public static final int INDEX_317 = 29;
	public static final int INDEX_318 = 3;
	public static final int INDEX_319 = 11;
	public static final int INDEX_320 = 3;
	public static final int INDEX_321 = 55;
	public static final int INDEX_322 = 8;
	public static final int INDEX_323 = 8;
	public static final int INDEX_324 = 30;
	public static final int INDEX_325 = 4;
	public static final int INDEX_326 = 12;
	public static final int INDEX_327 = 0;
	public static final int INDEX_328 = 4;
	public static final int INDEX_329 = 56;
	public static final int INDEX_330 = 9;
	public static final int INDEX_331 = 31;
	public static final int INDEX_332 = 5;
	public static final int INDEX_333 = 1;
	public static final int INDEX_334 = 5;
	public static final int INDEX_335 = 57;
	public static final int INDEX_336 = 10;
	public static final int INDEX_337 = 32;
	public static final int INDEX_338 = 6;
	public static final int INDEX_339 = 0;
	public static final int INDEX_340 = 2;
	public static final int INDEX_341 = 6;
	public static final int INDEX_342 = 58;
	public static final int INDEX_343 = 0;
	public static final int INDEX_344 = 11;
	public static final int INDEX_345 = 33;
	public static final int INDEX_346 = 7;
	public static final int INDEX_347 = 1;
	public static final int INDEX_348 = 0;
	public static final int INDEX_349 = 7;
	public static final int INDEX_350 = 59;
	public static final int INDEX_351 = 1;
	public static final int INDEX_352 = 12;
	public static final int INDEX_353 = 34;
	public static final int INDEX_354 = 8;
	public static final int INDEX_355 = 2;
	public static final int INDEX_356 = 0;
	public static final int INDEX_357 = 8;
	public static final int INDEX_358 = 60;
	public static final int INDEX_359 = 2;
	public static final int INDEX_360 = 13;
	public static final int INDEX_361 = 35;
	public static final int INDEX_362 = 9;
	public static final int INDEX_363 = 3;
	public static final int INDEX_364 = 1;
	public static final int INDEX_365 = 9;
	public static final int INDEX_366 = 61;
	public static final int INDEX_367 = 14;
	public static final int INDEX_368 = 36;
	public static final int INDEX_369 = 10;
	public static final int INDEX_370 = 4;
	public static final int INDEX_371 = 2;
	public static final int INDEX_372 = 10;
	/**
	 * The last constant declared holds 64 and needs at least 65 entries. Like every value from 42
	 * up, it is in range only for ARRAY_19, ARRAY_39, ARRAY_40, ARRAY_42, ARRAY_67 and ARRAY_133.
	 */
	public static final int INDEX_373 = 64;


    /**
     * 29 entries at positions 0 to 28, in ascending order. Values recur across arrays at different
     * positions: 2130969082 is at 12 here, at 3 in ARRAY_11, at 2 in ARRAY_22 and at 0 in
     * ARRAY_47, so a position taken from one array cannot be reused on another. final fixes only
     * which array the field refers to; the entries belong to one shared instance, so a write to
     * any element is seen by every reader of ARRAY_1.
     */
    static public final int[] ARRAY_1 = {
            2130968670,
            2130968678,
            2130968679,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969007,
            2130969044,
            2130969045,
            2130969082,
            2130969231,
            2130969239,
            2130969248,
            2130969249,
            2130969253,
            2130969275,
            2130969302,
            2130969435,
            2130969622,
            2130969704,
            2130969729,
            2130969730,
            2130969918,
            2130969922,
            2130970074,
            2130970089,
    };
    /**
     * A single entry, readable only at position 0. The same value, 16842931, also opens ARRAY_44,
     * ARRAY_69 and ARRAY_102, so position 0 happens to agree across those four arrays.
     */
    static public final int[] ARRAY_2 = {
            16842931,
    };
    /**
     * One entry, 16843071. ARRAY_27 holds this value at position 0, while ARRAY_39 holds it at
     * position 11, after eleven smaller values.
     */
    static public final int[] ARRAY_3 = {
            16843071,
    };
    /**
     * Empty: its length is 0, a loop over it runs no iterations, and any index, 0 included,
     * throws. Each empty initialiser creates its own array, so ARRAY_4 and ARRAY_14 are distinct
     * objects that compare unequal with ==, though Arrays.equals reports them equal.
     */
    static public final int[] ARRAY_4 = {
    };
    /**
     * Six entries. Its first two and its last match ARRAY_1's first two and last, but 2130970089
     * sits at 5 here and at 28 in ARRAY_1, so only positions 0 and 1 line up between the two
     * arrays.
     */
    static public final int[] ARRAY_5 = {
            2130968670,
            2130968678,
            2130968857,
            2130969231,
            2130969922,
            2130970089,
    };
    static public final int[] ARRAY_6 = {
            2130969116,
            2130969282,
    };
    /**
     * Eight entries at positions 0 to 7. Its first value, 16842994, is also the middle entry of
     * ARRAY_129 and of ARRAY_143.
     */
    static public final int[] ARRAY_7 = {
            16842994,
            2130968750,
            2130968753,
            2130969423,
            2130969424,
            2130969617,
            2130969839,
            2130969859,
    };
    /**
     * Holds the same six values in the same order as ARRAY_124, yet the two initialisers build
     * separate arrays. == between them is false, Arrays.equals is true, and any valid position
     * gives the same value from either.
     */
    static public final int[] ARRAY_8 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };
    /**
     * Two entries. 16843161, at position 1 here, is the only entry of ARRAY_125 and the first of
     * ARRAY_10, so that one value is found at positions 1, 0 and 0 respectively.
     */
    static public final int[] ARRAY_9 = {
            16842960,
            16843161,
    };
    static public final int[] ARRAY_10 = {
            16843161,
            16843849,
            16843850,
            16843851,
    };
    /**
     * Nine entries at positions 0 to 8, with 2130969082 at 3. Inserting an entry in front of any
     * value moves every later value up by one position, so each index constant used with the array
     * would need recomputing.
     */
    static public final int[] ARRAY_11 = {
            16842964,
            16843919,
            16844096,
            2130969082,
            2130969117,
            2130969412,
            2130969413,
            2130969414,
            2130969908,
    };
    static public final int[] ARRAY_12 = {
            2130969896,
            2130969897,
            2130969903,
            2130969904,
    };
    /**
     * Three consecutive values, 2130969408 to 2130969410, so the entry at position i is 2130969408
     * + i.
     */
    static public final int[] ARRAY_13 = {
            2130969408,
            2130969409,
            2130969410,
    };
    /**
     * Empty, like ARRAY_4. Because its length is 0, every read by position throws, while code that
     * checks the length first simply finds nothing to read.
     */
    static public final int[] ARRAY_14 = {
    };
    static public final int[] ARRAY_15 = {
            16843033,
            2130969882,
            2130970071,
            2130970072,
    };
    static public final int[] ARRAY_16 = {
            16843074,
            2130970064,
            2130970065,
            2130970066,
    };
    static public final int[] ARRAY_17 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };
    /**
     * 22 entries at positions 0 to 21. 2130969191 is at 16 here but at 12 in ARRAY_131. ARRAY_131
     * also lacks 2130969332 and 2130969416, which sit at 18 and 19 here, so even values the two
     * arrays share are not at matching positions.
     */
    static public final int[] ARRAY_18 = {
            16842804,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968666,
            2130969059,
            2130969060,
            2130969061,
            2130969062,
            2130969064,
            2130969065,
            2130969066,
            2130969067,
            2130969086,
            2130969155,
            2130969191,
            2130969201,
            2130969332,
            2130969416,
            2130969977,
            2130970033,
    };
    /**
     * The longest array, with 127 entries at positions 0 to 126 in ascending order. No index
     * constant exceeds 73, so every one of them is in range here. From position 2 to 14 the values
     * run consecutively from 2130968579 to 2130968591, so in that stretch the entry at position i
     * is 2130968577 + i.
     */
    static public final int[] ARRAY_19 = {
            16842839,
            16842926,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968612,
            2130968618,
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968660,
            2130968722,
            2130968742,
            2130968743,
            2130968744,
            2130968745,
            2130968746,
            2130968755,
            2130968756,
            2130968803,
            2130968814,
            2130968870,
            2130968871,
            2130968872,
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968902,
            2130968904,
            2130968926,
            2130968971,
            2130969035,
            2130969040,
            2130969041,
            2130969047,
            2130969052,
            2130969072,
            2130969073,
            2130969077,
            2130969078,
            2130969081,
            2130969248,
            2130969267,
            2130969419,
            2130969420,
            2130969421,
            2130969422,
            2130969425,
            2130969426,
            2130969427,
            2130969428,
            2130969429,
            2130969430,
            2130969431,
            2130969432,
            2130969433,
            2130969663,
            2130969664,
            2130969665,
            2130969703,
            2130969705,
            2130969737,
            2130969739,
            2130969740,
            2130969741,
            2130969802,
            2130969809,
            2130969811,
            2130969812,
            2130969870,
            2130969871,
            2130969939,
            2130970000,
            2130970002,
            2130970003,
            2130970004,
            2130970006,
            2130970007,
            2130970008,
            2130970009,
            2130970021,
            2130970022,
            2130970092,
            2130970093,
            2130970096,
            2130970097,
            2130970154,
            2130970170,
            2130970171,
            2130970172,
            2130970173,
            2130970174,
            2130970175,
            2130970176,
            2130970177,
            2130970178,
            2130970179,
    };
    /**
     * 27 entries. Positions 2 through 17 hold 2130968682 to 2130968698 except 2130968687, which is
     * absent; so position 6 holds 2130968686 and position 7 holds 2130968688.
     */
    static public final int[] ARRAY_20 = {
            2130968658,
            2130968671,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968698,
            2130969250,
            2130969251,
            2130969331,
            2130969526,
            2130969531,
            2130969639,
            2130969641,
            2130970150,
            2130970151,
    };
    static public final int[] ARRAY_21 = {
            16843065,
            2130969236,
            2130969276,
            2130969281,
            2130969561,
            2130969830,
            2130969832,
            2130970106,
            2130970109,
            2130970116,
    };
    static public final int[] ARRAY_22 = {
            2130968625,
            2130968680,
            2130969082,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969240,
            2130969554,
            2130969621,
            2130969655,
            2130969657,
            2130969658,
            2130969751,
    };
    /**
     * Five entries. Its last two, 2130969816 and 2130969824, are the pair that makes up ARRAY_84
     * and that appears in that order near the end of many arrays here.
     */
    static public final int[] ARRAY_23 = {
            16843072,
            2130968946,
            2130969296,
            2130969816,
            2130969824,
    };
    /**
     * 24 entries at positions 0 to 23. Positions 0 to 4 match ARRAY_118 exactly. At position 5
     * this array holds 2130968709 while ARRAY_118 holds 2130968974, so the two agree only below 5.
     */
    static public final int[] ARRAY_24 = {
            16843039,
            16843040,
            16843840,
            2130968680,
            2130968708,
            2130968709,
            2130968710,
            2130968711,
            2130968712,
            2130968714,
            2130968715,
            2130968716,
            2130968717,
            2130969213,
            2130969466,
            2130969467,
            2130969468,
            2130969655,
            2130969657,
            2130969658,
            2130969662,
            2130969816,
            2130969824,
            2130969829,
    };
    static public final int[] ARRAY_25 = {
            2130968634,
    };
    static public final int[] ARRAY_26 = {
            2130969736,
            2130969827,
    };
    /**
     * 13 entries. Positions 8 to 12 hold 2130968962, 2130968963, 2130968965, 2130968966 and
     * 2130968968. ARRAY_117 holds the full run 2130968962 to 2130968968 at positions 0 to 6, so
     * 2130968965 is at 10 here but at 3 there.
     */
    static public final int[] ARRAY_27 = {
            16843071,
            16843072,
            2130968772,
            2130968773,
            2130968774,
            2130968776,
            2130968777,
            2130968778,
            2130968962,
            2130968963,
            2130968965,
            2130968966,
            2130968968,
    };
    /**
     * Eleven consecutive values from 2130968780 to 2130968790, so the entry at position i is
     * 2130968780 + i. Position 10, the last, gives 2130968790.
     */
    static public final int[] ARRAY_28 = {
            2130968780,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130968785,
            2130968786,
            2130968787,
            2130968788,
            2130968789,
            2130968790,
    };
    static public final int[] ARRAY_29 = {
            16843016,
            2130968800,
            2130968801,
            2130968802,
    };
    /**
     * 42 entries at positions 0 to 41. It is the longest array below the six that exceed 73
     * entries, so index values 42 to 73 fall outside it.
     */
    static public final int[] ARRAY_30 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968806,
            2130968807,
            2130968811,
            2130968812,
            2130968815,
            2130968816,
            2130968817,
            2130968819,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130968824,
            2130968825,
            2130968830,
            2130968831,
            2130968832,
            2130968834,
            2130968850,
            2130968851,
            2130968852,
            2130968853,
            2130968854,
            2130968855,
            2130968856,
            2130969100,
            2130969237,
            2130969254,
            2130969259,
            2130969762,
            2130969816,
            2130969824,
            2130969835,
            2130970023,
            2130970039,
    };
    /**
     * Seven entries. 2130969813 and 2130969862 sit at 4 and 6 here but at 2 and 3 in ARRAY_76.
     * ARRAY_76 lacks 2130969860, which is at position 5 here.
     */
    static public final int[] ARRAY_31 = {
            2130968805,
            2130968826,
            2130968827,
            2130968828,
            2130969813,
            2130969860,
            2130969862,
    };
    static public final int[] ARRAY_32 = {
            2130969277,
            2130969279,
            2130969280,
    };
    static public final int[] ARRAY_33 = {
            2130968846,
            2130968849,
    };
    static public final int[] ARRAY_34 = {
            2130968847,
            2130969504,
            2130969814,
    };
    /**
     * 24 entries, whose last position, 23, holds 2130970091. 2130970074 is at position 18 here and
     * at position 27 in ARRAY_1.
     */
    static public final int[] ARRAY_35 = {
            2130968861,
            2130968862,
            2130968863,
            2130968969,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969134,
            2130969203,
            2130969530,
            2130969791,
            2130969793,
            2130969909,
            2130970074,
            2130970076,
            2130970077,
            2130970084,
            2130970088,
            2130970091,
    };
    static public final int[] ARRAY_36 = {
            2130969346,
            2130969347,
    };
    static public final int[] ARRAY_37 = {
            16843173,
            16843551,
            16844359,
            2130968635,
            2130969327,
    };
    /**
     * Four entries. Positions 0 and 1 match ARRAY_80, but position 2 holds 2130968759 here and
     * 2130968749 in ARRAY_80, where 2130968759 instead sits at 5.
     */
    static public final int[] ARRAY_38 = {
            16843015,
            2130968747,
            2130968759,
            2130968760,
    };
    /**
     * 124 entries at positions 0 to 123. It shares its first 13 values with ARRAY_42, but ARRAY_42
     * then inserts 16843189 and 16843190. So 16843551, at position 13 here, is at position 15
     * there, and shared values stay displaced by two until the lists diverge again.
     */
    static public final int[] ARRAY_39 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968640,
            2130968643,
            2130968703,
            2130968704,
            2130968705,
            2130968798,
            2130968951,
            2130968952,
            2130969058,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969227,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969411,
            2130969611,
            2130969612,
            2130969671,
            2130969684,
            2130969696,
            2130969731,
            2130969732,
            2130969733,
            2130970119,
            2130970121,
            2130970123,
            2130970159,
    };
    /**
     * 115 entries at positions 0 to 114. Like ARRAY_39 it opens with 16842948, but its position 1
     * is 16842965 rather than 16842960, so the two arrays disagree from position 1 on.
     */
    static public final int[] ARRAY_40 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968703,
            2130968704,
            2130968705,
            2130968798,
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968948,
            2130968951,
            2130968952,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969227,
            2130969340,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969407,
            2130969411,
    };
    static public final int[] ARRAY_41 = {
            2130968954,
            2130969691,
    };
    /**
     * 123 entries at positions 0 to 122. That is one fewer than ARRAY_39 despite the two values it
     * adds at 13 and 14, so it also omits some values ARRAY_39 holds further on, 2130969366 among
     * them. The two arrays cannot share index constants past position 12.
     */
    static public final int[] ARRAY_42 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968640,
            2130968643,
            2130968703,
            2130968704,
            2130968705,
            2130968798,
            2130968947,
            2130968951,
            2130968952,
            2130969032,
            2130969058,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969227,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969411,
            2130969611,
            2130969612,
            2130969671,
            2130969684,
            2130969696,
            2130969733,
            2130969893,
            2130970121,
            2130970123,
    };
    static public final int[] ARRAY_43 = {
            2130969326,
            2130969907,
    };
    static public final int[] ARRAY_44 = {
            16842931,
            2130969343,
            2130969344,
            2130969345,
            2130969394,
            2130969404,
            2130969405,
    };
    static public final int[] ARRAY_45 = {
            2130968657,
            2130968998,
            2130968999,
            2130969000,
            2130969002,
            2130969003,
            2130969006,
            2130969008,
            2130969009,
            2130969011,
            2130969557,
    };
    static public final int[] ARRAY_46 = {
            2130968654,
            2130968655,
            2130968699,
            2130968869,
            2130969063,
            2130969212,
            2130969869,
            2130970045,
    };
    /**
     * A single entry, 2130969082, a value that also appears inside ARRAY_1, ARRAY_11, ARRAY_22,
     * ARRAY_48, ARRAY_50 and others. Here it can only be read at position 0.
     */
    static public final int[] ARRAY_47 = {
            2130969082,
    };
    static public final int[] ARRAY_48 = {
            2130968860,
            2130969082,
            2130969127,
            2130969128,
            2130969237,
            2130969835,
            2130969849,
    };
    static public final int[] ARRAY_49 = {
            2130968706,
            2130968707,
    };
    static public final int[] ARRAY_50 = {
            16842766,
            2130968680,
            2130968681,
            2130968721,
            2130969082,
            2130969100,
            2130969142,
            2130969143,
            2130969237,
            2130969252,
            2130969528,
            2130969722,
            2130969762,
            2130969816,
            2130969824,
            2130969835,
            2130970141,
    };
    /**
     * One entry, equal to ARRAY_49's position 0. ARRAY_49's position 1, 2130968707, has no
     * counterpart here, so reading [1] throws on this array.
     */
    static public final int[] ARRAY_51 = {
            2130968706,
    };
    static public final int[] ARRAY_52 = {
            2130969313,
            2130969417,
    };
    /**
     * Eight consecutive values, 2130969192 to 2130969199, so position i holds 2130969192 + i.
     */
    static public final int[] ARRAY_53 = {
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
    };
    static public final int[] ARRAY_54 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969190,
            2130969200,
            2130969201,
            2130969202,
            2130970128,
    };
    static public final int[] ARRAY_55 = {
            16843017,
            16843264,
            2130969205,
    };
    /**
     * Three entries. ARRAY_57 below is this array with its middle value, 16842960, removed. So
     * 16842961 is at 2 here and at 1 there, and position 2 is out of range for ARRAY_57.
     */
    static public final int[] ARRAY_56 = {
            16842755,
            16842960,
            16842961,
    };
    static public final int[] ARRAY_57 = {
            16842755,
            16842961,
    };
    /**
     * Twelve entries. The last four, 16844048 to 16844051, are consecutive at positions 8 to 11.
     */
    static public final int[] ARRAY_58 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };
    /**
     * Two entries. 16843173, at position 0, is also the first entry of ARRAY_37 and the third of
     * ARRAY_99.
     */
    static public final int[] ARRAY_59 = {
            16843173,
            16844052,
    };
    static public final int[] ARRAY_60 = {
            2130968637,
            2130968718,
            2130968740,
            2130968970,
            2130968992,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969652,
            2130969764,
            2130969770,
            2130969781,
            2130970162,
    };
    /**
     * Eight entries. Its first six equal positions 14 to 19 of ARRAY_24, so for i up to 5 position
     * i here matches ARRAY_24 at i + 14. At position 6 the two part ways: 2130969660 here against
     * 2130969662 there.
     */
    static public final int[] ARRAY_61 = {
            2130969466,
            2130969467,
            2130969468,
            2130969655,
            2130969657,
            2130969658,
            2130969660,
            2130969662,
    };
    /**
     * 19 entries. Positions 0 to 9 run from 16843551 to 16843560 with no gaps, so in that stretch
     * position i holds 16843551 + i.
     */
    static public final int[] ARRAY_62 = {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968997,
            2130969209,
            2130969611,
            2130969613,
            2130970119,
            2130970121,
            2130970123,
    };
    /**
     * 21 entries. It lacks 16843552 and 16843553, so it holds 16843554 at position 1, where
     * ARRAY_62 holds it at 3. Positions 0 to 15 match ARRAY_65 entry for entry; at position 16
     * this array gives 2130970164 and ARRAY_65 gives 2130970163.
     */
    static public final int[] ARRAY_63 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968997,
            2130969209,
            2130969611,
            2130969613,
            2130970121,
            2130970123,
            2130970164,
            2130970165,
            2130970166,
            2130970167,
            2130970168,
    };
    static public final int[] ARRAY_64 = {
            2130968997,
            2130969058,
            2130969209,
            2130969324,
            2130969613,
            2130969671,
            2130969678,
            2130969679,
            2130969680,
            2130969681,
            2130969863,
            2130970121,
    };
    /**
     * 21 entries, the same length as ARRAY_63. After the 16 values the two share, this array runs
     * 2130970163 to 2130970167 while ARRAY_63 runs 2130970164 to 2130970168, so each of positions
     * 16 to 20 differs by one between them.
     */
    static public final int[] ARRAY_65 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968997,
            2130969209,
            2130969611,
            2130969613,
            2130970121,
            2130970123,
            2130970163,
            2130970164,
            2130970165,
            2130970166,
            2130970167,
    };
    static public final int[] ARRAY_66 = {
            2130969209,
            2130969613,
            2130969614,
            2130969615,
            2130969642,
            2130969644,
            2130969645,
            2130970125,
            2130970126,
            2130970127,
            2130970156,
            2130970157,
            2130970158,
    };
    /**
     * 76 entries at positions 0 to 75, enough for every index constant. It holds 2130969348
     * through 2130969381 consecutively, but it skips 2130969382, which ARRAY_39 includes, so
     * positions from that point no longer line up with ARRAY_39.
     */
    static public final int[] ARRAY_67 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968703,
            2130968704,
            2130968705,
            2130968798,
            2130968951,
            2130968952,
            2130969227,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969406,
            2130969411,
            2130969527,
            2130969534,
            2130969560,
            2130969564,
    };
    static public final int[] ARRAY_68 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969045,
            2130969050,
            2130969552,
            2130969833,
    };
    static public final int[] ARRAY_69 = {
            16842931,
            16842996,
            16842997,
            16843137,
    };
    static public final int[] ARRAY_70 = {
            2130969274,
            2130969278,
            2130970115,
    };
    static public final int[] ARRAY_71 = {
            16843436,
            16843437,
    };
    static public final int[] ARRAY_72 = {
            2130968673,
            2130968674,
            2130968675,
            2130968676,
            2130968680,
    };
    /**
     * Six consecutive values from 2130969476 to 2130969481. Position i holds 2130969476 + i, and
     * position 6 is already out of range.
     */
    static public final int[] ARRAY_73 = {
            2130969476,
            2130969477,
            2130969478,
            2130969479,
            2130969480,
            2130969481,
    };
    static public final int[] ARRAY_74 = {
            16843296,
            16843916,
            2130969071,
            2130969855,
            2130969856,
            2130969857,
            2130969858,
    };
    /**
     * 22 entries. Positions 1 to 4 hold 16843191 to 16843194, which ARRAY_78 holds at 0 to 3.
     * Position 8 holds 2130968980, the value ARRAY_116 skips.
     */
    static public final int[] ARRAY_75 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968680,
            2130968681,
            2130968980,
            2130969082,
            2130969253,
            2130969255,
            2130969256,
            2130969257,
            2130969260,
            2130969261,
            2130969762,
            2130969816,
            2130969824,
            2130969910,
            2130969911,
            2130970090,
    };
    static public final int[] ARRAY_76 = {
            16842766,
            2130968804,
            2130969813,
            2130969862,
    };
    static public final int[] ARRAY_77 = {
            16843277,
            2130968680,
            2130969017,
            2130969018,
            2130969019,
            2130969020,
            2130969628,
            2130969738,
            2130970181,
            2130970182,
            2130970183,
    };
    /**
     * Ten entries at positions 0 to 9. Its last value, 2130969320, is at 9 here and at 13 in
     * ARRAY_100.
     */
    static public final int[] ARRAY_78 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969294,
            2130969306,
            2130969307,
            2130969314,
            2130969315,
            2130969320,
    };
    static public final int[] ARRAY_79 = {
            16843237,
            2130968775,
            2130968806,
            2130968808,
            2130968809,
            2130968810,
            2130968811,
            2130969762,
            2130969816,
            2130969824,
            2130969900,
            2130969910,
            2130969911,
    };
    static public final int[] ARRAY_80 = {
            16843015,
            2130968747,
            2130968749,
            2130968751,
            2130968752,
            2130968759,
            2130968791,
            2130968813,
            2130969105,
            2130969112,
            2130970143,
    };
    static public final int[] ARRAY_81 = {
            2130969901,
            2130969902,
    };
    static public final int[] ARRAY_82 = {
            2130969046,
            2130969048,
            2130969049,
            2130969051,
            2130969333,
    };
    static public final int[] ARRAY_83 = {
            2130968759,
            2130970143,
    };
    /**
     * Just the pair 2130969816 and 2130969824, which recurs in the same order inside many arrays
     * here. For example, the pair sits at positions 21 and 22 of ARRAY_24 and at 6 and 7 of
     * ARRAY_118.
     */
    static public final int[] ARRAY_84 = {
            2130969816,
            2130969824,
    };
    /**
     * Seven entries: 2130970049 to 2130970052 at positions 0 to 3, then 2130970110 to 2130970112
     * at positions 4 to 6.
     */
    static public final int[] ARRAY_85 = {
            2130970049,
            2130970050,
            2130970051,
            2130970052,
            2130970110,
            2130970111,
            2130970112,
    };
    /**
     * Three entries. ARRAY_87 differs only at position 0, so positions 1 and 2 give the same
     * values from either array.
     */
    static public final int[] ARRAY_86 = {
            16843958,
            16844159,
            2130969416,
    };
    static public final int[] ARRAY_87 = {
            16842804,
            16844159,
            2130969416,
    };
    static public final int[] ARRAY_88 = {
            2130968680,
            2130968848,
            2130969325,
    };
    static public final int[] ARRAY_89 = {
            2130969436,
            2130969438,
            2130969621,
            2130969919,
            2130970075,
    };
    /**
     * Six entries. Five of them also appear in ARRAY_91, each one or more positions further on;
     * for example, 16842766 is at 0 here and at 1 there. 16843232, at position 5, is not in
     * ARRAY_91 at all.
     */
    static public final int[] ARRAY_90 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
    };
    static public final int[] ARRAY_91 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968593,
            2130968613,
            2130968615,
            2130968636,
            2130968955,
            2130969260,
            2130969261,
            2130969640,
            2130969831,
            2130970099,
    };
    /**
     * Nine entries. Positions 1 to 6 hold 16843052 to 16843057 consecutively.
     */
    static public final int[] ARRAY_92 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969720,
            2130969912,
    };
    /**
     * Six consecutive values, 2130969565 to 2130969570, so position i holds 2130969565 + i.
     */
    static public final int[] ARRAY_93 = {
            2130969565,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969570,
    };
    static public final int[] ARRAY_94 = {
            2130968640,
            2130968643,
            2130969058,
            2130969610,
            2130969612,
            2130969671,
            2130969731,
            2130969732,
            2130969733,
            2130970121,
    };
    static public final int[] ARRAY_95 = {
            2130969643,
            2130969646,
    };
    static public final int[] ARRAY_96 = {
            2130968648,
            2130968994,
            2130969340,
            2130969571,
            2130969611,
            2130969836,
    };
    static public final int[] ARRAY_97 = {
            2130969021,
            2130969341,
    };
    static public final int[] ARRAY_98 = {
            2130969974,
            2130969975,
            2130969976,
    };
    static public final int[] ARRAY_99 = {
            16843093,
            16843097,
            16843173,
            2130969465,
            2130969816,
    };
    static public final int[] ARRAY_100 = {
            2130968616,
            2130968680,
            2130969082,
            2130969292,
            2130969293,
            2130969298,
            2130969299,
            2130969303,
            2130969304,
            2130969305,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969330,
            2130969553,
    };
    static public final int[] ARRAY_101 = {
            2130969230,
            2130969301,
            2130969555,
            2130969655,
            2130969660,
            2130969662,
            2130969816,
            2130969824,
    };
    /**
     * 36 entries at positions 0 to 35. Position 0 holds 16842931, ARRAY_2's lone value, and
     * 2130969082 is at position 8.
     */
    static public final int[] ARRAY_102 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968724,
            2130969048,
            2130969049,
            2130969069,
            2130969082,
            2130969230,
            2130969293,
            2130969295,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969316,
            2130969318,
            2130969320,
            2130969321,
            2130969553,
            2130969816,
            2130969824,
            2130969913,
            2130969914,
            2130969915,
            2130969916,
            2130970100,
    };
    static public final int[] ARRAY_103 = {
            2130968845,
            2130969972,
    };
    /**
     * 19 entries. Positions 11 to 15 run from 2130969877 to 2130969881, and positions 16 to 18 run
     * from 2130970101 to 2130970103.
     */
    static public final int[] ARRAY_104 = {
            2130968659,
            2130969055,
            2130969056,
            2130969057,
            2130969415,
            2130969523,
            2130969533,
            2130969616,
            2130969626,
            2130969648,
            2130969763,
            2130969877,
            2130969878,
            2130969879,
            2130969880,
            2130969881,
            2130970101,
            2130970102,
            2130970103,
    };
    static public final int[] ARRAY_105 = {
            16843126,
            16843465,
            2130969651,
    };
    static public final int[] ARRAY_106 = {
            2130969894,
    };
    static public final int[] ARRAY_107 = {
            16842972,
            16843551,
            2130969382,
            2130969611,
            2130970159,
    };
    /**
     * One entry, 2130969504, which is position 1 of ARRAY_34.
     */
    static public final int[] ARRAY_108 = {
            2130969504,
    };
    static public final int[] ARRAY_109 = {
            2130969562,
            2130970149,
    };
    static public final int[] ARRAY_110 = {
            2130969654,
            2130969661,
    };
    /**
     * Twelve entries. Positions 3 to 7 hold 2130969147 to 2130969151 consecutively.
     */
    static public final int[] ARRAY_111 = {
            16842948,
            16842987,
            16842993,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969342,
            2130969760,
            2130969868,
            2130969883,
    };
    static public final int[] ARRAY_112 = {
            2130969284,
    };
    static public final int[] ARRAY_113 = {
            2130968713,
    };
    static public final int[] ARRAY_114 = {
            16842804,
            16843087,
            16843088,
            2130968680,
            2130969022,
            2130969025,
            2130969082,
            2130969204,
            2130969238,
            2130969621,
            2130969910,
            2130969911,
            2130970073,
    };
    /**
     * 29 entries at positions 0 to 28. Its first value, 16842804, also opens ARRAY_17, ARRAY_18,
     * ARRAY_30, ARRAY_114, ARRAY_134 and ARRAY_136.
     */
    static public final int[] ARRAY_115 = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968641,
            2130968642,
            2130968661,
            2130968669,
            2130968680,
            2130968850,
            2130968945,
            2130969024,
            2130969214,
            2130969230,
            2130969238,
            2130969262,
            2130969339,
            2130969734,
            2130969735,
            2130969799,
            2130969800,
            2130969801,
            2130969917,
            2130969928,
            2130970142,
            2130970160,
    };
    /**
     * Ten entries from 2130968975 to 2130968985 with 2130968980 left out. Position i holds
     * 2130968975 + i for i up to 4 and 2130968976 + i from 5 on, so position 9 holds 2130968985.
     */
    static public final int[] ARRAY_116 = {
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
    };
    /**
     * Eleven entries. Positions 0 to 6 are the unbroken run 2130968962 to 2130968968, and the pair
     * 2130969816, 2130969824 follows at positions 7 and 8.
     */
    static public final int[] ARRAY_117 = {
            2130968962,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130969816,
            2130969824,
            2130969910,
            2130969911,
    };
    static public final int[] ARRAY_118 = {
            16843039,
            16843040,
            16843840,
            2130968680,
            2130968708,
            2130968974,
            2130969816,
            2130969824,
    };
    /**
     * 30 entries. Position 29, its last, holds 2130970115, which is also the last entry of
     * ARRAY_70, at position 2.
     */
    static public final int[] ARRAY_119 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969228,
            2130969229,
            2130969328,
            2130969329,
            2130969563,
            2130970046,
            2130970047,
            2130970048,
            2130970053,
            2130970054,
            2130970055,
            2130970059,
            2130970060,
            2130970061,
            2130970062,
            2130970063,
            2130970067,
            2130970068,
            2130970069,
            2130970106,
            2130970107,
            2130970108,
            2130970113,
            2130970114,
            2130970115,
    };
    static public final int[] ARRAY_120 = {
            2130969865,
            2130969866,
            2130969867,
    };
    static public final int[] ARRAY_121 = {
            16843039,
            2130968614,
            2130968644,
            2130968677,
            2130968680,
            2130968681,
            2130969082,
            2130969524,
            2130969816,
            2130969824,
    };
    static public final int[] ARRAY_122 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969704,
    };
    static public final int[] ARRAY_123 = {
            16842960,
            2130968953,
    };
    static public final int[] ARRAY_124 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };
    static public final int[] ARRAY_125 = {
            16843161,
    };
    static public final int[] ARRAY_126 = {
            2130969026,
    };
    static public final int[] ARRAY_127 = {
            16843044,
            16843045,
            16843074,
            2130969838,
            2130969876,
            2130969935,
            2130969936,
            2130969940,
            2130970056,
            2130970057,
            2130970058,
            2130970105,
            2130970117,
            2130970118,
    };
    static public final int[] ARRAY_128 = {
            2130970143,
    };
    static public final int[] ARRAY_129 = {
            16842754,
            16842994,
            16843087,
    };
    /**
     * 27 entries from 2130969943 upward, with 2130969965 and 2130969968 left out. Positions 0 to
     * 21 hold 2130969943 + i, positions 22 and 23 hold 2130969944 + i, and positions 24 to 26 hold
     * 2130969945 + i.
     */
    static public final int[] ARRAY_130 = {
            2130969943,
            2130969944,
            2130969945,
            2130969946,
            2130969947,
            2130969948,
            2130969949,
            2130969950,
            2130969951,
            2130969952,
            2130969953,
            2130969954,
            2130969955,
            2130969956,
            2130969957,
            2130969958,
            2130969959,
            2130969960,
            2130969961,
            2130969962,
            2130969963,
            2130969964,
            2130969966,
            2130969967,
            2130969969,
            2130969970,
            2130969971,
    };
    static public final int[] ARRAY_131 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969191,
            2130969201,
            2130969977,
            2130970033,
    };
    static public final int[] ARRAY_132 = {
            2130970028,
    };
    /**
     * 74 entries at positions 0 to 73. INDEX_66, at 73, reads its last value, 2130969927, and no
     * index constant goes past it.
     */
    static public final int[] ARRAY_133 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968729,
            2130968730,
            2130968731,
            2130968732,
            2130968733,
            2130968734,
            2130968735,
            2130968736,
            2130968737,
            2130968738,
            2130968739,
            2130968986,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968995,
            2130968996,
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969113,
            2130969114,
            2130969118,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969243,
            2130969244,
            2130969246,
            2130969247,
            2130969666,
            2130969667,
            2130969668,
            2130969669,
            2130969670,
            2130969688,
            2130969689,
            2130969690,
            2130969717,
            2130969718,
            2130969719,
            2130969816,
            2130969824,
            2130969886,
            2130969887,
            2130969888,
            2130969889,
            2130969890,
            2130969891,
            2130969892,
            2130969925,
            2130969926,
            2130969927,
    };
    static public final int[] ARRAY_134 = {
            16842804,
            2130969098,
            2130969099,
    };
    /**
     * 30 entries. The run 2130968956 to 2130968961 is at positions 5 to 10 here and at 3 to 8 in
     * ARRAY_1, two places earlier.
     */
    static public final int[] ARRAY_135 = {
            16842927,
            16843072,
            2130968748,
            2130968858,
            2130968859,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969435,
            2130969437,
            2130969525,
            2130969553,
            2130969619,
            2130969620,
            2130969704,
            2130969918,
            2130969920,
            2130969921,
            2130970074,
            2130970078,
            2130970079,
            2130970080,
            2130970081,
            2130970082,
            2130970083,
            2130970086,
            2130970087,
    };
    static public final int[] ARRAY_136 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968680,
            2130969834,
    };
    /**
     * Twelve entries. Positions 0 to 10 equal ARRAY_62's positions 1 to 11, so the index for a
     * shared value here is one less than there. Its last value, 2130970119, is at position 16 in
     * ARRAY_62.
     */
    static public final int[] ARRAY_137 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130970119,
    };
    static public final int[] ARRAY_138 = {
            16842960,
            2130968667,
            2130968949,
            2130968950,
            2130969075,
            2130969341,
            2130969608,
            2130969671,
            2130969884,
            2130970120,
            2130970122,
    };
    /**
     * Five entries. 2130968953, at position 0, is position 1 of ARRAY_123, and positions 1 to 4
     * run from 2130969747 to 2130969750.
     */
    static public final int[] ARRAY_139 = {
            2130968953,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
    };
    static public final int[] ARRAY_140 = {
            16842752,
            16842970,
            2130969656,
            2130969659,
            2130970044,
    };
    static public final int[] ARRAY_141 = {
            16842964,
            2130968680,
            2130968681,
    };
    /**
     * One entry, 16842948, which is also position 0 of ARRAY_39, ARRAY_40, ARRAY_42, ARRAY_67 and
     * ARRAY_111.
     */
    static public final int[] ARRAY_142 = {
            16842948,
    };
    /**
     * The last array declared, with three entries. 16842960, at position 0, is also position 0 of
     * ARRAY_9 and ARRAY_123 and position 1 of ARRAY_56.
     */
    static public final int[] ARRAY_143 = {
            16842960,
            16842994,
            16842995,
    };
}
