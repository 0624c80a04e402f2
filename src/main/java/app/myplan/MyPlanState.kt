/*
 * Holds one immutable snapshot of a plan screen: five optional ResponseWrapper results, two plain
 * data fields and seven optional bottom sheet or dialog payloads. Every field defaults to null, so
 * MyPlanState() has nothing set. As a data class, copy can derive a changed instance while leaving
 * the others as they were, and responseWrappers gathers the wrapper results in one list.
 */
package app.myplan

import app.core.ResponseWrapper
import app.tariff.RenteZoModel
import app.drabevio.DrabeVioData
import app.servicedetails.ServiceDetailsData
import app.usage.SolnoDorData
import availablecredit.AvailableCreditData
import braretra.BrareTraData
import dialog2.DialogData
import tortedex.TorteDexBottomSheetData
import lordenix.LordeNixData
import servicedetails.ServiceDetailsBottomSheetData
import tariff.carddetails.RenteZoDetailsBottomSheetData
import tariff.simplebottomsheet.TariffCardSimpleBottomSheetData
import ui.genericstatus.GenericStatusBottomSheetData

/**
 * The solnoDor, brareTra and lordeNix wrappers take a nullable payload type, unlike the renteZo
 * and serviceDetails ones. Equality, hashCode and copy cover the fourteen constructor properties
 * only, not the derived responseWrappers.
 */
data class MyPlanState(
    val renteZoResponseWrapper: ResponseWrapper<RenteZoModel>? = null,
    val renteZoRenteZoDetailsBottomSheet: RenteZoDetailsBottomSheetData? = null,
    val renteZoSimpleBottomSheet: TariffCardSimpleBottomSheetData? = null,
    val renteZoTorteDexBottomSheet: TorteDexBottomSheetData? = null,
    val serviceDetailsResponseWrapper: ResponseWrapper<ServiceDetailsData>? = null,
    val serviceDetailsServiceDetailsBottomSheet: ServiceDetailsBottomSheetData? = null,
    val serviceDetailsLostCardDialog: DialogData? = null,
    val serviceDetailsStatusInfoBottomSheet: GenericStatusBottomSheetData? = null,
    val serviceDetailsContractEndDateBottomSheet: GenericStatusBottomSheetData? = null,
    val availableCreditData: AvailableCreditData? = null,
    val drabeVioData: DrabeVioData? = null,
    val solnoDorDataResponseWrapper: ResponseWrapper<SolnoDorData?>? = null,
    val brareTraResponseWrapper: ResponseWrapper<BrareTraData?>? = null,
    val lordeNixDataResponseWrapper: ResponseWrapper<LordeNixData?>? = null,
) {
    /**
     * Rebuilt as a new list on every read, so it always reflects this instance. Entries stay null
     * when unset. Only the five ResponseWrapper fields are listed, in a fixed order;
     * availableCreditData and drabeVioData are not included.
     */
    val responseWrappers
        get() = listOf(
            renteZoResponseWrapper,
            serviceDetailsResponseWrapper,
            solnoDorDataResponseWrapper,
            brareTraResponseWrapper,
            lordeNixDataResponseWrapper,
        )
}
