/*
 * Maps share target names to enum values, with toString yielding the name that fromTargetApp
 * matches.
 */
package share2

enum class TargetApp(private val targetApp: String) {
    FACEBOOK("facebook"), INSTAGRAM("instagram");

    override fun toString(): String {
        return targetApp
    }

    companion object {
        fun fromTargetApp(string: String?): TargetApp {
            for (type in values()) {
                if (type.toString() == string) return type
            }
            // Unmatched or null input falls back to FACEBOOK.
            return FACEBOOK
        }
    }
}
