package listeners

interface StateListener {
    /**
     * Both flags are always set together in one call.
     */
    fun setFlags(addressFlag: Boolean, tariffFlag: Boolean)
    fun onReset()
}
