// Stand-in for Forge's InterModComms (net.minecraftforge.fml): per-mod queues of IMC messages; getMessages takes (removes) the queued ones.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {
    }

    private static final Map<String, ConcurrentLinkedQueue<IMCMessage>> QUEUES = new ConcurrentHashMap<>();

    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        return sendTo(ModLoadingContext.get().getActiveNamespace(), modId, method, thing);
    }

    /** Queued even before boot, so a message sent before the mods load is there for their InterModProcessEvent. */
    public static boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        // Always queued and true; Forge's sendTo gives false when the target mod is not loaded.
        QUEUES.computeIfAbsent(modId, k -> new ConcurrentLinkedQueue<>()).add(new IMCMessage(senderModId, modId, method, thing));
        return true;
    }

    public static Stream<IMCMessage> getMessages(String modId) {
        return getMessages(modId, m -> true);
    }

    public static Stream<IMCMessage> getMessages(String modId, Predicate<String> methodMatcher) {
        ConcurrentLinkedQueue<IMCMessage> queue = QUEUES.get(modId);
        List<IMCMessage> taken = new ArrayList<>();
        if (queue != null) {
            // Matches leave the queue here, not as the stream is read, as in Forge.
            for (Iterator<IMCMessage> it = queue.iterator(); it.hasNext(); ) {
                IMCMessage m = it.next();
                if (methodMatcher.test(m.method())) {
                    it.remove();
                    taken.add(m);
                }
            }
        }
        return taken.stream();
    }
}
