/*
 * Gives image ids as short values, which FrameAnimation passes to drawImage. Every field is
 * public, static and not final, so any code can reassign one, and a reader gets whatever value is
 * current when it reads. Reassigning one name leaves the other names for the same number
 * unchanged. The role names take every id from 352 to 444 exactly once; below that they reuse
 * numbers from the plain table.
 */
package app.sprite;

/**
 * Flat table of image ids in which each field holds the number in its name, from 0 to 351 with no
 * gaps. FrameAnimation reads these both as single images and as frame sequences. The named fields
 * after them give GameScreen's images by role: several names may share one number when they are
 * the same image, and images with no number of their own take ids from 352 up. Every id has an
 * asset img/<id>.dat.
 */
public final class SpriteIds 
{
	/**
	 * 0 and 1 are named again further down as boss0 and boss1.
	 */
	public static short spriteId0 = 0;
	public static short spriteId1 = 1;
	/**
	 * 2 to 5 are, in this order, the four frames of FrameAnimation type 6, the only four-frame
	 * sequence.
	 */
	public static short spriteId2 = 2;
	public static short spriteId3 = 3;
	public static short spriteId4 = 4;
	public static short spriteId5 = 5;
	/**
	 * 6 to 9 are named again as menuButton0-3, and 6, 7 and 9 a third time as aboutButton,
	 * aboutButtonPressed and helpButtonPressed.
	 */
	public static short spriteId6 = 6;
	public static short spriteId7 = 7;
	public static short spriteId8 = 8;
	public static short spriteId9 = 9;
	/**
	 * 10 to 27 hold button pairs whose pressed id is one above the normal id: 10/11, 14/15, 16/17,
	 * 18/19, 20/21, 24/25 and 26/27. 12, 13, 22 and 23 get no role name here.
	 */
	public static short spriteId10 = 10;
	public static short spriteId11 = 11;
	public static short spriteId12 = 12;
	public static short spriteId13 = 13;
	public static short spriteId14 = 14;
	public static short spriteId15 = 15;
	public static short spriteId16 = 16;
	public static short spriteId17 = 17;
	public static short spriteId18 = 18;
	public static short spriteId19 = 19;
	public static short spriteId20 = 20;
	public static short spriteId21 = 21;
	public static short spriteId22 = 22;
	public static short spriteId23 = 23;
	public static short spriteId24 = 24;
	public static short spriteId25 = 25;
	public static short spriteId26 = 26;
	public static short spriteId27 = 27;
	public static short spriteId28 = 28;
	public static short spriteId29 = 29;
	public static short spriteId30 = 30;
	public static short spriteId31 = 31;
	public static short spriteId32 = 32;
	public static short spriteId33 = 33;
	public static short spriteId34 = 34;
	public static short spriteId35 = 35;
	public static short spriteId36 = 36;
	public static short spriteId37 = 37;
	public static short spriteId38 = 38;
	public static short spriteId39 = 39;
	public static short spriteId40 = 40;
	public static short spriteId41 = 41;
	public static short spriteId42 = 42;
	public static short spriteId43 = 43;
	/**
	 * FrameAnimation types 11 to 22 draw single ids spread through this table: 94, 79, 48, 99, 67,
	 * 87, 70, 118, 45, 54, 44 and 123 in type order. So 44 is type 21's image and 45 type 19's.
	 */
	public static short spriteId44 = 44;
	public static short spriteId45 = 45;
	public static short spriteId46 = 46;
	public static short spriteId47 = 47;
	public static short spriteId48 = 48;
	public static short spriteId49 = 49;
	public static short spriteId50 = 50;
	public static short spriteId51 = 51;
	public static short spriteId52 = 52;
	public static short spriteId53 = 53;
	public static short spriteId54 = 54;
	public static short spriteId55 = 55;
	public static short spriteId56 = 56;
	public static short spriteId57 = 57;
	public static short spriteId58 = 58;
	public static short spriteId59 = 59;
	public static short spriteId60 = 60;
	public static short spriteId61 = 61;
	public static short spriteId62 = 62;
	public static short spriteId63 = 63;
	public static short spriteId64 = 64;
	public static short spriteId65 = 65;
	public static short spriteId66 = 66;
	public static short spriteId67 = 67;
	public static short spriteId68 = 68;
	public static short spriteId69 = 69;
	public static short spriteId70 = 70;
	public static short spriteId71 = 71;
	public static short spriteId72 = 72;
	public static short spriteId73 = 73;
	public static short spriteId74 = 74;
	public static short spriteId75 = 75;
	public static short spriteId76 = 76;
	public static short spriteId77 = 77;
	public static short spriteId78 = 78;
	public static short spriteId79 = 79;
	public static short spriteId80 = 80;
	public static short spriteId81 = 81;
	public static short spriteId82 = 82;
	public static short spriteId83 = 83;
	public static short spriteId84 = 84;
	public static short spriteId85 = 85;
	public static short spriteId86 = 86;
	public static short spriteId87 = 87;
	public static short spriteId88 = 88;
	public static short spriteId89 = 89;
	public static short spriteId90 = 90;
	public static short spriteId91 = 91;
	public static short spriteId92 = 92;
	public static short spriteId93 = 93;
	public static short spriteId94 = 94;
	public static short spriteId95 = 95;
	public static short spriteId96 = 96;
	public static short spriteId97 = 97;
	public static short spriteId98 = 98;
	public static short spriteId99 = 99;
	public static short spriteId100 = 100;
	public static short spriteId101 = 101;
	public static short spriteId102 = 102;
	public static short spriteId103 = 103;
	public static short spriteId104 = 104;
	public static short spriteId105 = 105;
	public static short spriteId106 = 106;
	public static short spriteId107 = 107;
	public static short spriteId108 = 108;
	public static short spriteId109 = 109;
	public static short spriteId110 = 110;
	public static short spriteId111 = 111;
	public static short spriteId112 = 112;
	public static short spriteId113 = 113;
	public static short spriteId114 = 114;
	public static short spriteId115 = 115;
	public static short spriteId116 = 116;
	public static short spriteId117 = 117;
	public static short spriteId118 = 118;
	public static short spriteId119 = 119;
	public static short spriteId120 = 120;
	public static short spriteId121 = 121;
	public static short spriteId122 = 122;
	public static short spriteId123 = 123;
	public static short spriteId124 = 124;
	public static short spriteId125 = 125;
	public static short spriteId126 = 126;
	/**
	 * 127 to 130 are hint0-3 and 131 is gameTitle, so 127-131 form one run; 126 just before them
	 * is hud5.
	 */
	public static short spriteId127 = 127;
	public static short spriteId128 = 128;
	public static short spriteId129 = 129;
	public static short spriteId130 = 130;
	public static short spriteId131 = 131;
	/**
	 * 132 to 137 are the six frames shared by FrameAnimation types 0 and 1.
	 */
	public static short spriteId132 = 132;
	public static short spriteId133 = 133;
	public static short spriteId134 = 134;
	public static short spriteId135 = 135;
	public static short spriteId136 = 136;
	public static short spriteId137 = 137;
	/**
	 * 138 to 146 form one block: gameBg0-4 take 138-142 and gameFrame0-3 take 143-146.
	 * gameLabel0/1 follow at 147 and 148.
	 */
	public static short spriteId138 = 138;
	public static short spriteId139 = 139;
	public static short spriteId140 = 140;
	public static short spriteId141 = 141;
	public static short spriteId142 = 142;
	public static short spriteId143 = 143;
	public static short spriteId144 = 144;
	public static short spriteId145 = 145;
	public static short spriteId146 = 146;
	public static short spriteId147 = 147;
	public static short spriteId148 = 148;
	public static short spriteId149 = 149;
	public static short spriteId150 = 150;
	/**
	 * 151 to 155 go to menu6, menu7, menuFooter, pausePanel and levelPanel.
	 */
	public static short spriteId151 = 151;
	public static short spriteId152 = 152;
	public static short spriteId153 = 153;
	public static short spriteId154 = 154;
	public static short spriteId155 = 155;
	public static short spriteId156 = 156;
	public static short spriteId157 = 157;
	/**
	 * 158 to 181 are four six-frame FrameAnimation runs in an order unlike the type numbers:
	 * 158-163 type 3, 164-169 type 5, 170-175 type 2 and 176-181 type 4.
	 */
	public static short spriteId158 = 158;
	public static short spriteId159 = 159;
	public static short spriteId160 = 160;
	public static short spriteId161 = 161;
	public static short spriteId162 = 162;
	public static short spriteId163 = 163;
	public static short spriteId164 = 164;
	public static short spriteId165 = 165;
	public static short spriteId166 = 166;
	public static short spriteId167 = 167;
	public static short spriteId168 = 168;
	public static short spriteId169 = 169;
	public static short spriteId170 = 170;
	public static short spriteId171 = 171;
	public static short spriteId172 = 172;
	public static short spriteId173 = 173;
	public static short spriteId174 = 174;
	public static short spriteId175 = 175;
	public static short spriteId176 = 176;
	public static short spriteId177 = 177;
	public static short spriteId178 = 178;
	public static short spriteId179 = 179;
	public static short spriteId180 = 180;
	public static short spriteId181 = 181;
	/**
	 * 182 to 188 interleave three sets: 182 pieceCaption, 183-185 boss3-5, 186 common0, 187 boss2
	 * and 188 common1.
	 */
	public static short spriteId182 = 182;
	public static short spriteId183 = 183;
	public static short spriteId184 = 184;
	public static short spriteId185 = 185;
	public static short spriteId186 = 186;
	public static short spriteId187 = 187;
	public static short spriteId188 = 188;
	public static short spriteId189 = 189;
	/**
	 * 190 to 196 are blink0-2, tierLocked, tierClaimable, stepsLabel and hud4. tierLocked's 193 is
	 * below tierClaimable's 194, although the shop fields list tierClaimable first.
	 */
	public static short spriteId190 = 190;
	public static short spriteId191 = 191;
	public static short spriteId192 = 192;
	public static short spriteId193 = 193;
	public static short spriteId194 = 194;
	public static short spriteId195 = 195;
	public static short spriteId196 = 196;
	/**
	 * 197 to 214 are one unbroken run of role images: menu0-5, background0/1 and card0-9.
	 */
	public static short spriteId197 = 197;
	public static short spriteId198 = 198;
	public static short spriteId199 = 199;
	public static short spriteId200 = 200;
	public static short spriteId201 = 201;
	public static short spriteId202 = 202;
	public static short spriteId203 = 203;
	public static short spriteId204 = 204;
	public static short spriteId205 = 205;
	public static short spriteId206 = 206;
	public static short spriteId207 = 207;
	public static short spriteId208 = 208;
	public static short spriteId209 = 209;
	public static short spriteId210 = 210;
	public static short spriteId211 = 211;
	public static short spriteId212 = 212;
	public static short spriteId213 = 213;
	public static short spriteId214 = 214;
	public static short spriteId215 = 215;
	public static short spriteId216 = 216;
	public static short spriteId217 = 217;
	public static short spriteId218 = 218;
	public static short spriteId219 = 219;
	public static short spriteId220 = 220;
	public static short spriteId221 = 221;
	public static short spriteId222 = 222;
	public static short spriteId223 = 223;
	public static short spriteId224 = 224;
	public static short spriteId225 = 225;
	public static short spriteId226 = 226;
	public static short spriteId227 = 227;
	public static short spriteId228 = 228;
	public static short spriteId229 = 229;
	public static short spriteId230 = 230;
	public static short spriteId231 = 231;
	public static short spriteId232 = 232;
	public static short spriteId233 = 233;
	public static short spriteId234 = 234;
	public static short spriteId235 = 235;
	public static short spriteId236 = 236;
	public static short spriteId237 = 237;
	public static short spriteId238 = 238;
	public static short spriteId239 = 239;
	public static short spriteId240 = 240;
	public static short spriteId241 = 241;
	public static short spriteId242 = 242;
	public static short spriteId243 = 243;
	public static short spriteId244 = 244;
	public static short spriteId245 = 245;
	public static short spriteId246 = 246;
	public static short spriteId247 = 247;
	public static short spriteId248 = 248;
	public static short spriteId249 = 249;
	public static short spriteId250 = 250;
	public static short spriteId251 = 251;
	public static short spriteId252 = 252;
	public static short spriteId253 = 253;
	public static short spriteId254 = 254;
	public static short spriteId255 = 255;
	public static short spriteId256 = 256;
	public static short spriteId257 = 257;
	public static short spriteId258 = 258;
	public static short spriteId259 = 259;
	public static short spriteId260 = 260;
	public static short spriteId261 = 261;
	public static short spriteId262 = 262;
	public static short spriteId263 = 263;
	public static short spriteId264 = 264;
	/**
	 * 265 to 271 are the result lines and banners, then the two dialog titles.
	 */
	public static short spriteId265 = 265;
	public static short spriteId266 = 266;
	public static short spriteId267 = 267;
	public static short spriteId268 = 268;
	public static short spriteId269 = 269;
	public static short spriteId270 = 270;
	public static short spriteId271 = 271;
	public static short spriteId272 = 272;
	public static short spriteId273 = 273;
	public static short spriteId274 = 274;
	public static short spriteId275 = 275;
	public static short spriteId276 = 276;
	public static short spriteId277 = 277;
	public static short spriteId278 = 278;
	public static short spriteId279 = 279;
	public static short spriteId280 = 280;
	public static short spriteId281 = 281;
	public static short spriteId282 = 282;
	public static short spriteId283 = 283;
	public static short spriteId284 = 284;
	public static short spriteId285 = 285;
	public static short spriteId286 = 286;
	public static short spriteId287 = 287;
	public static short spriteId288 = 288;
	public static short spriteId289 = 289;
	public static short spriteId290 = 290;
	public static short spriteId291 = 291;
	public static short spriteId292 = 292;
	public static short spriteId293 = 293;
	/**
	 * Every id from 294 to 304 has a name in the bonus-shop set. 297, 299, 300 and 301 are also
	 * drawn by FrameAnimation types 9, 7, 10 and 8, and are named again as popup0-3, shuffleIcon
	 * and clockIcon.
	 */
	public static short spriteId294 = 294;
	public static short spriteId295 = 295;
	public static short spriteId296 = 296;
	public static short spriteId297 = 297;
	public static short spriteId298 = 298;
	public static short spriteId299 = 299;
	public static short spriteId300 = 300;
	public static short spriteId301 = 301;
	public static short spriteId302 = 302;
	public static short spriteId303 = 303;
	public static short spriteId304 = 304;
	/**
	 * 305 and 306 are the sound toggle, 307 and 308 are hud2 and hud0, and 309-316 are the eight
	 * game buttons in order.
	 */
	public static short spriteId305 = 305;
	public static short spriteId306 = 306;
	public static short spriteId307 = 307;
	public static short spriteId308 = 308;
	public static short spriteId309 = 309;
	public static short spriteId310 = 310;
	public static short spriteId311 = 311;
	public static short spriteId312 = 312;
	public static short spriteId313 = 313;
	public static short spriteId314 = 314;
	public static short spriteId315 = 315;
	public static short spriteId316 = 316;
	public static short spriteId317 = 317;
	public static short spriteId318 = 318;
	/**
	 * 319 to 328 all have names except 323: hud3, slotFilled, slotEmpty, badge, then hud1,
	 * spentPanel, tierClaimed, spentUnit and cardBase.
	 */
	public static short spriteId319 = 319;
	public static short spriteId320 = 320;
	public static short spriteId321 = 321;
	public static short spriteId322 = 322;
	public static short spriteId323 = 323;
	public static short spriteId324 = 324;
	public static short spriteId325 = 325;
	public static short spriteId326 = 326;
	public static short spriteId327 = 327;
	public static short spriteId328 = 328;
	public static short spriteId329 = 329;
	public static short spriteId330 = 330;
	public static short spriteId331 = 331;
	/**
	 * 332, 334-336, 350 and 351 each have two names, one in the card-screen set and one in the
	 * popup set, such as cardFrame and popupPanel.
	 */
	public static short spriteId332 = 332;
	public static short spriteId333 = 333;
	public static short spriteId334 = 334;
	public static short spriteId335 = 335;
	public static short spriteId336 = 336;
	public static short spriteId337 = 337;
	public static short spriteId338 = 338;
	public static short spriteId339 = 339;
	public static short spriteId340 = 340;
	public static short spriteId341 = 341;
	public static short spriteId342 = 342;
	public static short spriteId343 = 343;
	public static short spriteId344 = 344;
	public static short spriteId345 = 345;
	/**
	 * 346 to 348 are the exchange shop's buy button in normal, pressed and disabled form; 349 has
	 * no role name.
	 */
	public static short spriteId346 = 346;
	public static short spriteId347 = 347;
	public static short spriteId348 = 348;
	public static short spriteId349 = 349;
	public static short spriteId350 = 350;
	/**
	 * 351 is the last plain-table id; claimButtonDown and popupButton1 both name it.
	 */
	public static short spriteId351 = 351;

	/**
	 * Title screen round buttons (state 3): the about button 6/7 and the help button's pressed
	 * image 9 (its normal image is spriteId8), the same images as the state-0 buttons.
	 */
	public static short aboutButton = 6;
	public static short aboutButtonPressed = 7;
	public static short helpButtonPressed = 9;

	/** Round menu buttons preloaded for the menus (states -3, 18): the four images 6-9. */
	public static short menuButton0 = 6;
	public static short menuButton1 = 7;
	public static short menuButton2 = 8;
	public static short menuButton3 = 9;

	/**
	 * Pause panel buttons (state 1): menu (also state 46's continue button), restart (= result retry
	 * 18/19), resume, shop.
	 */
	public static short menuButton = 10;
	public static short menuButtonDown = 11;
	public static short restartButton = 18;
	public static short restartButtonDown = 19;
	public static short resumeButton = 14;
	public static short resumeButtonDown = 15;
	public static short shopButton = 16;
	public static short shopButtonDown = 17;

	/**
	 * Back button, normal/pressed (shop 45, reward 53, records 56): same images as the level-select
	 * and bonus-shop back button.
	 */
	public static short returnButton = 20;
	public static short returnButtonDown = 21;

	/** Dialog buttons (state 43). */
	public static short yesButton = 24;
	public static short yesButtonDown = 25;
	public static short noButton = 26;
	public static short noButtonDown = 27;

	/** Title screen start button (state 3, rectangle hit area = image bounds). */
	public static short startButton = 352;
	public static short startButtonPressed = 353;

	/** Sound toggle on the title and main menu (55,795). */
	public static short soundOnButton = 305;
	public static short soundOffButton = 306;

	/**
	 * Menu images: footer bar (states 0/3) and the menu preload set (mode buttons 197-202, title
	 * frames 151/152).
	 */
	public static short menuFooter = 153;
	public static short menu0 = 197;
	public static short menu1 = 198;
	public static short menu2 = 199;
	public static short menu3 = 200;
	public static short menu4 = 201;
	public static short menu5 = 202;
	public static short menu6 = 151;
	public static short menu7 = 152;

	/** Menu backgrounds (menuBackgroundIds). */
	public static short background0 = 203;
	public static short background1 = 204;

	/** Intro images preloaded for the title screen (states -2, 18). */
	public static short intro0 = 385;
	public static short intro1 = 386;
	public static short intro2 = 387;
	public static short intro3 = 388;
	public static short intro4 = 389;
	public static short intro5 = 390;
	public static short intro6 = 391;
	public static short intro7 = 392;
	public static short intro8 = 393;

	/** Images loaded for both menus and game. */
	public static short common0 = 186;
	public static short common1 = 188;

	/**
	 * Game preload (state 2): backgrounds (138-141 are the ones initGame draws), in-game item
	 * buttons 309-316, and other game images.
	 */
	public static short gameBg0 = 138;
	public static short gameBg1 = 139;
	public static short gameBg2 = 140;
	public static short gameBg3 = 141;
	public static short gameBg4 = 142;
	public static short gameButton0 = 309;
	public static short gameButton1 = 310;
	public static short gameButton2 = 311;
	public static short gameButton3 = 312;
	public static short gameButton4 = 313;
	public static short gameButton5 = 314;
	public static short gameButton6 = 315;
	public static short gameButton7 = 316;
	public static short hint0 = 127;
	public static short hint1 = 128;
	public static short hint2 = 129;
	public static short hint3 = 130;
	public static short gameTitle = 131;
	public static short gameLabel0 = 147;
	public static short gameLabel1 = 148;
	public static short gameIcon0 = 367;
	public static short gameIcon1 = 368;
	public static short gameIcon2 = 369;
	public static short gameIcon3 = 370;
	public static short gameIcon4 = 371;
	public static short gameIcon5 = 372;
	/**
	 * Thirteen tile ids, 394-406, are followed directly by twenty piece ids, 407-426, so piece0
	 * equals tile0 plus 13.
	 */
	public static short tile0 = 394;
	public static short tile1 = 395;
	public static short tile2 = 396;
	public static short tile3 = 397;
	public static short tile4 = 398;
	public static short tile5 = 399;
	public static short tile6 = 400;
	public static short tile7 = 401;
	public static short tile8 = 402;
	public static short tile9 = 403;
	public static short tile10 = 404;
	public static short tile11 = 405;
	public static short tile12 = 406;
	public static short piece0 = 407;
	public static short piece1 = 408;
	public static short piece2 = 409;
	public static short piece3 = 410;
	public static short piece4 = 411;
	public static short piece5 = 412;
	public static short piece6 = 413;
	public static short piece7 = 414;
	public static short piece8 = 415;
	public static short piece9 = 416;
	public static short piece10 = 417;
	public static short piece11 = 418;
	public static short piece12 = 419;
	public static short piece13 = 420;
	public static short piece14 = 421;
	public static short piece15 = 422;
	public static short piece16 = 423;
	public static short piece17 = 424;
	public static short piece18 = 425;
	public static short piece19 = 426;
	/**
	 * Eighteen effect ids, 427-444; effect17's 444 is the highest id here.
	 */
	public static short effect0 = 427;
	public static short effect1 = 428;
	public static short effect2 = 429;
	public static short effect3 = 430;
	public static short effect4 = 431;
	public static short effect5 = 432;
	public static short effect6 = 433;
	public static short effect7 = 434;
	public static short effect8 = 435;
	public static short effect9 = 436;
	public static short effect10 = 437;
	public static short effect11 = 438;
	public static short effect12 = 439;
	public static short effect13 = 440;
	public static short effect14 = 441;
	public static short effect15 = 442;
	public static short effect16 = 443;
	public static short effect17 = 444;

	/**
	 * In-game HUD and board-mark images: HUD frame, time bars, pause button, level label, combo
	 * banner, hint mark, bonus flash.
	 */
	public static short hud0 = 308;
	public static short hud1 = 324;
	public static short hud2 = 307;
	public static short hud3 = 319;
	public static short hud4 = 196;
	public static short hud5 = 126;
	public static short hud6 = 37;
	public static short hud7 = 86;

	/** Game frames and result images, released when the shop opens from the pause panel (state 49). */
	public static short gameFrame0 = 143;
	public static short gameFrame1 = 144;
	public static short gameFrame2 = 145;
	public static short gameFrame3 = 146;
	/**
	 * result0-11 cover 373-384, twelve ids in a row right after gameIcon5's 372.
	 */
	public static short result0 = 373;
	public static short result1 = 374;
	public static short result2 = 375;
	public static short result3 = 376;
	public static short result4 = 377;
	public static short result5 = 378;
	public static short result6 = 379;
	public static short result7 = 380;
	public static short result8 = 381;
	public static short result9 = 382;
	public static short result10 = 383;
	public static short result11 = 384;

	/** Wipe bonus (wipeActive): prompt lines 0/1, flyer 187, and three more frames. */
	public static short boss0 = 0;
	public static short boss1 = 1;
	public static short boss2 = 187;
	public static short boss3 = 183;
	public static short boss4 = 184;
	public static short boss5 = 185;

	/** Whack bonus (whackActive): target normal/hit and its hint. */
	public static short blink0 = 190;
	public static short blink1 = 191;
	public static short blink2 = 192;

	/** Touch-numbers bonus (touchNumbersActive): bubbles 1-5, ring frames, instruction. */
	public static short card0 = 205;
	public static short card1 = 206;
	public static short card2 = 207;
	public static short card3 = 208;
	public static short card4 = 209;
	public static short card5 = 210;
	public static short card6 = 211;
	public static short card7 = 212;
	public static short card8 = 213;
	public static short card9 = 214;

	/** HUD task slots (drawCollection) and badge. */
	public static short slotFilled = 320;
	public static short slotEmpty = 321;
	public static short badge = 322;

	/** Pause panel (state 1) and lost-level panel with its buttons (states 4/44). */
	public static short pausePanel = 154;
	public static short levelPanel = 155;
	/**
	 * 354 to 359 are normal/pressed pairs for next, retry and back, each pressed id one above its
	 * normal id.
	 */
	public static short nextButton = 354;
	public static short nextButtonDown = 355;
	public static short retryButton = 356;
	public static short retryButtonDown = 357;
	public static short backButton = 358;
	public static short backButtonDown = 359;

	/** Dialog titles (state 43). */
	public static short quitDialogTitle = 270;
	public static short confirmDialogTitle = 271;

	/** Result screen (state 5) lines and rating banners. */
	public static short resultLine = 265;
	public static short scoreLine = 266;
	public static short stepsLabel = 195;
	public static short bestBanner = 267;
	public static short goodBanner = 268;
	public static short passBanner = 269;

	/** Bonus shop (state 16) images, recycled together by releaseBitmaps() when the shop is left. */
	public static short shopBackground = 294;
	public static short itemPanel = 298;
	public static short spentPanel = 325;
	public static short refreshIcon = 301;
	public static short bombIcon = 297;
	public static short hintIcon = 299;
	public static short timeIcon = 300;
	public static short slotMarker0 = 303;
	public static short slotMarker1 = 304;
	public static short shopBuyButton = 295;
	public static short exchangeButton = 296;
	public static short priceTag = 302;
	public static short spentUnit = 327;
	public static short tierClaimable = 194;
	public static short tierLocked = 193;
	public static short tierClaimed = 326;
	public static short pieceCaption = 182;
	public static short reward10Caption = 291;

	/** Item icons on the reward screen (state 53): same images as the bonus-shop item captions. */
	public static short shuffleIcon = 301;
	public static short clockIcon = 300;

	/** Exchange shop (state 45). */
	public static short shopPanel = 360;
	public static short shopTitle = 361;
	public static short buyButton = 346;
	public static short buyButtonDown = 347;
	public static short buyButtonDisabled = 348;

	/** Card screens: lucky draw (state 46) and reward (state 53). */
	public static short upgradeTitle = 333;
	public static short cardFrame = 332;
	public static short cardBase = 328;
	public static short rewardTitleSmall = 334;
	public static short rewardTitleMedium = 335;
	public static short rewardTitleLarge = 336;
	public static short claimButton = 350;
	public static short claimButtonDown = 351;

	/**
	 * Reward screen (state 53) image set, released when it is left (state 55): card frame, four item
	 * icons, claim button pair, three titles.
	 */
	public static short popupPanel = 332;
	public static short popup0 = 299;
	public static short popup1 = 301;
	public static short popup2 = 297;
	public static short popup3 = 300;
	public static short popupButton0 = 350;
	public static short popupButton1 = 351;
	public static short popupTitleSmall = 334;
	public static short popupTitleMedium = 335;
	public static short popupTitleLarge = 336;

	/** Records screen (state 56). */
	public static short recordTitle = 281;
	/**
	 * rankIcon1-5 are ids 362-366, counted from 1 rather than 0.
	 */
	public static short rankIcon1 = 362;
	public static short rankIcon2 = 363;
	public static short rankIcon3 = 364;
	public static short rankIcon4 = 365;
	public static short rankIcon5 = 366;
}
