// Stand-in for NeoForge's DeferredHolder: the entry a DeferredRegister makes, filled when it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    void bind(T created) {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            if (registry.key().location().equals(this.key.registry())) {
                // Binding registers the value here; in NeoForge the register event does that and
                // holders only look the value up.
                this.value = ((Registry<R>) registry).register(this.key.location(), created);
            }
        }
    }

    @Override
    public T get() {
        if (this.value == null) {
            throw new NullPointerException("Registry entry not present: " + this.key.location());
        }
        return this.value;
    }

    @Override
    public R value() {
        return this.get();
    }

    public ResourceLocation getId() {
        return this.key.location();
    }
}
