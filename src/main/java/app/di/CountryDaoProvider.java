/*
 * Static factory that gets the CountryDao from the DatabaseComponent for the given TMADatabase and
 * returns it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.CountryDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class CountryDaoProvider implements DiModule {

  public static CountryDao provideCountryDao(DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideCountryDao(database));
  }
}
