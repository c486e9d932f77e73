/*
 * Static factory that asks the DatabaseComponent for the ContentFirestoreDao of the given
 * TMADatabase and returns the result of Preconditions.checkNotNull on it.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class ContentFirestoreDaoProvider implements DiModule {

  public static ContentFirestoreDao provideContentFirestoreDao(DatabaseComponent component,
      TMADatabase database) {
    return Preconditions.checkNotNull(component.provideContentFirestoreDao(database));
  }
}
