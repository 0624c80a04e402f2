/*
 * Reads carrier-related details from Android system properties and from an omc.info XML file.
 * Properties are fetched by reflection on the hidden SystemProperties class. The XML reader builds
 * three candidate paths from properties, keeps the first one that exists, parses it and returns
 * the text of the first version element under the first omcInfo element. Both public readers catch
 * every Throwable, log it and return null.
 */
package com.syneto.piceamobilesdk.common.mmrservice

import com.syneto.piceamobilesdk.common.logger.Log
import java.io.File
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Get information about current device
 */
object KDeviceInformation {
    /**
     * Paths are tried in array order; an exception on one path is logged and the loop moves on to
     * the next, and null means none exists.
     */
    private fun determineFirstValidPath(possiblePaths: Array<String>): String? {
        for (path in possiblePaths) {
            try {
                val file = File(path)
                if (file.exists()) return path
            } catch (e: Throwable) {
                Log.e("determineFirstValidPath failed", e)
            }
        }
        return null
    }

    @Suppress("PrivateApi")
    private fun getProp(prop: String): Any? {
        val systemProperties = Class.forName("android.os.SystemProperties")
        val getMethod = systemProperties.getMethod("get", String::class.java)
        // The get method is static, so the receiver passed to invoke plays no part in the call.
        return getMethod.invoke(systemProperties, prop)
    }

    /**
     *   Reads the Samsung sales code (CSC) system property
     * */
    fun readSamsungCSC(): String? =
        try {
            // A null property value fails the String cast, and that error is caught below, so null
            // is returned.
            getProp("ro.csc.sales_code") as String
        } catch (e: Throwable) {
            Log.e("readSamsungCSC failed", e)
            null
        }

    /**
     *   Reads the service provider software version from the first existing omc.info file
     * */
    @JvmStatic
    fun readServiceProviderSoftwareVersion(): String? {
        try {
            // A property that returns null is interpolated as the text "null", which gives a path
            // that normally does not exist.
            val possiblePaths = arrayOf(
                "${getProp("persist.sys.carrierid_etcpath")}/conf/omc.info",
                "${getProp("persist.sys.etcpath")}/conf/omc.info",
                "${getProp("persist.sys.omc_path")}/omc.info"
            )
            val summaryPath = determineFirstValidPath(possiblePaths)

            println("omc info path: $summaryPath")

            summaryPath?.let {
                val xmlFile = File(summaryPath).readText()
                val builderFactory = DocumentBuilderFactory.newInstance()
                // Entity references are left unexpanded while the file is parsed.
                builderFactory.isExpandEntityReferences = false
                val docBuilder = builderFactory.newDocumentBuilder()
                val doc = docBuilder.parse(InputSource(StringReader(xmlFile)))
                // If either element is missing, item(0) yields null and the cast or the access
                // throws; the catch below turns that into a null result.
                return (doc.getElementsByTagName("omcInfo").item(0) as Element).getElementsByTagName(
                    "version"
                ).item(0).textContent
            }
            return null
        } catch (e: Throwable) {
            Log.e("readServiceProviderSoftwareVersion failed", e)
        }
        return null
    }
}
