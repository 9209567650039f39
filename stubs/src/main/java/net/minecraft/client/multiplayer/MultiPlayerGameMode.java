// Stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer): the local player's game mode as the client knows it.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    public GameType m_105295_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ == null ? GameType.SURVIVAL : mc.f_91074_.standInGameType;
    }
}
