package settings

/** Set when the translator opens the settings screen; nothing reads it yet. */
object AppFlags {
    var fromTranslator = false
}
