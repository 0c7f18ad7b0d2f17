/*
 * Gives CreateFolderDialogFragment its presenter through Dagger: injectMembers takes one instance
 * from the provider on each call and writes it into the package-private field, which is why this
 * class sits in the same package as the fragment.
 */
package com.torvilor.readycloud.presentation.backup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateFolderDialogFragment_MembersInjector implements MembersInjector<CreateFolderDialogFragment> {
  private final Provider<CreateFolderPresenter> presenterProvider;

  public CreateFolderDialogFragment_MembersInjector(Provider<CreateFolderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateFolderDialogFragment> create(Provider<CreateFolderPresenter> presenterProvider) {
      return new CreateFolderDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateFolderDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateFolderDialogFragment instance, CreateFolderPresenter presenter) {
    instance.presenter = presenter;
  }
}
