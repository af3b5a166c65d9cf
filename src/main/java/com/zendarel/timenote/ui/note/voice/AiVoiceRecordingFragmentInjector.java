/*
 * Fills the aiVoiceTaskManager field of an AiVoiceRecordingFragment under Dagger's MembersInjector
 * contract. create wraps the provider in an injector, and injectMembers takes a manager from it
 * and passes it to the static setter, which writes the field directly.
 */
package com.zendarel.timenote.ui.note.voice;

import com.zendarel.timenote.manager.AiVoiceTaskManager;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AiVoiceRecordingFragmentInjector implements dagger.MembersInjector<AiVoiceRecordingFragment> {
  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public AiVoiceRecordingFragmentInjector(Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  public static dagger.MembersInjector<AiVoiceRecordingFragment> create(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new AiVoiceRecordingFragmentInjector(aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(AiVoiceRecordingFragment instance) {
    // The provider is queried on every call, so injecting two fragments gives them the same
    // manager only if the provider is scoped.
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingFragment.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(AiVoiceRecordingFragment instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
