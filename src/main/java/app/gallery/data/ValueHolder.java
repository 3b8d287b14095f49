/*
 * Holds one final value, possibly null, and returns it through getValue.
 */
package app.gallery.data;

import android.support.annotation.Nullable;

public class ValueHolder<M> {

    public final M value;

    public ValueHolder(@Nullable M value) {
        this.value = value;
    }

    public M getValue() {
        return value;
    }

}
