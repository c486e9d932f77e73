/*
 * Creates the TMADatabase from the application and a language code through the database component.
 * Every DAO provider here takes the resulting database as input.
 */
package app.di;

import android.app.Application;

import com.welrarex.android.data.local.database.TMADatabase;

import oa.c_2;
import oa.d_2;

public abstract class DatabaseProvider implements d_2 {

    public static TMADatabase getTMADatabase(DatabaseComponent component,
            Application application, String languageCode) {
        return c_2.d(component.tmaDatabase(application, languageCode));

    }
}
