/*
 * Fetches a download link for an invoice and opens it with an ACTION_VIEW intent. execute reads
 * the invoiceNum and accountNum parameters and calls downloadInvoice. That method starts the
 * request through ServiceClient and keeps the returned BackgroundTask in a field. Every callback
 * outcome cancels that stored task, and only a successful response with a URL starts the intent.
 */
package actions;

import android.content.Intent;
import android.net.Uri;

import app.core2.ErrorHandler;
import app.ws.ServiceClient;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.InvoiceDownloadResponse;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import tasks.ApiCallback;
import tasks.Task;
import errors.ApiError;
import errors.ServerError;
import tasks.BackgroundTask;

import java.util.List;

public class InvoiceDownloadAction extends MenuAction {
	private static final String invoiceNum = "invoiceNum";
	private static final String accountNum = "accountNum";
	/**
	 * Holds the task of the latest request so its callbacks can cancel it; a second execute on the
	 * same instance replaces it.
	 */
	private BackgroundTask<?> invoiceDownloadAsyncTask;

	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		if (action != null) {
			List<ActionParam> params = action.getParams();
			// With no parameters nothing is fetched; if either name is absent, that number is
			// passed as null.
			if (params != null && params.size() > 0) {
				String invoiceNumber = null;
				String accountNumber = null;
				for (ActionParam param : params) {
					// Names match ignoring case, and a later duplicate overrides an earlier value.
					if (param.getName().equalsIgnoreCase(invoiceNum)) {
						invoiceNumber = param.getValue();
					} else if (param.getName().equalsIgnoreCase(accountNum)) {
						accountNumber = param.getValue();
					}
				}
				downloadInvoice(activity, invoiceNumber, accountNumber);
			}
		}
	}

	private void downloadInvoice(final MainActivity activity, final String invoiceNumber, final String accountNumber) {
		// The anonymous Task is run directly on the calling thread and serves as the owner passed
		// to the callback as this.
		new Task() {

			@Override
			public void run() {
				invoiceDownloadAsyncTask = new ServiceClient(activity).fetchInvoiceDownload(invoiceNumber, accountNumber,
						new ApiCallback<InvoiceDownloadResponse>(this, activity, activity.getDialogManager(), new ErrorHandler()) {
							@Override
							public void onApiError(ApiError exception) {
								super.onApiError(exception);
								cancelDownloadTask();
							}

							@Override
							public void onServerError(ServerError errorResponse) {
								super.onServerError(errorResponse);
								cancelDownloadTask();
							}

							@Override
							public void onSuccess(InvoiceDownloadResponse response) {
								super.onSuccess(response);
								cancelDownloadTask();
								// The intent is started only when the result and its URL are both
								// non-null.
								if (response != null && response.getInvoiceDownloadResult() != null
										&& response.getInvoiceDownloadResult().getUrl() != null) {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(response.getInvoiceDownloadResult().getUrl()));
									activity.startActivity(browserIntent);
								}
							}
						});
			}
		}.run();
	}

	private void cancelDownloadTask() {
		if (invoiceDownloadAsyncTask != null) {
			invoiceDownloadAsyncTask.cancel(true);
		}
	}

}
