// Stand-in for Forge 47's OnlyIn (not Forge's code): marks client-only classes.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface OnlyIn {
    Dist value();
}
