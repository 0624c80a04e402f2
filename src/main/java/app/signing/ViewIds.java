/*
 * Holds int constants that are passed to findViewById to locate child views. In this code only
 * rowContainer, checkBox, titleText, infoButton and statusText are read, by DocumentListAdapter
 * when it inflates a document_row. Each value must equal the id of a view in that layout, or
 * findViewById returns null and the adapter's later calls on the holder field throw
 * NullPointerException. Every field is a static final int initialised with a literal, so it is a
 * compile-time constant that Java inlines into the classes that use it. Changing a value therefore
 * takes effect only after those classes are recompiled.
 */
package app.signing;

/**
 * View id constants.
 */
public final class ViewIds {

    /**
     * The id-prefixed constants are not read anywhere in this code; their names and values are
     * kept exactly as they stand.
     */
    public static final int id7f0a0144 = 2131362116;
    public static final int id7f0a0307 = 2131362567;
    public static final int id7f0a0592 = 2131363218;
    public static final int id7f0a07fd = 2131363837;
    public static final int id7f0a0189 = 2131362185;
    public static final int id7f0a030a = 2131362570;
    public static final int id7f0a0596 = 2131363222;
    public static final int id7f0a0800 = 2131363840;
    public static final int id7f0a0198 = 2131362200;
    public static final int id7f0a0366 = 2131362662;
    public static final int id7f0a05b9 = 2131363257;
    public static final int id7f0a0803 = 2131363843;
    public static final int id7f0a019a = 2131362202;
    public static final int id7f0a0367 = 2131362663;
    public static final int id7f0a05cc = 2131363276;
    public static final int id7f0a0806 = 2131363846;
    public static final int id7f0a01a6 = 2131362214;
    public static final int id7f0a037d = 2131362685;
    public static final int id7f0a05ed = 2131363309;
    public static final int id7f0a080a = 2131363850;
    public static final int id7f0a01b9 = 2131362233;
    public static final int id7f0a037e = 2131362686;
    public static final int id7f0a0608 = 2131363336;
    public static final int id7f0a080b = 2131363851;
    public static final int id7f0a01ba = 2131362234;
    public static final int id7f0a037f = 2131362687;
    public static final int id7f0a0609 = 2131363337;
    public static final int id7f0a0827 = 2131363879;
    public static final int id7f0a01ce = 2131362254;
    public static final int id7f0a0380 = 2131362688;
    public static final int id7f0a060d = 2131363341;
    public static final int id7f0a083b = 2131363899;
    public static final int id7f0a01cf = 2131362255;
    public static final int id7f0a0381 = 2131362689;
    public static final int id7f0a0611 = 2131363345;
    public static final int id7f0a083d = 2131363901;
    public static final int id7f0a01d6 = 2131362262;
    public static final int id7f0a0382 = 2131362690;
    public static final int id7f0a0612 = 2131363346;
    public static final int id7f0a083e = 2131363902;
    public static final int id7f0a01d7 = 2131362263;
    public static final int id7f0a0384 = 2131362692;
    public static final int id7f0a0615 = 2131363349;
    public static final int id7f0a0840 = 2131363904;
    public static final int id7f0a01d8 = 2131362264;
    public static final int id7f0a038e = 2131362702;
    public static final int id7f0a061c = 2131363356;
    public static final int id7f0a0842 = 2131363906;
    public static final int id7f0a01d9 = 2131362265;
    public static final int id7f0a03aa = 2131362730;
    public static final int id7f0a0620 = 2131363360;
    public static final int id7f0a0848 = 2131363912;
    public static final int id7f0a01da = 2131362266;
    public static final int id7f0a03ae = 2131362734;
    public static final int id7f0a0623 = 2131363363;
    public static final int id7f0a08cc = 2131364044;
    public static final int id7f0a01db = 2131362267;
    public static final int id7f0a03b6 = 2131362742;
    public static final int id7f0a0624 = 2131363364;
    public static final int id7f0a08e6 = 2131364070;
    public static final int id7f0a01df = 2131362271;
    public static final int id7f0a03e0 = 2131362784;
    public static final int id7f0a0657 = 2131363415;
    public static final int id7f0a08e7 = 2131364071;
    public static final int id7f0a01e0 = 2131362272;
    public static final int id7f0a0413 = 2131362835;
    public static final int id7f0a065b = 2131363419;
    public static final int id7f0a08e8 = 2131364072;
    public static final int id7f0a01eb = 2131362283;
    public static final int id7f0a0414 = 2131362836;
    public static final int id7f0a065c = 2131363420;
    public static final int id7f0a08fb = 2131364091;
    public static final int id7f0a01f1 = 2131362289;
    public static final int id7f0a0415 = 2131362837;
    public static final int id7f0a066c = 2131363436;
    public static final int id7f0a08fc = 2131364092;
    public static final int id7f0a0200 = 2131362304;
    public static final int id7f0a0416 = 2131362838;
    public static final int id7f0a066d = 2131363437;
    public static final int id7f0a08fd = 2131364093;
    public static final int id7f0a0208 = 2131362312;
    public static final int id7f0a0417 = 2131362839;
    public static final int id7f0a0674 = 2131363444;
    public static final int id7f0a08fe = 2131364094;
    public static final int id7f0a020a = 2131362314;
    public static final int id7f0a0418 = 2131362840;
    public static final int id7f0a0692 = 2131363474;
    public static final int id7f0a08ff = 2131364095;
    public static final int id7f0a021e = 2131362334;
    public static final int id7f0a0419 = 2131362841;
    public static final int id7f0a0697 = 2131363479;
    /**
     * Must resolve to an ImageButton. getView hides it for SIGN_HASH operations or documents with
     * no file extension, and when a status badge is shown the document's locked flag decides its
     * visibility instead.
     */
    public static final int infoButton = 2131364103;
    public static final int id7f0a0221 = 2131362337;
    public static final int id7f0a042c = 2131362860;
    public static final int id7f0a0698 = 2131363480;
    public static final int id7f0a0946 = 2131364166;
    public static final int id7f0a0222 = 2131362338;
    public static final int id7f0a0432 = 2131362866;
    public static final int id7f0a069f = 2131363487;
    public static final int id7f0a0230 = 2131362352;
    public static final int id7f0a0439 = 2131362873;
    public static final int id7f0a06ef = 2131363567;
    public static final int id7f0a0012 = 2131361810;
    public static final int id7f0a0237 = 2131362359;
    public static final int id7f0a0457 = 2131362903;
    public static final int id7f0a06f5 = 2131363573;
    public static final int id7f0a0013 = 2131361811;
    public static final int id7f0a0238 = 2131362360;
    public static final int id7f0a0458 = 2131362904;
    public static final int id7f0a06f8 = 2131363576;
    /**
     * Must name a RelativeLayout in document_row. getView paints it rowEven at even positions and
     * rowOdd at odd ones, so the first row, at position 0, uses rowEven.
     */
    public static final int rowContainer = 2131361965;
    public static final int id7f0a025b = 2131362395;
    public static final int id7f0a0483 = 2131362947;
    public static final int id7f0a06f9 = 2131363577;
    public static final int id7f0a00af = 2131361967;
    public static final int id7f0a025c = 2131362396;
    public static final int id7f0a0484 = 2131362948;
    public static final int id7f0a0706 = 2131363590;
    public static final int id7f0a00b0 = 2131361968;
    public static final int id7f0a025d = 2131362397;
    public static final int id7f0a0485 = 2131362949;
    public static final int id7f0a0718 = 2131363608;
    public static final int id7f0a00b2 = 2131361970;
    public static final int id7f0a0262 = 2131362402;
    public static final int id7f0a0486 = 2131362950;
    public static final int id7f0a0719 = 2131363609;
    public static final int id7f0a00b3 = 2131361971;
    public static final int id7f0a0263 = 2131362403;
    public static final int id7f0a04a0 = 2131362976;
    public static final int id7f0a071b = 2131363611;
    public static final int id7f0a00b4 = 2131361972;
    public static final int id7f0a0267 = 2131362407;
    public static final int id7f0a04aa = 2131362986;
    public static final int id7f0a073a = 2131363642;
    public static final int id7f0a00b5 = 2131361973;
    /**
     * Must resolve to a CheckBoxWithListener, because the adapter calls setCheckedSilent on it and
     * stores the row position in its tag for the selection listener.
     */
    public static final int checkBox = 2131362493;
    public static final int id7f0a04ab = 2131362987;
    public static final int id7f0a0747 = 2131363655;
    public static final int id7f0a00b6 = 2131361974;
    /**
     * A TextView that shows the document label, with the pending suffix for signing rows, and
     * forwards clicks on it to the listener's onProgress.
     */
    public static final int titleText = 2131362494;
    public static final int id7f0a04ac = 2131362988;
    public static final int id7f0a0749 = 2131363657;
    public static final int id7f0a00b7 = 2131361975;
    public static final int id7f0a02bf = 2131362495;
    public static final int id7f0a04ad = 2131362989;
    public static final int id7f0a074a = 2131363658;
    public static final int id7f0a00b8 = 2131361976;
    public static final int id7f0a02c0 = 2131362496;
    public static final int id7f0a04ae = 2131362990;
    public static final int id7f0a075b = 2131363675;
    public static final int id7f0a00b9 = 2131361977;
    public static final int id7f0a02c1 = 2131362497;
    public static final int id7f0a04b2 = 2131362994;
    public static final int id7f0a075c = 2131363676;
    public static final int id7f0a00ba = 2131361978;
    public static final int id7f0a02c2 = 2131362498;
    public static final int id7f0a04b3 = 2131362995;
    public static final int id7f0a075d = 2131363677;
    public static final int id7f0a00bb = 2131361979;
    public static final int id7f0a02c3 = 2131362499;
    public static final int id7f0a04b8 = 2131363000;
    public static final int id7f0a0765 = 2131363685;
    public static final int id7f0a00bc = 2131361980;
    public static final int id7f0a02c4 = 2131362500;
    public static final int id7f0a04bd = 2131363005;
    public static final int id7f0a0792 = 2131363730;
    public static final int id7f0a00bd = 2131361981;
    public static final int id7f0a02c6 = 2131362502;
    public static final int id7f0a0528 = 2131363112;
    /**
     * A TextView whose background must be a GradientDrawable, because getView casts the mutated
     * background to that type before recolouring the badge.
     */
    public static final int statusText = 2131363755;
    public static final int id7f0a00be = 2131361982;
    public static final int id7f0a02c7 = 2131362503;
    public static final int id7f0a0529 = 2131363113;
    public static final int id7f0a07d3 = 2131363795;
    public static final int id7f0a00bf = 2131361983;
    public static final int id7f0a02c8 = 2131362504;
    public static final int id7f0a052a = 2131363114;
    public static final int id7f0a07d4 = 2131363796;
    public static final int id7f0a00c0 = 2131361984;
    public static final int id7f0a02ca = 2131362506;
    public static final int id7f0a052b = 2131363115;
    public static final int id7f0a07da = 2131363802;
    public static final int id7f0a00c1 = 2131361985;
    public static final int id7f0a02cc = 2131362508;
    public static final int id7f0a055e = 2131363166;
    public static final int id7f0a07db = 2131363803;
    public static final int id7f0a00c2 = 2131361986;
    public static final int id7f0a02cd = 2131362509;
    public static final int id7f0a0561 = 2131363169;
    public static final int id7f0a07dc = 2131363804;
    public static final int id7f0a00c3 = 2131361987;
    public static final int id7f0a02fc = 2131362556;
    public static final int id7f0a0563 = 2131363171;
    public static final int id7f0a07dd = 2131363805;
    public static final int id7f0a00c4 = 2131361988;
    public static final int id7f0a0301 = 2131362561;
    public static final int id7f0a0564 = 2131363172;
    public static final int id7f0a07de = 2131363806;
    public static final int id7f0a00fb = 2131362043;
    public static final int id7f0a0304 = 2131362564;
    public static final int id7f0a0586 = 2131363206;
    public static final int id7f0a07e0 = 2131363808;
    public static final int id7f0a0107 = 2131362055;
    public static final int id7f0a0305 = 2131362565;
    public static final int id7f0a0590 = 2131363216;
    public static final int id7f0a07e1 = 2131363809;
}
