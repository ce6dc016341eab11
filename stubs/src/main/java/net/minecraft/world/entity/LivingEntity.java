// Stand-in for Minecraft's LivingEntity: health, attributes, size, equipment, damage (less armour) and death, air, movement input and walking.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public float yBodyRot;
    public float yHeadRot;
    public int hurtTime;
    public int deathTime;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    protected boolean dead;
    private float speed;
    private int airSupply;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        this.attributes = supplier.createInstances(instance -> this.onAttributeUpdated(instance.getAttribute()));
        this.setHealth(this.getMaxHealth());
        this.airSupply = this.getMaxAirSupply();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // The game's builder adds more attributes, such as gravity, jump strength and safe fall
        // distance; only these six are here.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.SCALE);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0F);
    }

    // Attributes and health.

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.getAttribute(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().name());
        }
        return instance.getValue();
    }

    /** A lowered maximum health lowers the health above it. */
    protected void onAttributeUpdated(Holder<Attribute> attribute) {
        if (attribute.equals(Attributes.MAX_HEALTH) && this.getHealth() > this.getMaxHealth()) {
            this.setHealth(this.getMaxHealth());
        }
    }

    public float getHealth() {
        return this.entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        this.entityData.set(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, this.getMaxHealth())));
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (this.getHealth() > 0.0F) {
            this.setHealth(this.getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return this.getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !this.isDeadOrDying();
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isBaby() {
        return false;
    }

    public float getScale() {
        return (float) this.getAttributeValue(Attributes.SCALE);
    }

    public float getAgeScale() {
        return this.isBaby() ? 0.5F : 1.0F;
    }

    /** The type's size, halved for a baby, times the scale attribute. */
    @Override
    public EntityDimensions getDimensions() {
        return super.getDimensions().scale(this.getAgeScale() * this.getScale());
    }

    // Damage and death.

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, there is no hit cooldown, shield blocking or knockback here, so each
        // call takes the full armour-reduced amount.
        if (this.isInvulnerableTo(source) || this.level().isClientSide() || this.isDeadOrDying()) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        this.hurtTime = 10;
        this.setHealth(this.getHealth() - this.getDamageAfterArmorAbsorb(source, amount));
        this.level().broadcastEntityEvent(this, (byte) 2);
        if (this.isDeadOrDying()) {
            this.playSound(this.getDeathSound(), this.getSoundVolume(), this.getVoicePitch());
            this.die(source);
        } else {
            this.playSound(this.getHurtSound(source), this.getSoundVolume(), this.getVoicePitch());
        }
        return true;
    }

    /**
     * Each armour point takes 4% off; a big hit breaks through some armour (less with toughness), leaving between
     * a fifth of it and 20 points. Falling, drowning and generic damage bypass armour.
     */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        // Only these three types skip armour here; the game checks the bypasses-armour damage type
        // tag, which lists more.
        if (source.is(DamageTypes.FALL) || source.is(DamageTypes.DROWN) || source.is(DamageTypes.GENERIC)) {
            return amount;
        }
        float armor = Mth.floor(this.getAttributeValue(Attributes.ARMOR));
        float toughness = (float) this.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float effective = Mth.clamp(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
        return amount * (1.0F - effective / 25.0F);
    }

    /**
     * Only equipment is dropped here; the game also drops loot and credits the killer.
     */
    public void die(DamageSource source) {
        if (!this.dead) {
            this.dead = true;
            this.dropEquipment();
            this.level().broadcastEntityEvent(this, (byte) 3);
        }
    }

    protected void dropEquipment() {
    }

    protected void tickDeath() {
        if (++this.deathTime >= 20) {
            this.remove();
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int damage = this.calculateFallDamage(fallDistance, multiplier);
        if (damage > 0) {
            this.playSound(damage > 4 ? SoundEvents.GENERIC_BIG_FALL : SoundEvents.GENERIC_SMALL_FALL, 1.0F, 1.0F);
            this.hurt(source, damage);
            return true;
        }
        return false;
    }

    protected int calculateFallDamage(float fallDistance, float multiplier) {
        // The safe distance is a fixed 3 blocks here; the game reads it and a damage multiplier
        // from attributes and also counts jump boost.
        return (int) Math.ceil((fallDistance - 3.0F) * multiplier);
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    public void setLastHurtByPlayer(Player player) {
        // Here the player only becomes the last attacking mob; the game also keeps a separate
        // last-player record and timer.
        this.setLastHurtByMob(player);
    }

    public LivingEntity getLastHurtMob() {
        return this.lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return this.lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.tickCount;
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - this.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
            Vec3 motion = this.getDeltaMovement();
            this.setDeltaMovement(motion.x / 2.0 - push.x, this.onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
        }
    }

    // Sounds.

    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.GENERIC_DEATH;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + (this.isBaby() ? 1.5F : 1.0F);
    }

    // Equipment.

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return this.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /**
     * Empty here; the game starts the arm-swing animation and tells nearby clients.
     */
    public void swing(InteractionHand hand) {
    }

    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
        this.playSound(SoundEvents.ITEM_BREAK, 0.8F, 1.0F);
    }

    // Air.

    public int getAirSupply() {
        return this.airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    protected int decreaseAirSupply(int air) {
        // Always one per tick here; the game may skip the loss at random for the Respiration
        // enchantment.
        return air - 1;
    }

    public boolean canDrownInFluidType(FluidType type) {
        return true;
    }

    protected void baseTick() {
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.isAlive() || this.tickCount - this.lastHurtByMobTimestamp > 100)) {
            this.lastHurtByMob = null;
        }
        if (this.isAlive() && this.isUnderWater() && this.canDrownInFluidType(FluidType.WATER)) {
            this.setAirSupply(this.decreaseAirSupply(this.getAirSupply()));
            if (this.getAirSupply() <= -20) {
                this.setAirSupply(0);
                this.hurt(this.damageSources().drown(), 2.0F);
            }
        } else if (this.getAirSupply() < this.getMaxAirSupply()) {
            this.setAirSupply(Math.min(this.getAirSupply() + 4, this.getMaxAirSupply()));
        }
        if (this.isDeadOrDying()) {
            this.tickDeath();
        }
    }

    // Ticking and movement.

    @Override
    public void tick() {
        super.tick();
        this.baseTick();
        if (this.isDeadOrDying()) {
            return;
        }
        this.aiStep();
        this.tickHeadTurn();
    }

    protected void tickHeadTurn() {
    }

    public void aiStep() {
        if (!this.level().isClientSide()) {
            this.serverAiStep();
        }
        // No jump delay here, so a held jump fires on every grounded tick; the game waits 10 ticks
        // between jumps.
        if (this.jumping && this.isInWater()) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0, 0.04, 0.0));
        } else if (this.jumping && this.onGround()) {
            this.setDeltaMovement(this.getDeltaMovement().x, this.getJumpPower(), this.getDeltaMovement().z);
        }
        this.travel(new Vec3(this.xxa, this.yya, this.zza));
    }

    protected void serverAiStep() {
    }

    public void travel(Vec3 input) {
        if (this.isInWater()) {
            this.moveRelative(0.02F, input);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.8).add(0.0, -0.005, 0.0));
        } else {
            boolean onGround = this.onGround();
            this.moveRelative(onGround ? this.getSpeed() : 0.02F, input);
            this.move(MoverType.SELF, this.getDeltaMovement());
            Vec3 motion = this.getDeltaMovement();
            // Ground drag is that of an ordinary block (0.6 × 0.91) and speed is used as is; the
            // game reads the block's friction and scales ground speed by 0.216 / drag³, about 1.33
            // on such a block.
            double drag = onGround ? 0.546 : 0.91;
            this.setDeltaMovement(motion.x * drag, (motion.y - 0.08) * 0.98, motion.z * drag);
        }
        this.calculateEntityAnimation(false);
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        double dx = this.getX() - this.xo;
        double dy = includeHeight ? this.getY() - this.yo : 0.0;
        double dz = this.getZ() - this.zo;
        this.walkAnimation.update(Math.min((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0F, 1.0F), 0.4F);
    }

    protected float getJumpPower() {
        return this.getJumpPower(1.0F);
    }

    protected float getJumpPower(float multiplier) {
        return 0.42F * multiplier;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    @Override
    public boolean isPushable() {
        return this.isAlive() && !this.isSpectator();
    }

    // Saving.

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        CompoundTag attributes = new CompoundTag();
        // Only base values are saved, keyed by attribute name; the game saves a list with ids and
        // modifiers.
        this.attributes.forEach((attribute, instance) -> attributes.putDouble(attribute.value().name(), instance.getBaseValue()));
        tag.put("Attributes", attributes);
        tag.putFloat("Health", this.getHealth());
        tag.putInt("Air", this.getAirSupply());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        CompoundTag attributes = tag.getCompound("Attributes");
        this.attributes.forEach((attribute, instance) -> {
            if (attributes.contains(attribute.value().name())) {
                instance.setBaseValue(attributes.getDouble(attribute.value().name()));
            }
        });
        if (tag.contains("Health")) {
            this.setHealth(tag.getFloat("Health"));
        }
        this.setAirSupply(tag.getInt("Air"));
    }
}
