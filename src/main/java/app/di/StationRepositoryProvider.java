/*
 * Static factory for a StationRepository that depends on two other repositories,
 * LocalizationRepository and CountryRepository, plus the service, the station DAO, a
 * FirebaseFirestore instance, the scheduler provider and remote config, all handed to the module's
 * provideStationRepository.
 */
package app.di;

import app.booking.dates.SchedulerProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.StationDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.StationRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class StationRepositoryProvider implements DiModule {

  public static StationRepository provideStationRepository(RepositoryModule module,
      TMAService tmaService, StationDao stationDao, FirebaseFirestore firestoreRef,
      LocalizationRepository localization, CountryRepository countryRepository,
      SchedulerProvider schedularProvider, RemoteConfig firebaseConfig) {
    // Both repository arguments have to exist before this call; the module's result is returned
    // through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideStationRepository(tmaService, stationDao,
        firestoreRef, localization, countryRepository, schedularProvider, firebaseConfig));
  }
}
