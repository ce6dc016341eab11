/*
 * Mod-bus handlers that finish setting up the manatee type. They give it default attributes from
 * ModMob.createAttributes, restrict natural spawns to water placement, and add the spawn egg to
 * the spawn-egg creative tab. The tests read these attributes back, including the 40 max health.
 */
package renmevia.animalgarden.manatee.events;

import renmevia.animalgarden.manatee.ModSetup;
import renmevia.animalgarden.manatee.Registration;
import renmevia.animalgarden.manatee.mob.ModMob;

import net.minecraft.world.entity.Mob;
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
        event.put(Registration.MOB.get(), ModMob.createAttributes().build());
    }

    @SubscribeEvent
    public static void registerEntities(RegisterSpawnPlacementsEvent event) {
        // IN_WATER placement is checked alongside the usual mob spawn rules, and AND combines
        // these with any other predicates registered for the type. The test expects (6,61,0) in
        // the pool to pass and (-6,61,0) on dry land to fail.
        event.register(Registration.MOB.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules, RegisterSpawnPlacementsEvent.Operation.AND);
    }

    @SubscribeEvent
    public static void registerCreativeModeTab(BuildCreativeModeTabContentsEvent event) {
        // Every tab fires this event, so only the spawn-egg tab receives the egg.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(Registration.MOB_SPAWN_EGG_ITEM.get());
        }
    }
}
