/*
 * Declares the application's dependency-injection component tree: one singleton root and
 * subcomponents for retained activity state, activities, view models, fragments, views, views
 * inside fragments and services. Each subcomponent has a Builder, and each small builder module
 * names one subcomponent and binds its Builder to the library's generic builder type, which is how
 * a parent hands out children. The root installs the retained-activity and service builder
 * modules, the retained-activity component installs the activity and view-model ones, the activity
 * installs the fragment and view ones, and the fragment installs the view-with-fragment one. A
 * child can only be built from its parent, and objects scoped to a level live as long as that
 * component instance. The interfaces a component implements add their inject and accessor methods
 * to it.
 */
package com.zendarel.timenote;

import com.zendarel.timenote.bridge.BridgeEntryPoint;
import com.zendarel.timenote.ui.note.NoteBgSelector;
import com.zendarel.timenote.ui.drawer.CreateNewNoteBookInjector;
import com.zendarel.timenote.ui.home.HomeNoteFragmentSubcomponent;
import com.zendarel.timenote.ui.home.NoteBookNoteListFragmentSubcomponent;
import com.zendarel.timenote.ui.home.MainFragmentInjector;
import com.zendarel.timenote.ui.note.NoteEditFragmentInjector;
import com.zendarel.timenote.ui.note.NoteEditHostActivityInjector;
import com.zendarel.database.RoomModule;
import com.zendarel.timenote.base.BaseViewModelHiltModules;
import com.zendarel.timenote.di.NetWorkModule;
import com.zendarel.timenote.netservice.FileUploadSource;
import com.zendarel.timenote.ui.mine.DevelopTestFragmentSubcomponent;
import com.zendarel.timenote.ui.mine.HomeMineFragmentEntryPoint;
import com.zendarel.timenote.worker.NoteWork;
import com.zendarel.timenote.ui.mine.MoreHelpFragmentSubcomponent;
import com.zendarel.timenote.ui.mine.PasswordHelpFragmentSubcomponent;
import com.zendarel.timenote.ui.mine.PasswordSetFragmentEntryPoint;
import com.zendarel.timenote.ui.mine.SettingFragmentEntryPoint;
import com.zendarel.timenote.ui.mine.UserCloseAccountFragmentSubcomponent;
import com.zendarel.timenote.ui.mine.UserInformationFragmentSubcomponent;
import com.zendarel.timenote.ui.mine.UserViewModelHiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * TimeNoteApp 的 Hilt 组件层级：单例组件及其各级子组件与对应的构建器模块。
 */
public final class TimeNoteApp_HiltComponents {
  /**
   * Component for views created inside a fragment. It installs no modules, so it can only inject
   * what FragmentC and its ancestors provide. It shares ViewScoped with ViewC, but each instance
   * keeps its own scoped objects.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Bound in ViewWithFragmentCBuilderModule; FragmentC exposes it through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Each injector, subcomponent and entry-point interface listed here
   * adds its methods to this component. A fragment whose interface is absent from the list
   * therefore has no injection method. FragmentScoped objects live as long as one fragment
   * component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements CreateNewNoteBookInjector, FragmentComponent, NoteEditFragmentInjector,
      HomeNoteFragmentSubcomponent, NoteBookNoteListFragmentSubcomponent, MainFragmentInjector,
      com.zendarel.timenote.ui.home.NoteRecycleBinFragmentSubcomponent, com.zendarel.timenote.ui.drawer.HomeDrawerFragmentInjector,
      com.zendarel.timenote.ui.home.NoteSearchFragmentSubcomponent, com.zendarel.timenote.ui.home.NoteMoveFragmentSubcomponent,
      com.zendarel.timenote.ui.home.TemplateLibraryFragmentInjector, com.zendarel.timenote.ui.home.TemplateCustomFragmentSubcomponent,
      com.zendarel.timenote.ui.home.CreateTemplateNoteInjector, com.zendarel.timenote.ui.home.NoteFolderDetailFragmentSubcomponent,
      com.zendarel.timenote.ui.home.TemplateSearchFragmentInjector, com.zendarel.timenote.ui.home.ToDoFragmentInjector,
      SettingFragmentEntryPoint, DevelopTestFragmentSubcomponent, MoreHelpFragmentSubcomponent,
      UserCloseAccountFragmentSubcomponent, HomeMineFragmentEntryPoint,
      UserInformationFragmentSubcomponent, PasswordSetFragmentEntryPoint,
      PasswordHelpFragmentSubcomponent, com.zendarel.timenote.ui.note.ocr.OCRTextFragmentComponent,
      com.zendarel.timenote.ui.note.ocr.NoteOcrTextFragmentComponent, com.zendarel.timenote.ui.note.AiImageSelectResultFragmentInjector,
      com.zendarel.timenote.ui.note.AiRecognizeProgressFragmentInjector, com.zendarel.timenote.ui.note.AiFileImportFragmentInjector,
      com.zendarel.timenote.ui.share.NoteShareFragmentComponent,
      com.zendarel.timenote.ui.mine.VipFragmentSubcomponent, com.zendarel.timenote.ui.mine.VipWindowFragmentSubcomponent,
      com.zendarel.timenote.ui.mine.VipSubscriptFragmentEntryPoint,
      com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialogInjector, com.zendarel.timenote.ui.mine.LoginFragmentSubcomponent,
      com.zendarel.timenote.ui.dialog.CloudStorageExtraBuyInjector,
      com.zendarel.timenote.ui.dialog.VipUnlimitedActivityDialogInjector,
      com.zendarel.timenote.ui.dialog.VipUnlimitedStorageDialogInjector,
      com.zendarel.timenote.ui.widget.WidgetSettingFragmentComponent,
      com.zendarel.timenote.ui.widget.ShorthandFragmentComponent,

      com.zendarel.timenote.ui.note.voice.AiVoiceRecordingFragmentComponent,
      com.zendarel.timenote.ui.note.voice.AiAudioImportFragmentComponent,
      com.zendarel.timenote.ui.note.voice.AiTranscriptFragmentComponent,
      com.zendarel.timenote.ui.note.voice.VoiceNotePreviewFragmentComponent,
      com.zendarel.timenote.ui.note.voice.VoiceShorthandFragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound in FragmentCBuilderModule, which only ActivityC installs, so a fragment component is
    // always built under an activity component.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity. Like ViewWithFragmentC it installs no
   * modules, so it sees only activity-level and higher bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound in ViewCBuilderModule and obtained through
     * ViewComponentManager.ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-view-model component. The two ViewModelBindingModule entries supply view-model bindings
   * and the wrapper module connects them to the view-model factory. The matching
   * ViewModelKeyModule entries of the same two classes are installed one level up in
   * ActivityRetainedC, so each module's keys and bindings sit at different levels.
   */
  @Subcomponent(
      modules = {
          BaseViewModelHiltModules.ViewModelBindingModule.class,
          UserViewModelHiltModule.ViewModelBindingModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound in ViewModelCBuilderModule, installed by ActivityRetainedC. View-model components are
    // therefore children of the retained-activity component rather than of an activity.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component. It installs the fragment and view builder modules, which makes it
   * the parent of FragmentC and ViewC. MainActivityComponent has no import, so by Java rules it
   * must come from this same package.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivityComponent, NoteEditHostActivityInjector,
      com.zendarel.timenote.ui.mine.VipWindowHostActivitySubcomponent, ActivityComponent,
      com.zendarel.timenote.ui.mine.VipSubscriptHostActivityEntryPoint,
      com.zendarel.timenote.ui.widget.ShorthandActivityComponent, com.zendarel.timenote.ui.widget.WidgetActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound in ActivityCBuilderModule, which ActivityRetainedC installs. That parent hands it out
    // through ActivityComponentManager.ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained-activity component, which survives activity configuration changes. It is the parent
   * of both ActivityC and ViewModelC, so an ActivityRetainedScoped object is shared by an
   * activity's components and its view models. It also holds the lifecycle module and the
   * view-model key modules.
   */
  @Subcomponent(
      modules = {
          BaseViewModelHiltModules.ViewModelKeyModule.class,
          UserViewModelHiltModule.ViewModelKeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound in ActivityRetainedCBuilderModule on the root and obtained through the
    // ActivityRetainedComponentBuilderEntryPoint wrapper interface.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      com.zendarel.timenote.ui.widget.service.ToDoListBindService_GeneratedInjector,
      com.zendarel.timenote.ui.note.voice.AiVoiceRecordingServiceComponent {
    /**
     * Bound in ServiceCBuilderModule on the root and obtained through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component holding Singleton objects for the whole application. Its modules supply the
   * application context, the fragment context fix, networking and the Room database. The two
   * builder modules make ActivityRetainedC and ServiceC its only direct children. Its interfaces
   * add the application injector and the bridge, note-background, file-upload and note-work entry
   * points.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetWorkModule.class,
          RoomModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class TimeNoteAppComponent implements TimeNoteAppInjector, BridgeEntryPoint, NoteBgSelector.RepositoryEntries,
      FileUploadSource.ApiComponent, NoteWork.NoteWorkEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * DisableInstallInCheck allows these modules to be listed directly in component annotations
   * without an InstallIn target. Each module pairs subcomponents, which declares the child, with
   * one Binds method that exposes its Builder under the generic type.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Without this binding, FragmentC could not hand out view-with-fragment components through the
     * generic builder type its entry point uses.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, which makes FragmentC a child of the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Lets the FragmentComponentManager entry point return FragmentC.Builder as a
     * FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to the fragment builder module, so views and fragments are sibling
   * children of one activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Lets the ViewComponentManager entry point on ActivityC return ViewC.Builder as a
     * ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC. A view model therefore cannot depend on
   * ActivityScoped objects, because those live in a sibling component.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as the ViewModelComponentBuilder that the view-model factory
     * entry points use.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is created under a
   * retained-activity component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder as the ActivityComponentBuilder that ActivityComponentManager asks
     * for.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the root component, so a retained-activity component always has the singleton
   * component as its parent.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder under the generic ActivityRetainedComponentBuilder type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in the root next to the retained-activity module, so services hang directly off the
   * singleton component.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC.Builder as the ServiceComponentBuilder that ServiceComponentManager asks
     * the root for.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
