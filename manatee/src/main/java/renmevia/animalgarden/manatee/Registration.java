/*
 * Holds the mod's deferred registers and the holders they create: the manatee entity type, its
 * spawn egg, an idle sound and several item tag keys. init must be called with the mod bus, as
 * ModSetup does, for any of these to be registered. The holders only resolve once registration has
 * run. The tag keys are plain references whose contents come from data.
 */
package renmevia.animalgarden.manatee;

import renmevia.animalgarden.manatee.mob.ModMob;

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

public class Registration {
    /**
     * Static fields initialise in textual order, so these registers must be declared before the
     * holders below call register on them.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ModSetup.MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, ModSetup.MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ModSetup.MODID);

    public static void init(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
    }

    /**
     * bind puts each key in the mod's namespace, so this one is animalgarden_manatee:manatee_food.
     */
    public static final TagKey<Item> MANATEE_FOOD = bind("manatee_food");
    public static final TagKey<Item> CLEANING_ITEMS = bind("cleaning_items");
    public static final TagKey<Item> COMMON_ITEM_DROPS = bind("common_item_drops");
    public static final TagKey<Item> UNCOMMON_ITEM_DROPS = bind("uncommon_item_drops");
    public static final TagKey<Item> RARE_ITEM_DROPS = bind("rare_item_drops");

    /**
     * The registry name and the sound's own location use the same path, so both resolve to
     * animalgarden_manatee:entity.animalgarden_manatee.idle.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> IDLE = SOUNDS.register("entity.animalgarden_manatee.idle",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild(ModSetup.MODID, "entity.animalgarden_manatee.idle")));

    /**
     * The hitbox is 1.3 blocks wide and 0.8 tall, and ModMob::new is the factory for every
     * instance.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ModMob>> MOB = ENTITIES.register("manatee",
            () -> EntityType.Builder.of(ModMob::new, MobCategory.CREATURE).sized(1.3f, 0.8f).build("manatee"));

    /**
     * The egg takes the MOB holder rather than the type itself, so it can be declared before the
     * type resolves.
     */
    public static final DeferredItem<Item> MOB_SPAWN_EGG_ITEM = ITEMS.register("manatee_spawn_egg",
            () -> new DeferredSpawnEggItem(MOB, 0x8A8F8C, 0x5F6462, new Item.Properties()));

    public static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, name));
    }
}
