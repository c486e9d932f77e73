/*
 * Static factory that builds a LanguageManager by calling the module's provideSettingsRepository
 * with the Application and passing the result through Preconditions.checkNotNull.
 */
package app.di;

import android.app.Application;
import com.pritarel.tma.base.repository.LanguageManager;
import inject.DiModule;
import inject.Preconditions;

public abstract class ApplicationRepositoryProvider implements DiModule {

  public static LanguageManager provideApplicationRepository(RepositoryModule module,
      Application application) {
    return Preconditions.checkNotNull(module.provideSettingsRepository(application));
  }
}
