package app.signing;

import android.util.Log;

import java.io.Serializable;

/**
 * Holds one country constant plus independent boolean flags. The setters do no validation and
 * impose no relationship between flags, so any combination of enabled, verified, active and hidden
 * can be set. Instances are Serializable and Cloneable, so field renames or type changes affect
 * previously serialized data.
 */
public class Country
implements Cloneable, Serializable
{

    /**
     * Set only by the constructors. There is no setter, so the country of an instance is fixed
     * after construction, and clones keep the same constant.
     */
    private CountryCode country;
    private boolean enabled;
    private boolean verified;
    private boolean active;
    private boolean hidden;
    private boolean pending;

    /**
     * Starting state is UNKNOWN with every flag false. Code that checks isEnabled, isActive or
     * isVerified on a fresh instance therefore sees false until a setter is called.
     */
    public Country()
    {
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
     * Shallow copy through Object.clone. The country field points at an enum constant, which is a
     * singleton, and the rest are booleans. As a result the copy shares no mutable state with the
     * original, and changing a flag on one does not affect the other.
     */
    @Override
    public Country clone()
    {
        // Country implements Cloneable, so Object.clone does not throw here. The catch branch,
        // which logs and returns null, runs only if that interface is removed from this class.
        // Callers that rely on a non-null copy depend on Cloneable staying in place.
        try {
            return (Country)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            Log.e("docsign", "exception", ex);
            return null;
        }
    }

    public void setActive(boolean flag)
    {
        active = flag;
    }

    public boolean isVerified()
    {
        return verified;
    }


    /**
     * Builds a Country from a stored numeric index. It first runs the no-argument constructor so
     * every flag starts false, then replaces UNKNOWN with the looked-up constant. Because
     * fromIndex never returns null, country is never null after either constructor. An
     * unrecognised index leaves it UNKNOWN.
     */
    public Country(int i)
    {
        // Must stay first, since Java requires this() as the opening statement. Putting the
        // country assignment before it would have it overwritten with UNKNOWN anyway.
        this();
        country = CountryCode.fromIndex(i);
    }

    /**
     * Fixed table of countries. Each constant carries a numeric index, a StringIds value stored as
     * zone, a two-letter code, a three-letter code and a dial code. Country stores a reference to
     * one of these constants. Serialization of an enum writes only its constant name, so renaming
     * a constant breaks reading back a serialized Country, while changing an index or code does
     * not.
     */
    public static enum CountryCode
    {

        /**
         * Placeholder returned for any unresolved lookup. Its index is 0 and all three of its
         * strings are empty. Any new constant needs a fresh index, because reusing 0 would not be
         * reachable through fromIndex.
         */
        UNKNOWN(0, 0, "", "", ""),
        BGR(1, StringIds.M, "BG", "BGR", "359"),
        ROU(2, StringIds.S6, "RO", "ROU", "40"),
        AUT(3, StringIds.q, "AT", "AUT", "43"),
        ITA(4, StringIds.Z3, "IT", "ITA", "39"),
        AFG(5, StringIds.d, "AF", "AFG", "93"),
        ALB(6, StringIds.h, "AL", "ALB", "355"),
        AND(7, StringIds.i, "AD", "AND", "376"),
        AGO(8, StringIds.e, "AO", "AGO", "244"),
        ARG(9, StringIds.k, "AR", "ARG", "54"),
        ARM(10, StringIds.l, "AM", "ARM", "374"),
        AUS(11, StringIds.p, "AU", "AUS", "61"),
        AZE(12, StringIds.G, "AZ", "AZE", "994"),
        BHS(13, StringIds.O, "BS", "BHS", "1242"),
        BHR(14, StringIds.N, "BH", "BHR", "973"),
        BGD(15, StringIds.L, "BD", "BGD", "880"),
        BLR(16, StringIds.R, "BY", "BLR", "375"),
        BEL(17, StringIds.I, "BE", "BEL", "32"),
        BLZ(18, StringIds.S, "BZ", "BLZ", "501"),
        BEN(19, StringIds.J, "BJ", "BEN", "229"),
        BMU(20, StringIds.T, "BM", "BMU", "1441"),
        BTN(21, StringIds.Y, "BT", "BTN", "975"),
        BOL(22, StringIds.U, "BO", "BOL", "591"),
        BIH(23, StringIds.P, "BA", "BIH", "387"),
        BWA(24, StringIds.a0, "BW", "BWA", "267"),
        BRA(25, StringIds.V, "BR", "BRA", "55"),
        VGB(26, StringIds.Z9, "VG", "VGB", "1284"),
        BRN(27, StringIds.X, "BN", "BRN", "673"),
        BFA(28, StringIds.K, "BF", "BFA", "226"),
        BDI(29, StringIds.H, "BI", "BDI", "257"),
        KHM(30, StringIds.h4, "KH", "KHM", "855"),
        CMR(31, StringIds.u0, "CM", "CMR", "237"),
        /**
         * Dial codes are not unique across the table. CAN and USA both use "1", KAZ and RUS both
         * use "7", and VGB and VIR both use "1284". A reverse lookup by dial code therefore cannot
         * return a single country, and fromCode2 is the only lookup by string here.
         */
        CAN(32, StringIds.c0, "CA", "CAN", "1"),
        CPV(33, StringIds.H0, "CV", "CPV", "238"),
        CYM(34, StringIds.Q0, "KY", "CYM", "1345"),
        CHL(35, StringIds.q0, "CL", "CHL", "56"),
        CHN(36, StringIds.r0, "CN", "CHN", "86"),
        COL(37, StringIds.y0, "CO", "COL", "57"),
        COM(38, StringIds.z0, "KM", "COM", "269"),
        CRI(39, StringIds.M0, "CR", "CRI", "506"),
        HRV(40, StringIds.b3, "HR", "HRV", "385"),
        CUB(41, StringIds.N0, "CU", "CUB", "53"),
        CYP(42, StringIds.R0, "CY", "CYP", "357"),
        CZE(43, StringIds.S0, "CZ", "CZE", "420"),
        DNK(44, StringIds.Y0, "DK", "DNK", "45"),
        DJI(45, StringIds.W0, "DJ", "DJI", "253"),
        DMA(46, StringIds.X0, "DM", "DMA", "1767"),
        ECU(47, StringIds.l2, "EC", "ECU", "593"),
        EGY(48, StringIds.m2, "EG", "EGY", "20"),
        SLV(49, StringIds.a9, "SV", "SLV", "503"),
        ERI(50, StringIds.o2, "ER", "ERI", "291"),
        EST(51, StringIds.s2, "EE", "EST", "372"),
        ETH(52, StringIds.t2, "ET", "ETH", "251"),
        FJI(53, StringIds.B2, "FJ", "FJI", "679"),
        FIN(54, StringIds.A2, "FI", "FIN", "358"),
        FRA(55, StringIds.D2, "FR", "FRA", "33"),
        GAB(56, StringIds.G2, "GA", "GAB", "241"),
        GMB(57, StringIds.O2, "GM", "GMB", "220"),
        GEO(58, StringIds.I2, "GE", "GEO", "995"),
        DEU(59, StringIds.V0, "DE", "DEU", "49"),
        GHA(60, StringIds.K2, "GH", "GHA", "233"),
        GIB(61, StringIds.L2, "GI", "GIB", "350"),
        /**
         * Several entries carry an empty dial code, as UNKNOWN does. Code that prefixes a phone
         * number with getDialCode() must handle "" rather than assume digits are present.
         */
        GBR(62, StringIds.H2, "GB", "GBR", ""),
        GRC(63, StringIds.R2, "GR", "GRC", "30"),
        GRD(64, StringIds.S2, "GD", "GRD", "1473"),
        GTM(65, StringIds.U2, "GT", "GTM", "502"),
        GIN(66, StringIds.M2, "GN", "GIN", "224"),
        GNB(67, StringIds.P2, "GW", "GNB", "245"),
        GUY(68, StringIds.X2, "GY", "GUY", "592"),
        HTI(69, StringIds.c3, "HT", "HTI", "509"),
        VAT(70, StringIds.W9, "VA", "VAT", ""),
        HND(71, StringIds.a3, "HN", "HND", "504"),
        HUN(72, StringIds.d3, "HU", "HUN", "36"),
        ISL(73, StringIds.X3, "IS", "ISL", "354"),
        IND(74, StringIds.R3, "IN", "IND", "91"),
        IDN(75, StringIds.K3, "ID", "IDN", "62"),
        IRN(76, StringIds.V3, "IR", "IRN", "98"),
        IRQ(77, StringIds.W3, "IQ", "IRQ", "964"),
        IRL(78, StringIds.U3, "IE", "IRL", "353"),
        ISR(79, StringIds.Y3, "IL", "ISR", "972"),
        JAM(80, StringIds.a4, "JM", "JAM", "1876"),
        CIV(81, StringIds.s0, "CI", "CIV", "225"),
        JPN(82, StringIds.d4, "JP", "JPN", "81"),
        JOR(83, StringIds.c4, "JO", "JOR", "962"),
        KAZ(84, StringIds.e4, "KZ", "KAZ", "7"),
        KEN(85, StringIds.f4, "KE", "KEN", "254"),
        KGZ(86, StringIds.g4, "KG", "KGZ", "996"),
        LVA(87, StringIds.C4, "LV", "LVA", "371"),
        LBN(88, StringIds.t4, "LB", "LBN", "961"),
        LSO(89, StringIds.z4, "LS", "LSO", "266"),
        LBR(90, StringIds.u4, "LR", "LBR", "231"),
        LIE(91, StringIds.x4, "LI", "LIE", "423"),
        LTU(92, StringIds.A4, "LT", "LTU", "370"),
        LUX(93, StringIds.B4, "LU", "LUX", "352"),
        MKD(94, StringIds.M4, "MK", "MKD", "389"),
        MDG(95, StringIds.I4, "MG", "MDG", "261"),
        MYS(96, StringIds.Z4, "MY", "MYS", "60"),
        MDV(97, StringIds.J4, "MV", "MDV", "960"),
        MLI(98, StringIds.N4, "ML", "MLI", "223"),
        MLT(99, StringIds.O4, "MT", "MLT", "356"),
        MUS(100, StringIds.X4, "MU", "MUS", "230"),
        MEX(101, StringIds.K4, "MX", "MEX", "52"),
        FSM(102, StringIds.F2, "FM", "FSM", "691"),
        MCO(103, StringIds.G4, "MC", "MCO", "377"),
        MNG(104, StringIds.R4, "MN", "MNG", "976"),
        MNE(105, StringIds.Q4, "ME", "MNE", ""),
        MSR(106, StringIds.V4, "MS", "MSR", "1664"),
        MAR(107, StringIds.F4, "MA", "MAR", "212"),
        MOZ(108, StringIds.T4, "MZ", "MOZ", "258"),
        MMR(109, StringIds.P4, "MM", "MMR", "95"),
        NAM(110, StringIds.b5, "NA", "NAM", "264"),
        NPL(111, StringIds.p5, "NP", "NPL", "977"),
        NLD(112, StringIds.m5, "NL", "NLD", "31"),
        NZL(113, StringIds.r5, "NZ", "NZL", "64"),
        NIC(114, StringIds.k5, "NI", "NIC", "505"),
        NGA(115, StringIds.j5, "NG", "NGA", "234"),
        NOR(116, StringIds.o5, "NO", "NOR", "47"),
        OMN(117, StringIds.s5, "OM", "OMN", "968"),
        PAK(118, StringIds.t5, "PK", "PAK", "92"),
        PLW(119, StringIds.E6, "PW", "PLW", "680"),
        PAN(120, StringIds.u5, "PA", "PAN", "507"),
        PNG(121, StringIds.F6, "PG", "PNG", "675"),
        PRY(122, StringIds.L6, "PY", "PRY", "595"),
        PRK(123, StringIds.J6, "KP", "PRK", "850"),
        KOR(124, StringIds.k4, "KR", "KOR", "82"),
        PER(125, StringIds.z5, "PE", "PER", "51"),
        PHL(126, StringIds.A6, "PH", "PHL", "63"),
        POL(127, StringIds.G6, "PL", "POL", "48"),
        PRT(128, StringIds.K6, "PT", "PRT", "351"),
        QAT(129, StringIds.O6, "QA", "QAT", "974"),
        MDA(130, StringIds.H4, "MD", "MDA", "373"),
        COG(131, StringIds.w0, "CG", "COG", "242"),
        RUS(132, StringIds.T6, "RU", "RUS", "7"),
        RWA(133, StringIds.U6, "RW", "RWA", "250"),
        KNA(134, StringIds.j4, "KN", "KNA", "1869"),
        LCA(135, StringIds.w4, "LC", "LCA", "1758"),
        SMR(136, StringIds.b9, "SM", "SMR", "378"),
        SAU(137, StringIds.V6, "SA", "SAU", "966"),
        SEN(138, StringIds.o7, "SN", "SEN", "221"),
        SRB(139, StringIds.e9, "RS", "SRB", ""),
        SYC(140, StringIds.m9, "SC", "SYC", "248"),
        SLE(141, StringIds.Z8, "SL", "SLE", "232"),
        SGP(142, StringIds.S8, "SG", "SGP", "65"),
        SVK(143, StringIds.i9, "SK", "SVK", "421"),
        SVN(144, StringIds.j9, "SI", "SVN", "386"),
        SOM(145, StringIds.c9, "SO", "SOM", "252"),
        ZAF(146, StringIds.na, "ZA", "ZAF", "27"),
        SSD(147, StringIds.f9, "SS", "SSD", ""),
        ESP(148, StringIds.r2, "ES", "ESP", "34"),
        LKA(149, StringIds.y4, "LK", "LKA", "94"),
        PSE(150, StringIds.M6, "PS", "PSE", "970"),
        SUR(151, StringIds.h9, "SR", "SUR", "597"),
        SWE(152, StringIds.k9, "SE", "SWE", "46"),
        CHE(153, StringIds.p0, "CH", "CHE", "41"),
        SYR(154, StringIds.n9, "SY", "SYR", "963"),
        TWN(155, StringIds.K9, "TW", "TWN", "886"),
        TJK(156, StringIds.B9, "TJ", "TJK", "992"),
        THA(157, StringIds.A9, "TH", "THA", "66"),
        TLS(158, StringIds.E9, "TL", "TLS", "670"),
        TGO(159, StringIds.z9, "TG", "TGO", ""),
        TON(160, StringIds.F9, "TO", "TON", "676"),
        TTO(161, StringIds.G9, "TT", "TTO", "1868"),
        TUN(162, StringIds.H9, "TN", "TUN", "216"),
        TUR(163, StringIds.I9, "TR", "TUR", "90"),
        TKM(164, StringIds.D9, "TM", "TKM", "993"),
        TCA(165, StringIds.o9, "TC", "TCA", "1649"),
        UGA(166, StringIds.M9, "UG", "UGA", "256"),
        UKR(167, StringIds.N9, "UA", "UKR", "380"),
        ARE(168, StringIds.j, "AE", "ARE", "971"),
        TZA(169, StringIds.L9, "TZ", "TZA", "255"),
        /**
         * The index values run in declaration order from 0 to 246 with no gaps. They are
         * independent of the alphabetical order of the codes, which is why the switch in fromIndex
         * lists them by number and not by name.
         */
        USA(170, StringIds.Q9, "US", "USA", "1"),
        UZB(171, StringIds.V9, "UZ", "UZB", "998"),
        VUT(172, StringIds.ia, "VU", "VUT", "678"),
        VEN(173, StringIds.Y9, "VE", "VEN", "58"),
        VNM(174, StringIds.ha, "VN", "VNM", "84"),
        YEM(175, StringIds.la, "YE", "YEM", "967"),
        ZMB(176, StringIds.oa, "ZM", "ZMB", "260"),
        ZWE(177, StringIds.pa, "ZW", "ZWE", "263"),
        ABW(178, StringIds.a, "AW", "ABW", "297"),
        AIA(179, StringIds.f, "AI", "AIA", "1264"),
        ALA(180, StringIds.g, "AX", "ALA", ""),
        ASM(181, StringIds.m, "AS", "ASM", "1684"),
        ATF(182, StringIds.n, "TF", "ATF", ""),
        ATG(183, StringIds.o, "AG", "ATG", "1268"),
        BLM(184, StringIds.Q, "BL", "BLM", ""),
        BRB(185, StringIds.W, "BB", "BRB", "1246"),
        BVT(186, StringIds.Z, "BV", "BVT", ""),
        CAF(187, StringIds.b0, "CF", "CAF", "236"),
        CCK(188, StringIds.e0, "CC", "CCK", "61"),
        COD(189, StringIds.v0, "CD", "COD", "243"),
        COK(190, StringIds.x0, "CK", "COK", "682"),
        CXR(191, StringIds.P0, "CX", "CXR", "53"),
        DOM(192, StringIds.j2, "DO", "DOM", "1809"),
        DZA(193, StringIds.k2, "DZ", "DZA", ""),
        ESH(194, StringIds.q2, "EH", "ESH", ""),
        FLK(195, StringIds.C2, "FK", "FLK", "500"),
        FRO(196, StringIds.E2, "FO", "FRO", "298"),
        GGY(197, StringIds.J2, "GG", "GGY", ""),
        GLP(198, StringIds.N2, "GP", "GLP", "590"),
        GNQ(199, StringIds.Q2, "GQ", "GNQ", "240"),
        GRL(200, StringIds.T2, "GL", "GRL", "299"),
        GUF(201, StringIds.V2, "GF", "GUF", "594"),
        GUM(202, StringIds.W2, "GU", "GUM", "1671"),
        HKG(203, StringIds.Y2, "HK", "HKG", "852"),
        HMD(204, StringIds.Z2, "HM", "HMD", ""),
        IMN(205, StringIds.Q3, "IM", "IMN", ""),
        IOT(206, StringIds.T3, "OI", "IOT", ""),
        JEY(207, StringIds.b4, "JE", "JEY", ""),
        KIR(208, StringIds.i4, "KI", "KIR", "686"),
        KWT(209, StringIds.l4, "KW", "KWT", "965"),
        LAO(210, StringIds.s4, "LA", "LAO", "856"),
        LBY(211, StringIds.v4, "LY", "LBY", "218"),
        MAC(212, StringIds.D4, "MO", "MAC", "853"),
        MAF(213, StringIds.E4, "MF", "MAF", ""),
        MHL(214, StringIds.L4, "MH", "MHL", "692"),
        MNP(215, StringIds.S4, "MP", "MNP", "1670"),
        MRT(216, StringIds.U4, "MR", "MRT", "222"),
        MTQ(217, StringIds.W4, "MQ", "MTQ", "596"),
        MWI(218, StringIds.Y4, "MW", "MWI", "265"),
        MYT(219, StringIds.a5, "YT", "MYT", "269"),
        NCL(220, StringIds.c5, "NC", "NCL", "687"),
        NER(221, StringIds.d5, "NE", "NER", "227"),
        NFK(222, StringIds.i5, "NF", "NFK", "672"),
        NIU(223, StringIds.l5, "NU", "NIU", "683"),
        NRU(224, StringIds.q5, "NR", "NRU", "674"),
        PCN(225, StringIds.y5, "PN", "PCN", ""),
        PRI(226, StringIds.I6, "PR", "PRI", "1787"),
        PYF(227, StringIds.N6, "PF", "PYF", "689"),
        REU(228, StringIds.Q6, "RE", "REU", "262"),
        SDN(229, StringIds.a7, "SD", "SDN", "249"),
        SGS(230, StringIds.T8, "GS", "SGS", ""),
        SHN(231, StringIds.V8, "SH", "SHN", "290"),
        SJM(232, StringIds.W8, "SJ", "SJM", ""),
        SLB(233, StringIds.Y8, "SB", "SLB", "677"),
        SPM(234, StringIds.d9, "PM", "SPM", "508"),
        STP(235, StringIds.g9, "ST", "STP", "239"),
        SWZ(236, StringIds.l9, "SZ", "SWZ", "268"),
        TCD(237, StringIds.p9, "TD", "TCD", "235"),
        TKL(238, StringIds.C9, "TK", "TKL", "690"),
        TUV(239, StringIds.J9, "TV", "TUV", "688"),
        UMI(240, StringIds.O9, "UM", "UMI", ""),
        URY(241, StringIds.P9, "UY", "URY", "598"),
        VCT(242, StringIds.X9, "VC", "VCT", "1784"),
        VIR(243, StringIds.ga, "VI", "VIR", "1284"),
        WLF(244, StringIds.ja, "WF", "WLF", "681"),
        WSM(245, StringIds.ka, "WS", "WSM", "685"),
        RKS(246, StringIds.R6, "XK", "RKS", "383");

        private String code2;
        private String code3;
        /**
         * Stored as a string of digits without a leading plus sign, for example "359" for BGR, and
         * may be empty. Keeping it a string preserves the digits exactly as written and allows an
         * empty value, which an int could not.
         */
        private String dialCode;
        private int index;
        /**
         * Receives the second constructor argument, which each entry passes as a StringIds value,
         * and UNKNOWN passes 0. getZone returns that value unchanged.
         */
        private int zone;

        /**
         * Maps a numeric index back to its constant. For every constant c declared here,
         * fromIndex(c.getIndex()) returns c, because each index in the table has a matching case.
         * A new constant needs both a table entry and a case, or its index silently resolves to
         * UNKNOWN.
         */
        public static CountryCode fromIndex(int i)
        {
            switch (i)
            {
                // Zero, negative values and anything above 246 all fall through to UNKNOWN, so
                // callers never get null and cannot tell an out-of-range index from an explicit 0.
                // For example, fromIndex(247) and fromIndex(-1) both return UNKNOWN.
                case 0:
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

                case 246:
                    return RKS;
            }
        }

        /**
         * Looks up a constant by its two-letter code with an exact, case-sensitive match, so "de"
         * does not find DEU. Null and empty input return UNKNOWN without scanning. Otherwise the
         * scan covers all 247 constants in declaration order and returns the first match, so
         * declaration order decides the result if two entries ever share a code2. Unmatched input
         * also gives UNKNOWN, never null.
         */
        public static CountryCode fromCode2(String s)
        {
            CountryCode countryCodes[];
            // This early check is why null never reaches code2.equals and why the empty input does
            // not enter the scan at all.
            if (s != null && !s.isEmpty())
                for (CountryCode countrycode : countryCodes = values())
                    if (countrycode.code2.equals(s))
                        return countrycode;

            return UNKNOWN;
        }

        public String getCode2()
        {
            return code2;
        }

        public String getCode3()
        {
            return code3;
        }

        public int getIndex()
        {
            return index;
        }

        public String getDialCode()
        {
            return dialCode;
        }

        public int getZone()
        {
            return zone;
        }

        /**
         * Enum constructors are implicitly private and run once per constant when the class
         * initialises. Argument order is index, zone, code2, code3, dialCode, so swapping the two
         * code arguments in a table entry compiles without error but breaks fromCode2 for that
         * entry.
         */
        private CountryCode(int index, int zone, String code2, String code3, String dialCode)
        {
            // All five fields are assigned only here and never changed afterwards, so every getter
            // returns the value written in the table above.
            this.index = index;
            this.zone = zone;
            this.code2 = code2;
            this.code3 = code3;
            this.dialCode = dialCode;
        }
    }

}
