// Stand-in for Minecraft's SynchedEntityData: an entity's values that its client copy shares.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Object entity;
    private final Map<EntityDataAccessor<?>, Object> defaults;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Object entity, Map<EntityDataAccessor<?>, Object> defaults) {
        this.entity = entity;
        this.defaults = defaults;
        this.values = new HashMap<>(defaults);
    }

    /**
     * Ignores owner and numbers ids from one global counter; Minecraft counts per entity class,
     * starting from its parent's count.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!this.values.containsKey(key)) {
            throw new IllegalStateException("Unknown data id " + key.id() + " for " + this.entity.getClass());
        }
        return (T) this.values.get(key);
    }

    /**
     * Sets with no dirty flag or update callback on the entity, unlike Minecraft.
     */
    public <T> void set(EntityDataAccessor<T> key, T value) {
        this.get(key);
        this.values.put(key, value);
    }

    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> changed = new ArrayList<>();
        this.values.forEach((key, value) -> {
            if (!Objects.equals(value, this.defaults.get(key))) {
                changed.add(new DataValue<>(key, value));
            }
        });
        return changed;
    }

    public void assignValues(List<DataValue<?>> incoming) {
        incoming.forEach(value -> this.values.put(value.key(), value.value()));
    }

    public record DataValue<T>(EntityDataAccessor<?> key, T value) {
    }

    public static class Builder {
        private final Object entity;
        private final Map<EntityDataAccessor<?>, Object> defaults = new LinkedHashMap<>();

        public Builder(Object entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (this.defaults.containsKey(key)) {
                throw new IllegalArgumentException("Duplicate data id " + key.id() + " for " + this.entity.getClass());
            }
            this.defaults.put(key, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(this.entity, this.defaults);
        }
    }
}
