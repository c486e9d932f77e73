/*
 * Static factory that requests the ContentFirestorePromotionDao from the DatabaseComponent for the
 * supplied TMADatabase and returns what Preconditions.checkNotNull gives back for it.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class ContentFirestorePromotionDaoProvider implements DiModule {

  public static ContentFirestorePromotionDao provideContentFirestorePromotionDao(
      DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.provideContentFirestorePromotionDao(database));
  }
}
