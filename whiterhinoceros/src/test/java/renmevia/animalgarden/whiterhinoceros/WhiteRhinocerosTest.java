/*
 * Runs the rhino mod against a client-side load that happens once before all tests. Each test
 * builds its own flat level, places rhinos and players with the static helpers and ticks the
 * level. The tests check registration, spawn stats, horn growth, feeding, combat, family care,
 * breeding and grazing, saving, and client animation and rendering. set changes saved fields by a
 * save-and-load round trip, and render and height read vertices back from the renderer. Several
 * checks run many random trials and assert on bounds or sets of outcomes rather than exact values.
 */
package renmevia.animalgarden.whiterhinoceros;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import renmevia.animalgarden.whiterhinoceros.mob.ModMob;
import renmevia.animalgarden.whiterhinoceros.mob.ModMobRenderer;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModPanicGoal;
import renmevia.animalgarden.whiterhinoceros.setup.Registrations;

class WhiteRhinocerosTest {
    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    /**
     * Lays a 49 by 49 floor (x and z from -24 to 24) at y 63, so entities placed at y 64 stand on
     * it; the level random uses a fixed seed.
     */
    static ServerLevel level(Block ground) {
        ServerLevel level = new ServerLevel(63, RandomSource.create(7));
        for (int x = -24; x <= 24; x++)
            for (int z = -24; z <= 24; z++)
                level.setBlock(new BlockPos(x, 63, z), ground.defaultBlockState(), 3);
        return level;
    }

    static <T extends Entity> T put(Level level, T entity, double x, double z) {
        // The position is set before adding, so the entity enters the level where it will stand.
        entity.moveTo(x, 64, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    static ModMob rhino(Level level, double x, double z, boolean baby) {
        ModMob mob = Registrations.MOB.get().create(level);
        // Baby state is set before the mob joins the level.
        mob.setBaby(baby);
        return put(level, mob, x, z);
    }

    static ServerPlayer player(ServerLevel level, double x, double z) {
        return put(level, new ServerPlayer(level), x, z);
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * Writes one key, such as "Gender" or "HornSize", into the mob's saved tag and loads the tag
     * back, so the value passes through the mob's own load logic.
     */
    static void set(ModMob mob, String key, int value) {
        CompoundTag tag = mob.saveWithoutId(new CompoundTag());
        tag.putInt(key, value);
        mob.load(tag);
    }

    static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("animalgarden_whiterhinoceros", path);
    }

    @Test
    void loadingRegistersTypeEggSoundsAttributesPlacementAndRenderer() {
        var type = BuiltInRegistries.ENTITY_TYPE.get(rl("whiterhinoceros"));
        assertSame(Registrations.MOB.get(), type);
        assertEquals(List.of(1.4F, 1.55F), List.of(type.getWidth(), type.getHeight()));
        var egg = BuiltInRegistries.ITEM.get(rl("whiterhinoceros_spawn_egg"));
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream().anyMatch(s -> s.is(egg)));
        for (String sound : List.of("idle", "baby_idle", "hurt"))
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(rl("entity.animalgarden_whiterhinoceros." + sound)));
        var attributes = DefaultAttributes.getSupplier(type);
        assertEquals(List.of(100.0, 10.0), List.of(attributes.getBaseValue(Attributes.MAX_HEALTH), attributes.getBaseValue(Attributes.ARMOR)));
        assertSame(SpawnPlacementTypes.NO_RESTRICTIONS, SpawnPlacements.getPlacementType(type));
        assertInstanceOf(ModMobRenderer.class, EntityRenderDispatcher.getRenderer(rhino(new ClientLevel(63, RandomSource.create(1)), 0, 0, false)));
    }

    @Test
    void spawnSetsGenderStatsAndHornWithDamage() {
        ServerLevel level = level(Blocks.STONE);
        Set<Integer> genders = new HashSet<>(), horns = new HashSet<>();
        // 200 spawn-egg spawns are enough to expect both genders and every horn size from 0 to 4.
        // Attack damage is 5.25 plus 0.75 per horn size, so 5.25 at size 0 and 8.25 at size 4.
        // Gender 1 has 75 max health, the other 100, and each spawn starts at full health.
        for (int i = 0; i < 200; i++) {
            ModMob mob = (ModMob) Registrations.MOB.get().spawn(level, ItemStack.EMPTY, null, BlockPos.ZERO, MobSpawnType.SPAWN_EGG, true, false);
            genders.add(mob.getGender());
            horns.add(mob.getHornSize());
            assertEquals(mob.getGender() == 1 ? 75 : 100, mob.getMaxHealth());
            assertEquals(mob.getMaxHealth(), mob.getHealth());
            assertEquals(5.25 + 0.75 * mob.getHornSize(), mob.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-5);
        }
        assertEquals(Set.of(0, 1), genders);
        assertEquals(Set.of(0, 1, 2, 3, 4), horns);
        // A baby's max health is 25.
        assertEquals(25, rhino(level, 0, 0, true).getMaxHealth());
    }

    @Test
    void hornGrowsUpToNineAndABabysUpToFive() {
        ServerLevel level = level(Blocks.STONE);
        ModMob adult = rhino(level, -10, 0, false), baby = rhino(level, 10, 0, true);
        set(adult, "HornSize", 7);
        set(baby, "HornSize", 3);
        // Starting from 7 and 3, 20000 ticks must grow the adult to its cap of 9 but the baby only
        // to 5.
        tick(level, 20000);
        assertEquals(List.of(5, 9), List.of(baby.getHornSize(), adult.getHornSize()));
    }

    @Test
    void feedingTamesOneTimeInTenAndHealsWhenTame() {
        ServerLevel level = level(Blocks.STONE);
        ServerPlayer player = player(level, 2, 0);
        ItemStack wheat = new ItemStack(Items.WHEAT, 64);
        player.setItemInHand(InteractionHand.MAIN_HAND, wheat);
        int tamed = 0;
        // The update clause refills the stack to 64 after each trial, so every interaction must
        // take exactly one wheat.
        for (int i = 0; i < 300; i++, wheat.setCount(64)) {
            ModMob mob = rhino(level, 0, 0, false);
            mob.interact(player, InteractionHand.MAIN_HAND);
            assertEquals(63, wheat.getCount());
            if (mob.isTame() && mob.getOwner() == player) tamed++;
        }
        // Roughly one feed in ten tames, so 300 trials should land near 30; the 11 to 59 window
        // allows for random spread.
        assertTrue(tamed > 10 && tamed < 60);
        ModMob tame = rhino(level, 0, 0, false);
        tame.tame(player);
        // A tamed rhino fed at 50 health must end at 75 while still taking one wheat, and must
        // broadcast entity event 5.
        tame.setHealth(50);
        tame.interact(player, InteractionHand.MAIN_HAND);
        assertEquals(75, tame.getHealth());
        assertEquals(63, wheat.getCount());
        assertTrue(level.getEntityEvents().stream().anyMatch(e -> e.entity() == tame && e.id() == 5));
    }

    @Test
    void chargeRunsAtTheAttackerKnocksItAndBystandersUp() {
        ServerLevel level = level(Blocks.STONE);
        // The attacker stands 6 blocks east and the bystander at (3, 1), near the path between
        // them.
        ServerPlayer attacker = player(level, 6, 0), bystander = player(level, 3, 1);
        ModMob mob = rhino(level, 0, 0, false);
        tick(level, 5);
        mob.hurt(mob.damageSources().playerAttack(attacker), 1);
        assertEquals(100 - 0.61, mob.getHealth(), 1e-4); // armour 10, toughness 8 take 39%
        // Ticks up to 400 times until the attacker is hurt. The attacker must then be thrown
        // upward faster than 0.5, the charge cooldown must exceed 250, and the bystander must be
        // hurt. Running must stop one tick later.
        for (int i = 0; i < 400 && attacker.getHealth() == attacker.getMaxHealth(); i++) level.tick();
        assertTrue(attacker.getDeltaMovement().y > 0.5);
        assertTrue(mob.chargeAttackCooldown > 250);
        assertTrue(bystander.getHealth() < bystander.getMaxHealth());
        level.tick();
        assertFalse(mob.isRunning);
    }

    @Test
    void guardsBabiesAndDefendsItsOwner() {
        ServerLevel level = level(Blocks.STONE);
        // A stranger 4 blocks from an adult that has a baby about 2 blocks away must become the
        // adult's target within 100 ticks.
        ServerPlayer stranger = player(level, 4, 0);
        ModMob guard = rhino(level, 0, 0, false);
        rhino(level, 1, 2, true);
        for (int i = 0; i < 100 && guard.getTarget() == null; i++) level.tick();
        assertSame(stranger, guard.getTarget());

        // A tamed rhino must target whoever hurts its owner and then whoever its owner hurts.
        ServerPlayer owner = player(level, 20, 20), foe = player(level, 23, 20), victim = player(level, 17, 20);
        ModMob mob = rhino(level, 20, 23, false);
        mob.tame(owner);
        tick(level, 5);
        owner.hurt(owner.damageSources().playerAttack(foe), 1);
        tick(level, 2);
        assertSame(foe, mob.getTarget());
        // Clearing the target keeps the second check from passing on the leftover first target.
        mob.setTarget(null);
        victim.hurt(victim.damageSources().playerAttack(owner), 1);
        tick(level, 2);
        assertSame(victim, mob.getTarget());
    }

    @Test
    void hurtBabyPanicsAndCallsAdultsAndBabyFollowsMother() {
        ServerLevel level = level(Blocks.STONE);
        ServerPlayer attacker = player(level, 8, 0);
        // The adult stands 12 blocks from the baby and has no target until the baby is hit. Within
        // 2 ticks the baby must be panicking and the adult targeting the attacker.
        ModMob baby = rhino(level, 0, 0, true), adult = rhino(level, 0, -12, false);
        tick(level, 5);
        assertNull(adult.getTarget());
        baby.hurt(baby.damageSources().playerAttack(attacker), 1);
        tick(level, 2);
        assertTrue(baby.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof ModPanicGoal));
        assertSame(attacker, adult.getTarget());

        // The calf starts 7 blocks from the mother, inside the 8-block search, and must gain over
        // 2 blocks on her within 60 ticks once she is set to gender 1.
        ModMob mother = rhino(level, -13, 0, false), calf = rhino(level, -20, 0, true);
        set(mother, "Gender", 1);
        tick(level, 60);
        assertTrue(calf.getX() > -18);
    }

    @Test
    void breedsAndEatsGrass() {
        // On a grass floor, two adults put in love with no player must produce exactly one baby
        // within 200 ticks.
        ServerLevel level = level(Blocks.GRASS_BLOCK);
        ModMob a = rhino(level, 0, 0, false), b = rhino(level, 3, 0, false);
        a.setInLove(null);
        b.setInLove(null);
        tick(level, 200);
        List<ModMob> babies = level.getEntitiesOfClass(ModMob.class, a.getBoundingBox().inflate(64), ModMob::isBaby);
        assertEquals(1, babies.size());
        ModMob baby = babies.get(0);
        baby.setHealth(5);
        // With health lowered to 5, the loop runs until health changes, at most 2000 ticks. That
        // change must come from eating grass: the block below turns to dirt, age jumps at least
        // 200 past the ticks elapsed, and health returns to the baby maximum of 25.
        int age = baby.getAge(), ticks = 0;
        while (baby.getHealth() == 5 && ticks++ < 2000) level.tick();
        assertSame(Blocks.DIRT, level.getBlockState(baby.blockPosition().below()).getBlock());
        assertTrue(baby.getAge() >= age + ticks + 200);
        assertEquals(25, baby.getHealth());
    }

    @Test
    void savingKeepsVariantGenderHornAndAnger() {
        ServerLevel level = level(Blocks.STONE);
        // Variant, gender and horn size set through saved data, plus anger target and time, must
        // all survive loading into a fresh mob. The copy's attributes follow too: 75 max health
        // for gender 1 and knockback resistance 0.75.
        ModMob mob = rhino(level, 0, 0, false);
        set(mob, "VariantType", 2);
        set(mob, "Gender", 1);
        set(mob, "HornSize", 6);
        mob.setPersistentAngerTarget(mob.getUUID());
        mob.setRemainingPersistentAngerTime(400);
        ModMob copy = Registrations.MOB.get().create(level);
        copy.load(mob.saveWithoutId(new CompoundTag()));
        assertEquals(List.of(2, 1, 6), List.of(copy.getVariantType(), copy.getGender(), copy.getHornSize()));
        assertEquals(List.of(75.0, 0.75), List.of(copy.getAttributeValue(Attributes.MAX_HEALTH), copy.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)));
        assertEquals(List.of(mob.getUUID(), 400), List.of(copy.getPersistentAngerTarget(), copy.getRemainingPersistentAngerTime()));
    }

    /**
     * Renders with yaw and partial tick 0 at full packed light 0xF000F0. It records the textures
     * used and returns the vertices of the first buffer requested.
     */
    static List<Vertex> render(ModMob mob, List<ResourceLocation> textures) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        EntityRenderDispatcher.getRenderer(mob).render(mob, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
        textures.addAll(buffers.textures());
        return buffers.buffer(buffers.requested().get(0)).vertices();
    }

    /**
     * Vertical extent of the rendered mesh, max y minus min y, used to compare renderer scale.
     */
    static double height(ModMob mob) {
        List<Vertex> v = render(mob, new ArrayList<>());
        return v.stream().mapToDouble(Vertex::y).max().getAsDouble() - v.stream().mapToDouble(Vertex::y).min().getAsDouble();
    }

    @Test
    void clientAnimationsModelAndRendererScale() {
        // One tick must start breathing; entity event 4 must start one of the three pierce
        // attacks, and event 10 the eat animation.
        ClientLevel level = new ClientLevel(63, RandomSource.create(3));
        ModMob mob = rhino(level, 0, 0, false), still = rhino(level, 0, 0, false);
        mob.tick();
        assertTrue(mob.breathing.isStarted());
        mob.handleEntityEvent((byte) 4);
        assertTrue(mob.pierceAttack1.isStarted() || mob.pierceAttack2.isStarted() || mob.pierceAttack3.isStarted());
        mob.handleEntityEvent((byte) 10);
        assertTrue(mob.eat.isStarted());

        List<ResourceLocation> textures = new ArrayList<>();
        // Both mobs share tickCount 20, so differing vertices come from mob's started animations;
        // only ModMobRenderer.DEFAULT may appear as a texture.
        mob.tickCount = still.tickCount = 20;
        assertNotEquals(render(still, textures), render(mob, textures));
        assertEquals(List.of(ModMobRenderer.DEFAULT), textures.stream().distinct().toList());
        // Two walk updates give still a limb swing; entity event 11 must then change how that same
        // walk renders.
        still.walkAnimation.update(1.0F, 1.0F);
        still.walkAnimation.update(1.0F, 1.0F);
        List<Vertex> walking = render(still, textures);
        still.handleEntityEvent((byte) 11);
        assertNotEquals(walking, render(still, textures));

        ModMob male = rhino(level, 0, 0, false), female = rhino(level, 0, 0, false), baby = rhino(level, 0, 0, true);
        set(female, "Gender", 1);
        // Height ratios against the mob named male check renderer scaling: 1.25 / 1.5 for gender 1
        // and 0.7 / 1.5 for a baby.
        assertEquals(1.25 / 1.5, height(female) / height(male), 1e-3);
        assertEquals(0.7 / 1.5, height(baby) / height(male), 1e-3);
    }
}
