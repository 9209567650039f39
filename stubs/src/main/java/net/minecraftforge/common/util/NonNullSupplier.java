// Stand-in for Forge's NonNullSupplier (net.minecraftforge.common.util): a supplier that gives a value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
