/*
 * Provides a MockIdentifyWebService built on the application Context as the
 * @Named("backendService") IdentifyWebService, able to replace that binding from
 * ApplicationModule.
 */
package be.tormenix.identify.dagger;

import android.content.Context;

import be.tormenix.identify.retrofit.MockIdentifyWebService;
import be.tormenix.identify.service.IdentifyWebService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
    overrides = true, library = true,
    includes = ApplicationModule.class
)
public class MockModule {

  @Provides @Named("backendService")
  public IdentifyWebService provideServiceToMock(@ForApplication Context context) {
    return new MockIdentifyWebService(context);
  }
}
