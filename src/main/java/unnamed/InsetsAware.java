package unnamed;

/** A view or page that has insets to tell; ContentInsetsProvider says which. */
public interface InsetsAware {
}
