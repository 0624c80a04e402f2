/*
 * Describes a country chosen in the app together with five boolean status flags, backed by a fixed
 * table of countries in the nested CountryCode enum. Each enum constant carries a numeric index, a
 * value taken from R.string, two- and three-letter codes and a dial code. A Country is built
 * either empty, with country UNKNOWN, or from an index that CountryCode.fromIndex resolves.
 * Lookups by index or by two-letter code fall back to UNKNOWN instead of returning null or
 * throwing, so getCountry never yields null for objects built here. Copies made by clone are
 * independent, because every field is a primitive or an enum constant.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.util.Log;

import java.io.Serializable;

/**
 * Cloneable and Serializable both work field by field, and every field is a boolean or an enum
 * constant. An enum constant is written to a stream by name, so a serialized Country reads back as
 * the same CountryCode constant.
 */
public class Country
implements Cloneable, Serializable
{

    /**
     * Assigned only in the constructors and never null there, because the no-arg constructor sets
     * UNKNOWN and fromIndex has no null branch. There is no setter, so the country stays fixed
     * after construction.
     */
    private CountryCode country;
    private boolean enabled;
    private boolean verified;
    private boolean active;
    private boolean hidden;
    /**
     * Read back through isNationalityRequired. No method in this class assigns it after the
     * constructor sets it to false.
     */
    private boolean pending;

    /**
     * Sets every default explicitly. Country(int) runs this constructor first and then replaces
     * only the country, so all five flags start false in both constructors.
     */
    public Country()
    {
        // UNKNOWN instead of null, so callers can call getCode2, getDialCode and the other getters
        // on getCountry() without a null check.
        country = CountryCode.UNKNOWN;
        enabled = false;
        verified = false;
        active = false;
        hidden = false;
        pending = false;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Returns the shared enum constant itself. Nothing is copied, and nothing is lost by sharing
     * it, because a CountryCode's fields are assigned only in its constructor.
     */
    public CountryCode getCountry()
    {
        return country;
    }

    public void setVerified(boolean flag)
    {
        verified = flag;
    }

    public void setHidden(boolean flag)
    {
        hidden = flag;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns a field-by-field copy through Object.clone, with the covariant return type so
     * callers need no cast. The country field points at the same constant in both objects, and the
     * booleans are copied by value. For example, setVerified(true) on the copy leaves the
     * original's isVerified() unchanged.
     */
    @Override
    public Country clone()
    {
        // Object.clone throws CloneNotSupportedException only when the class does not implement
        // Cloneable. This class does, so the try branch is the one taken.
        try {
            return (Country)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            // Logs under the tag "docsign" and hands back null, so a caller of clone would receive
            // null instead of an exception if this branch ran.
            Log.e("docsign", "exception", ex);
            return null;
        }
    }

    /**
     * Answers from the pending flag, not from a field of the same name. Objects built by either
     * constructor return false until pending changes, and no method of this class changes it.
     */
    public boolean isNationalityRequired()
    {
        return pending;
    }

    /**
     * Whether the country's documents carry a personal number; see isActive.
     */
    public boolean hasPersonalNumber()
    {
        // Returns the same field as isActive, so the two always agree. setActive(true) makes both
        // return true.
        return isActive();
    }

    /**
     * Changes the result of two methods, isActive and hasPersonalNumber, because the latter
     * delegates to the former.
     */
    public void setActive(boolean flag)
    {
        active = flag;
    }

    public boolean isVerified()
    {
        return verified;
    }


    /**
     * Builds a Country for a numeric index, the same number stored in CountryCode.index. For
     * example, new Country(62) has country GBR, and new Country(-5) or new Country(500) keeps
     * UNKNOWN with all flags false.
     */
    public Country(int i)
    {
        // Must run first, because it resets country to UNKNOWN. The next line then overwrites
        // country, and the flags keep their false defaults.
        this();
        country = CountryCode.fromIndex(i);
    }

    /**
     * Fixed table of countries. Each constant passes, in order, its index, a value from R.string,
     * its two-letter code, its three-letter code and its dial code. The table is reached by
     * position through fromIndex and by two-letter code through fromCode2. Both lookups return
     * UNKNOWN when nothing matches.
     */
    public static enum CountryCode
    {

        /**
         * Fallback constant returned by both lookups on no match. Its index and zone are 0 and its
         * code strings are empty. fromCode2 never returns it by matching, because it rejects an
         * empty argument before scanning.
         */
        UNKNOWN(0, 0, "", "", ""),
        /**
         * Columns follow the constructor: index 1, then R.string.M stored as zone, then "BG" as
         * code2, "BGR" as code3, and "359" as dialCode. The index column runs upward by one in
         * declaration order, down to RKS at 246.
         */
        BGR(1, R.string.M, "BG", "BGR", "359"),
        ROU(2, R.string.S6, "RO", "ROU", "40"),
        AUT(3, R.string.q, "AT", "AUT", "43"),
        ITA(4, R.string.Z3, "IT", "ITA", "39"),
        AFG(5, R.string.d, "AF", "AFG", "93"),
        ALB(6, R.string.h, "AL", "ALB", "355"),
        AND(7, R.string.i, "AD", "AND", "376"),
        AGO(8, R.string.e, "AO", "AGO", "244"),
        ARG(9, R.string.k, "AR", "ARG", "54"),
        ARM(10, R.string.l, "AM", "ARM", "374"),
        AUS(11, R.string.p, "AU", "AUS", "61"),
        AZE(12, R.string.G, "AZ", "AZE", "994"),
        /**
         * Dial codes are strings of digits without a leading plus sign, and some are four digits
         * long, as "1242" is here.
         */
        BHS(13, R.string.O, "BS", "BHS", "1242"),
        BHR(14, R.string.N, "BH", "BHR", "973"),
        BGD(15, R.string.L, "BD", "BGD", "880"),
        BLR(16, R.string.R, "BY", "BLR", "375"),
        BEL(17, R.string.I, "BE", "BEL", "32"),
        BLZ(18, R.string.S, "BZ", "BLZ", "501"),
        BEN(19, R.string.J, "BJ", "BEN", "229"),
        BMU(20, R.string.T, "BM", "BMU", "1441"),
        BTN(21, R.string.Y, "BT", "BTN", "975"),
        BOL(22, R.string.U, "BO", "BOL", "591"),
        BIH(23, R.string.P, "BA", "BIH", "387"),
        BWA(24, R.string.a0, "BW", "BWA", "267"),
        BRA(25, R.string.V, "BR", "BRA", "55"),
        VGB(26, R.string.Z9, "VG", "VGB", "1284"),
        BRN(27, R.string.X, "BN", "BRN", "673"),
        BFA(28, R.string.K, "BF", "BFA", "226"),
        BDI(29, R.string.H, "BI", "BDI", "257"),
        KHM(30, R.string.h4, "KH", "KHM", "855"),
        CMR(31, R.string.u0, "CM", "CMR", "237"),
        /**
         * Dial code "1" also belongs to USA, so a dial code alone does not pick out one constant.
         * KAZ and RUS share "7" in the same way.
         */
        CAN(32, R.string.c0, "CA", "CAN", "1"),
        CPV(33, R.string.H0, "CV", "CPV", "238"),
        CYM(34, R.string.Q0, "KY", "CYM", "1345"),
        CHL(35, R.string.q0, "CL", "CHL", "56"),
        CHN(36, R.string.r0, "CN", "CHN", "86"),
        COL(37, R.string.y0, "CO", "COL", "57"),
        COM(38, R.string.z0, "KM", "COM", "269"),
        CRI(39, R.string.M0, "CR", "CRI", "506"),
        HRV(40, R.string.b3, "HR", "HRV", "385"),
        CUB(41, R.string.N0, "CU", "CUB", "53"),
        CYP(42, R.string.R0, "CY", "CYP", "357"),
        CZE(43, R.string.S0, "CZ", "CZE", "420"),
        DNK(44, R.string.Y0, "DK", "DNK", "45"),
        DJI(45, R.string.W0, "DJ", "DJI", "253"),
        DMA(46, R.string.X0, "DM", "DMA", "1767"),
        ECU(47, R.string.l2, "EC", "ECU", "593"),
        EGY(48, R.string.m2, "EG", "EGY", "20"),
        SLV(49, R.string.a9, "SV", "SLV", "503"),
        ERI(50, R.string.o2, "ER", "ERI", "291"),
        EST(51, R.string.s2, "EE", "EST", "372"),
        ETH(52, R.string.t2, "ET", "ETH", "251"),
        FJI(53, R.string.B2, "FJ", "FJI", "679"),
        FIN(54, R.string.A2, "FI", "FIN", "358"),
        FRA(55, R.string.D2, "FR", "FRA", "33"),
        GAB(56, R.string.G2, "GA", "GAB", "241"),
        GMB(57, R.string.O2, "GM", "GMB", "220"),
        GEO(58, R.string.I2, "GE", "GEO", "995"),
        DEU(59, R.string.V0, "DE", "DEU", "49"),
        GHA(60, R.string.K2, "GH", "GHA", "233"),
        GIB(61, R.string.L2, "GI", "GIB", "350"),
        /**
         * The dial code is empty here, as it is for VAT, MNE, SRB, SSD, TGO and several later
         * entries. Callers of getDialCode must cope with an empty string.
         */
        GBR(62, R.string.H2, "GB", "GBR", ""),
        GRC(63, R.string.R2, "GR", "GRC", "30"),
        GRD(64, R.string.S2, "GD", "GRD", "1473"),
        GTM(65, R.string.U2, "GT", "GTM", "502"),
        GIN(66, R.string.M2, "GN", "GIN", "224"),
        GNB(67, R.string.P2, "GW", "GNB", "245"),
        GUY(68, R.string.X2, "GY", "GUY", "592"),
        HTI(69, R.string.c3, "HT", "HTI", "509"),
        VAT(70, R.string.W9, "VA", "VAT", ""),
        HND(71, R.string.a3, "HN", "HND", "504"),
        HUN(72, R.string.d3, "HU", "HUN", "36"),
        ISL(73, R.string.X3, "IS", "ISL", "354"),
        IND(74, R.string.R3, "IN", "IND", "91"),
        IDN(75, R.string.K3, "ID", "IDN", "62"),
        IRN(76, R.string.V3, "IR", "IRN", "98"),
        IRQ(77, R.string.W3, "IQ", "IRQ", "964"),
        IRL(78, R.string.U3, "IE", "IRL", "353"),
        ISR(79, R.string.Y3, "IL", "ISR", "972"),
        JAM(80, R.string.a4, "JM", "JAM", "1876"),
        CIV(81, R.string.s0, "CI", "CIV", "225"),
        JPN(82, R.string.d4, "JP", "JPN", "81"),
        JOR(83, R.string.c4, "JO", "JOR", "962"),
        KAZ(84, R.string.e4, "KZ", "KAZ", "7"),
        KEN(85, R.string.f4, "KE", "KEN", "254"),
        KGZ(86, R.string.g4, "KG", "KGZ", "996"),
        LVA(87, R.string.C4, "LV", "LVA", "371"),
        LBN(88, R.string.t4, "LB", "LBN", "961"),
        LSO(89, R.string.z4, "LS", "LSO", "266"),
        LBR(90, R.string.u4, "LR", "LBR", "231"),
        LIE(91, R.string.x4, "LI", "LIE", "423"),
        LTU(92, R.string.A4, "LT", "LTU", "370"),
        LUX(93, R.string.B4, "LU", "LUX", "352"),
        MKD(94, R.string.M4, "MK", "MKD", "389"),
        MDG(95, R.string.I4, "MG", "MDG", "261"),
        MYS(96, R.string.Z4, "MY", "MYS", "60"),
        MDV(97, R.string.J4, "MV", "MDV", "960"),
        MLI(98, R.string.N4, "ML", "MLI", "223"),
        MLT(99, R.string.O4, "MT", "MLT", "356"),
        MUS(100, R.string.X4, "MU", "MUS", "230"),
        MEX(101, R.string.K4, "MX", "MEX", "52"),
        FSM(102, R.string.F2, "FM", "FSM", "691"),
        MCO(103, R.string.G4, "MC", "MCO", "377"),
        MNG(104, R.string.R4, "MN", "MNG", "976"),
        MNE(105, R.string.Q4, "ME", "MNE", ""),
        MSR(106, R.string.V4, "MS", "MSR", "1664"),
        MAR(107, R.string.F4, "MA", "MAR", "212"),
        MOZ(108, R.string.T4, "MZ", "MOZ", "258"),
        MMR(109, R.string.P4, "MM", "MMR", "95"),
        NAM(110, R.string.b5, "NA", "NAM", "264"),
        NPL(111, R.string.p5, "NP", "NPL", "977"),
        NLD(112, R.string.m5, "NL", "NLD", "31"),
        NZL(113, R.string.r5, "NZ", "NZL", "64"),
        NIC(114, R.string.k5, "NI", "NIC", "505"),
        NGA(115, R.string.j5, "NG", "NGA", "234"),
        NOR(116, R.string.o5, "NO", "NOR", "47"),
        OMN(117, R.string.s5, "OM", "OMN", "968"),
        PAK(118, R.string.t5, "PK", "PAK", "92"),
        PLW(119, R.string.E6, "PW", "PLW", "680"),
        PAN(120, R.string.u5, "PA", "PAN", "507"),
        PNG(121, R.string.F6, "PG", "PNG", "675"),
        PRY(122, R.string.L6, "PY", "PRY", "595"),
        PRK(123, R.string.J6, "KP", "PRK", "850"),
        KOR(124, R.string.k4, "KR", "KOR", "82"),
        PER(125, R.string.z5, "PE", "PER", "51"),
        PHL(126, R.string.A6, "PH", "PHL", "63"),
        POL(127, R.string.G6, "PL", "POL", "48"),
        PRT(128, R.string.K6, "PT", "PRT", "351"),
        QAT(129, R.string.O6, "QA", "QAT", "974"),
        MDA(130, R.string.H4, "MD", "MDA", "373"),
        COG(131, R.string.w0, "CG", "COG", "242"),
        RUS(132, R.string.T6, "RU", "RUS", "7"),
        RWA(133, R.string.U6, "RW", "RWA", "250"),
        KNA(134, R.string.j4, "KN", "KNA", "1869"),
        LCA(135, R.string.w4, "LC", "LCA", "1758"),
        SMR(136, R.string.b9, "SM", "SMR", "378"),
        SAU(137, R.string.V6, "SA", "SAU", "966"),
        SEN(138, R.string.o7, "SN", "SEN", "221"),
        SRB(139, R.string.e9, "RS", "SRB", ""),
        SYC(140, R.string.m9, "SC", "SYC", "248"),
        SLE(141, R.string.Z8, "SL", "SLE", "232"),
        SGP(142, R.string.S8, "SG", "SGP", "65"),
        SVK(143, R.string.i9, "SK", "SVK", "421"),
        SVN(144, R.string.j9, "SI", "SVN", "386"),
        SOM(145, R.string.c9, "SO", "SOM", "252"),
        ZAF(146, R.string.na, "ZA", "ZAF", "27"),
        SSD(147, R.string.f9, "SS", "SSD", ""),
        ESP(148, R.string.r2, "ES", "ESP", "34"),
        LKA(149, R.string.y4, "LK", "LKA", "94"),
        PSE(150, R.string.M6, "PS", "PSE", "970"),
        SUR(151, R.string.h9, "SR", "SUR", "597"),
        SWE(152, R.string.k9, "SE", "SWE", "46"),
        CHE(153, R.string.p0, "CH", "CHE", "41"),
        SYR(154, R.string.n9, "SY", "SYR", "963"),
        TWN(155, R.string.K9, "TW", "TWN", "886"),
        TJK(156, R.string.B9, "TJ", "TJK", "992"),
        THA(157, R.string.A9, "TH", "THA", "66"),
        TLS(158, R.string.E9, "TL", "TLS", "670"),
        TGO(159, R.string.z9, "TG", "TGO", ""),
        TON(160, R.string.F9, "TO", "TON", "676"),
        TTO(161, R.string.G9, "TT", "TTO", "1868"),
        TUN(162, R.string.H9, "TN", "TUN", "216"),
        TUR(163, R.string.I9, "TR", "TUR", "90"),
        TKM(164, R.string.D9, "TM", "TKM", "993"),
        TCA(165, R.string.o9, "TC", "TCA", "1649"),
        UGA(166, R.string.M9, "UG", "UGA", "256"),
        UKR(167, R.string.N9, "UA", "UKR", "380"),
        ARE(168, R.string.j, "AE", "ARE", "971"),
        TZA(169, R.string.L9, "TZ", "TZA", "255"),
        USA(170, R.string.Q9, "US", "USA", "1"),
        UZB(171, R.string.V9, "UZ", "UZB", "998"),
        VUT(172, R.string.ia, "VU", "VUT", "678"),
        VEN(173, R.string.Y9, "VE", "VEN", "58"),
        VNM(174, R.string.ha, "VN", "VNM", "84"),
        YEM(175, R.string.la, "YE", "YEM", "967"),
        ZMB(176, R.string.oa, "ZM", "ZMB", "260"),
        ZWE(177, R.string.pa, "ZW", "ZWE", "263"),
        ABW(178, R.string.a, "AW", "ABW", "297"),
        AIA(179, R.string.f, "AI", "AIA", "1264"),
        ALA(180, R.string.g, "AX", "ALA", ""),
        ASM(181, R.string.m, "AS", "ASM", "1684"),
        ATF(182, R.string.n, "TF", "ATF", ""),
        ATG(183, R.string.o, "AG", "ATG", "1268"),
        BLM(184, R.string.Q, "BL", "BLM", ""),
        BRB(185, R.string.W, "BB", "BRB", "1246"),
        BVT(186, R.string.Z, "BV", "BVT", ""),
        CAF(187, R.string.b0, "CF", "CAF", "236"),
        /**
         * CCK shares "61" with AUS and CXR. Any lookup by dial code over values() would return
         * whichever of them comes first in declaration order, here AUS.
         */
        CCK(188, R.string.e0, "CC", "CCK", "61"),
        COD(189, R.string.v0, "CD", "COD", "243"),
        COK(190, R.string.x0, "CK", "COK", "682"),
        CXR(191, R.string.P0, "CX", "CXR", "61"),
        DOM(192, R.string.j2, "DO", "DOM", "1809"),
        DZA(193, R.string.k2, "DZ", "DZA", ""),
        ESH(194, R.string.q2, "EH", "ESH", ""),
        FLK(195, R.string.C2, "FK", "FLK", "500"),
        FRO(196, R.string.E2, "FO", "FRO", "298"),
        GGY(197, R.string.J2, "GG", "GGY", ""),
        GLP(198, R.string.N2, "GP", "GLP", "590"),
        GNQ(199, R.string.Q2, "GQ", "GNQ", "240"),
        GRL(200, R.string.T2, "GL", "GRL", "299"),
        GUF(201, R.string.V2, "GF", "GUF", "594"),
        GUM(202, R.string.W2, "GU", "GUM", "1671"),
        HKG(203, R.string.Y2, "HK", "HKG", "852"),
        HMD(204, R.string.Z2, "HM", "HMD", ""),
        IMN(205, R.string.Q3, "IM", "IMN", ""),
        IOT(206, R.string.T3, "IO", "IOT", ""),
        JEY(207, R.string.b4, "JE", "JEY", ""),
        KIR(208, R.string.i4, "KI", "KIR", "686"),
        KWT(209, R.string.l4, "KW", "KWT", "965"),
        LAO(210, R.string.s4, "LA", "LAO", "856"),
        LBY(211, R.string.v4, "LY", "LBY", "218"),
        MAC(212, R.string.D4, "MO", "MAC", "853"),
        MAF(213, R.string.E4, "MF", "MAF", ""),
        MHL(214, R.string.L4, "MH", "MHL", "692"),
        MNP(215, R.string.S4, "MP", "MNP", "1670"),
        MRT(216, R.string.U4, "MR", "MRT", "222"),
        MTQ(217, R.string.W4, "MQ", "MTQ", "596"),
        MWI(218, R.string.Y4, "MW", "MWI", "265"),
        /**
         * MYT repeats "269", the dial code of COM. VIR further down repeats VGB's "1284".
         */
        MYT(219, R.string.a5, "YT", "MYT", "269"),
        NCL(220, R.string.c5, "NC", "NCL", "687"),
        NER(221, R.string.d5, "NE", "NER", "227"),
        NFK(222, R.string.i5, "NF", "NFK", "672"),
        NIU(223, R.string.l5, "NU", "NIU", "683"),
        NRU(224, R.string.q5, "NR", "NRU", "674"),
        PCN(225, R.string.y5, "PN", "PCN", ""),
        PRI(226, R.string.I6, "PR", "PRI", "1787"),
        PYF(227, R.string.N6, "PF", "PYF", "689"),
        REU(228, R.string.Q6, "RE", "REU", "262"),
        SDN(229, R.string.a7, "SD", "SDN", "249"),
        SGS(230, R.string.T8, "GS", "SGS", ""),
        SHN(231, R.string.V8, "SH", "SHN", "290"),
        SJM(232, R.string.W8, "SJ", "SJM", ""),
        SLB(233, R.string.Y8, "SB", "SLB", "677"),
        SPM(234, R.string.d9, "PM", "SPM", "508"),
        STP(235, R.string.g9, "ST", "STP", "239"),
        SWZ(236, R.string.l9, "SZ", "SWZ", "268"),
        TCD(237, R.string.p9, "TD", "TCD", "235"),
        TKL(238, R.string.C9, "TK", "TKL", "690"),
        TUV(239, R.string.J9, "TV", "TUV", "688"),
        UMI(240, R.string.O9, "UM", "UMI", ""),
        URY(241, R.string.P9, "UY", "URY", "598"),
        VCT(242, R.string.X9, "VC", "VCT", "1784"),
        VIR(243, R.string.ga, "VI", "VIR", "1284"),
        WLF(244, R.string.ja, "WF", "WLF", "681"),
        WSM(245, R.string.ka, "WS", "WSM", "685"),
        /**
         * Last constant, with the highest index, 246. fromIndex has a case for each index from 0
         * to 246. A constant added here needs its own case there, or fromIndex will return UNKNOWN
         * for its index.
         */
        RKS(246, R.string.R6, "XK", "RKS", "383");

        /**
         * Two-letter code, such as "BG". fromCode2 compares callers' input against this field and
         * getShortCode returns it.
         */
        private String code2;
        /**
         * Three-letter code, such as "BGR". It is returned by three getters: getCode3, getCode and
         * getCountryCode.
         */
        private String code3;
        /**
         * Dial code as text, so codes like "1242" keep their digits exactly as written. It may be
         * empty, as described at GBR.
         */
        private String dialCode;
        /**
         * Numeric key used by fromIndex and by Country(int). For UNKNOWN it is 0.
         */
        private int index;
        /**
         * Holds the second constructor argument, the R.string value for each country and 0 for
         * UNKNOWN.
         */
        private int zone;

        /**
         * Maps a number to a constant with an explicit switch rather than values()[i], so any
         * number outside the cases, negative or too large, yields UNKNOWN instead of an
         * ArrayIndexOutOfBoundsException. Each case number equals the index passed to the constant
         * it returns. For example, fromIndex(62) returns GBR and GBR.getIndex() is 62.
         */
        public static CountryCode fromIndex(int i)
        {
            switch (i)
            {
                case 0:
                // Shares its body with case 0, so both the index of UNKNOWN and every unmatched
                // number return UNKNOWN, and the method never returns null.
                default:
                    return UNKNOWN;

                case 1:
                    return BGR;

                case 2:
                    return ROU;

                case 3:
                    return AUT;

                case 4:
                    return ITA;

                case 5:
                    return AFG;

                case 6:
                    return ALB;

                case 7:
                    return AND;

                case 8:
                    return AGO;

                case 9:
                    return ARG;

                case 10:
                    return ARM;

                case 11:
                    return AUS;

                case 12:
                    return AZE;

                case 13:
                    return BHS;

                case 14:
                    return BHR;

                case 15:
                    return BGD;

                case 16:
                    return BLR;

                case 17:
                    return BEL;

                case 18:
                    return BLZ;

                case 19:
                    return BEN;

                case 20:
                    return BMU;

                case 21:
                    return BTN;

                case 22:
                    return BOL;

                case 23:
                    return BIH;

                case 24:
                    return BWA;

                case 25:
                    return BRA;

                case 26:
                    return VGB;

                case 27:
                    return BRN;

                case 28:
                    return BFA;

                case 29:
                    return BDI;

                case 30:
                    return KHM;

                case 31:
                    return CMR;

                case 32:
                    return CAN;

                case 33:
                    return CPV;

                case 34:
                    return CYM;

                case 35:
                    return CHL;

                case 36:
                    return CHN;

                case 37:
                    return COL;

                case 38:
                    return COM;

                case 39:
                    return CRI;

                case 40:
                    return HRV;

                case 41:
                    return CUB;

                case 42:
                    return CYP;

                case 43:
                    return CZE;

                case 44:
                    return DNK;

                case 45:
                    return DJI;

                case 46:
                    return DMA;

                case 47:
                    return ECU;

                case 48:
                    return EGY;

                case 49:
                    return SLV;

                case 50:
                    return ERI;

                case 51:
                    return EST;

                case 52:
                    return ETH;

                case 53:
                    return FJI;

                case 54:
                    return FIN;

                case 55:
                    return FRA;

                case 56:
                    return GAB;

                case 57:
                    return GMB;

                case 58:
                    return GEO;

                case 59:
                    return DEU;

                case 60:
                    return GHA;

                case 61:
                    return GIB;

                case 62:
                    return GBR;

                case 63:
                    return GRC;

                case 64:
                    return GRD;

                case 65:
                    return GTM;

                case 66:
                    return GIN;

                case 67:
                    return GNB;

                case 68:
                    return GUY;

                case 69:
                    return HTI;

                case 70:
                    return VAT;

                case 71:
                    return HND;

                case 72:
                    return HUN;

                case 73:
                    return ISL;

                case 74:
                    return IND;

                case 75:
                    return IDN;

                case 76:
                    return IRN;

                case 77:
                    return IRQ;

                case 78:
                    return IRL;

                case 79:
                    return ISR;

                case 80:
                    return JAM;

                case 81:
                    return CIV;

                case 82:
                    return JPN;

                case 83:
                    return JOR;

                case 84:
                    return KAZ;

                case 85:
                    return KEN;

                case 86:
                    return KGZ;

                case 87:
                    return LVA;

                case 88:
                    return LBN;

                case 89:
                    return LSO;

                case 90:
                    return LBR;

                case 91:
                    return LIE;

                case 92:
                    return LTU;

                case 93:
                    return LUX;

                case 94:
                    return MKD;

                case 95:
                    return MDG;

                case 96:
                    return MYS;

                case 97:
                    return MDV;

                case 98:
                    return MLI;

                case 99:
                    return MLT;

                case 100:
                    return MUS;

                case 101:
                    return MEX;

                case 102:
                    return FSM;

                case 103:
                    return MCO;

                case 104:
                    return MNG;

                case 105:
                    return MNE;

                case 106:
                    return MSR;

                case 107:
                    return MAR;

                case 108:
                    return MOZ;

                case 109:
                    return MMR;

                case 110:
                    return NAM;

                case 111:
                    return NPL;

                case 112:
                    return NLD;

                case 113:
                    return NZL;

                case 114:
                    return NIC;

                case 115:
                    return NGA;

                case 116:
                    return NOR;

                case 117:
                    return OMN;

                case 118:
                    return PAK;

                case 119:
                    return PLW;

                case 120:
                    return PAN;

                case 121:
                    return PNG;

                case 122:
                    return PRY;

                case 123:
                    return PRK;

                case 124:
                    return KOR;

                case 125:
                    return PER;

                case 126:
                    return PHL;

                case 127:
                    return POL;

                case 128:
                    return PRT;

                case 129:
                    return QAT;

                case 130:
                    return MDA;

                case 131:
                    return COG;

                case 132:
                    return RUS;

                case 133:
                    return RWA;

                case 134:
                    return KNA;

                case 135:
                    return LCA;

                case 136:
                    return SMR;

                case 137:
                    return SAU;

                case 138:
                    return SEN;

                case 139:
                    return SRB;

                case 140:
                    return SYC;

                case 141:
                    return SLE;

                case 142:
                    return SGP;

                case 143:
                    return SVK;

                case 144:
                    return SVN;

                case 145:
                    return SOM;

                case 146:
                    return ZAF;

                case 147:
                    return SSD;

                case 148:
                    return ESP;

                case 149:
                    return LKA;

                case 150:
                    return PSE;

                case 151:
                    return SUR;

                case 152:
                    return SWE;

                case 153:
                    return CHE;

                case 154:
                    return SYR;

                case 155:
                    return TWN;

                case 156:
                    return TJK;

                case 157:
                    return THA;

                case 158:
                    return TLS;

                case 159:
                    return TGO;

                case 160:
                    return TON;

                case 161:
                    return TTO;

                case 162:
                    return TUN;

                case 163:
                    return TUR;

                case 164:
                    return TKM;

                case 165:
                    return TCA;

                case 166:
                    return UGA;

                case 167:
                    return UKR;

                case 168:
                    return ARE;

                case 169:
                    return TZA;

                case 170:
                    return USA;

                case 171:
                    return UZB;

                case 172:
                    return VUT;

                case 173:
                    return VEN;

                case 174:
                    return VNM;

                case 175:
                    return YEM;

                case 176:
                    return ZMB;

                case 177:
                    return ZWE;

                case 178:
                    return ABW;

                case 179:
                    return AIA;

                case 180:
                    return ALA;

                case 181:
                    return ASM;

                case 182:
                    return ATF;

                case 183:
                    return ATG;

                case 184:
                    return BLM;

                case 185:
                    return BRB;

                case 186:
                    return BVT;

                case 187:
                    return CAF;

                case 188:
                    return CCK;

                case 189:
                    return COD;

                case 190:
                    return COK;

                case 191:
                    return CXR;

                case 192:
                    return DOM;

                case 193:
                    return DZA;

                case 194:
                    return ESH;

                case 195:
                    return FLK;

                case 196:
                    return FRO;

                case 197:
                    return GGY;

                case 198:
                    return GLP;

                case 199:
                    return GNQ;

                case 200:
                    return GRL;

                case 201:
                    return GUF;

                case 202:
                    return GUM;

                case 203:
                    return HKG;

                case 204:
                    return HMD;

                case 205:
                    return IMN;

                case 206:
                    return IOT;

                case 207:
                    return JEY;

                case 208:
                    return KIR;

                case 209:
                    return KWT;

                case 210:
                    return LAO;

                case 211:
                    return LBY;

                case 212:
                    return MAC;

                case 213:
                    return MAF;

                case 214:
                    return MHL;

                case 215:
                    return MNP;

                case 216:
                    return MRT;

                case 217:
                    return MTQ;

                case 218:
                    return MWI;

                case 219:
                    return MYT;

                case 220:
                    return NCL;

                case 221:
                    return NER;

                case 222:
                    return NFK;

                case 223:
                    return NIU;

                case 224:
                    return NRU;

                case 225:
                    return PCN;

                case 226:
                    return PRI;

                case 227:
                    return PYF;

                case 228:
                    return REU;

                case 229:
                    return SDN;

                case 230:
                    return SGS;

                case 231:
                    return SHN;

                case 232:
                    return SJM;

                case 233:
                    return SLB;

                case 234:
                    return SPM;

                case 235:
                    return STP;

                case 236:
                    return SWZ;

                case 237:
                    return TCD;

                case 238:
                    return TKL;

                case 239:
                    return TUV;

                case 240:
                    return UMI;

                case 241:
                    return URY;

                case 242:
                    return VCT;

                case 243:
                    return VIR;

                case 244:
                    return WLF;

                case 245:
                    return WSM;

                // Highest case. Each number from 0 through 246 has exactly one case, so every
                // constant declared above can be reached by its own index.
                case 246:
                    return RKS;
            }
        }

        /**
         * Finds the first constant whose two-letter code equals the argument, scanning in
         * declaration order. The comparison uses String.equals, so it is case-sensitive: "BG"
         * gives BGR, while "bg" or " BG" gives UNKNOWN.
         */
        public static CountryCode fromCode2(String s)
        {
            CountryCode countryCodes[];
            // Null and empty input skip the scan and go straight to UNKNOWN. This guard stops
            // UNKNOWN's own empty code2 from matching an empty argument, and it avoids calling
            // equals with a null argument.
            if (s != null && !s.isEmpty())
                for (CountryCode countrycode : countryCodes = values())
                    if (countrycode.code2.equals(s))
                        return countrycode;

            // Reached on null, empty or unmatched input, so the method never returns null.
            return UNKNOWN;
        }

        public String getCode2()
        {
            // Returns the stored two-letter code. It is empty only for UNKNOWN, since every other
            // constant in the table has a non-empty one.
            return code2;
        }

        public String getCode3()
        {
            // Returns the stored three-letter code. getCode and getCountryCode return this same
            // value.
            return code3;
        }

        // The scan screens' names for the codes.

        public String getCode()
        {
            // Returns the same value as getCode3. For example, ITA.getCode() is "ITA".
            return getCode3();
        }

        public String getCountryCode()
        {
            // Also delegates to getCode3. Despite its name, it returns the three-letter code, not
            // the dial code; getDialCode returns that.
            return getCode3();
        }

        public String getShortCode()
        {
            // Delegates to getCode2. For example, ROU.getShortCode() is "RO", the form that
            // fromCode2 accepts.
            return getCode2();
        }

        public int getIndex()
        {
            // Returns the number that fromIndex maps back to this constant. For every constant,
            // fromIndex(c.getIndex()) returns c itself.
            return index;
        }

        public String getDialCode()
        {
            // Returns the dial code as stored, without a plus sign. The result can be empty, and
            // it can be shared with other constants, as noted at CAN and CCK.
            return dialCode;
        }

        /**
         * Returns the R.string value given at declaration, or 0 for UNKNOWN.
         */
        public int getZone()
        {
            return zone;
        }

        /**
         * Runs once per constant when the enum class initializes. Its parameter order (index,
         * zone, code2, code3, dialCode) fixes the meaning of the columns in the table above.
         */
        private CountryCode(int index, int zone, String code2, String code3, String dialCode)
        {
            this.index = index;
            this.zone = zone;
            this.code2 = code2;
            this.code3 = code3;
            this.dialCode = dialCode;
        }
    }

}
