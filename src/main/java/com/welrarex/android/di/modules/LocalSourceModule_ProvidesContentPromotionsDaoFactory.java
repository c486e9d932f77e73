/*
 * Supplies ContentFirestorePromotionDao by handing the TMADatabase from appDatabaseProvider to
 * LocalSourceModule.providesContentPromotionsDao. As with the other content DAO factories, the
 * class name follows the module method rather than the DAO type. get() re-resolves the database on
 * every call and passes it through the static helper, which rejects a null DAO.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesContentPromotionsDaoFactory
        implements Factory<ContentFirestorePromotionDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesContentPromotionsDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public ContentFirestorePromotionDao get() {
        // Goes back to the provider each time, so reuse depends on the database binding's scope.
        return providesContentPromotionsDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesContentPromotionsDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesContentPromotionsDaoFactory(
                module, appDatabaseProvider);
    }

    public static ContentFirestorePromotionDao providesContentPromotionsDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        // Throws a NullPointerException if the module returns null, so null never reaches
        // injection sites.
        return Preconditions.checkNotNullFromProvides(
            instance.providesContentPromotionsDao(appDatabase));
    }
}
