// Stand-in for Minecraft's OverlayTexture: packs the white-flash and red-hurt overlay into an int.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {}

    public static int pack(int u, int v) {
        return u | v << 16;
    }

    /** Column for a white flash of the given strength (0..1). */
    public static int u(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    /** Row 3 tints red (hurt), row 10 leaves the colour as it is. */
    public static int v(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
