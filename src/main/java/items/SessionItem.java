/*
 * A public class with no members, so its instances carry no data.
 */
package items;

public class SessionItem {
}
