/*
 * Fills the aiVoiceTaskManager field of an AiRecognizeProgressFragment. injectMembers asks the
 * stored provider for a value and passes it to the static setter, which assigns the field
 * directly.
 */
package com.zendarel.timenote.ui.note;

import com.zendarel.timenote.manager.AiVoiceTaskManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AiRecognizeProgressFragmentMembersInjector implements MembersInjector<AiRecognizeProgressFragment> {
  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public AiRecognizeProgressFragmentMembersInjector(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  public static MembersInjector<AiRecognizeProgressFragment> create(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new AiRecognizeProgressFragmentMembersInjector(aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(AiRecognizeProgressFragment instance) {
    // get() is called on every injection, so whether the fragment receives a shared or a new
    // manager depends on how the provider is bound.
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.AiRecognizeProgressFragment.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(AiRecognizeProgressFragment instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    // Direct field assignment, so the fragment field must stay non-private and visible from this
    // package.
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
