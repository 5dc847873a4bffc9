/*
 * Holds a mutable pair of visibility and enabled flags, both false until a caller sets them.
 */
package app.account.me

class ToggleState {
    @JvmField
    var visible: Boolean = false

    @JvmField
    var enabled: Boolean = false
}
