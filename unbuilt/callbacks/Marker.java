package callbacks;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MarkerAnnotation;

/**
 * Kept in class files but not visible through reflection, and only allowed on types.
 */
@MarkerAnnotation @Retention(RetentionPolicy.CLASS) @Target(ElementType.TYPE)
public @interface Marker {
}
