/*
 * Converts a server journey response into the app's own list of pages. mapResponse is the only
 * public entry point. On success it passes response.result.pages to mapPages, which calls mapPage
 * for each page. mapPage uses mapButton for the optional next and skip buttons and mapContent for
 * the body, and mapContent sends its options through mapItems. Fail and BackendError are rebuilt
 * with their payload unchanged.
 */
package journey

import app.core.ResponseWrapper
import app.pelvolor.Option as PelvoLorOption
import app.pelvolor.PelvoLorPage
import app.pelvolor.PelvoLorResponse
import app.pelvolor.Button as DaldaVexButton
import app.extensions.orFalse
import app.journey2.JourneyPageContent
import app.journey.JourneyOption
import app.travel.journey.PelvoLorButton

object JourneyResponseMapper {

    private fun mapButton(button: DaldaVexButton): PelvoLorButton {
        return PelvoLorButton(label = button.label, type = button.type, actionItem = button.actionItem)
    }

    /**
     * A null options list becomes an empty list, so content built here always has non-null
     * options; a list that is present is filtered by mapItems.
     */
    private fun mapContent(page: PelvoLorPage): JourneyPageContent {
        return JourneyPageContent(
            title = page.title,
            resource = page.resource,
            resourceType = page.resourceType,
            subtitle = page.subtitle,
            text = page.text,
            options = page.options?.let {
                mapItems(it)
            } ?: emptyList()
        )
    }

    /**
     * The return type is written as journey.PelvoLorPage because the explicit import of
     * app.pelvolor.PelvoLorPage takes precedence over the class of the same name in this package.
     */
    private fun mapPage(page: PelvoLorPage): journey.PelvoLorPage {
        return journey.PelvoLorPage(
            nextButton = page.nextBtn?.let { mapButton(it) },
            skipButton = page.skipBtn?.let { mapButton(it) },
            innerContent = mapContent(page),
            allowXDismiss = page.allowXDismiss.orFalse(),
            autoScrollInterval = page.autoScrollInterval,
            allowAudioControl = page.allowAudioControl.orFalse(),
        )
    }

    private fun mapPages(list: List<PelvoLorPage>): List<journey.PelvoLorPage> {
        return list.map { mapPage(it) }
    }

    private fun mapItem(option: PelvoLorOption): JourneyOption {
        return JourneyOption(
            title = option.title,
            action = option.actionItem
        )
    }

    private fun mapItems(list: List<PelvoLorOption?>): List<JourneyOption> {
        val items = mutableListOf<JourneyOption>()
        for (option in list) {
            // Null entries are dropped and order is kept, e.g. [A, null, B] yields [A', B'].
            when (val item = option?.let { mapItem(it) }) {
                null -> Unit
                else -> items.add(item)
            }
        }
        return items
    }

    fun mapResponse(serverResponseWrapper: ResponseWrapper<PelvoLorResponse>): ResponseWrapper<List<journey.PelvoLorPage>> {
        return when (serverResponseWrapper) {
            is ResponseWrapper.Success -> {
                // A null response, result or pages gives Success(null), not an empty list.
                ResponseWrapper.Success(serverResponseWrapper.response?.result?.pages?.let { mapPages(it) })
            }
            is ResponseWrapper.Fail -> {
                ResponseWrapper.Fail(serverResponseWrapper.webRequestFailure)
            }
            is ResponseWrapper.BackendError -> {
                ResponseWrapper.BackendError(serverResponseWrapper.statusResponse)
            }
        }
    }
}
