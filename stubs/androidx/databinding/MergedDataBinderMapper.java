// Stand-in for androidx data binding's runtime (databinding-runtime, not served here): the members the app's binding classes call.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A mapper that asks each added mapper in turn; androidx.databinding.DataBinderMapperImpl extends it. */
public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        // Duplicates are kept; the library skips a mapper class already added.
        mappers.add(mapper);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
