// Stand-in for Minecraft's SharedConstants: the game's fixed numbers.
package net.minecraft;

public final class SharedConstants {
    public static final int TICKS_PER_SECOND = 20;

    private SharedConstants() {
    }
}
