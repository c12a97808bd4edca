// Stand-in for androidx data binding's runtime (databinding-runtime, not served here): the members the app's binding classes call.
package androidx.databinding;

/**
 * The data binding compiler generates this interface for each app (one getter per
 * BindingAdapter-holding class). This project has no instance BindingAdapters, so it is empty.
 */
public interface DataBindingComponent {
}
