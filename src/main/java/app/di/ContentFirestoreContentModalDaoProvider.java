/*
 * Static factory that asks the DatabaseComponent for the ContentFirestoreContentModalDao of the
 * given TMADatabase, then returns it after passing it through Preconditions.checkNotNull,
 * forwarding the database unchanged.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class ContentFirestoreContentModalDaoProvider implements DiModule {

  public static ContentFirestoreContentModalDao provideContentFirestoreContentModalDao(
      DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideContentFirestoreContentModalDao(database));
  }
}
