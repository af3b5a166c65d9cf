/*
 * Class-retained annotation with a single required string element, earlyEntryPoint.
 */
package ug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface a_2 {
    String earlyEntryPoint();
}
