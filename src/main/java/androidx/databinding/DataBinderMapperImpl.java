package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name. It holds the app's mapper; the mappers the
 * app's one lists in collectDependencies (com.zendarel.base, the base adapters) are merged in by
 * MergedDataBinderMapper.addMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zendarel.timenote.DataBinderMapperImpl());
  }
}
