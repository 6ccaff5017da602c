package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up, which the data binding compiler generates: it hands
 * each layout to the app's own mapper, com.nhn.android.kin.DataBinderMapperImpl, which lists the
 * modules' mappers, and to the GIF editor's, which that list lacks.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nhn.android.kin.DataBinderMapperImpl());
        addMapper(new com.navercorp.fennonia.gifeditor.DataBinderMapperImpl());
    }
}
