package unnamed;

/** One item of a list that a ListVisitor walks. */
class ItemModel {
}
