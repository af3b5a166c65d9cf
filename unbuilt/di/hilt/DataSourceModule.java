package di.hilt;

import ph.a_2;

/**
 * A singleton-scope module named only by string, so renaming it needs an edit here.
 */
@a_2(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {
        "com.zendarel.timenote.di.DataSourceModule"
    }
)
public class DataSourceModule {
}
