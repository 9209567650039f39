// Stand-in for Forge's @OnlyIn (net.minecraftforge.api.distmarker): side marker, no effect here (the stand-in game is a client).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
