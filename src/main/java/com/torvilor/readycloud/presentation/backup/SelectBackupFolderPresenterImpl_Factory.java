/*
 * Builds SelectBackupFolderPresenterImpl for Dagger from providers of an error handler and the
 * upload interactor. get and provideInstance resolve both providers and build a new presenter on
 * every call. create wraps the providers in a factory, and newSelectBackupFolderPresenterImpl
 * builds from values that are already resolved. These public static builders give access to the
 * presenter's package-private constructor.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.domain.interactors.UploadFiles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectBackupFolderPresenterImpl_Factory implements Factory<SelectBackupFolderPresenterImpl> {
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<UploadFiles> uploadFilesProvider;
    
  public SelectBackupFolderPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider, Provider<UploadFiles> uploadFilesProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
      this.uploadFilesProvider = uploadFilesProvider;
  }

  @Override
  public SelectBackupFolderPresenterImpl get() {
    return provideInstance(errorHandlerProvider, uploadFilesProvider);
  }

  public static SelectBackupFolderPresenterImpl provideInstance(Provider<ErrorHandler> errorHandlerProvider, Provider<UploadFiles> uploadFilesProvider) {
    return new SelectBackupFolderPresenterImpl(errorHandlerProvider.get(), uploadFilesProvider.get());
  }

  public static SelectBackupFolderPresenterImpl_Factory create(Provider<ErrorHandler> errorHandlerProvider, Provider<UploadFiles> uploadFilesProvider) {
    return new SelectBackupFolderPresenterImpl_Factory(errorHandlerProvider, uploadFilesProvider);
  }



  public static SelectBackupFolderPresenterImpl newSelectBackupFolderPresenterImpl(ErrorHandler errorHandler, UploadFiles uploadFiles) {
    return new SelectBackupFolderPresenterImpl(errorHandler, uploadFiles);
  }
}
