// Stand-in for Minecraft's GameType (net.minecraft.world.level): the game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** getName */
    public String m_46405_() {
        return name().toLowerCase();
    }

    /** byName, or null */
    public static GameType standInByName(String name) {
        for (GameType t : values()) {
            if (t.m_46405_().equals(name)) {
                return t;
            }
        }
        return null;
    }
}
