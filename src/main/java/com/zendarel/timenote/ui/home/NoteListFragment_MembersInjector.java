/*
 * Supplies NoteListFragment with its AiVoiceTaskManager by Dagger field injection. The injector
 * holds a provider, and each injectMembers call takes one instance from it and hands it to the
 * static helper, which assigns the fragment's aiVoiceTaskManager field.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.manager.AiVoiceTaskManager;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class NoteListFragment_MembersInjector implements MembersInjector<NoteListFragment> {
  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public NoteListFragment_MembersInjector(Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  public static MembersInjector<NoteListFragment> create(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new NoteListFragment_MembersInjector(aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(NoteListFragment instance) {
    // A new get() runs on every call, so whether repeated injections share one manager depends on
    // how the provider is scoped.
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.home.NoteListFragment.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(NoteListFragment instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    // The helper is public and static, so it can assign any manager, not only one from the
    // provider.
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
