package app.gallery.data;

import org.apache.commons.collections4.sequence.CommandVisitor;
import org.apache.commons.collections4.sequence.EditCommand;

/**
 * Reported to an EditCommandVisitor through visitRestore, not through an insert call. Other visitors
 * get nothing.
 */
public class RestoreCommand<T> extends EditCommand<T> {

    public RestoreCommand(T modifiedElement) {
        super(modifiedElement);
    }

    @Override
    public void accept(CommandVisitor<T> visitor) {
        if ( visitor instanceof EditCommandVisitor ) {
            ((EditCommandVisitor<T>) visitor).visitRestore(getObject());
        }
    }
}
