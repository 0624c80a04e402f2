/*
 * Holds only constants, with no methods or logic: single int codes in three runs, and int arrays
 * of larger values. Java inlines the int codes into any class that reads them, so changing one
 * means recompiling those readers. The arrays are built once when the class initializes and are
 * shared by every reader.
 */
package app.player.ui;

public final class TrackResourceIds
{
	/**
	 * Runs from 6 to 38 in letter order from codeA to codeZ, with gaps after 12 and after 20.
	 */
	public static final int codeA=6;
	public static final int codeB=7;
	public static final int codeC=8;
	public static final int codeD=9;
	public static final int codeE=10;
	public static final int codeF=11;
	public static final int codeG=12;
	public static final int codeH=15;
	public static final int codeI=16;
	public static final int codeJ=17;
	public static final int codeK=18;
	public static final int codeL=19;
	public static final int codeM=20;
	public static final int codeN=26;
	public static final int codeO=27;
	public static final int codeP=28;
	public static final int codeQ=29;
	public static final int codeR=30;
	public static final int codeS=31;
	public static final int codeT=32;
	public static final int codeU=33;
	public static final int codeV=34;
	public static final int codeW=35;
	public static final int codeX=36;
	public static final int codeY=37;
	public static final int codeZ=38;
	
	/**
	 * Values here repeat ones above: codeH and codeUpperH0 are both 15, and codeZ and codeUpperM0
	 * are both 38. So constants from the two runs cannot serve together as case labels in one
	 * switch statement.
	 */
	public static final int codeUpperA0=41;
	/**
	 * From codeLowerF to codeLowerS the Lower values count up from 0 to 13. But codeLowerB also
	 * equals 0, and codeLowerZ equals 2, the same as codeLowerH.
	 */
	public static final int codeLowerB=0;
	/**
	 * From codeUpperC0 on, the Upper values rise from 3 to 50; codeUpperA0, at 41, sits outside
	 * that order.
	 */
	public static final int codeUpperC0=3;
	public static final int codeUpperD0=4;
	public static final int codeUpperE0=9;
	public static final int codeLowerF=0;
	public static final int codeUpperF0=13;
	public static final int codeLowerG=1;
	public static final int codeUpperG0=14;
	public static final int codeLowerH=2;
	public static final int codeUpperH0=15;
	public static final int codeLowerI=3;
	public static final int codeUpperI0=16;
	public static final int codeLowerJ=4;
	public static final int codeUpperJ0=22;
	public static final int codeLowerK=5;
	public static final int codeUpperK0=28;
	public static final int codeLowerL=6;
	public static final int codeUpperL0=35;
	public static final int codeLowerM=7;
	public static final int codeUpperM0=38;
	public static final int codeLowerN=8;
	public static final int codeUpperN0=42;
	public static final int codeLowerO=9;
	public static final int codeUpperO0=45;
	public static final int codeLowerP=10;
	public static final int codeUpperP0=49;
	public static final int codeLowerQ=11;
	public static final int codeUpperQ0=50;
	public static final int codeLowerR=12;
	public static final int codeLowerS=13;
	public static final int codeLowerZ=2;
	/**
	 * Each array lists its values in ascending order, and the same value may appear in several
	 * arrays; attrsA's one entry also occurs in attrsB0.
	 */
	public static final int[] attrsA=new int[] {2130969756};
	public static final int[] attrsC=new int[] {2130969736, 2130969827};
	public static final int[] attrsD=new int[] {16843173, 16843551, 16844359, 2130968635, 2130969327};
	/**
	 * Every entry of attrsE also appears in attrsX, and every entry of attrsX appears in attrsY,
	 * so the three form nested sets.
	 */
	public static final int[] attrsE=new int[] {2130968623, 2130968624, 2130968701, 2130968702, 2130968741, 2130969693, 2130969694, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130970104, 2130970137};
	/**
	 * Eight consecutive values, each one more than the previous.
	 */
	public static final int[] attrsT=new int[] {2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199};
	public static final int[] attrsU=new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969190, 2130969200, 2130969201, 2130969202, 2130970128};
	public static final int[] attrsV=new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	/**
	 * Shares its first value, 16843173, with attrsD.
	 */
	public static final int[] attrsW=new int[] {16843173, 16844052};
	public static final int[] attrsX=new int[] {2130968623, 2130968624, 2130968701, 2130968702, 2130968741, 2130968972, 2130969693, 2130969694, 2130969755, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969847, 2130970070, 2130970104, 2130970137};
	public static final int[] attrsY=new int[] {2130968623, 2130968624, 2130968645, 2130968701, 2130968702, 2130968741, 2130968972, 2130969152, 2130969210, 2130969211, 2130969629, 2130969673, 2130969692, 2130969693, 2130969694, 2130969723, 2130969752, 2130969753, 2130969754, 2130969755, 2130969761, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969850, 2130969851, 2130969923, 2130969924, 2130970070, 2130970104, 2130970137, 2130970161};
	public static final int[] attrsB0=new int[] {2130968623, 2130968624, 2130968645, 2130968656, 2130968668, 2130968701, 2130968702, 2130968741, 2130968972, 2130969028, 2130969152, 2130969210, 2130969211, 2130969241, 2130969242, 2130969272, 2130969322, 2130969629, 2130969673, 2130969692, 2130969693, 2130969694, 2130969695, 2130969723, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969761, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969840, 2130969845, 2130969846, 2130969847, 2130969848, 2130969850, 2130969851, 2130969852, 2130969923, 2130969924, 2130969932, 2130970070, 2130970104, 2130970137, 2130970147, 2130970148, 2130970161};
	public static final int[] attrsR0=new int[] {16842948, 16842987, 16842993, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969342, 2130969760, 2130969868, 2130969883};
}
