/*
 * Static factory that gets the FeeDao from the DatabaseComponent for the given TMADatabase,
 * returning it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.FeeDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class FeeDaoProvider implements DiModule {

  public static FeeDao provideFeeDao(DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideFeeDao(database));
  }
}
