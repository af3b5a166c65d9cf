/*
 * Sets a MoreHelpFragment's noteSynchronizer field from a single provider. Every injectMembers
 * call asks the provider for a value and writes it through the static setter, which can also be
 * called on its own.
 */
package com.zendarel.timenote.ui.mine;

import com.zendarel.timenote.remote.NoteSynchronizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class MoreHelpFragmentMembersInjector implements MembersInjector<MoreHelpFragment> {
  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public MoreHelpFragmentMembersInjector(Provider<NoteSynchronizer> noteSynchronizerProvider) {
    this.noteSynchronizerProvider = noteSynchronizerProvider;
  }

  public static MembersInjector<MoreHelpFragment> create(
      Provider<NoteSynchronizer> noteSynchronizerProvider) {
    return new MoreHelpFragmentMembersInjector(noteSynchronizerProvider);
  }

  @Override
  public void injectMembers(MoreHelpFragment instance) {
    // The provider is asked again on each call, so injecting twice overwrites the field with the
    // provider's current result.
    injectNoteSynchronizer(instance, noteSynchronizerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.mine.MoreHelpFragment.noteSynchronizer")
  public static void injectNoteSynchronizer(MoreHelpFragment instance,
      NoteSynchronizer noteSynchronizer) {
    // Writes the field directly, with no null check on the value.
    instance.noteSynchronizer = noteSynchronizer;
  }
}
