/*
 * A FromItem list; ArrayList with no members added.
 */
package IxdaFen;

import java.util.ArrayList;

class FromItemList extends ArrayList<FromItem> {
}
