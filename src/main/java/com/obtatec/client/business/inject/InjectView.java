package com.obtatec.client.business.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be bound to the view with the given id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectView {
    // Defaults to -1, which is passed unchanged to findViewById. ViewInjector reads only id; the
    // other members are never used.
    public int id() default -1;
    public String key() default "";
    public String text() default "";
    public String hint() default "";
    public String contentDescription() default "";
    public String tag() default "";
}
