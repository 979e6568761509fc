// Stand-in for Forge's IEventBus: only what Warden Ride and the host call.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** A class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Listener<T> listener);

    /** Delivers the event to every listener whose event type matches. */
    void post(Event event);

    /**
     * A consumer whose event type the bus can read back, as Forge does for lambdas and method
     * references.
     */
    interface Listener<T> extends Consumer<T>, Serializable {}
}
