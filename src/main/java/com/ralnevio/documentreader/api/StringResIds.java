/*
 * Republishes string resource ids from R as public int constants under fixed field names. Each
 * field is only an id; getting the text needs a Context or Resources lookup.
 */
package com.ralnevio.documentreader.api;

public final class StringResIds {
    /**
     * Each uppercase group from A to V holds three ids side by side: the base RES_ name and its _0
     * and _1 companions, mirrored in the field suffixes.
     */
    public static final int stringResA = R.string.RES_A;
    public static final int stringResA0 = R.string.RES_A_0;
    public static final int stringResA1 = R.string.RES_A_1;

    public static final int stringResB = R.string.RES_B;
    public static final int stringResB0 = R.string.RES_B_0;
    public static final int stringResB1 = R.string.RES_B_1;

    public static final int stringResC = R.string.RES_C;
    public static final int stringResC0 = R.string.RES_C_0;
    public static final int stringResC1 = R.string.RES_C_1;

    public static final int stringResD = R.string.RES_D;
    public static final int stringResD0 = R.string.RES_D_0;
    public static final int stringResD1 = R.string.RES_D_1;

    public static final int stringResE = R.string.RES_E;
    public static final int stringResE0 = R.string.RES_E_0;
    public static final int stringResE1 = R.string.RES_E_1;

    public static final int stringResF = R.string.RES_F;
    public static final int stringResF0 = R.string.RES_F_0;
    public static final int stringResF1 = R.string.RES_F_1;

    public static final int stringResG = R.string.RES_G;
    public static final int stringResG0 = R.string.RES_G_0;
    public static final int stringResG1 = R.string.RES_G_1;

    public static final int stringResH = R.string.RES_H;
    public static final int stringResH0 = R.string.RES_H_0;
    public static final int stringResH1 = R.string.RES_H_1;

    public static final int stringResI = R.string.RES_I;
    public static final int stringResI0 = R.string.RES_I_0;
    public static final int stringResI1 = R.string.RES_I_1;

    public static final int stringResJ = R.string.RES_J;
    public static final int stringResJ0 = R.string.RES_J_0;
    public static final int stringResJ1 = R.string.RES_J_1;

    public static final int stringResK = R.string.RES_K;
    public static final int stringResK0 = R.string.RES_K_0;
    public static final int stringResK1 = R.string.RES_K_1;

    public static final int stringResL = R.string.RES_L;
    public static final int stringResL0 = R.string.RES_L_0;
    public static final int stringResL1 = R.string.RES_L_1;

    public static final int stringResM = R.string.RES_M;
    public static final int stringResM0 = R.string.RES_M_0;
    public static final int stringResM1 = R.string.RES_M_1;

    public static final int stringResN = R.string.RES_N;
    public static final int stringResN0 = R.string.RES_N_0;
    public static final int stringResN1 = R.string.RES_N_1;

    public static final int stringResO = R.string.RES_O;
    public static final int stringResO0 = R.string.RES_O_0;
    public static final int stringResO1 = R.string.RES_O_1;

    public static final int stringResP = R.string.RES_P;
    public static final int stringResP0 = R.string.RES_P_0;
    public static final int stringResP1 = R.string.RES_P_1;

    public static final int stringResQ = R.string.RES_Q;
    public static final int stringResQ0 = R.string.RES_Q_0;
    public static final int stringResQ1 = R.string.RES_Q_1;

    public static final int stringResR = R.string.RES_R;
    public static final int stringResR0 = R.string.RES_R_0;
    public static final int stringResR1 = R.string.RES_R_1;

    public static final int stringResS = R.string.RES_S;
    public static final int stringResS0 = R.string.RES_S_0;
    public static final int stringResS1 = R.string.RES_S_1;

    public static final int stringResT = R.string.RES_T;
    public static final int stringResT0 = R.string.RES_T_0;
    public static final int stringResT1 = R.string.RES_T_1;

    public static final int stringResU = R.string.RES_U;
    public static final int stringResU0 = R.string.RES_U_0;
    public static final int stringResU1 = R.string.RES_U_1;

    public static final int stringResV = R.string.RES_V;
    public static final int stringResV0 = R.string.RES_V_0;
    public static final int stringResV1 = R.string.RES_V_1;

    /**
     * The groups for W, X, Y and Z stop after the _0 entry, so these four letters have no field
     * ending in 1.
     */
    public static final int stringResW = R.string.RES_W;
    public static final int stringResW0 = R.string.RES_W_0;

    public static final int stringResX = R.string.RES_X;
    public static final int stringResX0 = R.string.RES_X_0;

    public static final int stringResY = R.string.RES_Y;
    public static final int stringResY0 = R.string.RES_Y_0;

    public static final int stringResZ = R.string.RES_Z;
    public static final int stringResZ0 = R.string.RES_Z_0;

    /**
     * The Lower fields point at the lowercase resource names, so stringResLowerA is RES_a and not
     * RES_A; each lowercase group from a to z again has _0 and _1 variants.
     */
    public static final int stringResLowerA = R.string.RES_a;
    public static final int stringResLowerA0 = R.string.RES_a_0;
    public static final int stringResLowerA1 = R.string.RES_a_1;

    public static final int stringResLowerB = R.string.RES_b;
    public static final int stringResLowerB0 = R.string.RES_b_0;
    public static final int stringResLowerB1 = R.string.RES_b_1;

    public static final int stringResLowerC = R.string.RES_c;
    public static final int stringResLowerC0 = R.string.RES_c_0;
    public static final int stringResLowerC1 = R.string.RES_c_1;

    public static final int stringResLowerD = R.string.RES_d;
    public static final int stringResLowerD0 = R.string.RES_d_0;
    public static final int stringResLowerD1 = R.string.RES_d_1;

    public static final int stringResLowerE = R.string.RES_e;
    public static final int stringResLowerE0 = R.string.RES_e_0;
    public static final int stringResLowerE1 = R.string.RES_e_1;

    public static final int stringResLowerF = R.string.RES_f;
    public static final int stringResLowerF0 = R.string.RES_f_0;
    public static final int stringResLowerF1 = R.string.RES_f_1;

    public static final int stringResLowerG = R.string.RES_g;
    public static final int stringResLowerG0 = R.string.RES_g_0;
    public static final int stringResLowerG1 = R.string.RES_g_1;

    public static final int stringResLowerH = R.string.RES_h;
    public static final int stringResLowerH0 = R.string.RES_h_0;
    public static final int stringResLowerH1 = R.string.RES_h_1;

    public static final int stringResLowerI = R.string.RES_i;
    public static final int stringResLowerI0 = R.string.RES_i_0;
    public static final int stringResLowerI1 = R.string.RES_i_1;

    public static final int stringResLowerJ = R.string.RES_j;
    public static final int stringResLowerJ0 = R.string.RES_j_0;
    public static final int stringResLowerJ1 = R.string.RES_j_1;

    public static final int stringResLowerK = R.string.RES_k;
    public static final int stringResLowerK0 = R.string.RES_k_0;
    public static final int stringResLowerK1 = R.string.RES_k_1;

    public static final int stringResLowerL = R.string.RES_l;
    public static final int stringResLowerL0 = R.string.RES_l_0;
    public static final int stringResLowerL1 = R.string.RES_l_1;

    public static final int stringResLowerM = R.string.RES_m;
    public static final int stringResLowerM0 = R.string.RES_m_0;
    public static final int stringResLowerM1 = R.string.RES_m_1;

    public static final int stringResLowerN = R.string.RES_n;
    public static final int stringResLowerN0 = R.string.RES_n_0;
    public static final int stringResLowerN1 = R.string.RES_n_1;

    public static final int stringResLowerO = R.string.RES_o;
    public static final int stringResLowerO0 = R.string.RES_o_0;
    public static final int stringResLowerO1 = R.string.RES_o_1;

    public static final int stringResLowerP = R.string.RES_p;
    public static final int stringResLowerP0 = R.string.RES_p_0;
    public static final int stringResLowerP1 = R.string.RES_p_1;

    public static final int stringResLowerQ = R.string.RES_q;
    public static final int stringResLowerQ0 = R.string.RES_q_0;
    public static final int stringResLowerQ1 = R.string.RES_q_1;

    public static final int stringResLowerR = R.string.RES_r;
    public static final int stringResLowerR0 = R.string.RES_r_0;
    public static final int stringResLowerR1 = R.string.RES_r_1;

    public static final int stringResLowerS = R.string.RES_s;
    public static final int stringResLowerS0 = R.string.RES_s_0;
    public static final int stringResLowerS1 = R.string.RES_s_1;

    public static final int stringResLowerT = R.string.RES_t;
    public static final int stringResLowerT0 = R.string.RES_t_0;
    public static final int stringResLowerT1 = R.string.RES_t_1;

    public static final int stringResLowerU = R.string.RES_u;
    public static final int stringResLowerU0 = R.string.RES_u_0;
    public static final int stringResLowerU1 = R.string.RES_u_1;

    public static final int stringResLowerV = R.string.RES_v;
    public static final int stringResLowerV0 = R.string.RES_v_0;
    public static final int stringResLowerV1 = R.string.RES_v_1;

    public static final int stringResLowerW = R.string.RES_w;
    public static final int stringResLowerW0 = R.string.RES_w_0;
    public static final int stringResLowerW1 = R.string.RES_w_1;

    public static final int stringResLowerX = R.string.RES_x;
    public static final int stringResLowerX0 = R.string.RES_x_0;
    public static final int stringResLowerX1 = R.string.RES_x_1;

    public static final int stringResLowerY = R.string.RES_y;
    public static final int stringResLowerY0 = R.string.RES_y_0;
    public static final int stringResLowerY1 = R.string.RES_y_1;

    public static final int stringResLowerZ = R.string.RES_z;
    public static final int stringResLowerZ0 = R.string.RES_z_0;
    public static final int stringResLowerZ1 = R.string.RES_z_1;

    // Texts of the capture, chip reading, crop and BLE screens.
    public static final int statusReady = R.string.reader_status_ready;
    public static final int statusHoldStill = R.string.reader_status_hold_still;
    public static final int statusFlashlight = R.string.reader_status_flashlight;
    public static final int statusMoveCloser = R.string.reader_status_move_closer;
    public static final int statusTilted = R.string.reader_status_tilted;
    public static final int statusCheckFailed = R.string.reader_status_check_failed;
    public static final int statusTooDark = R.string.reader_status_too_dark;
    public static final int statusMoving = R.string.reader_status_moving;
    public static final int statusProcessing = R.string.reader_status_processing;
    public static final int statusNextPage = R.string.reader_status_next_page;
    public static final int statusFinalizing = R.string.reader_status_finalizing;
    public static final int statusCaptureMode = R.string.reader_status_capture_mode;
    public static final int brightnessLabel = R.string.reader_brightness_label;
    public static final int angleLabel = R.string.reader_angle_label;
    public static final int errorCameraUnavailable = R.string.reader_error_camera_unavailable;
    public static final int errorNoPermission = R.string.reader_error_no_permission;
    public static final int placeDocumentHint = R.string.reader_place_document_hint;
    public static final int readingInProgress = R.string.reader_reading_in_progress;
    public static final int readingHint = R.string.reader_reading_hint;
    public static final int rfidError = R.string.reader_rfid_error;
    /**
     * The NFC texts come as two title, message and button triplets, one set for enabling and one
     * for disabling.
     */
    public static final int enableNfcTitle = R.string.reader_enable_nfc_title;
    public static final int enableNfcMessage = R.string.reader_enable_nfc_message;
    public static final int enableNfcButton = R.string.reader_enable_nfc_button;
    public static final int disableNfcTitle = R.string.reader_disable_nfc_title;
    public static final int disableNfcMessage = R.string.reader_disable_nfc_message;
    public static final int disableNfcButton = R.string.reader_disable_nfc_button;
    public static final int dialogTitle = R.string.reader_dialog_title;
    public static final int dialogPositiveButton = R.string.reader_dialog_positive_button;
    /**
     * A title followed by three separate requirement ids; the three fields after them are distinct
     * ids for Bluetooth, location and permission.
     */
    public static final int bleRequirementsTitle = R.string.reader_ble_requirements_title;
    public static final int bleRequirementFirst = R.string.reader_ble_requirement_first;
    public static final int bleRequirementSecond = R.string.reader_ble_requirement_second;
    public static final int bleRequirementThird = R.string.reader_ble_requirement_third;
    public static final int enableBluetooth = R.string.reader_enable_bluetooth;
    public static final int enableLocation = R.string.reader_enable_location;
    public static final int grantPermission = R.string.reader_grant_permission;
}
