/*
 * A generic ArrayList subclass that declares no members of its own.
 */
package IxdaFen;

import java.util.ArrayList;

class ItemList<T> extends ArrayList<T> {
}
