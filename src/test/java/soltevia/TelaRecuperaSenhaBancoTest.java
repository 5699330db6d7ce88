/*
 * Drives TelaRecuperaSenha against a live Firebird database. Each test deletes earlier rows for
 * its login, opens the screen and clicks through it. It then acts as the recovery service, polling
 * for the inserted solicita_senha row and writing resposta. Last, it checks the dialogs that
 * follow and the confirma_senha column. Every helper opens its own connection, so each write
 * commits by itself under JDBC's default auto-commit and the screen sees it.
 */
package soltevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Properties;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Precisa do servidor Firebird que banco/servidor.sh prepara
class TelaRecuperaSenhaBancoTest {

    private static final String URL = "jdbc:firebirdsql:srv1.example/3050:C:\\BDSGE_RecuperaSenha\\Dados\\RECUPERA_SENHA.FDB";

    @AfterEach
    void fecha() {
        Janelas.fechaTudo();
    }

    /**
     * User and password come from conexao.properties in the working directory; the caller closes
     * the returned connection.
     */
    private static Connection conecta() throws Exception {
        Properties conexao = new Properties();
        try (FileInputStream arquivo = new FileInputStream("conexao.properties")) {
            conexao.load(arquivo);
        }
        return DriverManager.getConnection(URL, conexao.getProperty("usuario"), conexao.getProperty("senha"));
    }

    private static void executa(String sql, String... valores) throws Exception {
        try (Connection c = conecta(); PreparedStatement st = c.prepareStatement(sql)) {
            // Values are bound as strings to placeholders 1 to n, in order.
            for (int i = 0; i < valores.length; i++) {
                st.setString(i + 1, valores[i]);
            }
            st.executeUpdate();
        }
    }

    // A linha mais nova do login, lida como o servico de recuperacao a leria
    private static Object[] linha(String login) throws Exception {
        try (Connection c = conecta(); PreparedStatement st = c.prepareStatement(
                "select first 1 sigla, tipo_receber, data_solicita, confirma_senha from solicita_senha where login = ? order by id desc")) {
            st.setString(1, login);
            ResultSet rs = st.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Order is sigla, tipo_receber, date, confirma_senha; getObject keeps a null
            // confirmation apart from 0.
            return new Object[] {rs.getString(1), rs.getString(2), rs.getDate(3).toLocalDate(), rs.getObject(4)};
        }
    }

    private static Object[] esperaLinha(String login) throws Exception {
        // Polls up to 100 times at 100 ms, about 10 seconds, because the queued click inserts the
        // row later.
        for (int i = 0; i < 100; i++) {
            Object[] l = linha(login);
            if (l != null) {
                return l;
            }
            Janelas.pausa(100);
        }
        throw new AssertionError("nenhuma linha para " + login);
    }

    private static TelaRecuperaSenha abre(String municipio, String cpf) {
        // Opened non-modal with the municipality and CPF the screen starts with.
        TelaRecuperaSenha tela = new TelaRecuperaSenha(null, false, municipio, cpf);
        Janelas.abre(tela);
        return tela;
    }

    @Test
    void smsGravaASolicitacaoMostraARespostaEConfirma() throws Exception {
        // The login is the sigla "TAC-" for Tacuru followed by the CPF, the form the screen
        // writes.
        String login = "TAC-12345678901";
        // Clearing old rows makes esperaLinha see only the row this run inserts.
        executa("delete from solicita_senha where login = ?", login);
        TelaRecuperaSenha tela = abre("Tacuru", "12345678901");
        Janelas.clica(tela, "Enviar");

        Object[] l = esperaLinha(login);
        assertEquals("TAC-", l[0]);
        assertEquals("SMS", l[1]);
        assertEquals(LocalDate.now(), l[2]);
        // confirma_senha stays null until the user confirms.
        assertNull(l[3]);

        String resposta = "A SENHA SERA ENVIADA PARA O CELULAR FINAL 1234";
        // Writing resposta stands in for the recovery service; the screen then opens the
        // confirmation dialog showing that text.
        executa("update solicita_senha set resposta = ? where login = ?", resposta, login);
        Window confirma = Janelas.espera(w -> w instanceof TelaRecuperaSenha_Confirma, 15);
        assertEquals(resposta, Janelas.acha(confirma, JTextArea.class, a -> true).getText());
        Janelas.clica(confirma, "Confirmar");

        Window aviso = Janelas.esperaMensagem("Aguarde alguns minutos", 10);
        // Read after the notice appears, so the screen's update has already run: Confirmar stored
        // 1.
        assertEquals(1, linha(login)[3]);
        Janelas.clica(aviso, "OK");
        // Dismissing the notice must also close the main screen.
        Janelas.fechada(tela);
    }

    @Test
    void confirmacaoQueOBancoRecusaMostraOErroEFecha() throws Exception {
        String login = "TAC-44455566677";
        executa("delete from solicita_senha where login = ?", login);
        TelaRecuperaSenha tela = abre("Tacuru", "44455566677");
        Janelas.clica(tela, "Enviar");
        esperaLinha(login);
        executa("update solicita_senha set resposta = ? where login = ?", "A SENHA SERA ENVIADA PARA O E-MAIL", login);
        Window confirma = Janelas.espera(w -> w instanceof TelaRecuperaSenha_Confirma, 15);

        // O servico de recuperacao grava a mesma linha ao mesmo tempo: o update da tela da conflito
        try (Connection c = conecta(); PreparedStatement st = c.prepareStatement(
                "update solicita_senha set confirma_senha = 0 where login = ?")) {
            // With auto-commit off, this update holds the row until commit, so the screen's own
            // update meets a held row.
            c.setAutoCommit(false);
            st.setString(1, login);
            st.executeUpdate();
            Janelas.clica(confirma, "Confirmar");
            // Two seconds lets the queued click reach the database while the row is still held.
            Janelas.pausa(2000);
            c.commit();
        }
        // The conflict is reported by a message containing this fragment, and the screen then
        // closes.
        Window aviso = Janelas.esperaMensagem("atender a sua", 10);
        Janelas.clica(aviso, "OK");
        Janelas.fechada(tela);
    }

    @Test
    void solicitacaoQueViolaAChaveFechaATela() throws Exception {
        String login = "TAC-33344455566";
        executa("delete from solicita_senha where login = ?", login);
        // Uma linha ja tem o proximo ID do gerador, e o insert da tela viola a chave primaria
        executa("insert into solicita_senha (id, login) values (gen_id(gen_solicita_senha_id, 0) + 1, ?)", login);
        TelaRecuperaSenha tela = abre("Tacuru", "33344455566");
        Janelas.clica(tela, "Enviar");
        // The failed insert closes the screen; no message is checked.
        Janelas.fechada(tela);
    }

    @Test
    void emailComOutraRespostaMostraAMensagemEFecha() throws Exception {
        String login = "TAC-22233344455";
        executa("delete from solicita_senha where login = ?", login);
        TelaRecuperaSenha tela = abre("Tacuru", "22233344455");
        // Chooses the e-mail option before sending, which is recorded as EMAIL.
        Janelas.clica(tela, "E-mail");
        Janelas.clica(tela, "Enviar");

        assertEquals("EMAIL", esperaLinha(login)[1]);
        executa("update solicita_senha set resposta = ? where login = ?", "CPF NAO CADASTRADO", login);
        // A reply is shown as it was written, and no confirmation dialog opens.
        Window aviso = Janelas.esperaMensagem("CPF NAO CADASTRADO", 15);
        Janelas.clica(aviso, "OK");
        Janelas.fechada(tela);
        // Without the confirmation dialog, confirma_senha is never set.
        assertNull(linha(login)[3]);
    }

    @Test
    void cpfCurtoEMunicipioSemSiglaSaoRecusadosAntesDeConectar() throws Exception {
        executa("delete from solicita_senha where login = ?", "TAC-12345");
        TelaRecuperaSenha tela = abre("Tacuru", "12345");
        Janelas.clica(tela, "Enviar");
        // An 11-character CPF is expected; the 5-digit one is refused before any insert.
        Window aviso = Janelas.esperaMensagem("Informe o seu CPF.", 10);
        Janelas.clica(aviso, "OK");
        Janelas.fechada(aviso);
        assertNull(linha("TAC-12345"));
        // After this refusal the screen stays open for correction.
        assertTrue(tela.isShowing());
        tela.dispose();

        // Campo Grande has no sigla (empty text), so sending asks for it.
        tela = abre("Campo Grande", "12345678901");
        Janelas.clica(tela, "Enviar");
        Janelas.esperaMensagem("Informe a Sigla", 10);
    }
}
