package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Realm Java's PrimaryKey: marks the field by which the in-memory Realm stand-in's
 * insert refuses and insertOrUpdate replaces an object of the same class. Kept at run time, because
 * the stand-in finds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
