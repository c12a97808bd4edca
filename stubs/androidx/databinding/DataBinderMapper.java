// Stand-in for androidx data binding's runtime (databinding-runtime, not served here): the members the app's binding classes call.
package androidx.databinding;

import android.view.View;

/** Maps a layout id to the binding class for it (generated per module by the real compiler). */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Layout id for a root tag such as "layout/activity_main_0", 0 when unknown. */
    public abstract int getLayoutId(String tag);
}
