package app.dynamic

import app.dynamic.services.DynamicServices
import app.dynamic.services.DynamicServicesResult

/**
 * Converts service DTOs into the DynamicService model. Null lists become empty lists, scalar
 * fields are copied unchanged, nulls included, and list order is kept.
 */
object DynamicServicesMapper {

    fun DynamicServicesResult.mapToSectionsData():DynamicServicesSectionData{
        // Null services give an empty section list, never null.
        val services = this.services?.map { it.mapToDynamicServiceGroup() } ?: emptyList()
        return DynamicServicesSectionData(services)
    }

    private fun DynamicServices.mapToDynamicServiceGroup():DynamicService{
        // The header is null when the DTO has no button or the button has no label.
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

    private fun DynamicServices.SectionElement.mapToSection():DynamicService.SectionElement{
        // Each content kind is mapped separately. The order field is only copied, and nothing here
        // sorts by it.
        val banner = this.banners?.map { it.mapToLink() } ?: emptyList()
        val boxed = this.boxed?.map { it.mapToCard() } ?: emptyList()
        val detailed = this.detailed?.map { it.mapToTile() } ?: emptyList()
        val shortcuts = this.shortcuts?.map { it.mapToSlide() } ?: emptyList()
        val billboards = this.billboards?.map { it.mapToBanner() } ?: emptyList()
        val videos = this.videos?.map { it.mapToFooter() } ?: emptyList()

        // Arguments are positional: videos comes last, after tabTitle. Swapping two arguments of
        // the same type would still compile.
        return DynamicService.SectionElement(
                this.order,
                banner,
                boxed,
                detailed,
                shortcuts,
                billboards,
                this.tabId,
                this.tabTitle,
                videos
        )
    }

    private fun DynamicServices.SectionElement.Banner.mapToLink():DynamicService.SectionElement.Banner{
        return DynamicService.SectionElement.Banner(
                this.actionItem,
                this.analyticsName,
                this.id,
                this.image,
                this.visualType
        )
    }

    private fun DynamicServices.SectionElement.Boxed.mapToCard():DynamicService.SectionElement.Boxed{
        return DynamicService.SectionElement.Boxed(
                this.actionItem,
                this.id,
                this.image,
                this.textColor,
                this.title,
                this.visualType
        )
    }

    private fun DynamicServices.SectionElement.Detailed.mapToTile():DynamicService.SectionElement.Detailed{
        // Unlike the header, this button is kept even when its label is null.
        val button = this.button?.mapToAction()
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

    private fun DynamicServices.SectionElement.Detailed.Button.mapToAction():DynamicService.SectionElement.Detailed.Button{
        return DynamicService.SectionElement.Detailed.Button(
                this.actionItem,
                this.btnLabel,
        )
    }

    private fun DynamicServices.SectionElement.Shortcut.mapToSlide():DynamicService.SectionElement.Shortcut{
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

    private fun DynamicServices.SectionElement.Billboard.mapToBanner():DynamicService.SectionElement.Billboard{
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

    private fun DynamicServices.SectionElement.Video.mapToFooter():DynamicService.SectionElement.Video{
        return DynamicService.SectionElement.Video(
                this.id,
                this.video,
                this.visualType,
                this.actionItem,
                this.backgroundColor
        )
    }
}
