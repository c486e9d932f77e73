/*
 * Static factory that asks the DatabaseComponent for the LocalizationDao of the supplied
 * TMADatabase and returns it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.LocalizationDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class LocalizationDaoProvider implements DiModule {

  public static LocalizationDao provideLocalizationDao(DatabaseComponent component,
      TMADatabase database) {
    return Preconditions.checkNotNull(component.provideLocalizationDao(database));
  }
}
