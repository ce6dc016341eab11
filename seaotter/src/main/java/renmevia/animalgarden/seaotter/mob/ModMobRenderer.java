/*
 * Draws the sea otter with its shared model and a shadow of radius 0.3. It picks one of four fur
 * textures from the entity's fur colour value.
 */
package renmevia.animalgarden.seaotter.mob;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ModMobRenderer extends MobRenderer<ModMob, ModMobModel<ModMob>> {
    public static final ResourceLocation[] FUR_COLORS = new ResourceLocation[4];

    static {
        // Fills fur_color_0.png to fur_color_3.png under the sea otter texture folder.
        for (int i = 0; i < FUR_COLORS.length; i++) {
            FUR_COLORS[i] = ResourceLocation.tryBuild("animalgarden_seaotter", "textures/entity/seaotter/fur_color_" + i + ".png");
        }
    }

    public ModMobRenderer(EntityRendererProvider.Context context) {
        super(context, new ModMobModel<>(context.bakeLayer(ModMobModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public ResourceLocation getTextureLocation(ModMob entity) {
        // floorMod maps any int into 0 to 3, so a colour of 5 picks texture 1 and -1 picks texture
        // 3, never indexing out of bounds.
        return FUR_COLORS[Math.floorMod(entity.getFurColor(), FUR_COLORS.length)];
    }
}
