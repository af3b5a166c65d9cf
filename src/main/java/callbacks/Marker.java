/*
 * Empty type-level annotation, kept in class files and marked for Hilt as one that generates root
 * input.
 */
package callbacks;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.hilt.GeneratesRootInput;

@GeneratesRootInput @Retention(RetentionPolicy.CLASS) @Target(ElementType.TYPE)
public @interface Marker {
}
