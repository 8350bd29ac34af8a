// Stand-in for the host (Minecraft): a handle on a value; a registry's holders are bound when it freezes.
package net.minecraft.core;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    final class Reference<T> implements Holder<T> {
        final ResourceKey<T> key;
        private T value;
        private Collection<?> tags;

        Reference(ResourceKey<T> key) {
            this.key = key;
        }

        public boolean isBound() {
            return value != null && tags != null;
        }

        @Override
        public T value() {
            if (!isBound()) throw new IllegalStateException("Unbound holder " + key);
            return value;
        }

        @SuppressWarnings("unchecked")
        private void bindValue(Object value) {
            this.value = (T) Objects.requireNonNull(value, "Holder bound to no value");
        }

        private void bindTags(Collection<?> tags) {
            this.tags = tags;
        }

        /**
         * Tags are bound empty together with the value here; Minecraft binds tags separately from
         * values.
         */
        void bind(T value) {
            bindValue(value);
            bindTags(List.of());
        }
    }
}
