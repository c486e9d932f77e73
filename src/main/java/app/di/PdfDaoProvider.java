/*
 * Static factory that gets the PDFDao from the DatabaseComponent for the given TMADatabase and
 * returns it through Preconditions.checkNotNull.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.PDFDao;
import com.welrarex.android.data.local.database.TMADatabase;
import inject.DiModule;
import inject.Preconditions;

public abstract class PdfDaoProvider implements DiModule {

  public static PDFDao providePdfDao(DatabaseComponent component, TMADatabase database) {
    return Preconditions.checkNotNull(component.providePdfDao(database));
  }
}
