// Stand-in for Curios' ICuriosItemHandler (top.theillusivec4.curios.api.type.capability): an entity's curio slot types by id.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * A class here, where Curios declares ICuriosItemHandler as an interface.
 */
public class ICuriosItemHandler {
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(String... slotIds) {
        for (String id : slotIds) curios.put(id, new ICurioStacksHandler(1));
    }

    public Map<String, ICurioStacksHandler> getCurios() {
        return curios;
    }

    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }
}
