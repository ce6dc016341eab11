/*
 * JUnit tests that load the mods as a client once, then build small levels with a water pool. They
 * check registration, algae growth odds, cleaning by a player and by a dispenser, feeding and
 * breeding and tempting, and the AI goals and air supply. They also check that saving keeps state,
 * and that the client animates and renders the algae layer. Small helpers create levels, place
 * manatees, set algae through saved data, give players items, and collect drops.
 */
package renmevia.animalgarden.manatee;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import renmevia.animalgarden.manatee.mob.ModMob;
import renmevia.animalgarden.manatee.mob.ModMobRenderer;
import renmevia.animalgarden.manatee.mob.goals.ModGoToWaterGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModPanicGoal;

class ManateeTest {
    /**
     * Covers the pool and all the spots where the tests place entities, for finding drops and
     * manatees.
     */
    private static final AABB ALL = new AABB(-20, 0, -20, 20, 100, 20);
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @BeforeAll
    static void load() {
        // Runs once before any test, so registries, event handlers and dispenser behaviours are
        // already in place.
        ModLoader.load(Dist.CLIENT);
    }

    // Stone floor at y 60; a pool (y 61-62) for x 2..12, land around it.
    private static <L extends Level> L world(L level) {
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.setBlock(new BlockPos(x, 60, z), Blocks.STONE.defaultBlockState(), 3);
                // The pool bounds sit in the loop condition, so outside the pool the body never
                // runs and dry land is just air over the stone. The pool also only spans z from -6
                // to 6.
                for (int y = 61; y <= 62 && x >= 2 && x <= 12 && Math.abs(z) <= 6; y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
                }
            }
        }
        return level;
    }

    private static ServerLevel world() {
        return world(new ServerLevel(63, RandomSource.create(7)));
    }

    private static ModMob manatee(Level level, double x, double z) {
        ModMob mob = Registration.MOB.get().create(level);
        // At y 61 a manatee is in water inside the pool and on the stone floor outside it.
        mob.moveTo(x, 61, z, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    private static ModMob withAlgae(ModMob mob, int type) {
        // Algae is set by writing AlgaeType into a save and loading it back, so the load path is
        // what sets the value.
        CompoundTag tag = mob.saveWithoutId(new CompoundTag());
        tag.putInt("AlgaeType", type);
        mob.load(tag);
        return mob;
    }

    private static ServerPlayer holding(ServerLevel level, ItemStack stack) {
        // This player is not added to the level; it only holds the item for interactions.
        var player = new ServerPlayer(level);
        player.setItemInHand(HAND, stack);
        return player;
    }

    private static List<ItemEntity> drops(Level level) {
        return level.getEntitiesOfClass(ItemEntity.class, ALL);
    }

    private static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void loadingRegistersEverythingAndTheDispenserBehaviourOnce() {
        var type = Registration.MOB.get();
        assertSame(type, BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("animalgarden_manatee:manatee")));
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream().anyMatch(s -> s.is(Registration.MOB_SPAWN_EGG_ITEM.get())));
        assertSame(Registration.IDLE.get(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("animalgarden_manatee:entity.animalgarden_manatee.idle")));
        assertEquals(40.0, DefaultAttributes.getSupplier(type).getBaseValue(Attributes.MAX_HEALTH));
        var level = world();
        // A water spot in the pool must pass the spawn placement check, and a dry spot at the same
        // height must fail.
        assertTrue(SpawnPlacements.isSpawnPositionOk(type, level, new BlockPos(6, 61, 0)) && !SpawnPlacements.isSpawnPositionOk(type, level, new BlockPos(-6, 61, 0)));
        assertNotNull(type.spawn(level, new ItemStack(Registration.MOB_SPAWN_EGG_ITEM.get()), null, new BlockPos(6, 61, 0), MobSpawnType.SPAWN_EGG, true, false));
        assertTrue(ModSetup.dispenserBehaviorRegistered);
        var behaviours = cleaningBehaviours();
        behaviours.forEach(b -> assertInstanceOf(OptionalDispenseItemBehavior.class, b));
        assertInstanceOf(ModMobRenderer.class, EntityRenderDispatcher.getRenderer(manatee(level, 5, 0)));
        // Asking again returns the same behaviours, so loading left one behaviour per cleaning
        // item and did not wrap it again.
        assertEquals(behaviours, cleaningBehaviours());
    }

    private static List<DispenseItemBehavior> cleaningBehaviours() {
        return Stream.of(Items.SHEARS, Items.BRUSH, Items.SPONGE).map(i -> DispenserBlock.getDispenseMethod(new ItemStack(i))).toList();
    }

    @Test
    void algaeGrowsOnAdultsInWaterWithItsOdds() {
        var level = world();
        int[] seen = new int[4];
        // Three thousand fresh adults in the pool, each forced to grow algae on its next aiStep.
        for (int i = 0; i < 3000; i++) {
            var mob = manatee(level, 6.5, 0.5);
            mob.algaeTick = 1;
            mob.aiStep();
            seen[mob.getAlgaeType()]++;
        }
        // Growth always happens: type 0 never appears. Type 3 must show up fewer than 100 times in
        // 3000 (under about 3.3%), and type 2 between 450 and 750 times (15% to 25%).
        assertEquals(0, seen[0]);
        assertTrue(seen[3] > 0 && seen[3] < 100 && seen[2] > 450 && seen[2] < 750);

        ModMob baby = manatee(level, 8.5, 0.5), ashore = manatee(level, -6.5, 0.5);
        baby.setBaby(true);
        baby.algaeTick = ashore.algaeTick = 1;
        tick(level, 1);
        // A baby in water and an adult on land both stay clean after one tick, even with the timer
        // due.
        assertEquals(0, baby.getAlgaeType() + ashore.getAlgaeType());
    }

    @Test
    void playerCleansAlgaeForAnItemOfTheMatchingTag() {
        var tags = List.of(Registration.COMMON_ITEM_DROPS, Registration.UNCOMMON_ITEM_DROPS, Registration.RARE_ITEM_DROPS);
        for (int type = 1; type <= 3; type++) {
            ServerLevel level = world();
            var mob = withAlgae(manatee(level, 6.5, 0.5), type);
            ServerPlayer player = holding(level, new ItemStack(Items.SHEARS));
            // For each algae type, shears clean it, take one point of damage and drop an item from
            // the matching tag: 1 common, 2 uncommon, 3 rare.
            assertEquals(InteractionResult.SUCCESS, mob.interact(player, HAND));
            assertEquals(0, mob.getAlgaeType());
            assertEquals(1, player.getItemInHand(HAND).getDamageValue());
            assertTrue(drops(level).get(0).getItem().is(tags.get(type - 1)));

            // A clean manatee gives nothing more: no further damage and no second drop.
            mob.interact(player, HAND);
            assertEquals(1, player.getItemInHand(HAND).getDamageValue());
            assertEquals(1, drops(level).size());
        }
    }

    @Test
    void dispenserCleansTheManateeInFrontOrFails() {
        var level = world();
        // The dispenser faces east toward block x 2, where the manatee stands at 2.5.
        var at = new BlockPos(1, 61, 0);
        var east = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        level.setBlock(at, east, 3);
        var mob = withAlgae(manatee(level, 2.5, 0.5), 2);
        var brush = new ItemStack(Items.BRUSH);
        var behaviour = (OptionalDispenseItemBehavior) DispenserBlock.getDispenseMethod(brush);

        DispenserBlock.dispenseFrom(new BlockSource(level, at, east), brush);
        // The same behaviour object reports the outcome of the last dispense it handled.
        assertTrue(behaviour.isSuccess());
        assertEquals(0, mob.getAlgaeType());
        assertEquals(1, brush.getDamageValue());
        assertTrue(drops(level).get(0).getItem().is(Registration.UNCOMMON_ITEM_DROPS));

        // Facing west there is no manatee, so the dispense fails without damaging the brush or
        // dropping anything.
        DispenserBlock.dispenseFrom(new BlockSource(level, at, east.setValue(DispenserBlock.FACING, Direction.WEST)), brush);
        assertFalse(behaviour.isSuccess());
        assertEquals(1, brush.getDamageValue());
        assertEquals(1, drops(level).size());
    }

    @Test
    void feedingHealsWhenHurtAndItBreedsAndIsTempted() {
        var level = world();
        var hurt = manatee(level, 6.5, 0.5);
        var full = manatee(level, 7.5, 0.5);
        hurt.setHealth(10);
        var player = holding(level, new ItemStack(Items.SEAGRASS, 8));
        hurt.interact(player, HAND);
        full.interact(player, HAND);
        // Seagrass heals the hurt manatee from 10 to 30, sets eatTick to 100 and starts the eat
        // animation. The unhurt one does not eat.
        assertTrue(hurt.getHealth() == 30.0F && hurt.eatTick == 100 && hurt.eat.isStarted());
        assertFalse(full.eat.isStarted() || full.eatTick > 0);
        tick(level, 200);
        // Within 200 ticks at least one baby must be among the manatees.
        assertTrue(level.getEntitiesOfClass(ModMob.class, ALL).stream().anyMatch(ModMob::isBaby));

        var other = world();
        var mob = manatee(other, 10.5, 0.5);
        var tempter = holding(other, new ItemStack(Items.KELP));
        tempter.moveTo(3.5, 61, 0.5, 0, 0);
        // The tempter is added to the level here, unlike the holding helper's players, and must
        // draw the manatee from 7 blocks away to within 4 in 60 ticks.
        other.addFreshEntity(tempter);
        tick(other, 60);
        assertTrue(mob.distanceTo(tempter) < 4.0);
    }

    @Test
    void aiPanicsHeadsForWaterWandersFollowsAndNeverDrowns() {
        var level = world();
        var hurt = manatee(level, 8.5, 0.5);
        hurt.hurt(hurt.damageSources().playerAttack(new ServerPlayer(level)), 2);
        var ashore = manatee(level, -6.5, 0.5);
        tick(level, 1);
        // One tick after a player attack the hurt manatee runs the panic goal, and the one on dry
        // land starts heading for water.
        assertTrue(hurt.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof ModPanicGoal));
        assertTrue(ashore.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof ModGoToWaterGoal));
        tick(level, 300);
        assertTrue(ashore.isInWater());

        var walled = world();
        // A two-block stone wall along x 0 cuts the dry land off from the pool, which starts at x
        // 2.
        for (int z = -24; z <= 24; z++) {
            walled.setBlock(new BlockPos(0, 61, z), Blocks.STONE.defaultBlockState(), 3);
            walled.setBlock(new BlockPos(0, 62, z), Blocks.STONE.defaultBlockState(), 3);
        }
        var stranded = manatee(walled, -6.5, 0.5);
        tick(walled, 700);
        // After 700 ticks the stranded manatee has given up (600 ticks) and is still in its
        // 600-tick wait, so it is neither in water nor running the goal.
        assertFalse(stranded.isInWater() || stranded.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof ModGoToWaterGoal));

        var pool = world();
        var swimmer = manatee(pool, 7.5, 0.5);
        swimmer.setAirSupply(0);
        var baby = manatee(pool, 11.5, 5.5);
        baby.setBaby(true);
        double moved = 0;
        int underwater = 0, following = 0;
        for (int i = 0; i < 400; i++) {
            double x = swimmer.getX(), z = swimmer.getZ();
            pool.tick();
            moved += Math.abs(swimmer.getX() - x) + Math.abs(swimmer.getZ() - z);
            underwater += swimmer.isUnderWater() ? 1 : 0;
            following += baby.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof FollowParentGoal) ? 1 : 0;
            // Starting from zero air, the swimmer must be back at full air after every tick.
            assertEquals(swimmer.getMaxAirSupply(), swimmer.getAirSupply());
        }
        // Over 400 ticks the swimmer must move more than one block in total, spend over 20 ticks
        // under water, and the baby must follow a parent at some point.
        assertTrue(moved > 1.0 && following > 0 && underwater > 20);
        assertTrue(pool.getPlayedSounds().contains(SoundEvents.TURTLE_SWIM));
        assertTrue(baby.distanceTo(swimmer) < 8);
    }

    @Test
    void savingKeepsAlgaeBehaviourAndTick() {
        var level = world();
        var mob = manatee(level, 6.5, 0.5);
        mob.algaeTick = 1;
        tick(level, 1);
        int algae = mob.getAlgaeType();
        assertTrue(algae > 0);
        mob.algaeTick = 777;
        CompoundTag tag = mob.saveWithoutId(new CompoundTag());
        // BehaviorType 2 is written into the save directly to check that loading restores it.
        tag.putInt("BehaviorType", 2);
        var copy = manatee(level, 3, 0);
        // Loading overwrites the copy's own position, algae and timers with the saved ones.
        copy.load(tag);
        assertEquals(algae, copy.getAlgaeType());
        assertEquals(2, copy.getBehaviorType());
        assertEquals(777, copy.algaeTick);
    }

    @Test
    void clientAnimatesAndRendersItsAlgaeLayer() {
        var level = world();
        var server = withAlgae(manatee(level, 6.5, 0.5), 2);
        var client = world(new ClientLevel(63, RandomSource.create(3)));
        var mob = manatee(client, 6.5, 0.5);
        // The client manatee takes the server one's synced state, including algae type 2.
        mob.getEntityData().assignValues(server.getEntityData().getNonDefaultValues());
        var states = List.of(mob.wink, mob.sniffing, mob.openMouth, mob.lookUp, mob.headTiltLeft);
        // Ticks the client until all five idle animations have started, stopping early once they
        // have, for at most 3000 ticks.
        for (int i = 0; i < 3000 && !states.stream().allMatch(s -> s.isStarted()); i++) client.tick();
        assertTrue(states.stream().allMatch(s -> s.isStarted()));

        mob.setHealth(10);
        // The kelp comes from a server-level player, but the interaction runs on the client
        // manatee and starts its eat animation.
        mob.interact(holding(level, new ItemStack(Items.KELP)), HAND);
        assertTrue(mob.eat.isStarted());
        tick(client, 30);
        var renderer = (ModMobRenderer) EntityRenderDispatcher.getRenderer(mob);
        var algae = new MultiBufferSource.BufferSource();
        renderer.render(mob, 0f, 0f, new PoseStack(), algae, 0xF000F0);
        // After 30 ticks of eating the mouth must be rotated away from its rest pose.
        assertNotEquals(0.0F, renderer.getModel().getAnyDescendantWithName("mouth").orElseThrow().xRot);
        // Algae type 2 adds the uncommon texture after the default one; a manatee without algae
        // uses only the default.
        assertEquals(List.of(ModMobRenderer.DEFAULT, ModMobRenderer.UNCOMMON), algae.textures());
        var plain = new MultiBufferSource.BufferSource();
        renderer.render(manatee(client, 9, 0), 0f, 0f, new PoseStack(), plain, 0xF000F0);
        assertEquals(List.of(ModMobRenderer.DEFAULT), plain.textures());
    }
}
