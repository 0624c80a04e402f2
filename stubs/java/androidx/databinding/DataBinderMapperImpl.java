/*
 * Stands in for the mapper the Android data binding compiler generates for this app: DataBindingUtil
 * asks it for the binding of each inflated layout, and it hands the question on to the app's own
 * mapper, bg.telenor.mytelenor.DataBinderMapperImpl. This build runs no data binding compiler, so
 * nothing else makes it.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new bg.telenor.mytelenor.DataBinderMapperImpl());
    }
}
