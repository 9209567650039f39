// Stand-in for the Kleiders player renderer's KleidersSkinRenderer (com.kleiders.kleidersplayerrenderer): a player renderer with a fixed skin; draws nothing here.
package com.kleiders.kleidersplayerrenderer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;

public class KleidersSkinRenderer extends PlayerRenderer implements KleidersIgnoreCancel {
    public KleidersSkinRenderer(EntityRendererProvider.Context context, boolean slim, ResourceLocation skin) {
        super(context, slim);
    }

    public void clearLayers() {
    }

    /** Hides one piece: 0 head, 1 hat, 2 jacket, 3 left sleeve, 4 right sleeve, 5 pants, 6 body, 8 left leg, 9 right leg, 10 left arm, 11 right arm. */
    public static void hidePlayerModelPiece(PlayerModel<?> model, int piece) {
        ModelPart[] parts = switch (piece) {
            case 0 -> new ModelPart[] {model.f_102808_};
            case 1 -> new ModelPart[] {model.f_102809_};
            case 2 -> new ModelPart[] {model.f_103378_};
            case 3 -> new ModelPart[] {model.f_103374_};
            case 4 -> new ModelPart[] {model.f_103375_};
            case 5 -> new ModelPart[] {model.f_103376_, model.f_103377_};
            case 6 -> new ModelPart[] {model.f_102810_};
            case 8 -> new ModelPart[] {model.f_102814_};
            case 9 -> new ModelPart[] {model.f_102813_};
            case 10 -> new ModelPart[] {model.f_102812_};
            case 11 -> new ModelPart[] {model.f_102811_};
            default -> new ModelPart[0];
        };
        for (ModelPart part : parts)
            part.f_104207_ = false;
    }
}
