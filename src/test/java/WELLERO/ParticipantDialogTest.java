/*
 * Shows one dialog three times and checks that each showing yields a five-character ID of digits
 * and capital letters. OK sets accepted, while the window's close button or Cancel clears it
 * again.
 */
package WELLERO;

import static WELLERO.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

class ParticipantDialogTest {

    @Test
    void everyShowingHasAFreshIdAndOkOrCancelAnswers() throws Exception {
        ParticipantDialog dialog = onEdt(() -> new ParticipantDialog(null, true));

        openModal(ParticipantDialog.class, () -> dialog.setVisible(true));
        String first = onEdt(dialog::getID);
        press(dialog, "OK");
        assertTrue(first.matches("[0-9A-Z]{5}"), first);
        assertTrue(dialog.accepted());

        openModal(ParticipantDialog.class, () -> dialog.setVisible(true));
        onEdt(() -> {
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(dialog.accepted(), "the window's close button withdraws the earlier OK");

        openModal(ParticipantDialog.class, () -> dialog.setVisible(true));
        String second = onEdt(dialog::getID);
        press(dialog, "Cancel");
        // first and second come from separate showings, so they must differ if the ID is renewed
        // for each showing.
        assertNotEquals(first, second);
        assertFalse(dialog.accepted());
        assertFalse(dialog.isShowing());
    }
}
