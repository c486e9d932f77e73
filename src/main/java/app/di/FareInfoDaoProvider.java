/*
 * Static factory that obtains the FareInfoDao from the DatabaseComponent for the given TMADatabase
 * and returns it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.FareInfoDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class FareInfoDaoProvider implements DiModule {

  public static FareInfoDao provideFareInfoDao(DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideFareInfoDao(database));
  }
}
