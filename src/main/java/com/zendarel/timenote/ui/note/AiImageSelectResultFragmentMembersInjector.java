/*
 * Fills the aiVoiceTaskManager field of an AiImageSelectResultFragment. injectMembers asks the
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
public final class AiImageSelectResultFragmentMembersInjector implements MembersInjector<AiImageSelectResultFragment> {
  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public AiImageSelectResultFragmentMembersInjector(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  public static MembersInjector<AiImageSelectResultFragment> create(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new AiImageSelectResultFragmentMembersInjector(aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(AiImageSelectResultFragment instance) {
    // get() is called on every injection, so whether the fragment receives a shared or a new
    // manager depends on how the provider is bound.
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.AiImageSelectResultFragment.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(AiImageSelectResultFragment instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    // Direct field assignment, so the fragment field must stay non-private and visible from this
    // package.
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
