/*
 * Converts a banner into a menu HeaderOrFooter; a missing action item leaves type and action null.
 */
package app.inbox

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter

fun Banner.toHeaderOrFooter(): HeaderOrFooter =
    HeaderOrFooter().apply {
        setImg(this@toHeaderOrFooter.img)
        setType(this@toHeaderOrFooter.actionItem?.type)
        setAction(this@toHeaderOrFooter.actionItem?.action)
    }
