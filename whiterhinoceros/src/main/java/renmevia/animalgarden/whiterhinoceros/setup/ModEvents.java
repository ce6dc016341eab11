/*
 * Hooks the entity into game systems on the mod bus for both sides: its attribute set, its natural
 * spawning rules, and where its spawn egg appears in the creative inventory.
 */
package renmevia.animalgarden.whiterhinoceros.setup;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = ModSetup.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {
  @SubscribeEvent
  public static void entityAttributeCreationEvent(EntityAttributeCreationEvent event) {
      // A living entity type needs an attribute entry like this one before any instance of it can
      // be created.
      event.put(Registrations.MOB.get(), ModMob.createAttributes().build());
  }

  @SubscribeEvent
  public static void registerEntities(RegisterSpawnPlacementsEvent event) {
      // NO_RESTRICTIONS skips the block check for the placement type, the spawn height follows the
      // heightmap that ignores leaves, and AND means checkMobSpawnRules must pass along with any
      // predicate already registered.
      event.register(Registrations.MOB.get(),
        net.minecraft.world.entity.SpawnPlacementTypes.NO_RESTRICTIONS,
        net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
          net.minecraft.world.entity.Mob::checkMobSpawnRules,
          RegisterSpawnPlacementsEvent.Operation.AND);
  }

  @SubscribeEvent
  public static void registerCreativeModeTab(BuildCreativeModeTabContentsEvent event) {
    // Only the spawn eggs tab gets the egg, and every other tab is left unchanged.
    if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
        event.accept(Registrations.MOB_SPAWN_EGG_ITEM.get());
    }
  }
}
