/*
 * Hilt build-time marker that installs the app's DataSourceModule into SingletonComponent; the
 * class has no members.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {
        "com.zendarel.timenote.di.DataSourceModule"
    }
)
public class DataSourceModule {
}
