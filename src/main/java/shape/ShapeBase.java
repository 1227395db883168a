/*
 * Its protected constructor takes a source object and ignores it, so no state is kept.
 */
package shape;

public class ShapeBase {
    protected ShapeBase(Object source) {
    }
}
