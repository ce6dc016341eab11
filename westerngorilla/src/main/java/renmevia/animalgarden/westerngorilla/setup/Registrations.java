/*
 * Holds the mod's deferred registers and their entries: two sound events, the mob's entity type
 * and its spawn egg, plus helpers that build keys in the mod namespace. The static fields are
 * created when the class loads, before init runs. Their holders only resolve after the bus fires
 * the registry events.
 */
package renmevia.animalgarden.westerngorilla.setup;

import renmevia.animalgarden.westerngorilla.mob.ModMob;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class Registrations {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ModSetup.MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, ModSetup.MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ModSetup.MODID);
    /**
     * Must run during mod construction so each register is attached before the registry events
     * fire.
     */
    public static void init(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
    }
    public static ResourceKey<EntityType<?>> mobid(String name)
    {
        return ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }

    public static ResourceKey<Item> itemid(String name)
    {
        return ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }

    /**
     * A tag key only names an item tag in this namespace, and its members come from data files.
     */
    public static final TagKey<Item> RANDOM_ITEM = bind("random_item");

    public static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }

    /**
     * The registry name and the sound location are the same string, giving
     * entity.animalgarden_westerngorilla.idle. A variable-range event takes its hearing distance
     * from the played volume.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> IDLE = SOUNDS.register(
            "entity." + ModSetup.MODID + ".idle",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild(ModSetup.MODID, "entity." + ModSetup.MODID + ".idle"))
    );

    public static final DeferredHolder<SoundEvent, SoundEvent> CHEST_PUMP = SOUNDS.register(
            "entity." + ModSetup.MODID + ".chestpump",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild(ModSetup.MODID, "entity." + ModSetup.MODID + ".chestpump"))
    );
    /**
     * The hitbox is 1.001 blocks wide and 1.5 tall, and CREATURE places the mob under the
     * passive-animal spawn cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ModMob>> MOB = ENTITIES.register(ModSetup.MOBNAME, () -> EntityType.Builder.of(ModMob::new, MobCategory.CREATURE).sized(1.001f, 1.5f).build(ModSetup.MOBNAME));
    /**
     * The egg takes the MOB holder rather than the type itself, because the entity type may not
     * exist yet when items are built. The two hex values are the egg's base and spot colours.
     */
    public static final DeferredItem<Item> MOB_SPAWN_EGG_ITEM = ITEMS.register(ModSetup.MOBNAME + "_spawn_egg", () -> new DeferredSpawnEggItem(MOB, 0x453A3F, 0x3E3F4A, new Item.Properties()));
}
