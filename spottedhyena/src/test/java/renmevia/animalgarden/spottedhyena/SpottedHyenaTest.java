/*
 * Exercises the spotted hyena against the loaded mod: registration, spawn-time eye blindness,
 * taming, feeding, breeding, sitting, tempting, eating, fighting, swimming, saving, and client
 * animation and rendering. Each test builds its own level from a fixed seed, usually a grass floor
 * at y 62 with mobs at y 63. It drives the level through interact, hurt and level.tick, then
 * checks state, played sounds and the entity-event log. Random outcomes are checked as counts over
 * many tries within wide bounds.
 */
package renmevia.animalgarden.spottedhyena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import renmevia.animalgarden.spottedhyena.mob.ModMob;
import renmevia.animalgarden.spottedhyena.mob.ModMobRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpottedHyenaTest {
    /**
     * Namespace of every registry id looked up below, e.g. animalgarden_spottedhyena:spottedhyena.
     */
    private static final String MODID = "animalgarden_spottedhyena";

    @BeforeAll
    static void load() {
        // Runs once before any test, so the registries, attribute tables, creative tabs and
        // renderers the tests read are already filled.
        ModLoader.load(Dist.CLIENT);
    }

    /**
     * Builds a 33 by 33 grass floor, x and z from -16 to 16, at y 62, so anything placed at y 63
     * stands on it.
     */
    private static ServerLevel ground(long seed) {
        var level = new ServerLevel(63, RandomSource.create(seed));
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 62, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        return level;
    }

    /**
     * Creates the mob through the registered type and adds it at y 63, skipping the spawn-egg path
     * that spawned() uses.
     */
    private static ModMob hyena(Level level, double x, double z) {
        ModMob mob = Registrations.MOB.get().create(level);
        mob.moveTo(x, 63, z, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Matches only events sent by this exact mob with this id. The tests look for ids 4, 5, 11 and
     * 12.
     */
    private static boolean hasEvent(ServerLevel level, ModMob mob, int id) {
        return level.getEntityEvents().stream().anyMatch(e -> e.entity() == mob && e.id() == id);
    }

    /**
     * Spawns as a spawn-egg use at (0, 63, 0). The eye tests take their blind mobs from this path.
     */
    private static ModMob spawned(ServerLevel level) {
        return (ModMob) Registrations.MOB.get().spawn(level, new ItemStack(Registrations.MOB_SPAWN_EGG_ITEM.get()), null, new BlockPos(0, 63, 0), MobSpawnType.SPAWN_EGG, true, false);
    }

    private static ServerPlayer player(ServerLevel level, double x) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(x, 63, 0.5, 0, 0);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Renders at partial tick 0 and yaw 0 into a fresh buffer source, which records the requested
     * textures and their vertices.
     */
    private static MultiBufferSource.BufferSource render(ModMob mob) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        ((ModMobRenderer) EntityRenderDispatcher.getRenderer(mob)).render(mob, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    /**
     * At 20 ticks per second, tick(level, 400) covers 20 seconds.
     */
    private static void tick(Level level, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
    }

    @Test
    void loadingRegistersEverything() {
        var type = Registrations.MOB.get();
        assertEquals(type, BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(MODID, "spottedhyena")));
        assertEquals(List.of(0.9F, 0.9F), List.of(type.getWidth(), type.getHeight()));
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream()
                .anyMatch(stack -> stack.is(Registrations.MOB_SPAWN_EGG_ITEM.get())));
        // Each id is the namespace plus entity.<namespace>.<name>, e.g.
        // animalgarden_spottedhyena:entity.animalgarden_spottedhyena.howl.
        for (String sound : List.of("idle", "hurt", "howl")) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath(MODID, "entity." + MODID + "." + sound)));
        }
        assertEquals(25.0, DefaultAttributes.getSupplier(type).getBaseValue(Attributes.MAX_HEALTH));
        assertEquals(5.0, DefaultAttributes.getSupplier(type).getBaseValue(Attributes.ATTACK_DAMAGE));
        assertEquals(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(type));
        assertInstanceOf(ModMobRenderer.class, EntityRenderDispatcher.getRenderer(hyena(new ClientLevel(63, RandomSource.create(1)), 0, 0)));
    }

    @Test
    void spawningBlindsEachEyeOneTimeInTen() {
        var level = ground(2);
        int left = 0, right = 0;
        // Each eye is counted on its own, so one mob can add to both counts.
        for (int i = 0; i < 400; i++) {
            ModMob mob = spawned(level);
            left += mob.isLeftEyeBlind() ? 1 : 0;
            right += mob.isRightEyeBlind() ? 1 : 0;
        }
        // 40 expected; p(outside 15..80) < 1e-6
        assertTrue(left > 15 && left < 80 && right > 15 && right < 80);
    }

    @Test
    void feedingTamesHealsAndOwnerTogglesSitting() {
        var level = ground(3);
        var player = player(level, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BEEF, 302));
        ModMob mob = null;
        int tamed = 0;
        for (int i = 0; i < 300; i++) {
            ModMob fed = hyena(level, 0.5, 0.5);
            fed.interact(player, InteractionHand.MAIN_HAND);
            if (fed.isTame()) {
                tamed++;
                mob = fed;
            }
        }
        // 30 expected; p(outside 10..60) < 1e-6
        assertTrue(tamed > 10 && tamed < 60);
        // 302 - 300 = 2, so every feeding took one beef whether or not it tamed.
        assertEquals(2, player.getMainHandItem().getCount());
        // mob is the last hyena that tamed, and taming by food leaves behavior type 4.
        assertEquals(4, mob.getBehaviorType());

        // Feeding a hurt tame hyena heals it instead of breeding it. Health goes from 20 to 32, so
        // the tamed max health is at least 32, above the 25 base.
        mob.setHealth(20);
        mob.interact(player, InteractionHand.MAIN_HAND);
        assertEquals(32.0F, mob.getHealth());
        assertTrue(player.getMainHandItem().getCount() == 1 && !mob.isInLove());

        // An empty-hand interaction by the owner flips behavior type from 4 to 0 and back. Only
        // the switch back to 4 plays the howl.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        mob.interact(player, InteractionHand.MAIN_HAND);
        assertEquals(0, mob.getBehaviorType());
        assertFalse(level.getPlayedSounds().contains(Registrations.HOWL.get()));
        mob.interact(player, InteractionHand.MAIN_HAND);
        assertEquals(4, mob.getBehaviorType());
        assertTrue(level.getPlayedSounds().contains(Registrations.HOWL.get()));
    }

    @Test
    void babyKeepsTheOwner() {
        var level = ground(4);
        var player = player(level, 0.5);
        List<ModMob> parents = new ArrayList<>();
        // Two tame parents stand two blocks apart. Each is fed one beef at full health, which puts
        // it in love.
        for (double x : new double[] {0.5, 2.5}) {
            ModMob mob = hyena(level, x, 0.5);
            parents.add(mob);
            mob.tame(player);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BEEF));
            mob.interact(player, InteractionHand.MAIN_HAND);
            assertTrue(mob.isInLove());
        }
        // Ticks for at most 600 ticks (30 s) until a baby is within 64 blocks. get(0) below throws
        // if none was born.
        for (int tick = 0; tick < 600 && level.getEntitiesOfClass(ModMob.class, player.getBoundingBox().inflate(64), ModMob::isBaby).isEmpty(); tick++) {
            level.tick();
        }
        ModMob baby = level.getEntitiesOfClass(ModMob.class, player.getBoundingBox().inflate(64), ModMob::isBaby).get(0);
        assertEquals(player.getUUID(), baby.getOwnerUUID());
        tick(level, 300);
        assertTrue(parents.stream().allMatch(m -> m.isAlive() && m.getHealth() == m.getMaxHealth()));
    }

    @Test
    void sittingStaysPutUntilHurt() {
        var level = ground(11);
        var owner = player(level, 6.5);
        var stranger = player(level, -6.5);
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BEEF, 300));
        ModMob mob = hyena(level, 0.5, 0.5);
        // Feeds until a taming roll succeeds, one beef per try.
        while (!mob.isTame()) {
            mob.interact(owner, InteractionHand.MAIN_HAND);
        }
        // Loose beef lies six blocks away beside the owner, who also holds beef. A sitting hyena
        // must neither eat nor follow it.
        ItemEntity meat = new ItemEntity(level, 0.5, 63, 6.5, new ItemStack(Items.BEEF));
        level.addFreshEntity(meat);
        tick(level, 400);
        // After 400 ticks the mob must be within 0.1 blocks of its start, the meat uneaten, and
        // the stranger unhurt.
        assertTrue(Math.hypot(mob.getX() - 0.5, mob.getZ() - 0.5) < 0.1 && meat.isAlive());
        assertEquals(stranger.getMaxHealth(), stranger.getHealth());
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A one-point hit from the stranger must end the sit. The loop waits up to 400 ticks for
        // the stranger to take damage.
        mob.hurt(mob.damageSources().playerAttack(stranger), 1);
        for (int tick = 0; tick < 400 && stranger.getHealth() == stranger.getMaxHealth(); tick++) {
            level.tick();
        }
        assertTrue(stranger.getHealth() < stranger.getMaxHealth());
    }

    @Test
    void temptedByMeatAndBabiesFollowParents() {
        var level = ground(5);
        // The player holding beef is 8 blocks from the tempted hyena, and the baby starts 7 blocks
        // from its parent. After 100 ticks both must be within 4 blocks.
        var player = player(level, 8.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BEEF));
        ModMob tempted = hyena(level, 0.5, 0.5);
        ModMob parent = hyena(level, 0.5, -12.5);
        ModMob baby = hyena(level, 0.5, -5.5);
        // A negative age marks a baby, and -24000 ticks is 20 minutes of growth left.
        baby.setAge(-24000);
        tick(level, 100);
        assertTrue(tempted.distanceTo(player) < 4 && baby.distanceTo(parent) < 4);
    }

    @Test
    void eatsFoodOnTheGround() {
        var level = ground(6);
        ModMob mob = hyena(level, 0.5, 0.5);
        // Cod lies 4 blocks east and a stick 4 blocks west. After 200 ticks only the cod may be
        // gone, and the mob must have sent event 5.
        ItemEntity fish = new ItemEntity(level, 4.5, 63, 0.5, new ItemStack(Items.COD));
        ItemEntity stick = new ItemEntity(level, -4.5, 63, 0.5, new ItemStack(Items.STICK));
        level.addFreshEntity(fish);
        level.addFreshEntity(stick);
        tick(level, 200);
        assertTrue(!fish.isAlive() && stick.isAlive());
        assertTrue(hasEvent(level, mob, 5));
    }

    @Test
    void hurtItFightsBack() {
        var level = ground(7);
        var player = player(level, 6.5);
        ModMob mob = hyena(level, 0.5, 0.5);
        // A second hyena 4 blocks away checks that a hit on one also sets the other's target.
        ModMob friend = hyena(level, 0.5, 4.5);
        level.tick();
        mob.hurt(mob.damageSources().playerAttack(player), 1);
        tick(level, 2);
        assertEquals(player, mob.getTarget());
        assertEquals(player, friend.getTarget());
        assertTrue(hasEvent(level, mob, 11));
        // The friend is removed so only mob chases the player while the leap is watched for.
        friend.discard();
        boolean leapt = false;
        // Stops once a leap has been seen and event 4 sent. leapCooldown above zero on any tick
        // counts as a leap.
        for (int tick = 0; tick < 400 && !(leapt && hasEvent(level, mob, 4)); tick++) {
            level.tick();
            leapt |= mob.leapCooldown > 0;
            if (!leapt && mob.distanceTo(player) < 2) {
                mob.moveTo(0.5, 63, 0.5, 0, 0); // no leap on the way in: again
            }
        }
        assertTrue(leapt);
        assertTrue(hasEvent(level, mob, 4));
        assertTrue(mob.isAngryAt(player));
        // 100 generic damage kills the player, and event 12 must follow within two ticks.
        player.hurt(player.damageSources().generic(), 100);
        tick(level, 2);
        assertTrue(hasEvent(level, mob, 12));
        // 800 ticks is 40 s, past the 39 s upper end.
        tick(level, 800); // the dead player is let go, anger runs out (20 to 39 s)
        assertFalse(mob.isAngry());
    }

    @Test
    void swimsAndNeverDrowns() {
        var level = new ServerLevel(63, RandomSource.create(8));
        // Builds a 27 by 27 basin. Its rim (|x| or |z| = 13) is stone from y 60 to 65. Inside, the
        // floor is stone at y 60 with water at y 61 and 62.
        for (int x = -13; x <= 13; x++) {
            for (int z = -13; z <= 13; z++) {
                boolean wall = Math.abs(x) == 13 || Math.abs(z) == 13;
                for (int y = 60; y <= (wall ? 65 : 62); y++) {
                    level.setBlock(new BlockPos(x, y, z), (wall || y == 60 ? Blocks.STONE : Blocks.WATER).defaultBlockState(), 3);
                }
            }
        }
        ModMob mob = hyena(level, 0.5, 0.5);
        // Moves the mob down into the water after hyena() placed it at y 63.
        mob.moveTo(0.5, 61, 0.5, 0, 0);
        double farthest = 0;
        for (int tick = 0; tick < 1200; tick++) {
            level.tick();
            farthest = Math.max(farthest, Math.hypot(mob.getX() - 0.5, mob.getZ() - 0.5));
        }
        // After 1200 ticks (60 s) the mob must be at full health, so it took no drowning damage.
        // It must also have moved more than one block horizontally.
        assertEquals(mob.getMaxHealth(), mob.getHealth());
        assertTrue(farthest > 1);
    }

    @Test
    void savingKeepsEyesBehaviourAndAnger() {
        var level = ground(9);
        var player = player(level, 0.5);
        ModMob mob;
        // Respawns until only the left eye is blind, so each saved flag shows a distinct value.
        do {
            mob = spawned(level);
        } while (!mob.isLeftEyeBlind() || mob.isRightEyeBlind());
        mob.tame(player);
        mob.interact(player, InteractionHand.MAIN_HAND);
        var stranger = player(level, 0.5);
        // Anger at the stranger is set by UUID with a running timer, and it must survive the save.
        mob.setPersistentAngerTarget(stranger.getUUID());
        mob.startPersistentAngerTimer();
        ModMob copy = Registrations.MOB.get().create(level);
        // The state is written into a new tag and read into a fresh mob that is never added to the
        // level.
        copy.load(mob.saveWithoutId(new CompoundTag()));
        assertTrue(copy.isLeftEyeBlind() && !copy.isRightEyeBlind());
        assertEquals(4, copy.getBehaviorType());
        assertTrue(copy.isAngryAt(stranger));
    }

    @Test
    void clientAnimatesAndDrawsBlindEyes() {
        ClientLevel client = new ClientLevel(63, RandomSource.create(10));
        ModMob mob = hyena(client, 0.5, 0.5), angry = hyena(client, 3.5, 0.5), server = hyena(ground(10), 0.5, 0.5);
        server.setAggressive(true);
        // Copies the server mob's non-default synced values, including the aggressive flag, onto
        // angry the way a client update would.
        angry.getEntityData().assignValues(server.getEntityData().getNonDefaultValues());
        client.tick();
        // After one tick the idle mob breathes and is not sitting down, while the aggressive copy
        // does not breathe.
        assertTrue(mob.breathing.isStarted() && !mob.sitDown.isStarted() && !angry.breathing.isStarted());

        CompoundTag data = new CompoundTag();
        data.putInt("BehaviorType", 4);
        data.putBoolean("IsLeftEyeBlind", true);
        data.putBoolean("IsRightEyeBlind", true);
        mob.load(data);
        client.tick();
        // The tick after loading behavior type 4 starts sitDown. Within 12 more ticks sit has
        // taken over.
        assertTrue(mob.sitDown.isStarted() && !mob.sit.isStarted());
        tick(client, 12);
        assertTrue(mob.sit.isStarted() && !mob.sitDown.isStarted());

        // Events 4, 5, 10 and 11 together start bite, biteInPlace and howl and set isRunning.
        // Event 12 then clears isRunning.
        for (byte id : new byte[] {4, 5, 10, 11}) {
            mob.handleEntityEvent(id);
        }
        assertTrue(mob.bite.isStarted() && mob.biteInPlace.isStarted() && mob.howl.isStarted() && mob.isRunning);
        mob.handleEntityEvent((byte) 12);
        assertFalse(mob.isRunning);
        tick(client, 20);

        var howling = render(mob);
        // With both eyes blind, the renderer requests the base texture and then both eye overlays,
        // in that order.
        assertEquals(List.of(ModMobRenderer.DEFAULT, ModMobRenderer.LEFT_EYE, ModMobRenderer.RIGHT_EYE), howling.textures());
        mob.howl.stop();
        var still = render(mob);
        // Stopping howl must change the corners in the first requested buffer, so the howl pose
        // moves the model.
        assertNotEquals(howling.buffer(howling.requested().get(0)).vertices(), still.buffer(still.requested().get(0)).vertices());
    }
}
