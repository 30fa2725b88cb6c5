// Stand-in for Forge 47's IEventBus (not Forge's code).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the target's public @SubscribeEvent methods. */
    void register(Object target);

    /** Subscribes the listener to the event type it takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener whose type the event is, in the order they came. */
    void post(Event event);
}
