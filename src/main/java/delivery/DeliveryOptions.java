/*
 * An empty public class that declares no members and holds no state.
 */
package delivery;

public class DeliveryOptions {
}
