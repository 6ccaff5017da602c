package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up, which the data binding compiler generates: it hands
 * each layout to the app's own mapper, com.nhn.android.kin.DataBinderMapperImpl, and (by its package, as
 * for a module that may be absent) to the editor's, which the app's mapper lists while it is out.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.nhn.android.kin");
        addMapper("com.navercorp.android.fennonia.editor");
        addMapper(new com.navercorp.fennonia.gallerypicker.ui.DataBinderMapperImpl());
        addMapper(new com.navercorp.fennonia.gifeditor.DataBinderMapperImpl());
        addMapper(new com.navercorp.android.fennonia.commons.DataBinderMapperImpl());
        addMapper(new com.navercorp.cineditor.DataBinderMapperImpl());
        addMapper(new com.navercorp.cineditor.gallerypicker.DataBinderMapperImpl());
        addMapper(new com.nhn.android.kin.call.DataBinderMapperImpl());
    }
}
