/*
 * Gets the promo-code DAO by handing the database to the database component, and returns it after
 * c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao;
import com.welrarex.android.data.local.database.TMADatabase;

import oa.c_2;
import oa.d_2;

public abstract class PromoCodeDaoProvider implements d_2 {

    public static PromoCodeDao getPromoCodeDao(DatabaseComponent component, TMADatabase database) {
        return c_2.d(component.promoCodeDao(database));

    }
}
