/*
 * Static factory that asks the DatabaseComponent for the FirebaseAppversionDao of the given
 * TMADatabase and returns the result after passing it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class FirebaseAppversionDaoProvider implements DiModule {

  public static FirebaseAppversionDao provideFirebaseAppversionDao(DatabaseComponent component,
      TMADatabase database) {
    return Preconditions.checkNotNull(component.provideFirebaseAppversionDao(database));

  }
}
