// Stand-in for Forge's InterModProcessEvent (net.minecraftforge.fml.event.lifecycle): posted on each mod bus; getIMCStream takes that mod's queued IMC messages.
package net.minecraftforge.fml.event.lifecycle;

import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraftforge.fml.InterModComms;

public class InterModProcessEvent extends ParallelDispatchEvent {
    private final String modId;

    public InterModProcessEvent(String modId) {
        this.modId = modId;
    }

    public Stream<InterModComms.IMCMessage> getIMCStream() {
        return InterModComms.getMessages(modId);
    }

    public Stream<InterModComms.IMCMessage> getIMCStream(Predicate<String> methodFilter) {
        return InterModComms.getMessages(modId, methodFilter);
    }
}
