package androidx.databinding;

/**
 * What the data binding compiler generates in the app module: the mapper DataBindingUtil
 * instantiates ({@code new androidx.databinding.DataBinderMapperImpl()}), merging each module's
 * mapper. Hand-written here; add one addMapper line per module/package that has bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Only the app module's mapper is merged. It also covers the layouts of the library_mvvm,
        // common and walk packages.
        addMapper(new com.cd.cddr.DataBinderMapperImpl());
    }
}
