package unnamed

/** A list item that says which of several layouts renders it. */
interface MultiItem {
    /**
     * Must match a layout type the list has registered for this item.
     */
    var itemType: Int
}
