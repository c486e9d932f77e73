/*
 * Static factory that obtains the ContentFirestoreDestinationDao from the DatabaseComponent,
 * passing the TMADatabase through unchanged, and returns it by way of Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class ContentFirestoreDestinationDaoProvider implements DiModule {

  public static ContentFirestoreDestinationDao provideContentFirestoreDestinationDao(
      DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideContentFirestoreDestinationDao(database));
  }
}
