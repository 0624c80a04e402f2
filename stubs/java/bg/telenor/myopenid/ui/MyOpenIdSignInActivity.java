// Stand-in for the MyOpenId SDK's sign-in page (an outside sign-in service, not rebuilt): it signs
// the user in at once and returns an authorization code with its PKCE challenge (S256 of a fresh
// verifier), as the SDK's page does after a successful sign-in.
package bg.telenor.myopenid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class MyOpenIdSignInActivity extends Activity {

    static final String EXTRA_SCOPE = "scope";
    static final String EXTRA_PARAMETERS = "authParameters";

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String verifier = randomToken();
        Intent result = new Intent();
        result.putExtra("code", randomToken());
        result.putExtra("codeChallenge", challenge(verifier));
        setResult(RESULT_OK, result);
        finish();
    }

    private static String randomToken() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, FLAGS);
    }

    private static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, FLAGS);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
