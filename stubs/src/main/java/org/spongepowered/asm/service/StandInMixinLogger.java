// Stand-in for the game's log sink of the Mixin library: warnings and errors go to System.err, the rest is dropped.
package org.spongepowered.asm.service;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public class StandInMixinLogger extends LoggerAdapterAbstract {
    public StandInMixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "StandIn";
    }

    private static boolean loud(Level level) {
        return level == Level.WARN || level == Level.ERROR || level == Level.FATAL;
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (loud(level)) {
            FormattedMessage formatted = new FormattedMessage(message, params);
            System.err.println("[mixin/" + level + "] " + formatted.getMessage());
            if (formatted.hasThrowable()) {
                formatted.getThrowable().printStackTrace();
            }
        }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (loud(level)) {
            System.err.println("[mixin/" + level + "] " + message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        // Unlike Log4j's own throwing(), which logs at ERROR, this reports the throwable at WARN.
        // Both levels reach System.err here, so only the printed level tag differs.
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
