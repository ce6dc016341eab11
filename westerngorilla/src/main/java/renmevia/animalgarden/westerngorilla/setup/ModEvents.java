/*
 * Mod-bus handlers that finish setting up the mob once registries exist. They attach its attribute
 * set, restrict where it may spawn naturally and list its spawn egg in the creative menu.
 */
package renmevia.animalgarden.westerngorilla.setup;

import renmevia.animalgarden.westerngorilla.mob.ModMob;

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
        // Every living entity type needs an attribute supplier registered before instances are
        // created, so this is built once for the type from createAttributes.
        event.put(Registrations.MOB.get(), ModMob.createAttributes().build());
    }

    @SubscribeEvent
    public static void registerEntities(RegisterSpawnPlacementsEvent event) {
        // Spawns must stand on ground, with the height checked against the top motion-blocking
        // block ignoring leaves. AND means checkModMobSpawnRules must pass together with any other
        // check registered for this type.
        event.register(Registrations.MOB.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ModMob::checkModMobSpawnRules, RegisterSpawnPlacementsEvent.Operation.AND);
    }

    @SubscribeEvent
    public static void registerCreativeModeTab(BuildCreativeModeTabContentsEvent ev) {
        // The event fires for every tab, and only the spawn eggs tab gets the egg.
        if (ev.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            ev.accept(Registrations.MOB_SPAWN_EGG_ITEM.get());
        }
    }
}
