/*
 * Gets the booking DAO by giving the database to the database component, and returns it after it
 * passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.BookingDao;
import com.welrarex.android.data.local.database.TMADatabase;

import oa.c_2;
import oa.d_2;

public abstract class BookingDaoProvider implements d_2 {

    public static BookingDao getBookingDao(DatabaseComponent component,
            TMADatabase database) {
        return c_2.d(component.bookingDao(database));

    }
}
