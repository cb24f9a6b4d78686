package be.tormenix.identify.dagger;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the application Context in the object graph.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForApplication {
}
