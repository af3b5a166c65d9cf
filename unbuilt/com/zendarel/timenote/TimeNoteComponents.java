package com.zendarel.timenote;

import com.zendarel.database.RoomModule;
import com.zendarel.timenote.base.BaseViewModelModules;
import com.zendarel.timenote.bridge.BridgeEntryPoint;
import com.zendarel.timenote.di.AppModule;
import com.zendarel.timenote.di.NetWorkModule;
import com.zendarel.timenote.netservice.NetServiceLocator;
import com.zendarel.timenote.ui.dialog.DialogFragmentInjector;
import com.zendarel.timenote.ui.drawer.DrawerFragmentInjector1;
import com.zendarel.timenote.ui.drawer.DrawerFragmentInjector2;
import com.zendarel.timenote.ui.home.HomeFragmentInjector1;
import com.zendarel.timenote.ui.home.HomeFragmentInjector10;
import com.zendarel.timenote.ui.home.HomeFragmentInjector11;
import com.zendarel.timenote.ui.home.HomeFragmentInjector12;
import com.zendarel.timenote.ui.home.HomeFragmentInjector2;
import com.zendarel.timenote.ui.home.HomeFragmentInjector3;
import com.zendarel.timenote.ui.home.HomeFragmentInjector4;
import com.zendarel.timenote.ui.home.HomeFragmentInjector5;
import com.zendarel.timenote.ui.home.HomeFragmentInjector6;
import com.zendarel.timenote.ui.home.HomeFragmentInjector7;
import com.zendarel.timenote.ui.home.HomeFragmentInjector8;
import com.zendarel.timenote.ui.home.HomeFragmentInjector9;
import com.zendarel.timenote.ui.home.HomeViewModelModules1;
import com.zendarel.timenote.ui.home.HomeViewModelModules2;
import com.zendarel.timenote.ui.home.HomeViewModelModules3;
import com.zendarel.timenote.ui.home.HomeViewModelModules4;
import com.zendarel.timenote.ui.mine.MineActivityInjector1;
import com.zendarel.timenote.ui.mine.MineActivityInjector2;
import com.zendarel.timenote.ui.mine.MineFragmentInjector1;
import com.zendarel.timenote.ui.mine.MineFragmentInjector10;
import com.zendarel.timenote.ui.mine.MineFragmentInjector11;
import com.zendarel.timenote.ui.mine.MineFragmentInjector12;
import com.zendarel.timenote.ui.mine.MineFragmentInjector2;
import com.zendarel.timenote.ui.mine.MineFragmentInjector3;
import com.zendarel.timenote.ui.mine.MineFragmentInjector4;
import com.zendarel.timenote.ui.mine.MineFragmentInjector5;
import com.zendarel.timenote.ui.mine.MineFragmentInjector6;
import com.zendarel.timenote.ui.mine.MineFragmentInjector7;
import com.zendarel.timenote.ui.mine.MineFragmentInjector8;
import com.zendarel.timenote.ui.mine.MineFragmentInjector9;
import com.zendarel.timenote.ui.mine.MineViewModelModules1;
import com.zendarel.timenote.ui.mine.MineViewModelModules2;
import com.zendarel.timenote.ui.note.NoteActivityInjector;
import com.zendarel.timenote.ui.note.NoteBgSelector;
import com.zendarel.timenote.ui.note.NoteFragmentInjector1;
import com.zendarel.timenote.ui.note.NoteFragmentInjector2;
import com.zendarel.timenote.ui.note.NoteFragmentInjector3;
import com.zendarel.timenote.ui.note.NoteFragmentInjector4;
import com.zendarel.timenote.ui.note.NoteViewModelModules1;
import com.zendarel.timenote.ui.note.NoteViewModelModules2;
import com.zendarel.timenote.ui.note.ocr.OcrFragmentInjector1;
import com.zendarel.timenote.ui.note.ocr.OcrFragmentInjector2;
import com.zendarel.timenote.ui.note.ocr.OcrViewModelModules;
import com.zendarel.timenote.ui.note.voice.VoiceFragmentInjector1;
import com.zendarel.timenote.ui.note.voice.VoiceFragmentInjector2;
import com.zendarel.timenote.ui.note.voice.VoiceFragmentInjector3;
import com.zendarel.timenote.ui.note.voice.VoiceFragmentInjector4;
import com.zendarel.timenote.ui.note.voice.VoiceFragmentInjector5;
import com.zendarel.timenote.ui.note.voice.VoiceServiceInjector;
import com.zendarel.timenote.ui.note.voice.VoiceViewModelModules1;
import com.zendarel.timenote.ui.note.voice.VoiceViewModelModules2;
import com.zendarel.timenote.ui.note.voice.VoiceViewModelModules3;
import com.zendarel.timenote.ui.share.ShareFragmentInjector;
import com.zendarel.timenote.ui.widget.WidgetActivityInjector1;
import com.zendarel.timenote.ui.widget.WidgetActivityInjector2;
import com.zendarel.timenote.ui.widget.WidgetActivityInjector3;
import com.zendarel.timenote.ui.widget.WidgetFragmentInjector1;
import com.zendarel.timenote.ui.widget.WidgetFragmentInjector2;
import com.zendarel.timenote.ui.widget.WidgetViewModelModules;
import com.zendarel.timenote.widget.aifloat.AiFloatWindowImpl;
import com.zendarel.timenote.worker.NoteWork;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import com.zendarel.timenote.ActivityRetainedComponent;
import com.zendarel.timenote.FragmentComponent;
import com.zendarel.timenote.ServiceComponent;
import com.zendarel.timenote.ViewComponent;
import com.zendarel.timenote.ViewModelComponent;
import com.zendarel.timenote.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import com.zendarel.timenote.ActivityRetainedComponentBuilder;
import com.zendarel.timenote.FragmentComponentBuilder;
import com.zendarel.timenote.ServiceComponentBuilder;
import com.zendarel.timenote.ViewComponentBuilder;
import com.zendarel.timenote.ViewModelComponentBuilder;
import com.zendarel.timenote.ViewWithFragmentComponentBuilder;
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
import com.zendarel.timenote.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * TimeNoteApp 的 Hilt 组件层级：单例组件及其各级子组件与对应的构建器模块。
 */
public final class TimeNoteComponents {
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC. It installs ViewWithFragmentCBuilderModule, which is what lets it serve
   * ViewWithFragmentComponentBuilderEntryPoint. A fragment's injection casts this component to
   * that fragment's injector interface, so each one must stay in the list.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements DialogFragmentInjector, DrawerFragmentInjector1,
      DrawerFragmentInjector2, HomeFragmentInjector1, HomeFragmentInjector2, HomeFragmentInjector3,
      HomeFragmentInjector4, HomeFragmentInjector5, HomeFragmentInjector6, HomeFragmentInjector7,
      HomeFragmentInjector8, HomeFragmentInjector9, HomeFragmentInjector10, HomeFragmentInjector11,
      HomeFragmentInjector12, MineFragmentInjector1, MineFragmentInjector2, MineFragmentInjector3,
      MineFragmentInjector4, MineFragmentInjector5, MineFragmentInjector6, MineFragmentInjector7,
      MineFragmentInjector8, MineFragmentInjector9, MineFragmentInjector10, MineFragmentInjector11,
      MineFragmentInjector12, NoteFragmentInjector1, NoteFragmentInjector2, NoteFragmentInjector3,
      NoteFragmentInjector4, OcrFragmentInjector1, OcrFragmentInjector2, VoiceFragmentInjector1,
      VoiceFragmentInjector2, VoiceFragmentInjector3, VoiceFragmentInjector4, VoiceFragmentInjector5,
      ShareFragmentInjector, WidgetFragmentInjector1, WidgetFragmentInjector2, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, for views that have only an activity context.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the ViewModel bindings. Each BindsModule here pairs with the KeyModule of the same class
   * in ActivityRetainedC, and the two lists match one for one, so add or remove both together.
   * Order within the list has no effect on Dagger.
   */
  @Subcomponent(
      modules = {
          NoteViewModelModules1.BindsModule.class,
          VoiceViewModelModules1.BindsModule.class,
          VoiceViewModelModules2.BindsModule.class,
          BaseViewModelModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModelModules1.BindsModule.class,
          HomeViewModelModules2.BindsModule.class,
          NoteViewModelModules2.BindsModule.class,
          HomeViewModelModules3.BindsModule.class,
          OcrViewModelModules.BindsModule.class,
          HomeViewModelModules4.BindsModule.class,
          MineViewModelModules1.BindsModule.class,
          MineViewModelModules2.BindsModule.class,
          VoiceViewModelModules3.BindsModule.class,
          WidgetViewModelModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC. Installing the fragment and view builder modules is what lets it
   * serve the two builder entry points it implements. The ActivityCreatorEntryPoint is served
   * through the ViewModelC builder bound in its parent.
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
  public abstract static class ActivityC implements TimeNoteActivityInjector, MineActivityInjector1,
      MineActivityInjector2, NoteActivityInjector, WidgetActivityInjector1, WidgetActivityInjector2,
      WidgetActivityInjector3, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the ViewModel key modules; see ViewModelC. It installs the builder modules for both
   * ActivityC and ViewModelC, so view models are siblings of activities, not children. A ViewModel
   * therefore cannot inject any activity-scoped binding.
   */
  @Subcomponent(
      modules = {
          NoteViewModelModules1.KeyModule.class,
          VoiceViewModelModules1.KeyModule.class,
          VoiceViewModelModules2.KeyModule.class,
          BaseViewModelModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModelModules1.KeyModule.class,
          HomeViewModelModules2.KeyModule.class,
          NoteViewModelModules2.KeyModule.class,
          HomeViewModelModules3.KeyModule.class,
          OcrViewModelModules.KeyModule.class,
          HomeViewModelModules4.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MineViewModelModules1.KeyModule.class,
          MineViewModelModules2.KeyModule.class,
          VoiceViewModelModules3.KeyModule.class,
          WidgetViewModelModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of the app component, reached through ServiceCBuilderModule. It adds no modules, so
   * apart from scoped constructor injection it sees only singleton bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements VoiceServiceInjector, xf.a_2, ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          AppModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetWorkModule.class,
          RoomModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class TimeNoteAppComponent implements TimeNoteAppInjector, BridgeEntryPoint,
      NetServiceLocator.NetServiceEntryPoint, NoteBgSelector.NoteBgSelectorEntryPoint,
      AiFloatWindowImpl.ResourceEntryPoint, NoteWork.NoteWorkEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Abstract binding: code asking for the base builder type gets the generated ViewWithFragmentC
     * builder. No extra object is created.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC; see ViewWithFragmentCBuilderModule for why the InstallIn check is off.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC; see ViewWithFragmentCBuilderModule.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, not ActivityC; this keeps ViewModelC outside the activity
   * subtree.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC; see ViewWithFragmentCBuilderModule.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by the app component; see ViewWithFragmentCBuilderModule.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by the app component; see ViewWithFragmentCBuilderModule.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
