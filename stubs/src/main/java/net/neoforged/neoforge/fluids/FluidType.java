// Stand-in for NeoForge's FluidType: the kind of fluid an entity may drown in.
package net.neoforged.neoforge.fluids;

public class FluidType {
    public static final FluidType WATER = new FluidType();
}
