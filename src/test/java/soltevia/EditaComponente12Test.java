/*
 * Checks that EditaComponente12, used as a focus listener, paints a text field light yellow on
 * focus gained and white on focus lost.
 */
package soltevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class EditaComponente12Test {

    @Test
    void campoFicaAmareloComFocoEBrancoSemFoco() {
        JTextField campo = new JTextField();
        EditaComponente12 fl = new EditaComponente12();
        campo.addFocusListener(fl);
        // Focus events are passed straight to the listener, so no window or real focus change is
        // needed; the listener recolours the event's source field.
        fl.focusGained(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
        assertEquals(new Color(255, 255, 153), campo.getBackground());
        fl.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
        assertEquals(Color.WHITE, campo.getBackground());
    }
}
