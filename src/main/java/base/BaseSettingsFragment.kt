/*
 * An open subclass of the platform PreferenceFragment that adds no behaviour of its own.
 */
package base

import android.preference.PreferenceFragment

open class BaseSettingsFragment : PreferenceFragment()
