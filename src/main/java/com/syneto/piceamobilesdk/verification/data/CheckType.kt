/*
 * Enumerates the verification checks the SDK knows. Each constant carries a numeric code, optional
 * runtime permissions, title and icon resources, and a supported flag. fromInteger maps a numeric
 * code back to a constant, getCheckInstance turns a constant into a new check object, and the
 * Parcelable members pass a constant between components by its name. writeToParcel stores only the
 * name and CREATOR resolves it with valueOf, so the two must stay in step.
 */
package com.syneto.piceamobilesdk.verification.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.verification.BaseVerificationCheck
import com.syneto.piceamobilesdk.verification.checks.BatteryGenuinenessCheck
import com.syneto.piceamobilesdk.verification.checks.CarrierLockCheck
import com.syneto.piceamobilesdk.verification.checks.DEPCheck
import com.syneto.piceamobilesdk.verification.checks.ESimCheck
import com.syneto.piceamobilesdk.verification.checks.FMICheck
import com.syneto.piceamobilesdk.verification.checks.JailbreakCheck
import com.syneto.piceamobilesdk.verification.checks.RootCheck
import com.syneto.piceamobilesdk.verification.checks.SecurityLockCheck
import com.syneto.piceamobilesdk.verification.checks.WarrantyCheck
import com.syneto.piceamobilesdk.verification.checks.google.GoogleCheck
import com.syneto.piceamobilesdk.verification.checks.huawei.HuaweiCheck
import com.syneto.piceamobilesdk.verification.checks.samsung.SamsungCheck
import com.syneto.piceamobilesdk.verification.checks.stolen.GSMAStolenCheck
import com.syneto.piceamobilesdk.verification.checks.xiaomi.XiaomiCheck

/**
 * Types checks available in the SDK
 *
 * @property hexVal - Hexa value associated with the verification type
 * @property permission - Permissions required by the check
 * @property titleId - resource id of the string to be used as the title
 * @property iconId - resource id of the drawable to be used as the icon
 * @property isSupported - Whether the check is supported
 */
enum class CheckType(val hexVal: Int,
                              val permission: List<String>? = null,
                              val titleId: Int? = null,
                              val iconId: Int? = null,
                              val isSupported: Boolean = false): Parcelable {
    /**
     * Constants that omit titleId or iconId leave them null, and omitting isSupported leaves it
     * false. Callers must therefore handle missing resources.
     */
    UNKNOWN(hexVal = 0x00),
    SECURITY_LOCK(hexVal = 0x01, titleId = R.string.verification_securityLock, isSupported = true),
    MEMORY_CARD(hexVal = 0x02),
    SIM_CARD(hexVal = 0x03),
    GOOGLE_PROTECTION(hexVal = 0x04),
    FIND_MY(hexVal = 0x05, titleId = R.string.verification_FMI),
    STOLEN_CHECK(hexVal = 0x06, titleId = R.string.verification_stolenCheck, iconId = R.drawable.gsma_icon, isSupported = true),
    ACCOUNTS(hexVal = 0x07),
    ROOTED(hexVal = 0x08, titleId = R.string.verification_root),
    CARRIER_LOCK(hexVal = 0x09, titleId = R.string.verification_carrierLockCheck),
    GENUINENESS(hexVal = 0x0A),
    BATTERY_GENUINENESS(hexVal = 0x0B, titleId = R.string.verification_batteryGenuinenessCheck),
    ESIM(hexVal = 0x0C, permission = listOf(android.Manifest.permission.READ_PHONE_STATE), titleId = R.string.verification_esim),
    WARRANTY(hexVal = 0x0D, titleId = R.string.verification_warrantyCheck),
    DEP(hexVal = 0x0E, titleId = R.string.verification_DEPCheck),
    JAILBREAK(hexVal = 0x0F, titleId = R.string.verification_jailbreakCheck),
    /**
     * Each account check lists GET_ACCOUNTS and READ_CONTACTS as its permissions. XiaomiCheck.run
     * reads accounts through AccountManager.
     */
    XIAOMI_ACCOUNT(hexVal = 0x10, permission = listOf(android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_CONTACTS), titleId = R.string.verification_xiaomiAccountCheck, iconId = R.drawable.ic_xiaomi,isSupported = true),
    GOOGLE_ACCOUNT(hexVal = 0x11, permission = listOf(android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_CONTACTS), titleId = R.string.verification_googleAccount, iconId = R.drawable.ic_google, isSupported = true),
    /**
     * Codes skip 0x12, so fromInteger(0x12) returns null. hexVal values must stay unique, because
     * fromInteger returns the first match.
     */
    SAMSUNG_ACCOUNT(hexVal = 0x13, permission = listOf(android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_CONTACTS), titleId = R.string.verification_samsungAccount, iconId = R.drawable.ic_samsung, isSupported = true),
    HUAWEI_ACCOUNT(hexVal = 0x14, permission = listOf(android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_CONTACTS), titleId = R.string.verification_huaweiAccountCheck, iconId = R.drawable.ic_huawei, isSupported = true);

    companion object {
        /**
         * Does a linear scan over values(). For example, fromInteger(0x10) returns XIAOMI_ACCOUNT,
         * and any code not listed returns null rather than UNKNOWN.
         */
        fun fromInteger(value: Int): CheckType? {
            for(v in values()) {
                if(v.hexVal == value) {
                    return v
                }
            }
            return null
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckType> {
            // Reads back the name written by writeToParcel. valueOf throws
            // IllegalArgumentException if the name matches no constant, and !! throws if the
            // string is null.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CheckType>(size)

        }
    }

    /**
     * Instantiate a new check
     *
     * @param context context passed to the check
     * @return an instance of the check or null if there's none
     */
    fun getCheckInstance(context: Context): BaseVerificationCheck? {

        // SECURITY_LOCK, ESIM, WARRANTY, DEP, FIND_MY, JAILBREAK and ROOTED build their checks
        // with the context, while the other seven handled cases ignore it. Each call creates a
        // fresh instance.
        return when(this) {
            SECURITY_LOCK -> {
                SecurityLockCheck(context)
            }

            ESIM -> {
                ESimCheck(context)
            }

            CARRIER_LOCK -> {
                CarrierLockCheck()
            }

            STOLEN_CHECK -> {
               GSMAStolenCheck()
            }

            WARRANTY -> {
                WarrantyCheck(context)
            }

            DEP -> {
                DEPCheck(context)
            }

            FIND_MY -> {
                FMICheck(context)
            }

            JAILBREAK -> {
                JailbreakCheck(context)
            }

            ROOTED -> {
                RootCheck(context)
            }

            BATTERY_GENUINENESS -> {
                BatteryGenuinenessCheck()
            }

            XIAOMI_ACCOUNT -> {
                XiaomiCheck()
            }

            GOOGLE_ACCOUNT -> {
                GoogleCheck()
            }

            HUAWEI_ACCOUNT -> {
                HuaweiCheck()
            }

            SAMSUNG_ACCOUNT -> {
                SamsungCheck()
            }

            else -> {
                // UNKNOWN, MEMORY_CARD, SIM_CARD, GOOGLE_PROTECTION, ACCOUNTS and GENUINENESS have
                // no check class here, so they yield null.
                null
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant name goes into the parcel, not hexVal or the resources.
        // VerifyCheckStatus relies on this by delegating to writeToParcel and CREATOR for its type
        // field.
        out.writeString(name)
    }

}
