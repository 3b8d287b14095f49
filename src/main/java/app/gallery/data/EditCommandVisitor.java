/*
 * Extends the collections4 command visitor with callbacks for restore, replace and item-update
 * commands.
 */
package app.gallery.data;

import org.apache.commons.collections4.sequence.CommandVisitor;

public interface EditCommandVisitor<T> extends CommandVisitor<T> {

    public void visitRestore(T element);

    public void visitReplace(T source, T target);

    public void updateItems(T element);
}
