package soltevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Checks that TelaRecuperaSenha_Confirma records the user's answer in the static
 * TelaRecuperaSenha.confirmaSolicitacao. Each test first sets that field to the opposite value,
 * since it is shared across tests and dialogs.
 */
class TelaRecuperaSenha_ConfirmaTest {

    @AfterEach
    void fecha() {
        Janelas.fechaTudo();
    }

    @Test
    void confirmarMarcaASolicitacaoEFecha() {
        // Starting from 0 proves Confirmar is what sets 1.
        TelaRecuperaSenha.confirmaSolicitacao = 0;
        TelaRecuperaSenha_Confirma tela = new TelaRecuperaSenha_Confirma(null, true, "A SENHA SERA ENVIADA");
        Janelas.abre(tela);
        Janelas.clica(tela, "Confirmar");
        Janelas.fechada(tela);
        assertEquals(1, TelaRecuperaSenha.confirmaSolicitacao);
    }

    @Test
    void cancelarPerguntaENaoMantemATelaESimDesmarcaEFecha() {
        // Starting from 1 proves "no" keeps the value and "Sim" clears it.
        TelaRecuperaSenha.confirmaSolicitacao = 1;
        TelaRecuperaSenha_Confirma tela = new TelaRecuperaSenha_Confirma(null, true, "A SENHA SERA ENVIADA");
        Janelas.abre(tela);

        Janelas.clica(tela, "Cancelar");
        Window pergunta = Janelas.esperaMensagem("Tem certeza", 10);
        // Answering no closes only the question: the screen stays open and the field is unchanged.
        Janelas.clica(pergunta, "N\u00c3\u00a3o");
        Janelas.fechada(pergunta);
        assertTrue(tela.isShowing());
        assertEquals(1, TelaRecuperaSenha.confirmaSolicitacao);

        Janelas.clica(tela, "Cancelar");
        pergunta = Janelas.esperaMensagem("Tem certeza", 10);
        Janelas.clica(pergunta, "Sim");
        Janelas.fechada(tela);
        // Answering Sim sets 0 and closes the screen.
        assertEquals(0, TelaRecuperaSenha.confirmaSolicitacao);
    }
}
