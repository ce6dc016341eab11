// Stand-in for NeoForge's FMLModContainer: one loaded mod and its own event bus.
package net.neoforged.fml.javafmlmod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

public class FMLModContainer {
    private final String modId;
    private final Map<Class<?>, List<Consumer<Event>>> listeners = new LinkedHashMap<>();
    private final IEventBus eventBus = new IEventBus() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
            FMLModContainer.this.listeners.computeIfAbsent(eventType, type -> new ArrayList<>()).add((Consumer<Event>) listener);
        }

        @Override
        public <T extends Event> T post(T event) {
            // Calls listeners grouped by the order their event types were first added, with no
            // priorities or cancellation as NeoForge's bus has.
            FMLModContainer.this.listeners.forEach((type, list) -> {
                if (type.isInstance(event)) {
                    list.forEach(listener -> listener.accept(event));
                }
            });
            return event;
        }
    };
    public FMLModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return this.modId;
    }

    public IEventBus getEventBus() {
        return this.eventBus;
    }
}
