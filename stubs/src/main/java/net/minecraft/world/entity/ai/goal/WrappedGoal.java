// Stand-in for Minecraft's WrappedGoal: a goal with its priority and whether it runs.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean canBeReplacedBy(WrappedGoal other) {
        return this.goal.isInterruptable() && other.priority < this.priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public Goal getGoal() {
        return this.goal;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        if (!this.running) {
            this.running = true;
            this.goal.start();
        }
    }

    public void stop() {
        if (this.running) {
            this.running = false;
            this.goal.stop();
        }
    }
}
