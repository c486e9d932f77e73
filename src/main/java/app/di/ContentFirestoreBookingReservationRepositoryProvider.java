/*
 * Builds the booking-reservation repository from the remote service, localization, the reservation
 * content DAO, a scheduler and remote config through the repository module. The result passes
 * through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.BookingReservationRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ContentFirestoreBookingReservationRepositoryProvider implements d_2 {

    public static BookingReservationRepository getContentFirestoreBookingReservationRepository(
            RepositoryModule module, TMAService service,
            LocalizationRepository localizationRepository,
            ContentFirestoreBookingReservationDao dao,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // The module receives the localization repository before the DAO, which is the reverse of
        // the carrier and country providers, so keep this order when editing either signature.
        return c_2.d(module.provideContentFirestoreBookingReservationRepository(service, localizationRepository, dao, schedulerProvider, remoteConfig));

    }
}
