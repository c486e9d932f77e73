/*
 * Builds PdfRepository objects by resolving a TMAService, a PDFDao, a LocalizationRepository and a
 * SchedulersFacade, then passing them to RepositoryModule.providePDFRepository. Wiring and
 * construction are split: the constructor and create only store providers, get resolves them, and
 * the static providePDFRepository calls the module and rejects a null result. Each get call goes
 * through the module again.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.PDFDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.PdfRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePDFRepositoryFactory implements Factory<PdfRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  /**
   * Provider of the PDFDao; it is resolved once per get call.
   */
  private final Provider<PDFDao> pdfDaoProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvidePDFRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<PDFDao> pdfDaoProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.pdfDaoProvider = pdfDaoProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public PdfRepository get() {
    // Java evaluates these four provider calls left to right, so a failure in an earlier provider
    // means the later ones and the module method are skipped.
    return providePDFRepository(module, tmaServiceProvider.get(), pdfDaoProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvidePDFRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<PDFDao> pdfDaoProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // No checks or caching; this simply wraps the constructor.
    return new RepositoryModule_ProvidePDFRepositoryFactory(module, tmaServiceProvider, pdfDaoProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static PdfRepository providePDFRepository(RepositoryModule instance,
      TMAService tmaService, PDFDao pdfDao, LocalizationRepository localizationRepository,
      SchedulersFacade schedulersFacade) {
    // checkNotNullFromProvides throws a NullPointerException if providePDFRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePDFRepository(tmaService, pdfDao, localizationRepository, schedulersFacade));
  }
}
