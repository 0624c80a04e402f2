/*
 * Wraps the list of mapped services produced by DynamicServicesMapper.
 */
package app.dynamic

data class DynamicServicesSectionData(
        val sections:List<DynamicService>?
)
