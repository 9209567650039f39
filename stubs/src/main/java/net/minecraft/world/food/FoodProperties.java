// Stand-in for Minecraft's FoodProperties (net.minecraft.world.food): marks an item as food.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;

    public FoodProperties(int nutrition) {
        this.nutrition = nutrition;
    }
}
