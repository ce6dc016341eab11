/*
 * Declares the deferred registers for items, sounds and entity types in the mod namespace, plus
 * the entries they hold: the sea otter entity type, its spawn egg, its idle and hurt sounds, and
 * an item tag key. ModSetup calls init once with the mod event bus so that each register fills its
 * game registry when the bus fires. The entries are static fields read elsewhere through their
 * holders once registration has run.
 */
package renmevia.animalgarden.seaotter.setup;

import renmevia.animalgarden.seaotter.mob.ModMob;

import net.minecraft.core.registries.Registries;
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
    /**
     * The three registers must be declared above the entries, because static fields are
     * initialised top to bottom and register calls on a still-null field would throw.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ModSetup.MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, ModSetup.MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ModSetup.MODID);

    /**
     * Entity types are attached first; the spawn egg only keeps the MOB holder, so it needs the
     * type to resolve later, not at this call.
     */
    public static void init(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
    }

    /**
     * Only a key in the mod namespace; which items belong to it comes from data, not from this
     * class.
     */
    public static final TagKey<Item> FOOD_ITEMS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, "food_items"));
    public static final DeferredHolder<SoundEvent, SoundEvent> IDLE = SOUNDS.register("entity.animalgarden_seaotter.idle", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild(ModSetup.MODID, "entity.animalgarden_seaotter.idle")));
    public static final DeferredHolder<SoundEvent, SoundEvent> HURT = SOUNDS.register("entity.animalgarden_seaotter.hurt", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild(ModSetup.MODID, "entity.animalgarden_seaotter.hurt")));
    /**
     * The hitbox is 0.7 blocks wide and 0.5 blocks tall, and the otter spawns in the CREATURE
     * category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ModMob>> MOB = ENTITIES.register("seaotter", () -> EntityType.Builder.of(ModMob::new, MobCategory.CREATURE).sized(0.7f, 0.5f).build("seaotter"));
    /**
     * The two hex values are the egg's base and spot colours; passing the holder instead of the
     * type lets the egg be built before the entity type resolves.
     */
    public static final DeferredItem<Item> MOB_SPAWN_EGG_ITEM = ITEMS.register("seaotter_spawn_egg", () -> new DeferredSpawnEggItem(MOB, 0x5C4033, 0xC8B49A, new Item.Properties()));
}
