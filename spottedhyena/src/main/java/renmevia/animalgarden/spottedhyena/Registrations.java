/*
 * Declares deferred registers for items, sound events and entity types under the mod id, plus the
 * entries queued on them: three sound events, the hyena entity type and its spawn egg. All static
 * fields are filled when the class first loads, before init can run. init then attaches each
 * register to the mod event bus, which is when the suppliers actually execute, so the holders
 * resolve only after registration. The helper methods build entity, item and item-tag keys in the
 * mod's namespace.
 */
package renmevia.animalgarden.spottedhyena;

import renmevia.animalgarden.spottedhyena.mob.ModMob;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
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
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT,
            ModSetup.MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE,
            ModSetup.MODID);

    /**
     * Called from the mod constructor; because calling this static method first runs every static
     * initializer in the class, all entries below are already queued when their register is
     * attached.
     */
    public static void init(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
    }

    /**
     * The registry name and the event's own location use the same string, so the sound event id
     * equals its registry key.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> IDLE = SOUNDS.register("entity.animalgarden_spottedhyena.idle",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.tryBuild(
                            ModSetup.MODID,
                            "entity.animalgarden_spottedhyena.idle")));

    public static final DeferredHolder<SoundEvent, SoundEvent> HURT = SOUNDS.register("entity.animalgarden_spottedhyena.hurt",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.tryBuild(
                            ModSetup.MODID,
                            "entity.animalgarden_spottedhyena.hurt")));

    public static final DeferredHolder<SoundEvent, SoundEvent> HOWL = SOUNDS.register("entity.animalgarden_spottedhyena.howl",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.tryBuild(
                            ModSetup.MODID,
                            "entity.animalgarden_spottedhyena.howl")));

    /**
     * Hitbox is 0.9 by 0.9 blocks with eyes 0.5 blocks up; the CREATURE category counts it with
     * the animal spawn group.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ModMob>> MOB = ENTITIES
            .register("spottedhyena",
                    () -> EntityType.Builder
                            .of(ModMob::new, MobCategory.CREATURE)
                            .sized(0.9f, 0.9f)
                            .eyeHeight(0.5f)
                            .build("spottedhyena"));

    /**
     * Takes the MOB holder instead of a resolved type because the entity type does not exist yet
     * when this supplier is declared; the two hex values are the egg's base and spot colours.
     */
    public static final DeferredItem<Item> MOB_SPAWN_EGG_ITEM = ITEMS.register("spottedhyena_spawn_egg",
            () -> new DeferredSpawnEggItem(MOB, 0xBFA07C, 0x45392E, new Item.Properties()));

    public static ResourceKey<EntityType<?>> mobid(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }

    public static ResourceKey<Item> itemid(String name) {
        return ResourceKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }

    public static TagKey<Item> bind(String name) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }
}
