/*
 * Fills the aiVoiceTaskManager field of an AiAudioImportFragment under Dagger's MembersInjector
 * contract. create wraps a provider in an injector, and injectMembers takes one instance from that
 * provider and passes it to the static setter, which writes the field.
 */
package com.zendarel.timenote.ui.note.voice;

import com.zendarel.timenote.manager.AiVoiceTaskManager;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AiAudioImportFragmentInjector implements dagger.MembersInjector<AiAudioImportFragment> {
  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public AiAudioImportFragmentInjector(Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  public static dagger.MembersInjector<AiAudioImportFragment> create(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new AiAudioImportFragmentInjector(aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(AiAudioImportFragment instance) {
    // A new get call is made on every injection, so whether fragments share one manager depends on
    // the provider's scope, not on this class.
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.voice.AiAudioImportFragment.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(AiAudioImportFragment instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
