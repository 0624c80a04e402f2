// Stand-in for the MyOpenId sign-in SDK's login button (an outside sign-in service, not rebuilt): a
// plain button that keeps the sign-in settings the app gives it and, when tapped, opens the stand-in
// sign-in screen for the app's request code.
package bg.telenor.myopenid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.HashMap;
import java.util.Map;

public class MyOpenIdLoginButton extends AppCompatButton {

    private final Map<String, String> authParameters = new HashMap<>();
    private String loginScopeTokens = "";
    private int requestCode;
    private boolean acceptedTerms;

    public MyOpenIdLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> signIn());
    }

    public void setAcceptedTerms(boolean acceptedTerms) {
        this.acceptedTerms = acceptedTerms;
    }

    public void setAuthParameters(Map<String, String> parameters) {
        authParameters.clear();
        authParameters.putAll(parameters);
    }

    public void setLoginScopeTokens(String scopeTokens) {
        loginScopeTokens = scopeTokens;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTopPadding(int padding) {
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }

    public void setBottomPadding(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
    }

    private void signIn() {
        // Terms must have been accepted before the sign-in page opens.
        if (!acceptedTerms) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyOpenIdSignInActivity.class);
        intent.putExtra(MyOpenIdSignInActivity.EXTRA_SCOPE, loginScopeTokens);
        intent.putExtra(MyOpenIdSignInActivity.EXTRA_PARAMETERS, new HashMap<>(authParameters));
        activity.startActivityForResult(intent, requestCode);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
