/*
 * Gets the booking-card DAO by handing the database to the database component, and returns it
 * after it passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.BookingCardDao;
import com.welrarex.android.data.local.database.TMADatabase;

import oa.c_2;
import oa.d_2;

public abstract class BookingCardDaoProvider implements d_2 {

    public static BookingCardDao getBookingCardDao(DatabaseComponent component,
            TMADatabase database) {
        return c_2.d(component.bookingCardDao(database));

    }
}
