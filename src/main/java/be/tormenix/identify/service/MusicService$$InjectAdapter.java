/*
 * Dagger binding for MusicService. attach resolves the Bus binding through the linker, get builds
 * a new MusicService and fills it, and injectMembers copies the bus into the field. attach must
 * run first, since bus is null until then.
 */
package be.tormenix.identify.service;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class MusicService$$InjectAdapter extends Binding<MusicService> implements
        MembersInjector<MusicService>, Provider<MusicService> {
    private Binding<Bus> bus;

    public MusicService$$InjectAdapter() {
        // false marks the binding as not a singleton, so each get builds a new service.
        super("be.tormenix.identify.service.MusicService", "members/be.tormenix.identify.service.MusicService", false,
                MusicService.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MusicService.class,
                getClass().getClassLoader());
    }

    @Override
    public MusicService get() {
        MusicService result = new MusicService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MusicService object) {
        object.bus = bus.get();
    }
}
