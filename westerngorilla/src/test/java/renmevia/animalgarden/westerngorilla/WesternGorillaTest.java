/*
 * Loads the mod once on the client side, then runs each test in a fresh level with a 61 by 61
 * grass floor at y 0, placing players and gorillas at y 1. The tests cover registration and the
 * config file round trip, spawn rules, spawn-time stats, AI behavior driven by ticking the level,
 * saving and loading, and client animation, rendering and sound.
 */
package renmevia.animalgarden.westerngorilla;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import renmevia.animalgarden.westerngorilla.config.ModConfigs;
import renmevia.animalgarden.westerngorilla.mob.*;
import renmevia.animalgarden.westerngorilla.setup.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.*;
import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WesternGorillaTest {
   static EntityType<ModMob> type;
   /**
    * JUnit makes a new instance for each test method by default, so each test gets its own level.
    */
   ServerLevel level = level();

   @BeforeAll
   static void load() {
      ModLoader.load(Dist.CLIENT);
      // Read only after loading, since the holder throws until its entry has been registered.
      type = Registrations.MOB.get();
   }

   static ServerLevel level() {
      ServerLevel level = new ServerLevel(63, RandomSource.create(5));
      // Grass covers x and z from -30 to 30 at y 0, so positions beyond that, such as (100, 1,
      // 100), are over air.
      for (int x = -30; x <= 30; x++) for (int z = -30; z <= 30; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
      return level;
   }

   static ResourceLocation id(String path) {
      return ResourceLocation.fromNamespaceAndPath(ModSetup.MODID, path);
   }

   static ServerPlayer player(ServerLevel level, double x) {
      ServerPlayer player = new ServerPlayer(level);
      player.moveTo(x, 1, 0.5, 0, 0);
      level.addFreshEntity(player);
      return player;
   }

   static ModMob gorilla(Level level, int gender, double x) {
      ModMob mob = type.create(level);
      mob.moveTo(x, 1, 0.5, 0, 0);
      // Gender is set by editing the saved Gender tag and loading it back; health is reset
      // afterwards because the maximum depends on gender, 45 for males and 25 for females.
      CompoundTag tag = mob.saveWithoutId(new CompoundTag());
      tag.putInt("Gender", gender);
      mob.load(tag);
      mob.setAge(0);
      mob.setHealth(mob.getMaxHealth());
      level.addFreshEntity(mob);
      return mob;
   }

   static void ticks(Level level, int n) {
      for (int i = 0; i < n; i++) level.tick();
   }

   int passes(MobSpawnType spawnType, BlockPos pos, int tries) {
      int passed = 0;
      for (int i = 0; i < tries; i++) if (SpawnPlacements.checkSpawnRules(type, level, spawnType, pos, level.random)) passed++;
      return passed;
   }

   @Test
   void loadingRegistersAndReadsConfig() throws Exception {
      assertSame(type, BuiltInRegistries.ENTITY_TYPE.get(id("westerngorilla")));
      assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream()
            .anyMatch(stack -> stack.is(Registrations.MOB_SPAWN_EGG_ITEM.get())));
      for (String sound : new String[] { "idle", "chestpump" })
         assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("entity." + ModSetup.MODID + "." + sound)));
      assertNotNull(DefaultAttributes.getSupplier(type));
      assertSame(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(type));
      assertInstanceOf(ModMobRenderer.class, EntityRenderDispatcher.getRenderer(gorilla(new ClientLevel(63, RandomSource.create(1)), 1, 0)));

      Path file = FMLPaths.CONFIGDIR.get().resolve(ModSetup.MODID + ".properties");
      String saved = Files.readString(file);
      assertTrue(saved.contains("WEIGHT=" + ModConfigs.WEIGHT));
      try {
         // Only two keys are written; the check after reloading expects the missing soundVolume to
         // be written back to the file.
         Files.writeString(file, "WEIGHT=3\nisAlwaysPersistent=true\n");
         ModConfigs.registerConfigs();
         assertTrue(ModConfigs.WEIGHT == 3 && ModConfigs.isAlwaysPersistent);
         assertTrue(Files.readString(file).contains("soundVolume="));
      } finally {
         // Restoring the saved text and reloading puts the statics back for other tests, even when
         // an assertion fails.
         Files.writeString(file, saved);
         ModConfigs.registerConfigs();
      }
   }

   @Test
   void spawnRule() {
      BlockPos pos = new BlockPos(0, 1, 0);
      // About one check in 100/(WEIGHT+1) should pass: with WEIGHT 10 that is 100/11=9, so
      // 900/9=100 are expected and 51 to 199 are accepted. WEIGHT must be at most 99, or the inner
      // division gives 0.
      int expected = 900 / (100 / (ModConfigs.WEIGHT + 1));
      int passed = passes(MobSpawnType.NATURAL, pos, 900);
      assertTrue(passed > expected / 2 && passed < expected * 2);
      BlockPos overAir = new BlockPos(100, 1, 100);
      // Natural spawns need the grass floor, while spawner spawns over air at the same spot should
      // still pass some of the time.
      assertEquals(0, passes(MobSpawnType.NATURAL, overAir, 300));
      assertTrue(passes(MobSpawnType.SPAWNER, overAir, 300) > 0);
      // One gorilla per allowed slot, one block apart from x 0, fills the crowding limit around
      // the check position.
      for (int i = 0; i < ModConfigs.maxMobOfSameTypeAroundAreaWhenSpawning; i++) gorilla(level, 1, i);
      assertEquals(0, passes(MobSpawnType.NATURAL, pos, 300));
   }

   @Test
   void spawnSetsGenderFurAndStats() {
      int males = 0;
      Set<Integer> furs = new HashSet<>();
      for (int i = 0; i < 300; i++) {
         // Spawning from an egg rolls gender and fur; 300 tries should show all five furs and
         // between 31 and 99 males.
         ModMob mob = type.spawn(level, new ItemStack(Registrations.MOB_SPAWN_EGG_ITEM.get()), null, BlockPos.ZERO, MobSpawnType.SPAWN_EGG, true, false);
         furs.add(mob.getFurColor());
         if (mob.getGender() == 0) males++;
         assertEquals(mob.getGender() == 0 ? 45 : 25, mob.getMaxHealth());
      }
      assertEquals(Set.of(0, 1, 2, 3, 4), furs);
      assertTrue(males > 30 && males < 100);
      ModMob baby = gorilla(level, 0, 0);
      // A negative age makes it a baby, whose maximum health should drop to 10.
      baby.setAge(-24000);
      assertEquals(10, baby.getMaxHealth());
   }

   @Test
   void emptyHandGetsRandomItem() {
      player(level, 5);
      ModMob mob = gorilla(level, 1, 0.5);
      // With the countdown at 1, one tick should hand it the random item and restart the countdown
      // at maxNextInt or more.
      mob.randomItemTick = 1;
      level.tick();
      assertTrue(mob.getMainHandItem().is(Registrations.RANDOM_ITEM) && mob.randomItemTick >= ModMob.maxNextInt);
   }

   @Test
   void leapsToFoodAndEatsWhenHurt() {
      player(level, -5);
      ModMob mob = gorilla(level, 1, 0.5);
      ItemEntity apple = new ItemEntity(level, 3.5, 1, 0.5, new ItemStack(Items.APPLE));
      level.addFreshEntity(apple);
      for (int i = 0; i < 4000 && mob.itemEntityTarget == null; i++) {
         // The apple is kept 3 blocks east of the gorilla each tick until the gorilla takes it as
         // its item target.
         apple.setPos(mob.getX() + 3, mob.getY(), mob.getZ());
         level.tick();
      }
      boolean leapt = false;
      for (int i = 0; i < 100 && mob.getMainHandItem().isEmpty(); i++) {
         level.tick();
         leapt |= mob.leapCooldown > 0;
      }
      assertTrue(mob.getMainHandItem().is(Items.APPLE) && apple.isRemoved() && leapt);
      // 15 damage takes a 25-health female to 10; health of 20 or more a tick later shows the held
      // apple was eaten, and after 61 more ticks the hand should be empty.
      mob.hurt(mob.damageSources().generic(), 15);
      level.tick();
      assertTrue(mob.getHealth() >= 20);
      ticks(level, 61);
      assertTrue(mob.getMainHandItem().isEmpty());
   }

   @Test
   void feedingTamesHealsAndOwnerTakesItem() {
      ServerPlayer player = player(level, 2);
      ModMob mob = gorilla(level, 1, 0.5);
      player.setItemInHand(MAIN_HAND, new ItemStack(Items.APPLE, 5));
      mob.interact(player, MAIN_HAND);
      // The first apple tames the gorilla to this player and uses one of the five.
      assertTrue(mob.isTame() && mob.getOwner() == player && player.getMainHandItem().getCount() == 4);
      mob.hurt(mob.damageSources().generic(), 20);
      mob.interact(player, MAIN_HAND);
      // 20 damage leaves 5 health; the second apple should heal 10 and use one more.
      assertEquals(15, mob.getHealth(), 0.01);
      assertEquals(3, player.getMainHandItem().getCount());
      mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
      player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
      // An owner with an empty hand takes the gorilla's held stick into the first inventory slot.
      mob.interact(player, MAIN_HAND);
      assertTrue(mob.getMainHandItem().isEmpty() && player.getInventory().get(0).is(Items.STICK));
   }

   @Test
   void disturbedMaleAttacksAndThrowsBlockButLeavesSneakingAndCreativePlayers() {
      ServerPlayer player = player(level, 10.5), creative = player(level, -10.5);
      creative.setGameMode(GameType.CREATIVE);
      ModMob mob = gorilla(level, 0, 0.5);
      for (int i = 0; i < 30000 && mob.getTarget() == null; i++) {
         // The player sneaks for the first 1000 ticks, and both players are kept 10 and 9 blocks
         // away on the side toward the floor's center, moving each tick; the target must come only
         // after sneaking stops and must not be the creative player.
         player.setShiftKeyDown(i < 1000);
         player.moveTo(mob.getX() + (mob.getX() < 0 ? 10 : -10), 1, mob.getZ(), 0, 0);
         creative.moveTo(mob.getX() + (mob.getX() < 0 ? 9 : -9), 1, mob.getZ(), 0, 0);
         player.setDeltaMovement(0.2, 0, 0);
         creative.setDeltaMovement(0.2, 0, 0);
         level.tick();
      }
      assertTrue(mob.tickCount > 1000);
      assertSame(player, mob.getTarget());
      assertTrue(level.getAllEntities().stream().anyMatch(FallingBlockEntity.class::isInstance));
   }

   @Test
   void sitsHealsAndStandsWhenMoving() {
      player(level, -6);
      ModMob mob = gorilla(level, 1, 0.5);
      // The random item countdown is pushed as far off as it goes and despawning is blocked, so
      // the gorilla can sit through the long waits.
      mob.randomItemTick = Integer.MAX_VALUE;
      mob.setPersistenceRequired();
      float healed = 0;
      for (int round = 0; round < 20 && healed == 0; round++) {
         // Each round waits for behavior type 4, which this test treats as sitting, drops health
         // to 10, then ticks to the next multiple of 200; a gorilla still sitting should have
         // gained exactly 1.
         for (int i = 0; i < 40000 && mob.getBehaviorType() != 4; i++) level.tick();
         mob.setHealth(10);
         do level.tick(); while (mob.tickCount % 200 != 0);
         if (mob.getBehaviorType() == 4) healed = mob.getHealth() - 10;
      }
      assertEquals(1, healed, 0.01);
      double goal = mob.getX() + (mob.getX() < 0 ? 10 : -10);
      for (int i = 0; i < 100 && mob.getBehaviorType() == 4; i++) {
         // Walking the gorilla toward a spot 10 blocks away should bring it back to behavior type
         // 0.
         mob.getNavigation().moveTo(goal, 1, mob.getZ(), 1.0);
         level.tick();
      }
      assertEquals(0, mob.getBehaviorType());
   }

   @Test
   void followsMaleLeapsAndHits() {
      ModMob male = gorilla(level, 0, 20.5);
      ModMob female = gorilla(level, 1, 0.5);
      ServerPlayer victim = player(level, -10);
      // The female starts 20 blocks from the male and must close more than 6 of them in 60 ticks.
      ticks(level, 60);
      assertTrue(female.getX() > 6.5);
      ModMob mob = gorilla(level, 1, -20);
      mob.setTarget(victim);
      for (int i = 0; i < 200 && mob.leapCooldown == 0; i++) {
         // Keeping the victim 3 blocks away gives a squared distance of 9, inside the leap goal's
         // band of 4 to 16.
         victim.moveTo(mob.getX() + 3, 1, mob.getZ(), 0, 0);
         level.tick();
      }
      assertTrue(mob.leapCooldown > 0);
      for (int i = 0; i < 200 && victim.getHealth() == victim.getMaxHealth(); i++) level.tick();
      assertTrue(victim.getHealth() < victim.getMaxHealth());
   }

   @Test
   void floatsUpFromTheBottomOfADeepPool() {
      // A 7 by 7 stone ring holds 5 by 5 water, 6 blocks deep from y 1; the gorilla starts on the
      // bottom and must get above y 5.5 without losing health.
      for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) for (int y = 1; y <= 6; y++)
         level.setBlock(new BlockPos(x, y, z), (Math.max(Math.abs(x), Math.abs(z)) == 3 ? Blocks.STONE : Blocks.WATER).defaultBlockState(), 3);
      ModMob mob = gorilla(level, 1, 0.5);
      double top = 0;
      for (int i = 0; i < 400; i++) {
         level.tick();
         top = Math.max(top, mob.getY());
      }
      assertTrue(top > 5.5 && mob.getHealth() == mob.getMaxHealth());
   }

   @Test
   void defendsAndIgnoresFalls() {
      ServerPlayer owner = player(level, 3);
      ModMob mob = gorilla(level, 1, 0.5);
      ModMob other = gorilla(level, 1, 2);
      mob.tame(owner);
      ModMob wild = gorilla(level, 1, 6);
      ticks(level, 5);
      // The owner hurt by the wild gorilla should make the tamed one target it; the owner hitting
      // the other gorilla should then turn both that one and the wild one on the owner.
      owner.hurt(owner.damageSources().mobAttack(wild), 1);
      ticks(level, 2);
      assertSame(wild, mob.getTarget());
      other.hurt(other.damageSources().playerAttack(owner), 1);
      ticks(level, 2);
      assertTrue(other.getTarget() == owner && wild.getTarget() == owner);
      // Both calls return false, so falling block and fall damage are refused.
      assertFalse(mob.hurt(mob.damageSources().fallingBlock(null), 5));
      assertFalse(mob.causeFallDamage(20, 1, mob.damageSources().fall()));
   }

   @Test
   void savingKeepsData() {
      ModMob mob = gorilla(level, 1, 0.5);
      mob.setBehaviorType(4);
      mob.setFurColor(3);
      mob.setWasFeed(true);
      mob.setCanSleep(false);
      mob.randomItemTick = 1234;
      mob.setRemainingPersistentAngerTime(300);
      UUID angry = UUID.randomUUID();
      mob.setPersistentAngerTarget(angry);
      mob.setItemSlotAndDropWhenKilled(EquipmentSlot.MAINHAND, new ItemStack(Items.BAMBOO, 2));
      ModMob copy = type.create(level);
      copy.load(mob.saveWithoutId(new CompoundTag()));
      // All saved fields are compared in one string; gender 1 comes from the helper.
      assertEquals("4 3 true false 1 1234 300 " + angry, copy.getBehaviorType() + " " + copy.getFurColor() + " " + copy.wasFeed() + " "
            + copy.canSleep() + " " + copy.getGender() + " " + copy.randomItemTick + " " + copy.getRemainingPersistentAngerTime() + " " + copy.getPersistentAngerTarget());
      // The loaded copy must rebuild the female stats, 25 health and 4 attack damage.
      assertEquals(List.of(25.0, 4.0), List.of(copy.getAttributeValue(Attributes.MAX_HEALTH), copy.getAttributeValue(Attributes.ATTACK_DAMAGE)));
      assertTrue(copy.getMainHandItem().is(Items.BAMBOO) && copy.getMainHandItem().getCount() == 2);
   }

   @Test
   void clientAnimationsModelAndTexture() {
      ClientLevel level = new ClientLevel(63, RandomSource.create(3));
      ModMob mob = gorilla(level, 0, 0.5);
      ModMobRenderer renderer = (ModMobRenderer) EntityRenderDispatcher.getRenderer(mob);
      var buffers = new MultiBufferSource.BufferSource();
      // This entity event and 10 extra ticks of age should leave the body rotated when drawn at
      // packed full-bright light.
      mob.handleEntityEvent((byte) 18);
      mob.tickCount += 10;
      mob.setFurColor(3);
      renderer.render(mob, 0f, 0f, new PoseStack(), buffers, 0xF000F0);
      assertNotEquals(0, renderer.getModel().getAnyDescendantWithName("body").orElseThrow().xRot);
      assertTrue(buffers.textures().contains(id("textures/entity/westerngorilla/fur_color_3.png")));
      // Together these three events should start all four of punch, bite, eat and makeSound1.
      for (byte id : new byte[] { 8, 4, 10 }) mob.handleEntityEvent(id);
      assertTrue(mob.punch.isStarted() && mob.bite.isStarted() && mob.eat.isStarted() && mob.makeSound1.isStarted());

      mob.handleEntityEvent((byte) 6);
      level.tick();
      assertTrue(mob.fromNormalToSitting.isStarted());
      // Twelve ticks after the sitting transition starts, the sitting loop should be playing; the
      // stand-up event then stops the loop.
      ticks(level, 12);
      assertTrue(mob.sittingLoop.isStarted());
      mob.handleEntityEvent((byte) 5);
      level.tick();
      assertTrue(mob.fromSittingToNormal.isStarted() && !mob.sittingLoop.isStarted());
      // Waits until chest pumping starts, then gives it 20 ticks to play its sound.
      for (int i = 0; i < 30000 && !mob.chestPump.isStarted(); i++) level.tick();
      ticks(level, 20);
      assertTrue(level.getPlayedSounds().contains(Registrations.CHEST_PUMP.get()));
   }
}
