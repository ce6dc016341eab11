// Stand-in for Minecraft's CubeDeformation: how much a box grows on each side.
package net.minecraft.client.model.geom.builders;

public final class CubeDeformation {
    final float growX;
    final float growY;
    final float growZ;

    public CubeDeformation(float grow) {
        this.growX = grow;
        this.growY = grow;
        this.growZ = grow;
    }
}
