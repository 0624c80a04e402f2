/*
 * Exercises JalnevelActivity's screens end to end under Robolectric. Before each test, setUp
 * starts a new IdentityServer, points the SDK at it through the jalnevel.api.url property, and
 * blocks until the SDK session has started. Each test then opens the activity with an activity
 * type and extras: 100 for profile set-up, 102 for a document group, 103 for one document, 104 for
 * settings, 105 for personal data. Helpers find the fragment in fragmentContainer, poll for a
 * screen or condition and report the current screen and dialog when a wait fails, and click views,
 * keypad digits and AlertDialog buttons, idling the looper after each action. Outcomes are read
 * from the result intent and from the server's records, which tests also edit in place to change
 * what the server answers.
 */
package com.jalnevel.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.results.SigningState;
import app.signing.AppInitializer;
import app.signing.AppPreferences;
import app.signing.DocumentSigningFragment;
import app.signing.FaceScanFragment;
import app.signing.IdScanFragment;
import app.signing.IdentitiesListFragment;
import app.signing.IdentityInstructionsFragment;
import app.signing.IdentityProfile;
import app.signing.NameInputFragment;
import app.signing.OtpGenerator;
import app.signing.PasswordSetupFragment;
import app.signing.PersonalDataFragment2;
import app.signing.PinEntryFragment;
import app.signing.ProfileSetupFragment4;
import app.signing.VerificationFragment;
import bg.telenor.mytelenor.AppStart;
import com.jalnevel.lib.R;
import com.jalnevel.lib.utils.IdentificationTypes;
import identity.IdentityServer;

/**
 * The e-identity screens as a host app opens them: it sets the SDK up with its application number,
 * then starts JalnevelActivity with the activity type and its extras, against the e-identity
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalnevelActivityTest {
    /**
     * Replaced in each setUp, so no test sees users or documents registered by another.
     */
    private IdentityServer server;
    /**
     * The activity opened last; shown, result and the click helpers read from it, so open must run
     * before them.
     */
    private JalnevelActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        server.registerApplication("app-1");
        // Set before startSession so the SDK's requests go to this test's server; tearDown clears
        // it.
        System.setProperty("jalnevel.api.url", server.url());
        // The SDK's shared preferences live as long as the process, which is each test's here.
        AppPreferences.getInstance().initialize(ApplicationProvider.getApplicationContext());
        // Set from the session callback; the wait below keeps any test from opening a screen
        // before the session exists.
        AtomicBoolean ready = new AtomicBoolean();
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext())
                .startSession("app-1", ApplicationProvider.getApplicationContext(), 2, result -> ready.set(true));
        assertTrue(AppStart.waitFor(ready::get));
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so the next test sets the address of its own server.
        System.clearProperty("jalnevel.api.url");
        server.stop();
    }

    /** A device whose profile is set up holds its keys and is signed up; the server knows its user. */
    private JSONObject signedUpUser() throws Exception {
        // Fills the profile fields and seeds the OTP generator with fixed test values, the state
        // of a device that has already been set up.
        IdentityProfile.getInstance().setFirstName("0a1b2c3d");
        IdentityProfile.getInstance().setPatronymic("4e5f6071");
        OtpGenerator.getInstance().initialize("c6d7e8f90a1b2c3d", 0);
        AppPreferences.getInstance().saveProfile(1, "Ivan Petrov", "", "", "35");
        AppPreferences.getInstance().setSignedUp(true);
        // One certificate with status 2 and isProcessing 0; a test can add a second by copying it
        // under another certificateID.
        JSONObject user = new JSONObject().put("firstName", "Ivan").put("lastName", "Petrov").put("isIdentified", 1)
                .put("isReadyToSign", 1).put("initialCertificateIssue", 1)
                .put("certificates", new JSONArray().put(new JSONObject().put("certificateID", 77).put("commonName", "Ivan Petrov")
                        .put("category", 1).put("type", 1).put("isProcessing", 0).put("status", 2).put("reason", "")
                        .put("rauthName", "RA").put("dateCreated", 0).put("certificate", "").put("countryID", 1)
                        .put("serialNumber", "1").put("serialNumberHex", "01").put("isHiddenPublicRegister", 0)
                        .put("serverSignEnable", 0).put("coverage", 0).put("isIdentificationNumberIncluded", 0)));
        // Registered under this device's id, so the SDK's calls from this device find the user;
        // the returned object is the one the server holds, so later edits to it change the
        // server's answers.
        server.registerUser(AppPreferences.getInstance().getDeviceId(), user);
        return user;
    }

    /**
     * Extras come as key and value pairs and must have an even count; for example, open(103,
     * "EXTRA_TRANSACTION_ID", "tx-1", "SECURITY_CONTEXT", "ctx-1") adds two string extras.
     */
    private JalnevelActivity open(int type, String... extras) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), JalnevelActivity.class)
                .putExtra("EXTRA_ACTIVITY_TYPE", type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Replaces the field, so after a second open in the same test every helper reads the new
        // activity.
        activity = Robolectric.buildActivity(JalnevelActivity.class, intent).setup().get();
        // A short idle lets the first fragment be added before a test looks for it.
        AppStart.idle(200);
        return activity;
    }

    private Fragment shown() {
        // Null while no fragment is in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private void waitFor(String what, BooleanSupplier condition) {
        // The failure message names the screen shown and any open dialog's message, which tells
        // where a flow stopped.
        assertTrue(what + "; showing " + shown() + ", dialog " + dialogMessage(), AppStart.waitFor(condition));
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        // Requires both the fragment type and a created view, because the helpers reach into
        // getView().
        waitFor("expected " + type.getSimpleName(), () -> type.isInstance(shown()) && shown().getView() != null);
        return type.cast(shown());
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was opened or the latest one has been closed, so tests can tell a
        // dismissed dialog from a shown one.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void click(Fragment screen, int id) {
        View view = screen.getView().findViewById(id);
        // Checks that the view is enabled first, so a button the screen has not enabled yet fails
        // here, with the view named in the message.
        assertTrue(view + " is enabled", view.isEnabled());
        view.performClick();
        AppStart.idle(100);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    private static String hint(Fragment screen, int id) {
        return String.valueOf(((EditText) screen.getView().findViewById(id)).getHint());
    }

    /**
     * Each key is found by a tag equal to its digit, so the keypad must tag its keys with the
     * characters 0 to 9.
     */
    private static void enterPin(Fragment screen, String pin) {
        for (char digit : pin.toCharArray()) {
            screen.getView().findViewWithTag(String.valueOf(digit)).performClick();
        }
        AppStart.idle(100);
    }

    private static void press(int button) {
        // Acts only on the most recent AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppStart.idle(100);
    }

    private static EditText dialogInput() {
        // The custom view's first child is either the EditText itself or a group whose second
        // child is the EditText.
        View input = ((android.view.ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
        return (EditText) (input instanceof EditText ? input : ((android.view.ViewGroup) input).getChildAt(1));
    }

    private <T extends SigningState> T result(String key) {
        // The activity must already be finishing; the result is then read from the intent it set,
        // under the key for its flow.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getParcelableExtra(key);
    }

    @Test
    public void profileSetUpGoesThroughPinAndSecretWordToTheDocumentScan() {
        // Type 100 with an empty security context opens profile set-up at its terms screen.
        open(100, "SECURITY_CONTEXT", "");
        ProfileSetupFragment4 terms = waitForScreen(ProfileSetupFragment4.class);
        // No account yet: the "No" answer's notice shows, and the terms must be accepted before going on.
        assertTrue(terms.getView().findViewById(R.id.s2).isShown());
        assertEquals("Identification number", hint(terms, R.id.R0));
        // The phone and e-mail fields say what they take, with their keyboards; the question stands right above its answers.
        assertEquals("Phone", hint(terms, R.id.I1));
        assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) terms.getView().findViewById(R.id.I1)).getInputType());
        assertEquals("E-mail", hint(terms, R.id.y0));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) terms.getView().findViewById(R.id.y0)).getInputType());
        assertEquals(terms.getView().findViewById(R.id.T1).getBottom(), terms.getView().findViewById(R.id.y2).getTop());
        ((android.widget.Switch) terms.getView().findViewById(R.id.F2)).setChecked(true);
        // Goes on only because the terms switch was turned on just above.
        click(terms, R.id.Z);

        PinEntryFragment pin = waitForScreen(PinEntryFragment.class);
        // The first entry has its title, and the keypad leaves room for Cancel below it.
        assertEquals(activity.getString(R.string.enterPin), ((TextView) pin.getView().findViewById(R.id.pinTitle)).getText().toString());
        assertTrue(pin.getView().findViewById(R.id.cancelButton).getHeight() > 0);
        // 123456 is refused as too weak with a dialog; once it is dismissed, 258147 is entered
        // twice, as the first entry and then the confirmation.
        enterPin(pin, "123456");
        assertEquals(activity.getString(R.string.pinTooWeak), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        enterPin(pin, "258147");
        enterPin(pin, "258147");

        NameInputFragment name = waitForScreen(NameInputFragment.class);
        assertEquals("New password, at least 6 characters", hint(name, R.id.E1));
        // river has five characters, one short of the six the hint asks for, so it is refused with
        // message v5; riverstone passes.
        type(name, R.id.E1, "river");
        click(name, R.id.Z);
        assertEquals(activity.getString(R.string.v5), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(name, R.id.E1, "riverstone");
        click(name, R.id.Z);

        IdentityInstructionsFragment instructions = waitForScreen(IdentityInstructionsFragment.class);
        // Its second button ends the set-up, and says so.
        assertEquals(activity.getString(R.string.cancel),
                ((TextView) instructions.getView().findViewById(R.id.button_cancel)).getText().toString());
        // Granted before the start button is pressed, because the next screen uses the camera.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
        click(instructions, R.id.button_start);
        waitForScreen(app.signing.RegistrationFragment.class);
    }

    @Test
    public void knownUserSetsUpTheDeviceWithItsPasswordUpToTheRefusedFaceScan() throws Exception {
        // Another device's user holds this password and an identified e-mail, so this device is
        // set up as an account that already exists and is found by e-mail.
        server.registerUser("other-device", new JSONObject().put("password", "blue-river-7")
                .put("emails", new JSONArray().put(new JSONObject().put("email", "ivan@example.com").put("isIdentified", 1))));
        open(100, "SECURITY_CONTEXT", "");
        ProfileSetupFragment4 terms = waitForScreen(ProfileSetupFragment4.class);
        ((TabHost) terms.getView().findViewById(R.id.y2)).setCurrentTab(1);
        ((TabHost) terms.getView().findViewById(R.id.z2)).setCurrentTab(2);
        // The tabs chosen above make the e-mail the identifier, so this field is what finds the
        // registered user.
        type(terms, R.id.y0, "ivan@example.com");
        click(terms, R.id.Z);

        PinEntryFragment pin = waitForScreen(PinEntryFragment.class);
        enterPin(pin, "258147");
        enterPin(pin, "258147");

        PasswordSetupFragment password = waitForScreen(PasswordSetupFragment.class);
        assertEquals("Password", hint(password, R.id.passwordInput));
        // blue is refused on the device as too short; blue-river-8 reaches the server and is
        // refused with the code 438 message; blue-river-7 matches the registered password.
        type(password, R.id.passwordInput, "blue");
        click(password, R.id.submitButton);
        assertEquals(activity.getString(R.string.passwordTooShort), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(password, R.id.passwordInput, "blue-river-8");
        click(password, R.id.submitButton);
        // Polled rather than asserted at once, because the server's refusal arrives
        // asynchronously.
        waitFor("wrong password refused", () -> activity.getString(R.string.code438Message).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(password, R.id.passwordInput, "blue-river-7");
        click(password, R.id.submitButton);

        FaceScanFragment faceScan = waitForScreen(FaceScanFragment.class);
        // The face-liveness SDK refuses every key: the app tells the user that the scan cannot start.
        click(faceScan, R.id.button_retry);
        // Retrying the face scan ends in the default error message.
        waitFor("face scan refused", () -> activity.getString(R.string.error_default).equals(dialogMessage()));
    }

    @Test
    public void setUpChecksEachShowTheirOwnMessage() {
        open(100, "SECURITY_CONTEXT", "");
        ProfileSetupFragment4 terms = waitForScreen(ProfileSetupFragment4.class);
        ((TabHost) terms.getView().findViewById(R.id.y2)).setCurrentTab(1);
        TabHost identifier = terms.getView().findViewById(R.id.z2);
        // Each pass expects the message to name the field it refuses, in this order.
        String[] refused = {"country", "identification number", "phone number", "e-mail"};
        for (int check = 0; check < refused.length; check++) {
            // From the second pass on, a country is selected and a one-character identification
            // number is typed, so the country check passes and the number check fails.
            if (check == 1) {
                ((android.widget.Spinner) terms.getView().findViewById(R.id.a0)).setSelection(1);
                type(terms, R.id.R0, "!");
            }
            // Tab index is max(0, check - 1): passes 0 and 1 use tab 0, pass 2 uses tab 1 and pass
            // 3 uses tab 2.
            identifier.setCurrentTab(Math.max(0, check - 1));
            // Both values are incomplete, so whichever one the chosen tab asks for is refused.
            type(terms, R.id.I1, "0888");
            type(terms, R.id.y0, "ivan@");
            click(terms, R.id.Z);
            assertTrue(dialogMessage(), dialogMessage().contains(refused[check]));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    @Test
    public void singleDocumentLoadsAndIsApproved() throws Exception {
        // The user has no certificates, so signing must first request one.
        JSONObject user = signedUpUser().put("certificates", new JSONArray());
        server.addDocument("tx-1", "Contract", "pdf");
        // Type 103 opens one document by its transaction id.
        open(103, "EXTRA_TRANSACTION_ID", "tx-1", "SECURITY_CONTEXT", "ctx-1");

        DocumentSigningFragment signing = waitForScreen(DocumentSigningFragment.class);
        // The document's status line shows with its texts.
        TextView status = signing.getView().findViewById(R.id.n2);
        waitFor("status line shown", status::isShown);
        assertEquals("Awaiting your signature", status.getText().toString());
        // The header shows; the action line stands with the action buttons; the delivery panel's two buttons share its width.
        assertTrue(signing.getView().findViewById(R.id.l1).isShown());
        assertEquals(signing.getView().findViewById(R.id.m2), signing.getView().findViewById(R.id.X1).getParent());
        assertTrue(signing.getView().findViewById(R.id.h1).getWidth() > 0);
        // Without a certificate the signer requests one; it signs once the certificate is issued.
        click(signing, R.id.l2);
        waitFor("asked to request one", () -> "You have no certificate to sign with. Request a certificate?".equals(dialogMessage()));
        assertEquals("Notice", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Positive requests a certificate; the neutral button below closes the notice that
        // follows.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("told it is requested", () -> "The certificate has been requested. It can be used once it has been issued.".equals(dialogMessage()));
        assertEquals("Notice", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        press(DialogInterface.BUTTON_NEUTRAL);
        JSONArray certificates = user.getJSONArray("certificates");
        // The request added a certificate to the user; it is marked issued with the same values
        // signedUpUser uses, and a copy under id 78 makes two for the next sign attempt.
        certificates.getJSONObject(0).put("status", 2).put("isProcessing", 0);
        certificates.put(new JSONObject(certificates.getJSONObject(0).toString()).put("certificateID", 78));
        click(signing, R.id.l2);
        // Two certificates fit: the user picks one, each listed with the date it is valid until.
        android.widget.ListView list = waitForScreen(app.signing.ProfileListFragment.class).getView().findViewById(R.id.profileList);
        waitFor("certificates listed", () -> list.getChildCount() == 2);
        String deadline = ((TextView) list.getChildAt(0).findViewById(R.id.rowDeadline)).getText().toString();
        // Accepts any text after "Valid until " that contains a digit, so no exact date format is
        // required.
        assertTrue(deadline, deadline.matches("Valid until .*\\d.*"));
        // Picking the first certificate signs the document and finishes the activity.
        list.performItemClick(null, 0, 0);

        waitFor("approved", () -> activity.isFinishing());
        assertEquals(IdentificationTypes.SdkStatus.OK, result("OPEN_SINGLE_DOCUMENT_RESULT").getStatus());
        // The server's own record confirms the approval, not just the result the SDK returned.
        assertEquals(IdentityServer.STATUS_APPROVED, server.document("tx-1").status);

        // Opened again, the signed document's row shows its status badge.
        open(103, "EXTRA_TRANSACTION_ID", "tx-1", "SECURITY_CONTEXT", "ctx-1");
        DocumentSigningFragment signed = waitForScreen(DocumentSigningFragment.class);
        waitFor("status shown", () -> signed.getView().findViewById(R.id.statusText) != null && activity.getString(
                R.string.APPROVED_SIGN).equals(((TextView) signed.getView().findViewById(R.id.statusText)).getText().toString()));

        // While the server still processes it, its progress bar shows under the "Processing" title.
        server.document("tx-1").processing = true;
        // processing is set on the same server record, so the reopened screen reads the document
        // as still in progress.
        open(103, "EXTRA_TRANSACTION_ID", "tx-1", "SECURITY_CONTEXT", "ctx-1");
        DocumentSigningFragment processing = waitForScreen(DocumentSigningFragment.class);
        waitFor("progress shown", () -> processing.getView().findViewById(R.id.q0).isShown());
        assertEquals("Processing", ((TextView) processing.getView().findViewById(R.id.M2)).getText().toString());
    }

    @Test
    // A phone-high screen: on Robolectric's default 470dp the screen's texts and buttons leave the list no height.
    @Config(qualifiers = "h640dp")
    public void documentFileOpensFromItsRowAndTheCheckMarkSignsIt() throws Exception {
        signedUpUser();
        // An xml document whose file holds this text; the id addFile returns links the file to the
        // document.
        server.addDocument("tx-2", "Terms", "xml").fileId = server.addFile("<terms>Pay monthly</terms>");
        open(103, "EXTRA_TRANSACTION_ID", "tx-2", "SECURITY_CONTEXT", "ctx-1");

        DocumentSigningFragment signing = waitForScreen(DocumentSigningFragment.class);
        waitFor("row shown", () -> signing.getView().findViewById(R.id.infoButton) != null);
        // The row reads title first, from its start, then the info button.
        View row = (View) signing.getView().findViewById(R.id.infoButton).getParent();
        // The title's left edge equals the row's left padding, so the title comes first in the
        // row.
        assertEquals(row.getPaddingLeft(), row.findViewById(R.id.titleText).getLeft());
        click(signing, R.id.infoButton);
        Fragment file = waitForScreen(app.signing.FileViewFragment.class);
        assertEquals("<terms>Pay monthly</terms>", ((TextView) file.getView().findViewById(R.id.G2)).getText().toString());
        // Back returns from the file view to the signing screen, which is awaited again before the
        // click.
        activity.onBackPressed();

        // a is the check mark that signs a single document.
        click(waitForScreen(DocumentSigningFragment.class), R.id.a);
        waitFor("signed", () -> activity.isFinishing());
        assertEquals(IdentificationTypes.SdkStatus.OK, result("OPEN_SINGLE_DOCUMENT_RESULT").getStatus());
        assertEquals(IdentityServer.STATUS_APPROVED, server.document("tx-2").status);
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void documentFileIsSharedFromItsPreviewAndOnceSignedFromItsRow() throws Exception {
        signedUpUser();
        IdentityServer.Document document = server.addDocument("tx-3", "Terms", "xml");
        document.fileId = server.addFile("<terms>Pay monthly</terms>");
        open(103, "EXTRA_TRANSACTION_ID", "tx-3", "SECURITY_CONTEXT", "ctx-1");
        DocumentSigningFragment signing = waitForScreen(DocumentSigningFragment.class);
        waitFor("row shown", () -> signing.getView().findViewById(R.id.infoButton) != null);
        click(signing, R.id.infoButton);
        Fragment file = waitForScreen(app.signing.FileViewFragment.class);
        // The text starts at the top of the page.
        int[] page = new int[2];
        int[] text = new int[2];
        file.getView().getLocationOnScreen(page);
        file.getView().findViewById(R.id.G2).getLocationOnScreen(text);
        // The screen y positions of the fragment's root and of the text view must be equal.
        assertEquals(page[1], text[1]);
        // The preview's first menu item shares the file.
        shadowOf(activity).clickMenuItem(0);
        assertShared();

        // Signed and no longer processing, its row's button shares the file at once.
        document.status = IdentityServer.STATUS_APPROVED;
        open(103, "EXTRA_TRANSACTION_ID", "tx-3", "SECURITY_CONTEXT", "ctx-1");
        DocumentSigningFragment signed = waitForScreen(DocumentSigningFragment.class);
        waitFor("row shown", () -> signed.getView().findViewById(R.id.infoButton) != null);
        click(signed, R.id.infoButton);
        // The share is started asynchronously, so the test waits for it before assertShared takes
        // it.
        waitFor("shared", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertShared();
    }

    /** The chooser started hands over the file through the app's file provider. */
    private void assertShared() {
        // getNextStartedActivity removes the intent it returns, so each call checks a new share;
        // the chooser carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sent with the type the file was served with.
        assertEquals("application/xml", send.getType());
        // The URI ends in the document's title with the extension for its xml type.
        assertEquals("content://bg.telenor.mytelenor.jalnevel.provider/documents/Terms.xml",
                String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void documentGroupLoadsAndIsRejected() throws Exception {
        signedUpUser();
        // A payment declaration is signed or rejected with the rest of its group.
        server.addGroup("group-1", "Loan", "Terms", "Schedule").documents.values().iterator().next().serviceType = 7;
        // Type 102 opens a group by its id; this group is titled Loan and holds Terms and
        // Schedule, one of them given service type 7 above.
        open(102, "EXTRA_TRANSACTION_ID", "group-1", "SECURITY_CONTEXT", "ctx-1");

        DocumentSigningFragment signing = waitForScreen(DocumentSigningFragment.class);
        waitFor("documents listed", () -> AppStart.textView(signing.getView(), "Terms") != null);
        // The check mark signs a single document only.
        assertEquals(View.GONE, signing.getView().findViewById(R.id.a).getVisibility());
        // W1 rejects; a dialog then asks for a reason.
        click(signing, R.id.W1);
        // The reason is optional: rejecting without one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        waitFor("rejected", () -> activity.isFinishing());
        assertEquals(IdentificationTypes.SdkStatus.OK, result("OPEN_GROUP_DOCUMENTS_RESULT").getStatus());
        // The whole group is rejected on the server.
        assertEquals(IdentityServer.STATUS_REJECTED, server.group("group-1").status);
    }

    @Test
    public void settingsShowTheAccountAndSetUpEmailsAndPhones() throws Exception {
        // The user starts with one identified primary e-mail, so the address added below lands at
        // index 1.
        JSONObject user = signedUpUser().put("emails", new JSONArray().put(new JSONObject().put("email", "ivan@old.example")
                .put("isIdentified", 1).put("isPrimary", 1)));
        // Type 104 opens the account settings.
        open(104, "SECURITY_CONTEXT", "acct-1");

        VerificationFragment settings = waitForScreen(VerificationFragment.class);
        waitFor("account shown", () -> settings.getView().findViewById(R.id.contentScroll).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.verifiedTitle),
                ((TextView) settings.getView().findViewById(R.id.statusTitle)).getText().toString());
        assertEquals("ivan@old.example", ((TextView) settings.getView().findViewById(R.id.emailList)).getText().toString());
        // The buttons that open the e-mail and phone lists sit by those lists and say so.
        assertEquals(settings.getView().findViewById(R.id.emailList).getParent(), settings.getView().findViewById(R.id.frontButton).getParent());
        assertEquals(settings.getView().findViewById(R.id.phoneList).getParent(), settings.getView().findViewById(R.id.backButton).getParent());
        assertEquals("E-mail addresses", String.valueOf(settings.getView().findViewById(R.id.frontButton).getContentDescription()));
        click(settings, R.id.frontButton);

        waitForScreen(IdentitiesListFragment.class);
        // Clicking the menu item with id Menu.NONE opens a dialog with a text field for the new
        // address.
        shadowOf(activity).clickMenuItem(android.view.Menu.NONE);
        dialogInput().setText("ivan.petrov@example.com");
        press(DialogInterface.BUTTON_POSITIVE);

        Fragment verify = waitForScreen(app.signing.AccountFragment.class);
        // Index 1, after the existing address; read before verification to check that it starts
        // unidentified.
        JSONObject stored = user.getJSONArray("emails").getJSONObject(1);
        assertEquals(0, stored.getInt("isIdentified"));
        // A wrong code is refused as invalid; the address stays, on the server and in the profile.
        type(verify, R.id.codeInput, "000000");
        click(verify, R.id.submitButton);
        waitFor("wrong code refused", () -> activity.getString(R.string.invalidCode).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(2, user.getJSONArray("emails").length());
        // The profile keeps the new address at index 1 even though its code was refused.
        assertEquals("ivan.petrov@example.com", IdentityProfile.getInstance().getScanResults().get(1).getName());
        assertTrue(shown() instanceof app.signing.AccountFragment);
        // A new code is sent and verifies the address.
        click(verify, R.id.resendButton);
        waitFor("code resent", () -> activity.getString(R.string.codeResent).equals(dialogMessage()));
        press(DialogInterface.BUTTON_NEUTRAL);
        // The code is read from the server's record of the address, the value the server
        // generated.
        type(verify, R.id.codeInput, stored.getString("code"));
        click(verify, R.id.submitButton);
        waitFor("e-mail verified", () -> stored.optInt("isIdentified") == 1);

        // The verified address becomes the primary one.
        click(waitForScreen(VerificationFragment.class), R.id.frontButton);
        ((android.widget.ListView) waitForScreen(IdentitiesListFragment.class).getView().findViewById(R.id.identities_list))
                .performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("primary e-mail set", () -> stored.optInt("isPrimary") == 1);
        android.widget.ListView emails = shown().getView().findViewById(R.id.identities_list);
        // Waits until the badge has a width before its text is read.
        waitFor("primary marked", () -> emails.getChildAt(1).findViewById(R.id.badgeText).getWidth() > 0);
        assertEquals("Primary", ((TextView) emails.getChildAt(1).findViewById(R.id.badgeText)).getText().toString());
        assertEquals(View.GONE, emails.getChildAt(0).findViewById(R.id.badgeText).getVisibility());

        // A phone is added, its code resent and verified, and it is deleted.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // backButton opens the phone list, as frontButton opened the e-mail list.
        click(waitForScreen(VerificationFragment.class), R.id.backButton);
        waitForScreen(IdentitiesListFragment.class);
        shadowOf(activity).clickMenuItem(android.view.Menu.NONE);
        dialogInput().setText("359888123456");
        press(DialogInterface.BUTTON_POSITIVE);
        Fragment phoneCode = waitForScreen(app.signing.AccountFragment.class);
        // The user had no phones, so the new number is at index 0 of the phones array created when
        // it was added.
        JSONObject phone = user.getJSONArray("phones").getJSONObject(0);
        click(phoneCode, R.id.resendButton);
        waitFor("phone code resent", () -> activity.getString(R.string.codeResent).equals(dialogMessage()));
        press(DialogInterface.BUTTON_NEUTRAL);
        type(phoneCode, R.id.codeInput, phone.getString("code"));
        click(phoneCode, R.id.submitButton);
        waitFor("phone verified", () -> phone.optInt("isIdentified") == 1);
        click(waitForScreen(VerificationFragment.class), R.id.backButton);
        ((android.widget.ListView) waitForScreen(IdentitiesListFragment.class).getView().findViewById(R.id.identities_list))
                .performItemClick(null, 0, 0);
        // Two dialogs in turn, negative on the first and positive on the second, which together
        // delete the phone.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // optJSONArray rereads the user's current phones array on every poll.
        waitFor("phone deleted", () -> user.optJSONArray("phones").length() == 0);
    }

    @Test
    public void unidentifiedUserStartsTheFaceIdentificationFromSettings() throws Exception {
        // Marks the user as not identified, on top of the signed-up profile.
        signedUpUser().put("isIdentified", 0).put("sourceProfilePicture", 1);
        open(104, "SECURITY_CONTEXT", "acct-1");
        VerificationFragment settings = waitForScreen(VerificationFragment.class);
        waitFor("account shown", () -> settings.getView().findViewById(R.id.contentScroll).getVisibility() == View.VISIBLE);
        // Without document images there is nothing to download, and no error shows.
        AppStart.idle(300);
        assertNull(dialogMessage());
        click(settings, R.id.formButton);
        click(waitForScreen(app.signing.ProfileFragment.class), R.id.y);
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
        // Gives the external files directory 100000 free blocks, so a check of available space
        // finds room before recording.
        org.robolectric.shadows.ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 100000, 100000, 100000);
        click(waitForScreen(app.signing.ProfileSetupFragment3.class), R.id.nextButton);
        // The face capture records on the camera, then hands the scan to the face-liveness SDK, whose licence refuses.
        waitForScreen(app.signing.FaceCaptureFragment.class);
    }

    @Test
    public void personalDataLoadsWithItsImagesAndItsEditStartsAtTheDocumentScan() throws Exception {
        JSONObject user = signedUpUser();
        // Two images of 120x80 and 60x60 registered as files of types 1 and 2; their different
        // widths tell the pictures apart below.
        user.put("files", new JSONArray().put(new JSONObject().put("fileID", server.addImage(120, 80)).put("fileType", 1))
                .put(new JSONObject().put("fileID", server.addImage(60, 60)).put("fileType", 2)));
        open(105, "SECURITY_CONTEXT", "p-1");

        PersonalDataFragment2 data = waitForScreen(PersonalDataFragment2.class);
        // The back image being set is taken as the sign that loading has finished.
        waitFor("images loaded", () -> IdentityProfile.getInstance().getBackImage() != null);
        assertEquals("Ivan", IdentityProfile.getInstance().getGivenName());
        // The document picture and the face picture show.
        waitFor("pictures shown", () -> ((android.widget.ImageView) data.getView().findViewById(R.id.thumbnail_image)).getDrawable()
                .getIntrinsicWidth() == 60);
        // The 120-wide image is the main picture, and the 60-wide one, checked above, is the
        // thumbnail.
        assertEquals(120, ((android.widget.ImageView) data.getView().findViewById(R.id.main_image)).getDrawable().getIntrinsicWidth());
        click(data, R.id.open_form_button);

        IdentityInstructionsFragment instructions = waitForScreen(IdentityInstructionsFragment.class);
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
        click(instructions, R.id.button_start);

        // The edit starts at the ID document scan, after the instructions.
        waitForScreen(IdScanFragment.class);
    }
}
