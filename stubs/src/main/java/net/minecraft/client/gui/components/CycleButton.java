// Stand-in for Minecraft's CycleButton (net.minecraft.client.gui.components): steps through its values on each press and reports the new value.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final Function<T, Tooltip> tooltipSupplier;
    private final OnValueChange<T> onValueChange;
    private int index;
    private T value;

    CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index, T value,
            Function<T, Component> valueStringifier, Function<T, Tooltip> tooltipSupplier, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.index = index;
        this.valueStringifier = valueStringifier;
        this.tooltipSupplier = tooltipSupplier;
        this.onValueChange = onValueChange;
        show(value);
    }

    public static Builder<Boolean> m_168916_(boolean initialValue) {
        // The labels are the literal "ON" and "OFF" here, where the game uses its translated
        // option texts.
        return new Builder<Boolean>(on -> Component.m_237113_(on ? "ON" : "OFF")).m_232502_(List.of(Boolean.TRUE, Boolean.FALSE)).m_168948_(initialValue);
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    // A press moves to the next value, as a click does in the game.
    @Override
    public void m_5691_() {
        // Always moves forward here; the game steps back one value when Shift is held.
        index = (index + 1) % values.size();
        T next = values.get(index);
        show(next);
        onValueChange.m_168965_(this, next);
    }

    private void show(T value) {
        this.value = value;
        // The label is built as a literal here; the game builds a translated option text and can
        // show the value alone.
        m_93666_(Component.m_237113_(name.getString() + ": " + valueStringifier.apply(value).getString()));
        m_257544_(tooltipSupplier.apply(value));
    }

    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private Function<T, Tooltip> tooltipSupplier = value -> null;
        private List<T> values = new ArrayList<>();
        private T initialValue;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        public Builder<T> m_232498_(Function<T, Tooltip> tooltipSupplier) {
            this.tooltipSupplier = tooltipSupplier;
            return this;
        }

        public Builder<T> m_232502_(Collection<T> values) {
            this.values = new ArrayList<>(values);
            return this;
        }

        public Builder<T> m_168948_(T value) {
            this.initialValue = value;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            if (values.isEmpty()) {
                throw new IllegalStateException("No values for cycle button");
            }
            T value = initialValue == null ? values.get(0) : initialValue;
            int index = Math.max(0, values.indexOf(value));
            return new CycleButton<>(x, y, width, height, name, values, index, value, valueStringifier, tooltipSupplier, onValueChange);
        }
    }
}
