/*
 * Static factory that gets the InstallmentDao from the DatabaseComponent for the supplied
 * TMADatabase and hands it back through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.InstallmentDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class InstallmentDaoProvider implements DiModule {

  public static InstallmentDao provideInstallmentDao(DatabaseComponent component,
      TMADatabase database) {
    return Preconditions.checkNotNull(component.provideInstallmentDao(database));
  }
}
