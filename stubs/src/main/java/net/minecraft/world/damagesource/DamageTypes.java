// Stand-in for Minecraft's DamageTypes: the kinds of damage that the game's stand-in and the parts use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type"));
    public static final ResourceKey<DamageType> GENERIC = create("generic");
    public static final ResourceKey<DamageType> FALL = create("fall");
    public static final ResourceKey<DamageType> DROWN = create("drown");
    public static final ResourceKey<DamageType> FALLING_BLOCK = create("falling_block");
    public static final ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = create("player");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(name));
    }
}
