/*
 * Constant attribute-id arrays, one with three entries and one with five, plus two indices whose
 * values 0 and 2 fall inside the three-entry array.
 */
package app.res;

/** Generated attribute id arrays and indices into them. */
public abstract class AttributeIds {
    public static final int startIndex = 0;
    public static final int endIndex = 2;

    public static final int[] threeValueAttrIds = new int[] {
            2130968810,
            2130969251,
            2130969252
    };

    public static final int[] fiveValueAttrIds = new int[] {
            2130968733,
            2130968741,
            2130968896,
            2130969711,
            2130969885
    };

}
