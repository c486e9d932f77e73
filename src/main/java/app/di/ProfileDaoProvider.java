/*
 * Static factory that obtains the ProfileDao from the DatabaseComponent for the given TMADatabase
 * and returns it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class ProfileDaoProvider implements DiModule {

  public static ProfileDao provideProfileDao(DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideProfileDao(database));
  }
}
