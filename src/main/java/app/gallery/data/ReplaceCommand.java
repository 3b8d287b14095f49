/*
 * An edit command that carries both the replaced element and its replacement. Only an
 * EditCommandVisitor receives it, through visitReplace(original, replacement); other visitors get
 * nothing.
 */
package app.gallery.data;

import org.apache.commons.collections4.sequence.CommandVisitor;
import org.apache.commons.collections4.sequence.EditCommand;

public class ReplaceCommand<T> extends EditCommand<T> {
    public final T original;

    public ReplaceCommand(T original, T modifiedElement) {
        super(modifiedElement);
        this.original = original;
    }

    @Override
    public void accept(CommandVisitor<T> visitor) {
        if (visitor instanceof EditCommandVisitor) {
            ((EditCommandVisitor<T>) visitor).visitReplace(original, getObject());
        }
    }
}
