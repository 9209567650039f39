// Stand-in for Minecraft's ClientAdvancements (net.minecraft.client.multiplayer): the advancements and progress the server told the client about.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.AdvancementProgress;

public class ClientAdvancements {
    private final AdvancementList f_104389_ = new AdvancementList();
    private final Map<Advancement, AdvancementProgress> f_104390_ = new HashMap<>();

    public AdvancementList m_104396_() {
        return f_104389_;
    }

    // Takes the server's update for one advancement, as the game's advancements packet does.
    public void standInUpdate(Advancement advancement, AdvancementProgress progress) {
        f_104389_.standInAdd(advancement);
        f_104390_.put(advancement, progress);
    }
}
