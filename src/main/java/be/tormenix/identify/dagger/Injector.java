package be.tormenix.identify.dagger;

import be.tormenix.identify.IdentifyApplication;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that encapsulates the dependency injection for this project.
 */
public class Injector {

  /**
   * Null until initializeDefaultModules runs; inject before that throws a NullPointerException.
   */
  private static ObjectGraph objectGraph;
  private static final List<Object> defaultModules = new ArrayList<>();

  /**
   * Appends to the list, so repeated calls add a further ApplicationModule.
   */
  private static void constructDefaultModules(IdentifyApplication application) {
    defaultModules.add(new ApplicationModule(application));
  }

  /**
   * Adds the default application modules and builds the object graph from them.
   */
  public static synchronized void initializeDefaultModules(IdentifyApplication application) {
    // Calling this twice rebuilds the graph from a list holding two ApplicationModule instances.
    constructDefaultModules(application);
    initializeObjectGraphWithModules(defaultModules);
  }

  /**
   * Creates the {@link ObjectGraph} from the given modules.
   */
  private static synchronized void initializeObjectGraphWithModules(List<Object> modules) {
    // Replaces any previous graph; objects injected earlier keep their old instances.
    objectGraph = ObjectGraph.create(modules.toArray());
  }

  /**
   * Injects the specified object.
   */
  public static synchronized void inject(Object object) {
    objectGraph.inject(object);
  }
}
