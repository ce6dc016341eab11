/*
 * Declares deferred registers for entity types and items, plus their two entries: the porcupine
 * entity type and its spawn egg. init must run during mod construction so both registers attach to
 * the mod bus and create their entries when the registry events fire. mobid and itemid build
 * registry keys in the mod namespace.
 */
package renmevia.animalgarden.porcupine.setup;

import renmevia.animalgarden.porcupine.mob.porcupine.ModMob;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class Registration {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ModSetup.MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ModSetup.MODID);

    public static void init(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
    }

    /**
     * The supplier runs only when the registry fills. The hitbox is 0.45 wide and 0.6 tall, and
     * build reuses the same id string passed to register.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ModMob>> MOB = ENTITIES.register("porcupine",
            ()-> EntityType.Builder.<ModMob>of(ModMob::new, MobCategory.CREATURE)
                    .sized(0.45F, 0.6F)
                    .build("porcupine"));
    /**
     * The egg takes the MOB holder rather than the resolved type, so the egg can be constructed
     * independently of the entity type. The two hex values are the egg's base and spot colours.
     */
    public static final DeferredItem<Item> MOB_SPAWN_EGG_ITEM = ITEMS.register("porcupine_spawn_egg",
            () -> new DeferredSpawnEggItem(MOB, 0x5a4a44, 0x1f1e21, new Item.Properties()));

    /**
     * For example, mobid("porcupine") gives the entity type key animalgarden_porcupine:porcupine.
     */
    public static ResourceKey<EntityType<?>> mobid(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }

    /**
     * Same construction as mobid, but the key is in the item registry.
     */
    public static ResourceKey<Item> itemid(String name) {
        return ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }
}
