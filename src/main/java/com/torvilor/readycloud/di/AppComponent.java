/*
 * Declares the application-wide Dagger graph, assembled from the model, presenter and view
 * modules. Android creates the listed application, service, activity and fragment objects itself,
 * so each must pass itself to its inject method to have its @Inject members filled. The remaining
 * methods return objects from the graph to code that asks the component directly. The @Singleton
 * scope ties every @Singleton binding in the modules to one instance for the life of this
 * component.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.TransfersManager;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.other.ReadyCloudApplication;
import com.torvilor.readycloud.other.ReadyCloudService;
import com.torvilor.readycloud.other.utils.FileIconManager;
import com.torvilor.readycloud.other.utils.Localizer;
import com.torvilor.readycloud.other.utils.ReadyCloudImageDownloader;
import com.torvilor.readycloud.presentation.backup.CreateFolderDialogFragment;
import com.torvilor.readycloud.presentation.backup.MediaBackupFragment;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderActivity;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsFragment;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity;
import com.torvilor.readycloud.presentation.browsing.CreateWebLinkActivity;
import com.torvilor.readycloud.presentation.browsing.DevicesFragment;
import com.torvilor.readycloud.presentation.browsing.FileDownloadFragment;
import com.torvilor.readycloud.presentation.browsing.FolderFragment;
import com.torvilor.readycloud.presentation.browsing.SharesFragment;
import com.torvilor.readycloud.presentation.image_view.ImagePagerActivity;
import com.torvilor.readycloud.presentation.login.fragments.CreateAccountFragment;
import com.torvilor.readycloud.presentation.login.fragments.ExistingLoginFragment;
import com.torvilor.readycloud.presentation.login.fragments.MainLoginFragment;
import com.torvilor.readycloud.presentation.settings.SettingsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ModelModule.class, PresenterModule.class, ViewModule.class})
public interface AppComponent {
    // Dagger picks the overload by the static type of the argument. Passing a subclass of a listed
    // class injects only the members that the listed class and its supertypes declare.
    void inject(ReadyCloudApplication app);

    void inject(ReadyCloudService service);

    void inject(BackupSettingsFragment fragment);

    void inject(BrowseActivity activity);

    void inject(FolderFragment fragment);

    void inject(CreateWebLinkActivity activity);

    void inject(SharesFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(CreateAccountFragment fragment);

    void inject(ExistingLoginFragment fragment);

    void inject(MainLoginFragment fragment);

    void inject(MediaBackupFragment fragment);

    void inject(SelectBackupFolderActivity activity);

    void inject(CreateFolderDialogFragment fragment);

    void inject(DevicesFragment fragment);

    void inject(ImagePagerActivity activity);

    void inject(FileDownloadFragment fragment);


    // Provision methods: each returns what the modules bind for that type and keeps that binding's
    // scope, so scoped bindings give the same object on every call.
    ReadyCloudClient readyCloudClient();

    // Bound in ModelModule to an ObjectBoxCacheManager over the shared BoxStore, one per
    // component.
    CacheManager cacheManager();

    BackupManager backupManager();

    TransfersManager transfersManager();

    // Bound in ModelModule to an ObjectBoxModelFabric, one per component.
    ModelFabric modelFabric();

    Localizer localizer();

    ReadyCloudImageDownloader imageDownloader();

    // Always the context that was passed to the ModelModule constructor.
    Context context();

    FileIconManager fileIconManager();
}
