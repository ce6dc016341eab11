/*
 * Wires the sea otter into game setup on the mod event bus. It gives the entity type its
 * attributes, places natural spawns in water using a surface spawn check, and adds the spawn egg
 * to the spawn-egg creative tab.
 */
package renmevia.animalgarden.seaotter.setup;

import renmevia.animalgarden.seaotter.mob.ModMob;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = ModSetup.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {
    @SubscribeEvent
    public static void entityAttributeCreationEvent(EntityAttributeCreationEvent event) {
        // Without this attribute map the entity type has no default attributes.
        event.put(Registrations.MOB.get(), ModMob.createAttributes().build());
    }

    @SubscribeEvent
    public static void registerEntities(RegisterSpawnPlacementsEvent event) {
        // IN_WATER placement with the motion-blocking-no-leaves heightmap; the AND operation
        // requires the mob's spawn check to pass along with any other predicate registered for
        // this type.
        event.register(Registrations.MOB.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModMob::checkSurfaceAgeableWaterCreatureSpawnRules, RegisterSpawnPlacementsEvent.Operation.AND);
    }

    @SubscribeEvent
    public static void registerCreativeModeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the spawn-egg tab receives the egg, so other tabs are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(Registrations.MOB_SPAWN_EGG_ITEM.get());
        }
    }
}
