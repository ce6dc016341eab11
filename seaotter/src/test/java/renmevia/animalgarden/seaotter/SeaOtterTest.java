/*
 * Runs the sea otter mod end to end on a small built world: each test loads the mod once, builds a
 * flooded pool, places otters and players, ticks the level and checks what comes out. Helpers
 * build the pool, spawn otters and players, tick, test spawn rules and collect the entity event
 * ids broadcast for one mob, so assertions can match on those ids. Several tests change shared
 * static config or system properties and put them back before they finish. Most counts are checked
 * within wide ranges because taming, spawning and fur colour are random.
 */
package renmevia.animalgarden.seaotter;

import static org.junit.jupiter.api.Assertions.*;

import renmevia.animalgarden.seaotter.config.ModConfigs;
import renmevia.animalgarden.seaotter.mob.ModMob;
import renmevia.animalgarden.seaotter.mob.ModMobModel;
import renmevia.animalgarden.seaotter.mob.ModMobRenderer;
import renmevia.animalgarden.seaotter.setup.Registrations;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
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
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeaOtterTest {
    /**
     * Sea level: water fills y 40 to 62, so an otter whose y lies between 62 and 63 sits at the
     * surface.
     */
    static final int SEA = 63;
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @BeforeAll
    static void load() {
        // Loads the mod once for the whole class, so the registries, attributes, renderers and
        // config exist before any test reads them.
        ModLoader.load(Dist.CLIENT);
    }

    /**
     * Builds a 33 by 33 column pool from x and z of -16 to 16, with a stone floor at y 39 and
     * water above it up to y 62. The seed fixes the level's random source, so each test sees the
     * same rolls.
     */
    static ServerLevel sea(long seed) {
        ServerLevel level = new ServerLevel(SEA, RandomSource.create(seed));
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                for (int y = 39; y < SEA; y++) {
                    level.setBlock(new BlockPos(x, y, z), (y == 39 ? Blocks.STONE : Blocks.WATER).defaultBlockState(), 3);
                }
            }
        }
        return level;
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("animalgarden_seaotter", path);
    }

    /**
     * Puts the player at y 50, inside the water, at the given x and z.
     */
    static ServerPlayer player(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(x, 50, z, 0, 0);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Generic over the level type, so the same helper places otters in both server and client
     * levels.
     */
    static <L extends Level> ModMob otter(L level, double x, double y, double z) {
        ModMob mob = Registrations.MOB.get().create(level);
        mob.moveTo(x, y, z, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * Asks the natural spawn rules about column (0, y, 0) only, with the caller's random source.
     */
    static boolean spawns(ServerLevel level, int y, RandomSource random) {
        return SpawnPlacements.checkSpawnRules(Registrations.MOB.get(), level, MobSpawnType.NATURAL, new BlockPos(0, y, 0), random);
    }

    /**
     * Keeps only this mob's event ids, in the order they were broadcast, so one mob's ids can be
     * checked among several.
     */
    static List<Byte> events(Level level, ModMob mob) {
        return level.getEntityEvents().stream().filter(e -> e.entity() == mob).map(Level.EntityEvent::id).toList();
    }

    @Test
    void loadingRegistersTheOtterEggSoundsAttributesPlacementAndRenderer() {
        var type = BuiltInRegistries.ENTITY_TYPE.get(id("seaotter"));
        assertSame(Registrations.MOB.get(), type);
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream()
                .anyMatch(s -> s.is(Registrations.MOB_SPAWN_EGG_ITEM.get())));
        for (var sound : List.of(Registrations.IDLE, Registrations.HURT)) {
            assertSame(sound.get(), BuiltInRegistries.SOUND_EVENT.get(sound.getId()));
        }
        assertEquals(8.0, DefaultAttributes.getSupplier(type).getBaseValue(Attributes.MAX_HEALTH));
        assertSame(SpawnPlacementTypes.IN_WATER, SpawnPlacements.getPlacementType(type));
        assertInstanceOf(ModMobRenderer.class, EntityRenderDispatcher.getRenderer(otter(sea(1), 0, 60, 0)));
    }

    @Test
    void spawnRuleUpToTheConfiguredCountAndFurColourOdds(@TempDir Path dir) throws Exception {
        ServerLevel level = sea(2);
        RandomSource random = RandomSource.create(5);
        int passed = 0;
        for (int i = 0; i < 1000; i++) {
            passed += spawns(level, 61, random) ? 1 : 0;
            assertFalse(spawns(level, 62, random));
        }
        assertTrue(passed > 150 && passed < 250, "passed " + passed);

        // The config directory property and the current max are saved here and restored in
        // finally, so later tests see the original setup.
        String old = System.getProperty("fml.configDir", "config");
        int max = ModConfigs.maxMobOfSameTypeAroundAreaWhenSpawning;
        try {
            System.setProperty("fml.configDir", dir.toString());
            Path file = dir.resolve("animalgarden_seaotter.properties");
            ModConfigs.registerConfigs();
            // Registering against an empty directory writes a properties file holding the current
            // value; rewriting it to 1 and registering again loads the new value.
            assertTrue(Files.readString(file).contains("maxMobOfSameTypeAroundAreaWhenSpawning=" + max));
            Files.writeString(file, "maxMobOfSameTypeAroundAreaWhenSpawning=1\n");
            ModConfigs.registerConfigs();
            // With one otter already in the pool and a limit of 1, none of 100 tries may pass.
            otter(level, 5, 60, 5);
            for (int i = 0; i < 100; i++) {
                assertFalse(spawns(level, 61, random));
            }
        } finally {
            ModConfigs.maxMobOfSameTypeAroundAreaWhenSpawning = max;
            System.setProperty("fml.configDir", old);
        }

        // Counts fur colours over 2000 egg spawns: colour 3 must land between 1.5 and 5 percent,
        // colour 2 between 3.5 and 8.5 percent, colour 1 between 18.5 and 27.5 percent; colour 0
        // is not checked.
        int[] counts = new int[4];
        for (int i = 0; i < 2000; i++) {
            counts[Registrations.MOB.get().spawn(level, new ItemStack(Registrations.MOB_SPAWN_EGG_ITEM.get()), null, new BlockPos(0, 50, 0), MobSpawnType.SPAWN_EGG, false, false).getFurColor()]++;
        }
        assertTrue(counts[3] > 30 && counts[3] < 100 && counts[2] > 70 && counts[2] < 170 && counts[1] > 370 && counts[1] < 550, java.util.Arrays.toString(counts));
    }

    @Test
    void feedingTamesOneInThreeThenHealsAndOwnerTogglesBehaviour() {
        ServerLevel level = sea(4);
        ServerPlayer player = player(level, 0, 0);
        int tamed = 0;
        ModMob pet = null;
        // Each of 60 fresh otters gets exactly one cod from a stack of 5 and must broadcast one
        // event: 7 when that feeding tamed it, 6 when it did not.
        for (int i = 0; i < 60; i++) {
            ModMob mob = otter(level, 2, 60, 2);
            player.setItemInHand(HAND, new ItemStack(Items.COD, 5));
            mob.interact(player, HAND);
            assertEquals(4, player.getItemInHand(HAND).getCount());
            assertTrue(mob.wasFeed());
            assertEquals(List.of((byte) (mob.isTame() ? 7 : 6)), events(level, mob));
            if (mob.isTame()) {
                tamed++;
                pet = mob;
                assertTrue(mob.getOwner() == player && mob.getBehaviorType() == 4);
            }
        }
        // Between 9 and 34 of 60 must be tamed; the last one tamed is kept as the pet for the rest
        // of the test.
        assertTrue(tamed > 8 && tamed < 35, "tamed " + tamed);

        // Feeding the tamed pet at 5 health must heal it to 9, using one more cod and taking the
        // stack from 4 to 3.
        pet.setHealth(5);
        pet.interact(player, HAND);
        assertEquals(9.0F, pet.getHealth());
        assertEquals(3, player.getItemInHand(HAND).getCount());
        assertTrue(events(level, pet).contains((byte) 10));

        // Empty-hand clicks by the owner cycle the behaviour: 4, then 6 with the pet as its own
        // leader, then 2 or lower, then back to 4.
        player.setItemInHand(HAND, ItemStack.EMPTY);
        pet.interact(player, HAND);
        assertTrue(pet.getBehaviorType() == 6 && pet.leader == pet);
        pet.interact(player, HAND);
        assertTrue(pet.getBehaviorType() <= 2);
        pet.interact(player, HAND);
        assertEquals(4, pet.getBehaviorType());
    }

    @Test
    void floatsOnItsBackCarryingABabyAndTurnsOverWhenItDives() {
        ServerLevel level = sea(5);
        // Places the adult just under the surface and a baby beside it; age -24000 makes that
        // otter a baby.
        ModMob mob = otter(level, 0, 62.7, 0);
        ModMob baby = otter(level, 0.5, 62.5, 0);
        baby.setAge(-24000);
        tick(level, 1);
        assertTrue(mob.getBehaviorType() == 1 || mob.getBehaviorType() == 2);
        // The event id is 10 plus the behaviour, so lying type 1 broadcasts 11 and type 2
        // broadcasts 12.
        assertTrue(events(level, mob).contains((byte) (10 + mob.getBehaviorType())));
        tick(level, 1);
        assertSame(mob, baby.getVehicle());
        // Moving the adult down to y 50 must make it roll over: after two ticks its behaviour is
        // 0, it has broadcast event 5 and the baby has left it.
        mob.moveTo(0, 50, 0, 0, 0);
        tick(level, 2);
        assertEquals(0, mob.getBehaviorType());
        assertTrue(events(level, mob).contains((byte) 5));
        assertFalse(baby.isPassenger());
    }

    @Test
    void bobbingAtTheSurfaceItLiesOnItsBackAgainAndNeverSinks() {
        ServerLevel level = sea(16);
        ModMob mob = otter(level, 0, 62.7, 0);
        otter(level, 0.5, 62.5, 0).setAge(-24000); // carrying its pup, it does not swim off
        int spells = 0;
        double lowest = SEA;
        // was starts at 1, so lying on its back at the start is not counted; a spell is counted
        // each time it goes from not lying back to lying.
        for (int i = 0, was = 1; i < 30; i++) {
            level.tick();
            int now = mob.getBehaviorType() == 1 || mob.getBehaviorType() == 2 ? 1 : 0;
            spells += now > was ? 1 : 0;
            was = now;
            lowest = Math.min(lowest, mob.getY());
        }
        // Over 30 ticks it must lie back at least once and never drop to y 61 or lower.
        assertTrue(spells >= 1 && lowest > 61, spells + " " + lowest);
    }

    @Test
    void followsTheLeaderItElectsAndItsOwner() {
        ServerLevel level = sea(6);
        ModMob first = otter(level, 0, 50, 0), second = otter(level, -4, 50, 0);
        // 99 ticks apart, then the otters are put 2 blocks apart for one tick, after which both
        // must name the same leader.
        tick(level, 99);
        second.moveTo(first.getX() - 2, first.getY(), first.getZ(), 0, 0);
        tick(level, 1);
        Entity leader = first.leader;
        assertTrue(leader != null && second.leader == leader);
        ModMob follower = leader == first ? second : first;
        // The follower is sent 14 blocks to the side nearer the pool's middle, so it stays inside
        // the 33-block pool, and must get within 5 blocks in 600 ticks.
        follower.moveTo(leader.getX() > 0 ? leader.getX() - 14 : leader.getX() + 14, leader.getY(), leader.getZ(), 0, 0);
        assertTrue(comesNear(level, follower, leader, 600));

        ModMob pet = otter(level, 0, 50, -14);
        // A pet tamed by an owner 11 blocks away must get within 5 blocks within 100 ticks.
        ServerPlayer owner = player(level, 11, -14);
        pet.tame(owner);
        assertTrue(comesNear(level, pet, owner, 100));
    }

    @Test
    void stayingOtterStaysThenFollowsAfterTheToggle() {
        ServerLevel level = sea(16);
        ServerPlayer owner = player(level, 6, 0);
        owner.setItemInHand(HAND, new ItemStack(Items.COD, 64));
        ModMob pet = otter(level, 0, 50, 0);
        // Keeps feeding from a stack of 64 until a roll tames the otter.
        while (!pet.isTame()) {
            pet.interact(owner, HAND);
        }
        // After taming it must stay within 1 block of the spot it started on for 300 ticks, even
        // with the owner 6 blocks away.
        tick(level, 300);
        assertTrue(Math.hypot(pet.getX(), pet.getZ()) < 1);
        // One empty-hand click, then the owner moves to 14 blocks out, and the pet must come
        // within 5 blocks in 200 ticks.
        owner.setItemInHand(HAND, ItemStack.EMPTY);
        pet.interact(owner, HAND);
        owner.moveTo(14, 50, 0, 0, 0);
        assertTrue(comesNear(level, pet, owner, 200));
    }

    /**
     * Ticks until the mob is within 5 blocks or the tick budget runs out, then reports the final
     * distance check.
     */
    static boolean comesNear(ServerLevel level, ModMob mob, Entity target, int ticks) {
        for (int i = 0; i < ticks && mob.distanceTo(target) > 5; i++) {
            level.tick();
        }
        return mob.distanceTo(target) <= 5;
    }

    @Test
    void whenHurtItEatsItsFoodFromTheGround() {
        ServerLevel level = sea(10);
        // Two hurt otters at 3 health, with one cod 4 blocks away; whichever eats it must end at 5
        // health and broadcast event 10, so ground food heals 2.
        ModMob mob = otter(level, 0, 50, 0), other = otter(level, 0, 50, 1);
        mob.setHealth(3);
        other.setHealth(3);
        ItemEntity cod = new ItemEntity(level, 4, 50, 0, new ItemStack(Items.COD));
        level.addFreshEntity(cod);
        for (int i = 0; i < 300 && cod.isAlive(); i++) {
            level.tick();
        }
        assertFalse(cod.isAlive());
        ModMob ate = mob.getHealth() > 3 ? mob : other, hungry = ate == mob ? other : mob;
        assertEquals(5.0F, ate.getHealth());
        assertTrue(events(level, ate).contains((byte) 10));
        // The otter that ate is put back to full health so the second cod can only go to the
        // hungry one, which must also end at 5.
        ate.setHealth(ate.getMaxHealth());
        cod = new ItemEntity(level, hungry.getX() + 1, hungry.getY(), hungry.getZ(), new ItemStack(Items.COD));
        level.addFreshEntity(cod);
        tick(level, 300);
        assertEquals(5.0F, hungry.getHealth());
    }

    @Test
    void alwaysPersistentFedTamedOrNamedOttersStayWhenNoPlayerIsNear() {
        ServerLevel level = sea(13);
        // The only player is 200 blocks away, so a wild otter may despawn while the others are
        // kept for being fed, tamed or named.
        player(level, 200, 0);
        ModMob wild = otter(level, 0, 50, 0), fed = otter(level, 1, 50, 0), tame = otter(level, 2, 50, 0), named = otter(level, 3, 50, 0);
        fed.setWasFeed(true);
        tame.setTame(true, true);
        named.setCustomName(Component.literal("Ollie"));
        // The flag is on for one tick only, and the wild otter must live through it; once the flag
        // is off, one more tick removes it.
        ModConfigs.isAlwaysPersistent = true;
        tick(level, 1);
        ModConfigs.isAlwaysPersistent = false;
        assertTrue(wild.isAlive());
        tick(level, 1);
        assertTrue(!wild.isAlive() && fed.isAlive() && tame.isAlive() && named.isAlive());
    }

    @Test
    void hurtAngersItAndOthersAndSavingKeepsBehaviourFurFeedingAndAnger() {
        ServerLevel level = sea(14);
        ServerPlayer player = player(level, 0, 0);
        ModMob mob = otter(level, 0, 50, 0), friend = otter(level, 5, 50, 0);
        mob.setBehaviorType(6);
        mob.setFurColor(2);
        mob.setWasFeed(true);
        // One point of player damage on the first otter must leave both it and the one 5 blocks
        // away angry at that player after 100 ticks.
        mob.hurt(mob.damageSources().playerAttack(player), 1);
        tick(level, 100);
        assertTrue(mob.isAngryAt(player) && friend.isAngryAt(player));
        // Saving to a tag and loading into a fresh otter must keep behaviour 6, fur 2, the fed
        // flag, the anger target and the remaining anger time.
        ModMob copy = Registrations.MOB.get().create(level);
        copy.load(mob.saveWithoutId(new CompoundTag()));
        assertTrue(copy.getBehaviorType() == 6 && copy.getFurColor() == 2 && copy.wasFeed() && copy.isAngryAt(player));
        assertEquals(mob.getRemainingPersistentAngerTime(), copy.getRemainingPersistentAngerTime());
    }

    @Test
    void clientAnimationsModelAndFurTexture() {
        ClientLevel level = new ClientLevel(SEA, RandomSource.create(15));
        // In a client level, events 4, 10 and 13 must start the bite and eat animations and set
        // behaviour 4.
        ModMob mob = otter(level, 0, level.getMinBuildHeight(), 0);
        mob.setFurColor(2);
        mob.handleEntityEvent((byte) 4);
        mob.handleEntityEvent((byte) 10);
        mob.handleEntityEvent((byte) 13);
        assertTrue(mob.bite.isStarted() && mob.eat.isStarted() && mob.getBehaviorType() == 4);
        // After 30 ticks the idle, side and back animations are running, but not the one that lays
        // it on its back.
        tick(level, 30);
        assertTrue(mob.breathing.isStarted() && mob.onSide.isStarted());
        assertTrue(mob.onBack.isStarted() && !mob.layOnBack.isStarted());
        // Event 5 plus one tick must start the roll back to normal and stop the on-back animation.
        mob.handleEntityEvent((byte) 5);
        level.tick();
        assertTrue(mob.fromLayingOnBackToNormal.isStarted() && !mob.onBack.isStarted());

        var model = new ModMobModel<ModMob>(EntityRenderDispatcher.bakeLayer(ModMobModel.LAYER_LOCATION));
        model.setupAnim(mob, 0, 0, mob.tickCount, 0, 0);
        // A body part named body must have a z rotation other than 0 after setupAnim.
        assertNotEquals(0.0F, ModMobModel.getAnyDescendantWithName(model, "body").orElseThrow().zRot);

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Rendering with fur colour 2 must bind only that colour's texture.
        EntityRenderDispatcher.getRenderer(mob).render(mob, 0, 0, new com.mojang.blaze3d.vertex.PoseStack(), buffers, 0xF000F0);
        assertEquals(List.of(id("textures/entity/seaotter/fur_color_2.png")), buffers.textures());
    }
}
