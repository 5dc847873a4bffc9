/*
 * Holds fixed int arrays as public static constants and has no methods. The values in each array
 * are in ascending order, and tabAttrs holds the same values as toolbarAttrs without 2130968751.
 */
package app.main;

public final class ResourceIds {

    public static final int[] tabAttrs = {2130968750, 2130968752, 2130968753, 2130968754};
    public static final int[] toolbarAttrs = {2130968750, 2130968751, 2130968752, 2130968753, 2130968754};
    public static final int[] chipAttrs = {2130969260, 2130969261, 2130969262, 2130969564, 2130969584};
    /**
     * pageIndicatorAttrs is one unbroken run of consecutive values.
     */
    public static final int[] pageIndicatorAttrs = {2130969022,
            2130969023,
            2130969024,
            2130969025,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969033,
            2130969034,
            2130969035,
            2130969036,
            2130969037,
            2130969038,
            2130969039,
            2130969040};
    public static final int[] ratingAttrs = {2130969122, 2130969171, 2130969259, 2130969679, 2130969684, 2130969917, 2130969918, 2130969919};
    public static final int[] shadowAttrs = {2130969460};
}
