package app.core2;

import android.app.Activity;
import android.content.Context;

import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import app.model2.ResultCode;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;

import errors.ApiError;
import errors.ServerError;
import tasks.Task;
import messages.MessageType;

import logging.Logger2;

/**
 * Handles errors returned from requests
 */
public class ErrorHandler extends RequestHandler {
    /**
     * Once true, later terms or privacy errors show no dialog again. Only the setters reset these
     * flags.
     */
    private boolean handledTerms;
    private boolean handledPrivacy;

    /**
     * Sets handled privacy and if privacy dialog has already been shown to the user.
     *
     * @param handledPrivacy Whether privacy screen has been shown to the user.
     */
    public void setHandledPrivacy(boolean handledPrivacy) {
        this.handledPrivacy = handledPrivacy;
    }

    /**
     * Sets handled terms and if terms page has been shown.
     *
     * @param handledTerms Whether terms dialog have been shown already or not.
     */
    public void setHandledTerms(boolean handledTerms) {
        this.handledTerms = handledTerms;
    }

    /**
     * Checks whether compatible error should be suppressed or not.
     *
     * @param context Current context.
     * @param error   Error object describing the problem.
     * @return whether passed error should be suppressed.
     */
    public boolean shouldSuppressError(Context context, ApiError error) {
        // Old-version and login errors are always suppressed. PIN errors are suppressed only
        // inside a BaseActivity. Every other code is shown.
        if (error.getCode() == ResultCode.OLD_VERSION.getValue()) {
            return true;
        }
        if (ResultCode.isLoginError(error.getCode())) {
            return true;
        }
        return error.getCode() == ResultCode.PIN_REQUIRED.getValue() && context instanceof BaseActivity;
    }

    @Override
    public void handleRequest(final Context context, ApiError error, GatewayService dialogNavigator, final Task task) {
        // Checked before the context type. The dialog is skipped when the context or the options
        // are null.
        if (error.getCode() == ResultCode.OLD_VERSION.getValue()) {
            // dialogNavigator must be a DialogNavigator or null, because the cast throws otherwise.
            showOldVersionDialog(context, (DialogNavigator) dialogNavigator, error.getMessage());
            return;
        }
        // Outside a BaseActivity the terms code is not handled here and goes on to the generic
        // message branch below.
        if (error.getCode() == ResultCode.TERMS_AND_CONDITIONS_REQUIRED.getValue() && context instanceof BaseActivity) {
            if (!handledTerms) {
                // handledTerms becomes true whether or not a dialog was shown.
                if (dialogNavigator != null)
                    showTermsDialog(context, error, (DialogNavigator) dialogNavigator);
                handledTerms = true;
            }
            return;
        }
        if (error.getCode() == ResultCode.PRIVACY_POLICY_REQUIRED.getValue() && context instanceof BaseActivity) {
            if (!handledPrivacy) {
                if (dialogNavigator != null) showPrivacyDialog(context, error, (DialogNavigator) dialogNavigator);
                handledPrivacy = true;
            }
            return;
        }
        // A null message becomes the unknown_error text before the logout dialog.
        if (ResultCode.isLoginError(error.getCode())) {
            String message = error.getMessage();
            handleLoginError(context, (DialogNavigator) dialogNavigator, message);
        } else if (error.getCode() == ResultCode.PIN_REQUIRED.getValue() && context instanceof BaseActivity) {
            ((BaseActivity) context).launchPinActivity(task, error.getMessage());
        } else {
            // A message with a detail goes through handleStatusUpdate with the login label. A
            // message without one gets a titled error dialog. An empty message falls back to text
            // looked up by code.
            if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                if (context != null && dialogNavigator != null) {
                    if (error.getDetail() != null && !error.getDetail().isEmpty()) {
                        dialogNavigator.handleStatusUpdate(context, error.getMessage(),
                                context.getString(R.string.label_login), error.getDetail(), MessageType.FAIL);
                    } else {
                        ((DialogNavigator) dialogNavigator).showMessageWithTitle(context, error.getMessage(), null,
                                context.getString(R.string.label_error), MessageType.FAIL, true);
                    }
                }
            } else {
                if (context != null && dialogNavigator != null) {
                    ((DialogNavigator) dialogNavigator).showMessageWithTitle(context,
                            ResultCode.getMessageFor(context, error.getCode()), null,
                            context.getString(R.string.label_error), MessageType.FAIL, true);
                }
            }
        }
    }

    @Override
    public void handleEvent(Context context, ServerError error, GatewayService dialogNavigator) {
        // Server errors always show the generic unknown-error text, whatever the error holds.
        if (context != null && dialogNavigator != null) {
            ((DialogNavigator) dialogNavigator).showMessageWithTitle(context, context.getString(R.string.unknown_error),
                    context.getString(R.string.server_error_description), context.getString(R.string.label_error),
                    MessageType.FAIL, true);
        }
    }

    /**
     * Shows a retry dialog for the terms, offering to log out or to see the terms again.
     *
     * @param dialog Current dialog.
     * @param ctx    Current context.
     * @param error  Error caused by the requested operation.
     */
    private void showTermsRetryDialog(DialogNavigator dialog, final Context ctx, final ApiError error) {
        // The log-out action logs out, and the other reopens the terms dialog. The user
        // loops until they accept or log out.
        dialog.showActivateBundleWithListener(ctx,
                ctx.getString(R.string.dialog_retry_title),
                ctx.getString(R.string.dialog_retry_description),
                ctx.getString(R.string.button_logout_bundle),
                () -> logoutFromTerms(ctx),
                () -> showTermsDialogAgain(ctx, error, dialog));
    }

    private void handleLoginError(Context ctx, DialogNavigator dialog, String errorMessage) {
        final String message = errorMessage == null ? ctx.getString(R.string.unknown_error) : errorMessage;
        if (dialog != null) dialog.showFailAndLogout(ctx, message, R.string.label_login);
        Logger2.log("AppLog", "Received error leading to logout!");
    }

    /**
     * Show dialog about old version of the app.
     *
     * @param ctx          Current context.
     * @param dialog       Current dialog.
     * @param errorMessage Message describing the error.
     */
    private void showOldVersionDialog(final Context ctx, DialogNavigator dialog, String errorMessage) {
        // A null context or dialog shows nothing.
        if (ctx == null || dialog == null) return;
        String msg = (errorMessage != null && !errorMessage.isEmpty()) ? errorMessage : ctx.getString(R.string.old_version_message);
        final String title = ctx.getString(R.string.old_version_title);
        final String labelUpdate = ctx.getString(R.string.label_update);
        String cancelLabel = ctx.getString(R.string.later);
        // Every action finishes the activity, so ctx must be an Activity. Only openStoreListingAndFinish
        // also opens the store listing.
        dialog.showConfirmDialog(ctx, title,
                msg, labelUpdate,
                () -> finishActivityOnDismiss(ctx),
                cancelLabel,
                () -> openStoreListingAndFinish(ctx, dialog),
                () -> finishActivity(ctx),
                false
        );
    }

    private static void finishActivity(Context context) {
        ((Activity) context).finish();
    }

    private static void finishActivityOnDismiss(Context context) {
        ((Activity) context).finish();
    }

    /**
     * finally makes the activity finish even if opening the store listing throws.
     */
    private static void openStoreListingAndFinish(Context ctx, DialogNavigator dialog) {
        try {
            AppUtils.openStoreListing(ctx, dialog);
        } finally {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Shows dialog for privacy terms that need to be accepted.
     *
     * @param ctx   Current context.
     * @param error Error caused by the requested operation.
     */
    private void showPrivacyDialog(final Context ctx, final ApiError error, DialogNavigator dialog) {
        // Dismissing the privacy dialog leads to the retry dialog, which can reopen this one.
        dialog.showActivateBundleCancelable(ctx,
                ctx.getString(R.string.dialog_privacy_title),
                error.getMessage(),
                ctx.getString(android.R.string.ok),
                () -> openPrivacyPage(ctx),
                () -> showPrivacyRetryDialog(dialog, ctx, error),
                true);
    }

    /**
     * Redirects the requesting user to the privacy policy's page of the app.
     *
     * @param ctx Current context.
     */
    private static void openPrivacyPage(Context ctx) {
        ((BaseActivity) ctx).openTermsAndConditions("privacy");
    }

    /**
     * Shows a retry dialog for the privacy policy, offering to log out or to see the policy again.
     *
     * @param dialog Current dialog.
     * @param ctx    Current context.
     * @param error  Error caused by the requested operation.
     */
    private void showPrivacyRetryDialog(DialogNavigator dialog, final Context ctx, final ApiError error) {
        dialog.showActivateBundleWithListener(ctx,
                ctx.getString(R.string.dialog_retry_title),
                ctx.getString(R.string.dialog_retry_description),
                ctx.getString(R.string.button_logout_bundle),
                () -> logoutFromPrivacy(ctx),
                () -> showPrivacyDialogAgain(ctx, error, dialog));
    }

    /**
     * Logs the user out.
     *
     * @param ctx Current context.
     */
    private static void logoutFromPrivacy(Context ctx) {
        ((BaseActivity) ctx).logout();
    }

    private void showPrivacyDialogAgain(Context context, ApiError error, DialogNavigator dialog) {
        showPrivacyDialog(context, error, dialog);
    }

    /**
     * Shows dialog for terms that need to be accepted.
     *
     * @param ctx   Current context.
     * @param error Error caused by the requested operation.
     */
    private void showTermsDialog(final Context ctx, final ApiError error, DialogNavigator dialog) {
        dialog.showActivateBundleCancelable(ctx,
                ctx.getString(R.string.dialog_additional_terms_title),
                error.getMessage(),
                ctx.getString(android.R.string.ok),
                () -> openTermsPage(ctx),
                () -> showTermsRetryDialog(dialog, ctx, error),
                true);
    }

    /**
     * Redirects the requesting user to the terms and conditions page of the app.
     *
     * @param ctx Current context.
     */
    private static void openTermsPage(Context ctx) {
        ((BaseActivity) ctx).openTermsAndConditions("terms");
    }

    /**
     * Logs the user out.
     *
     * @param ctx Current context.
     */
    private static void logoutFromTerms(Context ctx) {
        ((BaseActivity) ctx).logout();
    }

    private void showTermsDialogAgain(Context ctx, ApiError error, DialogNavigator dialog) {
        showTermsDialog(ctx, error, dialog);
    }
}
