/*
 * Installs ValidaDoc(tipo, tamanho) as a text field's document and inserts strings one by one at
 * the end. Each tipo is checked for the characters it lets through, and the size limit for which
 * inserts it drops.
 */
package soltevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class ValidaDocTest {

    private static String digita(int tipo, int tamanho, String... textos) throws BadLocationException {
        JTextField campo = new JTextField();
        campo.setDocument(new ValidaDoc(tipo, tamanho));
        for (String t : textos) {
            // Each string is a separate insert, so a rejected one drops out alone while the rest
            // stay.
            campo.getDocument().insertString(campo.getDocument().getLength(), t, null);
        }
        return campo.getText();
    }

    @Test
    void cadaTipoDeCampoAceitaSoOsSeusCaracteresAteOTamanhoMaximo() throws Exception {
        // Tipo 1 keeps letters; 2 digits; 3 letters, digits and the dot; 4 letters and space; 5
        // adds digits; 6 digits, comma and dot; 10 drops only quotes; 0 keeps all shown.
        assertEquals("a", digita(1, 0, "a", "5", "\"", "'"));
        assertEquals("5", digita(2, 0, "5", "a", "."));
        assertEquals("5a", digita(2, 0, "5a"), "so o primeiro caractere e verificado");
        assertEquals(".a5", digita(3, 0, ".", "-", "/", "a", "5"));
        assertEquals("a Z", digita(4, 0, "a", " ", "5", "Z", "."));
        assertEquals("a 5", digita(5, 0, "a", " ", "5", ".", "-"));
        assertEquals("5,.", digita(6, 0, "5", ",", ".", "a"));
        assertEquals("a5", digita(10, 0, "a", "\"", "'", "5"));
        assertEquals("a5\"", digita(0, 0, "a", "5", "\""));
        // Limit 3: "12" and "3" fit exactly, so "4" is dropped.
        assertEquals("123", digita(2, 3, "12", "3", "4"));
        // "1234" in one insert would exceed 3, so the whole insert is dropped.
        assertEquals("", digita(2, 3, "1234"));
    }
}
