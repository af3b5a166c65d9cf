/*
 * Sets the two injected fields of a VipSubscriptFragment. create wraps a NoteSynchronizer provider
 * and an ApiService provider, and injectMembers takes one value from each and passes it to a
 * static setter that assigns the fragment's field directly.
 */
package com.zendarel.timenote.ui.mine;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class VipSubscriptFragmentMembersInjector implements MembersInjector<VipSubscriptFragment> {
   public final Provider<NoteSynchronizer> noteSynchronizerProvider;

   public final Provider<ApiService> apiServiceProvider;

   public VipSubscriptFragmentMembersInjector(Provider<NoteSynchronizer> noteSynchronizerProvider,
       Provider<ApiService> apiServiceProvider) {
     this.noteSynchronizerProvider = noteSynchronizerProvider;
     this.apiServiceProvider = apiServiceProvider;
   }

   public static MembersInjector<VipSubscriptFragment> create(
       Provider<NoteSynchronizer> noteSynchronizerProvider,
       Provider<ApiService> apiServiceProvider) {
     return new VipSubscriptFragmentMembersInjector(noteSynchronizerProvider, apiServiceProvider);
   }

   /**
    * Calls get() on both providers on every injection, so whether two fragments share an object
    * depends on how those providers are scoped; the synchronizer is assigned before the API
    * service.
    */
   @Override
   public void injectMembers(VipSubscriptFragment instance) {
     injectMNoteSynchronizer(instance, noteSynchronizerProvider.get());
     injectMApiService(instance, apiServiceProvider.get());
   }

   /**
    * Static so a caller that already holds a value can set the field without a provider; the field
    * must stay non-private for this direct assignment to compile.
    */
   @InjectedFieldSignature("com.zendarel.timenote.ui.mine.VipSubscriptFragment.mNoteSynchronizer")
   public static void injectMNoteSynchronizer(VipSubscriptFragment instance,
       NoteSynchronizer mNoteSynchronizer) {
     instance.mNoteSynchronizer = mNoteSynchronizer;
   }

   @InjectedFieldSignature("com.zendarel.timenote.ui.mine.VipSubscriptFragment.mApiService")
   public static void injectMApiService(VipSubscriptFragment instance, ApiService mApiService) {
     instance.mApiService = mApiService;
   }
}
