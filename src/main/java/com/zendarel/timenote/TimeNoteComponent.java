/*
 * Wires the app's object graph for Dagger and Hilt. builder() leads to AppComponentBuilder, whose
 * build() creates a SingletonCImpl. That component holds the modules and one lazily built, cached
 * provider for each shared service: HTTP client, Retrofit, API, database, repositories, note
 * synchronizer and AI voice task manager. Narrower components come from builders in a fixed chain:
 * singleton to activity-retained to activity, then to fragment, view or view model; fragment to
 * view-with-fragment; and singleton to service. Each keeps its parents and reads the singleton's
 * providers. Inject methods hand those shared objects to the app, activities, fragments and
 * services, while ViewModelCImpl builds view models on request.
 */
package com.zendarel.timenote;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zendarel.database.AppDataBase;
import com.zendarel.database.AppDataBaseFactory;
import com.zendarel.database.RoomModule;
import com.zendarel.timenote.base.BaseViewModel;
import com.zendarel.timenote.base.BaseViewModelKeyFactory;
import com.zendarel.timenote.ui.drawer.CreateNewNoteBook;
import com.zendarel.timenote.ui.home.HomeNoteFragment;
import com.zendarel.timenote.ui.home.MainFragment;
import com.zendarel.timenote.ui.home.NoteBookNoteListFragment;
import com.zendarel.timenote.ui.home.NoteRecycleBinFragment;
import com.zendarel.timenote.ui.home.NoteSearchFragment;
import com.zendarel.timenote.ui.home.NoteMoveFragment;
import com.zendarel.timenote.ui.home.NoteFolderDetailFragment;
import com.zendarel.timenote.ui.home.TemplateSearchFragment;
import com.zendarel.timenote.ui.home.ToDoFragment;
import com.zendarel.timenote.ui.home.TemplateSearchFragment_MembersInjector;
import com.zendarel.timenote.ui.drawer.HomeDrawerFragment;
import com.zendarel.timenote.ui.home.HomeNoteViewModel;
import com.zendarel.timenote.ui.home.NoteListFragment_MembersInjector;
import com.zendarel.timenote.ui.home.HomeNoteViewModelKeySetFactory;
import com.zendarel.timenote.ui.home.MainViewModel;
import com.zendarel.timenote.ui.home.MainViewModelKeySetFactory;
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModel;
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModelKeySetFactory;
import com.zendarel.timenote.ui.home.TemplateCustomViewModel;
import com.zendarel.timenote.ui.home.TemplateCustomViewModelKeySetFactory;
import com.zendarel.timenote.ui.home.CreateTemplateNote;
import com.zendarel.timenote.ui.home.CreateTemplateNote_MembersInjector;
import com.zendarel.timenote.ui.home.TemplateLibraryFragment;
import com.zendarel.timenote.ui.home.TemplateLibraryFragment_MembersInjector;
import com.zendarel.timenote.ui.home.TemplateCustomFragment;
import com.zendarel.timenote.di.ApiServiceFactory;
import com.zendarel.timenote.di.DocumentNoteRepositoryFactory;
import com.zendarel.timenote.di.NoteSynchronizerFactory;
import com.zendarel.timenote.di.OcrNoteRepositoryFactory;
import com.zendarel.timenote.di.OkHttpClientFactory;
import com.zendarel.timenote.di.RepositoryModule;
import com.zendarel.timenote.di.RetrofitFactory;
import com.zendarel.timenote.di.VoiceNoteRepositoryFactory;
import com.zendarel.timenote.di.WidgetRepositoryFactory;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.manager.AiVoiceTaskManager;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.OcrNoteRepository;
import com.zendarel.timenote.ui.mine.DevelopTestFragment;
import com.zendarel.timenote.ui.mine.DevelopTestFragmentMembersInjector;
import com.zendarel.timenote.ui.mine.HiltViewModelKeySetFactory;
import com.zendarel.timenote.ui.mine.HomeMineFragment;
import com.zendarel.timenote.ui.mine.HomeMineFragmentMembersInjector;
import com.zendarel.timenote.ui.mine.MoreHelpFragment;
import com.zendarel.timenote.ui.mine.MoreHelpFragmentMembersInjector;
import com.zendarel.timenote.ui.mine.PasswordHelpFragment;
import com.zendarel.timenote.ui.mine.PasswordSetFragment;
import com.zendarel.timenote.ui.mine.SettingFragment;
import com.zendarel.timenote.ui.mine.UserCloseAccountFragment;
import com.zendarel.timenote.ui.mine.UserInformationFragment;
import com.zendarel.timenote.ui.mine.UserViewModel;
import com.zendarel.timenote.ui.dialog.CloudStorageExtraBuy;
import com.zendarel.timenote.ui.dialog.VipUnlimitedActivityDialog;
import com.zendarel.timenote.ui.dialog.VipUnlimitedStorageDialog;
import com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog;
import com.zendarel.timenote.ui.mine.LoginFragment;
import com.zendarel.timenote.ui.mine.VipFragment;
import com.zendarel.timenote.ui.mine.VipViewModel;
import com.zendarel.timenote.ui.mine.VipViewModelKeySetProvider;
import com.zendarel.timenote.ui.mine.VipWindowFragment;
import com.zendarel.timenote.ui.mine.VipWindowHostActivity;
import com.zendarel.timenote.ui.mine.VipSubscriptFragment;
import com.zendarel.timenote.ui.mine.VipSubscriptHostActivity;
import com.zendarel.timenote.ui.mine.VipSubscriptFragmentMembersInjector;
import com.zendarel.timenote.repository.ResourceRepository;
import com.zendarel.timenote.ui.note.NoteEditFragment;
import com.zendarel.timenote.ui.note.NoteEditHostActivity;
import com.zendarel.timenote.ui.note.NoteEditViewModel;
import com.zendarel.timenote.ui.note.NoteEditViewModelKeySet;
import com.zendarel.timenote.ui.note.ocr.OCRTextFragment;
import com.zendarel.timenote.ui.note.AiFileImportFragment;
import com.zendarel.timenote.ui.note.AiFileImportFragmentMembersInjector;
import com.zendarel.timenote.ui.note.AiImageSelectResultFragment;
import com.zendarel.timenote.ui.note.AiImageSelectResultFragmentMembersInjector;
import com.zendarel.timenote.ui.note.AiImageSelectResultViewModel;
import com.zendarel.timenote.ui.note.AiImageSelectResultViewModelKeySet;
import com.zendarel.timenote.ui.note.AiRecognizeProgressFragment;
import com.zendarel.timenote.ui.note.AiRecognizeProgressFragmentMembersInjector;
import com.zendarel.timenote.ui.note.ocr.NoteOcrTextFragment;
import com.zendarel.timenote.ui.share.NoteShareFragment;
import com.zendarel.timenote.ui.note.voice.AiAudioImportFragment;
import com.zendarel.timenote.ui.note.voice.AiAudioImportFragmentInjector;
import com.zendarel.timenote.ui.note.voice.AiTranscriptFragment;
import com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel;
import com.zendarel.timenote.ui.note.voice.AiTranscriptViewModelKeySet;
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingFragment;
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingFragmentInjector;
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingService;
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingServiceInjector;
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel;
import com.zendarel.timenote.ui.note.voice.VoiceNotePreviewFragment;
import com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel;
import com.zendarel.timenote.ui.note.voice.VoiceShorthandFragment;
import com.zendarel.timenote.ui.note.voice.VoiceNoteViewModelKeySet;
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModelKeySet;
import com.zendarel.timenote.ui.widget.ShorthandActivity;
import com.zendarel.timenote.ui.widget.ShorthandFragment;
import com.zendarel.timenote.ui.widget.ShorthandFragment_MembersInjector;
import com.zendarel.timenote.ui.widget.ViewModelKeySet_Factory;
import com.zendarel.timenote.ui.widget.WidgetActivity;
import com.zendarel.timenote.ui.widget.WidgetSettingFragment;
import com.zendarel.timenote.ui.widget.WidgetSettingViewModel;
import com.zendarel.timenote.ui.widget.service.ToDoListBindService;
import com.zendarel.timenote.ui.widget.service.ToDoListBindService_MembersInjector;
import com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode;
import com.zendarel.timenote.ui.note.ocr.OcrNoteViewModeKeyFactory;
import com.zendarel.timenote.repository.VoiceNoteRepository;
import com.zendarel.timenote.repository.WidgetRepository;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Serves as a container for the nested component and builder classes; builder() is its only method
 * and the entry point for building the graph.
 */
@DaggerGenerated
public final class TimeNoteComponent {
    /**
     * Each call returns a fresh builder, so building from two separate builders yields two
     * independent singleton graphs, each with its own cached services.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Builder for {@link TimeNoteApp_HiltComponents.TimeNoteAppComponent}.
     */
    public static final class AppComponentBuilder {

        /**
         * Must be set before build(); it supplies the Application that provider case 5 uses to
         * open the database.
         */
        public ApplicationContextModule applicationContextModule;

        /**
         * Optional; build() fills in a new RepositoryModule when this is still null. The module is
         * passed to the repository and synchronizer factory methods.
         */
        public RepositoryModule dataSourceModule;

        public AppComponentBuilder() {
        }

        /**
         * Stores the module; a null argument throws NullPointerException from checkNotNull here
         * rather than failing later in build().
         */
        public AppComponentBuilder applicationContextModule(
                ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Replaces the default RepositoryModule that build() would otherwise create; null is
         * rejected at once.
         */
        public AppComponentBuilder dataSourceModule(RepositoryModule dataSourceModule) {
            this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
            return this;
        }

        // The module is not kept by the component; the argument is only checked for null.
        @Deprecated
        public AppComponentBuilder hiltWrapperModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
            Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
            return this;
        }

        // The module is not kept by the component; the argument is only checked for null.
        @Deprecated
        public AppComponentBuilder roomModule(RoomModule roomModule) {
            Preconditions.checkNotNull(roomModule);
            return this;
        }

        /**
         * Creates an instance of {@code SingletonCImpl}.
         */
        public TimeNoteApp_HiltComponents.TimeNoteAppComponent build() {
            // Throws IllegalStateException if applicationContextModule() was never called, since
            // the database branch has no other way to reach the Application.
            Preconditions.checkBuilderRequirement(applicationContextModule,
                    ApplicationContextModule.class);
            // The default is written back into the builder field. A second build() on the same
            // builder therefore reuses that module object, but still makes a new SingletonCImpl
            // with separate caches.
            if (dataSourceModule == null) {
                this.dataSourceModule = new RepositoryModule();
            }
            return new SingletonCImpl(applicationContextModule, dataSourceModule);
        }
    }

    /**
     * Implementation of the {@link TimeNoteApp_HiltComponents.TimeNoteAppComponent} component.
     */
    public static final class SingletonCImpl extends TimeNoteApp_HiltComponents.TimeNoteAppComponent {

        /**
         * Both module fields are final and set once in the constructor. SwitchingProvider branches
         * read them when they build the database and repositories.
         */
        public final RepositoryModule dataSourceModule;

        public final ApplicationContextModule applicationContextModule;

        /**
         * Self reference handed to SwitchingProvider and to child builders, so every one of them
         * reaches the same provider fields.
         */
        public final SingletonCImpl singletonCImpl = this;

        /**
         * initialize() fills each provider field once with a DoubleCheck wrapper. The first get()
         * builds the object and every later get() returns that same instance, even when several
         * threads ask at once. The fields stay null until initialize() has run.
         */
        public Provider<ApiService> apiServiceProvider;

        public Provider<ResourceRepository> resourceRepositoryProvider;

        public Provider<AppDataBase> appDataBaseProvider;

        public Provider<NoteSynchronizer> noteSynchronizerProvider;

        public Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

        public Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

        public Provider<WidgetRepository> widgetRepositoryProvider;

        public Provider<OkHttpClient> okHttpClientProvider;

        public Provider<OcrNoteRepository> ocrNoteRepositoryProvider;

        public Provider<VoiceNoteRepository> voiceNoteRepositoryProvider;

        public Provider<Retrofit> retrofitProvider;

        public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
                               RepositoryModule dataSourceModuleParam) {
            this.dataSourceModule = dataSourceModuleParam;
            this.applicationContextModule = applicationContextModuleParam;

            // The module fields are assigned first. initialize() only creates providers and never
            // calls get(), so nothing is built while the component is still being constructed.
            initialize(applicationContextModuleParam, dataSourceModuleParam);

        }

        @SuppressWarnings("unchecked")
        public final void initialize(final ApplicationContextModule applicationContextModuleParam,
                                final RepositoryModule dataSourceModuleParam) {
            // Assignment order does not matter: SwitchingProvider reads sibling provider fields
            // only inside get(), which runs after all are set. Example: the first
            // resourceRepositoryProvider.get() runs case 0, which asks apiServiceProvider (case
            // 1). That asks retrofitProvider (case 2), which asks okHttpClientProvider (case 3).
            // Each result is then cached by its own DoubleCheck.
            this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 3));
            this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 2));
            this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 1));
            this.resourceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ResourceRepository>(singletonCImpl, 0));
            // The database is case 5; its first get() opens it from the Application supplied by
            // applicationContextModule.
            this.appDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDataBase>(singletonCImpl, 5));
            this.noteSynchronizerProvider = DoubleCheck.provider(new SwitchingProvider<NoteSynchronizer>(singletonCImpl, 6));
            this.documentNoteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DocumentNoteRepository>(singletonCImpl, 4));
            this.aiVoiceTaskManagerProvider = DoubleCheck.provider(new SwitchingProvider<AiVoiceTaskManager>(singletonCImpl, 7));
            this.widgetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WidgetRepository>(singletonCImpl, 8));
            this.ocrNoteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OcrNoteRepository>(singletonCImpl, 9));
            this.voiceNoteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VoiceNoteRepository>(singletonCImpl, 10));
        }

        @Override
        public void inject(TimeNoteApp timeNoteApp) {
            // Called with the application instance. Setting its ResourceRepository builds the
            // OkHttp, Retrofit and ApiService chain at that moment if nothing asked for them
            // earlier.
            injectTimeNoteApp(timeNoteApp);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns the shared immutable empty set from Collections on every call; trying to add
            // to it throws UnsupportedOperationException.
            return Collections.<Boolean>emptySet();
        }

        /**
         * Every call returns the one cached ApiService of apiServiceProvider.
         */
        public DocumentNoteRepository getDocumentNoteRepository() {
            // This method and documentNoteRepository() return one cached DocumentNoteRepository.
            // Arguments are evaluated left to right, so on a cold start the first call builds the
            // database first. It then builds the ApiService chain, the ResourceRepository and the
            // NoteSynchronizer, and only then the repository itself.
            return documentNoteRepositoryProvider.get();
        }

        public DocumentNoteRepository documentNoteRepository() {
            // Reads the same provider as getDocumentNoteRepository(), so both return one object.
            return documentNoteRepositoryProvider.get();
        }

        public NoteSynchronizer getNoteSynchronizer() {
            // Returns the cached synchronizer. On the first call, case 6 builds it from the
            // database, ApiService and ResourceRepository.
            return noteSynchronizerProvider.get();
        }

        @Override
        public ApiService provideApi() {
            // Returns the one ApiService cached by apiServiceProvider; built through cases 1, 2
            // and 3 on first use.
            return apiServiceProvider.get();
        }

        public ResourceRepository resourceRepository() {
            // Cached ResourceRepository, built by case 0 from the ApiService.
            return resourceRepositoryProvider.get();
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Each call makes a new builder. Services have no parent other than this singleton
            // component.
            return new ServiceCBuilder(singletonCImpl);
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call makes a new builder. Every retained component it builds gets its own
            // lifecycle holder.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        public final TimeNoteApp injectTimeNoteApp(TimeNoteApp instance) {
            // The app receives the same ResourceRepository instance that activities, fragments and
            // view models get later from this provider.
            TimeNoteAppMembersInjectorFactory.injectResourceRepository(instance, resourceRepositoryProvider.get());
            return instance;
        }

        /**
         * One provider class serves all eleven singleton bindings: the id chosen in initialize()
         * selects the branch in get(). It does no caching itself; the DoubleCheck wrapper around
         * it does.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final SingletonCImpl singletonCImpl;

            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each branch pulls its inputs from the singleton's other providers. A dependency
                // is therefore built on demand and shared afterwards, and left-to-right argument
                // evaluation fixes the build order on a cold start.
                switch (id) {
                    case 0:
                        return (T) new ResourceRepository(singletonCImpl.apiServiceProvider.get());

                    case 1:
                        return (T) ApiServiceFactory.provideApiService(singletonCImpl.retrofitProvider.get());

                    case 2:
                        return (T) RetrofitFactory.provideRetrofit(singletonCImpl.okHttpClientProvider.get());

                    case 3:
                        return (T) OkHttpClientFactory.provideOkHttpClient();

                    case 4:
                        // Cold-start trace: appDataBaseProvider runs case 5, then
                        // apiServiceProvider runs cases 1, 2 and 3. Then noteSynchronizerProvider
                        // runs case 6, which reuses the cached database and API and builds the
                        // ResourceRepository through case 0.
                        return (T) DocumentNoteRepositoryFactory.provideDocumentNoteRepository(singletonCImpl.dataSourceModule, singletonCImpl.appDataBaseProvider.get(), singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get());

                    case 5:
                        // The Application comes straight from the module rather than from a
                        // provider, so this branch triggers no other binding.
                        return (T) AppDataBaseFactory.provideAppDataBase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

                    case 6:
                        return (T) NoteSynchronizerFactory.provideNoteSynchronizer(singletonCImpl.dataSourceModule, singletonCImpl.appDataBaseProvider.get(), singletonCImpl.apiServiceProvider.get(), singletonCImpl.resourceRepositoryProvider.get());

                    case 7:
                        // Needs the synchronizer and the document repository, so its first get()
                        // can also run cases 4, 5, 6 and 0 as well as the API chain.
                        return (T) new AiVoiceTaskManager(singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.resourceRepositoryProvider.get());

                    case 8:
                        // The widget repository depends on the document repository too. Asking for
                        // it first therefore builds the whole document stack before case 8
                        // returns.
                        return (T) WidgetRepositoryFactory.provideWidgetRepository(singletonCImpl.dataSourceModule, singletonCImpl.appDataBaseProvider.get(), singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get());

                    case 9:
                        // The OCR repository needs only the module, the database and the
                        // ApiService; the voice repository below needs just the module and the
                        // database.
                        return (T) OcrNoteRepositoryFactory.provideOcrNoteRepository(singletonCImpl.dataSourceModule, singletonCImpl.appDataBaseProvider.get(), singletonCImpl.apiServiceProvider.get());

                    case 10:
                        return (T) VoiceNoteRepositoryFactory.provideVoiceNoteRepository(singletonCImpl.dataSourceModule, singletonCImpl.appDataBaseProvider.get());

                    default:
                        // Reached only for an id with no branch; every id set in initialize() has
                        // one, so editing an id without adding a branch ends here.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Made by FragmentCImpl.viewWithFragmentComponentBuilder(); view(View) must be called before
     * build().
     */
    public static final class ViewWithFragmentCBuilder implements TimeNoteApp_HiltComponents.ViewWithFragmentC.Builder {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final FragmentCImpl fragmentCImpl;

        public View view;

        public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                                         ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                                         FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // Rejects null at once with NullPointerException.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public TimeNoteApp_HiltComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException when view() was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl,
                    fragmentCImpl, view);
        }
    }

    /**
     * Keeps references to its three parent components so lookups can reach the fragment, activity
     * and singleton levels; the View argument is not stored.
     */
    public static final class ViewWithFragmentCImpl extends TimeNoteApp_HiltComponents.ViewWithFragmentC {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final FragmentCImpl fragmentCImpl;

        public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                                      ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                                      FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    /**
     * Built by ActivityCImpl.fragmentComponentBuilder(); a non-null fragment must be supplied
     * before build().
     */
    public static final class FragmentCBuilder implements TimeNoteApp_HiltComponents.FragmentC.Builder {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public Fragment fragment;

        public FragmentCBuilder(SingletonCImpl singletonCImpl,
                                 ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public TimeNoteApp_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The fragment is passed on, but FragmentCImpl keeps only the parent component
            // references.
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Inject methods here either leave the fragment unchanged or pass it singleton-scoped objects.
     * Every value comes from a DoubleCheck provider, so any two fragments that take the same type
     * receive one shared instance.
     */
    public static final class FragmentCImpl extends TimeNoteApp_HiltComponents.FragmentC {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final FragmentCImpl fragmentCImpl = this;

        public FragmentCImpl(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                              Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }

        /**
         * Empty body: the call leaves a CreateNewNoteBook unchanged. The other empty inject
         * methods in this class behave the same way for their types.
         */
        @Override
        public void inject(CreateNewNoteBook createNewNoteBook) {
        }

        @Override
        public void inject(HomeNoteFragment homeNoteFragment) {
            injectHomeNoteFragment(homeNoteFragment);
        }

        public final HomeNoteFragment injectHomeNoteFragment(HomeNoteFragment instance) {
            // HomeNoteFragment, NoteBookNoteListFragment and NoteFolderDetailFragment all go
            // through NoteListFragment_MembersInjector, so they receive the same
            // AiVoiceTaskManager instance.
            NoteListFragment_MembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(NoteBookNoteListFragment noteBookNoteListFragment) {
            injectNoteBookNoteListFragment(noteBookNoteListFragment);
        }

        public final NoteBookNoteListFragment injectNoteBookNoteListFragment(
                NoteBookNoteListFragment instance) {
            NoteListFragment_MembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(MainFragment mainFragment) {
        }

        @Override
        public void inject(NoteRecycleBinFragment noteRecycleBinFragment) {
        }

        @Override
        public void inject(NoteSearchFragment noteSearchFragment) {
        }

        @Override
        public void inject(NoteMoveFragment noteMoveFragment) {
        }

        @Override
        public void inject(TemplateSearchFragment templateSearchFragment) {
            injectTemplateSearchFragment(templateSearchFragment);
        }

        public final TemplateSearchFragment injectTemplateSearchFragment(TemplateSearchFragment instance) {
            // TemplateSearchFragment, TemplateLibraryFragment and CreateTemplateNote each get the
            // shared DocumentNoteRepository through their own injector helper.
            TemplateSearchFragment_MembersInjector.injectMRepository(instance, singletonCImpl.documentNoteRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ToDoFragment toDoFragment) {
        }

        @Override
        public void inject(NoteFolderDetailFragment noteFolderDetailFragment) {
            injectNoteFolderDetailFragment(noteFolderDetailFragment);
        }

        public final NoteFolderDetailFragment injectNoteFolderDetailFragment(
                NoteFolderDetailFragment instance) {
            NoteListFragment_MembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(TemplateLibraryFragment templateLibraryFragment) {
            injectTemplateLibraryFragment(templateLibraryFragment);
        }

        public final TemplateLibraryFragment injectTemplateLibraryFragment(
                TemplateLibraryFragment instance) {
            TemplateLibraryFragment_MembersInjector.injectMRepository(instance, singletonCImpl.documentNoteRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(TemplateCustomFragment templateCustomFragment) {
        }

        @Override
        public void inject(CreateTemplateNote createTemplateNote) {
            injectCreateTemplateNote(createTemplateNote);
        }

        public final CreateTemplateNote injectCreateTemplateNote(CreateTemplateNote instance) {
            CreateTemplateNote_MembersInjector.injectMRepository(instance, singletonCImpl.documentNoteRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(HomeDrawerFragment homeDrawerFragment) {
        }

        @Override
        public void inject(OCRTextFragment ocrTextFragment) {
        }

        @Override
        public void inject(NoteOcrTextFragment noteOcrTextFragment) {
        }

        @Override
        public void inject(AiFileImportFragment aiFileImportFragment) {
            injectAiFileImportFragment(aiFileImportFragment);
        }

        @Override
        public void inject(AiImageSelectResultFragment aiImageSelectResultFragment) {
            injectAiImageSelectResultFragment(aiImageSelectResultFragment);
        }

        @Override
        public void inject(AiRecognizeProgressFragment aiRecognizeProgressFragment) {
            injectAiRecognizeProgressFragment(aiRecognizeProgressFragment);
        }

        public final AiImageSelectResultFragment injectAiImageSelectResultFragment(
                AiImageSelectResultFragment instance) {
            // The three AI import, selection and recognition fragments all receive the same cached
            // AiVoiceTaskManager, so any state kept in that manager is shared across them.
            AiImageSelectResultFragmentMembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        public final AiRecognizeProgressFragment injectAiRecognizeProgressFragment(
                AiRecognizeProgressFragment instance) {
            AiRecognizeProgressFragmentMembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        public final AiFileImportFragment injectAiFileImportFragment(AiFileImportFragment instance) {
            AiFileImportFragmentMembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(NoteShareFragment noteShareFragment) {
        }

        @Override
        public void inject(VoiceNotePreviewFragment voiceNotePreviewFragment) {
        }

        @Override
        public void inject(VoiceShorthandFragment voiceShorthandFragment) {
        }

        @Override
        public void inject(AiTranscriptFragment aiTranscriptFragment) {
        }

        @Override
        public void inject(AiVoiceRecordingFragment aiVoiceRecordingFragment) {
            injectAiVoiceRecordingFragment(aiVoiceRecordingFragment);
        }

        @Override
        public void inject(AiAudioImportFragment aiAudioImportFragment) {
            injectAiAudioImportFragment(aiAudioImportFragment);
        }

        public final AiVoiceRecordingFragment injectAiVoiceRecordingFragment(
                AiVoiceRecordingFragment instance) {
            // The voice recording and audio import fragments get that same AiVoiceTaskManager,
            // also used by the AI image fragments, MainActivity and the recording service.
            AiVoiceRecordingFragmentInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        public final AiAudioImportFragment injectAiAudioImportFragment(AiAudioImportFragment instance) {
            AiAudioImportFragmentInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(WidgetSettingFragment widgetSettingFragment) {
        }

        @Override
        public void inject(ShorthandFragment shorthandFragment) {
            injectShorthandFragment(shorthandFragment);
        }

        public final ShorthandFragment injectShorthandFragment(ShorthandFragment instance) {
            // Sets two fields, the widget repository first. On a cold start that first call builds
            // the database, API chain, ResourceRepository, synchronizer and document repository,
            // so the second call only reads the cached ResourceRepository.
            ShorthandFragment_MembersInjector.injectRepository(instance, singletonCImpl.widgetRepositoryProvider.get());
            ShorthandFragment_MembersInjector.injectResourceRepository(instance, singletonCImpl.resourceRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(NoteEditFragment noteEditFragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity, so fragment view models use the same key set. They also
            // get a view model builder tied to the activity's retained component.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // New builder per call; the built component points back to this fragment component.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl,
                    fragmentCImpl);
        }

        /**
         * injectSettingFragment and injectPasswordSetFragment use their own method names from the
         * parent type but, like the empty inject overloads, do nothing.
         */
        @Override
        public void injectSettingFragment(SettingFragment settingFragment) {
        }

        @Override
        public void inject(VipFragment vipFragment) {
        }

        @Override
        public void inject(VipWindowFragment vipWindowFragment) {
        }

        @Override
        public void inject(VipSubscriptFragment vipSubscriptFragment) {
            injectVipSubscriptFragment(vipSubscriptFragment);
        }

        public final VipSubscriptFragment injectVipSubscriptFragment(VipSubscriptFragment instance) {
            // The synchronizer is set first. On a cold start it is this call that builds the
            // ApiService chain, and the second line then reads the cached API.
            VipSubscriptFragmentMembersInjector.injectMNoteSynchronizer(instance, singletonCImpl.noteSynchronizerProvider.get());
            VipSubscriptFragmentMembersInjector.injectMApiService(instance, singletonCImpl.apiServiceProvider.get());
            return instance;
        }

        @Override
        public void inject(LoginFragment loginFragment) {
        }

        @Override
        public void inject(CloudStorageExtraBuy cloudStorageExtraBuy) {
        }

        @Override
        public void inject(VipUnlimitedActivityDialog vipUnlimitedActivityDialog) {
        }

        @Override
        public void inject(VipUnlimitedStorageDialog vipUnlimitedStorageDialog) {
        }

        @Override
        public void inject(VipTermBeginsActivityDialog vipTermBeginsActivityDialog) {
        }

        @Override
        public void inject(DevelopTestFragment developTestFragment) {
            injectDevelopTestFragment(developTestFragment);
        }

        @Override
        public void injectHomeMineFragment(HomeMineFragment homeMineFragment) {
            // The override forwards to the helper that sets both fields and returns the instance.
            injectHomeMineFragment2(homeMineFragment);
        }

        public final HomeMineFragment injectHomeMineFragment2(HomeMineFragment instance) {
            // Sets the synchronizer and then the ResourceRepository; the second value was already
            // built while building the first.
            HomeMineFragmentMembersInjector.injectNoteSynchronizer(instance, singletonCImpl.noteSynchronizerProvider.get());
            HomeMineFragmentMembersInjector.injectResourceRepository(instance, singletonCImpl.resourceRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(PasswordHelpFragment passwordHelpFragment) {
        }

        @Override
        public void injectPasswordSetFragment(PasswordSetFragment passwordSetFragment) {
        }

        @Override
        public void inject(UserInformationFragment userInformationFragment) {
        }

        @Override
        public void inject(UserCloseAccountFragment userCloseAccountFragment) {
        }

        @Override
        public void inject(MoreHelpFragment moreHelpFragment) {
            injectMoreHelpFragment(moreHelpFragment);
        }

        public final MoreHelpFragment injectMoreHelpFragment(MoreHelpFragment instance) {
            // Only the synchronizer is set on this fragment.
            MoreHelpFragmentMembersInjector.injectNoteSynchronizer(instance, singletonCImpl.noteSynchronizerProvider.get());
            return instance;
        }

        public final DevelopTestFragment injectDevelopTestFragment(DevelopTestFragment instance) {
            // Receives the database and the ApiService directly instead of a repository; both are
            // the singleton-cached instances.
            DevelopTestFragmentMembersInjector.injectDb(instance, singletonCImpl.appDataBaseProvider.get());
            DevelopTestFragmentMembersInjector.injectApi(instance, singletonCImpl.apiServiceProvider.get());
            return instance;
        }
    }

    /**
     * Made by ActivityRetainedCImpl.activityComponentBuilder(); build() needs activity() to have
     * been called with a non-null Activity.
     */
    public static final class ActivityCBuilder implements TimeNoteApp_HiltComponents.ActivityC.Builder {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public Activity activity;

        public ActivityCBuilder(SingletonCImpl singletonCImpl,
                                 ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public TimeNoteApp_HiltComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Activity-level component. It owns no providers of its own and hands out builders for
     * fragment, view and view model components, each tied to this activity and its retained
     * parent.
     */
    public static final class ActivityCImpl extends TimeNoteApp_HiltComponents.ActivityC {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl = this;

        public ActivityCImpl(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            // Forwards to injectMainActivity2, which sets three fields and returns the instance.
            injectMainActivity2(mainActivity);
        }

        /**
         * Empty bodies: the host, shorthand and widget activities below get nothing injected by
         * this component.
         */
        @Override
        public void injectVipSubscriptHostActivity(
                VipSubscriptHostActivity vipSubscriptHostActivity) {
        }

        @Override
        public void inject(VipWindowHostActivity vipWindowHostActivity) {
        }

        @Override
        public void inject(NoteEditHostActivity noteEditHostActivity) {
        }

        @Override
        public void inject(ShorthandActivity shorthandActivity) {
        }

        @Override
        public void inject(WidgetActivity widgetActivity) {
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // New builder per call; each fragment gets its own FragmentCImpl under this activity.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // New builder per call. The view model component links to the retained component, not
            // to this activity component.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        public final MainActivity injectMainActivity2(MainActivity instance) {
            // On a cold start the first line builds the database, API chain, ResourceRepository,
            // synchronizer and document repository. The third line then only needs to build the
            // AiVoiceTaskManager from those cached parts.
            MainActivityMembersInjector.injectDocumentRepository(instance, singletonCImpl.documentNoteRepositoryProvider.get());
            MainActivityMembersInjector.injectResourceRepository(instance, singletonCImpl.resourceRepositoryProvider.get());
            MainActivityMembersInjector.injectAiVoiceTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

        // Keys of all view models this component can create.
        @Override
        public Set<String> getViewModelKeys() {
            // SetBuilder keeps one copy of equal entries. Two key providers returning the same key
            // would leave a single entry.
            return SetBuilder.<String>newSetBuilder(5)
                    .add(BaseViewModelKeyFactory.provideKeySet())
                    .add(HomeNoteViewModelKeySetFactory.provideKeySet())
                    .add(MainViewModelKeySetFactory.provideKeySet())
                    .add(NoteRecycleBinViewModelKeySetFactory.provideKeySet())
                    .add(TemplateCustomViewModelKeySetFactory.provideKeySet())
                    .add(NoteEditViewModelKeySet.getKey())
                    .add(OcrNoteViewModeKeyFactory.provideKeySet())
                    .add(AiImageSelectResultViewModelKeySet.getKey())
                    .add(HiltViewModelKeySetFactory.provideKeySet())
                    .add(VipViewModelKeySetProvider.keySet())
                    .add(ViewModelKeySet_Factory.provideKeySet())
                    .add(AiTranscriptViewModelKeySet.keys())
                    .add(AiVoiceRecordingViewModelKeySet.keys())
                    .add(VoiceNoteViewModelKeySet.keys()).build();
        }

        /**
         * Builds a fresh key set on every call and pairs it with a new ViewModelCBuilder. Hilt's
         * factory compares a requested view model class against the keys and, on a match, uses the
         * builder to create a ViewModelCImpl for it.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }
    }

    /**
     * Made by ActivityCImpl.viewComponentBuilder(); needs a non-null View before build().
     */
    public static final class ViewCBuilder implements TimeNoteApp_HiltComponents.ViewC.Builder {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public View view;

        public ViewCBuilder(SingletonCImpl singletonCImpl,
                             ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public TimeNoteApp_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Stores its parent components only; the View argument is not kept.
     */
    public static final class ViewCImpl extends TimeNoteApp_HiltComponents.ViewC {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final ViewCImpl viewCImpl = this;

        public ViewCImpl(SingletonCImpl singletonCImpl,
                          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                          View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    /**
     * Both savedStateHandle() and viewModelLifecycle() must be called before build(), or build()
     * throws IllegalStateException. A builder keeps the last values given, so two build() calls on
     * one builder pass the same handle to both components.
     */
    public static final class ViewModelCBuilder implements TimeNoteApp_HiltComponents.ViewModelC.Builder {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public SavedStateHandle savedStateHandle;

        public ViewModelLifecycle viewModelLifecycle;

        public ViewModelCBuilder(SingletonCImpl singletonCImpl,
                                  ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public TimeNoteApp_HiltComponents.ViewModelC build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * One instance per view model request from Hilt's factory. Its providers are not wrapped in
     * DoubleCheck, so every get() makes a new view model, while the services inside it come from
     * the singleton caches.
     */
    public static final class ViewModelCImpl extends TimeNoteApp_HiltComponents.ViewModelC {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ViewModelCImpl viewModelCImpl = this;

        /**
         * Each provider field is filled once by initialize() and paired with a class-name key in
         * getHiltViewModelMap().
         */
        public Provider<BaseViewModel> baseViewModelProvider;

        public Provider<HomeNoteViewModel> homeNoteViewModelProvider;

        public Provider<MainViewModel> mainViewModelProvider;

        public Provider<NoteRecycleBinViewModel> noteRecycleBinViewModelProvider;
        public Provider<TemplateCustomViewModel> templateCustomViewModelProvider;
        public Provider<UserViewModel> userViewModelProvider;
        public Provider<VipViewModel> vipViewModelProvider;

        public Provider<NoteEditViewModel> noteEditViewModelProvider;
        public Provider<OcrNoteViewMode> ocrNoteViewModeProvider;
        public Provider<AiTranscriptViewModel> aiTranscriptViewModelProvider;
        public Provider<AiVoiceRecordingViewModel> aiVoiceRecordingViewModelProvider;
        public Provider<VoiceNoteViewModel> voiceNoteViewModelProvider;
        public Provider<AiImageSelectResultViewModel> aiImageSelectResultViewModelProvider;

        public Provider<WidgetSettingViewModel> widgetSettingViewModelProvider;

        public ViewModelCImpl(SingletonCImpl singletonCImpl,
                               ActivityRetainedCImpl activityRetainedCImpl,
                               SavedStateHandle savedStateHandleParam,
                               ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            // initialize() only creates providers; no view model is built until a provider's get()
            // is called.
            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        @SuppressWarnings("unchecked")
        public final void initialize(final SavedStateHandle savedStateHandleParam,
                                final ViewModelLifecycle viewModelLifecycleParam) {
            // The id given to each SwitchingProvider must match the switch branch that builds that
            // class; the ids are not in field order, for example AiImageSelectResultViewModel uses
            // 0 and WidgetSettingViewModel uses 13. An id pointing at another branch would return
            // an object of the wrong class, which fails with ClassCastException at the caller.
            this.baseViewModelProvider = new SwitchingProvider<BaseViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.homeNoteViewModelProvider = new SwitchingProvider<HomeNoteViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.noteRecycleBinViewModelProvider = new SwitchingProvider<NoteRecycleBinViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.templateCustomViewModelProvider = new SwitchingProvider<TemplateCustomViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);

            this.noteEditViewModelProvider = new SwitchingProvider<NoteEditViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.ocrNoteViewModeProvider = new SwitchingProvider<OcrNoteViewMode>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.aiImageSelectResultViewModelProvider = new SwitchingProvider<AiImageSelectResultViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.userViewModelProvider = new SwitchingProvider<UserViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.vipViewModelProvider = new SwitchingProvider<VipViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.aiTranscriptViewModelProvider = new SwitchingProvider<AiTranscriptViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.aiVoiceRecordingViewModelProvider = new SwitchingProvider<AiVoiceRecordingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.voiceNoteViewModelProvider = new SwitchingProvider<VoiceNoteViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.widgetSettingViewModelProvider = new SwitchingProvider<WidgetSettingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are the view model classes' full names written as text, so renaming or moving a
            // class does not update them. The expected size is only a capacity hint. Each call
            // builds a new map over the same provider fields.
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(5)
                    .put("com.zendarel.timenote.base.BaseViewModel", (Provider) baseViewModelProvider)
                    .put("com.zendarel.timenote.ui.home.HomeNoteViewModel", (Provider) homeNoteViewModelProvider)
                    .put("com.zendarel.timenote.ui.home.MainViewModel", (Provider) mainViewModelProvider)
                    .put("com.zendarel.timenote.ui.home.NoteRecycleBinViewModel", (Provider) noteRecycleBinViewModelProvider)
                    .put("com.zendarel.timenote.ui.home.TemplateCustomViewModel", (Provider) templateCustomViewModelProvider)
                    .put("com.zendarel.timenote.ui.note.NoteEditViewModel", (Provider) noteEditViewModelProvider)
                    .put("com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode", (Provider) ocrNoteViewModeProvider)
                    .put("com.zendarel.timenote.ui.note.AiImageSelectResultViewModel", (Provider) aiImageSelectResultViewModelProvider)
                    .put("com.zendarel.timenote.ui.mine.UserViewModel", (Provider) userViewModelProvider)
                    .put("com.zendarel.timenote.ui.mine.VipViewModel", (Provider) vipViewModelProvider)
                    .put("com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel", (Provider) aiTranscriptViewModelProvider)
                    .put("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel", (Provider) aiVoiceRecordingViewModelProvider)
                    .put("com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel", (Provider) voiceNoteViewModelProvider)
                    .put("com.zendarel.timenote.ui.widget.WidgetSettingViewModel", (Provider) widgetSettingViewModelProvider)
                    .build();
        }

        /**
         * Dispatches on id to one of fourteen view model constructors. Every service argument is
         * read from a singleton provider, so any two view models built here share the same
         * repositories and synchronizer.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final SingletonCImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            public final ViewModelCImpl viewModelCImpl;

            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                              int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 3:
                        // BaseViewModel needs no inputs, so this branch builds nothing else.
                        return (T) new BaseViewModel();

                    case 4:
                        // Takes four services. If none exist yet, the first argument builds the
                        // database, API chain, ResourceRepository, synchronizer and document
                        // repository, and the last argument then builds the AiVoiceTaskManager
                        // from those.
                        return (T) new HomeNoteViewModel(singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.resourceRepositoryProvider.get(), singletonCImpl.aiVoiceTaskManagerProvider.get());

                    case 5:
                        return (T) new MainViewModel(singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.noteSynchronizerProvider.get());

                    case 7:
                        return (T) new NoteRecycleBinViewModel(singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.noteSynchronizerProvider.get());

                    case 6:
                        // Same three services as MainViewModel plus the ResourceRepository; all
                        // are shared with the other view models.
                        return (T) new NoteEditViewModel(singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.resourceRepositoryProvider.get());

                    case 9:
                        // Receives the database itself as well as the document repository built on
                        // top of it; both are singleton instances.
                        return (T) new TemplateCustomViewModel(singletonCImpl.appDataBaseProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.noteSynchronizerProvider.get());

                    case 0:
                        // Four services, including the ApiService and the ResourceRepository, all
                        // read from singleton providers.
                        return (T) new AiImageSelectResultViewModel(singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.resourceRepositoryProvider.get());

                    case 8:
                        // The OCR repository comes from singleton case 9, so the first
                        // OcrNoteViewMode can open the database and the API chain if they are not
                        // yet built.
                        return (T) new OcrNoteViewMode(singletonCImpl.ocrNoteRepositoryProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get());

                    case 10:
                        // Takes five services including the database and the ApiService, each read
                        // from a singleton provider.
                        return (T) new UserViewModel(singletonCImpl.appDataBaseProvider.get(), singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.resourceRepositoryProvider.get());

                    case 11:
                        return (T) new VipViewModel(singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.resourceRepositoryProvider.get());

                    case 13:
                        // Gets the widget repository, whose first build pulls in the whole
                        // document stack as shown in singleton case 8.
                        return (T) new WidgetSettingViewModel(singletonCImpl.widgetRepositoryProvider.get(), singletonCImpl.noteSynchronizerProvider.get());

                    case 1:
                        // Needs only the ApiService, so at most the OkHttp and Retrofit chain is
                        // built on first use.
                        return (T) new AiTranscriptViewModel(singletonCImpl.apiServiceProvider.get());

                    case 2:
                        // The only view model here that also receives the OkHttpClient directly;
                        // it is the same cached client Retrofit was built on.
                        return (T) new AiVoiceRecordingViewModel(singletonCImpl.apiServiceProvider.get(), singletonCImpl.noteSynchronizerProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get(), singletonCImpl.resourceRepositoryProvider.get(), singletonCImpl.okHttpClientProvider.get());

                    case 12:
                        // Uses the voice repository from singleton case 10 together with the
                        // document repository.
                        return (T) new VoiceNoteViewModel(singletonCImpl.voiceNoteRepositoryProvider.get(), singletonCImpl.documentNoteRepositoryProvider.get());

                    default:
                        // Thrown only for an id no branch handles.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Made by SingletonCImpl.serviceComponentBuilder(); service() must be called with a non-null
     * Service before build().
     */
    public static final class ServiceCBuilder implements TimeNoteApp_HiltComponents.ServiceC.Builder {

        public final SingletonCImpl singletonCImpl;

        public Service service;

        public ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public TimeNoteApp_HiltComponents.ServiceC build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    /**
     * Service-level component tied directly to the singleton, with no activity parents; it stores
     * no Service reference.
     */
    public static final class ServiceCImpl extends TimeNoteApp_HiltComponents.ServiceC {

        public final SingletonCImpl singletonCImpl;

        public final ServiceCImpl serviceCImpl = this;

        public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }

        @Override
        public void inject(ToDoListBindService toDoListBindService) {
            injectToDoListBindService(toDoListBindService);
        }

        public final ToDoListBindService injectToDoListBindService(ToDoListBindService instance) {
            ToDoListBindService_MembersInjector.injectRepository(instance, singletonCImpl.widgetRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(AiVoiceRecordingService aiVoiceRecordingService) {
            injectAiVoiceRecordingService(aiVoiceRecordingService);
        }

        public final AiVoiceRecordingService injectAiVoiceRecordingService(
                AiVoiceRecordingService instance) {
            // The recording service receives the API, the HTTP client and the task manager. The
            // task manager is the same object the recording and import fragments receive, so both
            // sides work with one instance.
            AiVoiceRecordingServiceInjector.injectApi(instance, singletonCImpl.apiServiceProvider.get());
            AiVoiceRecordingServiceInjector.injectOkHttpClient(instance, singletonCImpl.okHttpClientProvider.get());
            AiVoiceRecordingServiceInjector.injectTaskManager(instance, singletonCImpl.aiVoiceTaskManagerProvider.get());
            return instance;
        }

    }

    /**
     * Needs no inputs; each build() makes a separate retained component with its own lifecycle
     * holder.
     */
    public static final class ActivityRetainedCBuilder implements TimeNoteApp_HiltComponents.ActivityRetainedC.Builder {

        public final SingletonCImpl singletonCImpl;

        public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public TimeNoteApp_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * Parent of activity components; it owns one cached ActivityRetainedLifecycle and passes the
     * singleton down to its children.
     */
    public static final class ActivityRetainedCImpl extends TimeNoteApp_HiltComponents.ActivityRetainedC {

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl = this;

        public Provider<ActivityRetainedLifecycle> retainedStateHolderProvider;

        public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();

        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // The holder is built on the first getActivityRetainedLifecycle() call and then cached for the
            // life of this retained component. Each new ActivityRetainedCImpl gets its own.
            this.retainedStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Activity components built from here share this retained component and therefore its
            // lifecycle holder.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the same instance on every call for this component, built on first use.
            return retainedStateHolderProvider.get();
        }

        /**
         * A switch with a single binding: id 0 asks the Hilt lifecycle module for an
         * ActivityRetainedLifecycle, and any other id throws AssertionError.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final SingletonCImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
