/*
 * A mutable holder for an integer image, a background name and a selected flag, starting at zero,
 * empty and false.
 */
package model

class ThemeItem {
    var image = 0
    var bgName = ""
    var selected = false
}
