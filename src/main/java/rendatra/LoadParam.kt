package rendatra

/**
 * All three fields are non-null strings; type is also text.
 */
data class LoadParam (
        val name: String,
        val value: String,
        val type: String
)
