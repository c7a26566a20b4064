package com.jalberix.wialon.di.component;

import android.content.Context;
import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.di.module.AppModule;
import com.jalberix.wialon.di.module.DataSourceModule;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideappSettingsLocalFactory;
import com.jalberix.wialon.di.module.RepositoriesModule;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAnalyticsRepositoryFactory;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.initializer.AnalyticsInitializer;
import com.jalberix.wialon.initializer.BuildPropertiesInitializer;
import com.jalberix.wialon.initializer.Initializer;
import com.jalberix.wialon.local.di.LocalCreator;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The component in the form Dagger generates for AppComponent, written by hand over the
 * module factories (the annotation processor is not run, since it would generate the existing
 * factories a second time). It holds the bindings of the component's methods.
 */
public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private final RepositoriesModule repositoriesModule;

  private final DataSourceModule dataSourceModule;

  private Provider<Context> provideContextProvider;

  private Provider<LocalCreator> provideLocalCreatorProvider;

  private Provider<SessionLocal> provideSessionLocalProvider;

  private Provider<AppSettingsLocal> provideappSettingsLocalProvider;

  private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

  private DaggerAppComponent(AppModule appModuleParam, RepositoriesModule repositoriesModuleParam,
      DataSourceModule dataSourceModuleParam) {
    this.appModule = appModuleParam;
    this.repositoriesModule = repositoriesModuleParam;
    this.dataSourceModule = dataSourceModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.provideContextProvider = () -> appModule.provideContext();
    this.provideLocalCreatorProvider = DoubleCheck.provider(
        (Provider<LocalCreator>) () -> appModule.provideLocalCreator(provideContextProvider.get()));
    this.provideSessionLocalProvider = DoubleCheck.provider(
        (Provider<SessionLocal>) () -> appModule.provideSessionLocal(provideLocalCreatorProvider.get()));
    this.provideappSettingsLocalProvider = DoubleCheck.provider(
        DataSourceModule_ProvideappSettingsLocalFactory.create(dataSourceModule,
            provideLocalCreatorProvider));
    this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(
        RepositoriesModule_ProvideAnalyticsRepositoryFactory.create(repositoriesModule,
            provideContextProvider, provideSessionLocalProvider, provideappSettingsLocalProvider));
  }

  @Override
  public Initializer appInitializer() {
    return appModule.provideAppInitializer(new BuildPropertiesInitializer(),
        new AnalyticsInitializer(provideAnalyticsRepositoryProvider.get()));
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule, new RepositoriesModule(), new DataSourceModule());
    }
  }
}
