// Stand-in for the Gson copy bundled in the JPush SDK (com.google.gson.jpush.annotations.Expose):
// marks the fields a Gson made by GsonBuilder.a() reads and writes.
package com.google.gson.jpush.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
}
