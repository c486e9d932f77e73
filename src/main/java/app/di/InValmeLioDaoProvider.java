/*
 * Static factory that obtains the InValmeLioDao from the DatabaseComponent for the supplied
 * TMADatabase and returns it through Preconditions.checkNotNull unchanged.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class InValmeLioDaoProvider implements DiModule {

  public static InValmeLioDao provideInValmeLioDao(DatabaseComponent component,
      TMADatabase database) {
    return Preconditions.checkNotNull(component.provideInValmeLioDao(database));
  }
}
