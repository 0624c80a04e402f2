/*
 * Converts a nullable backend service response into the DynamicService tree the UI reads, with
 * mapToSectionsData as the only public entry point. Each service maps its header button and its
 * section elements, and each section maps its six element lists one element at a time through the
 * private helpers below, keeping list order. Missing lists become empty lists, so consumers never
 * need to null-check them, while scalar fields are copied unchanged, nulls included. The functions
 * are member extensions, so callers bring them into scope with with(DynamicServicesMapper).
 */
package app.dynamic

import app.dynamic.services.DynamicServices
import app.dynamic.services.DynamicServicesResult

object DynamicServicesMapper {

    fun DynamicServicesResult.mapToSectionsData():DynamicServicesSectionData{
        // A null services list yields section data holding an empty list rather than null; three
        // services come out as three DynamicService entries in the same order.
        val services = this.services?.map { it.mapToDynamicServiceGroup() } ?: emptyList()
        return DynamicServicesSectionData(services)
    }

    private fun DynamicServices.mapToDynamicServiceGroup():DynamicService{
        // The header is null when the source button is absent or has no label.
        val button = this.button?.mapToHeader()
        val sectionElements = this.sectionElements?.map { it.mapToSection() } ?: emptyList()
        return DynamicService(
                button,
                this.id,
                sectionElements,
                this.selectedTabId,
                this.subtitle,
                this.title
        )
    }

    // A header without a label is dropped.
    private fun DynamicServices.Button.mapToHeader():DynamicService.Button?{
        return btnLabel?.let { DynamicService.Button(actionItem, it) }
    }

    /**
     * Each of the six lists is mapped on its own, so a section with only banners gets five empty
     * lists; order, tabId and tabTitle pass through untouched, and nothing here sorts by order.
     */
    private fun DynamicServices.SectionElement.mapToSection():DynamicService.SectionElement{
        val banners = this.banners?.map { it.mapToBanner() } ?: emptyList()
        val boxed = this.boxed?.map { it.mapToBoxed() } ?: emptyList()
        val detailed = this.detailed?.map { it.mapToDetailed() } ?: emptyList()
        val shortcuts = this.shortcuts?.map { it.mapToShortcut() } ?: emptyList()
        val billboards = this.billboards?.map { it.mapToBillboard() } ?: emptyList()
        val videos = this.videos?.map { it.mapToVideo() } ?: emptyList()

        return DynamicService.SectionElement(
                this.order,
                banners,
                boxed,
                detailed,
                shortcuts,
                billboards,
                this.tabId,
                this.tabTitle,
                videos
        )
    }

    /**
     * Arguments are positional, so they must stay in the target constructor's parameter order;
     * swapping two fields of the same type would still compile.
     */
    private fun DynamicServices.SectionElement.Banner.mapToBanner():DynamicService.SectionElement.Banner{
        return DynamicService.SectionElement.Banner(
                this.actionItem,
                this.analyticsName,
                this.id,
                this.image,
                this.visualType
        )
    }

    private fun DynamicServices.SectionElement.Boxed.mapToBoxed():DynamicService.SectionElement.Boxed{
        return DynamicService.SectionElement.Boxed(
                this.actionItem,
                this.id,
                this.image,
                this.textColor,
                this.title,
                this.visualType
        )
    }

    private fun DynamicServices.SectionElement.Detailed.mapToDetailed():DynamicService.SectionElement.Detailed{
        // An absent nested button stays null; unlike the service header, it is kept even when its
        // label is null.
        val button = this.button?.mapToButton()
        return DynamicService.SectionElement.Detailed(
                this.analyticsName,
                button,
                this.id,
                this.image,
                this.subtitle,
                this.title,
                this.visualType,
                this.textColor,
                this.backgroundColor
        )
    }

    private fun DynamicServices.SectionElement.Detailed.Button.mapToButton():DynamicService.SectionElement.Detailed.Button{
        return DynamicService.SectionElement.Detailed.Button(
                this.actionItem,
                this.btnLabel,
        )
    }

    private fun DynamicServices.SectionElement.Shortcut.mapToShortcut():DynamicService.SectionElement.Shortcut{
        return DynamicService.SectionElement.Shortcut(
                this.actionItem,
                this.analyticsName,
                this.id,
                this.image,
                this.subtitle,
                this.textColor,
                this.title,
                this.visualType,
                this.backgroundColor,
                this.badge
        )
    }

    private fun DynamicServices.SectionElement.Billboard.mapToBillboard():DynamicService.SectionElement.Billboard{
        return DynamicService.SectionElement.Billboard(
                this.actionItem,
                this.analyticsName,
                this.hasArrow,
                this.icon,
                this.id,
                this.image,
                this.subtitle,
                this.title,
                this.visualType,
                this.video,
                this.textColor
        )
    }

    private fun DynamicServices.SectionElement.Video.mapToVideo():DynamicService.SectionElement.Video{
        return DynamicService.SectionElement.Video(
                this.id,
                this.video,
                this.visualType,
                this.actionItem,
                this.backgroundColor
        )
    }
}
