package androidx.databinding;

/**
 * Written by the data-binding compiler in a Gradle build. DataBindingUtil builds this class by
 * name; it hands every lookup on to the app's mapper and the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.AppDataBinderMapper());
  }
}
