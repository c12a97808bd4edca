/*
 * Single-method callback that is handed a ListIterator of ItemModel for walking a list.
 */
package unnamed;

import java.util.ListIterator;

interface ListVisitor {
    void visit(ListIterator<ItemModel> iter);
}
