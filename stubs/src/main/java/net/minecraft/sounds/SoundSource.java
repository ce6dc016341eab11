// Stand-in for Minecraft's SoundSource: the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft also has MUSIC, RECORDS, WEATHER and VOICE.
     */
    MASTER, NEUTRAL, HOSTILE, PLAYERS, BLOCKS, AMBIENT
}
