package app.popup;

import auth.AuthStatusResponse;

/**
 * Nothing in this class assigns the content, so it stays null until the response is filled in.
 */
public class PopUpDetailsResponse extends AuthStatusResponse {

    // ============================================================
    // ===================== Fields ===============================

    @Ah.c_2("result") private PopUpContent infoPopupData;

    // ============================================================
    // ========================= Getters ==========================

    public PopUpContent getInfoPopupData() { return infoPopupData; }

}
