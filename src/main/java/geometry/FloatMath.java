package geometry;

import shape.ShapeBase;

/*
 * Padding helpers that add the part of a rounded corner left outside a 45° inset: (1 - cos 45°) * delta.
 */
public class FloatMath extends ShapeBase {
    static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    /**
     * Pads only when movePct is set, by about 0.293 * delta. For example, radius 10 and delta 8
     * give about 12.34.
     */
    public static float adjustOffset(float radius, float delta, boolean movePct) {
        if (movePct) {
            return (float) (((double) radius) + ((1.0d - COS_45) * ((double) delta)));
        }
        return radius;
    }

    /**
     * Scales by 1.5 before padding. For example, radius 10 and delta 8 give 15 + 2.34 = 17.34.
     */
    public static float scaleAndAdjust(float radius, float delta, boolean expandable) {
        float result = radius * 1.5f;
        if (expandable) {
            return (float) (((double) result) + ((1.0d - COS_45) * ((double) delta)));
        }
        return result;
    }

    protected FloatMath() {
        super(null);
    }
}
