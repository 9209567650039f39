// Stand-in for Minecraft's AdvancementProgress (net.minecraft.advancements): done or not.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    /** isDone */
    public boolean m_8193_() {
        return done;
    }

    /** marks it done (what granting every criterion does) */
    public void standInSetDone(boolean done) {
        this.done = done;
    }
}
