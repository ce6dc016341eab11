// Stand-in for Minecraft's EntityDimensions: width, height and eye height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height, float eyeHeight) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(this.width, this.height, eyeHeight);
    }

    /**
     * Always scales here; the game returns fixed-size dimensions unchanged.
     */
    public EntityDimensions scale(float factor) {
        return new EntityDimensions(this.width * factor, this.height * factor, this.eyeHeight * factor);
    }

    public AABB makeBoundingBox(Vec3 pos) {
        double half = this.width / 2.0;
        return new AABB(pos.x - half, pos.y, pos.z - half, pos.x + half, pos.y + this.height, pos.z + half);
    }
}
