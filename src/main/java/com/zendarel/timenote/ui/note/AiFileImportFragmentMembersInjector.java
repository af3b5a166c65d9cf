/*
 * Fills the aiVoiceTaskManager field of an AiFileImportFragment. injectMembers asks the stored
 * provider for a value and hands it to the static setter, which writes the field directly.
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
public final class AiFileImportFragmentMembersInjector implements MembersInjector<AiFileImportFragment> {
  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public AiFileImportFragmentMembersInjector(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  public static MembersInjector<AiFileImportFragment> create(
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new AiFileImportFragmentMembersInjector(aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(AiFileImportFragment instance) {
    // get() is called on every injection, so whether the fragment receives a shared or a new
    // manager depends on how the provider is bound.
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.AiFileImportFragment.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(AiFileImportFragment instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    // Direct field assignment, so the fragment field must stay non-private and visible from this
    // package.
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
