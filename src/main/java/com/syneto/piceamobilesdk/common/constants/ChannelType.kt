package com.syneto.piceamobilesdk.common.constants

/**
 * Channel of a session, as the session data's channelType gives it.
 */
enum class ChannelType(val value: Int) {
    WEB(0),
    MOBILE(1),
    MOBILESDK(2),
}
