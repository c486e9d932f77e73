/*
 * Static factory that asks the DatabaseComponent for the CurrencyDao of the given TMADatabase and
 * returns it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.CurrencyDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class CurrencyDaoProvider implements DiModule {

  public static CurrencyDao provideCurrencyDao(DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideCurrencyDao(database));
  }
}
