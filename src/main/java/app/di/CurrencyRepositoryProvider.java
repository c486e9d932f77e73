/*
 * Builds the currency repository through the repository module from the remote service, the
 * currency DAO, Firestore, localization, a scheduler and remote config, and returns the result
 * after c_2.d.
 */
package app.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CurrencyRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class CurrencyRepositoryProvider implements d_2 {

    public static CurrencyRepository getCurrencyRepository(RepositoryModule module,
            TMAService service, CurrencyDao currencyDao,
            FirebaseFirestore firebaseFirestore,
            LocalizationRepository localizationRepository,
            SchedulerProvider schedulerProvider, RemoteConfig remoteConfig) {
        // The localization repository is an input rather than something built here, so it must
        // already exist when the currency repository is created.
        return c_2.d(module.provideCurrencyRepository(service, currencyDao, firebaseFirestore, localizationRepository, schedulerProvider, remoteConfig));

    }
}
