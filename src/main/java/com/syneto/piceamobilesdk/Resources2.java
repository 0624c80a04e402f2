/*
 * Declares a fixed table of integer identifiers, sorted into nested holder classes by kind (attr,
 * color, dimen, drawable, font, Id, layout, menu, navigation, raw, string, style, styleable and
 * xml), in the same shape as an Android R class. No group depends on another except styleable,
 * whose two arrays are filled from attr fields. Every int field is a compile-time constant, so
 * Java copies its value into each class that reads it, and reading it never triggers
 * initialization of the holder; only the styleable arrays exist at runtime as objects. Nothing
 * here changes after loading, and no call order is required.
 */
package com.syneto.piceamobilesdk;

/**
 * Final with only a private constructor, so the class can be neither subclassed nor instantiated;
 * it serves purely as a namespace, and callers reach values as Resources2.string.general_ok and
 * the like. Because the values are inlined into callers, editing a number here reaches a caller
 * only after that caller is recompiled.
 */
public final class Resources2 {
    private Resources2() {
    }
    /**
     * Attribute identifiers. Two of these three fill the ScratchCardLayout array in styleable and
     * the third fills DigitalKeyboard, so renumbering one here also changes the matching array
     * element, since those arrays are initialized from these fields.
     */
    public static final class attr {
        /**
         * scratchDrawable (2130969789) and scratchWidth (2130969790) have adjacent values and sit
         * at index 0 and index 1 of styleable.ScratchCardLayout, in that order.
         */
        public static final int scratchDrawable = 2130969789;
        public static final int scratchWidth = 2130969790;
        /**
         * Sole member of styleable.DigitalKeyboard, reached there through the index
         * DigitalKeyboard_viewEnable = 0.
         */
        public static final int viewEnable = 2130970153;

        /**
         * Private, so no instance of the group can exist; every nested group below has the same
         * empty private constructor for the same reason.
         */
        private attr() {
        }
    }
    /**
     * Color identifiers, all between 2131099648 and 2131101114. The 21 capitalized names from
     * Accent through WhiteToBlack hold consecutive values 2131099648 to 2131099668, so Accent + 20
     * = WhiteToBlack. The lowercase names after them are spread out with gaps and do not continue
     * that run.
     */
    public static final class color {
        public static final int Accent = 2131099648;
        /**
         * Black (2131099649) and black (2131099715) differ only in letter case. Java keeps them as
         * separate fields, so typing the wrong case still compiles but yields the other
         * identifier.
         */
        public static final int Black = 2131099649;
        public static final int Neutral_Dark = 2131099650;
        public static final int Neutral_Darker = 2131099651;
        public static final int Neutral_Light = 2131099652;
        public static final int Neutral_Lighter = 2131099653;
        public static final int Neutral_Lightest = 2131099654;
        public static final int Neutral_Neutral = 2131099655;
        public static final int Primary_Dark = 2131099656;
        public static final int Primary_Darkest = 2131099657;
        public static final int Primary_Light = 2131099658;
        public static final int Primary_Lighter = 2131099659;
        public static final int Primary_Lightest = 2131099660;
        public static final int Primary_Primary = 2131099661;
        public static final int Status_Error = 2131099662;
        public static final int Status_Info = 2131099663;
        public static final int Status_Skip = 2131099664;
        public static final int Status_Success = 2131099665;
        public static final int Status_Warning = 2131099666;
        /**
         * White (2131099667) and white (2131101114) are likewise two distinct entries separated
         * only by case; white holds the highest value in this group.
         */
        public static final int White = 2131099667;
        public static final int WhiteToBlack = 2131099668;
        public static final int black = 2131099715;
        public static final int cardStrokeColor = 2131099750;
        public static final int cardTitle = 2131099751;
        public static final int defaultBackground = 2131099808;
        public static final int digital_keyboard_background = 2131099854;
        public static final int digital_keyboard_stroke = 2131099855;
        public static final int grayLoop = 2131099916;
        public static final int main_button_background = 2131100378;
        public static final int rectangleStroke = 2131101009;
        public static final int scratchViewDefaultColor = 2131101024;
        public static final int smileHintTextColor = 2131101051;
        public static final int smileTestHintBackground = 2131101052;
        public static final int teal_700 = 2131101080;
        public static final int toolbarColor = 2131101082;
        public static final int touchscreenTitleColor = 2131101087;
        public static final int white = 2131101114;

        private color() {
        }
    }
    /**
     * Dimension identifiers, seven in all. Their values do not form one contiguous run:
     * cameratest_complete_iconsize is 2131165371 and the next entry is 2131166082, so a value
     * cannot be derived from its neighbour's in general.
     */
    public static final class dimen {
        public static final int cameratest_complete_iconsize = 2131165371;
        /**
         * mainButtonStartBottomMargin (2131166082) and mainButtonStartEndMargin (2131166083) are
         * adjacent values but separate identifiers, so swapping one for the other compiles and
         * selects the other margin.
         */
        public static final int mainButtonStartBottomMargin = 2131166082;
        public static final int mainButtonStartEndMargin = 2131166083;
        public static final int mic_test_circle = 2131166196;
        /**
         * touch_anim_size, touchtest_dotsize and touchtest_dotspace take the consecutive values
         * 2131166736, 2131166737 and 2131166738, the longest unbroken run in this group.
         */
        public static final int touch_anim_size = 2131166736;
        public static final int touchtest_dotsize = 2131166737;
        public static final int touchtest_dotspace = 2131166738;

        private dimen() {
        }
    }
    /**
     * Drawable identifiers, spanning 2131230861 (background_circle) to 2131231582
     * (topline_background). Values rise in listing order but with gaps:
     * background_touchscreen_complete is 2131230864 and the next entry, barcode_animation, is
     * 2131230866, so no entry's value can be computed from the one before it.
     */
    public static final class drawable {
        public static final int background_circle = 2131230861;
        public static final int background_main_button = 2131230862;
        public static final int background_outline_button = 2131230863;
        public static final int background_touchscreen_complete = 2131230864;
        public static final int barcode_animation = 2131230866;
        public static final int baseline_keyboard_backspace_24 = 2131230867;
        public static final int cursor_color = 2131230947;
        public static final int gsma_icon = 2131231101;
        public static final int ic_barcode = 2131231127;
        public static final int ic_barcode_checked = 2131231128;
        public static final int ic_battery = 2131231129;
        public static final int ic_camera = 2131231145;
        public static final int ic_check = 2131231151;
        public static final int ic_connectivity = 2131231174;
        public static final int ic_earpiece_speaker = 2131231177;
        public static final int ic_error = 2131231179;
        public static final int ic_google = 2131231184;
        public static final int ic_huawei = 2131231188;
        public static final int ic_microphone = 2131231222;
        public static final int ic_more_vert = 2131231225;
        public static final int ic_multi_touch = 2131231233;
        public static final int ic_mute = 2131231234;
        public static final int ic_nfc = 2131231238;
        public static final int ic_power = 2131231254;
        public static final int ic_ram = 2131231263;
        public static final int ic_samsung = 2131231269;
        public static final int ic_screen = 2131231270;
        public static final int ic_software = 2131231277;
        public static final int ic_software_update = 2131231278;
        public static final int ic_speaker = 2131231279;
        public static final int ic_storage = 2131231281;
        public static final int ic_touch = 2131231283;
        public static final int ic_touch_winning_symbol = 2131231284;
        public static final int ic_vibration = 2131231288;
        public static final int ic_volume_down = 2131231290;
        public static final int ic_volume_up = 2131231291;
        public static final int ic_warning = 2131231292;
        public static final int ic_wifi = 2131231295;
        public static final int ic_x = 2131231296;
        public static final int ic_xiaomi = 2131231297;
        /**
         * The thirteen icon_ names here hold consecutive values 2131231301 through 2131231313,
         * from icon_multitouch_2 to icon_ts_software, in listing order.
         */
        public static final int icon_multitouch_2 = 2131231301;
        public static final int icon_recording_status = 2131231302;
        public static final int icon_tc_accelerometer = 2131231303;
        public static final int icon_tc_ambient_light = 2131231304;
        public static final int icon_tc_gyroscope = 2131231305;
        public static final int icon_tc_magnetometer = 2131231306;
        public static final int icon_tc_proximity_sensor_1 = 2131231307;
        public static final int icon_tc_sleeptime = 2131231308;
        public static final int icon_tc_stolen_check = 2131231309;
        public static final int icon_tc_touchscreen = 2131231310;
        public static final int icon_tc_uptime = 2131231311;
        public static final int icon_ts_sensors = 2131231312;
        public static final int icon_ts_software = 2131231313;
        public static final int img_congratulations = 2131231317;
        public static final int img_touchscreen_header = 2131231321;
        public static final int rect_highlight = 2131231469;
        public static final int rounded_background = 2131231518;
        public static final int sleeptime = 2131231544;
        public static final int topline_background = 2131231582;

        private drawable() {
        }
    }
    /**
     * Font identifiers; the two entries take the consecutive values 2131296256 and 2131296257.
     */
    public static final class font {
        public static final int bungeespice_regular = 2131296256;
        public static final int manrope_regular = 2131296257;

        private font() {
        }
    }
    /**
     * Identifiers for views, screens and transitions; this group runs from 2131361796
     * (DGSFragment) to 2131364149. Each name beginning action_ joins two names with _to_, and for
     * many of them both ends are also fields of this group. For example,
     * action_micStartFragment_to_micTestFragment joins micStartFragment (2131363109) and
     * micTestFragment (2131363110). The action_ value itself, 2131361896, bears no arithmetic
     * relation to either end's value.
     */
    public static final class Id {
        public static final int DGSFragment = 2131361796;
        public static final int accelerometerTestFragment = 2131361809;
        /**
         * The nav_touch in this action name exists twice: once in this group (2131363189) and once
         * in navigation (2131820559). The two values are not interchangeable, so the group
         * qualifier decides which one a caller gets.
         */
        public static final int action_DGSFragment_to_nav_touch = 2131361865;
        public static final int action_accelerometerTestFragment_to_testCaseCancellationDialog = 2131361866;
        public static final int action_accelerometerTestFragment_to_testCaseResultDialog2 = 2131361867;
        public static final int action_cameraBarcodeTestFragment_to_testCaseResultDialog = 2131361876;
        public static final int action_cameraBarcodeTestFragment_to_testcaseCancellationDialog5 = 2131361877;
        public static final int action_cameraSmileTestFragment_to_testCaseResultDialog = 2131361878;
        public static final int action_cameraSmileTestFragment_to_testcaseCancellationDialog4 = 2131361879;
        public static final int action_cameraTestFrontStartFragment_to_cameraSmileTestFragment = 2131361880;
        public static final int action_cameraTestFrontStartFragment_to_testcaseCancellationDialog4 = 2131361881;
        public static final int action_cameraTestRearStartFragment_to_cameraBarcodeTestFragment = 2131361882;
        public static final int action_cameraTestRearStartFragment_to_testcaseCancellationDialog5 = 2131361883;
        /**
         * action_home, action_restart and action_skip are the only action_ names here without a
         * _to_ part, so they name no source or target field.
         */
        public static final int action_home = 2131361887;
        public static final int action_hwButtonTestFragment_to_testCaseResultDialog2 = 2131361888;
        public static final int action_hwButtonTestFragment_to_testcaseCancellationDialog2 = 2131361889;
        public static final int action_hwbuttonStartFragment_to_hwButtonTestFragment = 2131361890;
        public static final int action_hwbuttonStartFragment_to_testcaseCancellationDialog22 = 2131361891;
        public static final int action_micStartFragment_to_micTestFragment = 2131361896;
        public static final int action_micStartFragment_to_testcaseCancellationDialog2 = 2131361897;
        /**
         * The names ending _to_testCaseResultDialog run from a test fragment to the result dialog.
         * The action_testCaseResultDialog_to_ entries further down name the reverse direction and
         * have separate values: action_micTestFragment_to_testCaseResultDialog is 2131361898,
         * while action_testCaseResultDialog_to_micTestFragment is 2131361934.
         */
        public static final int action_micTestFragment_to_testCaseResultDialog = 2131361898;
        public static final int action_micTestFragment_to_testcaseCancellationDialog2 = 2131361899;
        public static final int action_multitouchStartFragment_to_multitouchTestFragment = 2131361903;
        public static final int action_multitouchStartFragment_to_testcaseCancellationDialog2 = 2131361904;
        public static final int action_multitouchTestFragment_to_testCaseResultDialog = 2131361905;
        public static final int action_multitouchTestFragment_to_testcaseCancellationDialog2 = 2131361906;
        public static final int action_nfcStartFragment2_to_nfcTestFragment = 2131361907;
        public static final int action_nfcStartFragment2_to_testcaseCancellationDialog2 = 2131361908;
        public static final int action_nfcTestFragment_to_testCaseResultDialog = 2131361909;
        public static final int action_nfcTestFragment_to_testcaseCancellationDialog2 = 2131361910;
        public static final int action_ramStartFragment_to_ramTestFragment = 2131361911;
        public static final int action_ramStartFragment_to_testcaseCancellationDialog2 = 2131361912;
        public static final int action_ramTestFragment_to_testCaseResultDialog = 2131361913;
        public static final int action_ramTestFragment_to_testcaseCancellationDialog2 = 2131361914;
        public static final int action_restart = 2131361915;
        public static final int action_sensorStartFragment_to_sensorTestFragment = 2131361916;
        public static final int action_sensorStartFragment_to_testcaseCancellationDialog2 = 2131361917;
        public static final int action_sensorTestFragment_to_testCaseResultDialog2 = 2131361918;
        public static final int action_sensorTestFragment_to_testcaseCancellationDialog2 = 2131361919;
        public static final int action_skip = 2131361920;
        public static final int action_sleepTimeTestFragment_to_testCaseCancellationDialog = 2131361921;
        public static final int action_sleepTimeTestFragment_to_testCaseResultDialog = 2131361922;
        public static final int action_softwareUpdateTestFragment_to_testCaseResultDialog = 2131361923;
        public static final int action_softwareUpdateTestFragment_to_testcaseCancellationDialog2 = 2131361924;
        public static final int action_speakerStartFragment_to_speakerTestFragment = 2131361925;
        public static final int action_speakerStartFragment_to_testcaseCancellationDialog = 2131361926;
        public static final int action_speakerTestFragment_to_testCaseResultDialog = 2131361927;
        public static final int action_speakerTestFragment_to_testcaseCancellationDialog = 2131361928;
        public static final int action_storageTestFragment_to_testCaseResultDialog = 2131361929;
        public static final int action_storageTestFragment_to_testcaseCancellationDialog2 = 2131361930;
        /**
         * Both ends of this name exist here as fields: summaryScreenFragment (2131363785) and
         * detailSummaryScreenFragment (2131362419).
         */
        public static final int action_summaryScreenFragment_to_detailSummaryScreenFragment = 2131361931;
        /**
         * This name starts from testCaseResultDialog2, a separate field (2131363863) from
         * testCaseResultDialog (2131363862), so the trailing 2 is part of the name and selects a
         * different identifier.
         */
        public static final int action_testCaseResultDialog2_to_accelerometerTestFragment = 2131361932;
        public static final int action_testCaseResultDialog_to_hwButtonTestFragment = 2131361933;
        public static final int action_testCaseResultDialog_to_micTestFragment = 2131361934;
        public static final int action_testCaseResultDialog_to_multitouchTestFragment = 2131361935;
        public static final int action_testCaseResultDialog_to_sensorTestFragment = 2131361936;
        public static final int action_testCaseResultDialog_to_sleepTimeTestFragment = 2131361937;
        public static final int action_testCaseResultDialog_to_softwareUpdateTestFragment = 2131361938;
        public static final int action_testCaseResultDialog_to_speakerTestFragment = 2131361939;
        public static final int action_testCaseResultDialog_to_storageTestFragment = 2131361940;
        public static final int action_testCaseResultDialog_to_touchscreenTestFragment = 2131361941;
        public static final int action_testCaseResultDialog_to_uptimeTestFragment = 2131361942;
        public static final int action_testCaseResultDialog_to_vibrationTestFragment = 2131361943;
        public static final int action_testCaseResultDialog_to_wifiTestFragment = 2131361944;
        public static final int action_touchscreenTestFragment_to_testCaseResultDialog = 2131361946;
        public static final int action_touchscreenTestFragment_to_testcaseCancellationDialog3 = 2131361947;
        public static final int action_uptimeTestFragment_to_testCaseCancellationDialog = 2131361948;
        public static final int action_uptimeTestFragment_to_testCaseResultDialog = 2131361949;
        public static final int action_vibrationStartFragment_to_testcaseCancellationDialog2 = 2131361950;
        public static final int action_vibrationStartFragment_to_vibrationTestFragment = 2131361951;
        public static final int action_vibrationTestFragment_to_testCaseResultDialog = 2131361952;
        public static final int action_vibrationTestFragment_to_testcaseCancellationDialog2 = 2131361953;
        public static final int action_wifiStartFragment_to_testcaseCancellationDialog2 = 2131361954;
        public static final int action_wifiStartFragment_to_wifiTestFragment = 2131361955;
        public static final int action_wifiTestFragment_to_testCaseResultDialog = 2131361956;
        public static final int action_wifiTestFragment_to_testcaseCancellationDialog2 = 2131361957;
        public static final int apctvButton = 2131362026;
        public static final int apctvSensor = 2131362027;
        public static final int btn1 = 2131362142;
        public static final int btn2 = 2131362143;
        public static final int btnAccept = 2131362144;
        public static final int btnClose = 2131362147;
        public static final int btnComplete = 2131362148;
        public static final int btnContinue = 2131362151;
        public static final int btnRepeat = 2131362154;
        public static final int btnRepeatTests = 2131362155;
        public static final int btnSettings = 2131362156;
        public static final int btnStart = 2131362157;
        public static final int bug_radio_button = 2131362160;
        public static final int bug_type_radio_group = 2131362161;
        public static final int bug_type_text_view = 2131362162;
        public static final int cameraBarcodeTestFragment = 2131362203;
        public static final int cameraSmileTestFragment = 2131362208;
        public static final int cameraTestFrontStartFragment = 2131362210;
        public static final int cameraTestRearStartFragment = 2131362211;
        public static final int card_view = 2131362228;
        public static final int child_text = 2131362258;
        public static final int clWhole = 2131362269;
        public static final int crash = 2131362362;
        public static final int cvInfo = 2131362386;
        public static final int cvWhole = 2131362388;
        public static final int detailSummaryScreenFragment = 2131362419;
        public static final int details_edit_text = 2131362425;
        /**
         * dgs_navigation also appears in navigation, as 2131820544. This one (2131362433) is a
         * different value, so code must pick the group deliberately.
         */
        public static final int dgs_navigation = 2131362433;
        public static final int dialogButtonCancel = 2131362434;
        public static final int dialogButtonOk = 2131362435;
        public static final int dialogInfoText = 2131362436;
        public static final int dialogInputField = 2131362437;
        public static final int dialogInputInfo = 2131362438;
        public static final int dialogInputText = 2131362439;
        public static final int dialogTitle = 2131362440;
        public static final int dk = 2131362492;
        public static final int email_edit_text = 2131362569;
        public static final int fcv = 2131362669;
        public static final int flImages = 2131362707;
        public static final int flWhole = 2131362709;
        public static final int gBarcode = 2131362748;
        public static final int gInfo = 2131362749;
        public static final int gTimer = 2131362750;
        public static final int hwButtonTestFragment = 2131362812;
        public static final int hwbuttonStartFragment = 2131362813;
        public static final int itemGroupName = 2131362906;
        public static final int ivBarcode = 2131362911;
        public static final int ivIcon = 2131362919;
        public static final int ivLogo = 2131362921;
        public static final int ivLoudSpeakerStatus = 2131362922;
        public static final int ivMicStatus = 2131362923;
        public static final int ivStatus = 2131362927;
        public static final int ivVerification = 2131362934;
        public static final int keyboard = 2131362938;
        public static final int llWhole = 2131362985;
        public static final int micStartFragment = 2131363109;
        public static final int micTestFragment = 2131363110;
        public static final int multitouchStartFragment = 2131363164;
        public static final int multitouchTestFragment = 2131363165;
        /**
         * The nav_ names in this group largely mirror the navigation group, but with values in
         * this group's band: nav_mic_test is 2131363179 here and 2131820548 there. The sets
         * differ: nav_camera and nav_host_fragment exist only here, while nav_front_camera and
         * nav_rear_camera exist only in navigation.
         */
        public static final int nav_accelerometer_test = 2131363173;
        public static final int nav_camera = 2131363174;
        public static final int nav_host_fragment = 2131363176;
        public static final int nav_hwbutton_test = 2131363178;
        public static final int nav_mic_test = 2131363179;
        public static final int nav_multitouch_test = 2131363180;
        public static final int nav_nfc_test = 2131363181;
        public static final int nav_ram_test = 2131363182;
        public static final int nav_sensor_test = 2131363183;
        public static final int nav_sleep_time_test = 2131363184;
        public static final int nav_software_update_test = 2131363185;
        public static final int nav_speaker_test = 2131363186;
        public static final int nav_storage_test = 2131363187;
        public static final int nav_summary_details = 2131363188;
        public static final int nav_touch = 2131363189;
        public static final int nav_uptime_test = 2131363190;
        public static final int nav_vibration_test = 2131363191;
        public static final int nav_wifi_test = 2131363192;
        /**
         * nfcStartFragment2 (2131363213) is the only nfc start name here, and the action_ entries
         * that begin from it carry the same trailing 2, as in
         * action_nfcStartFragment2_to_nfcTestFragment.
         */
        public static final int nfcStartFragment2 = 2131363213;
        public static final int nfcTestFragment = 2131363215;
        public static final int pb = 2131363335;
        public static final int progressBar = 2131363421;
        public static final int pvCamera = 2131363435;
        public static final int ramStartFragment = 2131363441;
        public static final int ramTestFragment = 2131363442;
        public static final int report_issues = 2131363485;
        public static final int rvButtons = 2131363546;
        public static final int rvSensors = 2131363556;
        public static final int rvSubTasks = 2131363558;
        public static final int scl = 2131363581;
        public static final int send = 2131363639;
        public static final int sensorStartFragment = 2131363640;
        public static final int sensorTestFragment = 2131363641;
        public static final int sleepTimeTestFragment = 2131363693;
        public static final int softwareUpdateTestFragment = 2131363714;
        public static final int solutionIcon = 2131363715;
        public static final int solutionText = 2131363716;
        public static final int speakerStartFragment = 2131363720;
        public static final int speakerTestFragment = 2131363721;
        public static final int storageTestFragment = 2131363763;
        public static final int summaryButton = 2131363782;
        public static final int summaryIcon = 2131363783;
        public static final int summaryRecycler = 2131363784;
        public static final int summaryScreenFragment = 2131363785;
        public static final int summarySolutionList = 2131363786;
        public static final int summarySolutions = 2131363787;
        public static final int summaryStatus = 2131363788;
        public static final int summaryTestCount = 2131363789;
        public static final int summaryTitle = 2131363790;
        /**
         * From here the listing order departs from value order. test_case_check, test_case_icon
         * and test_case_progress_bar (2131363864 to 2131363866) come before
         * testCaseCancellationDialog (2131363861) and testCaseResultDialog and
         * testCaseResultDialog2 (2131363862, 2131363863). The testcaseCancellationDialog run then
         * follows from 2131363867.
         */
        public static final int test_case_check = 2131363864;
        public static final int test_case_icon = 2131363865;
        public static final int test_case_progress_bar = 2131363866;
        /**
         * testCaseCancellationDialog with a capital C (2131363861) and testcaseCancellationDialog
         * (2131363867) differ only by case and are different identifiers. The action_ names above
         * use both spellings, as in action_accelerometerTestFragment_to_testCaseCancellationDialog
         * and action_speakerStartFragment_to_testcaseCancellationDialog.
         */
        public static final int testCaseCancellationDialog = 2131363861;
        public static final int testCaseResultDialog = 2131363862;
        public static final int testCaseResultDialog2 = 2131363863;
        /**
         * The five testcaseCancellationDialog entries, the plain one followed by those numbered 2
         * to 5, take consecutive values 2131363867 to 2131363871 in listing order.
         */
        public static final int testcaseCancellationDialog = 2131363867;
        public static final int testcaseCancellationDialog2 = 2131363868;
        public static final int testcaseCancellationDialog3 = 2131363869;
        public static final int testcaseCancellationDialog4 = 2131363870;
        public static final int testcaseCancellationDialog5 = 2131363871;
        public static final int title = 2131363910;
        public static final int title_edit_text = 2131363914;
        public static final int toolbar = 2131363925;
        public static final int touchscreenCompleteFragment = 2131363941;
        public static final int touchscreenTestFragment = 2131363942;
        public static final int tsil = 2131363960;
        public static final int tvCameraTestCount = 2131363967;
        public static final int tvClose = 2131363968;
        public static final int tvCombineTitle = 2131363972;
        public static final int tvCurrentSmile = 2131363979;
        public static final int tvCurrentStep = 2131363980;
        public static final int tvDescription = 2131363982;
        public static final int tvInfo = 2131363991;
        /**
         * Six tvInstruction-prefixed names run consecutively from 2131363993 to 2131363998. The
         * digit in a name is part of the name, not an offset: tvInstruction2 is 2131363995, two
         * above tvInstruction, while tvInstructionNum1 is 2131363996.
         */
        public static final int tvInstruction = 2131363993;
        public static final int tvInstruction1 = 2131363994;
        public static final int tvInstruction2 = 2131363995;
        public static final int tvInstructionNum1 = 2131363996;
        public static final int tvInstructionNum2 = 2131363997;
        public static final int tvInstructionTitle = 2131363998;
        public static final int tvLoudStatus = 2131364001;
        public static final int tvLoudTestCount = 2131364002;
        public static final int tvLoudTitle = 2131364003;
        public static final int tvMic = 2131364004;
        public static final int tvMicCount = 2131364005;
        public static final int tvMicStatus = 2131364006;
        public static final int tvMicTitle = 2131364007;
        public static final int tvPermissionText = 2131364008;
        public static final int tvRecording = 2131364016;
        public static final int tvSoundTestCount = 2131364023;
        /**
         * tvSubTitle (2131364026) and tvSubtitle (2131364027) differ only in the case of one
         * letter; they are adjacent but distinct identifiers.
         */
        public static final int tvSubTitle = 2131364026;
        public static final int tvSubtitle = 2131364027;
        public static final int tvSuccess = 2131364028;
        public static final int tvTimerInstruction = 2131364032;
        public static final int tvTimerValue = 2131364033;
        public static final int tvTitle = 2131364034;
        public static final int ui_improvement_radio_button = 2131364052;
        public static final int uptimeTestFragment = 2131364066;
        public static final int vDisable = 2131364073;
        public static final int vibrationStartFragment = 2131364089;
        public static final int vibrationTestFragment = 2131364090;
        public static final int view = 2131364097;
        public static final int web_view = 2131364130;
        public static final int welcomeRecycler = 2131364133;
        public static final int wifiStartFragment = 2131364137;
        public static final int wifiTestFragment = 2131364138;
        public static final int wv = 2131364149;

        private Id() {
        }
    }
    /**
     * Layout identifiers, from 2131558432 to 2131558839. Many tests have start, test and test_host
     * layouts with close values: fragment_mic_start, fragment_mic_test and fragment_mic_test_host
     * are 2131558594, 2131558595 and 2131558596. Not every test has all three;
     * fragment_storage_test and fragment_storage_test_host exist without a start layout, and so do
     * the uptime pair.
     */
    public static final class layout {
        public static final int activity_huawei_check = 2131558432;
        public static final int activity_share_log = 2131558438;
        public static final int activity_stolen_check = 2131558440;
        public static final int activity_testcase_runner = 2131558442;
        public static final int activity_trade_in_web_wrapper = 2131558443;
        public static final int activity_verification_runner = 2131558444;
        public static final int activity_web_view = 2131558445;
        public static final int default_scratch_view = 2131558470;
        public static final int dialog_combine_result = 2131558489;
        public static final int dialog_testcase_cancellation = 2131558499;
        public static final int dialog_testcase_result = 2131558500;
        public static final int fragment_base_test_host = 2131558539;
        public static final int fragment_camera_barcode_test = 2131558543;
        public static final int fragment_camera_front_complete = 2131558544;
        public static final int fragment_camera_front_start = 2131558545;
        public static final int fragment_camera_rear_complete = 2131558546;
        public static final int fragment_camera_rear_start = 2131558547;
        public static final int fragment_camera_smile_test = 2131558548;
        public static final int fragment_detail_summary = 2131558552;
        public static final int fragment_hwbutton_start = 2131558585;
        public static final int fragment_hwbutton_test = 2131558586;
        public static final int fragment_hwbutton_test_host = 2131558587;
        public static final int fragment_mic_complete = 2131558593;
        public static final int fragment_mic_start = 2131558594;
        public static final int fragment_mic_test = 2131558595;
        public static final int fragment_mic_test_host = 2131558596;
        public static final int fragment_multitouch_start = 2131558598;
        public static final int fragment_multitouch_test = 2131558599;
        public static final int fragment_nfc_start = 2131558600;
        public static final int fragment_nfc_test = 2131558601;
        public static final int fragment_nfc_test_host = 2131558602;
        public static final int fragment_ram_start = 2131558609;
        public static final int fragment_ram_test = 2131558610;
        public static final int fragment_ram_test_host = 2131558611;
        public static final int fragment_sensor_start = 2131558613;
        public static final int fragment_sensor_test = 2131558614;
        public static final int fragment_sensor_test_host = 2131558615;
        /**
         * The start layout here is spelled sleep_time, while the test and host layouts after it
         * are spelled sleeptime. Each must be referenced exactly as written, because Java matches
         * field names character for character.
         */
        public static final int fragment_sleep_time_start = 2131558619;
        public static final int fragment_sleeptime_test = 2131558620;
        public static final int fragment_sleeptime_test_host = 2131558621;
        public static final int fragment_software_update_test = 2131558622;
        public static final int fragment_software_update_test_host = 2131558623;
        public static final int fragment_speaker_complete = 2131558624;
        public static final int fragment_speaker_start = 2131558625;
        public static final int fragment_speaker_test = 2131558626;
        public static final int fragment_speaker_test_host = 2131558627;
        public static final int fragment_storage_test = 2131558629;
        public static final int fragment_storage_test_host = 2131558630;
        public static final int fragment_subtask_detail_summary = 2131558634;
        public static final int fragment_summary = 2131558636;
        public static final int fragment_touch_complete = 2131558640;
        public static final int fragment_touch_host = 2131558641;
        public static final int fragment_touch_test = 2131558642;
        public static final int fragment_uptime_test = 2131558652;
        public static final int fragment_uptime_test_host = 2131558653;
        public static final int fragment_verification_summary = 2131558654;
        public static final int fragment_verification_test = 2131558655;
        public static final int fragment_verification_welcome_screen = 2131558656;
        public static final int fragment_vibration_start = 2131558657;
        public static final int fragment_vibration_test = 2131558658;
        public static final int fragment_vibration_test_host = 2131558659;
        public static final int fragment_welcome_screen = 2131558663;
        public static final int fragment_wifi_start = 2131558664;
        public static final int fragment_wifi_test = 2131558665;
        public static final int fragment_wifi_test_host = 2131558666;
        public static final int item_hwbutton_test = 2131558681;
        public static final int item_sensor_test = 2131558689;
        public static final int item_test_case = 2131558695;
        public static final int item_test_group = 2131558696;
        public static final int item_verification_check = 2131558702;
        public static final int item_welcome_test_case = 2131558703;
        public static final int list_item_solution = 2131558750;
        public static final int picea_dialog = 2131558838;
        public static final int picea_input_dialog = 2131558839;

        private layout() {
        }
    }
    /**
     * Menu identifiers: five entries with consecutive values 2131689472 to 2131689476 in listing
     * order, so results_summary is the lowest and welcomescreen the highest.
     */
    public static final class menu {
        public static final int results_summary = 2131689472;
        public static final int share_log_menu = 2131689473;
        public static final int start_testcase = 2131689474;
        public static final int testcase = 2131689475;
        public static final int welcomescreen = 2131689476;

        private menu() {
        }
    }
    /**
     * Navigation identifiers: nineteen entries with consecutive values 2131820544 to 2131820562
     * and no gap, so dgs_navigation is the lowest and nav_wifi_test equals 2131820544 + 18.
     * Seventeen of these names also exist in Id, each with a different value there.
     */
    public static final class navigation {
        public static final int dgs_navigation = 2131820544;
        public static final int nav_accelerometer_test = 2131820545;
        public static final int nav_front_camera = 2131820546;
        public static final int nav_hwbutton_test = 2131820547;
        public static final int nav_mic_test = 2131820548;
        public static final int nav_multitouch_test = 2131820549;
        public static final int nav_nfc_test = 2131820550;
        public static final int nav_ram_test = 2131820551;
        public static final int nav_rear_camera = 2131820552;
        public static final int nav_sensor_test = 2131820553;
        public static final int nav_sleep_time_test = 2131820554;
        public static final int nav_software_update_test = 2131820555;
        public static final int nav_speaker_test = 2131820556;
        public static final int nav_storage_test = 2131820557;
        public static final int nav_summary_details = 2131820558;
        public static final int nav_touch = 2131820559;
        public static final int nav_uptime_test = 2131820560;
        public static final int nav_vibration_test = 2131820561;
        public static final int nav_wifi_test = 2131820562;

        private navigation() {
        }
    }
    /**
     * Raw identifiers. bg_0 through bg_9 are consecutive, so bg_N is 2131951616 + N for N from 0
     * to 9; for example, bg_7 = 2131951623. The arithmetic stops at bg_9: the next value,
     * 2131951626, belongs to comp1, and nfct_tag (2131951630) and touch (2131951634) leave gaps
     * after it.
     */
    public static final class raw {
        public static final int bg_0 = 2131951616;
        public static final int bg_1 = 2131951617;
        public static final int bg_2 = 2131951618;
        public static final int bg_3 = 2131951619;
        public static final int bg_4 = 2131951620;
        public static final int bg_5 = 2131951621;
        public static final int bg_6 = 2131951622;
        public static final int bg_7 = 2131951623;
        public static final int bg_8 = 2131951624;
        public static final int bg_9 = 2131951625;
        public static final int comp1 = 2131951626;
        public static final int nfct_tag = 2131951630;
        public static final int touch = 2131951634;

        private raw() {
        }
    }
    /**
     * String identifiers, the largest group by count, with values between 2132017428 and
     * 2132020916. Listing order does not match value order in places: generalApiError_network
     * (2132018726) is listed before general_acceptResults (2132018681), and
     * issue_descriptionVibratorNotInit (2132018805) comes before
     * issue_description_TI_InternalMemoryFull (2132018792). Code should not assume the values here
     * are sorted.
     */
    public static final class string {
        public static final int app_general_camera_permission_declined = 2132017428;
        public static final int app_general_close = 2132017429;
        public static final int app_general_error = 2132017430;
        public static final int app_general_ok = 2132017431;
        public static final int app_name = 2132017433;
        public static final int cameraTest_barcodeTestScreen_barcodeDetected = 2132017478;
        public static final int cameraTest_barcodeTestScreen_currentCamera = 2132017479;
        public static final int cameraTest_barcodeTestScreen_startScanInfo = 2132017480;
        /**
         * A name ending in _conflict stands beside a base name and is a separate identifier. It
         * often takes the next value, as cameraTest_barcodeTestScreen_startScanInfo (2132017480)
         * and its partner (2132017481) do, but not always: general_repeat is 2132018709, while
         * general_repeat_conflict is 2132018714.
         */
        public static final int cameraTest_barcodeTestScreen_startScanInfo_conflict = 2132017481;
        public static final int cameraTest_cancelationMessage = 2132017482;
        public static final int cameraTest_currentSetInTest = 2132017483;
        public static final int cameraTest_smileTestScreen_smilesDetected = 2132017484;
        public static final int cameraTest_smileTestScreen_smilesDetectedCount = 2132017485;
        public static final int cameraTest_smileTestScreen_smilesInfo = 2132017486;
        public static final int cameraTest_startScreenFrontCamera_instruction = 2132017487;
        public static final int cameraTest_startScreenFrontCamera_title1 = 2132017488;
        public static final int cameraTest_startScreenRearCamera_instruction1 = 2132017489;
        public static final int cameraTest_startScreenRearCamera_instruction2 = 2132017490;
        public static final int cameraTest_startScreenRearCamera_instructionTitle = 2132017491;
        public static final int cameraTest_startScreenRearCamera_title1 = 2132017492;
        public static final int diagnostics_instructionsToBrowser = 2132017748;
        public static final int dialog_testcaseCancellation_description = 2132017749;
        public static final int dialog_testcaseCancellation_general_description = 2132017750;
        public static final int dialog_testcaseCancellation_restartDescription = 2132017751;
        public static final int dialog_testcaseCancellation_restartTitle = 2132017752;
        public static final int dialog_testcaseCancellation_title = 2132017753;
        public static final int dialog_testcaseCancellation_touchscreen_description = 2132017754;
        public static final int dialog_testcaseCancellation_touchscreen_description_conflict = 2132017755;
        public static final int dialog_testcaseStop_onfailure_description = 2132017756;
        public static final int enter_imei = 2132017769;
        public static final int fragment_home_info_text = 2132018673;
        public static final int fragment_home_info_text_conflict = 2132018674;
        public static final int fragment_home_title_text = 2132018675;
        public static final int generalApiError_network = 2132018726;
        public static final int general_acceptResults = 2132018681;
        public static final int general_break = 2132018682;
        public static final int general_cancel = 2132018683;
        public static final int general_cancelTest = 2132018684;
        public static final int general_choose = 2132018685;
        public static final int general_close = 2132018686;
        public static final int general_continue = 2132018687;
        public static final int general_continueALLCAPS = 2132018688;
        /**
         * general_continue_conflict (2132018689) is not next to general_continue (2132018687),
         * because general_continueALLCAPS (2132018688) sits between them.
         */
        public static final int general_continue_conflict = 2132018689;
        public static final int general_currentSetInTest = 2132018690;
        public static final int general_diagnostics = 2132018691;
        public static final int general_done = 2132018692;
        public static final int general_error = 2132018693;
        public static final int general_exit = 2132018694;
        public static final int general_goToSettings = 2132018695;
        public static final int general_home = 2132018696;
        public static final int general_no = 2132018697;
        /**
         * The general_number_ entries are listed by the spelling of the word, and their values
         * follow that listing, from eight at 2132018698 to zero at 2132018707. Value order is
         * therefore not digit order: general_number_one is 2132018702, and adding 1 to
         * general_number_zero gives 2132018708, which is general_quit rather than any digit.
         */
        public static final int general_number_eight = 2132018698;
        public static final int general_number_five = 2132018699;
        public static final int general_number_four = 2132018700;
        public static final int general_number_nine = 2132018701;
        public static final int general_number_one = 2132018702;
        public static final int general_number_seven = 2132018703;
        public static final int general_number_six = 2132018704;
        public static final int general_number_three = 2132018705;
        public static final int general_number_two = 2132018706;
        public static final int general_number_zero = 2132018707;
        public static final int general_quit = 2132018708;
        public static final int general_repeat = 2132018709;
        public static final int general_repeatChecks = 2132018710;
        public static final int general_repeatTest = 2132018711;
        public static final int general_repeatTests = 2132018712;
        public static final int general_repeatTests_conflict = 2132018713;
        public static final int general_repeat_conflict = 2132018714;
        public static final int general_skip = 2132018715;
        public static final int general_skipTest = 2132018716;
        public static final int general_solution = 2132018717;
        public static final int general_start = 2132018718;
        public static final int general_testFailed = 2132018719;
        public static final int general_testInProgress = 2132018720;
        public static final int general_testPassed = 2132018721;
        public static final int general_testSkipped = 2132018722;
        public static final int general_testWarning = 2132018723;
        public static final int general_verification = 2132018724;
        public static final int general_yes = 2132018725;
        public static final int homeScreem_version_info = 2132018750;
        public static final int homeScreen_description = 2132018751;
        public static final int homeScreen_qrCode_title = 2132018752;
        public static final int homeScreen_title = 2132018753;
        public static final int hwbutton_mute = 2132018758;
        public static final int hwbutton_power = 2132018759;
        public static final int hwbutton_startScreen_description = 2132018760;
        public static final int hwbutton_startScreen_title = 2132018761;
        public static final int hwbutton_volumedown = 2132018762;
        public static final int hwbutton_volumeup = 2132018763;
        public static final int imei = 2132018767;
        public static final int imei_settings_text = 2132018768;
        public static final int issue_cameraNotDetected = 2132018786;
        /**
         * issue_descriptionTIConnectingToProvidedWifiFailed (2132018787) and
         * test_case_issue_description_TI_ConnectingToProvidedWifiFailed (2132020608) share most of
         * a name but are separate entries with separate values. The same holds for several other
         * issue_description pairs, such as the InternalMemoryFull and NetworkUnreachable ones.
         */
        public static final int issue_descriptionTIConnectingToProvidedWifiFailed = 2132018787;
        public static final int issue_descriptionTIConnectingToWifiFailed = 2132018788;
        public static final int issue_descriptionTIEnablingWifiFailed = 2132018789;
        public static final int issue_descriptionTITestCaseTimeout = 2132018790;
        public static final int issue_descriptionTIWifiConnectedButNoInternetConnection = 2132018791;
        public static final int issue_descriptionVibratorNotInit = 2132018805;
        public static final int issue_description_TI_InternalMemoryFull = 2132018792;
        public static final int issue_description_TI_NetworkUnreachable = 2132018793;
        public static final int issue_description_TI_SoftwareUpdate = 2132018794;
        public static final int issue_frontCameraBroken = 2132018795;
        public static final int issue_microphoneBroken = 2132018796;
        public static final int issue_microphoneNotTestes = 2132018797;
        public static final int issue_multitouchNotDetected = 2132018798;
        public static final int issue_permissionNotGranted = 2132018799;
        public static final int issue_phoneSpeakerBroken = 2132018800;
        public static final int issue_rearCameraBroken = 2132018801;
        public static final int issue_speakerBroken = 2132018802;
        public static final int issue_timeout = 2132018803;
        public static final int issue_touchScreenBroken = 2132018804;
        public static final int missing_report_details_body = 2132018952;
        public static final int missing_report_details_title = 2132018953;
        public static final int multitouchTest_startScreen_instruction = 2132019041;
        public static final int multitouchTest_startScreen_subtitle = 2132019042;
        public static final int multitouchTest_startScreen_title = 2132019043;
        public static final int nfcTest_startScreen_description = 2132019055;
        public static final int nfcTest_startScreen_disableInstruction = 2132019056;
        public static final int nfcTest_startScreen_enableInstruction = 2132019057;
        public static final int nfcTest_startScreen_subTitle = 2132019058;
        public static final int nfcTest_startScreen_title = 2132019059;
        public static final int notes = 2132019077;
        /**
         * The nine strings in this block and the eleven validationTokenStatus_ strings further
         * down share eight suffixes but have distinct values: authenticationError is 2132019353
         * here and 2132020857 there. This block has success where that one has successful, so the
         * names cannot be mapped one to one by suffix alone.
         */
        public static final int piceaStatus_authenticationError = 2132019353;
        public static final int piceaStatus_databaseError = 2132019354;
        public static final int piceaStatus_internalError = 2132019355;
        public static final int piceaStatus_invalidParameters = 2132019356;
        public static final int piceaStatus_serverNotFound = 2132019357;
        public static final int piceaStatus_sessionNotFound = 2132019358;
        public static final int piceaStatus_signatureError = 2132019359;
        public static final int piceaStatus_success = 2132019360;
        public static final int piceaStatus_unknownCommand = 2132019361;
        public static final int qrcodeScanner_message = 2132019393;
        public static final int qrcodeScanner_notValidQR = 2132019394;
        public static final int qrcodeScanner_title = 2132019395;
        public static final int ramTest_error = 2132019397;
        public static final int ramTest_startScreen_description = 2132019398;
        public static final int ramTest_startScreen_subTitle = 2132019399;
        public static final int ramTest_startScreen_title = 2132019400;
        public static final int report_alert_details = 2132019413;
        public static final int report_alert_title = 2132019414;
        public static final int report_issues = 2132019415;
        /**
         * Nine screen_report_issues_ strings hold consecutive values 2132019418 to 2132019426.
         * report_issues, just above, is 2132019415 and shares its name with the Id field
         * report_issues, which is 2131363485.
         */
        public static final int screen_report_issues_bug = 2132019418;
        public static final int screen_report_issues_crash = 2132019419;
        public static final int screen_report_issues_description = 2132019420;
        public static final int screen_report_issues_email = 2132019421;
        public static final int screen_report_issues_invalidEmailAddress_body = 2132019422;
        public static final int screen_report_issues_invalidEmailAddress_title = 2132019423;
        public static final int screen_report_issues_title = 2132019424;
        public static final int screen_report_issues_type = 2132019425;
        public static final int screen_report_issues_ui_improvment = 2132019426;
        public static final int send_report_failed = 2132019437;
        public static final int send_report_success = 2132019438;
        public static final int send_text = 2132019439;
        public static final int service_error = 2132019440;
        public static final int service_error_details = 2132019441;
        public static final int sleepTime_startScreen_description = 2132019450;
        public static final int softwareUpdateTest_resultScreen_failedSubTitle = 2132019452;
        public static final int softwareUpdateTest_resultScreen_successSubTitle = 2132019453;
        public static final int softwareUpdateTest_startScreen_title = 2132019454;
        public static final int softwareUpdateTest_testScreen_softwareUpdatesNotes = 2132019455;
        /**
         * Fourteen soundTest_ strings run consecutively from 2132019459 to 2132019472 in listing
         * order.
         */
        public static final int soundTest_combineTest_phrase = 2132019459;
        public static final int soundTest_combineTest_resultDialog_loudSubTitle = 2132019460;
        public static final int soundTest_ear_startScreen_instruction = 2132019461;
        public static final int soundTest_ear_startScreen_timerInstruction = 2132019462;
        public static final int soundTest_ear_startScreen_title = 2132019463;
        public static final int soundTest_ear_testScreen_instruction = 2132019464;
        public static final int soundTest_loud_startScreen_subTitle = 2132019465;
        public static final int soundTest_loud_testScreen_btnRepeat = 2132019466;
        public static final int soundTest_loud_testScreen_instruction = 2132019467;
        public static final int soundTest_loud_testScreen_title = 2132019468;
        public static final int soundTest_mic_number_count = 2132019469;
        public static final int soundTest_mic_recording = 2132019470;
        public static final int soundTest_mic_startScreen_instruction = 2132019471;
        public static final int soundTest_mic_startScreen_title = 2132019472;
        public static final int storageTest_startScreen_title = 2132019486;
        public static final int storageTest_testScreen_storageNotes = 2132019487;
        /**
         * The tc_ entries come in description and name pairs with consecutive values, description
         * first: tc_accelerometer_description is 2132020511 and tc_accelerometer_name is
         * 2132020512, continuing up to the proximity pair at 2132020519 and 2132020520.
         */
        public static final int tc_accelerometer_description = 2132020511;
        public static final int tc_accelerometer_name = 2132020512;
        public static final int tc_gyroscope_description = 2132020513;
        public static final int tc_gyroscope_name = 2132020514;
        public static final int tc_light_sensor_description = 2132020515;
        public static final int tc_light_sensor_name = 2132020516;
        public static final int tc_magnetic_sensor_description = 2132020517;
        public static final int tc_magnetic_sensor_name = 2132020518;
        public static final int tc_proximity_sensor_description = 2132020519;
        public static final int tc_proximity_sensor_name = 2132020520;
        /**
         * The testCase_ names run from 2132020531 to 2132020548 in listing order. The two
         * _failed_description entries are the exception: they are listed among the others but take
         * 2132020549 and 2132020550, after testCase_wifi.
         */
        public static final int testCase_frontCamera = 2132020531;
        public static final int testCase_hardwareButton = 2132020532;
        public static final int testCase_microphone = 2132020533;
        public static final int testCase_microphone_second_instructions = 2132020534;
        public static final int testCase_multitouch = 2132020535;
        public static final int testCase_nfc = 2132020536;
        public static final int testCase_phoneSpeaker = 2132020537;
        public static final int testCase_ram = 2132020538;
        public static final int testCase_rearCamera = 2132020539;
        public static final int testCase_sleepTime = 2132020540;
        public static final int testCase_sleep_failed_description = 2132020549;
        /**
         * testCase_softwareUpdate (2132020541) and testCase_softwareUpdates (2132020542) differ
         * only by a trailing s, so a one-letter slip selects the neighbouring entry.
         */
        public static final int testCase_softwareUpdate = 2132020541;
        public static final int testCase_softwareUpdates = 2132020542;
        public static final int testCase_speaker = 2132020543;
        public static final int testCase_storage = 2132020544;
        public static final int testCase_touchscreen = 2132020545;
        public static final int testCase_uptime = 2132020546;
        public static final int testCase_uptime_failed_description = 2132020550;
        public static final int testCase_vibration = 2132020547;
        public static final int testCase_wifi = 2132020548;
        /**
         * Seven testSet_ names hold consecutive values 2132020551 to 2132020557, directly after
         * the two testCase_ failed descriptions.
         */
        public static final int testSet_audio = 2132020551;
        public static final int testSet_camera = 2132020552;
        public static final int testSet_connectivity = 2132020553;
        public static final int testSet_display = 2132020554;
        public static final int testSet_hardwareButtons = 2132020555;
        public static final int testSet_sensors = 2132020556;
        public static final int testSet_software = 2132020557;
        /**
         * From here through test_case_issue_description_too_small_charge_level_drop, 196 entries
         * hold consecutive values in listing order. Each one equals 2132020558 plus its position
         * in that run, counting from 0. For example, test_case_issue_description_UNKNOWN is at
         * position 178, so its value is 2132020558 + 178 = 2132020736, and the last entry, at
         * position 195, is 2132020753.
         */
        public static final int test_case_issue_Description_cpu_speed_devation = 2132020558;
        public static final int test_case_issue_description_TI_AUTO_FOCUS_EVENT_NOT_RECEIVED = 2132020559;
        public static final int test_case_issue_description_TI_AUTO_FOCUS_FAILED = 2132020560;
        public static final int test_case_issue_description_TI_AccessSuperuserPackagesFound = 2132020561;
        public static final int test_case_issue_description_TI_AudioBottomSpeakerBroken = 2132020562;
        public static final int test_case_issue_description_TI_AudioTopSpeakerBroken = 2132020563;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_APP_CANCELLED = 2132020564;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_FACE_ID_NOT_AVAILABLE = 2132020565;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_FACE_ID_NOT_ENROLLED = 2132020566;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_FALLBACK = 2132020567;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_IMAGER_DIRTY = 2132020568;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_INSUFFICIENT = 2132020569;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_INVALID_CONTEXT = 2132020570;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_NOT_INTERACTIVE = 2132020571;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_PARTIAL = 2132020572;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_SYSTEM_CANCELED = 2132020573;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOO_FAST = 2132020574;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOO_SLOW = 2132020575;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOUCH_ID_NOT_AVAILABLE = 2132020576;
        public static final int test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOUCH_ID_NOT_ENROLLED = 2132020577;
        public static final int test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_RESETTING = 2132020578;
        public static final int test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_UNAUTHORIZED = 2132020579;
        public static final int test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_UNKNOWN = 2132020580;
        public static final int test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_UNSUPPORTED = 2132020581;
        public static final int test_case_issue_description_TI_BatteryHealthBelowThreshold = 2132020582;
        public static final int test_case_issue_description_TI_BatteryHealthStatusNotGood = 2132020583;
        public static final int test_case_issue_description_TI_BatteryLevelBelowThreshold = 2132020584;
        public static final int test_case_issue_description_TI_BatteryPerformanceBelowAverage = 2132020585;
        public static final int test_case_issue_description_TI_BatteryPerformancePoor = 2132020586;
        public static final int test_case_issue_description_TI_BatteryReplacementRecommended = 2132020587;
        public static final int test_case_issue_description_TI_BatteryWorn = 2132020588;
        public static final int test_case_issue_description_TI_BiometricAuthenticationCanceled = 2132020589;
        public static final int test_case_issue_description_TI_BiometricAuthenticationCanceledByUser = 2132020590;
        public static final int test_case_issue_description_TI_BiometricAuthenticationFailed = 2132020591;
        public static final int test_case_issue_description_TI_BiometricAuthenticationHwNotPresent = 2132020592;
        public static final int test_case_issue_description_TI_BiometricAuthenticationHwUnavailable = 2132020593;
        public static final int test_case_issue_description_TI_BiometricAuthenticationLockout = 2132020594;
        public static final int test_case_issue_description_TI_BiometricAuthenticationLockoutPermanent = 2132020595;
        public static final int test_case_issue_description_TI_BiometricAuthenticationNoBiometrics = 2132020596;
        public static final int test_case_issue_description_TI_BiometricAuthenticationNoFingerprints = 2132020597;
        public static final int test_case_issue_description_TI_BiometricAuthenticationNoPasscode = 2132020598;
        public static final int test_case_issue_description_TI_BiometricAuthenticationNoSpace = 2132020599;
        public static final int test_case_issue_description_TI_BiometricAuthenticationTimeout = 2132020600;
        public static final int test_case_issue_description_TI_BiometricAuthenticationUnableToProcess = 2132020601;
        public static final int test_case_issue_description_TI_BiometricAuthenticationVendorError = 2132020602;
        public static final int test_case_issue_description_TI_BluetoothDisabled = 2132020603;
        public static final int test_case_issue_description_TI_CAMERA_NOT_DETECTED = 2132020604;
        public static final int test_case_issue_description_TI_CallNoPhoneNumberSet = 2132020605;
        public static final int test_case_issue_description_TI_ChargerConnectionNotDetected = 2132020606;
        public static final int test_case_issue_description_TI_ColorsBroken = 2132020607;
        public static final int test_case_issue_description_TI_ConnectingToProvidedWifiFailed = 2132020608;
        public static final int test_case_issue_description_TI_ConnectingToWifiFailed = 2132020609;
        public static final int test_case_issue_description_TI_DEVICE_CRASHES_DETECTED = 2132020610;
        public static final int test_case_issue_description_TI_DEVICE_KERNEL_PANICS_DETECTED = 2132020611;
        public static final int test_case_issue_description_TI_DEVICE_NATIVE_CRASHES_DETECTED = 2132020612;
        public static final int test_case_issue_description_TI_DEVICE_SPRINGBOARD_CRASHES_DETECTED = 2132020613;
        public static final int test_case_issue_description_TI_DeviceIsJailbroken = 2132020614;
        public static final int test_case_issue_description_TI_DeviceIsRooted = 2132020615;
        public static final int test_case_issue_description_TI_DeviceLeftSpeaker = 2132020616;
        public static final int test_case_issue_description_TI_DeviceMainSpeakerBroken = 2132020617;
        public static final int test_case_issue_description_TI_DeviceMicrophoneBroken = 2132020618;
        public static final int test_case_issue_description_TI_DeviceMicrophoneBroken_with_name = 2132020619;
        public static final int test_case_issue_description_TI_DeviceMicrophoneNotTested = 2132020620;
        public static final int test_case_issue_description_TI_DeviceMicrophoneNotTested_with_name = 2132020621;
        public static final int test_case_issue_description_TI_DeviceNotCharging = 2132020622;
        public static final int test_case_issue_description_TI_DevicePhoneSpeakerBroken = 2132020623;
        public static final int test_case_issue_description_TI_DeviceRightSpeaker = 2132020624;
        public static final int test_case_issue_description_TI_DeviceThermalStateSerious = 2132020625;
        public static final int test_case_issue_description_TI_ESIM_NOT_CONFIGURED = 2132020626;
        public static final int test_case_issue_description_TI_EnablingBluetoothAdapterFailed = 2132020627;
        public static final int test_case_issue_description_TI_EnablingWifiFailed = 2132020628;
        public static final int test_case_issue_description_TI_ExternalStorageNotRemovable = 2132020629;
        public static final int test_case_issue_description_TI_FORCE_TOUCH_NOT_ENABLED = 2132020630;
        public static final int test_case_issue_description_TI_FindMyIphoneEnabled = 2132020631;
        public static final int test_case_issue_description_TI_FlashBroken = 2132020632;
        public static final int test_case_issue_description_TI_ForceTouchBroken = 2132020633;
        public static final int test_case_issue_description_TI_FrontCameraBroken = 2132020634;
        public static final int test_case_issue_description_TI_GenericFailure = 2132020635;
        public static final int test_case_issue_description_TI_GenericWarning = 2132020636;
        public static final int test_case_issue_description_TI_GoogleAccountEnabled = 2132020637;
        public static final int test_case_issue_description_TI_GpsDisabled = 2132020638;
        public static final int test_case_issue_description_TI_HardwareButtonPressNotDetected = 2132020639;
        public static final int test_case_issue_description_TI_HeadsetGesture = 2132020640;
        public static final int test_case_issue_description_TI_HeadsetLeftSpeaker = 2132020641;
        public static final int test_case_issue_description_TI_HeadsetMediaButton = 2132020642;
        public static final int test_case_issue_description_TI_HeadsetMicrophone = 2132020643;
        public static final int test_case_issue_description_TI_HeadsetNoButtons = 2132020644;
        public static final int test_case_issue_description_TI_HeadsetNotDetected = 2132020645;
        public static final int test_case_issue_description_TI_HeadsetRightSpeaker = 2132020646;
        public static final int test_case_issue_description_TI_HeadsetSpeakers = 2132020647;
        public static final int test_case_issue_description_TI_HeadsetVoiceAssist = 2132020648;
        public static final int test_case_issue_description_TI_HeadsetVolumeDown = 2132020649;
        public static final int test_case_issue_description_TI_HeadsetVolumeUp = 2132020650;
        public static final int test_case_issue_description_TI_HuaweiAccountEnabled = 2132020651;
        public static final int test_case_issue_description_TI_INCORRECT_LOCATION_PROVIDER = 2132020652;
        public static final int test_case_issue_description_TI_InformationNotAvailable = 2132020653;
        public static final int test_case_issue_description_TI_InternalMemoryFull = 2132020654;
        public static final int test_case_issue_description_TI_JailbreakExtendedWritePermission = 2132020655;
        public static final int test_case_issue_description_TI_JailbreakFoundFiles = 2132020656;
        public static final int test_case_issue_description_TI_JailbreakFoundSymlinks = 2132020657;
        public static final int test_case_issue_description_TI_JailbreakOpeningCydiaPackage = 2132020658;
        public static final int test_case_issue_description_TI_LocationManagerFailedWithError = 2132020659;
        public static final int test_case_issue_description_TI_LocationServiceDisabled = 2132020660;
        public static final int test_case_issue_description_TI_MALFORMED_PHONE_NUMBER = 2132020661;
        public static final int test_case_issue_description_TI_MOBILE_DATA_ENABLED_BUT_NOT_CONNECTED = 2132020662;
        public static final int test_case_issue_description_TI_MobileDataConnectedButNoInternetConnection = 2132020663;
        public static final int test_case_issue_description_TI_MobileDataDisabled = 2132020664;
        public static final int test_case_issue_description_TI_MultitouchNotDetected = 2132020665;
        public static final int test_case_issue_description_TI_NFC_FIRST_TAG_INVALID = 2132020666;
        public static final int test_case_issue_description_TI_NFC_RETRY_EXCEEDED = 2132020667;
        public static final int test_case_issue_description_TI_NFC_SESSION_TIMEOUT = 2132020668;
        public static final int test_case_issue_description_TI_NFC_SYSTEM_BUSY = 2132020669;
        public static final int test_case_issue_description_TI_NFC_TAG_RESPONSE_ERROR = 2132020670;
        public static final int test_case_issue_description_TI_NO_CHANGE_IN_SCREEN_BRIGHTNESS = 2132020671;
        public static final int test_case_issue_description_TI_NetworkUnreachable = 2132020672;
        public static final int test_case_issue_description_TI_NfcDisabled = 2132020673;
        public static final int test_case_issue_description_TI_NfcTagReadFailed = 2132020674;
        public static final int test_case_issue_description_TI_NoActivatedSIMCard = 2132020675;
        public static final int test_case_issue_description_TI_NoBluetoothDevicesFound = 2132020676;
        public static final int test_case_issue_description_TI_NoDataFromComponent = 2132020677;
        public static final int test_case_issue_description_TI_NoLocationUpdatesReceived = 2132020678;
        public static final int test_case_issue_description_TI_NoSignificantChangeInSensorValues = 2132020679;
        public static final int test_case_issue_description_TI_OperatingSystemApiError = 2132020680;
        public static final int test_case_issue_description_TI_OutgoingCallFailed = 2132020681;
        public static final int test_case_issue_description_TI_PermissionNotGranted = 2132020682;
        public static final int test_case_issue_description_TI_PinchNotDetected = 2132020683;
        public static final int test_case_issue_description_TI_QWERTY_KEYBOARD_BROKEN = 2132020684;
        public static final int test_case_issue_description_TI_RearCameraBroken = 2132020685;
        public static final int test_case_issue_description_TI_RunningOutRAM = 2132020686;
        public static final int test_case_issue_description_TI_SDCardLowMemory = 2132020687;
        public static final int test_case_issue_description_TI_SDCardReadFailure = 2132020688;
        public static final int test_case_issue_description_TI_SDCardReadOnly = 2132020689;
        public static final int test_case_issue_description_TI_SDCardWriteFailure = 2132020690;
        public static final int test_case_issue_description_TI_SD_CARD_NOT_MOUNTED = 2132020691;
        public static final int test_case_issue_description_TI_SECURITY_UPDATES_AVAILABLE = 2132020692;
        public static final int test_case_issue_description_TI_SENSOR_NOT_DETECTED = 2132020693;
        public static final int test_case_issue_description_TI_SIM_CARD_NOT_PRIMARY = 2132020694;
        public static final int test_case_issue_description_TI_SPenAttachmentDetectionBroken = 2132020695;
        public static final int test_case_issue_description_TI_SPenDrawingDetectionBroken = 2132020696;
        public static final int test_case_issue_description_TI_SPenHoverDetectionBroken = 2132020697;
        public static final int test_case_issue_description_TI_SPenMissing = 2132020698;
        public static final int test_case_issue_description_TI_SalesBoxCharger = 2132020699;
        public static final int test_case_issue_description_TI_SalesBoxDevice = 2132020700;
        public static final int test_case_issue_description_TI_SalesBoxGuides = 2132020701;
        public static final int test_case_issue_description_TI_SalesBoxHeadset = 2132020702;
        public static final int test_case_issue_description_TI_SalesBoxSimTool = 2132020703;
        public static final int test_case_issue_description_TI_SalesBoxUsbCable = 2132020704;
        public static final int test_case_issue_description_TI_SamsungAccountEnabled = 2132020705;
        public static final int test_case_issue_description_TI_SamsungWarrantyBitSet = 2132020706;
        public static final int test_case_issue_description_TI_SatellitesNotFound = 2132020707;
        public static final int test_case_issue_description_TI_ScreenBurned = 2132020708;
        public static final int test_case_issue_description_TI_SecurityUpdatesOld = 2132020709;
        public static final int test_case_issue_description_TI_ServiceDisabled = 2132020710;
        public static final int test_case_issue_description_TI_SimCardCarrierRestricted = 2132020711;
        public static final int test_case_issue_description_TI_SimCardIoError = 2132020712;
        public static final int test_case_issue_description_TI_SimCardNetworkLocked = 2132020713;
        public static final int test_case_issue_description_TI_SimCardNotInserted = 2132020714;
        public static final int test_case_issue_description_TI_SimCardPermanentlyDisabled = 2132020715;
        public static final int test_case_issue_description_TI_SimCardPinLocked = 2132020716;
        public static final int test_case_issue_description_TI_SimCardPukLocked = 2132020717;
        public static final int test_case_issue_description_TI_SimCardStateUnknown = 2132020718;
        public static final int test_case_issue_description_TI_SoftwareUpdate = 2132020719;
        public static final int test_case_issue_description_TI_StartingBluetoothDiscoveryFailed = 2132020720;
        public static final int test_case_issue_description_TI_SuBinariesFound = 2132020721;
        public static final int test_case_issue_description_TI_TEST_CASE_TIMEOUT = 2132020722;
        public static final int test_case_issue_description_TI_TooManyBadPixelsBlack = 2132020723;
        public static final int test_case_issue_description_TI_TooManyBadPixelsWhite = 2132020724;
        public static final int test_case_issue_description_TI_TouchscreenBroken = 2132020725;
        public static final int test_case_issue_description_TI_TrueDepthCameraBroken = 2132020726;
        public static final int test_case_issue_description_TI_URLRequestFailure = 2132020727;
        public static final int test_case_issue_description_TI_UptimeExceeded = 2132020728;
        public static final int test_case_issue_description_TI_UsbConnectionNotDetected = 2132020729;
        public static final int test_case_issue_description_TI_VibrationsNotDetected = 2132020730;
        public static final int test_case_issue_description_TI_WakeTimeExceeded = 2132020731;
        public static final int test_case_issue_description_TI_WdiIndicatorTriggered = 2132020732;
        public static final int test_case_issue_description_TI_WifiConnectedButNoInternetConnection = 2132020733;
        public static final int test_case_issue_description_TI_WirelessChargerNotDetected = 2132020734;
        public static final int test_case_issue_description_TI_XiaomiAccountEnabled = 2132020735;
        public static final int test_case_issue_description_UNKNOWN = 2132020736;
        public static final int test_case_issue_description_battery_high_temperature = 2132020737;
        public static final int test_case_issue_description_battery_invalid_capacity_value = 2132020738;
        public static final int test_case_issue_description_constant_current = 2132020739;
        public static final int test_case_issue_description_current_deviation = 2132020740;
        public static final int test_case_issue_description_device_charging = 2132020741;
        public static final int test_case_issue_description_flash_not_on = 2132020742;
        public static final int test_case_issue_description_grade_given_with_current = 2132020743;
        public static final int test_case_issue_description_high_temperature = 2132020744;
        public static final int test_case_issue_description_invalid_capacity = 2132020745;
        public static final int test_case_issue_description_invalid_grade_data = 2132020746;
        public static final int test_case_issue_description_no_battery_capacity = 2132020747;
        public static final int test_case_issue_description_no_current_measurement = 2132020748;
        public static final int test_case_issue_description_not_enough_data_to_give_reliable_grade = 2132020749;
        public static final int test_case_issue_description_power_save_mode = 2132020750;
        public static final int test_case_issue_description_small_current_average = 2132020751;
        public static final int test_case_issue_description_start_charge_low = 2132020752;
        public static final int test_case_issue_description_too_small_charge_level_drop = 2132020753;
        /**
         * The three diagnosticComplete strings are listed out of value order: diagnosticComplete
         * is 2132020754, diagnosticCompleteMessage is 2132020756 and
         * diagnosticComplete_tradeInMessage is 2132020755.
         */
        public static final int testcaseRunner_summaryScreen_diagnosticComplete = 2132020754;
        public static final int testcaseRunner_summaryScreen_diagnosticCompleteMessage = 2132020756;
        public static final int testcaseRunner_summaryScreen_diagnosticComplete_tradeInMessage = 2132020755;
        public static final int testcaseRunner_summaryScreen_dialogCancelMessage = 2132020757;
        public static final int testcaseRunner_summaryScreen_dialogCancelTitle = 2132020758;
        public static final int testcaseRunner_summaryScreen_dialogUploadingResult_msg = 2132020759;
        public static final int testcaseRunner_summaryScreen_dialogUploadingResult_title = 2132020760;
        public static final int testcaseRunner_summaryScreen_notificationFailure = 2132020761;
        public static final int testcaseRunner_summaryScreen_title = 2132020762;
        public static final int testcaseRunner_summaryScreen_uploadFailure = 2132020763;
        public static final int testcaseRunner_summaryScreen_verificationComplte = 2132020764;
        /**
         * In this welcomeScreen block, each _conflict entry takes the value right after its base
         * name, as grantPermission (2132020765) and grantPermission_conflict (2132020766) do.
         */
        public static final int testcaseRunner_welcomeScreen_grantPermission = 2132020765;
        public static final int testcaseRunner_welcomeScreen_grantPermission_conflict = 2132020766;
        public static final int testcaseRunner_welcomeScreen_noTestsAvailable_subtitle = 2132020767;
        public static final int testcaseRunner_welcomeScreen_noTestsAvailable_title = 2132020768;
        public static final int testcaseRunner_welcomeScreen_permissionRejected = 2132020769;
        public static final int testcaseRunner_welcomeScreen_permissionRejected_conflict = 2132020770;
        public static final int testcaseRunner_welcomeScreen_requestPermission = 2132020771;
        public static final int testcaseRunner_welcomeScreen_requestPermission_conflict = 2132020772;
        public static final int testcaseRunner_welcomeScreen_subTitle = 2132020773;
        public static final int testcaseRunner_welcomeScreen_title = 2132020774;
        /**
         * Thirteen touchScreenTest_ strings hold consecutive values 2132020787 to 2132020799 in
         * listing order.
         */
        public static final int touchScreenTest_completeScreen_description = 2132020787;
        public static final int touchScreenTest_completeScreen_prizeDescription = 2132020788;
        public static final int touchScreenTest_completeScreen_title1 = 2132020789;
        public static final int touchScreenTest_completeScreen_title2 = 2132020790;
        public static final int touchScreenTest_startScreen_headerDescription = 2132020791;
        public static final int touchScreenTest_startScreen_logoTitle = 2132020792;
        public static final int touchScreenTest_startScreen_title1 = 2132020793;
        public static final int touchScreenTest_startScreen_title2 = 2132020794;
        public static final int touchScreenTest_testScreen_dialogExitFinish = 2132020795;
        public static final int touchScreenTest_testScreen_dialogExitMessage = 2132020796;
        public static final int touchScreenTest_testScreen_dialogExitRestart = 2132020797;
        public static final int touchScreenTest_testScreen_startInfo = 2132020798;
        public static final int touchScreenTest_testScreen_startInfo_conflict = 2132020799;
        /**
         * The three ts_sensors_ strings take consecutive values 2132020844 to 2132020846; the
         * foldable_devices variant is its own entry, not an offset of ts_sensors_subtitle.
         */
        public static final int ts_sensors_name = 2132020844;
        public static final int ts_sensors_subtitle = 2132020845;
        public static final int ts_sensors_subtitle_foldable_devices = 2132020846;
        public static final int uptime_description = 2132020851;
        /**
         * Eleven validationTokenStatus_ strings hold consecutive values 2132020856 to 2132020866
         * in listing order.
         */
        public static final int validationTokenStatus_api = 2132020856;
        public static final int validationTokenStatus_authenticationError = 2132020857;
        public static final int validationTokenStatus_databaseError = 2132020858;
        public static final int validationTokenStatus_internalError = 2132020859;
        public static final int validationTokenStatus_invalidParameters = 2132020860;
        public static final int validationTokenStatus_invalidReq = 2132020861;
        public static final int validationTokenStatus_serverNotFound = 2132020862;
        public static final int validationTokenStatus_sessionNotFound = 2132020863;
        public static final int validationTokenStatus_signatureError = 2132020864;
        public static final int validationTokenStatus_successful = 2132020865;
        public static final int validationTokenStatus_unknownCommand = 2132020866;
        /**
         * The verificationRunner_ entries (2132020881 to 2132020885) are listed before the
         * verification_ entries, although those hold lower values, 2132020867 to 2132020880.
         * verifications_done follows at 2132020886.
         */
        public static final int verificationRunner_summaryScreen_allfine = 2132020881;
        public static final int verificationRunner_test_title = 2132020882;
        public static final int verificationRunner_toolbar_title = 2132020883;
        public static final int verificationRunner_welcomeScreen_description = 2132020884;
        public static final int verificationRunner_welcomeScreen_title = 2132020885;
        public static final int verification_DEPCheck = 2132020867;
        public static final int verification_FMI = 2132020868;
        public static final int verification_batteryGenuinenessCheck = 2132020869;
        public static final int verification_carrierLockCheck = 2132020870;
        public static final int verification_esim = 2132020871;
        public static final int verification_googleAccount = 2132020872;
        public static final int verification_huaweiAccountCheck = 2132020873;
        public static final int verification_jailbreakCheck = 2132020874;
        public static final int verification_root = 2132020875;
        public static final int verification_samsungAccount = 2132020876;
        public static final int verification_securityLock = 2132020877;
        public static final int verification_stolenCheck = 2132020878;
        public static final int verification_warrantyCheck = 2132020879;
        public static final int verification_xiaomiAccountCheck = 2132020880;
        public static final int verifications_done = 2132020886;
        public static final int vibrationTest_startScreen_title = 2132020887;
        public static final int vibrationTest_testScreen_vibrationInstruction = 2132020888;
        public static final int wifiTest_startScreen_title = 2132020914;
        public static final int wifiTest_testScreen_wifiOffInstruction = 2132020915;
        public static final int wifiTest_testScreen_wifiOnInstruction = 2132020916;

        private string() {
        }
    }
    /**
     * Style identifiers between 2132082981 (Body) and 2132084081 (toolBar). A name with an
     * underscore extends the name before it and sits close to it in value: BtnDialogResult is
     * 2132082983, BtnDialogResult_Primary is 2132082984 and BtnDialogResult_Secondary is
     * 2132082985.
     */
    public static final class style {
        public static final int Body = 2132082981;
        public static final int BtnDialogResult = 2132082983;
        public static final int BtnDialogResult_Primary = 2132082984;
        public static final int BtnDialogResult_Secondary = 2132082985;
        public static final int CombineDialogStyle = 2132083000;
        public static final int DigitalKeyboardKey = 2132083006;
        public static final int DigitalKeyboardKey_Text = 2132083007;
        /**
         * H1 through H5 take consecutive values 2132083052 to 2132083056, so within that range Hn
         * is 2132083051 + n.
         */
        public static final int H1 = 2132083052;
        public static final int H2 = 2132083053;
        public static final int H3 = 2132083054;
        public static final int H4 = 2132083055;
        public static final int H5 = 2132083056;
        public static final int MainButton = 2132083084;
        public static final int OutlineButton = 2132083131;
        public static final int ResultDialogStyle = 2132083194;
        public static final int SecondaryButton = 2132083212;
        public static final int Theme_PiceaMobileSDK = 2132083531;
        /**
         * The six TouchscreenTest names form a chain in which each adds one underscore-separated
         * part, with consecutive values 2132083651 to 2132083656.
         */
        public static final int TouchscreenTest = 2132083651;
        public static final int TouchscreenTest_StartScreen = 2132083652;
        public static final int TouchscreenTest_StartScreen_BaseHeader = 2132083653;
        public static final int TouchscreenTest_StartScreen_BaseHeader_Header = 2132083654;
        public static final int TouchscreenTest_StartScreen_BaseTitle = 2132083655;
        public static final int TouchscreenTest_StartScreen_BaseTitle_StartTitle = 2132083656;
        /**
         * toolBar (2132084081) is distinct from the Id field toolbar (2131363925); the two differ
         * in group, in case and in value.
         */
        public static final int toolBar = 2132084081;

        private style() {
        }
    }
    /**
     * Attribute arrays with matching index constants. Each int here is a position, not an
     * identifier: it gives where an attr sits inside the array with the same prefix. An index and
     * its array's order must change together; if scratchWidth moved to the front of
     * ScratchCardLayout, ScratchCardLayout_scratchWidth would have to become 0.
     */
    public static final class styleable {
        /**
         * Index 0 of DigitalKeyboard, so DigitalKeyboard[DigitalKeyboard_viewEnable] is
         * attr.viewEnable, 2130970153.
         */
        public static final int DigitalKeyboard_viewEnable = 0;
        /**
         * Worked case: ScratchCardLayout[ScratchCardLayout_scratchDrawable] is
         * ScratchCardLayout[0], which is attr.scratchDrawable, 2130969789.
         * ScratchCardLayout[ScratchCardLayout_scratchWidth] is ScratchCardLayout[1], which is
         * 2130969790.
         */
        public static final int ScratchCardLayout_scratchDrawable = 0;
        public static final int ScratchCardLayout_scratchWidth = 1;
        /**
         * Unlike the int fields, these arrays are not compile-time constants; they are created
         * when styleable is first initialized. Each holds exactly the attrs listed, so its length
         * (1 here, 2 below) bounds the valid index constants, and index 1 on DigitalKeyboard would
         * throw ArrayIndexOutOfBoundsException.
         */
        public static final int[] DigitalKeyboard = {attr.viewEnable};
        public static final int[] ScratchCardLayout = {attr.scratchDrawable, attr.scratchWidth};

        private styleable() {
        }
    }
    /**
     * XML identifiers; the single entry, provider_paths at 2132213765, holds the highest value in
     * the whole file.
     */
    public static final class xml {
        public static final int provider_paths = 2132213765;

        private xml() {
        }
    }
}
