/*
 * Builds the booking repository through the repository module from the remote service, five DAOs,
 * preferences and remote config, and returns the module's result after it passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao;
import com.pritarel.tma.base.data.local.database.dao.BookingDao;
import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.BookingRepository;

import oa.c_2;
import oa.d_2;

public abstract class BookingRepositoryProvider implements d_2 {

    public static BookingRepository getBookingRepository(RepositoryModule module,
            TMAService tmaService, BookingDao bookingDao,
            BookingCardDao bookingCardDao, ProfileDao profileDao,
            BoardingPassDao boardingPassDao,
            TimaticValidationDao timaticValidationDao,
            PreferencesHelper preferencesHelper,
            RemoteConfig remoteConfig) {
        // The booking, booking-card, boarding-pass and Timatic-validation DAOs are all types the
        // database component produces from a TMADatabase, so the database must be built before
        // this repository; the arguments are forwarded in their declared order.
        return c_2.d(module.provideBookingRepository(tmaService, bookingDao, bookingCardDao, profileDao, boardingPassDao, timaticValidationDao, preferencesHelper, remoteConfig));

    }
}
