/*
 * Chooses what to render for a group of responses, where a null entry means that response has not
 * arrived. The when branches set the priority: success content, then nothing while any response is
 * missing, then a backend error message, then a failure message, each in a NoDataViewContent. The
 * private helpers scan the list for each case and pull the first matching message.
 */
package app.nodata

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bg.telenor.mytelenor.R
import app.core.ResponseWrapper

@Composable
fun ResponseWrapperContent(
    responseWrappers: List<ResponseWrapper<*>?>,
    modifier: Modifier = Modifier,
    emptyMessage: String = stringResource(R.string.no_data),
    onEmpty: () -> Unit = { },
    successContent: @Composable (Modifier) -> Unit,
) {
    // An empty list matches no branch and reaches else, so nothing renders and onEmpty is not
    // called.
    when {
        // Success wins over everything, so [Success, null, BackendError] shows the success
        // content.
        hasContentWrapper(responseWrappers) -> {
            successContent(modifier)
        }

        // A response is still missing, so nothing is shown.
        hasAnyWrapper(responseWrappers) -> {
        }

        // This branch is reached only with no Success and no null, and it comes before Fail, so
        // [Fail, BackendError] shows the backend error.
        hasErrorWrapper(responseWrappers) -> {
            NoDataViewContent(
                getErrorMessage(responseWrappers, emptyMessage),
                modifier = modifier,
            )
            // onEmpty runs inside composition, so it can run again on each recomposition that
            // takes this branch.
            onEmpty()
        }

        hasWarningWrapper(responseWrappers) -> {
            NoDataViewContent(
                getWarningMessage(responseWrappers, emptyMessage),
                modifier = modifier,
            )
            onEmpty()
        }

        else -> {
        }
    }
}

private fun getErrorMessage(
    wrappers: List<ResponseWrapper<*>?>,
    defaultMessage: String,
) = wrappers.filterIsInstance<ResponseWrapper.BackendError>().run {
        // Uses the first BackendError's status message; a null statusResponse, a null message or
        // an empty one falls back to defaultMessage.
        firstOrNull()?.statusResponse?.message.orEmpty().ifEmpty { defaultMessage }
    }

private fun getWarningMessage(
    wrappers: List<ResponseWrapper<*>?>,
    defaultMessage: String,
) = wrappers.filterIsInstance<ResponseWrapper.Fail>().run {
        // This works the same way as the error message, but it reads the first Fail's
        // webRequestFailure message.
        firstOrNull()?.webRequestFailure?.message.orEmpty().ifEmpty { defaultMessage }
    }

private fun hasErrorWrapper(wrappers: List<ResponseWrapper<*>?>) = wrappers.any { it is ResponseWrapper.BackendError }

private fun hasWarningWrapper(wrappers: List<ResponseWrapper<*>?>) = wrappers.any { it is ResponseWrapper.Fail }

// True when at least one response has not arrived yet (is null).
private fun hasAnyWrapper(wrappers: List<ResponseWrapper<*>?>) = wrappers.any { it == null }

private fun hasContentWrapper(wrappers: List<ResponseWrapper<*>?>) = wrappers.any { it is ResponseWrapper.Success }
