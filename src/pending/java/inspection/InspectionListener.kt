/*
 * Callback pair, each receiving an R0_2 and an o_2, for enter and exit.
 */
package inspection

import T0.R0_2
import T0.o_2

interface InspectionListener {
    fun onEnter(inspection: R0_2, inspectionInfo: o_2)

    fun onExit(inspection: R0_2, inspectionInfo: o_2)
}
