/*
 * Provides one lazily created shared instance through double-checked locking; the volatile field
 * lets other threads see it fully constructed.
 */
package unnamed;

import android.app.Application;

public final class AppInitializer {

  private static volatile AppInitializer instance;

  private AppInitializer() {
  }

  public static AppInitializer getInstance() {
    if (instance == null) {
      synchronized (AppInitializer.class) {
        if (instance == null) instance = new AppInitializer();
      }
    }
    return instance;
  }

  public void init(Application application) {
  }

}
