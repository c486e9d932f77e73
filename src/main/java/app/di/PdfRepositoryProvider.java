/*
 * Builds the PDF repository through the repository module from the remote service, the PDF DAO,
 * localization, a scheduler and remote config, and returns the result after c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.PDFDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.PdfRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class PdfRepositoryProvider implements d_2 {

    public static PdfRepository getPdfRepository(RepositoryModule module,
            TMAService tmaService, PDFDao pdfDao,
            LocalizationRepository localizationRepository,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // The localization repository must already exist, since it is passed in rather than
        // created.
        return c_2.d(module.providePdfRepository(tmaService, pdfDao, localizationRepository, schedulerProvider, remoteConfig));

    }
}
