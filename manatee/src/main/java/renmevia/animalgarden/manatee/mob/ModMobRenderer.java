/*
 * A client renderer that draws the entity with a model baked from its layer location, no shadow
 * radius and one added MobLayer on top. The base texture is always DEFAULT, whatever the algae
 * tier; COMMON, UNCOMMON and RARE are declared as public constants beside it.
 */
package renmevia.animalgarden.manatee.mob;

import renmevia.animalgarden.manatee.mob.layers.MobLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ModMobRenderer extends MobRenderer<ModMob, ModMobModel<ModMob>> {
    public static final ResourceLocation DEFAULT = ResourceLocation.tryBuild("animalgarden_manatee", "textures/entity/manatee/default.png");
    public static final ResourceLocation COMMON = ResourceLocation.tryBuild("animalgarden_manatee", "textures/entity/manatee/common.png");
    public static final ResourceLocation UNCOMMON = ResourceLocation.tryBuild("animalgarden_manatee", "textures/entity/manatee/uncommon.png");
    public static final ResourceLocation RARE = ResourceLocation.tryBuild("animalgarden_manatee", "textures/entity/manatee/rare.png");

    public ModMobRenderer(EntityRendererProvider.Context context) {
        // A shadow radius of 0 draws no ground shadow.
        super(context, new ModMobModel<>(context.bakeLayer(ModMobModel.LAYER_LOCATION)), 0);
        this.addLayer(new MobLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(ModMob entity) {
        return DEFAULT;
    }
}
