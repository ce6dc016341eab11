/*
 * Loads the mod for the client side once, fetches the porcupine entity type from the registry, and
 * checks it in small levels built around seeded randoms. One test covers size, spawn egg,
 * attributes, spawn placement and renderer. The others cover wandering, the animation states
 * driven by the sitting pose and random winks, and the model part rotations and texture the
 * renderer produces. Every test shares the static type, so the @BeforeAll loading must finish
 * first.
 */
package renmevia.animalgarden.porcupine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import renmevia.animalgarden.porcupine.mob.porcupine.ModMob;
import renmevia.animalgarden.porcupine.mob.porcupine.ModMobModel;
import renmevia.animalgarden.porcupine.mob.porcupine.ModMobRenderer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PorcupineTest {
    /**
     * Must match the namespace and path the mod registers its entity type under, or the lookup
     * below finds the wrong type.
     */
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("animalgarden_porcupine", "porcupine");
    private static EntityType<?> type;

    @BeforeAll
    static void load() {
        // Registries, creative tabs and renderers are filled only after loading, which is why this
        // runs once before any test.
        ModLoader.load(Dist.CLIENT);
        type = BuiltInRegistries.ENTITY_TYPE.get(ID);
    }

    /**
     * Places the mob at the centre of block (0, 64) and adds it to the level so that level ticks
     * reach its aiStep.
     */
    private static ModMob clientPorcupine(ClientLevel level) {
        ModMob mob = (ModMob) type.create(level);
        mob.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void loadingRegistersTypeEggAttributesPlacementAndRenderer() {
        assertEquals(0.45F, type.getWidth());
        assertEquals(0.6F, type.getHeight());
        // Finds the spawn egg among the spawn-egg tab's items by its registry id; orElseThrow
        // fails the test if the egg was never added to that tab.
        ItemStack egg = CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream()
                .filter(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(ResourceLocation.fromNamespaceAndPath("animalgarden_porcupine", "porcupine_spawn_egg")))
                .findFirst().orElseThrow();
        ServerLevel level = new ServerLevel(63, RandomSource.create(1L));
        // Flag 3 both updates neighbours and sends the change to clients; the grass gives the
        // spawn at y 63 solid ground.
        level.setBlock(new BlockPos(0, 62, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        // Spawns as the egg would, with no player, then checks that the created entity is the
        // mod's class and returns it cast.
        ModMob mob = assertInstanceOf(ModMob.class, type.spawn(level, egg, null, new BlockPos(0, 63, 0), MobSpawnType.SPAWN_EGG, true, false));
        assertTrue(DefaultAttributes.hasSupplier(type));
        // The value 10 comes from ModMob.createAttributes.
        assertEquals(10.0, mob.getAttribute(Attributes.MAX_HEALTH).getValue());
        assertEquals(SpawnPlacementTypes.NO_RESTRICTIONS, SpawnPlacements.getPlacementType(type));
        assertInstanceOf(ModMobRenderer.class, EntityRenderDispatcher.getRenderer(mob));
    }

    @Test
    void itWanders() {
        ServerLevel level = new ServerLevel(63, RandomSource.create(2L));
        // A 25 by 25 grass floor around the spawn point gives the stroll goal room to pick
        // targets.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.setBlock(new BlockPos(x, 62, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        ModMob mob = (ModMob) type.create(level);
        mob.moveTo(0.5, 63, 0.5, 0, 0);
        level.addFreshEntity(mob);
        Vec3 start = mob.position();
        // the stroll starts about once in 120 ticks: 2000 ticks leave it standing with a chance below 1e-7
        for (int tick = 0; tick < 2000 && mob.position().distanceTo(start) < 1.0; tick++) {
            level.tick();
        }
        // Fails only if the loop ran all 2000 ticks without the mob moving a full block.
        assertTrue(mob.position().distanceTo(start) >= 1.0, "never strolled away");
    }

    @Test
    void animationStatesFollowTheSittingPoseAndWinkNowAndThen() {
        ClientLevel level = new ClientLevel(63, RandomSource.create(3L));
        ModMob mob = clientPorcupine(level);
        // One tick runs aiStep on the client; the mob is not sitting, so only idle should be
        // started.
        level.tick();
        assertTrue(mob.idleAnimationState.isStarted());
        assertFalse(mob.sitAnimationState.isStarted());
        // one chance in 100 a tick: 2000 ticks without a wink is below 1e-8
        for (int tick = 0; tick < 2000 && !mob.winkAnimationState.isStarted(); tick++) {
            level.tick();
        }
        assertTrue(mob.winkAnimationState.isStarted());

        // The pose change takes effect on the next aiStep, hence the tick before each check.
        mob.setInSittingPose(true);
        level.tick();
        assertTrue(mob.sitAnimationState.isStarted());
        assertFalse(mob.idleAnimationState.isStarted());

        mob.setInSittingPose(false);
        level.tick();
        assertFalse(mob.sitAnimationState.isStarted());
        assertTrue(mob.idleAnimationState.isStarted());
    }

    @Test
    void modelWalksIdlesWinksAndSitsAndRendererDrawsDefaultTexture() {
        ClientLevel level = new ClientLevel(63, RandomSource.create(5L));
        ModMob mob = clientPorcupine(level);
        ModMobRenderer renderer = (ModMobRenderer) EntityRenderDispatcher.getRenderer(mob);
        ModMobModel<ModMob> model = renderer.getModel();
        ModelPart head = model.getAnyDescendantWithName("head").orElseThrow();
        ModelPart body = model.getAnyDescendantWithName("body").orElseThrow();
        ModelPart eyelid = model.getAnyDescendantWithName("lefteyelid").orElseThrow();

        // Ten ticks let the idle animation move past its first key, so the head pitch is above
        // zero (it climbs toward 5 degrees over the first second).
        for (int tick = 0; tick < 10; tick++) {
            level.tick();
        }
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // 0xF000F0 is full packed light; the first texture bound must be the default porcupine
        // texture.
        renderer.render(mob, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
        assertEquals(ResourceLocation.fromNamespaceAndPath("animalgarden_porcupine", "textures/entity/porcupine/default.png"), buffers.textures().get(0));
        assertTrue(head.xRot > 0, "standing still it idles");
        assertEquals(0f, body.zRot);

        // Same bounded wait for a random wink as in the animation-state test.
        for (int tick = 0; tick < 2000 && !mob.winkAnimationState.isStarted(); tick++) {
            level.tick();
        }
        renderer.render(mob, 0f, 0.9f, new PoseStack(), buffers, 0xF000F0);
        assertTrue(eyelid.xRot > 0, "it winks");

        for (int tick = 0; tick < 10; tick++) {
            // Velocity is set again every tick so the entity keeps moving and the walk animation
            // plays.
            mob.setDeltaMovement(0.1, 0, 0);
            level.tick();
        }
        renderer.render(mob, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
        assertNotEquals(0f, body.zRot, "moving it walks");
        assertEquals(0f, head.xRot);

        mob.setInSittingPose(true);
        level.tick();
        renderer.render(mob, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
        // The sit pose's -15 degrees appear on the model part in radians, compared within 1e-4.
        assertEquals(Math.toRadians(-15), body.xRot, 1e-4);
        assertEquals(0f, body.zRot);
        assertEquals(0f, head.xRot);
    }
}
