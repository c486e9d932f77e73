/*
 * Static factory that gets the ContentFirestoreFaqDao for the given TMADatabase from the
 * DatabaseComponent and hands it back through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class ContentFirestoreFaqDaoProvider implements DiModule {

  public static ContentFirestoreFaqDao provideContentFirestoreFaqDao(
      DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideContentFirestoreFaqDao(database));
  }
}
