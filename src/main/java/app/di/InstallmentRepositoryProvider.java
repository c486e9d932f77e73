/*
 * Builds the installment repository through the repository module from the remote service, the
 * installment DAO, Firestore, localization, a scheduler and remote config, and returns the
 * module's result after it passes through c_2.d.
 */
package app.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.InstallmentRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class InstallmentRepositoryProvider implements d_2 {

    public static InstallmentRepository getInstallmentRepository(RepositoryModule module,
            TMAService tmaService,
            InstallmentDao installmentDao,
            FirebaseFirestore firebaseFirestore,
            LocalizationRepository localizationRepository,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // The arguments follow the same order as the carrier, country and currency providers:
        // service, DAO, Firestore, localization, scheduler and config.
        return c_2.d(module.provideInstallmentRepository(tmaService, installmentDao, firebaseFirestore, localizationRepository, schedulerProvider, remoteConfig));

    }
}
