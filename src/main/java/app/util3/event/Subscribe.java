/*
 * Tags a method for EventBus, which reads the annotation by reflection, hence RUNTIME retention;
 * value is matched with equals against the posted tag.
 */
package app.util3.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that EventBus calls for events posted with this tag. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String value();
}
