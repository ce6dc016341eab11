/*
 * A tamable animal that bobs up in water and wanders on land on the server. On the client, each AI
 * step it switches between an idle and a sitting animation state and now and then starts a wink.
 * No item counts as its food, and breeding yields a new entity of its own type.
 */
package renmevia.animalgarden.porcupine.mob.porcupine;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ModMob extends TamableAnimal {
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState winkAnimationState = new AnimationState();
    public final AnimationState sitAnimationState = new AnimationState();

    public ModMob(EntityType<? extends ModMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        // Goal priority 0 outranks the stroll at 6, so keeping afloat in water wins over
        // wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the vanilla mob attribute set and overrides health and speed; the entity
        // type needs this registered as its default attribute supplier.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10)
                .add(Attributes.MOVEMENT_SPEED, 0.2F);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Animation states only drive rendering, so they are updated only in the client-side copy
        // of the level.
        if (this.level().isClientSide()) {
            // animateWhen starts a state when its condition turns true and stops it when false, so
            // idle and sit never run in the same tick.
            this.idleAnimationState.animateWhen(!this.isInSittingPose(), this.tickCount);
            this.sitAnimationState.animateWhen(this.isInSittingPose(), this.tickCount);
            // One chance in 100 per tick; at 20 ticks a second that is a wink about every five
            // seconds on average, restarted from the current tick.
            if (this.level().random.nextInt(100) == 0) {
                this.winkAnimationState.start(this.tickCount);
            }
        }
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Returning false for every stack means no item can be fed to it or used to breed it.
        return false;
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return (ModMob) this.getType().create(level);
    }
}
