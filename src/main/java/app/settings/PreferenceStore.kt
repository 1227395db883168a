package app.settings

/** Holds the value last set; nothing reads it yet. */
object PreferenceStore {
    private var value = false

    fun setValue(value: Boolean) {
        this.value = value
    }
}
