// Stand-in for Forge's LogicalSide (net.minecraftforge.fml): which side a tick event belongs to.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
