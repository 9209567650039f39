/*
 * Radial menu that holds kwami options and can refresh their states in place. Each option object
 * persists, so updateKwamiStates changes what the open menu shows without building new options.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import gq.arcstudio.bnmsr.network.ClientboundSyncKwamiStatesPacket;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

/**
 * The kwami radial menu; its kwami slices follow the states the server sends while it is open.
 */
public class KwamiRadialMenu extends CircularOptionsOverlay {

    public KwamiRadialMenu(List<CircularOptionsInterface> options, Consumer<CircularOptionsInterface> onSelected, InputConstants.Key heldKey) {
        // Passes the empty ItemStack and white to the parent overlay; the options themselves
        // supply per-slice colours.
        super(options, ItemStack.f_41583_, onSelected, heldKey, 0xFFFFFF);
    }

    /**
     * Looks up each typed KwamiOption by its type id. Global actions have a null type and are
     * skipped. An id missing from the map leaves that option's flags as they were, so a partial
     * packet only updates the kwamis it names.
     */
    public void updateKwamiStates(Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> states) {
        for (CircularOptionsInterface option : options) {
            if (option instanceof KwamiOption kwami && kwami.getKwamiType() != null) {
                ClientboundSyncKwamiStatesPacket.KwamiState state = states.get(kwami.getKwamiType().getId());
                if (state != null) {
                    kwami.setStates(state.sad(), state.hidden(), state.cosmic());
                }
            }
        }
    }
}
