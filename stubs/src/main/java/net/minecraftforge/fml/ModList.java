// Stand-in for Forge's ModList (net.minecraftforge.fml): the ids of the loaded mods (the booted ones and the libraries with stand-ins).
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> standInIds = ConcurrentHashMap.newKeySet();

    private ModList() {
        standInIds.add("minecraft");
        standInIds.add("forge");
        standInIds.add("curios");
        standInIds.add("geckolib");
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return standInIds.contains(modId);
    }
}
