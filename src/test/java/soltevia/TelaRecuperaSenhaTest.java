/*
 * Opens TelaRecuperaSenha modal, as ExemploRecuperaSenha does. It checks that the CPF and
 * municipality arrive in their fields and that changing the municipality rewrites the read-only
 * sigla field, then closes the screen with Cancelar.
 */
package soltevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TelaRecuperaSenhaTest {

    @AfterEach
    void fecha() {
        Janelas.fechaTudo();
    }

    @Test
    void abreComoOExemploEEscolheASiglaDoMunicipio() throws Exception {
        TelaRecuperaSenha tela = new TelaRecuperaSenha(null, true, "Tacuru", "12345678901");
        Janelas.abre(tela);
        // The CPF field is taken as the first editable text field and the sigla as the first
        // read-only one, depth first.
        JTextField cpf = Janelas.acha(tela, JTextField.class, JTextField::isEditable);
        JTextField sigla = Janelas.acha(tela, JTextField.class, c -> !c.isEditable());
        JComboBox<?> municipio = Janelas.acha(tela, JComboBox.class, c -> true);
        assertEquals("12345678901", cpf.getText());
        assertEquals("Tacuru", municipio.getSelectedItem());
        assertEquals("TAC-", sigla.getText());

        // Each pair is a municipality and the sigla expected for it; an empty sigla means none is
        // mapped.
        String[][] casos = {{"Eldorado", "ELD-"}, {"Eldorado/APAE", "APAEELD-"}, {"Campo Grande", ""}};
        for (String[] caso : casos) {
            // invokeAndWait lets the combo's listeners finish on the event thread before the sigla
            // is read.
            SwingUtilities.invokeAndWait(() -> municipio.setSelectedItem(caso[0]));
            assertEquals(caso[1], sigla.getText(), caso[0]);
        }

        Janelas.clica(tela, "Cancelar");
        Janelas.fechada(tela);
    }
}
