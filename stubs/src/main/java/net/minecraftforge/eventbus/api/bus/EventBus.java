// Stand-in for the host (Forge): the listeners of one event type.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus<E> {
    private final List<Consumer<E>> listeners = new ArrayList<>();

    public void addListener(Consumer<E> listener) {
        listeners.add(listener);
    }

    public void post(E event) {
        listeners.forEach(listener -> listener.accept(event));
    }

    /** Forgets every listener, for a new launch. */
    public void clear() {
        listeners.clear();
    }
}
