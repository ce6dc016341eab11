/*
 * Declares the mod's items, sounds and entity type as deferred entries under the mod namespace,
 * plus helpers that build keys and item tags. The static fields queue their entries when the class
 * loads. init must then attach the three registers to the mod bus so the entries are created
 * during registry events, and only after that can the holders' get() be called.
 */
package renmevia.animalgarden.whiterhinoceros.setup;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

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
  /**
   * The registers come before the entries below because static fields initialise in order, so an
   * entry above its register would find null.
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
   * Resolves to the item tag animalgarden_whiterhinoceros:food_items, whose members come from data
   * files.
   */
  public static final TagKey<Item> FOOD_ITEMS = Registrations.bind("food_items");
  /**
   * A variable-range event has no fixed hearing distance, and its range follows the volume it is
   * played at.
   */
  public static final DeferredHolder<SoundEvent, SoundEvent> IDLE = Registrations.SOUNDS.register("entity.animalgarden_whiterhinoceros.idle", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild("animalgarden_whiterhinoceros", "entity.animalgarden_whiterhinoceros.idle")));
  public static final DeferredHolder<SoundEvent, SoundEvent> BABY_IDLE = Registrations.SOUNDS.register("entity.animalgarden_whiterhinoceros.baby_idle", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild("animalgarden_whiterhinoceros", "entity.animalgarden_whiterhinoceros.baby_idle")));
  public static final DeferredHolder<SoundEvent, SoundEvent> HURT = Registrations.SOUNDS.register("entity.animalgarden_whiterhinoceros.hurt", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.tryBuild("animalgarden_whiterhinoceros", "entity.animalgarden_whiterhinoceros.hurt")));
  /**
   * A CREATURE with a hitbox 1.4 blocks wide and 1.55 tall, built inside the supplier so it only
   * exists once registration runs.
   */
  public static final DeferredHolder<EntityType<?>, EntityType<ModMob>> MOB = Registrations.ENTITIES.register("whiterhinoceros", () -> EntityType.Builder.of(ModMob::new, MobCategory.CREATURE).sized(1.4f, 1.55f).build("whiterhinoceros"));
  /**
   * The egg gets the MOB holder instead of the entity type, because the type is not built yet when
   * this field is set. The two ints are the egg's base and spot colors.
   */
  public static final DeferredItem<Item> MOB_SPAWN_EGG_ITEM = Registrations.ITEMS.register("whiterhinoceros_spawn_egg", () -> new DeferredSpawnEggItem(Registrations.MOB, 12432816, 9535080, new Item.Properties()));

  /**
   * For example, "whiterhinoceros" gives the entity type key
   * animalgarden_whiterhinoceros:whiterhinoceros.
   */
  public static ResourceKey<EntityType<?>> mobid(String id) {
    return ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, id));
  }

  public static ResourceKey<Item> itemid(String id) {
    return ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, id));
  }

  public static TagKey<Item> bind(String id) {
    return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, id));
  }
}
