/*
 * Holds a UserMetadataStore in a type that implements UpdateListener.
 */
package diagnostics

import listener.UpdateListener
import metadata.UserMetadataStore

class UserMetadataHolder(
    private val userMetadata: UserMetadataStore
) : UpdateListener
