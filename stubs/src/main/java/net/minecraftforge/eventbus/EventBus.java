// Stand-in for Forge's EventBus (net.minecraftforge.eventbus): listeners by event type (subclasses and generic filters too), priorities, cancel.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type; // null: a lambda whose parameter type is learnt by trying it
        final Type genericFilter; // null: any
        final Consumer<Event> target;
        final Set<Class<?>> rejected = new HashSet<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Type genericFilter, Consumer<Event> target) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.genericFilter = genericFilter;
            this.target = target;
        }
    }

    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) i++;
        listeners.add(i, l);
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            // Declared methods of each class up the chain are read and made accessible, so
            // non-public listeners register too; Forge's bus reads only public methods.
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
                }
                if (!seen.add(m.getName() + m.getParameterTypes()[0].getName())) continue;
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0],
                        genericFilterOf(m.getGenericParameterTypes()[0]), e -> invoke(m, receiver, e)));
            }
        }
    }

    private static Type genericFilterOf(Type param) {
        if (param instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom((Class<?>) pt.getRawType())) {
            Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType apt) return apt.getRawType();
            if (arg instanceof Class<?>) return arg;
        }
        return null;
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error er) throw er;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge resolves the lambda's event type when it is added; here the type stays unknown and
        // post learns it by trying the lambda and remembering the classes whose cast fails.
        add(new Listener(EventPriority.NORMAL, false, null, null, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, eventType, null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type != null && !l.type.isInstance(event)) continue;
            if (l.genericFilter != null && !(event instanceof GenericEvent<?> g && l.genericFilter.equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                l.target.accept(event);
                continue;
            }
            synchronized (l.rejected) {
                if (l.rejected.contains(event.getClass())) continue;
            }
            try {
                l.target.accept(event);
            } catch (ClassCastException ex) {
                // A lambda listener whose parameter is another event type fails its own cast before running its body.
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().contains("$$Lambda"))) {
                    synchronized (l.rejected) {
                        l.rejected.add(event.getClass());
                    }
                } else {
                    throw ex;
                }
            }
        }
        return event.isCanceled();
    }
}
