/*
 * Keeps one process-wide copy of the SDK's profile and status values in memory and mirrors most of
 * them to a private SharedPreferences file. initialize must run first: it stores the application
 * context and loads every persisted field. Each saving setter then rewrites the whole field set
 * through saveToPreferences. statusCode lives only in memory, and maxSize reaches the file only
 * when some other saving method runs after setMaxSize. clearVerificationFlags edits the file
 * directly and then reloads, so the in-memory values for the removed keys fall back to their load
 * defaults.
 */
package app.signing;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * SDK Shared preferences (internal use)
 */

public class AppPreferences implements Serializable{

    /**
     * Single shared instance, created on the first getInstance call and kept in this static field
     * for the life of the process.
     */
    private static AppPreferences instance;
    /**
     * Application context, set only by initialize; until then it is null, so saving, loading or
     * clearVerificationFlags cannot run before initialize.
     */
    private Context context;

    private int uiState = 0;
    private String fullName = "";
    private String birthDate = "";
    private String expiryDate = "";
    private String osVersion = "";
    private boolean configured = false;
    private String identityValue = "";
    private String deviceId = "";
    private String lastName = "";
    private boolean signedUp = false;
    private boolean verified;
    private boolean warningSkipped;
    /**
     * Starts at 0 here, but loadFromPreferences uses 200 when the MS key is absent, so after
     * initialize a store without that key reads 200.
     */
    private int maxSize = 0;
    /**
     * Never written to or read from the preferences file; it is -1 until setStatusCode runs and
     * starts at -1 again in a new process.
     */
    private int statusCode = -1;
    private boolean faceBiometricAllowed = false;

    private AppPreferences(){}

    public static AppPreferences getInstance(){
        if(instance == null){
            instance = new AppPreferences();
        }
        return instance;
    }

    private void saveToPreferences(){
        // Every saving path writes all fourteen keys rather than just the changed one, so the file
        // matches the in-memory fields at that moment; commit writes synchronously on the calling
        // thread.
        SharedPreferences preferences = context.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("UI", uiState);
        editor.putString("NM", fullName);
        editor.putString("AG", birthDate);
        editor.putString("ET", expiryDate);
        editor.putString("OS", osVersion);
        editor.putBoolean("MTC", configured);
        editor.putString("IV", identityValue);
        editor.putString("DI", deviceId);
        editor.putString("LN", lastName);
        editor.putBoolean("SU", signedUp);
        editor.putBoolean("SV", verified);
        editor.putBoolean("SW", warningSkipped);
        editor.putInt("MS", maxSize);
        editor.putBoolean("FBA", faceBiometricAllowed);
        editor.commit();
    }

    private void loadFromPreferences(){
        SharedPreferences preferences = context.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        // Load defaults match the field initializers, except MS, whose default is 200.
        uiState = preferences.getInt("UI", 0);
        fullName = preferences.getString("NM", "");
        birthDate = preferences.getString("AG", "");
        expiryDate = preferences.getString("ET", "");
        osVersion = preferences.getString("OS", "");
        configured = preferences.getBoolean("MTC", false);
        identityValue = preferences.getString("IV", "");
        deviceId = preferences.getString("DI", "");
        lastName = preferences.getString("LN", "");
        signedUp = preferences.getBoolean("SU", false);
        verified = preferences.getBoolean("SV", false);
        warningSkipped = preferences.getBoolean("SW", false);
        maxSize = preferences.getInt("MS", 200);
        faceBiometricAllowed = preferences.getBoolean("FBA", false);
    }

    public String getOsVersion() {
        return osVersion;
    }

    public boolean isConfigured() {
        return configured;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isWarningSkipped() {
        return warningSkipped;
    }

    public void initialize(Context context){
        // The application context is kept rather than the passed one, so the singleton holds no
        // activity. Calling initialize again replaces in-memory values with the stored ones,
        // including a maxSize that was set but not yet saved.
        this.context = context.getApplicationContext();
        loadFromPreferences();
    }

    public void saveProfile(int uiState, String fullName, String birthDate, String expiryDate, String osVersion){
        this.uiState = uiState;
        this.fullName = fullName;
        this.birthDate = birthDate;
        this.expiryDate = expiryDate;
        this.osVersion = osVersion;
        // Only this method sets configured to true, and reset leaves it unchanged.
        this.configured = true;
        saveToPreferences();
    }

    public int getUiState() {
        return uiState;
    }

    public void setVerifiedAndWarning(boolean verified, boolean warningSkipped) {
        this.verified = verified;
        this.warningSkipped = warningSkipped;
        saveToPreferences();
    }

    /**
     * Clears the profile strings, identityValue, deviceId and signedUp. It keeps configured,
     * verified, warningSkipped, lastName, maxSize and faceBiometricAllowed as they are.
     */
    public void reset() {
        this.uiState = 0;
        this.fullName = "";
        this.birthDate = "";
        this.expiryDate = "";
        this.osVersion = "";
        this.identityValue = "";
        this.deviceId = "";
        this.signedUp = false;
        saveToPreferences();
    }

    public String getDeviceId() {
        // An empty id, whether initial or after reset, gets a fresh CryptoUtils.generateUuid value
        // that is saved at once, so later calls return the same id until reset empties it.
        if(deviceId.isEmpty()){
            this.deviceId = CryptoUtils.generateUuid();
            saveToPreferences();
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        setIdentityValue(deviceId);
    }

    /**
     * The registered account: its name and the values kept with it, as saveProfile keeps them;
     * the user's id stays with the profile.
     */
    public void saveAccount(String userId, String fullName, String birthDate, String expiryDate, String osVersion) {
        // Passes the current uiState back in, so this call saves the four string values, marks the
        // profile configured and leaves uiState unchanged.
        saveProfile(uiState, fullName, birthDate, expiryDate, osVersion);
    }

    public void setIdentityValue(String identityValue) {
        this.identityValue = identityValue;
        saveToPreferences();
    }

    public String getIdentityValue() {
        return identityValue;
    }

    public boolean isSignedUp() {
        return signedUp;
    }

    public void setSignedUp(boolean signedUp) {
        this.signedUp = signedUp;
        saveToPreferences();
    }

    public void clearVerificationFlags() {
        // Removes SV, NU and SW from the file and then reloads every field. As a result verified
        // and warningSkipped become false, and any in-memory field not yet saved is replaced by
        // its stored value.
        SharedPreferences preferences = context.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("SV");
        editor.remove("NU");
        editor.remove("SW");
        editor.commit();
        loadFromPreferences();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        // Only updates memory; the value reaches the file the next time any saving method runs.
        this.maxSize = maxSize;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        saveToPreferences();
    }

    public boolean isFaceBiometricAllowed() {
        return faceBiometricAllowed;
    }

    public void setFaceBiometricAllowed(boolean faceBiometricAllowed) {
        this.faceBiometricAllowed = faceBiometricAllowed;
        saveToPreferences();
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getBirthDate() {
        return birthDate;
    }
}
