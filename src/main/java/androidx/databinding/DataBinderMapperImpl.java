package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates: it hands every layout on to the app's own
 * mapper, which adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new develop.example.beta1139.vimmaster.DataBinderMapperImpl());
  }
}
