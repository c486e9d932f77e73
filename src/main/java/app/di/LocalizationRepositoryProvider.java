/*
 * Builds the localization repository from the remote service, its DAO, Firestore, a language
 * manager, a scheduler and remote config. The result passes through c_2.d.
 */
package app.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LanguageManager;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class LocalizationRepositoryProvider implements d_2 {

    public static LocalizationRepository getLocalizationRepository(
            RepositoryModule module, TMAService service,
            LocalizationDao localizationDao,
            FirebaseFirestore firebaseFirestore,
            LanguageManager languageManager,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // This takes a LanguageManager rather than a LocalizationRepository, and many other
        // repository providers take the repository produced here, so it has to be built before
        // them.
        return c_2.d(module.provideLocalizationRepository(service, localizationDao, firebaseFirestore, languageManager, schedulerProvider, remoteConfig));

    }
}
