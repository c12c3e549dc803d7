/*
 * Holds two kinds of static lookup data and no behaviour: 709 int constants whose values are array
 * positions, and 78 int arrays in which those positions are looked up. Nothing links a constant to
 * its array in code, so a caller must pair a constant with the correct array and read
 * `array[constant]`. Each array lists its entries in strictly ascending order, so wherever
 * eight-digit and ten-digit values are mixed, the eight-digit ones come first. The only run-time
 * work is allocating the arrays when the class initializes.
 */
package app.resources;

/**
 * Declared abstract with no abstract methods, so it cannot be instantiated directly. Every member
 * is static and is reached through the class name, for example
 * ResourceIds.RES_IDS_76[ResourceIds.RES_ID_261].
 */
public abstract class ResourceIds {
  // Attribute indexes within the styleable arrays below.
  public static final int RES_ID_1 = 10;
  /**
   * These are compile-time constants, so javac copies their values into every class that reads
   * them. Changing a value here reaches those callers only after they are recompiled too.
   */
  public static final int RES_ID_2 = 15;
  /**
   * Equal values are interchangeable only against the same array, because one position picks
   * different entries in different arrays. For example, position 15 gives 2130968674 in RES_IDS_4
   * but 2130969099 in RES_IDS_15.
   */
  public static final int RES_ID_3 = 18;
  public static final int RES_ID_4 = 5;
  public static final int RES_ID_5 = 6;
  public static final int RES_ID_6 = 1;
  public static final int RES_ID_7 = 2;
  public static final int RES_ID_8 = 4;
  public static final int RES_ID_9 = 2;
  public static final int RES_ID_10 = 1;
  public static final int RES_ID_11 = 6;
  public static final int RES_ID_12 = 2;
  /**
   * 54 is past the last position of every array except RES_IDS_76, which has 75 entries, so this
   * value is in range only there: RES_IDS_76[54] is 2130969646.
   */
  public static final int RES_ID_13 = 54;
  public static final int RES_ID_14 = 11;
  public static final int RES_ID_15 = 16;
  public static final int RES_ID_16 = 19;
  public static final int RES_ID_17 = 6;
  public static final int RES_ID_18 = 7;
  public static final int RES_ID_19 = 2;
  public static final int RES_ID_20 = 3;
  public static final int RES_ID_21 = 6;
  public static final int RES_ID_22 = 3;
  public static final int RES_ID_23 = 1;
  public static final int RES_ID_24 = 2;
  public static final int RES_ID_25 = 9;
  /**
   * Zero always addresses the first entry. On a single-entry array such as RES_IDS_21 it is the
   * only valid position, and any larger value throws ArrayIndexOutOfBoundsException.
   */
  public static final int RES_ID_26 = 0;
  public static final int RES_ID_27 = 3;
  /**
   * 55 can only index RES_IDS_76, where it selects 2130969647, the entry right after the one
   * position 54 gives.
   */
  public static final int RES_ID_28 = 55;
  public static final int RES_ID_29 = 12;
  public static final int RES_ID_30 = 20;
  public static final int RES_ID_31 = 7;
  public static final int RES_ID_32 = 8;
  public static final int RES_ID_33 = 3;
  public static final int RES_ID_34 = 4;
  public static final int RES_ID_35 = 7;
  public static final int RES_ID_36 = 4;
  public static final int RES_ID_37 = 2;
  public static final int RES_ID_38 = 3;
  public static final int RES_ID_39 = 10;
  public static final int RES_ID_40 = 1;
  public static final int RES_ID_41 = 4;
  public static final int RES_ID_42 = 56;
  public static final int RES_ID_43 = 13;
  public static final int RES_ID_44 = 0;
  public static final int RES_ID_45 = 21;
  public static final int RES_ID_46 = 8;
  public static final int RES_ID_47 = 9;
  public static final int RES_ID_48 = 4;
  public static final int RES_ID_49 = 5;
  public static final int RES_ID_50 = 8;
  public static final int RES_ID_51 = 5;
  public static final int RES_ID_52 = 3;
  public static final int RES_ID_53 = 4;
  public static final int RES_ID_54 = 2;
  public static final int RES_ID_55 = 5;
  public static final int RES_ID_56 = 57;
  public static final int RES_ID_57 = 14;
  public static final int RES_ID_58 = 2;
  public static final int RES_ID_59 = 22;
  public static final int RES_ID_60 = 9;
  public static final int RES_ID_61 = 10;
  public static final int RES_ID_62 = 5;
  public static final int RES_ID_63 = 6;
  public static final int RES_ID_64 = 9;
  public static final int RES_ID_65 = 6;
  public static final int RES_ID_66 = 4;
  public static final int RES_ID_67 = 5;
  public static final int RES_ID_68 = 2;
  public static final int RES_ID_69 = 3;
  public static final int RES_ID_70 = 6;
  public static final int RES_ID_71 = 58;
  public static final int RES_ID_72 = 15;
  public static final int RES_ID_73 = 23;
  public static final int RES_ID_74 = 10;
  public static final int RES_ID_75 = 11;
  public static final int RES_ID_76 = 6;
  public static final int RES_ID_77 = 7;
  public static final int RES_ID_78 = 10;
  public static final int RES_ID_79 = 7;
  public static final int RES_ID_80 = 5;
  public static final int RES_ID_81 = 6;
  public static final int RES_ID_82 = 3;
  public static final int RES_ID_83 = 4;
  public static final int RES_ID_84 = 7;
  public static final int RES_ID_85 = 59;
  public static final int RES_ID_86 = 16;
  public static final int RES_ID_87 = 0;
  public static final int RES_ID_88 = 24;
  public static final int RES_ID_89 = 11;
  public static final int RES_ID_90 = 12;
  public static final int RES_ID_91 = 11;
  public static final int RES_ID_92 = 8;
  public static final int RES_ID_93 = 6;
  public static final int RES_ID_94 = 7;
  public static final int RES_ID_95 = 4;
  public static final int RES_ID_96 = 5;
  public static final int RES_ID_97 = 8;
  public static final int RES_ID_98 = 60;
  public static final int RES_ID_99 = 17;
  public static final int RES_ID_100 = 1;
  public static final int RES_ID_101 = 25;
  public static final int RES_ID_102 = 12;
  public static final int RES_ID_103 = 15;
  public static final int RES_ID_104 = 0;
  /**
   * Two constants in a row hold 0. That is not a conflict, since each value is just a position and
   * says nothing about which array it is meant for.
   */
  public static final int RES_ID_105 = 0;
  public static final int RES_ID_106 = 9;
  public static final int RES_ID_107 = 7;
  public static final int RES_ID_108 = 8;
  public static final int RES_ID_109 = 5;
  public static final int RES_ID_110 = 6;
  public static final int RES_ID_111 = 9;
  public static final int RES_ID_112 = 61;
  public static final int RES_ID_113 = 18;
  public static final int RES_ID_114 = 2;
  public static final int RES_ID_115 = 26;
  public static final int RES_ID_116 = 13;
  public static final int RES_ID_117 = 16;
  public static final int RES_ID_118 = 1;
  public static final int RES_ID_119 = 1;
  public static final int RES_ID_120 = 10;
  public static final int RES_ID_121 = 8;
  public static final int RES_ID_122 = 9;
  public static final int RES_ID_123 = 6;
  public static final int RES_ID_124 = 7;
  public static final int RES_ID_125 = 10;
  public static final int RES_ID_126 = 62;
  public static final int RES_ID_127 = 19;
  public static final int RES_ID_128 = 3;
  public static final int RES_ID_129 = 27;
  public static final int RES_ID_130 = 14;
  public static final int RES_ID_131 = 2;
  public static final int RES_ID_132 = 0;
  public static final int RES_ID_133 = 11;
  public static final int RES_ID_134 = 9;
  public static final int RES_ID_135 = 10;
  public static final int RES_ID_136 = 8;
  public static final int RES_ID_137 = 11;
  /**
   * 65 lands in the run of consecutive values near the end of RES_IDS_76: RES_IDS_76[65] is
   * 2130969804, and positions 66 to 71 continue one by one up to 2130969810.
   */
  public static final int RES_ID_138 = 65;
  public static final int RES_ID_139 = 20;
  public static final int RES_ID_140 = 4;
  public static final int RES_ID_141 = 28;
  public static final int RES_ID_142 = 15;
  public static final int RES_ID_143 = 0;
  public static final int RES_ID_144 = 3;
  public static final int RES_ID_145 = 0;
  public static final int RES_ID_146 = 1;
  public static final int RES_ID_147 = 10;
  public static final int RES_ID_148 = 11;
  public static final int RES_ID_149 = 0;
  public static final int RES_ID_150 = 9;
  public static final int RES_ID_151 = 12;
  public static final int RES_ID_152 = 66;
  public static final int RES_ID_153 = 21;
  public static final int RES_ID_154 = 5;
  public static final int RES_ID_155 = 29;
  public static final int RES_ID_156 = 16;
  public static final int RES_ID_157 = 4;
  public static final int RES_ID_158 = 2;
  public static final int RES_ID_159 = 2;
  public static final int RES_ID_160 = 0;
  public static final int RES_ID_161 = 11;
  public static final int RES_ID_162 = 12;
  public static final int RES_ID_163 = 2;
  public static final int RES_ID_164 = 13;
  public static final int RES_ID_165 = 67;
  public static final int RES_ID_166 = 22;
  public static final int RES_ID_167 = 6;
  public static final int RES_ID_168 = 30;
  public static final int RES_ID_169 = 17;
  public static final int RES_ID_170 = 0;
  public static final int RES_ID_171 = 4;
  public static final int RES_ID_172 = 3;
  public static final int RES_ID_173 = 1;
  public static final int RES_ID_174 = 12;
  public static final int RES_ID_175 = 13;
  public static final int RES_ID_176 = 3;
  public static final int RES_ID_177 = 0;
  public static final int RES_ID_178 = 14;
  public static final int RES_ID_179 = 68;
  public static final int RES_ID_180 = 23;
  public static final int RES_ID_181 = 7;
  public static final int RES_ID_182 = 31;
  public static final int RES_ID_183 = 18;
  public static final int RES_ID_184 = 1;
  public static final int RES_ID_185 = 7;
  public static final int RES_ID_186 = 4;
  public static final int RES_ID_187 = 2;
  public static final int RES_ID_188 = 13;
  public static final int RES_ID_189 = 14;
  public static final int RES_ID_190 = 4;
  public static final int RES_ID_191 = 15;
  public static final int RES_ID_192 = 69;
  public static final int RES_ID_193 = 24;
  public static final int RES_ID_194 = 8;
  public static final int RES_ID_195 = 32;
  public static final int RES_ID_196 = 19;
  public static final int RES_ID_197 = 2;
  public static final int RES_ID_198 = 0;
  public static final int RES_ID_199 = 3;
  public static final int RES_ID_200 = 14;
  public static final int RES_ID_201 = 15;
  public static final int RES_ID_202 = 5;
  public static final int RES_ID_203 = 0;
  public static final int RES_ID_204 = 16;
  public static final int RES_ID_205 = 70;
  public static final int RES_ID_206 = 25;
  public static final int RES_ID_207 = 9;
  public static final int RES_ID_208 = 33;
  public static final int RES_ID_209 = 20;
  public static final int RES_ID_210 = 3;
  public static final int RES_ID_211 = 1;
  public static final int RES_ID_212 = 1;
  public static final int RES_ID_213 = 0;
  public static final int RES_ID_214 = 4;
  public static final int RES_ID_215 = 15;
  public static final int RES_ID_216 = 16;
  public static final int RES_ID_217 = 6;
  public static final int RES_ID_218 = 17;
  public static final int RES_ID_219 = 71;
  public static final int RES_ID_220 = 26;
  public static final int RES_ID_221 = 10;
  public static final int RES_ID_222 = 34;
  public static final int RES_ID_223 = 21;
  public static final int RES_ID_224 = 4;
  public static final int RES_ID_225 = 2;
  public static final int RES_ID_226 = 2;
  public static final int RES_ID_227 = 1;
  public static final int RES_ID_228 = 5;
  public static final int RES_ID_229 = 16;
  public static final int RES_ID_230 = 17;
  public static final int RES_ID_231 = 7;
  public static final int RES_ID_232 = 0;
  public static final int RES_ID_233 = 18;
  public static final int RES_ID_234 = 72;
  public static final int RES_ID_235 = 27;
  public static final int RES_ID_236 = 11;
  public static final int RES_ID_237 = 35;
  public static final int RES_ID_238 = 22;
  public static final int RES_ID_239 = 3;
  public static final int RES_ID_240 = 3;
  public static final int RES_ID_241 = 2;
  public static final int RES_ID_242 = 6;
  public static final int RES_ID_243 = 17;
  public static final int RES_ID_244 = 18;
  public static final int RES_ID_245 = 8;
  public static final int RES_ID_246 = 1;
  public static final int RES_ID_247 = 19;
  public static final int RES_ID_248 = 73;
  public static final int RES_ID_249 = 12;
  public static final int RES_ID_250 = 36;
  public static final int RES_ID_251 = 23;
  public static final int RES_ID_252 = 0;
  public static final int RES_ID_253 = 4;
  public static final int RES_ID_254 = 4;
  public static final int RES_ID_255 = 7;
  public static final int RES_ID_256 = 18;
  public static final int RES_ID_257 = 19;
  public static final int RES_ID_258 = 9;
  public static final int RES_ID_259 = 2;
  public static final int RES_ID_260 = 20;
  /**
   * 74 is the largest value among these constants. It equals the last position of RES_IDS_76,
   * giving 2130969845; one more would be out of bounds for every array here.
   */
  public static final int RES_ID_261 = 74;
  public static final int RES_ID_262 = 1;
  public static final int RES_ID_263 = 13;
  public static final int RES_ID_264 = 37;
  public static final int RES_ID_265 = 24;
  public static final int RES_ID_266 = 1;
  public static final int RES_ID_267 = 5;
  public static final int RES_ID_268 = 5;
  public static final int RES_ID_269 = 0;
  public static final int RES_ID_270 = 8;
  public static final int RES_ID_271 = 19;
  public static final int RES_ID_272 = 10;
  public static final int RES_ID_273 = 21;
  public static final int RES_ID_274 = 2;
  public static final int RES_ID_275 = 14;
  public static final int RES_ID_276 = 38;
  public static final int RES_ID_277 = 25;
  public static final int RES_ID_278 = 6;
  public static final int RES_ID_279 = 7;
  public static final int RES_ID_280 = 1;
  public static final int RES_ID_281 = 9;
  public static final int RES_ID_282 = 20;
  public static final int RES_ID_283 = 0;
  public static final int RES_ID_284 = 11;
  public static final int RES_ID_285 = 0;
  public static final int RES_ID_286 = 22;
  public static final int RES_ID_287 = 0;
  public static final int RES_ID_288 = 3;
  public static final int RES_ID_289 = 15;
  public static final int RES_ID_290 = 39;
  public static final int RES_ID_291 = 26;
  public static final int RES_ID_292 = 0;
  public static final int RES_ID_293 = 8;
  public static final int RES_ID_294 = 10;
  public static final int RES_ID_295 = 21;
  public static final int RES_ID_296 = 3;
  public static final int RES_ID_297 = 12;
  public static final int RES_ID_298 = 1;
  public static final int RES_ID_299 = 23;
  public static final int RES_ID_300 = 1;
  public static final int RES_ID_301 = 4;
  public static final int RES_ID_302 = 16;
  public static final int RES_ID_303 = 41;
  public static final int RES_ID_304 = 27;
  public static final int RES_ID_305 = 1;
  public static final int RES_ID_306 = 0;
  public static final int RES_ID_307 = 9;
  public static final int RES_ID_308 = 0;
  public static final int RES_ID_309 = 11;
  public static final int RES_ID_310 = 22;
  public static final int RES_ID_311 = 4;
  public static final int RES_ID_312 = 13;
  public static final int RES_ID_313 = 2;
  public static final int RES_ID_314 = 24;
  public static final int RES_ID_315 = 2;
  public static final int RES_ID_316 = 5;
  public static final int RES_ID_317 = 17;
  public static final int RES_ID_318 = 42;
  public static final int RES_ID_319 = 28;
  public static final int RES_ID_320 = 2;
  public static final int RES_ID_321 = 1;
  public static final int RES_ID_322 = 10;
  public static final int RES_ID_323 = 1;
  public static final int RES_ID_324 = 12;
  public static final int RES_ID_325 = 23;
  public static final int RES_ID_326 = 7;
  public static final int RES_ID_327 = 14;
  public static final int RES_ID_328 = 3;
  public static final int RES_ID_329 = 25;
  public static final int RES_ID_330 = 6;
  public static final int RES_ID_331 = 18;
  public static final int RES_ID_332 = 43;
  public static final int RES_ID_333 = 29;
  public static final int RES_ID_334 = 3;
  public static final int RES_ID_335 = 2;
  public static final int RES_ID_336 = 13;
  public static final int RES_ID_337 = 24;
  public static final int RES_ID_338 = 8;
  public static final int RES_ID_339 = 15;
  public static final int RES_ID_340 = 4;
  public static final int RES_ID_341 = 26;
  public static final int RES_ID_342 = 0;
  public static final int RES_ID_343 = 7;
  public static final int RES_ID_344 = 19;
  public static final int RES_ID_345 = 30;
  public static final int RES_ID_346 = 4;
  public static final int RES_ID_347 = 3;
  public static final int RES_ID_348 = 0;
  public static final int RES_ID_349 = 0;
  public static final int RES_ID_350 = 14;
  public static final int RES_ID_351 = 25;
  public static final int RES_ID_352 = 9;
  public static final int RES_ID_353 = 16;
  public static final int RES_ID_354 = 5;
  public static final int RES_ID_355 = 27;
  public static final int RES_ID_356 = 1;
  public static final int RES_ID_357 = 8;
  public static final int RES_ID_358 = 20;
  public static final int RES_ID_359 = 0;
  public static final int RES_ID_360 = 31;
  public static final int RES_ID_361 = 5;
  public static final int RES_ID_362 = 4;
  public static final int RES_ID_363 = 1;
  public static final int RES_ID_364 = 1;
  public static final int RES_ID_365 = 15;
  public static final int RES_ID_366 = 26;
  public static final int RES_ID_367 = 10;
  public static final int RES_ID_368 = 17;
  public static final int RES_ID_369 = 6;
  public static final int RES_ID_370 = 28;
  public static final int RES_ID_371 = 2;
  public static final int RES_ID_372 = 0;
  public static final int RES_ID_373 = 9;
  public static final int RES_ID_374 = 21;
  public static final int RES_ID_375 = 1;
  public static final int RES_ID_376 = 32;
  public static final int RES_ID_377 = 6;
  public static final int RES_ID_378 = 5;
  public static final int RES_ID_379 = 2;
  public static final int RES_ID_380 = 2;
  public static final int RES_ID_381 = 16;
  public static final int RES_ID_382 = 27;
  public static final int RES_ID_383 = 11;
  public static final int RES_ID_384 = 18;
  public static final int RES_ID_385 = 7;
  public static final int RES_ID_386 = 29;
  public static final int RES_ID_387 = 3;
  public static final int RES_ID_388 = 1;
  public static final int RES_ID_389 = 10;
  public static final int RES_ID_390 = 22;
  public static final int RES_ID_391 = 2;
  public static final int RES_ID_392 = 7;
  public static final int RES_ID_393 = 6;
  public static final int RES_ID_394 = 3;
  public static final int RES_ID_395 = 3;
  public static final int RES_ID_396 = 17;
  public static final int RES_ID_397 = 28;
  public static final int RES_ID_398 = 14;
  public static final int RES_ID_399 = 19;
  public static final int RES_ID_400 = 8;
  public static final int RES_ID_401 = 30;
  public static final int RES_ID_402 = 4;
  public static final int RES_ID_403 = 2;
  public static final int RES_ID_404 = 11;
  public static final int RES_ID_405 = 23;
  public static final int RES_ID_406 = 3;
  public static final int RES_ID_407 = 0;
  public static final int RES_ID_408 = 8;
  public static final int RES_ID_409 = 7;
  public static final int RES_ID_410 = 4;
  public static final int RES_ID_411 = 4;
  public static final int RES_ID_412 = 18;
  public static final int RES_ID_413 = 29;
  public static final int RES_ID_414 = 16;
  public static final int RES_ID_415 = 20;
  public static final int RES_ID_416 = 9;
  public static final int RES_ID_417 = 31;
  public static final int RES_ID_418 = 5;
  public static final int RES_ID_419 = 3;
  public static final int RES_ID_420 = 12;
  public static final int RES_ID_421 = 24;
  public static final int RES_ID_422 = 4;
  public static final int RES_ID_423 = 1;
  public static final int RES_ID_424 = 8;
  public static final int RES_ID_425 = 5;
  public static final int RES_ID_426 = 5;
  public static final int RES_ID_427 = 19;
  public static final int RES_ID_428 = 32;
  public static final int RES_ID_429 = 18;
  public static final int RES_ID_430 = 21;
  public static final int RES_ID_431 = 10;
  /**
   * 32 is in range only for arrays with at least 33 entries: RES_IDS_10, 15, 56, 68 and 76. In
   * RES_IDS_15 it is the very last position, 2130970016.
   */
  public static final int RES_ID_432 = 32;
  public static final int RES_ID_433 = 6;
  public static final int RES_ID_434 = 4;
  public static final int RES_ID_435 = 13;
  public static final int RES_ID_436 = 26;
  public static final int RES_ID_437 = 5;
  public static final int RES_ID_438 = 0;
  public static final int RES_ID_439 = 9;
  public static final int RES_ID_440 = 6;
  public static final int RES_ID_441 = 6;
  public static final int RES_ID_442 = 20;
  public static final int RES_ID_443 = 33;
  public static final int RES_ID_444 = 19;
  public static final int RES_ID_445 = 22;
  public static final int RES_ID_446 = 11;
  public static final int RES_ID_447 = 33;
  public static final int RES_ID_448 = 7;
  public static final int RES_ID_449 = 5;
  public static final int RES_ID_450 = 14;
  public static final int RES_ID_451 = 6;
  public static final int RES_ID_452 = 0;
  public static final int RES_ID_453 = 1;
  public static final int RES_ID_454 = 10;
  public static final int RES_ID_455 = 7;
  public static final int RES_ID_456 = 21;
  public static final int RES_ID_457 = 34;
  public static final int RES_ID_458 = 26;
  public static final int RES_ID_459 = 23;
  public static final int RES_ID_460 = 12;
  public static final int RES_ID_461 = 34;
  public static final int RES_ID_462 = 8;
  public static final int RES_ID_463 = 6;
  public static final int RES_ID_464 = 15;
  public static final int RES_ID_465 = 0;
  public static final int RES_ID_466 = 1;
  public static final int RES_ID_467 = 2;
  public static final int RES_ID_468 = 11;
  public static final int RES_ID_469 = 8;
  public static final int RES_ID_470 = 0;
  public static final int RES_ID_471 = 22;
  public static final int RES_ID_472 = 35;
  public static final int RES_ID_473 = 29;
  public static final int RES_ID_474 = 24;
  public static final int RES_ID_475 = 13;
  /**
   * 35 needs an array of at least 36 entries, which leaves RES_IDS_10, RES_IDS_56, RES_IDS_68 and
   * RES_IDS_76.
   */
  public static final int RES_ID_476 = 35;
  public static final int RES_ID_477 = 7;
  public static final int RES_ID_478 = 16;
  public static final int RES_ID_479 = 0;
  public static final int RES_ID_480 = 2;
  public static final int RES_ID_481 = 12;
  public static final int RES_ID_482 = 9;
  public static final int RES_ID_483 = 1;
  public static final int RES_ID_484 = 23;
  public static final int RES_ID_485 = 36;
  public static final int RES_ID_486 = 25;
  public static final int RES_ID_487 = 14;
  public static final int RES_ID_488 = 36;
  public static final int RES_ID_489 = 8;
  public static final int RES_ID_490 = 17;
  public static final int RES_ID_491 = 0;
  public static final int RES_ID_492 = 1;
  public static final int RES_ID_493 = 4;
  public static final int RES_ID_494 = 13;
  public static final int RES_ID_495 = 2;
  public static final int RES_ID_496 = 37;
  public static final int RES_ID_497 = 0;
  public static final int RES_ID_498 = 26;
  public static final int RES_ID_499 = 15;
  public static final int RES_ID_500 = 37;
  public static final int RES_ID_501 = 1;
  public static final int RES_ID_502 = 2;
  public static final int RES_ID_503 = 0;
  public static final int RES_ID_504 = 5;
  public static final int RES_ID_505 = 14;
  public static final int RES_ID_506 = 0;
  public static final int RES_ID_507 = 3;
  public static final int RES_ID_508 = 0;
  public static final int RES_ID_509 = 1;
  public static final int RES_ID_510 = 27;
  public static final int RES_ID_511 = 16;
  public static final int RES_ID_512 = 38;
  public static final int RES_ID_513 = 0;
  public static final int RES_ID_514 = 3;
  public static final int RES_ID_515 = 3;
  public static final int RES_ID_516 = 2;
  public static final int RES_ID_517 = 6;
  public static final int RES_ID_518 = 15;
  public static final int RES_ID_519 = 1;
  public static final int RES_ID_520 = 4;
  public static final int RES_ID_521 = 1;
  public static final int RES_ID_522 = 0;
  public static final int RES_ID_523 = 2;
  public static final int RES_ID_524 = 28;
  public static final int RES_ID_525 = 17;
  public static final int RES_ID_526 = 39;
  public static final int RES_ID_527 = 0;
  public static final int RES_ID_528 = 1;
  public static final int RES_ID_529 = 4;
  public static final int RES_ID_530 = 4;
  public static final int RES_ID_531 = 3;
  public static final int RES_ID_532 = 16;
  public static final int RES_ID_533 = 2;
  public static final int RES_ID_534 = 2;
  public static final int RES_ID_535 = 3;
  public static final int RES_ID_536 = 29;
  public static final int RES_ID_537 = 18;
  public static final int RES_ID_538 = 40;
  public static final int RES_ID_539 = 1;
  public static final int RES_ID_540 = 2;
  public static final int RES_ID_541 = 5;
  public static final int RES_ID_542 = 4;
  public static final int RES_ID_543 = 0;
  public static final int RES_ID_544 = 17;
  public static final int RES_ID_545 = 3;
  public static final int RES_ID_546 = 0;
  public static final int RES_ID_547 = 3;
  public static final int RES_ID_548 = 0;
  public static final int RES_ID_549 = 4;
  public static final int RES_ID_550 = 30;
  public static final int RES_ID_551 = 19;
  public static final int RES_ID_552 = 41;
  public static final int RES_ID_553 = 2;
  public static final int RES_ID_554 = 3;
  public static final int RES_ID_555 = 6;
  public static final int RES_ID_556 = 0;
  public static final int RES_ID_557 = 5;
  public static final int RES_ID_558 = 1;
  public static final int RES_ID_559 = 18;
  public static final int RES_ID_560 = 4;
  public static final int RES_ID_561 = 1;
  public static final int RES_ID_562 = 4;
  public static final int RES_ID_563 = 1;
  public static final int RES_ID_564 = 5;
  public static final int RES_ID_565 = 31;
  public static final int RES_ID_566 = 20;
  public static final int RES_ID_567 = 42;
  public static final int RES_ID_568 = 4;
  public static final int RES_ID_569 = 7;
  public static final int RES_ID_570 = 1;
  public static final int RES_ID_571 = 6;
  public static final int RES_ID_572 = 2;
  public static final int RES_ID_573 = 19;
  public static final int RES_ID_574 = 5;
  public static final int RES_ID_575 = 2;
  public static final int RES_ID_576 = 5;
  public static final int RES_ID_577 = 6;
  public static final int RES_ID_578 = 32;
  public static final int RES_ID_579 = 21;
  public static final int RES_ID_580 = 43;
  public static final int RES_ID_581 = 0;
  public static final int RES_ID_582 = 5;
  public static final int RES_ID_583 = 8;
  public static final int RES_ID_584 = 3;
  public static final int RES_ID_585 = 20;
  public static final int RES_ID_586 = 6;
  public static final int RES_ID_587 = 6;
  public static final int RES_ID_588 = 0;
  public static final int RES_ID_589 = 7;
  public static final int RES_ID_590 = 33;
  public static final int RES_ID_591 = 22;
  /**
   * 44 is the first value past RES_IDS_10's last position of 43. From here on these larger values
   * again fit RES_IDS_76 alone; RES_IDS_76[44] is 2130969218.
   */
  public static final int RES_ID_592 = 44;
  public static final int RES_ID_593 = 1;
  public static final int RES_ID_594 = 6;
  public static final int RES_ID_595 = 9;
  public static final int RES_ID_596 = 0;
  public static final int RES_ID_597 = 0;
  public static final int RES_ID_598 = 4;
  public static final int RES_ID_599 = 21;
  public static final int RES_ID_600 = 7;
  public static final int RES_ID_601 = 7;
  public static final int RES_ID_602 = 8;
  public static final int RES_ID_603 = 34;
  public static final int RES_ID_604 = 23;
  public static final int RES_ID_605 = 45;
  public static final int RES_ID_606 = 2;
  public static final int RES_ID_607 = 7;
  public static final int RES_ID_608 = 10;
  public static final int RES_ID_609 = 1;
  public static final int RES_ID_610 = 1;
  public static final int RES_ID_611 = 22;
  public static final int RES_ID_612 = 8;
  public static final int RES_ID_613 = 0;
  public static final int RES_ID_614 = 8;
  public static final int RES_ID_615 = 0;
  public static final int RES_ID_616 = 9;
  public static final int RES_ID_617 = 35;
  public static final int RES_ID_618 = 24;
  public static final int RES_ID_619 = 46;
  public static final int RES_ID_620 = 3;
  public static final int RES_ID_621 = 8;
  public static final int RES_ID_622 = 11;
  public static final int RES_ID_623 = 2;
  public static final int RES_ID_624 = 0;
  public static final int RES_ID_625 = 23;
  public static final int RES_ID_626 = 11;
  public static final int RES_ID_627 = 1;
  public static final int RES_ID_628 = 9;
  public static final int RES_ID_629 = 1;
  public static final int RES_ID_630 = 36;
  public static final int RES_ID_631 = 25;
  public static final int RES_ID_632 = 47;
  public static final int RES_ID_633 = 4;
  public static final int RES_ID_634 = 9;
  public static final int RES_ID_635 = 12;
  public static final int RES_ID_636 = 0;
  public static final int RES_ID_637 = 25;
  public static final int RES_ID_638 = 12;
  public static final int RES_ID_639 = 2;
  public static final int RES_ID_640 = 10;
  public static final int RES_ID_641 = 0;
  public static final int RES_ID_642 = 37;
  public static final int RES_ID_643 = 26;
  public static final int RES_ID_644 = 48;
  public static final int RES_ID_645 = 5;
  public static final int RES_ID_646 = 10;
  public static final int RES_ID_647 = 13;
  public static final int RES_ID_648 = 0;
  public static final int RES_ID_649 = 1;
  public static final int RES_ID_650 = 26;
  public static final int RES_ID_651 = 5;
  public static final int RES_ID_652 = 11;
  public static final int RES_ID_653 = 0;
  public static final int RES_ID_654 = 1;
  public static final int RES_ID_655 = 38;
  public static final int RES_ID_656 = 49;
  public static final int RES_ID_657 = 6;
  public static final int RES_ID_658 = 11;
  public static final int RES_ID_659 = 14;
  public static final int RES_ID_660 = 1;
  public static final int RES_ID_661 = 2;
  public static final int RES_ID_662 = 0;
  public static final int RES_ID_663 = 27;
  public static final int RES_ID_664 = 0;
  public static final int RES_ID_665 = 6;
  public static final int RES_ID_666 = 12;
  public static final int RES_ID_667 = 2;
  public static final int RES_ID_668 = 39;
  public static final int RES_ID_669 = 0;
  public static final int RES_ID_670 = 50;
  public static final int RES_ID_671 = 7;
  public static final int RES_ID_672 = 12;
  public static final int RES_ID_673 = 15;
  public static final int RES_ID_674 = 2;
  public static final int RES_ID_675 = 3;
  public static final int RES_ID_676 = 1;
  public static final int RES_ID_677 = 1;
  public static final int RES_ID_678 = 13;
  public static final int RES_ID_679 = 0;
  public static final int RES_ID_680 = 3;
  public static final int RES_ID_681 = 40;
  public static final int RES_ID_682 = 51;
  public static final int RES_ID_683 = 8;
  public static final int RES_ID_684 = 13;
  public static final int RES_ID_685 = 16;
  public static final int RES_ID_686 = 3;
  public static final int RES_ID_687 = 4;
  public static final int RES_ID_688 = 0;
  public static final int RES_ID_689 = 2;
  public static final int RES_ID_690 = 0;
  public static final int RES_ID_691 = 14;
  public static final int RES_ID_692 = 4;
  public static final int RES_ID_693 = 41;
  public static final int RES_ID_694 = 0;
  public static final int RES_ID_695 = 52;
  public static final int RES_ID_696 = 9;
  public static final int RES_ID_697 = 14;
  public static final int RES_ID_698 = 17;
  public static final int RES_ID_699 = 4;
  public static final int RES_ID_700 = 5;
  public static final int RES_ID_701 = 0;
  public static final int RES_ID_702 = 1;
  public static final int RES_ID_703 = 3;
  public static final int RES_ID_704 = 1;
  public static final int RES_ID_705 = 17;
  public static final int RES_ID_706 = 0;
  public static final int RES_ID_707 = 5;
  public static final int RES_ID_708 = 1;
  /**
   * The last constant. 53 is in range only for RES_IDS_76, where it selects 2130969645.
   */
  public static final int RES_ID_709 = 53;

  // Styleable attribute arrays.
  public static final int[] RES_IDS_1 = {
    16842964,
    16843919,
    16844096,
    2130969050,
    2130969080,
    2130969408,
    2130969409,
    2130969410,
    2130969825,
  };
  /**
   * Four entries at positions 0 to 3. Like every array field here, final fixes only the reference.
   * Its elements can still be assigned, and because all readers share the one instance created at
   * class initialization, such a write would be visible to each of them.
   */
  public static final int[] RES_IDS_2 = {
    2130969815,
    2130969816,
    2130969820,
    2130969821,
  };
  /**
   * Three consecutive values at positions 0 to 2. A constant of 3 or more read against this array
   * throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] RES_IDS_3 = {
    2130969404,
    2130969405,
    2130969406,
  };
  /**
   * 28 entries, positions 0 to 27. Positions 2 to 7 hold consecutive values 2130968660 to
   * 2130968665, and 2130968666 is skipped before position 8. As a result, position 15 holds
   * 2130968674 rather than 2130968675.
   */
  public static final int[] RES_IDS_4 = {
    2130968638,
    2130968650,
    2130968660,
    2130968661,
    2130968662,
    2130968663,
    2130968664,
    2130968665,
    2130968667,
    2130968668,
    2130968669,
    2130968670,
    2130968671,
    2130968672,
    2130968673,
    2130968674,
    2130968675,
    2130968676,
    2130968677,
    2130969236,
    2130969237,
    2130969326,
    2130969519,
    2130969523,
    2130969614,
    2130969616,
    2130970078,
    2130970079,
  };
  /**
   * 18 entries. A single eight-digit value sits at position 0, ahead of the seventeen ten-digit
   * values at positions 1 to 17, as ascending order requires.
   */
  public static final int[] RES_IDS_5 = {
    16843065,
    2130969221,
    2130969268,
    2130969271,
    2130969276,
    2130969542,
    2130969765,
    2130969767,
    2130970031,
    2130970034,
    2130970051,
    2130970088,
    2130970089,
    2130970090,
    2130970096,
    2130970098,
    2130970099,
    2130970100,
  };
  /**
   * 17 entries. The value 2130969050 sits at position 2 here, but at 3 in RES_IDS_1 and at 1 in
   * RES_IDS_18, so a position is only meaningful together with its array.
   */
  public static final int[] RES_IDS_6 = {
    2130968617,
    2130968658,
    2130969050,
    2130969114,
    2130969115,
    2130969116,
    2130969117,
    2130969119,
    2130969120,
    2130969121,
    2130969225,
    2130969529,
    2130969607,
    2130969633,
    2130969635,
    2130969636,
    2130969703,
  };
  /**
   * Five entries. The pair 2130969741 and 2130969752 closes it at positions 3 and 4. The same pair
   * recurs in many arrays at other positions, for instance 24 and 25 in RES_IDS_8.
   */
  public static final int[] RES_IDS_7 = {
    16843072,
    2130968918,
    2130969289,
    2130969741,
    2130969752,
  };
  /**
   * 27 entries, positions 0 to 26, with three eight-digit values at 0 to 2. Positions 5 to 11 hold
   * the consecutive values 2130968685 to 2130968691; then 2130968692 is skipped, and 2130968693
   * follows at 12.
   */
  public static final int[] RES_IDS_8 = {
    16843039,
    16843040,
    16843840,
    2130968658,
    2130968682,
    2130968685,
    2130968686,
    2130968687,
    2130968688,
    2130968689,
    2130968690,
    2130968691,
    2130968693,
    2130968694,
    2130968695,
    2130968696,
    2130969198,
    2130969452,
    2130969453,
    2130969454,
    2130969633,
    2130969635,
    2130969636,
    2130969640,
    2130969741,
    2130969752,
    2130969764,
  };
  /**
   * Eleven consecutive values, so position i holds 2130968761 + i; for example, position 10 gives
   * 2130968771. That arithmetic holds only while the run stays unbroken.
   */
  public static final int[] RES_IDS_9 = {
    2130968761,
    2130968762,
    2130968763,
    2130968764,
    2130968765,
    2130968766,
    2130968767,
    2130968768,
    2130968769,
    2130968770,
    2130968771,
  };
  /**
   * 44 entries, positions 0 to 43, making it the second largest array. Constant values of 44 and
   * above can never address it.
   */
  public static final int[] RES_IDS_10 = {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    16844144,
    2130968781,
    2130968782,
    2130968786,
    2130968787,
    2130968790,
    2130968791,
    2130968792,
    2130968794,
    2130968795,
    2130968796,
    2130968797,
    2130968798,
    2130968799,
    2130968800,
    2130968805,
    2130968806,
    2130968807,
    2130968809,
    2130968829,
    2130968830,
    2130968831,
    2130968832,
    2130968833,
    2130968834,
    2130968835,
    2130969068,
    2130969191,
    2130969222,
    2130969240,
    2130969245,
    2130969705,
    2130969741,
    2130969752,
    2130969770,
    2130969947,
    2130969962,
  };
  /**
   * Seven entries. Positions 1 to 3 are consecutive, 2130968801 to 2130968803; positions 4 to 6
   * come from a much higher range.
   */
  public static final int[] RES_IDS_11 = {
    2130968780,
    2130968801,
    2130968802,
    2130968803,
    2130969738,
    2130969782,
    2130969783,
  };
  /**
   * Five entries, positions 0 to 4, with the gaps between values varying, so no position can be
   * derived arithmetically.
   */
  public static final int[] RES_IDS_12 = {
    2130969267,
    2130969270,
    2130969272,
    2130969274,
    2130969275,
  };
  /**
   * Two entries, so only 0 and 1 are valid positions.
   */
  public static final int[] RES_IDS_13 = {
    2130968825,
    2130968828,
  };
  /**
   * Three entries. 2130969488 sits at position 1 here, while it is the sole entry, at position 0,
   * of RES_IDS_59.
   */
  public static final int[] RES_IDS_14 = {
    2130968826,
    2130969488,
    2130969739,
  };
  /**
   * 33 entries, positions 0 to 32, ending with 2130970016 at position 32. Positions 7 to 17 hold
   * the consecutive run 2130969091 to 2130969101.
   */
  public static final int[] RES_IDS_15 = {
    2130968841,
    2130968842,
    2130968843,
    2130968844,
    2130968845,
    2130968846,
    2130968960,
    2130969091,
    2130969092,
    2130969093,
    2130969094,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969099,
    2130969100,
    2130969101,
    2130969113,
    2130969193,
    2130969522,
    2130969712,
    2130969714,
    2130969826,
    2130969837,
    2130969839,
    2130969997,
    2130969999,
    2130970000,
    2130970007,
    2130970008,
    2130970012,
    2130970016,
  };
  /**
   * Two consecutive values at positions 0 and 1.
   */
  public static final int[] RES_IDS_16 = {
    2130969340,
    2130969341,
  };
  /**
   * Three entries, all of which also appear in RES_IDS_8 and RES_IDS_26 at different positions.
   */
  public static final int[] RES_IDS_17 = {
    2130968658,
    2130969633,
    2130969640,
  };
  /**
   * Seven entries. 2130969050 is at position 1 here, compared with 2 in RES_IDS_6.
   */
  public static final int[] RES_IDS_18 = {
    2130968840,
    2130969050,
    2130969103,
    2130969104,
    2130969222,
    2130969770,
    2130969774,
  };
  /**
   * Two entries. RES_IDS_21 holds only the first of them, so position 0 yields the same value in
   * both arrays, while position 1 is valid only here.
   */
  public static final int[] RES_IDS_19 = {
    2130968683,
    2130968684,
  };
  /**
   * 17 entries, positions 0 to 16, with one eight-digit value first.
   */
  public static final int[] RES_IDS_20 = {
    16842766,
    2130968658,
    2130968659,
    2130968701,
    2130969050,
    2130969068,
    2130969122,
    2130969127,
    2130969222,
    2130969238,
    2130969521,
    2130969679,
    2130969705,
    2130969741,
    2130969752,
    2130969770,
    2130970073,
  };
  /**
   * A single entry, so 0 is the only valid position.
   */
  public static final int[] RES_IDS_21 = {
    2130968683,
  };
  /**
   * Five entries. Its last four values are the first four of RES_IDS_26 shifted by one place:
   * 2130969450 is at position 1 here but at 0 there.
   */
  public static final int[] RES_IDS_22 = {
    2130968658,
    2130969450,
    2130969452,
    2130969453,
    2130969454,
  };
  public static final int[] RES_IDS_23 = {
    2130969233,
    2130969413,
  };
  /**
   * Nine consecutive values, so position i holds 2130969171 + i; for example, position 8 gives
   * 2130969179.
   */
  public static final int[] RES_IDS_24 = {
    2130969171,
    2130969172,
    2130969173,
    2130969174,
    2130969175,
    2130969176,
    2130969177,
    2130969178,
    2130969179,
  };
  /**
   * Three entries: two eight-digit values at positions 0 and 1, then one ten-digit value at 2.
   */
  public static final int[] RES_IDS_25 = {
    16843017,
    16843264,
    2130969195,
  };
  /**
   * Nine entries, positions 0 to 8, beginning with the four values that close RES_IDS_22.
   */
  public static final int[] RES_IDS_26 = {
    2130969450,
    2130969452,
    2130969453,
    2130969454,
    2130969633,
    2130969635,
    2130969636,
    2130969638,
    2130969640,
  };
  /**
   * Five entries. The last three are near-consecutive (2130970047, 2130970049, 2130970050), so
   * position arithmetic breaks between positions 2 and 3.
   */
  public static final int[] RES_IDS_27 = {
    2130969266,
    2130969273,
    2130970047,
    2130970049,
    2130970050,
  };
  /**
   * A single entry; only position 0 is valid.
   */
  public static final int[] RES_IDS_28 = {
    2130969847,
  };
  public static final int[] RES_IDS_29 = {
    2130969822,
  };
  /**
   * Two entries at positions 0 and 1.
   */
  public static final int[] RES_IDS_30 = {
    2130969540,
    2130969680,
  };
  /**
   * Seven entries, positions 0 to 6, with three low values first and four higher ones after.
   */
  public static final int[] RES_IDS_31 = {
    2130968927,
    2130968928,
    2130968943,
    2130969271,
    2130969275,
    2130969542,
    2130969767,
  };
  /**
   * Five entries. Positions 0 to 3 are consecutive, 2130968651 to 2130968654; position 4 jumps to
   * 2130968658.
   */
  public static final int[] RES_IDS_32 = {
    2130968651,
    2130968652,
    2130968653,
    2130968654,
    2130968658,
  };
  /**
   * Six consecutive values, so position i holds 2130969455 + i, for i from 0 to 5.
   */
  public static final int[] RES_IDS_33 = {
    2130969455,
    2130969456,
    2130969457,
    2130969458,
    2130969459,
    2130969460,
  };
  /**
   * Seven entries. Two eight-digit values come first, and the last four are consecutive,
   * 2130969777 to 2130969780.
   */
  public static final int[] RES_IDS_34 = {
    16843296,
    16843916,
    2130969042,
    2130969777,
    2130969778,
    2130969779,
    2130969780,
  };
  /**
   * 28 entries. Seven eight-digit values fill positions 0 to 6, and the ten-digit values run from
   * 7 to 27.
   */
  public static final int[] RES_IDS_35 = {
    16842964,
    16843014,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968658,
    2130968659,
    2130968971,
    2130969050,
    2130969239,
    2130969241,
    2130969243,
    2130969244,
    2130969246,
    2130969247,
    2130969624,
    2130969705,
    2130969730,
    2130969731,
    2130969732,
    2130969733,
    2130969741,
    2130969752,
    2130969828,
    2130969829,
    2130970015,
  };
  /**
   * Eight entries. It shares its first two values and position 3 with RES_IDS_38, yet 2130969741
   * sits at position 6 here and at 5 there, so the two arrays cannot share index constants.
   */
  public static final int[] RES_IDS_36 = {
    16842766,
    16843027,
    2130968734,
    2130969278,
    2130969625,
    2130969629,
    2130969741,
    2130969752,
  };
  /**
   * Same contents as RES_IDS_58, but a separate array object. Comparing the two with == gives
   * false while Arrays.equals gives true, and writing an element of one leaves the other
   * unchanged.
   */
  public static final int[] RES_IDS_37 = {
    2130969402,
    2130969403,
  };
  public static final int[] RES_IDS_38 = {
    16842766,
    16843027,
    2130968779,
    2130969278,
    2130969738,
    2130969741,
    2130969752,
    2130969783,
  };
  /**
   * Eleven entries. Its last value, 2130970118, is the largest in the class and is still below
   * Integer.MAX_VALUE (2147483647), so every literal here fits an int without a long suffix.
   */
  public static final int[] RES_IDS_39 = {
    16843277,
    2130968658,
    2130968999,
    2130969000,
    2130969001,
    2130969002,
    2130969613,
    2130969690,
    2130970116,
    2130970117,
    2130970118,
  };
  /**
   * Ten entries. Positions 0 to 3 hold four consecutive eight-digit values, 16843191 to 16843194.
   */
  public static final int[] RES_IDS_40 = {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969286,
    2130969300,
    2130969301,
    2130969308,
    2130969309,
    2130969314,
  };
  /**
   * 13 entries, positions 0 to 12. Positions 3 to 6 are consecutive, 2130968783 to 2130968786.
   */
  public static final int[] RES_IDS_41 = {
    16843237,
    2130968754,
    2130968781,
    2130968783,
    2130968784,
    2130968785,
    2130968786,
    2130969705,
    2130969741,
    2130969752,
    2130969817,
    2130969828,
    2130969829,
  };
  /**
   * Twelve entries. Its last value, 2130970075, is also the only entry of RES_IDS_72 and the last
   * entry of RES_IDS_45.
   */
  public static final int[] RES_IDS_42 = {
    16843015,
    2130968726,
    2130968728,
    2130968730,
    2130968731,
    2130968739,
    2130968772,
    2130968788,
    2130969069,
    2130969076,
    2130969705,
    2130970075,
  };
  /**
   * Two consecutive values at positions 0 and 1.
   */
  public static final int[] RES_IDS_43 = {
    2130969818,
    2130969819,
  };
  /**
   * Five entries, positions 0 to 4.
   */
  public static final int[] RES_IDS_44 = {
    2130969016,
    2130969018,
    2130969019,
    2130969021,
    2130969328,
  };
  /**
   * Three entries, all also found in RES_IDS_42, where they sit at positions 5, 10 and 11 instead
   * of 0, 1 and 2.
   */
  public static final int[] RES_IDS_45 = {
    2130968739,
    2130969705,
    2130970075,
  };
  /**
   * Only the two values that recur at the tail of many other arrays; here they sit at positions 0
   * and 1.
   */
  public static final int[] RES_IDS_46 = {
    2130969741,
    2130969752,
  };
  public static final int[] RES_IDS_47 = {
    2130968998,
    2130969827,
  };
  /**
   * Seven entries in two consecutive runs: 2130969972 to 2130969975 at positions 0 to 3, then
   * 2130970036 to 2130970038 at 4 to 6.
   */
  public static final int[] RES_IDS_48 = {
    2130969972,
    2130969973,
    2130969974,
    2130969975,
    2130970036,
    2130970037,
    2130970038,
  };
  /**
   * Five entries. 16844159 and 2130969412 sit at positions 2 and 4 here but at 1 and 2 in
   * RES_IDS_50.
   */
  public static final int[] RES_IDS_49 = {
    16843958,
    16844144,
    16844159,
    2130969191,
    2130969412,
  };
  /**
   * Three entries, positions 0 to 2: one eight-digit value followed by the two values shared with
   * RES_IDS_49.
   */
  public static final int[] RES_IDS_50 = {
    16842804,
    16844159,
    2130969412,
  };
  public static final int[] RES_IDS_51 = {
    2130968658,
    2130968827,
    2130969317,
  };
  /**
   * Seven entries, positions 0 to 6.
   */
  public static final int[] RES_IDS_52 = {
    2130969445,
    2130969447,
    2130969607,
    2130969741,
    2130969752,
    2130969838,
    2130969998,
  };
  /**
   * Twelve entries. Positions 3 to 7 are consecutive, 2130969081 to 2130969085.
   */
  public static final int[] RES_IDS_53 = {
    16843093,
    16843097,
    16843173,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969088,
    2130969102,
    2130969451,
    2130969741,
  };
  /**
   * 24 entries, positions 0 to 23, all ten-digit.
   */
  public static final int[] RES_IDS_54 = {
    2130968614,
    2130968658,
    2130969050,
    2130969234,
    2130969235,
    2130969242,
    2130969284,
    2130969285,
    2130969287,
    2130969290,
    2130969292,
    2130969293,
    2130969297,
    2130969298,
    2130969299,
    2130969311,
    2130969312,
    2130969313,
    2130969314,
    2130969321,
    2130969322,
    2130969325,
    2130969526,
    2130969528,
  };
  /**
   * 18 entries, positions 0 to 17, all ten-digit.
   */
  public static final int[] RES_IDS_55 = {
    2130968839,
    2130968952,
    2130969080,
    2130969087,
    2130969089,
    2130969090,
    2130969214,
    2130969215,
    2130969295,
    2130969307,
    2130969530,
    2130969633,
    2130969638,
    2130969640,
    2130969715,
    2130969741,
    2130969752,
    2130969835,
  };
  /**
   * 38 entries, positions 0 to 37, with four eight-digit values at positions 0 to 3.
   */
  public static final int[] RES_IDS_56 = {
    16842931,
    16842964,
    16842973,
    16843039,
    2130968704,
    2130969018,
    2130969019,
    2130969040,
    2130969050,
    2130969064,
    2130969214,
    2130969285,
    2130969288,
    2130969291,
    2130969292,
    2130969293,
    2130969294,
    2130969299,
    2130969300,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969310,
    2130969312,
    2130969314,
    2130969315,
    2130969528,
    2130969741,
    2130969752,
    2130969811,
    2130969831,
    2130969832,
    2130969833,
    2130969834,
    2130970026,
  };
  /**
   * A single entry; the same value sits at position 4 in RES_IDS_36.
   */
  public static final int[] RES_IDS_57 = {
    2130969625,
  };
  /**
   * Same two values as RES_IDS_37, stored as a distinct array object.
   */
  public static final int[] RES_IDS_58 = {
    2130969402,
    2130969403,
  };
  public static final int[] RES_IDS_59 = {
    2130969488,
  };
  /**
   * Two entries at positions 0 and 1.
   */
  public static final int[] RES_IDS_60 = {
    2130969543,
    2130970077,
  };
  public static final int[] RES_IDS_61 = {
    2130969279,
  };
  public static final int[] RES_IDS_62 = {
    2130968692,
  };
  /**
   * 20 entries, positions 0 to 19, with four eight-digit values first.
   */
  public static final int[] RES_IDS_63 = {
    16842804,
    16843039,
    16843087,
    16843088,
    2130968616,
    2130968658,
    2130969004,
    2130969006,
    2130969050,
    2130969065,
    2130969194,
    2130969223,
    2130969408,
    2130969409,
    2130969607,
    2130969812,
    2130969828,
    2130969829,
    2130969944,
    2130969996,
  };
  /**
   * 31 entries, positions 0 to 30. The seven eight-digit values fill positions 0 to 6.
   */
  public static final int[] RES_IDS_64 = {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    2130968628,
    2130968629,
    2130968641,
    2130968648,
    2130968658,
    2130968829,
    2130968917,
    2130968926,
    2130969005,
    2130969023,
    2130969199,
    2130969214,
    2130969223,
    2130969248,
    2130969333,
    2130969686,
    2130969687,
    2130969726,
    2130969727,
    2130969728,
    2130969836,
    2130969846,
    2130970074,
    2130970086,
  };
  /**
   * Ten entries from 2130968966 to 2130968976 with 2130968971 skipped. Position i therefore holds
   * 2130968966 + i for i up to 4 and 2130968967 + i after that; for example, position 7 gives
   * 2130968974.
   */
  public static final int[] RES_IDS_65 = {
    2130968966,
    2130968967,
    2130968968,
    2130968969,
    2130968970,
    2130968972,
    2130968973,
    2130968974,
    2130968975,
    2130968976,
  };
  /**
   * Eleven entries. Positions 0 to 6 are the consecutive values 2130968953 to 2130968959.
   */
  public static final int[] RES_IDS_66 = {
    2130968953,
    2130968954,
    2130968955,
    2130968956,
    2130968957,
    2130968958,
    2130968959,
    2130969741,
    2130969752,
    2130969828,
    2130969829,
  };
  /**
   * Eight entries. Positions 0 to 2 hold the same three eight-digit values that open RES_IDS_8.
   */
  public static final int[] RES_IDS_67 = {
    16843039,
    16843040,
    16843840,
    2130968658,
    2130968685,
    2130968965,
    2130969741,
    2130969752,
  };
  /**
   * 42 entries, positions 0 to 41. Constant values 42 and 43 therefore fit only RES_IDS_10 and
   * RES_IDS_76.
   */
  public static final int[] RES_IDS_68 = {
    16842766,
    16842788,
    16842948,
    16843078,
    16843486,
    16843487,
    2130968773,
    2130968961,
    2130969212,
    2130969213,
    2130969320,
    2130969323,
    2130969544,
    2130969969,
    2130969970,
    2130969971,
    2130969976,
    2130969977,
    2130969978,
    2130969982,
    2130969983,
    2130969984,
    2130969985,
    2130969986,
    2130969990,
    2130969991,
    2130969992,
    2130969993,
    2130970031,
    2130970032,
    2130970033,
    2130970035,
    2130970039,
    2130970040,
    2130970041,
    2130970042,
    2130970043,
    2130970044,
    2130970045,
    2130970046,
    2130970048,
    2130970050,
  };
  /**
   * Four consecutive values, so position i holds 2130969786 + i.
   */
  public static final int[] RES_IDS_69 = {
    2130969786,
    2130969787,
    2130969788,
    2130969789,
  };
  /**
   * Ten entries, positions 0 to 9, with one eight-digit value first.
   */
  public static final int[] RES_IDS_70 = {
    16843039,
    2130968612,
    2130968631,
    2130968655,
    2130968658,
    2130968659,
    2130969050,
    2130969517,
    2130969741,
    2130969752,
  };
  /**
   * A single entry; only position 0 is valid.
   */
  public static final int[] RES_IDS_71 = {
    2130970101,
  };
  /**
   * A single entry, which also closes RES_IDS_42.
   */
  public static final int[] RES_IDS_72 = {
    2130970075,
  };
  /**
   * Three entries, all eight-digit, at positions 0 to 2.
   */
  public static final int[] RES_IDS_73 = {
    16842754,
    16842994,
    16843087,
  };
  /**
   * 27 entries from 2130969852 up, with 2130969874 and 2130969877 not present. Position i holds
   * 2130969852 + i only up to 21; position 22 holds 2130969875, and the tail is offset by two.
   */
  public static final int[] RES_IDS_74 = {
    2130969852,
    2130969853,
    2130969854,
    2130969855,
    2130969856,
    2130969857,
    2130969858,
    2130969859,
    2130969860,
    2130969861,
    2130969862,
    2130969863,
    2130969864,
    2130969865,
    2130969866,
    2130969867,
    2130969868,
    2130969869,
    2130969870,
    2130969871,
    2130969872,
    2130969873,
    2130969875,
    2130969876,
    2130969878,
    2130969879,
    2130969880,
  };
  /**
   * A single entry; only position 0 is valid.
   */
  public static final int[] RES_IDS_75 = {
    2130969952,
  };
  /**
   * 75 entries, positions 0 to 74, making it the largest array and the only one in which constant
   * values from 44 to 74 are in range. For example, position 74 gives the last entry, 2130969845.
   */
  public static final int[] RES_IDS_76 = {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    16843095,
    16843098,
    2130968709,
    2130968710,
    2130968711,
    2130968712,
    2130968713,
    2130968714,
    2130968715,
    2130968716,
    2130968717,
    2130968718,
    2130968719,
    2130968977,
    2130968978,
    2130968979,
    2130968980,
    2130968981,
    2130968982,
    2130968985,
    2130968986,
    2130969056,
    2130969057,
    2130969058,
    2130969059,
    2130969060,
    2130969061,
    2130969062,
    2130969063,
    2130969070,
    2130969071,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969077,
    2130969078,
    2130969086,
    2130969217,
    2130969218,
    2130969219,
    2130969220,
    2130969226,
    2130969227,
    2130969228,
    2130969229,
    2130969230,
    2130969644,
    2130969645,
    2130969646,
    2130969647,
    2130969648,
    2130969665,
    2130969666,
    2130969667,
    2130969675,
    2130969676,
    2130969677,
    2130969741,
    2130969752,
    2130969804,
    2130969805,
    2130969806,
    2130969807,
    2130969808,
    2130969809,
    2130969810,
    2130969843,
    2130969844,
    2130969845,
  };
  /**
   * Three entries: one eight-digit value, then the consecutive pair 2130969066 and 2130969067.
   */
  public static final int[] RES_IDS_77 = {
    16842804,
    2130969066,
    2130969067,
  };
  /**
   * Nine entries. Seven eight-digit values fill positions 0 to 6, followed by 2130968658 at 7 and
   * 2130969769 at 8.
   */
  public static final int[] RES_IDS_78 = {
    16842804,
    16842904,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968658,
    2130969769,
  };
}
