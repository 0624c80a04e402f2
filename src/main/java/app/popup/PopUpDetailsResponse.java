/*
 * Wraps the auth-status reply of the pop-up details call and maps the JSON result object into a
 * PopUpContent. The content is null when result is absent.
 */
package app.popup;

import auth.AuthStatusResponse;

public class PopUpDetailsResponse extends AuthStatusResponse {

    // ============================================================
    // ===================== Fields ===============================

    @com.google.gson.annotations.SerializedName("result") private PopUpContent infoPopupData;

    // ============================================================
    // ========================= Getters ==========================

    public PopUpContent getInfoPopupData() { return infoPopupData; }

}
