/*
 * Builds and hands out the application's object graph. The Builder collects three modules, and
 * initialize turns module and class factories into providers stored in fields. The inject methods
 * and accessors then serve objects from those providers. Most shared services, such as the
 * context, preferences, cache manager, client and backup manager, are wrapped in DoubleCheck, so
 * each is created on its first get() and that same instance is returned afterwards. Presenters,
 * and the interactors they take, are rebuilt on every inject call from those shared services plus
 * schedulers fetched from the model module on each call.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.CachingProxy;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ErrorHandler_Factory;
import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.LocalFilesManager_Factory;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.Preferences_Factory;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.ReadyCloudClient_Factory;
import com.torvilor.readycloud.data.TransfersManager;
import com.torvilor.readycloud.data.TransfersManager_Factory;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.backup.BackupManager_Factory;
import com.torvilor.readycloud.data.backup.BackupedMediaRepository;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.domain.interactors.GetBackupDestination;
import com.torvilor.readycloud.domain.interactors.GetBackupDestination_Factory;
import com.torvilor.readycloud.domain.interactors.ImportFromOldVersion;
import com.torvilor.readycloud.domain.interactors.ImportFromOldVersion_Factory;
import com.torvilor.readycloud.domain.interactors.RemoveDevice;
import com.torvilor.readycloud.domain.interactors.RemoveDevice_Factory;
import com.torvilor.readycloud.domain.interactors.UpdateDevices;
import com.torvilor.readycloud.domain.interactors.UpdateDevices_Factory;
import com.torvilor.readycloud.domain.interactors.UploadFiles;
import com.torvilor.readycloud.domain.interactors.UploadFiles_Factory;
import com.torvilor.readycloud.other.ReadyCloudApplication;
import com.torvilor.readycloud.other.ReadyCloudApplication_MembersInjector;
import com.torvilor.readycloud.other.ReadyCloudService;
import com.torvilor.readycloud.other.ReadyCloudService_MembersInjector;
import com.torvilor.readycloud.other.utils.Base64Helper;
import com.torvilor.readycloud.other.utils.File2Stream;
import com.torvilor.readycloud.other.utils.FileIconManager;
import com.torvilor.readycloud.other.utils.FileIconManager_Factory;
import com.torvilor.readycloud.other.utils.Localizer;
import com.torvilor.readycloud.other.utils.Logger;
import com.torvilor.readycloud.other.utils.ReadyCloudImageDownloader;
import com.torvilor.readycloud.other.utils.ReadyCloudImageDownloader_Factory;
import com.torvilor.readycloud.presentation.MainPresenter;
import com.torvilor.readycloud.presentation.MainPresenterImpl;
import com.torvilor.readycloud.presentation.MainPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.backup.CreateFolderDialogFragment;
import com.torvilor.readycloud.presentation.backup.CreateFolderDialogFragment_MembersInjector;
import com.torvilor.readycloud.presentation.backup.CreateFolderPresenter;
import com.torvilor.readycloud.presentation.backup.CreateFolderPresenterImpl;
import com.torvilor.readycloud.presentation.backup.CreateFolderPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.backup.MediaBackupFragment;
import com.torvilor.readycloud.presentation.backup.MediaBackupFragment_MembersInjector;
import com.torvilor.readycloud.presentation.backup.MediaBackupPresenter;
import com.torvilor.readycloud.presentation.backup.MediaBackupPresenterImpl;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderActivity;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderActivity_MembersInjector;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenter;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenterImpl;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsFragment;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsFragment_MembersInjector;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenter;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenterImpl;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity_MembersInjector;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkActivity;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkActivity_MembersInjector;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenter;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.browsing.DevicesFragment;
import com.torvilor.readycloud.presentation.browsing.DevicesFragment_MembersInjector;
import com.torvilor.readycloud.presentation.browsing.DevicesPresenter;
import com.torvilor.readycloud.presentation.browsing.DevicesPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.FileDownloadFragment;
import com.torvilor.readycloud.presentation.browsing.FileDownloadFragment_MembersInjector;
import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenter;
import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.FileDownloadPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.browsing.FolderFragment;
import com.torvilor.readycloud.presentation.browsing.FolderFragment_MembersInjector;
import com.torvilor.readycloud.presentation.browsing.FolderPresenter;
import com.torvilor.readycloud.presentation.browsing.FolderPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.SharesFragment;
import com.torvilor.readycloud.presentation.browsing.SharesFragment_MembersInjector;
import com.torvilor.readycloud.presentation.browsing.SharesPresenter;
import com.torvilor.readycloud.presentation.browsing.SharesPresenterImpl;
import com.torvilor.readycloud.presentation.browsing.SharesPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.image_view.ImagePagerActivity;
import com.torvilor.readycloud.presentation.image_view.ImagePagerActivity_MembersInjector;
import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenter;
import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenterImpl;
import com.torvilor.readycloud.presentation.image_view.ImageViewerPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenter;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenterImpl;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenter;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenterImpl;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.login.LoginPresenter;
import com.torvilor.readycloud.presentation.login.LoginPresenterImpl;
import com.torvilor.readycloud.presentation.login.LoginPresenterImpl_Factory;
import com.torvilor.readycloud.presentation.login.fragments.CreateAccountFragment;
import com.torvilor.readycloud.presentation.login.fragments.CreateAccountFragment_MembersInjector;
import com.torvilor.readycloud.presentation.login.fragments.ExistingLoginFragment;
import com.torvilor.readycloud.presentation.login.fragments.ExistingLoginFragment_MembersInjector;
import com.torvilor.readycloud.presentation.login.fragments.MainLoginFragment;
import com.torvilor.readycloud.presentation.login.fragments.MainLoginFragment_MembersInjector;
import com.torvilor.readycloud.presentation.settings.SettingsFragment;
import com.torvilor.readycloud.presentation.settings.SettingsFragment_MembersInjector;
import com.torvilor.readycloud.presentation.settings.SettingsPresenter;
import com.torvilor.readycloud.presentation.settings.SettingsPresenterImpl;
import com.torvilor.readycloud.presentation.settings.SettingsPresenterImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

/**
 * Holds one provider field per shared dependency and one private getter per presenter or
 * interactor. A single component instance must serve the whole app if the DoubleCheck singletons
 * are to stay single: a second component would build its own context-derived services,
 * preferences, client and backup manager.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept only for the IO and UI scheduler lookups made by the interactor getters. It is assigned
   * late in initialize, but those getters run only after construction finishes, so the late
   * assignment is harmless.
   */
  private ModelModule modelModule;

  /**
   * Passed as the receiver to each presenter's provide method, which turns a concrete presenter
   * into the interface type that views receive.
   */
  private PresenterModule presenterModule;

  /**
   * Root of the graph: the error handler, preferences, local folder, BoxStore, cookie jar,
   * localizer, file streams, backup manager, transfers manager, icon manager and image downloader
   * all take this provider.
   */
  private Provider<Context> providesContextProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<ModelFabric> providesModelFabricProvider;

  private Provider<String> providesLocalFilesFolderProvider;

  private Provider<Preferences> preferencesProvider;

  /**
   * Declared as the concrete factory type and not wrapped in DoubleCheck, so each get() calls the
   * module method again with the current preferences rather than returning a cached result.
   */
  private ModelModule_ProvidesLocalFilesCacheSizeMBFactory providesLocalFilesCacheSizeMBProvider;

  private Provider<LocalFilesManager> localFilesManagerProvider;

  private Provider<BoxStore> providesBoxStoreProvider;

  private Provider<CacheManager> providesCacheManagerProvider;

  /**
   * Also unwrapped, so the module's cookie jar method runs again on every get(). Any cookie jar
   * state shared across requests has to come from the module or the context, not from this field.
   */
  private ModelModule_ProvidesCookieJarFactory providesCookieJarProvider;

  private Provider<Base64Helper> providesBase64EncoderProvider;

  private Provider<Localizer> providesLocalizerProvider;

  private Provider<Logger> providesLoggerProvider;

  private Provider<File2Stream> providesFile2StreamProvider;

  private Provider<ReadyCloudClient> readyCloudClientProvider;

  private Provider<BackupedMediaRepository> providesMediaRepositoryProvider;

  private Provider<BackupManager> backupManagerProvider;

  private Provider<CachingProxy> providesCachingProxyProvider;

  private Provider<TransfersManager> transfersManagerProvider;

  private Provider<FileIconManager> fileIconManagerProvider;

  private Provider<ReadyCloudImageDownloader> readyCloudImageDownloaderProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already checked or defaulted every
   * module before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new import interactor for each main presenter. Context, preferences and the media
   * repository are singletons, so every import instance works on the same stored data.
   */
  private ImportFromOldVersion getImportFromOldVersion() {
    return ImportFromOldVersion_Factory.newImportFromOldVersion(
        ModelModule_ProvidesIOSchedulerFactory.proxyProvidesIOScheduler(modelModule),
        ModelModule_ProvidesUISchedulerFactory.proxyProvidesUIScheduler(modelModule),
        providesContextProvider.get(),
        preferencesProvider.get(),
        providesMediaRepositoryProvider.get());
  }

  /**
   * Each call builds a new presenter, and the getImportFromOldVersion call inside it builds a new
   * interactor too. Only the providers' get() results are shared between presenters.
   */
  private MainPresenterImpl getMainPresenterImpl() {
    return MainPresenterImpl_Factory.newMainPresenterImpl(
        errorHandlerProvider.get(),
        readyCloudClientProvider.get(),
        getImportFromOldVersion(),
        providesCacheManagerProvider.get(),
        backupManagerProvider.get(),
        preferencesProvider.get());
  }

  /**
   * The concrete presenter is fully constructed before the module's provide method sees it;
   * whatever that method returns is what BrowseActivity receives.
   */
  private MainPresenter getMainPresenter() {
    return PresenterModule_ProvideMainPresenterFactory.proxyProvideMainPresenter(
        presenterModule, getMainPresenterImpl());
  }

  /**
   * The login, existing-login and create-account presenters take the same three singletons: error
   * handler, client and preferences.
   */
  private LoginPresenterImpl getLoginPresenterImpl() {
    return LoginPresenterImpl_Factory.newLoginPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get(), preferencesProvider.get());
  }

  private LoginPresenter getLoginPresenter() {
    return PresenterModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(
        presenterModule, getLoginPresenterImpl());
  }

  private ExistingLoginPresenterImpl getExistingLoginPresenterImpl() {
    return ExistingLoginPresenterImpl_Factory.newExistingLoginPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get(), preferencesProvider.get());
  }

  private ExistingLoginPresenter getExistingLoginPresenter() {
    return PresenterModule_ProvideExistingLoginPresenterFactory.proxyProvideExistingLoginPresenter(
        presenterModule, getExistingLoginPresenterImpl());
  }

  /**
   * The scheduler pair is fetched through the model module on every call rather than cached in
   * this component, so caching, if any, is up to the module's own methods.
   */
  private UpdateDevices getUpdateDevices() {
    return UpdateDevices_Factory.newUpdateDevices(
        ModelModule_ProvidesIOSchedulerFactory.proxyProvidesIOScheduler(modelModule),
        ModelModule_ProvidesUISchedulerFactory.proxyProvidesUIScheduler(modelModule),
        readyCloudClientProvider.get(),
        preferencesProvider.get(),
        backupManagerProvider.get());
  }

  /**
   * Removing a device takes both the client and the cache manager, whose singleton instances are
   * the ones every other presenter and interactor also uses.
   */
  private RemoveDevice getRemoveDevice() {
    return RemoveDevice_Factory.newRemoveDevice(
        ModelModule_ProvidesIOSchedulerFactory.proxyProvidesIOScheduler(modelModule),
        ModelModule_ProvidesUISchedulerFactory.proxyProvidesUIScheduler(modelModule),
        readyCloudClientProvider.get(),
        providesCacheManagerProvider.get());
  }

  /**
   * Built with its constructor directly, so the argument order here must match the constructor's
   * parameter order exactly. Two of the arguments are interactors built fresh for this presenter.
   */
  private DevicesPresenterImpl getDevicesPresenterImpl() {
    return new DevicesPresenterImpl(
        errorHandlerProvider.get(),
        providesCacheManagerProvider.get(),
        getUpdateDevices(),
        getRemoveDevice(),
        preferencesProvider.get());
  }

  private DevicesPresenter getDevicesPresenter() {
    return PresenterModule_ProvideDevicesPresenterFactory.proxyProvideDevicesPresenter(
        presenterModule, getDevicesPresenterImpl());
  }

  /**
   * Shares only needs the error handler and client; it is the smallest presenter in terms of
   * dependencies.
   */
  private SharesPresenterImpl getSharesPresenterImpl() {
    return SharesPresenterImpl_Factory.newSharesPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get());
  }

  private SharesPresenter getSharesPresenter() {
    return PresenterModule_ProvideSharesPresenterFactory.proxyProvideSharesPresenter(
        presenterModule, getSharesPresenterImpl());
  }

  /**
   * Also constructed directly, with six arguments. Changing FolderPresenterImpl's constructor
   * requires editing this call by hand to keep the order and count in step.
   */
  private FolderPresenterImpl getFolderPresenterImpl() {
    return new FolderPresenterImpl(
        errorHandlerProvider.get(),
        readyCloudClientProvider.get(),
        providesCacheManagerProvider.get(),
        localFilesManagerProvider.get(),
        providesCachingProxyProvider.get(),
        preferencesProvider.get());
  }

  private FolderPresenter getFolderPresenter() {
    return PresenterModule_ProvideFolderPresenterFactory.proxyProvideFolderPresenter(
        presenterModule, getFolderPresenterImpl());
  }

  /**
   * Download presenters share the singleton cache manager with the folder presenter, so cached
   * state written by one is visible to the other.
   */
  private FileDownloadPresenterImpl getFileDownloadPresenterImpl() {
    return FileDownloadPresenterImpl_Factory.newFileDownloadPresenterImpl(
        errorHandlerProvider.get(),
        readyCloudClientProvider.get(),
        providesCacheManagerProvider.get());
  }

  private FileDownloadPresenter getFileDownloadPresenter() {
    return PresenterModule_ProvideFileDownloadPresenterFactory.proxyProvideFileDownloadPresenter(
        presenterModule, getFileDownloadPresenterImpl());
  }

  /**
   * Called by both the media backup and backup settings presenters. Each caller gets its own
   * instance, but all instances use the singleton client and backup manager.
   */
  private GetBackupDestination getGetBackupDestination() {
    return GetBackupDestination_Factory.newGetBackupDestination(
        ModelModule_ProvidesIOSchedulerFactory.proxyProvidesIOScheduler(modelModule),
        ModelModule_ProvidesUISchedulerFactory.proxyProvidesUIScheduler(modelModule),
        readyCloudClientProvider.get(),
        backupManagerProvider.get());
  }

  /**
   * Constructed directly; the fourth argument is a freshly built destination interactor, not one
   * shared with the settings screen.
   */
  private MediaBackupPresenterImpl getMediaBackupPresenterImpl() {
    return new MediaBackupPresenterImpl(
        errorHandlerProvider.get(),
        backupManagerProvider.get(),
        readyCloudClientProvider.get(),
        getGetBackupDestination());
  }

  private MediaBackupPresenter getMediaBackupPresenter() {
    return PresenterModule_ProvideMediaBackupPresenterFactory.proxyProvideMediaBackupPresenter(
        presenterModule, getMediaBackupPresenterImpl());
  }

  /**
   * The web-link presenter is rebuilt per injection, while CreateWebLinkActivity separately
   * receives the preferences singleton.
   */
  private CreateWebLinkPresenterImpl getCreateWebLinkPresenterImpl() {
    return CreateWebLinkPresenterImpl_Factory.newCreateWebLinkPresenterImpl(
        errorHandlerProvider.get(),
        readyCloudClientProvider.get(),
        providesCacheManagerProvider.get());
  }

  private CreateWebLinkPresenter getCreateWebLinkPresenter() {
    return PresenterModule_ProvideCreateWebLinkPresenterFactory.proxyProvideCreateWebLinkPresenter(
        presenterModule, getCreateWebLinkPresenterImpl());
  }

  /**
   * Upload work goes through the singleton transfers manager, so uploads started from different
   * screens pass through the same manager instance.
   */
  private UploadFiles getUploadFiles() {
    return UploadFiles_Factory.newUploadFiles(
        ModelModule_ProvidesIOSchedulerFactory.proxyProvidesIOScheduler(modelModule),
        ModelModule_ProvidesUISchedulerFactory.proxyProvidesUIScheduler(modelModule),
        providesContextProvider.get(),
        transfersManagerProvider.get());
  }

  /**
   * The backup-folder presenter gets an upload interactor rather than the client itself; the
   * client reaches it only through the transfers manager.
   */
  private SelectBackupFolderPresenterImpl getSelectBackupFolderPresenterImpl() {
    return SelectBackupFolderPresenterImpl_Factory.newSelectBackupFolderPresenterImpl(
        errorHandlerProvider.get(), getUploadFiles());
  }

  private SelectBackupFolderPresenter getSelectBackupFolderPresenter() {
    return PresenterModule_ProvideSelectBackupFolderPresenterFactory
        .proxyProvideSelectBackupFolderPresenter(presenterModule, getSelectBackupFolderPresenterImpl());
  }

  /**
   * Folder creation needs only the error handler and client; no cache manager is passed here,
   * unlike the folder browsing presenter.
   */
  private CreateFolderPresenterImpl getCreateFolderPresenterImpl() {
    return CreateFolderPresenterImpl_Factory.newCreateFolderPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get());
  }

  private CreateFolderPresenter getCreateFolderPresenter() {
    return PresenterModule_ProvideCreateFolderPresenterFactory.proxyProvideCreateFolderPresenter(
        presenterModule, getCreateFolderPresenterImpl());
  }

  private CreateAccountPresenterImpl getCreateAccountPresenterImpl() {
    return CreateAccountPresenterImpl_Factory.newCreateAccountPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get(), preferencesProvider.get());
  }

  private CreateAccountPresenter getCreateAccountPresenter() {
    return PresenterModule_ProvideCreateAccountPresenterFactory
        .proxyProvideCreateAccountPresenter(presenterModule, getCreateAccountPresenterImpl());
  }

  /**
   * Settings reaches local storage through the singleton LocalFilesManager, the same one the
   * client, cache manager, caching proxy and image downloader hold.
   */
  private SettingsPresenterImpl getSettingsPresenterImpl() {
    return SettingsPresenterImpl_Factory.newSettingsPresenterImpl(
        errorHandlerProvider.get(), localFilesManagerProvider.get());
  }

  private SettingsPresenter getSettingsPresenter() {
    return PresenterModule_ProvidesSettingsPresenterFactory.proxyProvidesSettingsPresenter(
        presenterModule, getSettingsPresenterImpl());
  }

  /**
   * Receives its own GetBackupDestination built by getGetBackupDestination, separate from the one
   * the media backup presenter gets.
   */
  private BackupSettingsPresenterImpl getBackupSettingsPresenterImpl() {
    return BackupSettingsPresenterImpl_Factory.newBackupSettingsPresenterImpl(
        errorHandlerProvider.get(),
        preferencesProvider.get(),
        backupManagerProvider.get(),
        getGetBackupDestination());
  }

  private BackupSettingsPresenter getBackupSettingsPresenter() {
    return PresenterModule_ProvidesBackupSettingsPresenterFactory
        .proxyProvidesBackupSettingsPresenter(presenterModule, getBackupSettingsPresenterImpl());
  }

  /**
   * The image viewer presenter is rebuilt each time ImagePagerActivity is injected, with the
   * shared error handler and client.
   */
  private ImageViewerPresenterImpl getImageViewerPresenterImpl() {
    return ImageViewerPresenterImpl_Factory.newImageViewerPresenterImpl(
        errorHandlerProvider.get(), readyCloudClientProvider.get());
  }

  private ImageViewerPresenter getImageViewerPresenter() {
    return PresenterModule_ProvidesImageViewerPresenterFactory.proxyProvidesImageViewerPresenter(
        presenterModule, getImageViewerPresenterImpl());
  }

  /**
   * Providers are assigned in dependency order. Each factory receives the provider fields it needs
   * as arguments, so a field must be assigned before any later line passes it in. For example,
   * preferencesProvider is set before the cache-size and backup manager factories that take it.
   * Moving an assignment below its first use would pass a null provider into that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // No provider reads presenterModule, so it can be assigned at any point in initialize.
    this.presenterModule = builder.presenterModule;
    // DoubleCheck defers the module call until the first get(); nothing in initialize calls get(),
    // so no service is created during construction.
    this.providesContextProvider =
        DoubleCheck.provider(ModelModule_ProvidesContextFactory.create(builder.modelModule));
    // The error handler takes the context provider, not a context, so building this provider does
    // not force the context to be created.
    this.errorHandlerProvider = DoubleCheck.provider(ErrorHandler_Factory.create(providesContextProvider));
    this.providesModelFabricProvider =
        DoubleCheck.provider(ModelModule_ProvidesModelFabricFactory.create(builder.modelModule));
    this.providesLocalFilesFolderProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesLocalFilesFolderFactory.create(
                builder.modelModule, providesContextProvider));
    // Must come before the cache-size factory and the backup manager, which both take this
    // provider as an argument.
    this.preferencesProvider = DoubleCheck.provider(Preferences_Factory.create(providesContextProvider));
    // Left unwrapped, so the cache size is recomputed from preferences on each request instead of
    // being fixed at first use.
    this.providesLocalFilesCacheSizeMBProvider =
        ModelModule_ProvidesLocalFilesCacheSizeMBFactory.create(
            builder.modelModule, preferencesProvider);
    this.localFilesManagerProvider =
        DoubleCheck.provider(
            LocalFilesManager_Factory.create(
                providesLocalFilesFolderProvider, providesLocalFilesCacheSizeMBProvider));
    // One BoxStore instance backs both the cache manager and the media repository, because both
    // factories receive this same memoized provider.
    this.providesBoxStoreProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesBoxStoreFactory.create(builder.modelModule, providesContextProvider));
    // Depends on the local files manager and BoxStore providers, so both must be assigned above
    // this line.
    this.providesCacheManagerProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesCacheManagerFactory.create(
                builder.modelModule, localFilesManagerProvider, providesBoxStoreProvider));
    // Unwrapped, like the cache-size provider: the client holds this factory and sees a fresh
    // module call on each get().
    this.providesCookieJarProvider =
        ModelModule_ProvidesCookieJarFactory.create(builder.modelModule, providesContextProvider);
    // The Base64 helper and the localizer come from the view module, which build() creates with a
    // default constructor when none was supplied.
    this.providesBase64EncoderProvider =
        DoubleCheck.provider(ViewModule_ProvidesBase64EncoderFactory.create(builder.viewModule));
    this.providesLocalizerProvider =
        DoubleCheck.provider(
            ViewModule_ProvidesLocalizerFactory.create(builder.viewModule, providesContextProvider));
    this.providesLoggerProvider =
        DoubleCheck.provider(ModelModule_ProvidesLoggerFactory.create(builder.modelModule));
    this.providesFile2StreamProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesFile2StreamFactory.create(builder.modelModule, providesContextProvider));
    // The client takes eight providers, and every one of them must already be assigned above this
    // line; it is the last provider that later services depend on.
    this.readyCloudClientProvider =
        DoubleCheck.provider(
            ReadyCloudClient_Factory.create(
                providesModelFabricProvider,
                providesCacheManagerProvider,
                providesCookieJarProvider,
                providesBase64EncoderProvider,
                providesLocalizerProvider,
                localFilesManagerProvider,
                providesLoggerProvider,
                providesFile2StreamProvider));
    // Assigned only here, after the providers are built, because only the scheduler lookups in the
    // interactor getters read this field.
    this.modelModule = builder.modelModule;
    // The media repository shares the BoxStore with the cache manager and is used both by the
    // backup manager and by the import interactor.
    this.providesMediaRepositoryProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesMediaRepositoryFactory.create(
                builder.modelModule, providesBoxStoreProvider));
    // Needs the client and the media repository, so it must follow both; update-devices, the
    // backup presenters, the service and the application all share this one instance.
    this.backupManagerProvider =
        DoubleCheck.provider(
            BackupManager_Factory.create(
                providesContextProvider,
                readyCloudClientProvider,
                providesMediaRepositoryProvider,
                preferencesProvider));
    // The caching proxy wraps the same local files manager instance the client uses.
    this.providesCachingProxyProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesCachingProxyFactory.create(
                builder.modelModule, localFilesManagerProvider));
    // The transfers manager is a singleton built on the shared client; the upload interactor
    // reaches the client only through it.
    this.transfersManagerProvider =
        DoubleCheck.provider(
            TransfersManager_Factory.create(providesContextProvider, readyCloudClientProvider));
    this.fileIconManagerProvider =
        DoubleCheck.provider(FileIconManager_Factory.create(providesContextProvider));
    // The image downloader combines the shared client and local files manager; it is exposed
    // through imageDownloader() rather than injected into a view.
    this.readyCloudImageDownloaderProvider =
        DoubleCheck.provider(
            ReadyCloudImageDownloader_Factory.create(
                providesContextProvider, readyCloudClientProvider, localFilesManagerProvider));
  }

  /**
   * Each public inject forwards to a private helper and drops the instance that the helper
   * returns.
   */
  @Override
  public void inject(BrowseActivity activity) {
    injectBrowseActivity(activity);
  }

  @Override
  public void inject(MainLoginFragment fragment) {
    injectMainLoginFragment(fragment);
  }

  @Override
  public void inject(ExistingLoginFragment fragment) {
    injectExistingLoginFragment(fragment);
  }

  @Override
  public void inject(DevicesFragment fragment) {
    injectDevicesFragment(fragment);
  }

  @Override
  public void inject(SharesFragment fragment) {
    injectSharesFragment(fragment);
  }

  @Override
  public void inject(FolderFragment fragment) {
    injectFolderFragment(fragment);
  }

  @Override
  public void inject(FileDownloadFragment fragment) {
    injectFileDownloadFragment(fragment);
  }

  @Override
  public void inject(MediaBackupFragment fragment) {
    injectMediaBackupFragment(fragment);
  }

  @Override
  public void inject(CreateWebLinkActivity activity) {
    injectCreateWebLinkActivity(activity);
  }

  @Override
  public void inject(SelectBackupFolderActivity activity) {
    injectSelectBackupFolderActivity(activity);
  }

  @Override
  public void inject(CreateFolderDialogFragment fragment) {
    injectCreateFolderDialogFragment(fragment);
  }

  @Override
  public void inject(CreateAccountFragment fragment) {
    injectCreateAccountFragment(fragment);
  }

  @Override
  public void inject(ReadyCloudService readyCloudService) {
    injectReadyCloudService(readyCloudService);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  /**
   * Accessors for code that cannot use member injection. Each returns the provider's memoized
   * instance, so repeated calls return the same object.
   */
  @Override
  public Localizer localizer() {
    return providesLocalizerProvider.get();
  }

  @Override
  public FileIconManager fileIconManager() {
    return fileIconManagerProvider.get();
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  @Override
  public ReadyCloudClient readyCloudClient() {
    return readyCloudClientProvider.get();
  }

  @Override
  public ReadyCloudImageDownloader imageDownloader() {
    return readyCloudImageDownloaderProvider.get();
  }

  @Override
  public CacheManager cacheManager() {
    return providesCacheManagerProvider.get();
  }

  @Override
  public ModelFabric modelFabric() {
    return providesModelFabricProvider.get();
  }

  @Override
  public BackupManager backupManager() {
    return backupManagerProvider.get();
  }

  @Override
  public TransfersManager transfersManager() {
    return transfersManagerProvider.get();
  }

  @Override
  public void inject(BackupSettingsFragment fragment) {
    injectBackupSettingsFragment(fragment);
  }

  @Override
  public void inject(ImagePagerActivity activity) {
    injectImagePagerActivity(activity);
  }

  @Override
  public void inject(ReadyCloudApplication application) {
    injectReadyCloudApplication(application);
  }

  /**
   * Every call builds a new MainPresenter, so injecting the same activity twice replaces its
   * presenter with a different instance.
   */
  private BrowseActivity injectBrowseActivity(BrowseActivity instance) {
    BrowseActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
    return instance;
  }

  private MainLoginFragment injectMainLoginFragment(MainLoginFragment instance) {
    MainLoginFragment_MembersInjector.injectPresenter(instance, getLoginPresenter());
    return instance;
  }

  private ExistingLoginFragment injectExistingLoginFragment(ExistingLoginFragment instance) {
    ExistingLoginFragment_MembersInjector.injectPresenter(instance, getExistingLoginPresenter());
    return instance;
  }

  private DevicesFragment injectDevicesFragment(DevicesFragment instance) {
    DevicesFragment_MembersInjector.injectPresenter(instance, getDevicesPresenter());
    return instance;
  }

  private SharesFragment injectSharesFragment(SharesFragment instance) {
    SharesFragment_MembersInjector.injectPresenter(instance, getSharesPresenter());
    return instance;
  }

  private FolderFragment injectFolderFragment(FolderFragment instance) {
    FolderFragment_MembersInjector.injectPresenter(instance, getFolderPresenter());
    return instance;
  }

  private FileDownloadFragment injectFileDownloadFragment(FileDownloadFragment instance) {
    FileDownloadFragment_MembersInjector.injectPresenter(instance, getFileDownloadPresenter());
    return instance;
  }

  private MediaBackupFragment injectMediaBackupFragment(MediaBackupFragment instance) {
    MediaBackupFragment_MembersInjector.injectPresenter(instance, getMediaBackupPresenter());
    return instance;
  }

  private CreateWebLinkActivity injectCreateWebLinkActivity(CreateWebLinkActivity instance) {
    CreateWebLinkActivity_MembersInjector.injectPresenter(instance, getCreateWebLinkPresenter());
    // The activity gets two fields: a per-injection presenter and the shared preferences instance.
    CreateWebLinkActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private SelectBackupFolderActivity injectSelectBackupFolderActivity(
      SelectBackupFolderActivity instance) {
    SelectBackupFolderActivity_MembersInjector.injectPresenter(
        instance, getSelectBackupFolderPresenter());
    return instance;
  }

  private CreateFolderDialogFragment injectCreateFolderDialogFragment(
      CreateFolderDialogFragment instance) {
    CreateFolderDialogFragment_MembersInjector.injectPresenter(instance, getCreateFolderPresenter());
    return instance;
  }

  private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment instance) {
    CreateAccountFragment_MembersInjector.injectPresenter(instance, getCreateAccountPresenter());
    return instance;
  }

  /**
   * The service gets three singletons and no presenter, so it holds the same backup manager,
   * client and preferences that the screens use.
   */
  private ReadyCloudService injectReadyCloudService(ReadyCloudService instance) {
    ReadyCloudService_MembersInjector.injectBackupManager(instance, backupManagerProvider.get());
    ReadyCloudService_MembersInjector.injectReadyCloudClient(instance, readyCloudClientProvider.get());
    ReadyCloudService_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPresenter(instance, getSettingsPresenter());
    return instance;
  }

  private BackupSettingsFragment injectBackupSettingsFragment(BackupSettingsFragment instance) {
    BackupSettingsFragment_MembersInjector.injectPresenter(instance, getBackupSettingsPresenter());
    return instance;
  }

  private ImagePagerActivity injectImagePagerActivity(ImagePagerActivity instance) {
    ImagePagerActivity_MembersInjector.injectPresenter(instance, getImageViewerPresenter());
    return instance;
  }

  /**
   * The application receives the same backup manager instance that ReadyCloudService and the
   * backup presenters receive.
   */
  private ReadyCloudApplication injectReadyCloudApplication(ReadyCloudApplication instance) {
    ReadyCloudApplication_MembersInjector.injectBackupManager(instance, backupManagerProvider.get());
    return instance;
  }

  /**
   * Collects modules before construction; only modelModule is mandatory, and the other two are
   * defaulted in build().
   */
  public static final class Builder {
    private ModelModule modelModule;

    private PresenterModule presenterModule;

    private ViewModule viewModule;

    private Builder() {}

    /**
     * Calling build() twice yields two independent components, each with its own set of
     * singletons.
     */
    public AppComponent build() {
      // The model module has no default here, so leaving it unset fails with an
      // IllegalStateException that names the module class.
      if (modelModule == null) {
        throw new IllegalStateException(ModelModule.class.getCanonicalName() + " must be set");
      }
      // The view and presenter modules are created with their no-argument constructors when not
      // supplied, which also replaces a null left in those fields.
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails at the setter
     * rather than later in build().
     */
    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }
}
