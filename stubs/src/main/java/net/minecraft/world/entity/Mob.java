// Stand-in for Minecraft's Mob: goals (updated every other tick), target, aggression (synched), navigation, move/look/body controls, spawning, persistence and saved hand items (the game's list of stacks is a compound keyed by slot here).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;

public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BYTE);
    private static final int MOB_FLAG_AGGRESSIVE = 4;
    private static final EquipmentSlot[] HAND_SLOTS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    private final BodyRotationControl bodyRotationControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private LivingEntity target;
    private boolean persistenceRequired;
    public int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.bodyRotationControl = this.createBodyControl();
        this.navigation = this.createNavigation(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.isClientSide()) {
            this.registerGoals();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    protected BodyRotationControl createBodyControl() {
        return new BodyRotationControl(this);
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public MoveControl getMoveControl() {
        return this.moveControl;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public JumpControl getJumpControl() {
        return this.jumpControl;
    }

    public Sensing getSensing() {
        return this.sensing;
    }

    public void setPathfindingMalus(PathType type, float malus) {
        this.pathfindingMalus.put(type, malus);
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isAggressive() {
        return (this.entityData.get(DATA_MOB_FLAGS_ID) & MOB_FLAG_AGGRESSIVE) != 0;
    }

    public void setAggressive(boolean aggressive) {
        byte flags = this.entityData.get(DATA_MOB_FLAGS_ID);
        this.entityData.set(DATA_MOB_FLAGS_ID, (byte) (aggressive ? flags | MOB_FLAG_AGGRESSIVE : flags & ~MOB_FLAG_AGGRESSIVE));
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        this.zza = speed;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    public void setXxa(float xxa) {
        this.xxa = xxa;
    }

    public void setYya(float yya) {
        this.yya = yya;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public int getMaxHeadYRot() {
        return 75;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    @Override
    protected void serverAiStep() {
        this.sensing.tick();
        if ((this.tickCount + this.getId()) % 2 != 0 && this.tickCount > 1) {
            this.targetSelector.tickRunningGoals(false);
            this.goalSelector.tickRunningGoals(false);
        } else {
            this.targetSelector.tick();
            this.goalSelector.tick();
        }
        this.navigation.tick();
        this.customServerAiStep();
        this.moveControl.tick();
        this.lookControl.tick();
        this.jumpControl.tick();
    }

    protected void customServerAiStep() {
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide() && this.isAlive() && this.random.nextInt(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -80;
            SoundEvent sound = this.getAmbientSound();
            if (sound != null) {
                this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
            }
        }
    }

    @Override
    protected void tickHeadTurn() {
        this.bodyRotationControl.clientTick();
    }

    public SoundEvent getAmbientSound() {
        return null;
    }

    public void ate() {
    }

    // Fighting.

    public boolean doHurtTarget(Entity target) {
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Unlike the game, no enchantment damage or fire from the held item is added, and the
        // attacker's own motion is not slowed after knockback.
        boolean hurt = target.hurt(this.damageSources().mobAttack(this), damage);
        if (hurt) {
            double knockback = this.getAttribute(Attributes.ATTACK_KNOCKBACK) == null ? 0.0 : this.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
            if (knockback > 0.0 && target instanceof LivingEntity living) {
                living.knockback(knockback * 0.5, Math.sin(this.getYRot() * Math.PI / 180.0), -Math.cos(this.getYRot() * Math.PI / 180.0));
            }
            this.setLastHurtMob(target);
        }
        return hurt;
    }

    protected AABB getAttackBoundingBox() {
        Entity vehicle = this.getVehicle();
        // With a vehicle this uses the vehicle's whole box; the game widens the mob's own box
        // horizontally to cover the vehicle and keeps its own height.
        AABB box = vehicle != null ? vehicle.getBoundingBox() : this.getBoundingBox();
        return box.inflate(Math.sqrt(2.04) - 0.6, 0.0, Math.sqrt(2.04) - 0.6);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return this.getAttackBoundingBox().intersects(target.getBoundingBox());
    }

    // Interaction.

    public final InteractionResult interact(Player player, InteractionHand hand) {
        // The game first handles leads, name tags and spawn eggs before mobInteract; here nothing
        // precedes it.
        if (!this.isAlive()) {
            return InteractionResult.PASS;
        }
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void setItemSlotAndDropWhenKilled(EquipmentSlot slot, ItemStack stack) {
        this.setItemSlot(slot, stack);
        this.setPersistenceRequired();
    }

    @Override
    protected void dropEquipment() {
        // Every non-empty slot drops here; the game rolls each slot's drop chance.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                this.spawnAtLocation(stack);
                this.setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    // Spawning and despawning.

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData) {
        // Returns the data unchanged; the game also adds a random follow-range bonus and may make
        // the mob left-handed.
        return spawnData;
    }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        return MobSpawnType.isSpawner(spawnType) || level.getBlockState(below).isValidSpawn(level, below, type);
    }

    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) {
        return true;
    }

    public boolean checkSpawnObstruction(LevelReader level) {
        // Only collision is checked here; the game also refuses a box containing any liquid.
        return level.isUnobstructed(this);
    }

    public boolean isPersistenceRequired() {
        return this.persistenceRequired;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean requiresCustomPersistence() {
        return this.isPassenger();
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    /** Removes the mob when the nearest player is over 128 blocks away and nothing keeps it, as the game does for far-away creatures. */
    public void checkDespawn() {
        if (this.isPersistenceRequired() || this.requiresCustomPersistence()) {
            return;
        }
        // The game also removes monsters in peaceful and, beyond 32 blocks, may despawn an idle
        // mob at random; here only the 128-block rule applies.
        Player nearest = this.level().getNearestPlayer(this, -1.0);
        if (nearest == null) {
            return;
        }
        double distance = nearest.distanceToSqr(this);
        if (distance > 128 * 128 && this.removeWhenFarAway(distance)) {
            this.discard();
        }
    }

    // Saving.

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", this.persistenceRequired);
        CompoundTag hands = new CompoundTag();
        // Only the two hand slots are saved, so armour set on this mob is lost; the game also
        // saves armour and drop chances.
        for (EquipmentSlot slot : HAND_SLOTS) {
            hands.put(slot.name().toLowerCase(Locale.ROOT), this.getItemBySlot(slot).saveOptional());
        }
        tag.put("HandItems", hands);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.persistenceRequired = tag.getBoolean("PersistenceRequired");
        CompoundTag hands = tag.getCompound("HandItems");
        for (EquipmentSlot slot : HAND_SLOTS) {
            String key = slot.name().toLowerCase(Locale.ROOT);
            if (hands.contains(key)) {
                this.setItemSlot(slot, ItemStack.parseOptional(hands.getCompound(key)));
            }
        }
    }
}
