/*
 * EditCommand that hands its object to updateItems, but only for an EditCommandVisitor; any other
 * CommandVisitor gets nothing.
 */
package app.gallery.data;

import org.apache.commons.collections4.sequence.CommandVisitor;
import org.apache.commons.collections4.sequence.EditCommand;

public class UpdateItemCommand<T> extends EditCommand<T> {

    public UpdateItemCommand(T object) {
        super(object);
    }

    @Override
    public void accept(CommandVisitor<T> visitor) {
        if (visitor instanceof EditCommandVisitor) {
            ((EditCommandVisitor<T>) visitor).updateItems(getObject());
        }
    }
}
