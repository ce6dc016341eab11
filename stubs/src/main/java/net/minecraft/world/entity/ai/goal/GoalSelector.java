// Stand-in for Minecraft's GoalSelector: an update stops what can't go on, starts what can be used by priority and free flags, and ticks what runs; between updates only running goals that ask for it tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
        // Keeps the list sorted by priority, so tick starts and ticks goals in priority order;
        // Minecraft's GoalSelector keeps them in the order they were added and uses priority only
        // when one goal takes another's flags.
        this.availableGoals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void tick() {
        for (WrappedGoal wrapped : this.availableGoals) {
            if (wrapped.isRunning() && !wrapped.getGoal().canContinueToUse()) {
                wrapped.stop();
            }
        }
        this.lockedFlags.values().removeIf(wrapped -> !wrapped.isRunning());
        for (WrappedGoal wrapped : this.availableGoals) {
            if (!wrapped.isRunning() && this.flagsFreeFor(wrapped) && wrapped.getGoal().canUse()) {
                for (Goal.Flag flag : wrapped.getGoal().getFlags()) {
                    WrappedGoal holder = this.lockedFlags.get(flag);
                    if (holder != null) {
                        holder.stop();
                    }
                    this.lockedFlags.put(flag, wrapped);
                }
                wrapped.start();
            }
        }
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAllRunning) {
        for (WrappedGoal wrapped : this.availableGoals) {
            if (wrapped.isRunning() && (tickAllRunning || wrapped.getGoal().requiresUpdateEveryTick())) {
                wrapped.getGoal().tick();
            }
        }
    }

    private boolean flagsFreeFor(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getGoal().getFlags()) {
            WrappedGoal holder = this.lockedFlags.get(flag);
            if (holder != null && holder.isRunning() && !holder.canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }

    public Stream<WrappedGoal> getRunningGoals() {
        return this.availableGoals.stream().filter(WrappedGoal::isRunning);
    }
}
