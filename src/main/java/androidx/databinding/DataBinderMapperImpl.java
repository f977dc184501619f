package androidx.databinding;

/**
 * Loaded by name from DataBindingUtil. Hands every layout of the app to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ma.pontus.DataBinderMapperImpl());
    }
}
